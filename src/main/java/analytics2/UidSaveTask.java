package analytics2;

import strings.StringDecoder;

class UidSaveTask implements Runnable {
    final long uid;
    final String baseUrl;
    final String token;

    UidSaveTask(long uid, String token, String baseUrl) {
        this.uid = uid;
        this.token = token;
        this.baseUrl = baseUrl;
    }

    @Override
    public void run() {
        AppLogger.verbose(Analytics.TAG, StringDecoder.decode(new byte[]{}, "")+uid+
                StringDecoder.decode(new byte[]{}, "")+
                StringDecoder.decode(new byte[]{}, "")+baseUrl);

        // 去掉最后面的/
        String finUrl = baseUrl;
        if(finUrl.charAt(finUrl.length()-1) == '/'){
            finUrl = finUrl.substring(0, finUrl.length()-1);
        }
        finUrl = finUrl.replace(StringDecoder.decode(new byte[]{}, ""), "")
        .replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

        AppLogger.verbose(Analytics.TAG, StringDecoder.decode(new byte[]{}, "")+finUrl);
        AppUtils.putString4(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), finUrl);
        AppUtils.putLong4(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), uid);
        AppUtils.putString4(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), uid+"");
        AppUtils.putString4(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), token);
        Analytics.tracker.onUidUpdated();
    }
}
