package com.selrovel.core.common.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions subtype whose overrides only cast each superclass result back to GlideOptions, so
 * chained calls keep this type. Each cast throws ClassCastException unless the returned object is
 * a GlideOptions, which holds when super returns this instance or a clone of it.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Lazily built shared instances, one per getter below, filled on the first call and never
     * reset. Without locking, threads racing on a first call may each build one; both are built
     * the same way.
     */
    private static GlideOptions fitCenterOptions;
    private static GlideOptions centerInsideOptions;
    private static GlideOptions centerCropOptions;
    private static GlideOptions circleCropOptions;
    private static GlideOptions dontTransformOptions;
    private static GlideOptions dontAnimateOptions;

    /**
     * Every static factory and cached getter starts from a fresh instance made here.
     */
    public GlideOptions() {
    }

    /**
     * Each with factory creates a new instance per call, so its result is never shared between
     * callers, unlike the get getters.
     */
    @CheckResult
    public static GlideOptions withTransform(@NonNull Transformation<Bitmap> transformation) {
        return (new GlideOptions()).Y0(transformation);
    }

    @CheckResult
    public static <T> GlideOptions withOption(@NonNull Option<T> option, @NonNull T value) {
        return (new GlideOptions()).set(option, value);
    }

    @CheckResult
    public static GlideOptions withDecodeFormat(@NonNull DecodeFormat format) {
        return (new GlideOptions()).format(format);
    }

    /**
     * Frame time is in microseconds and must be non-negative; 2,000,000 selects the frame two
     * seconds in.
     */
    @CheckResult
    public static GlideOptions withFrame(@IntRange(from = 0L) long value) {
        return (new GlideOptions()).frame(value);
    }

    @CheckResult
    public static GlideOptions withDownsampleStrategy(@NonNull DownsampleStrategy strategy) {
        return (new GlideOptions()).downsample(strategy);
    }

    @CheckResult
    public static GlideOptions withPlaceholder(@DrawableRes int placeholderId) {
        return (new GlideOptions()).y(placeholderId);
    }

    @CheckResult
    public static GlideOptions withPlaceholder(@Nullable Drawable placeholderDrawable) {
        return (new GlideOptions()).z(placeholderDrawable);
    }

    @CheckResult
    public static GlideOptions withOverride(@IntRange(from = 0L) int size) {
        return (new GlideOptions()).B0(size);
    }

    @CheckResult
    public static GlideOptions withOverrideSize(@IntRange(from = 0L) int width, @IntRange(from = 0L) int height) {
        return (new GlideOptions()).override(width, height);
    }

    @CheckResult
    public static GlideOptions withFallback(@DrawableRes int fallbackId) {
        return (new GlideOptions()).F0(fallbackId);
    }

    @CheckResult
    public static GlideOptions withFallbackDrawable(@Nullable Drawable fallbackDrawable) {
        return (new GlideOptions()).G0(fallbackDrawable);
    }

    /**
     * A multiplier from 0 to 1 scales the target size: 0.5 on a 400x300 target loads at 200x150.
     */
    @CheckResult
    public static GlideOptions withThumbnail(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return (new GlideOptions()).sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    public static GlideOptions withSkipMemoryCache(boolean isSkipMemoryCache) {
        return (new GlideOptions()).T0(isSkipMemoryCache);
    }

    @CheckResult
    public static GlideOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (new GlideOptions()).encodeFormat(format);
    }

    /**
     * Quality must lie in 0 to 100, per the annotation on both this factory and the w override.
     */
    @CheckResult
    public static GlideOptions withEncodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return (new GlideOptions()).w(quality);
    }

    @CheckResult
    public static GlideOptions withResourceClass(@NonNull Class<?> resourceClass) {
        return (new GlideOptions()).decode(resourceClass);
    }

    @CheckResult
    public static GlideOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (new GlideOptions()).diskCacheStrategy(strategy);
    }

    @CheckResult
    public static GlideOptions withTimeout(@IntRange(from = 0L) int timeout) {
        return (new GlideOptions()).W0(timeout);
    }

    @CheckResult
    public static GlideOptions withPriority(@NonNull Priority priority) {
        return (new GlideOptions()).priority(priority);
    }

    @CheckResult
    public static GlideOptions withSignature(@NonNull Key signature) {
        return (new GlideOptions()).signature(signature);
    }

    /**
     * Every call after the first returns the same stored object, so a change made on it in place
     * would reach all callers. The stored value is whatever c() returns, not the bare instance.
     */
    @CheckResult
    public static GlideOptions getFitCenter() {
        if (fitCenterOptions == null) {
            fitCenterOptions = (new GlideOptions()).E().c();
        }

        return fitCenterOptions;
    }

    @CheckResult
    public static GlideOptions getCenterInside() {
        if (centerInsideOptions == null) {
            centerInsideOptions = (new GlideOptions()).g().c();
        }

        return centerInsideOptions;
    }

    @CheckResult
    public static GlideOptions getCenterCrop() {
        if (centerCropOptions == null) {
            centerCropOptions = (new GlideOptions()).e().c();
        }

        return centerCropOptions;
    }

    @CheckResult
    public static GlideOptions getCircleCrop() {
        if (circleCropOptions == null) {
            circleCropOptions = (new GlideOptions()).i().c();
        }

        return circleCropOptions;
    }

    @CheckResult
    public static GlideOptions getDontTransform() {
        if (dontTransformOptions == null) {
            dontTransformOptions = (new GlideOptions()).r().c();
        }

        return dontTransformOptions;
    }

    @CheckResult
    public static GlideOptions getDontAnimate() {
        if (dontAnimateOptions == null) {
            dontAnimateOptions = (new GlideOptions()).q().c();
        }

        return dontAnimateOptions;
    }

    @Override
    @CheckResult
    public final GlideOptions w(@IntRange(from = 0L, to = 100L) int quality) {
        return (GlideOptions) super.w(quality);
    }

    @Override
    @CheckResult
    public final GlideOptions y(@DrawableRes int resourceId) {
        return (GlideOptions) super.y(resourceId);
    }

    @Override
    @CheckResult
    public final GlideOptions z(@Nullable Drawable drawable) {
        return (GlideOptions) super.z(drawable);
    }

    @Override
    @CheckResult
    public final GlideOptions C(@DrawableRes int resourceId) {
        return (GlideOptions) super.C(resourceId);
    }

    @Override
    @CheckResult
    public final GlideOptions D(@Nullable Drawable drawable) {
        return (GlideOptions) super.D(drawable);
    }

    @Override
    @CheckResult
    public final GlideOptions E() {
        return (GlideOptions) super.E();
    }

    @Override
    @CheckResult
    public final GlideOptions format(@NonNull DecodeFormat decodeFormat) {
        return (GlideOptions) super.format(decodeFormat);
    }

    @Override
    @CheckResult
    public final GlideOptions frame(@IntRange(from = 0L) long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    /**
     * Unlike most overrides, o0 and c carry no CheckResult, so their results may be ignored
     * without a lint warning.
     */
    @Override
    public final GlideOptions o0() {
        return (GlideOptions) super.o0();
    }

    @Override
    @CheckResult
    public final GlideOptions r0(boolean isTransformationRequired) {
        return (GlideOptions) super.r0(isTransformationRequired);
    }

    @Override
    @CheckResult
    public final GlideOptions t0() {
        return (GlideOptions) super.t0();
    }

    @Override
    @CheckResult
    public final GlideOptions u0() {
        return (GlideOptions) super.u0();
    }

    @Override
    @CheckResult
    public final GlideOptions v0() {
        return (GlideOptions) super.v0();
    }

    @Override
    @CheckResult
    public final GlideOptions w0() {
        return (GlideOptions) super.w0();
    }

    @Override
    @CheckResult
    public final GlideOptions y0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.y0(transformation);
    }

    /**
     * T ties the transformation to the resource class, so a Transformation for one type cannot be
     * paired with another class.
     */
    @Override
    @CheckResult
    public final <T> GlideOptions A0(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        return (GlideOptions) super.A0(resourceClass, transformation);
    }

    @Override
    @CheckResult
    public final GlideOptions B0(int size) {
        return (GlideOptions) super.B0(size);
    }

    /**
     * Unlike withOverrideSize, width and height carry no range annotation here.
     */
    @Override
    @CheckResult
    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    public final GlideOptions F0(@DrawableRes int resourceId) {
        return (GlideOptions) super.F0(resourceId);
    }

    @Override
    @CheckResult
    public final GlideOptions G0(@Nullable Drawable drawable) {
        return (GlideOptions) super.G0(drawable);
    }

    /**
     * Accepts any RequestOptions, not only GlideOptions, and still returns this type.
     */
    @Override
    @CheckResult
    public final GlideOptions apply(@NonNull RequestOptions o) {
        return (GlideOptions) super.apply(o);
    }

    /**
     * No CheckResult here either, yet the cached getters above store its return value.
     */
    @Override
    public final GlideOptions c() {
        return (GlideOptions) super.c();
    }

    @Override
    @CheckResult
    public final GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    public final GlideOptions e() {
        return (GlideOptions) super.e();
    }

    @Override
    @CheckResult
    public final <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    public final GlideOptions g() {
        return (GlideOptions) super.g();
    }

    @Override
    @CheckResult
    public final GlideOptions signature(@NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @Override
    @CheckResult
    public final GlideOptions i() {
        return (GlideOptions) super.i();
    }

    @Override
    @CheckResult
    public final GlideOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * The cast succeeds only if cloning keeps the runtime class GlideOptions; narrowing the return
     * type spares callers a cast.
     */
    @Override
    @CheckResult
    public final GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult
    public final GlideOptions T0(boolean isSkipMemoryCache) {
        return (GlideOptions) super.T0(isSkipMemoryCache);
    }

    @Override
    @CheckResult
    public final GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    public final GlideOptions theme(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    @CheckResult
    public final GlideOptions n() {
        return (GlideOptions) super.n();
    }

    @Override
    @CheckResult
    public final GlideOptions W0(@IntRange(from = 0L) int timeout) {
        return (GlideOptions) super.W0(timeout);
    }

    @Override
    @CheckResult
    public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    public final GlideOptions Y0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.Y0(transformation);
    }

    @Override
    @CheckResult
    public final GlideOptions q() {
        return (GlideOptions) super.q();
    }

    @Override
    @CheckResult
    public final <T> GlideOptions b1(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        return (GlideOptions) super.b1(resourceClass, transformation);
    }

    @Override
    @CheckResult
    public final GlideOptions r() {
        return (GlideOptions) super.r();
    }

    /**
     * SafeVarargs is legal only because the method is final; the transformations array is handed
     * to super unchanged.
     */
    @Override
    @SafeVarargs
    @CheckResult
    public final GlideOptions d1(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.d1(transformations);
    }

    @Override
    @CheckResult
    public final GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    public final GlideOptions e1(boolean flag) {
        return (GlideOptions) super.e1(flag);
    }

    @Override
    @CheckResult
    public final GlideOptions f1(boolean flag) {
        return (GlideOptions) super.f1(flag);
    }

    @Override
    @CheckResult
    public final GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        return (GlideOptions) super.encodeFormat(compressFormat);
    }
}
