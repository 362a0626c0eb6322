/*
 * Parcelable record of one material's name, expiry time, priority, file type and extra text, which
 * can travel through a Parcel (rebuilt by MaterialCreator) or through JSON via toJson and
 * fromJson. The JSON key for the name is produced at run time by decryptString from a static
 * character table and mask, which the static initializer fills before CREATOR is set. The full
 * constructor replaces a non-positive expiry with a default that is fixed once at class load.
 */
package san.material;

import crypto2.CipherStateL;
import config.MaterialConfig;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialInfo implements Parcelable {
    public String getName() {
        int i = sequence + 69;
        counter = i % 128;
        int parity = i % 2;
        String name = this.name;
        int j = sequence + 33;
        counter = j % 128;
        if ((j % 2 == 0 ? 0 : 1) != 1) {
            try {
                ((MaterialInfo) null).superHashCode();
                return name;
            } catch (Throwable th) {
                throw th;
            }
        }
        return name;
    }

    public long getExpire() {
        int i = sequence + 41;
        counter = i % 128;
        int parity = i % 2;
        long expire = this.expire;
        int j = sequence + 33;
        counter = j % 128;
        int parity2 = j % 2;
        return expire;
    }

    @Override
    public int describeContents() {
        int i = sequence + 5;
        counter = i % 128;
        int parity = i % 2;
        int j = counter + 97;
        sequence = j % 128;
        int parity2 = j % 2;
        return 0;
    }

    // Decodes an entry of the obfuscated string table
    private static String decryptString(int offset, int length, char signature) {
        // The loop position is the shared static CipherStateL.index, so the lock stops concurrent
        // callers from resetting or moving each other's position.
        synchronized (CipherStateL.lock) {
            char[] parts = new char[length];

            CipherStateL.index = 0;

            while (CipherStateL.index < length) {
                // Each output char is keyChars[offset + i] XOR (i * keyMask) XOR signature, cut to
                // 16 bits; offset + length must stay within keyChars or the read throws.
                parts[CipherStateL.index] = (char) (
                        (int) (
                                keyChars[CipherStateL.index + offset]
                                ^
                                CipherStateL.index * keyMask
                                ^
                                signature
                        )
                );

                CipherStateL.index++;
            }

            return new String(parts);
        }
    }

    /**
     * MaterialItem copies this into its url.
     */
    private String name;

    /**
     * 过期时间
     */
    private long expire;

    /**
     * Travels through Parcel and JSON, but MaterialItem's constructor does not copy it.
     */
    private int priority;

    private String fileType;

    /**
     * 扩展字段
     */
    private String extra;

    // Every update keeps counter odd and sequence even, so the branches they guard never run
    private static int counter = 1;
    private static int sequence;

    /**
     * 初始化
     */
    protected MaterialInfo(Parcel in) {
        // Fields are read in the exact order writeToParcel writes them; changing one order without
        // the other shifts values into the wrong fields.
        this.name = in.readString();
        this.expire = in.readLong();
        this.priority = in.readInt();
        this.fileType = in.readString();
        this.extra = in.readString();
    }

    private static final long expireInterval = MaterialConfig.getDefaultExpireInterval();
    /**
     * Computed once at class load, so it is an absolute time: if the class loads at T with a
     * one-hour interval, an item built hours later with expire 0 still gets T + 3,600,000 ms.
     */
    public static final long defaultExpire = System.currentTimeMillis() + expireInterval;
    /**
     * Leaves all fields null or zero; fromJson fills such an instance.
     */
    public MaterialInfo() {
    }

    public MaterialInfo(String name, long expire, int priority, String fileType, String extra) {
        this.name = name;
        // An expire of 0 or -5 becomes defaultExpire; any positive value, even 1, is kept.
        this.expire = expire <= 0 ? defaultExpire : expire;
        this.priority = priority;
        this.fileType = fileType;
        this.extra = extra;
    }

    public String getFileType() {
        int i = counter + 47;
        sequence = i % 128;
        int parity = i % 2;
        String fileType = this.fileType;
        int j = sequence + 93;
        counter = j % 128;
        if ((j % 2 == 0 ? 1 : 0) != 1) {
            return fileType;
        }
        try {
            int length = ((Object[]) null).length;
            return fileType;
        } catch (Throwable th) {
            throw th;
        }
    }

    public String getExtra() {
        int i = sequence + 43;
        counter = i % 128;
        String extra;
        if ((i % 2 == 0 ? 35 : 71) != 35) {
            extra = this.extra;
        } else {
            extra = this.extra;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        return extra;
    }

    /**
     * Both are set by initKeys during class initialization and read only by decryptString.
     */
    private static long keyMask;
    private static char[] keyChars;

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        float complexToFloat = TypedValue.complexToFloat(0);
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        // The name key is rebuilt from run-time platform values on each call; fromJson derives its
        // key with a separate decryptString call, and the two must yield the same string or a
        // round trip loses the name.
        String nameKey = decryptString(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1,
                (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 12,
                (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 36734)).intern();
        String json;
        try {
            jsonObject.put(nameKey, this.name);
            jsonObject.put("expire", this.expire);
            jsonObject.put("priority", this.priority);
            jsonObject.put("fileType", this.fileType);
            jsonObject.put("extra", this.extra);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        int i = counter + 17;
        sequence = i % 128;
        if ((i % 2 != 0 ? 52 : 14) != 14) {
            try {
                int quotient = 2 / 0;
                return json;
            } catch (Throwable th) {
                throw th;
            }
        }
        return json;
    }

    public void fromJson(String jsonStr) {
        // Malformed text or a failing getter lands in the catch, which returns silently, so
        // callers cannot tell a failed parse from a good one.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Fields are set one by one; if a later key is missing, earlier fields keep their new
            // values and the rest keep their old ones. A fileType or extra left out by toJson
            // because it was null reads back as null.
            this.name = jsonObject.getString(decryptString(View.resolveSize(0, 0), Color.green(0) + 11, (char) ((Process.myPid() >> 22) + 36734)).intern());
            this.expire = jsonObject.getLong("expire");
            this.priority = jsonObject.getInt("priority");
            // isNull is true for both a missing key and a JSON null, so these two fields never
            // throw here.
            this.fileType = jsonObject.isNull("fileType") ? null : jsonObject.getString("fileType");

            this.extra = jsonObject.isNull("extra") ? null : jsonObject.getString("extra");
        } catch (Exception e) {
            return;
        }
        int i = counter + 83;
        sequence = i % 128;
        int parity = i % 2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int i = sequence + 49;
        counter = i % 128;
        int parity = i % 2;
        // This order is the contract the Parcel constructor reads back.
        dest.writeString(this.name);
        dest.writeLong(this.expire);
        dest.writeInt(this.priority);
        dest.writeString(this.fileType);
        dest.writeString(this.extra);
        int j = counter + 103;
        sequence = j % 128;
        int parity2 = j % 2;
    }

    /**
     * Fills the table and mask that decryptString reads; the static block calls it before setting
     * CREATOR.
     */
    static void initKeys() {
        keyChars = new char[]{'\u8f1a', '\u9832', '\ua14f', '\uca79', '\ud39e', '\ufcbe', '\u05cd', '\u2eef', '\u3633',
                '\u5f37', '\u684c'};
        keyMask = 737001222580803363L;
    }

    static {
        initKeys();
        CREATOR = new MaterialCreator();
        int i = counter + 45;
        sequence = i % 128;
        if ((i % 2 != 0 ? 60 : 5) != 5) {
            try {
                ((MaterialInfo) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Assigned in the static block above; Android finds this public static field to rebuild
     * instances from a Parcel.
     */
    public static final Parcelable.Creator<MaterialInfo> CREATOR;

    private int superHashCode() {
        return super.hashCode();
    }
}
