/*
 * Tests how FilterGroup handles its child filters. Changes made through addFilter, setFilter,
 * removeFilter and runOnDraw are queued and take effect, in order, at the next onDraw. The group
 * renders each child except the last into a frame buffer whose texture feeds the next child. The
 * second test builds the app's preview chain of nested groups and checks that the record filter
 * ends up with an intermediate texture instead of the camera's OES one.
 */
package com.cyvolix.coolcam.filter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvolix.coolcam.record.filter.RecordFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterGroupTest {

    /**
     * Records what the group does to it.
     */
    static final class Probe extends Filter {
        boolean initialized;
        boolean released;
        /**
         * The input texture id of every drawTexture call, in call order.
         */
        final List<Integer> drawn = new ArrayList<>();

        @Override
        public void initialize() {
            initialized = true;
        }

        @Override
        public void drawTexture(int texture) {
            drawn.add(texture);
        }

        @Override
        public void release() {
            released = true;
        }
    }

    @Test
    public void addReplaceAndRemoveApplyInOrderAtTheNextDraw() {
        FilterGroup group = new FilterGroup();
        Probe a = new Probe();
        group.addFilter(a);
        group.init();
        // The output size is set before the swap because the replacement c is checked to have
        // taken on 640x480.
        group.onOutputSizeChanged(640, 480);
        assertTrue(a.initialized);

        Probe b = new Probe();
        Probe c = new Probe();
        final List<String> order = new ArrayList<>();
        group.addFilter(b);
        // This task is queued after addFilter(b), so when it runs b must already be initialized;
        // the recorded string shows that the queue runs in submission order.
        group.runOnDraw(new Runnable() {
            @Override
            public void run() {
                order.add("task sees b " + b.initialized);
            }
        });
        // Replaces a at index 0; a is released and c initialized, both at the next draw.
        group.setFilter(c, 0);
        // Queued from this thread: nothing changes before the GL thread draws.
        assertTrue(!b.initialized && !a.released && !c.initialized);

        group.onDraw(7);
        assertEquals("[task sees b true]", order.toString());
        assertTrue(a.released);
        assertEquals(640, c.width);
        assertEquals(480, c.height);
        // c draws the input into its frame buffer; b, the last, draws that buffer's texture.
        assertEquals(7, (int) c.drawn.get(0));
        // b's input is the frame buffer texture that c drew into, so it differs from 7.
        assertNotEquals(7, (int) b.drawn.get(0));
        // a was replaced before any draw, so it never drew.
        assertTrue(a.drawn.isEmpty());

        // Removing index 0 drops c, leaving b as the only child, so b now draws the input 9
        // directly with no frame buffer in between.
        group.removeFilter(0);
        group.onDraw(9);
        assertTrue(c.released);
        assertEquals(9, (int) b.drawn.get(1));
    }

    @Test
    public void previewChainHandsTheScreenOutputToTheRecordFilter() {
        Context context = RuntimeEnvironment.getApplication();
        FilterGroup main = new FilterGroup();
        CameraInputFilter camera = new CameraInputFilter(context);
        FilterGroup effects = new FilterGroup();
        effects.addFilter(new DefaultFilter(context));
        FilterGroup secondary = new FilterGroup();
        secondary.addFilter(new ScreenFilter(context));
        RecordFilter record = new RecordFilter(context);
        secondary.addFilter(record);
        main.addFilter(camera);
        main.addFilter(effects);
        main.addFilter(secondary);

        main.init();
        // Read after init, when the camera filter's OES texture id is expected to be a generated
        // nonzero id.
        int oes = camera.oesTexture.textureId;
        assertNotEquals(0, oes);
        main.onOutputSizeChanged(720, 1280);
        main.onDraw(oes);

        // The record filter is the last child of the last group, so it receives the texture drawn
        // by the screen filter before it. Its input is therefore set, and it differs from the OES
        // id.
        assertNotEquals(0, record.inputTextureId);
        assertNotEquals(oes, record.inputTextureId);
    }
}
