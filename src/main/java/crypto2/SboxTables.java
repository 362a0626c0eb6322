/*
 * Offers in-place int array reversal and a byte-wise substitution through the four tables in
 * DeviceInfo.state.sBoxes: the first two lookups are added, the third is XORed in, and the fourth
 * is added.
 */
package crypto2;

public class SboxTables {
    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;

    public static int firstIndex;
    public static int secondIndex;
    public static int thirdIndex;

    public static void reverseInts(int[] array) {
        for (int i = 0; i < array.length / 2; ++i) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }

    public static int sbox(int data) {
        return substitute(data);
    }

    public static int substitute(int data) {
        int res = 0;
        // No mask is needed here because the unsigned shift leaves only the top byte, so
        // 0xAB123456 gives index 0xAB.
        res += DeviceInfo.state.sBoxes[0][data >>> 24];
        res += DeviceInfo.state.sBoxes[1][(data >>> 16) & 0xff]; // 255
        res ^= DeviceInfo.state.sBoxes[2][(data >>> 8) & 0xff]; // 255
        res += DeviceInfo.state.sBoxes[3][data & 0xff]; // 255
        return res;
    }
}
