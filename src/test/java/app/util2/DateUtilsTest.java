package app.util2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

    /** The bucket labels of durations name their unit from a minute on, so an hour and a second differ. */
    @Test
    public void rangeLabelsNameTheirUnit() {
        float[] ranges = {1, 3600, 21600, 86400, 172800};
        assertEquals("1", DateUtils.getRangeLabel(1, ranges));
        assertEquals(">=1h, <6h", DateUtils.getRangeLabel(7200, ranges));
        assertEquals(">=2d", DateUtils.getRangeLabel(200000, ranges));
    }
}
