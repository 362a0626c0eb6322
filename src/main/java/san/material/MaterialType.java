/*
 * Enum of material kinds, each tied to a lowercase text that toString returns and fromString
 * matches.
 */
package san.material;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public enum MaterialType {
    APP("app"),
    PIC("pic"),
    VIDEO("video"),
    FILE("file");

    private String mValue;

    MaterialType(String mValue) {
        this.mValue = mValue;
    }

    @SuppressLint("DefaultLocale")
    public static MaterialType fromString(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (MaterialType e : MaterialType.values()) {
                // The input is lowercased first, so "Video" gives VIDEO; null, empty or unmatched
                // text falls through to null.
                if (e.mValue.equals(value.toLowerCase())) {
                    return e;
                }
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
