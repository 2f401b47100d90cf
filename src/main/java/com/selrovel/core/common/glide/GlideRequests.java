package com.selrovel.core.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * RequestManager whose builders are GlideRequest instances; options it passes on through v are
 * always GlideOptions.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The cast holds only while super.a returns this manager.
     */
    @NonNull
    @Override
    public GlideRequests a(@NonNull RequestOptions toAdd) {
        return (GlideRequests) super.a(toAdd);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> b(@NonNull Class<ResourceType> resourceClass) {
        // Builds a GlideRequest directly instead of calling super. The casts in c, d, e, f, i, j
        // and n hold only while the superclass creates its builders through b.
        return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Bitmap> c() {
        return (GlideRequest<Bitmap>) super.c();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> d() {
        return (GlideRequest<Drawable>) super.d();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> e() {
        return (GlideRequest<File>) super.e();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<GifDrawable> f() {
        return (GlideRequest<GifDrawable>) super.f();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> i(@Nullable Object model) {
        return (GlideRequest<File>) super.i(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> j() {
        return (GlideRequest<File>) super.j();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> n(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.n(model);
    }

    @NonNull
    @Override
    public GlideRequests u(@NonNull RequestOptions newRequestOptions) {
        return (GlideRequests) super.u(newRequestOptions);
    }

    @Override
    protected void v(@NonNull RequestOptions toSet) {
        // Only GlideOptions ever reach super.v. A plain RequestOptions is wrapped through a(...),
        // and an existing GlideOptions is passed on as is, not wrapped again.
        if (toSet instanceof GlideOptions) {
            super.v(toSet);
        } else {
            super.v(new GlideOptions().a(toSet));
        }
    }
}
