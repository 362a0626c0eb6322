package oaid;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import oaidsdk.OaidClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device ids: the OAID client's answer is stored, and getOaid serves it; without consent nothing is read. */
@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    @Test
    public void fetchedOaidIsStoredAndServed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OaidClient.setDeviceOaid("msa-oaid-42");
        OaidHelper.init(context);

        long end = System.currentTimeMillis() + 5000;
        while (!"msa-oaid-42".equals(OaidHelper.getOaid(context)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("msa-oaid-42", OaidHelper.getOaid(context));

        san.layer.ConsentStatus.setConsent(false);
        try {
            assertEquals("", OaidHelper.getOaid(context));
        } finally {
            san.layer.ConsentStatus.setConsent(true);
        }
    }
}
