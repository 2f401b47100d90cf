/*
 * Configures the app-wide Glide instance: manifest-declared modules are skipped, GlideMode.init
 * runs with the context, and the disk cache goes to external-preferred storage.
 */
package com.selrovel.core.common.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.core.glide.GlideMode;

public class CoreAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        GlideMode.init(context);
        // Uses the external cache directory when one is available, and falls back to internal
        // cache storage otherwise.
        builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context));
    }
}
