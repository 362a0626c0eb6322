package ads.bridge;

import app.util.AppUtils;

/** Opens a web page for the game. */
class ReportTask implements Runnable {
    final String url;

    ReportTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        AppUtils.openUrl(AdsHost.getInstance().getActivity(), url);
    }
}
