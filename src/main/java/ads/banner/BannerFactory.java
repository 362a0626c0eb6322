/*
 * Lazily created singleton mapping an ad type code to a banner renderer: 1 and 15 give
 * NativeBanner, 3 WebBanner, 5 SingleImageBanner, and anything else null.
 */
package ads.banner;

public class BannerFactory {

	private BannerFactory() {
	}

	private static volatile BannerFactory instance;

	public static BannerFactory getInstance() {
		if (instance == null) {
			synchronized (BannerFactory.class) {
				if (instance == null) {
					instance = new BannerFactory();
				}
			}
		}
		return instance;
	}

	public AbsBaseBanner createBanner(int adType) {
		switch (adType) {
		case 1:
		case 15:

			return new NativeBanner();
		case 3:
			return new WebBanner();
		case 5:
			return new SingleImageBanner();

		default:
			return null;
		}
	}

}
