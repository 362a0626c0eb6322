package analytics2;

public class StringConstants {
    public static final String EVENT_LOCATION = Strings.StringDecoder.decode(new byte[]{}, "");
}
