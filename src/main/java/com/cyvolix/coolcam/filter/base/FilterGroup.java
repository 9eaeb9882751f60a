package com.cyvolix.coolcam.filter.base;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Draws its filters one after another: each into its own frame buffer, the last into the frame
 * buffer bound when the group is drawn. Groups nest. addFilter, setFilter and removeFilter may
 * be called from any thread: they are queued and applied in order on the GL thread at the start
 * of the next draw, where a filter that joins an initialised group is initialised and sized.
 */
public class FilterGroup extends Filter {

    private final List<BaseFilter> filters = new ArrayList<>();
    private final List<FrameBuffer> frameBuffers = new ArrayList<>();
    private final Queue<Runnable> pending = new LinkedList<>();
    private boolean initialized;

    public void addFilter(final BaseFilter filter) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                FilterGroup.this.filters.add(filter);
                FilterGroup.this.attach(filter);
            }
        });
    }

    /**
     * Replaces the filter at index; the one it replaces is released.
     */
    public void setFilter(final BaseFilter filter, final int index) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                BaseFilter old = FilterGroup.this.filters.set(index, filter);
                if (old != filter) {
                    FilterGroup.this.detach(old);
                    FilterGroup.this.attach(filter);
                }
            }
        });
    }

    public void removeFilter(final int index) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                FilterGroup.this.detach(FilterGroup.this.filters.remove(index));
            }
        });
    }

    /**
     * Runs the task on the GL thread at the start of the next draw, after the tasks queued
     * before it.
     */
    public void runOnDraw(Runnable task) {
        synchronized (pending) {
            pending.add(task);
        }
    }

    private void runPending() {
        // Each task runs outside the lock, so a task that blocks does not block the callers
        // that queue.
        while (true) {
            Runnable task;
            synchronized (pending) {
                task = pending.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }

    private void attach(BaseFilter filter) {
        if (initialized) {
            filter.init();
            filter.onOutputSizeChanged(width, height);
        }
    }

    private void detach(BaseFilter filter) {
        if (initialized) {
            filter.release();
        }
    }

    @Override
    public void initialize() {
        runPending();
        // A new GL context: frame buffers of the old one are gone.
        frameBuffers.clear();
        for (BaseFilter filter : filters) {
            filter.init();
        }
        initialized = true;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        for (BaseFilter filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void drawTexture(int texture) {
        runPending();
        int[] target = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, target, 0);
        int input = texture;
        int last = filters.size() - 1;
        for (int i = 0; i <= last; i++) {
            BaseFilter filter = filters.get(i);
            if (i < last) {
                FrameBuffer frameBuffer = frameBufferFor(i, filter);
                frameBuffer.bind();
                filter.onDraw(input);
                input = frameBuffer.textureId;
            } else {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[0]);
                filter.onDraw(input);
            }
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[0]);
    }

    /**
     * The frame buffer after filter i, at that filter's own size.
     */
    private FrameBuffer frameBufferFor(int i, BaseFilter filter) {
        while (frameBuffers.size() <= i) {
            frameBuffers.add(null);
        }
        FrameBuffer frameBuffer = frameBuffers.get(i);
        if (frameBuffer == null || frameBuffer.width != filter.width || frameBuffer.height != filter.height) {
            if (frameBuffer != null) {
                frameBuffer.release();
            }
            frameBuffer = new FrameBuffer().create(filter.width, filter.height);
            frameBuffers.set(i, frameBuffer);
        }
        return frameBuffer;
    }

    @Override
    public void release() {
        for (BaseFilter filter : filters) {
            filter.release();
        }
        for (FrameBuffer frameBuffer : frameBuffers) {
            if (frameBuffer != null) {
                frameBuffer.release();
            }
        }
        frameBuffers.clear();
        initialized = false;
    }
}
