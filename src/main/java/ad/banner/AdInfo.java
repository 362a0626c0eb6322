/*
 * Plain mutable record of one ad's fields. url starts empty rather than null; the others default
 * to null or zero.
 */
package ad.banner;

public class AdInfo {
   public String id;
    public String title;
    public String sessionId;
    public String type;
    public String url = "";
    public long timestamp;
    public long cacheDuration;
    public String redirectUrl;
    public String deepLink;
    public int sortOrder;
    public int duration;
}
