package com.cyvolix.coolcam.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ViewGuardTest {

    @Test
    public void aSecondTapWithinTheWindowIsARepeatPerView() throws Exception {
        assertFalse(ViewGuard.isFastClick(101));
        assertTrue(ViewGuard.isFastClick(101));
        // another view has its own window
        assertFalse(ViewGuard.isFastClick(102));
        Thread.sleep(ViewGuard.WINDOW + 50);
        assertFalse(ViewGuard.isFastClick(101));
    }
}
