package app.init;

import ads.bidding.BiddingConfig;

import ads3.BackgroundTask;

import logging.LogUtil;

import android.content.Context;

class BidderTokenTask extends BackgroundTask {
    public static final int CODE = 142;
    public static final byte[] keyBytes = {};
    final Context context;

    BidderTokenTask(String str, Context context) {
        super(str);
        this.context = context;
    }

    // Decodes an obfuscated string from keyBytes.
    private static String decodeString(short s, int i, byte b) {
        int i2 = 4 - b * 3;
        byte[] bArr = keyBytes;
        int i5 = i * 3 + 23;
        int i6 = s * 4 + 97;
        byte[] bArr2 = new byte[i5];
        int i7 = i5 - 1;
        int i4;
        int i8;
        if (bArr == null) {
            i4 = i2;
            i4++;
            i6 = i6 + -i2 - 8;
            i8 = 0;
        } else {
            i4 = i2;
            i8 = 0;
        }
        while (true) {
            bArr2[i8] = (byte) i6;
            if (i8 == i7) {
                return new String(bArr2, 0);
            }
            i8++;
            byte b2 = bArr[i4];
            i4++;
            i6 = i6 + -b2 - 8;
        }
    }

    @Override // ads3.BackgroundTask
    public void execute() throws Exception {
        try {
            Class<?> cls = Class.forName("com.facebook.ads.BidderTokenProvider");
            Class<?>[] clsArr = new Class<?>[1];
            byte b = (byte) (keyBytes[1] - 1);
            byte b2 = b;
            clsArr[0] = Class.forName(decodeString(b, b2, b2));
            BiddingConfig.setBidderToken((String) cls.getDeclaredMethod("getBidderToken", clsArr).invoke(null, context));
        } catch (Exception e) {
            LogUtil.logError("InitProxy", "#asyncGetBidderToken e = " + e);
        }
    }
}
