package ad.attribution;

/**
 * The parameters of one attribution ad request (AdRequest2) and of the record made from it.
 */
public class VastMediaFile {
    public String adUnitId;
    public String appId;
    public int format;
    public String userId;
    public String sessionId;
    public long timestamp;
    public int width;
    public int height;
    public int orientation;
    public int platform;
    public int position = -1;
    public int networkType;
    public boolean rewarded;
    public String clientIp;
    public long requestTime;
    public long startTime;
    public long endTime;
    public int channel;
    public int mediaType;
    public Callback extension;
    public boolean skippable;
    public String extraInfo;
    public String vastTag;

    /** The outcome of the request: "success", "fail" or the answer. */
    public interface Callback {
        void onResult(String result);
    }
}
