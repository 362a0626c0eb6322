/*
 * Map of default parameters filled by the constructor with two entries: one decoded key-value pair
 * and the Adjust SDK version under a second decoded key.
 */
package analytics;

import com.adjust.sdk.Adjust;

import java.util.HashMap;

import strings.StringDecoder;

class DefaultParams extends HashMap<String, Object> {

    DefaultParams() {
        this.put(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""));
        this.put(StringDecoder.decode(new byte[]{},""), Adjust.getSdkVersion());
    }
}
