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
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Builder that keeps the GlideRequest type through chained calls. Overridden RequestBuilder
 * methods only narrow the return type by casting. The extra named methods store one setting in
 * requestOptions as a GlideOptions and return this same builder, not a new one.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {

    /**
     * Package-private, so only classes in this package, such as GlideRequests, create fresh
     * builders.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds a request for a different transcode class from the state of other; k uses it to turn
     * this request into a File request.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass,  @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @CheckResult
    public GlideRequest<TranscodeType> overrideSize(int width, int height) {
        // Every setting method below follows this pattern. The cast branch runs only when l()
        // already gives a GlideOptions, so the cast cannot throw ClassCastException. Otherwise a
        // new GlideOptions is built from the current requestOptions through a(...) before the
        // setting is applied. Either way the result is stored back in requestOptions and this
        // builder is returned, so the chained result and the original reference are the same
        // object.
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .C0(width, height);
        } else {
            requestOptions = ((GlideOptions) l())
                    .C0(width, height);
        }
        return this;
    }

    /**
     * The cast holds only while super.I returns this object or another GlideRequest. If the
     * superclass returned a plain RequestBuilder, every override of this form would throw
     * ClassCastException at the cast.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> I(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.I(sizeMultiplier);
    }

    @CheckResult
    public GlideRequest<TranscodeType> placeholderRes(@DrawableRes int resourceId) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .F0(resourceId);
        } else {
            requestOptions = ((GlideOptions) l())
                    .F0(resourceId);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> placeholderDrawable(@Nullable Drawable drawable) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .G0(drawable);
        } else {
            requestOptions = ((GlideOptions) l())
                    .G0(drawable);
        }
        return this;
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> J(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.J(thumbnailRequest);
    }

    @Override
    @SafeVarargs
    @CheckResult
    public final GlideRequest<TranscodeType> K(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        return (GlideRequest<TranscodeType>) super.K(thumbnails);
    }

    @CheckResult
    public GlideRequest<TranscodeType> withPriority(@NonNull Priority priority) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .J0(priority);
        } else {
            requestOptions = ((GlideOptions) l())
                    .J0(priority);
        }
        return this;
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> c(@NonNull RequestOptions requestOptions) {
        return (GlideRequest<TranscodeType>) super.c(requestOptions);
    }

    @CheckResult
    public <T> GlideRequest<TranscodeType> setOption(@NonNull Option<T> option, @NonNull T value) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .O0(option, value);
        } else {
            requestOptions = ((GlideOptions) l())
                    .O0(option, value);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .P0(signature);
        } else {
            requestOptions = ((GlideOptions) l())
                    .P0(signature);
        }
        return this;
    }

    /**
     * The 0 to 1 bound is checked by lint only; an out-of-range value still reaches R0 unchanged
     * at runtime.
     */
    @CheckResult
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float value) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .R0(value);
        } else {
            requestOptions = ((GlideOptions) l())
                    .R0(value);
        }
        return this;
    }

    /**
     * Lint flags negative values, but the method itself passes any int to W0 as given.
     */
    @CheckResult
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int value) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .W0(value);
        } else {
            requestOptions = ((GlideOptions) l())
                    .W0(value);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .T0(skip);
        } else {
            requestOptions = ((GlideOptions) l())
                    .T0(skip);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .e();
        } else {
            requestOptions = ((GlideOptions) l())
                    .e();
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .Y0(transformation);
        } else {
            requestOptions = ((GlideOptions) l())
                    .Y0(transformation);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .g();
        } else {
            requestOptions = ((GlideOptions) l())
                    .g();
        }
        return this;
    }

    @CheckResult
    public <T> GlideRequest<TranscodeType> typedTransform(@NonNull Class<T> resourceType, @NonNull Transformation<T> transformation) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .b1(resourceType, transformation);
        } else {
            requestOptions = ((GlideOptions) l())
                    .b1(resourceType, transformation);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> circleCrop() {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .i();
        } else {
            requestOptions = ((GlideOptions) l())
                    .i();
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .d1(transformations);
        } else {
            requestOptions = ((GlideOptions) l())
                    .d1(transformations);
        }
        return this;
    }

    /**
     * The cast relies on super.clone() producing an object of this runtime class, as Object.clone
     * does.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> L(@NonNull TransitionOptions<?,
            ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.L(transitionOptions);
    }

    @CheckResult
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> optionalClass) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .l(optionalClass);
        } else {
            requestOptions = ((GlideOptions) l())
                    .l(optionalClass);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .V0(theme);
        } else {
            requestOptions = ((GlideOptions) l())
                    .V0(theme);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> allowHardware(boolean allow) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .e1(allow);
        } else {
            requestOptions = ((GlideOptions) l())
                    .e1(allow);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> dontTransform() {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .t0();
        } else {
            requestOptions = ((GlideOptions) l())
                    .t0();
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> dontTransition(boolean dontTransitionAnimation) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .f1(dontTransitionAnimation);
        } else {
            requestOptions = ((GlideOptions) l())
                    .f1(dontTransitionAnimation);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside() {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .n();
        } else {
            requestOptions = ((GlideOptions) l())
                    .n();
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter() {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .q();
        } else {
            requestOptions = ((GlideOptions) l())
                    .q();
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .v0();
        } else {
            requestOptions = ((GlideOptions) l())
                    .v0();
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .o(strategy);
        } else {
            requestOptions = ((GlideOptions) l())
                    .o(strategy);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> centerInside() {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .r();
        } else {
            requestOptions = ((GlideOptions) l())
                    .r();
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .s(strategy);
        } else {
            requestOptions = ((GlideOptions) l())
                    .s(strategy);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .u(format);
        } else {
            requestOptions = ((GlideOptions) l())
                    .u(format);
        }
        return this;
    }

    /**
     * 0 to 100 is a lint-only bound; nothing here clamps the value before it reaches w.
     */
    @CheckResult
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int value) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .w(value);
        } else {
            requestOptions = ((GlideOptions) l())
                    .w(value);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> fallbackRes(@DrawableRes int resourceId) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .y(resourceId);
        } else {
            requestOptions = ((GlideOptions) l())
                    .y(resourceId);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> fallbackDrawable(@Nullable Drawable drawable) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .z(drawable);
        } else {
            requestOptions = ((GlideOptions) l())
                    .z(drawable);
        }
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> j(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        return (GlideRequest<TranscodeType>) super.j(errorBuilder);
    }

    @CheckResult
    public GlideRequest<TranscodeType> errorRes(@DrawableRes int resourceId) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .C(resourceId);
        } else {
            requestOptions = ((GlideOptions) l())
                    .C(resourceId);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> errorDrawable(@Nullable Drawable drawable) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .D(drawable);
        } else {
            requestOptions = ((GlideOptions) l())
                    .D(drawable);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> autoClone() {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .E();
        } else {
            requestOptions = ((GlideOptions) l())
                    .E();
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> decodeFormat(@NonNull DecodeFormat format) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .G(format);
        } else {
            requestOptions = ((GlideOptions) l())
                    .G(format);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> frameTimeUs(@IntRange(from = 0) long value) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .I(value);
        } else {
            requestOptions = ((GlideOptions) l())
                    .I(value);
        }
        return this;
    }

    /**
     * Builds a request whose transcode class is File from this builder's state through the second
     * constructor, then applies DOWNLOAD_ONLY_OPTIONS through c. Because c is overridden to return
     * GlideRequest, the result keeps the GlideRequest<File> type.
     */
    @Override
    @CheckResult
    protected GlideRequest<File> k() {
        return new GlideRequest<>(File.class, this).c(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> s(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.s(listener);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> t(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.t(bitmap);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> u(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.u(drawable);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> v(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.v(uri);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> w(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.w(file);
    }

    /**
     * The id is a boxed Integer, so null can be passed. It is annotated as either a drawable or a
     * raw resource.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> x(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.x(resourceId);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> y(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.y(model);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> z(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.z(string);
    }

    @Deprecated
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> A(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.A(url);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> B(@Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.B(model);
    }

    @CheckResult
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .r0(onlyRetrieveFromCache);
        } else {
            requestOptions = ((GlideOptions) l())
                    .r0(onlyRetrieveFromCache);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> dontAnimate() {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .u0();
        } else {
            requestOptions = ((GlideOptions) l())
                    .u0();
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> optionalTransform() {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .w0();
        } else {
            requestOptions = ((GlideOptions) l())
                    .w0();
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> optionalBitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .y0(transformation);
        } else {
            requestOptions = ((GlideOptions) l())
                    .y0(transformation);
        }
        return this;
    }

    @CheckResult
    public <T> GlideRequest<TranscodeType> optionalTypedTransform(@NonNull Class<T> resourceType, @NonNull Transformation<T> transformation) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .A0(resourceType, transformation);
        } else {
            requestOptions = ((GlideOptions) l())
                    .A0(resourceType, transformation);
        }
        return this;
    }

    /**
     * Unlike timeout, this parameter has no range annotation, so lint raises nothing for negative
     * values.
     */
    @CheckResult
    public GlideRequest<TranscodeType> timeoutMs(int value) {
        if (!(l() instanceof GlideOptions)) {
            requestOptions = new GlideOptions().a(requestOptions)
                    .B0(value);
        } else {
            requestOptions = ((GlideOptions) l())
                    .B0(value);
        }
        return this;
    }
}
