/*
 * Checks that EffectLoader.prefetchAssets unpacks into the local effect directory only the items
 * it should. The item lists are set directly on EffectRegistry in place of the loaded ones.
 */
package com.cyvolix.coolcam.effects.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.cyvolix.coolcam.CameraApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EffectLoaderTest {
    private final CameraApp app = (CameraApp) RuntimeEnvironment.getApplication();

    @Test
    public void itemsWhoseKeyExistsOrWhoseTypeIsNegativeAreSkipped() {
        // The static lists are replaced outright, so the loader sees exactly these four items.
        EffectRegistry.effectItems = new ArrayList<EffectRegistry.EffectItem>();
        EffectRegistry.effectItems.add(new EffectRegistry.EffectItem("10012_2", 0, "10012_2", "rainbow"));
        // Its key is already there once 10012_2.zip is unpacked.
        EffectRegistry.effectItems.add(new EffectRegistry.EffectItem("50109_2", 3, "10012_2", "mojing"));
        // A type of -1 marks an item to skip; this holds for effect items and beauty items alike.
        EffectRegistry.effectItems.add(new EffectRegistry.EffectItem("170009_2", -1, "170009_2", "slim face"));
        EffectRegistry.beautyItems = new ArrayList<EffectRegistry.BeautyItem>();
        EffectRegistry.beautyItems.add(new EffectRegistry.BeautyItem("eyes1face1", -1, "eyes1face1", "bigeyes"));
        EffectLoader.prefetchAssets(app);

        // Only the rainbow item's directory results. The duplicate key is not extracted a second
        // time under 50109_2, and both negative-type items are left out.
        assertArrayEquals(new String[]{"10012_2"}, new File(EffectPaths.getLocalEffectDir()).list());
        assertFalse(new File(EffectPaths.getLocalEffectDir(), "50109_2").exists());
    }
}
