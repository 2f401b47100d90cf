package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How a service method reads and writes the response cache; a method without it never touches
 * the cache.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MvpNetIsCache {
    CacheMode cacheMode();

    enum CacheMode {
        /** The cached copy at once when there is one, then the network result. */
        FIRST,
        /** The cached copy alone; nothing is sent. */
        ONLY_TO_CACHE,
        /** The network first; the cached copy only when that fails. */
        AFTER,
        /** As AFTER, but only successful results are written to the cache. */
        ONLY_IF_SUCCESS
    }
}
