/*
 * Splits a char array by the bits of data. Up to four elements whose bit i equals bit fill slots 0
 * to 3 in order, the others fill from slot 4, and any overflow goes to the front.
 */
package crypto2;

public class BitPermutation {
    public static int shift;
    public static int mask;
    public static final Object lock = new Object();
    public static int index;
    public static int offset;
    public static int step;

    public static char[] permuteBits(long data, char[] arr, int bit) {
        char[] res = new char[arr.length];
        for (int i = 0, j = 0, k = 4; i < arr.length; ++i) {
            if ((data >>> i & 1L) == bit && j < 4 || k >= res.length) {
                res[j++] = arr[i];
            } else {
                res[k++] = arr[i];
            }
        }
        return res;
    }
}
