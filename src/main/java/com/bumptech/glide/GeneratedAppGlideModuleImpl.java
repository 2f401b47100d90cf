/*
 * Forwards Glide's option, component and manifest-parsing calls to a single CoreAppGlideModule
 * instance and excludes no library modules. It also hands Glide a factory, so each RequestManager
 * that Glide builds is a GlideRequests. Glide calls applyOptions before it creates its singleton,
 * and registerComponents afterwards.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.selrovel.core.common.glide.CoreAppGlideModule;
import com.selrovel.core.common.glide.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The app module Glide looks up by this class name when it first starts: it passes on
 * CoreAppGlideModule's settings and makes every request manager a GlideRequests, so the casts in
 * GlideApp hold.
 */
public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Built once with this module, so every forwarded call reaches the same CoreAppGlideModule
     * instance.
     */
    private final CoreAppGlideModule appGlideModule = new CoreAppGlideModule();

    public GeneratedAppGlideModuleImpl() {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether Glide also scans the manifest for modules is decided entirely by
        // CoreAppGlideModule.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set leaves every discovered library module in Glide's setup.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Glide's own arguments pass unchanged to GlideRequests, whose instance is
                // returned as the RequestManager.
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
