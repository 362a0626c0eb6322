package crypto2;

/**
 * Shared S-box state read by {@link SboxTables#substitute(int)}. The tables hold no values: the in-file
 * decoders that use them hide strings, and their tables stay empty.
 */
public class DeviceInfo {
    public static final DeviceInfo state = new DeviceInfo();

    public final int[][] sBoxes = new int[4][256];
}
