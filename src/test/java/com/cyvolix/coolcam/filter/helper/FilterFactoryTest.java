/*
 * Builds a filter for every FilterType through FilterFactory and runs each through init, sizing
 * and one draw. It checks which types share DefaultFilter and that the remaining types each get a
 * distinct class. A second test creates a preset filter while the default locale is Turkish.
 */
package com.cyvolix.coolcam.filter.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.cyvolix.coolcam.filter.base.DefaultFilter;
import com.cyvolix.coolcam.filter.base.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {

    @Test
    public void everyTypeGivesAFilterThatLoadsAndDraws() {
        Set<Class<?>> classes = new HashSet<>();
        int lookupTypes = 0;
        for (FilterType type : FilterType.values()) {
            // The constructor reads the shader asset; init reads the preset textures.
            Filter filter = FilterFactory.create(type);
            filter.init();
            filter.onOutputSizeChanged(64, 48);
            filter.onDraw(1);
            // Lookup types, STORE and NONE are all served by DefaultFilter. Only lookup types are
            // counted, so STORE and NONE are the 2 that, added to the 50, make the 52 below.
            if (FilterTypeHelper.isLookupType(type) || type == FilterType.STORE || type == FilterType.NONE) {
                assertEquals(type.name(), DefaultFilter.class, filter.getClass());
                lookupTypes += FilterTypeHelper.isLookupType(type) ? 1 : 0;
            } else {
                assertNotEquals(type.name(), DefaultFilter.class, filter.getClass());
                classes.add(filter.getClass());
            }
        }
        // Example: with 50 lookup types plus STORE and NONE, a FilterType count of N leaves N - 52
        // types. The set holds that many classes only if no two of those types share one.
        assertEquals(50, lookupTypes);
        // Every other type has its own class.
        assertEquals(FilterType.values().length - 52, classes.size());
    }

    @Test
    public void presetAssetsAreFoundUnderATurkishLocale() {
        Locale locale = Locale.getDefault();
        // "Inkwell" lowercases to a dotless "ınkwell" there.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // Passes only if creation finds the preset asset under the Turkish locale; any
            // exception fails the test. The finally block restores the default locale for later
            // tests.
            FilterFactory.create(FilterType.INKWELL);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
