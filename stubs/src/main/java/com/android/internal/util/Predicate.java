// Stands in for the platform interface com.android.internal.util.Predicate, which Fresco 1.5.0 is built against and the SDK 35 host lacks.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
