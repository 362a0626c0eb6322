/*
 * Callback contract for the moments when an ad is shown and when it is clicked.
 */
package ad.reward;

public interface AdEventListener {
	void onAdShow();
	void onAdClicked();
}
