/*
 * Reads launch settings from a JSON object through opt getters, so missing keys fall back to
 * defaults. Also holds a private routine that turns a string of char pairs back into text with a
 * 16-round shift-and-add schedule keyed by four static chars.
 */
package ad.request;

import crypto2.CipherStateA;

import android.text.AndroidCharacter;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchConfig {
    private static char k0 = '\u89d4';
    private static int stateModulo = 1;
    private static char k1 = '\u80ca';
    private static char k2 = '\ua6a6';
    private static char k3 = '\u457e';
    private static int state;

    // TEA-style block decryption over pairs of chars
    private static String decrypt(String encoded, int length) {
        // Works on pairs of chars and moves the CipherStateA.index cursor two at a time. Holding
        // CipherStateA.lock keeps other callers that take the lock from moving that shared cursor
        // mid-pass. The output is cut to length chars.
        char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        synchronized (CipherStateA.lock) {
            char[] output = new char[input.length];
            CipherStateA.index = 0;
            char[] block = new char[2];
            while (CipherStateA.index < input.length) {
                block[0] = input[CipherStateA.index];
                block[1] = input[CipherStateA.index + 1];
                int sum = 0xE370;
                for (int round = 0; round < 16; ++round) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + k2 ^ (block[0] >>> 5) + k3;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + k0 ^ (block[1] >>> 5) + k1;
                    sum -= 40503;
                }

                output[CipherStateA.index] = block[0];
                output[CipherStateA.index + 1] = block[1];
                CipherStateA.index += 2;
            }

            return new String(output, 0, length);
        }
    }

    public LaunchConfig(JSONObject json) throws JSONException {
        json.optInt(LaunchConfig.decrypt("", 61 - AndroidCharacter.getMirror('0')).intern(), 1);
        json.optLong("app_launch_time");
        json.optInt("auto_reservation", 0);
        json.optString("");
    }

    public void updateState(String value) {
        // Adds 5 to state and stores the result modulo 128 in stateModulo, e.g. state 125 gives
        // 130, then 2; state itself stays unchanged.
        int next = LaunchConfig.state + 5;
        stateModulo = next % 128;
        int parity = next % 2;
    }
}
