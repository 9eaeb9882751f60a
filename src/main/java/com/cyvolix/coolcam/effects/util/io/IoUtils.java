package com.cyvolix.coolcam.effects.util.io;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers for the effect loader. */
public final class IoUtils {

    /** Closes the stream if it is not null, ignoring any error from close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException exception) {
            // Nothing more to do with a stream that fails to close.
        }
    }
}
