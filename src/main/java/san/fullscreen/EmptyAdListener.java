/*
 * RewardVideoListener whose reward, click, completion and finish callbacks do nothing, for callers
 * that must pass a listener object.
 */
package san.fullscreen;

public class EmptyAdListener implements RewardVideoListener {

  @Override
  public void onClose() {
      throw null;
  }

  @Override
  public void onAdRewarded() {

  }

  @Override
  public void onCtaClick(String url, boolean deepLink, boolean handled) {

  }

  @Override
  public void onComplete() {

  }

  @Override
  public void onFinish() {

  }
}
