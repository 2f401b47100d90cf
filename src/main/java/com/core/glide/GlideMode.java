package com.core.glide;

import android.content.Context;

/**
 * Glide start-up hook. CoreAppGlideModule.applyOptions calls init first, before it sets the disk
 * cache; nothing else in the app needs setting up for Glide, so init does no work.
 */
public final class GlideMode {
    private GlideMode() {
    }

    public static void init(Context context) {
    }
}
