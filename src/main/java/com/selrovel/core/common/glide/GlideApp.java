/*
 * A static facade over Glide whose with() overloads narrow the returned request manager to
 * GlideRequests, so callers get its typed request builders. The remaining methods pass straight
 * through to Glide's cache-directory lookup, its singleton, and its test hooks.
 */
package com.selrovel.core.common.glide;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.Glide;

import java.io.File;

public final class GlideApp {
    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        // The cast succeeds only when Glide's request manager factory produces GlideRequests; any
        // other manager type throws ClassCastException here, and the same holds for every
        // overload.
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(android.app.Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(android.support.v4.app.FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(android.support.v4.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }

    /**
     * Null when Glide cannot obtain a cache directory for the context.
     */
    @Nullable
    public static File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * The first call builds the process-wide singleton, and later calls return that same instance.
     */
    public static Glide getGlide(Context context) {
        return Glide.get(context);
    }

    /**
     * Installs the given instance as Glide's process-wide singleton, for use in tests.
     */
    @VisibleForTesting
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    /**
     * Drops the singleton so that the next getGlide or with call builds a fresh one.
     */
    @VisibleForTesting
    public static void tearDown() {
        Glide.tearDown();
    }
}
