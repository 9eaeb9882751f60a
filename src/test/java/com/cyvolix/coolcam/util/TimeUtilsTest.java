package com.cyvolix.coolcam.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void minutesAndSecondsUnderAnHourThenHoursLead() {
        assertEquals("00:00", TimeUtils.formatSeconds(0));
        assertEquals("01:05", TimeUtils.formatSeconds(65));
        assertEquals("59:59", TimeUtils.formatSeconds(3599));
        assertEquals("1:02:05", TimeUtils.formatSeconds(3725));
    }
}
