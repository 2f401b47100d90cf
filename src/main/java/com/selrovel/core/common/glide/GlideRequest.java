/*
 * A fluent builder for Glide image loads that adds named setters for load options and narrows the
 * inherited builder methods so chained calls keep the GlideRequest type. Each setter writes its
 * option into the inherited requestOptions field, first turning the current options into a
 * GlideOptions when they are not one, and then returns this. All calls on one instance therefore
 * share and change the same option state. Inherited methods are overridden only to call
 * RequestBuilder and cast its result back to GlideRequest. The load overloads pick the model to
 * fetch, and getDownloadOnlyRequest makes a File-typed copy with download-only options.
 */
package com.selrovel.core.common.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * TranscodeType is the class the finished load is delivered as, such as Bitmap, Drawable,
 * GifDrawable or File, and it is fixed when the builder is created.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {

    /**
     * Package-private, so builders come from code in this package; GlideRequests.as calls it with
     * itself as requestManager and the requested resource class as transcodeClass.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds a request for a different transcode class from the state of other; getDownloadOnlyRequest uses it to turn
     * this request into a File request.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass,  @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * The setter is named overrideSize but passes width and height to the options' override(...),
     * which sets the size the image is decoded for.
     */
    @CheckResult
    public GlideRequest<TranscodeType> overrideSize(int width, int height) {
        // Every setting method below follows this pattern. The cast branch runs only when getMutableOptions()
        // already gives a GlideOptions, so the cast cannot throw ClassCastException. Otherwise a
        // new GlideOptions is built from the current requestOptions through apply(...) before the
        // setting is applied. Either way the result is stored back in requestOptions and this
        // builder is returned, so the chained result and the original reference are the same
        // object.
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .override(width, height);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .override(width, height);
        }
        return this;
    }

    /**
     * The cast holds only while super.thumbnail returns this object or another GlideRequest. If the
     * superclass returned a plain RequestBuilder, every override of this form would throw
     * ClassCastException at the cast.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // The float scales the main load's target size for the thumbnail: 0.25f asks for a
        // thumbnail at a quarter of the target's width and height.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * Takes the placeholder as a drawable resource id; placeholderDrawable below sets the
     * placeholder from a Drawable object through the same placeholder(...) call.
     */
    @CheckResult
    public GlideRequest<TranscodeType> placeholderRes(@DrawableRes int resourceId) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .placeholder(resourceId);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .placeholder(resourceId);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> placeholderDrawable(@Nullable Drawable drawable) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .placeholder(drawable);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .placeholder(drawable);
        }
        return this;
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // The thumbnail builder must produce the same TranscodeType, so its result can go into the
        // same target as the main load.
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    @SafeVarargs
    @CheckResult
    public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }

    /**
     * Named withPriority but it calls priority(...) on the options; the priority only orders this
     * load against other pending loads.
     */
    @CheckResult
    public GlideRequest<TranscodeType> withPriority(@NonNull Priority priority) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .priority(priority);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .priority(priority);
        }
        return this;
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        // Unlike the setters, this goes through RequestBuilder.apply. The stored options then have
        // whatever class the superclass leaves, and the next setter wraps them again if they are
        // not a GlideOptions.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * The type parameter T ties the value to the Option's declared type, so a mismatched value
     * fails at compile time, not at decode time.
     */
    @CheckResult
    public <T> GlideRequest<TranscodeType> setOption(@NonNull Option<T> option, @NonNull T value) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .set(option, value);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .set(option, value);
        }
        return this;
    }

    /**
     * The Key becomes part of the cache key for this load, so changing the signature makes lookups
     * miss entries stored under an earlier signature.
     */
    @CheckResult
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .signature(signature);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .signature(signature);
        }
        return this;
    }

    /**
     * The 0 to 1 bound is checked by lint only; an out-of-range value still reaches sizeMultiplier unchanged
     * at runtime.
     */
    @CheckResult
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float value) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .sizeMultiplier(value);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .sizeMultiplier(value);
        }
        return this;
    }

    /**
     * Same call as timeoutMs below; both end in timeout(value). The from = 0 bound is checked by
     * lint only, so a negative value is passed on unchanged.
     */
    @CheckResult
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int value) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .timeout(value);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .timeout(value);
        }
        return this;
    }

    /**
     * true bypasses the in-memory cache for this load; disk caching is controlled separately by
     * diskCacheStrategy.
     */
    @CheckResult
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .skipMemoryCache(skip);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .skipMemoryCache(skip);
        }
        return this;
    }

    /**
     * centerCrop scales the image to fill the requested size and crops what overflows; fitCenter
     * and centerInside below keep the whole image instead.
     */
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .centerCrop();
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .centerCrop();
        }
        return this;
    }

    /**
     * Named bitmapTransform but it calls transform(transformation), so the transformation is
     * applied to Bitmap results.
     */
    @CheckResult
    public GlideRequest<TranscodeType> bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .transform(transformation);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .transform(transformation);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .fitCenter();
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .fitCenter();
        }
        return this;
    }

    /**
     * T binds the resource class to the transformation, for example GifDrawable with a
     * Transformation<GifDrawable>, so a transformation can be registered for a type other than
     * Bitmap.
     */
    @CheckResult
    public <T> GlideRequest<TranscodeType> typedTransform(@NonNull Class<T> resourceType, @NonNull Transformation<T> transformation) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .transform(resourceType, transformation);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .transform(resourceType, transformation);
        }
        return this;
    }

    /**
     * circleCrop and the optional variants below are mandatory and optional forms of the same
     * crop. The optional form is skipped when the decoded resource type has no matching
     * transformation, instead of failing the load.
     */
    @CheckResult
    public GlideRequest<TranscodeType> circleCrop() {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .circleCrop();
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .circleCrop();
        }
        return this;
    }

    /**
     * All given transformations go to one transforms(...) call, which combines them into a single
     * transformation, so an empty array reaches the options unchanged.
     */
    @CheckResult
    public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .transforms(transformations);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .transforms(transformations);
        }
        return this;
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        // The cast relies on the superclass clone returning an object of this runtime class, as
        // Object.clone does. Because every setter returns this, clone is the way to get a second
        // builder object before changing settings.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?,
            ? super TranscodeType> transitionOptions) {
        // Sets the animation used when the result is shown; this goes through TransitionOptions
        // and is separate from the GIF option that dontTransition sets.
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * Passes optionalClass to the options' decode(...), which records the resource class the load
     * should decode to.
     */
    @CheckResult
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> optionalClass) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .decode(optionalClass);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .decode(optionalClass);
        }
        return this;
    }

    /**
     * The theme is used when the load resolves drawable resources; null is accepted and passed on
     * as is.
     */
    @CheckResult
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .theme(theme);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .theme(theme);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> allowHardware(boolean allow) {
        // The flag goes straight into the Downsampler.ALLOW_HARDWARE_CONFIG option, so it only
        // matters for loads decoded by Downsampler.
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .set(Downsampler.ALLOW_HARDWARE_CONFIG, allow);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .set(Downsampler.ALLOW_HARDWARE_CONFIG, allow);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> dontTransform() {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .dontTransform();
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .dontTransform();
        }
        return this;
    }

    /**
     * Despite its name, this sets GifOptions.DISABLE_ANIMATION and not a transition option. true
     * stops decoded GIFs from animating, and the transition set through transition(...) is left as
     * it was.
     */
    @CheckResult
    public GlideRequest<TranscodeType> dontTransition(boolean dontTransitionAnimation) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .set(GifOptions.DISABLE_ANIMATION, dontTransitionAnimation);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .set(GifOptions.DISABLE_ANIMATION, dontTransitionAnimation);
        }
        return this;
    }

    /**
     * Optional forms such as optionalCenterInside and optionalFitCenter below skip resource types
     * with no matching transformation instead of failing the load.
     */
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside() {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .optionalCenterInside();
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .optionalCenterInside();
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter() {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .optionalFitCenter();
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .optionalFitCenter();
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .optionalCircleCrop();
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .optionalCircleCrop();
        }
        return this;
    }

    /**
     * Selects which of source data and transformed results are written to and read from the disk
     * cache for this load.
     */
    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .diskCacheStrategy(strategy);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .diskCacheStrategy(strategy);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> centerInside() {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .centerInside();
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .centerInside();
        }
        return this;
    }

    /**
     * Sets how the decoder scales the source down to the requested size, while crop and fit
     * transforms act on the decoded image.
     */
    @CheckResult
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .downsample(strategy);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .downsample(strategy);
        }
        return this;
    }

    /**
     * The format is used when transformed bitmaps are encoded for the disk cache; encodeQuality
     * below sets the quality used with it.
     */
    @CheckResult
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .encodeFormat(format);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .encodeFormat(format);
        }
        return this;
    }

    /**
     * 0 to 100 is a lint-only bound; nothing here clamps the value before it reaches encodeQuality.
     */
    @CheckResult
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int value) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .encodeQuality(value);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .encodeQuality(value);
        }
        return this;
    }

    /**
     * A fallback is shown when the model itself is null, where an error image is shown when a load
     * with a model fails.
     */
    @CheckResult
    public GlideRequest<TranscodeType> fallbackRes(@DrawableRes int resourceId) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .fallback(resourceId);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .fallback(resourceId);
        }
        return this;
    }

    /**
     * Same fallback setting as fallbackRes, taken from a Drawable object; a null drawable is
     * passed on unchanged.
     */
    @CheckResult
    public GlideRequest<TranscodeType> fallbackDrawable(@Nullable Drawable drawable) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .fallback(drawable);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .fallback(drawable);
        }
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        // The error builder is a whole second request started when the main load fails, unlike
        // errorRes and errorDrawable, which only set a placeholder-style image.
        return (GlideRequest<TranscodeType>) super.error(errorBuilder);
    }

    /**
     * Image shown when the load fails, given as a drawable resource id; errorDrawable below sets
     * it from a Drawable object.
     */
    @CheckResult
    public GlideRequest<TranscodeType> errorRes(@DrawableRes int resourceId) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .error(resourceId);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .error(resourceId);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> errorDrawable(@Nullable Drawable drawable) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .error(drawable);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .error(drawable);
        }
        return this;
    }

    /**
     * autoClone is set on the stored options, so it affects later option changes on those options
     * and not this builder object, which setters keep returning as this.
     */
    @CheckResult
    public GlideRequest<TranscodeType> autoClone() {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .autoClone();
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .autoClone();
        }
        return this;
    }

    /**
     * Named decodeFormat but it calls format(...), which selects the bitmap configuration used
     * when decoding, for example ARGB_8888 against RGB_565.
     */
    @CheckResult
    public GlideRequest<TranscodeType> decodeFormat(@NonNull DecodeFormat format) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .format(format);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .format(format);
        }
        return this;
    }

    /**
     * The value reaches frame(...) unchanged and picks the video frame to decode, in microseconds:
     * 1_500_000 asks for the frame at 1.5 seconds. The from = 0 bound is lint-only.
     */
    @CheckResult
    public GlideRequest<TranscodeType> frameTimeUs(@IntRange(from = 0) long value) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .frame(value);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .frame(value);
        }
        return this;
    }

    /**
     * Builds a request whose transcode class is File from this builder's state through the second
     * constructor, then applies DOWNLOAD_ONLY_OPTIONS through apply. Because apply is overridden to return
     * GlideRequest, the result keeps the GlideRequest<File> type.
     */
    @Override
    @CheckResult
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // Each call replaces any earlier listener, and a null argument is passed on to the
        // superclass as given.
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        // Each load overload sets the model this builder will fetch and returns this builder cast
        // back to GlideRequest. The cast holds only while the superclass returns this object or
        // another GlideRequest.
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Both @DrawableRes and @RawRes are present, so lint accepts either a drawable or a raw
        // resource id here.
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        // The catch-all overload accepts any model type, and it is the overload used when the
        // argument's static type is not one of the specific ones.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Deprecated
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        // @Deprecated mirrors the superclass overload, so callers passing a URL still get a
        // deprecation warning through this subclass.
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        // The byte array is the encoded image data itself, not a path or address to fetch from.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * true makes the load use only cached data and fail instead of fetching the source when
     * nothing is cached.
     */
    @CheckResult
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .onlyRetrieveFromCache(onlyRetrieveFromCache);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .onlyRetrieveFromCache(onlyRetrieveFromCache);
        }
        return this;
    }

    /**
     * dontAnimate clears the options' animation, while dontTransition above only sets the GIF
     * option.
     */
    @CheckResult
    public GlideRequest<TranscodeType> dontAnimate() {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .dontAnimate();
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .dontAnimate();
        }
        return this;
    }

    /**
     * Named optionalTransform but takes no argument and calls optionalCenterCrop(), so it is the
     * optional form of centerCrop, not a general optional transform.
     */
    @CheckResult
    public GlideRequest<TranscodeType> optionalTransform() {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .optionalCenterCrop();
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .optionalCenterCrop();
        }
        return this;
    }

    /**
     * The Bitmap-only optional counterpart of bitmapTransform: it goes through
     * optionalTransform(transformation) and is skipped for resource types that cannot take it.
     */
    @CheckResult
    public GlideRequest<TranscodeType> optionalBitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .optionalTransform(transformation);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .optionalTransform(transformation);
        }
        return this;
    }

    /**
     * The typed optional counterpart of typedTransform: the same class and transformation pairing,
     * but skipped rather than failing when it cannot be applied.
     */
    @CheckResult
    public <T> GlideRequest<TranscodeType> optionalTypedTransform(@NonNull Class<T> resourceType, @NonNull Transformation<T> transformation) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .optionalTransform(resourceType, transformation);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .optionalTransform(resourceType, transformation);
        }
        return this;
    }

    /**
     * Calls the same timeout(value) as timeout above, but without the lint bound. For example
     * timeoutMs(2500) and timeout(2500) store the same value.
     */
    @CheckResult
    public GlideRequest<TranscodeType> timeoutMs(int value) {
        if (!(getMutableOptions() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().apply(requestOptions)
                    .timeout(value);
        } else {
            requestOptions = ((GlideOptions) getMutableOptions())
                    .timeout(value);
        }
        return this;
    }
}
