/*
 * Typed RequestOptions for this app: every override calls the Glide base method and casts the
 * result back to GlideOptions, so chained calls keep the subtype. The cast holds because the base
 * methods return this instance or, once auto-clone is on, a clone of it, and clone keeps the
 * runtime class. Static with* factories start from a fresh instance and set one option. The get*
 * methods build a shared, auto-cloning instance of a common transform on first use and return that
 * instance afterwards.
 */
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

public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Shared instances for the get* methods; each stays null until its getter first runs and is
     * never reassigned after that.
     */
    private static GlideOptions fitCenterOptions;
    private static GlideOptions centerInsideOptions;
    private static GlideOptions centerCropOptions;
    private static GlideOptions circleCropOptions;
    private static GlideOptions dontTransformOptions;
    private static GlideOptions dontAnimateOptions;

    /**
     * Every factory starts from this empty instance, so any option a factory does not set keeps
     * the base-class default.
     */
    public GlideOptions() {
    }

    @CheckResult
    public static GlideOptions withTransform(@NonNull Transformation<Bitmap> transformation) {
        // transform makes the transformation required: if the loaded resource type cannot take it,
        // the load fails, which is unlike optionalTransform.
        return (new GlideOptions()).transform(transformation);
    }

    @CheckResult
    public static <T> GlideOptions withOption(@NonNull Option<T> option, @NonNull T value) {
        // Stores the value under the option's key, and the loaders and decoders that read that
        // option use it.
        return (new GlideOptions()).set(option, value);
    }

    @CheckResult
    public static GlideOptions withDecodeFormat(@NonNull DecodeFormat format) {
        // For example, DecodeFormat.PREFER_RGB_565 asks decoders for 2 bytes per pixel instead of
        // 4 when the image has no alpha.
        return (new GlideOptions()).format(format);
    }

    @CheckResult
    public static GlideOptions withFrame(@IntRange(from = 0L) long value) {
        // The value is a time in microseconds into a video, so withFrame(1_000_000) asks for the
        // frame near the one-second mark.
        return (new GlideOptions()).frame(value);
    }

    @CheckResult
    public static GlideOptions withDownsampleStrategy(@NonNull DownsampleStrategy strategy) {
        // The strategy sets the decode scale relative to the target size; for example, AT_LEAST
        // keeps the result at least as large as requested.
        return (new GlideOptions()).downsample(strategy);
    }

    @CheckResult
    public static GlideOptions withPlaceholder(@DrawableRes int placeholderId) {
        // The placeholder is shown in the target while the load runs.
        return (new GlideOptions()).placeholder(placeholderId);
    }

    @CheckResult
    public static GlideOptions withPlaceholder(@Nullable Drawable placeholderDrawable) {
        return (new GlideOptions()).placeholder(placeholderDrawable);
    }

    @CheckResult
    public static GlideOptions withOverride(@IntRange(from = 0L) int size) {
        // override(size) is the same as override(size, size), so withOverride(200) loads at 200 by
        // 200 pixels whatever the view measures.
        return (new GlideOptions()).override(size);
    }

    @CheckResult
    public static GlideOptions withOverrideSize(@IntRange(from = 0L) int width, @IntRange(from = 0L) int height) {
        // Width and height are independent, so withOverrideSize(300, 150) requests a 300 by 150
        // pixel result instead of the target's measured size.
        return (new GlideOptions()).override(width, height);
    }

    @CheckResult
    public static GlideOptions withFallback(@DrawableRes int fallbackId) {
        // The fallback is shown when the load's model is null, which keeps it apart from the error
        // drawable used for a failed load.
        return (new GlideOptions()).fallback(fallbackId);
    }

    @CheckResult
    public static GlideOptions withFallbackDrawable(@Nullable Drawable fallbackDrawable) {
        return (new GlideOptions()).fallback(fallbackDrawable);
    }

    @CheckResult
    public static GlideOptions withThumbnail(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // Scales the target size, so withThumbnail(0.5f) on a 400 by 400 target loads at 200 by
        // 200; values outside 0 to 1 make Glide throw IllegalArgumentException.
        return (new GlideOptions()).sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    public static GlideOptions withSkipMemoryCache(boolean isSkipMemoryCache) {
        // Passing true keeps the decoded result out of the in-memory cache; disk caching is
        // governed separately by the disk cache strategy.
        return (new GlideOptions()).skipMemoryCache(isSkipMemoryCache);
    }

    @CheckResult
    public static GlideOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
        // Sets the compression format Glide uses when it encodes transformed bitmaps, for instance
        // into the disk cache.
        return (new GlideOptions()).encodeFormat(format);
    }

    /**
     * Quality must lie in 0 to 100, per the annotation on both this factory and the encodeQuality override.
     */
    @CheckResult
    public static GlideOptions withEncodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return (new GlideOptions()).encodeQuality(quality);
    }

    @CheckResult
    public static GlideOptions withResourceClass(@NonNull Class<?> resourceClass) {
        // Sets the resource class the load decodes to, such as Bitmap.
        return (new GlideOptions()).decode(resourceClass);
    }

    @CheckResult
    public static GlideOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // For example, DiskCacheStrategy.NONE neither writes nor reads anything on disk, while ALL
        // caches both the source data and the transformed resources.
        return (new GlideOptions()).diskCacheStrategy(strategy);
    }

    @CheckResult
    public static GlideOptions withTimeout(@IntRange(from = 0L) int timeout) {
        // Glide's HTTP loader reads this as a connect and read timeout in milliseconds.
        return (new GlideOptions()).timeout(timeout);
    }

    @CheckResult
    public static GlideOptions withPriority(@NonNull Priority priority) {
        // The priority hints at the order in which queued loads run.
        return (new GlideOptions()).priority(priority);
    }

    @CheckResult
    public static GlideOptions withSignature(@NonNull Key signature) {
        // The signature becomes part of the cache key, so changing it, for example to a new file
        // version, makes earlier cached entries miss.
        return (new GlideOptions()).signature(signature);
    }

    /**
     * Every call after the first returns the same stored object, so a change made on it in place
     * would reach all callers. The stored value is whatever autoClone() returns, not the bare instance.
     */
    @CheckResult
    public static GlideOptions getFitCenter() {
        // The instance is built only while the field is null; because autoClone is enabled, a
        // later option call on the returned object yields a modified copy and leaves the stored
        // one as it was.
        if (fitCenterOptions == null) {
            fitCenterOptions = (new GlideOptions()).fitCenter().autoClone();
        }

        return fitCenterOptions;
    }

    @CheckResult
    public static GlideOptions getCenterInside() {
        if (centerInsideOptions == null) {
            // Uses the same lazy pattern as getFitCenter; centerInside scales an image down to fit
            // but never scales a small image up.
            centerInsideOptions = (new GlideOptions()).centerInside().autoClone();
        }

        return centerInsideOptions;
    }

    @CheckResult
    public static GlideOptions getCenterCrop() {
        if (centerCropOptions == null) {
            // centerCrop fills the target while keeping the aspect ratio and crops off whatever
            // overflows.
            centerCropOptions = (new GlideOptions()).centerCrop().autoClone();
        }

        return centerCropOptions;
    }

    @CheckResult
    public static GlideOptions getCircleCrop() {
        if (circleCropOptions == null) {
            // circleCrop center-crops the image and then masks it to a circle, which leaves the
            // corners transparent.
            circleCropOptions = (new GlideOptions()).circleCrop().autoClone();
        }

        return circleCropOptions;
    }

    @CheckResult
    public static GlideOptions getDontTransform() {
        if (dontTransformOptions == null) {
            // dontTransform clears every transformation, so the resource keeps its decoded shape.
            dontTransformOptions = (new GlideOptions()).dontTransform().autoClone();
        }

        return dontTransformOptions;
    }

    @CheckResult
    public static GlideOptions getDontAnimate() {
        if (dontAnimateOptions == null) {
            // dontAnimate sets the option that disables animation, so animated GIFs show as still
            // images.
            dontAnimateOptions = (new GlideOptions()).dontAnimate().autoClone();
        }

        return dontAnimateOptions;
    }

    @Override
    @CheckResult
    public final GlideOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        // Quality only matters for lossy formats, because Bitmap.compress ignores it for PNG.
        return (GlideOptions) super.encodeQuality(quality);
    }

    @Override
    @CheckResult
    public final GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    public final GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    public final GlideOptions error(@DrawableRes int resourceId) {
        // The error drawable is shown when the load fails, and also for a null model when no
        // fallback is set.
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    public final GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    @CheckResult
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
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
     * Unlike most overrides, lock and autoClone carry no CheckResult, so their results may be ignored
     * without a lint warning.
     */
    @Override
    public final GlideOptions lock() {
        // After lock, any option call throws IllegalStateException unless auto-clone is also on,
        // in which case the call acts on a copy.
        return (GlideOptions) super.lock();
    }

    @Override
    @CheckResult
    public final GlideOptions onlyRetrieveFromCache(boolean flag) {
        // With true, the load uses only the memory and disk caches and fails instead of fetching
        // the source.
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    public final GlideOptions optionalCenterCrop() {
        // The optional variants skip the transform for resource types it cannot handle instead of
        // failing the load.
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    public final GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    public final GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    public final GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    public final GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    public final <T> GlideOptions optionalTransform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    public final GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @Override
    @CheckResult
    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    public final GlideOptions fallback(@DrawableRes int resourceId) {
        return (GlideOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    public final GlideOptions fallback(@Nullable Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult
    public final GlideOptions apply(@NonNull RequestOptions o) {
        // Copies every option set on o onto this object, so o's values win wherever both set the
        // same option; o itself is not changed.
        return (GlideOptions) super.apply(o);
    }

    /**
     * Locks the options and marks them so that each later modifying call returns a modified clone;
     * the get* factories rely on this to share their instances.
     */
    @Override
    public final GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    @CheckResult
    public final GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    public final <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    @CheckResult
    public final GlideOptions signature(@NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @Override
    @CheckResult
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    public final GlideOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    public final GlideOptions clone() {
        // Copies the options and transformations into a new, unlocked instance; super.clone keeps
        // the runtime class, which is why the cast succeeds.
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult
    public final GlideOptions skipMemoryCache(boolean isSkipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(isSkipMemoryCache);
    }

    @Override
    @CheckResult
    public final GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    public final GlideOptions theme(@Nullable Resources.Theme theme) {
        // The theme is used when resolving the drawable resources this request loads.
        return (GlideOptions) super.theme(theme);
    }

    @Override
    @CheckResult
    public final GlideOptions disallowHardwareConfig() {
        // Stops Glide from decoding into Bitmap.Config.HARDWARE bitmaps, whose pixels cannot be
        // read or drawn to a software canvas.
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    public final GlideOptions timeout(@IntRange(from = 0L) int timeout) {
        return (GlideOptions) super.timeout(timeout);
    }

    @Override
    @CheckResult
    public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    public final GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    @CheckResult
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    @CheckResult
    public final <T> GlideOptions transform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        // Binds the transformation to resourceClass and makes it required for loads of that type.
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    public final GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    @SafeVarargs
    @CheckResult
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @Override
    @CheckResult
    public final GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    public final GlideOptions useAnimationPool(boolean flag) {
        // Selects the executor pool that Glide reserves for animated resources.
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        // Lets source fetches run on an unbounded pool instead of the default limited one.
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    public final GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        // Works together with encodeQuality, for instance JPEG at quality 90 when transformed
        // bitmaps are written to disk.
        return (GlideOptions) super.encodeFormat(compressFormat);
    }
}
