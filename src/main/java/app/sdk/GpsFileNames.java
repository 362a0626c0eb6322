package app.sdk;

public interface GpsFileNames {
    byte[] BYTES = {};
    String DECODED = "" + new String(GpsFileNames.BYTES) + ".gps";
}
