package app.util2;

import static org.junit.Assert.assertEquals;

import ad.request.AdData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdDataUtilsTest {

    /** With product parsing on, an app ad whose product has a download url takes the product's name as its app name. */
    @Test
    public void anAppAdTakesItsProductsName() throws Exception {
        Settings2.putString(RuntimeEnvironment.getApplication(), "mads_config", "{\"product_parse\":true}");
        AdData ad = new AdData(new JSONObject().put("ad_id", "p1").put("ad_type", 2)
                .put("product", new JSONObject().put("name", "Puzzle").put("pkg_name", "https://127.0.0.1/puzzle.apk")));
        AdDataUtils.parseProductData(ad);
        assertEquals("Puzzle", ad.getAppName());
    }
}
