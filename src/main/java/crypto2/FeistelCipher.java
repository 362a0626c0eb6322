/*
 * Runs a Feistel network over a 64-bit block given as two ints and writes the pair into res. Each
 * round XORs the left half with a round key, mixes it through four byte-indexed sbox tables, and
 * swaps the halves; the last two key entries then mask the output. Decryption reverses key in
 * place and restores it afterwards, so the caller's array is modified during the call.
 */
package crypto2;

public class FeistelCipher {

    private static void reverseKey(int[] key) {
        for (int i = 0; i < key.length / 2; ++i) {
            int temp = key[i];
            key[i] = key[key.length - i - 1];
            key[key.length - i - 1] = temp;
        }
    }

    private static int feistelRound(int data, int[][] keys) {
        int res = 0;
        res += keys[0][data >>> 24];
        res += keys[1][(data >>> 16) & 0xff]; // 255
        res ^= keys[2][(data >>> 8) & 0xff]; // 255
        res += keys[3][data & 0xff]; // 255
        return res;
    }

    /**
     * key needs at least rounds entries and at least two. Its last two entries are read after the
     * loop, even when they overlap round keys.
     */
    public static void crypt(int data1, int data2, boolean isEncrypt, int rounds, int[] key, int[][] sbox, int[] res) {
        boolean skipReverse = isEncrypt;
        if (!skipReverse) reverseKey(key);

        for (int i = 0; i < rounds; ++i) {
            int temp = data1 ^ key[i];
            data1 = data2 ^ feistelRound(temp, sbox);
            data2 = temp;
        }

        int temp = key[key.length - 1] ^ data2;
        data2 = key[key.length - 2] ^ data1;
        data1 = temp;

        if (!skipReverse) reverseKey(key);

        res[0] = data1;
        res[1] = data2;
    }
}
