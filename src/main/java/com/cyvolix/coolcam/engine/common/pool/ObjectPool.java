package com.cyvolix.coolcam.engine.common.pool;

import java.util.Stack;

/**
 * Reuses objects: obtain() pops a free one or makes a new one; callers push them back onto
 * freeObjects, synchronised on it.
 */
public abstract class ObjectPool<T> {

    public final Stack<T> freeObjects = new Stack<>();

    public abstract T newObject();

    public T obtain() {
        synchronized (freeObjects) {
            if (!freeObjects.isEmpty()) {
                return freeObjects.pop();
            }
        }
        return newObject();
    }
}
