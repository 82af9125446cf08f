package com.android.internal.util;

/**
 * Replacement for the platform interface that Fresco 1.5.0 (memory caches, ImagePipeline) is built
 * against. Android stopped shipping it, and the SDK 35 host this app runs on here lacks it.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
