/*
 * Fluent options type layered on the superclass Wa.i_2. Every instance method here forwards to the
 * inherited method with the same signature and casts the result to ActionRequest, so call chains
 * keep this concrete type. The static factories each start from a new ActionRequest and apply one
 * setting, giving one-call entry points. Six parameterless factories instead hand out shared
 * instances kept in static fields: each is built on the first call with one setting followed by
 * tr(), and that same object is returned on every later call. AdapterClassMap turns any other
 * options object into this class before passing it to its superclass.
 */
package com.unity3d.sdk.core;

import Ha.s_2;

import Pa.p_2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.k_2;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.n_2;

public final class ActionRequest extends Wa.i_2 implements Cloneable {
    /**
     * These are cache slots for the shared instances returned by the parameterless factories. Each
     * stays null until its factory's first call and is then reused by all later calls, so a caller
     * never gets a private copy from those factories.
     */
    private static ActionRequest centerCropOptions;
    private static ActionRequest centerInsideOptions;
    private static ActionRequest urOptions;
    private static ActionRequest yrOptions;
    private static ActionRequest wrOptions;
    private static ActionRequest xrOptions;

    /**
     * A new instance is made on every call, so chaining on the result cannot affect what any other
     * caller holds. The flag is passed unchanged to ya.
     */
    @NonNull
    @CheckResult
    public static ActionRequest ofBoolean(boolean flag) {
        return new ActionRequest().ya(flag);
    }

    /**
     * The FloatRange annotation marks 0 to 1 as the intended range for lint only. Nothing here
     * checks it at runtime, so a value such as 1.5 reaches C as given.
     */
    @NonNull
    @CheckResult
    public static ActionRequest ofFloat(@FloatRange(from = 0, to = 1) float f_2) {
        return new ActionRequest().C(f_2);
    }

    @NonNull
    @CheckResult
    public static ActionRequest ofClass(@NonNull Class<?> clazz) {
        return new ActionRequest().G(clazz);
    }

    /**
     * The IntRange annotation limits 0 to 100 for lint only. An argument such as 150 still reaches
     * Eb unchanged.
     */
    @NonNull
    @CheckResult
    public static ActionRequest ofPercent(@IntRange(from = 0, to = 100) int i_2) {
        return new ActionRequest().Eb(i_2);
    }

    @NonNull
    @CheckResult
    public static ActionRequest ofErrorRes(@DrawableRes int resId) {
        return new ActionRequest().error(resId);
    }

    @NonNull
    @CheckResult
    public static ActionRequest ofInt(int i_2) {
        return new ActionRequest().Gb(i_2);
    }

    @NonNull
    @CheckResult
    public static ActionRequest ofPlaceholderRes(@DrawableRes int resId) {
        return new ActionRequest().placeholder(resId);
    }

    /**
     * Only lint enforces the lower bound of 0. A negative argument is forwarded to F as is.
     */
    @NonNull
    @CheckResult
    public static ActionRequest ofSize(@IntRange(from = 0) int i_2) {
        return new ActionRequest().F(i_2);
    }

    /**
     * The arguments go to L in the same order, width first and then height.
     */
    @NonNull
    @CheckResult
    public static ActionRequest ofDimensions(int width, int height) {
        return new ActionRequest().L(width, height);
    }

    /**
     * Takes a long, unlike the int-based factories. The lower bound of 0 is a lint hint only, and
     * the value is forwarded to Y unchanged.
     */
    @NonNull
    @CheckResult
    public static ActionRequest ofDuration(@IntRange(from = 0) long j_2) {
        return new ActionRequest().Y(j_2);
    }

    @NonNull
    @CheckResult
    public static ActionRequest ofCenterCrop() {
        // This is lazy initialization. The first call builds an instance, applies centerCrop and
        // then tr, and stores the result of tr. Every later call returns that stored object, so
        // ofCenterCrop() == ofCenterCrop() holds after the first call.
        if (centerCropOptions == null) {
            centerCropOptions = new ActionRequest().centerCrop().tr();
        }
        return centerCropOptions;
    }

    /**
     * The with overloads are chosen at compile time by argument type: s_2, p_2, b_2, Option with
     * value, or k_2. Each one applies the matching a overload to a fresh instance.
     */
    @NonNull
    @CheckResult
    public static ActionRequest with(@NonNull s_2 priority) {
        return new ActionRequest().a(priority);
    }

    @NonNull
    @CheckResult
    public static ActionRequest ofCenterInside() {
        // This uses the same lazy caching as ofCenterCrop, but with centerInside as the setting
        // before tr.
        if (centerInsideOptions == null) {
            centerInsideOptions = new ActionRequest().centerInside().tr();
        }
        return centerInsideOptions;
    }

    @NonNull
    @CheckResult
    public static ActionRequest withTransform(@NonNull Transformation<Bitmap> transformation) {
        return new ActionRequest().b(transformation);
    }

    @NonNull
    @CheckResult
    public static ActionRequest ofUr() {
        // Same lazy caching, with ur applied before tr.
        if (urOptions == null) {
            urOptions = new ActionRequest().ur().tr();
        }
        return urOptions;
    }

    @NonNull
    @CheckResult
    public static ActionRequest withCompressFormat(@NonNull Bitmap.CompressFormat format) {
        return new ActionRequest().c(format);
    }

    @NonNull
    @CheckResult
    public static ActionRequest ofYr() {
        // Same lazy caching, with yr applied before tr.
        if (yrOptions == null) {
            yrOptions = new ActionRequest().yr().tr();
        }
        return yrOptions;
    }

    @NonNull
    @CheckResult
    public static ActionRequest ofWr() {
        // Same lazy caching, with wr applied before tr.
        if (wrOptions == null) {
            wrOptions = new ActionRequest().wr().tr();
        }

        return wrOptions;
    }

    @NonNull
    @CheckResult
    public static ActionRequest ofXr() {
        // Same lazy caching, with xr applied before tr.
        if (xrOptions == null) {
            xrOptions = new ActionRequest().xr().tr();
        }
        return xrOptions;
    }

    @NonNull
    @CheckResult
    public static ActionRequest withDecodeFormat(@NonNull n_2 format) {
        return new ActionRequest().g(format);
    }

    /**
     * A null drawable is allowed by the annotation and is passed on as is to error(Drawable).
     */
    @NonNull
    @CheckResult
    public static ActionRequest withErrorDrawable(@Nullable Drawable drawable) {
        return new ActionRequest().error(drawable);
    }

    @NonNull
    @CheckResult
    public static ActionRequest withPlaceholderDrawable(@Nullable Drawable drawable) {
        return new ActionRequest().placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public static ActionRequest with(@NonNull p_2 downsampleStrategy) {
        return new ActionRequest().a(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    public static ActionRequest with(@NonNull b_2 key) {
        return new ActionRequest().a(key);
    }

    /**
     * The type parameter T ties the value type to the option's type at compile time. A mismatched
     * pair does not compile.
     */
    @CheckResult
    @NonNull
    public static <T> ActionRequest with(@NonNull Option<T> option, @NonNull T value) {
        return new ActionRequest().a(option, value);
    }

    @CheckResult
    @NonNull
    public static ActionRequest with(@NonNull k_2 other) {
        return new ActionRequest().a(other);
    }

    /**
     * This override and those that follow call the inherited method and narrow its return type
     * with a cast. The cast assumes the inherited method returns an ActionRequest; any other
     * object would raise ClassCastException here.
     */
    @CheckResult
    @NonNull
    @Override
    public ActionRequest xa(boolean isAppIntro) {
        return (ActionRequest) super.xa(isAppIntro);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest ya(boolean isDynamicResId) {
        return (ActionRequest) super.ya(isDynamicResId);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest Aa(boolean skipCache) {
        return (ActionRequest) super.Aa(skipCache);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest za(boolean flag) {
        return (ActionRequest) super.za(flag);
    }

    /**
     * This int overload takes a drawable resource id. The Drawable overload further down accepts
     * an object or null instead.
     */
    @CheckResult
    @NonNull
    @Override
    public ActionRequest error(@DrawableRes int errorId) {
        return (ActionRequest) super.error(errorId);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest placeholder(@DrawableRes int placeholderId) {
        return (ActionRequest) super.placeholder(placeholderId);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest Fb(@DrawableRes int errorId) {
        return (ActionRequest) super.Fb(errorId);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest C(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (ActionRequest) super.C(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest Eb(@IntRange(from = 0, to = 100) int compressionQuality) {
        return (ActionRequest) super.Eb(compressionQuality);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest F(@IntRange(from = 0) int timeout) {
        return (ActionRequest) super.F(timeout);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest G(@NonNull Class<?> clazz) {
        return (ActionRequest) super.G(clazz);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest Gb(int size) {
        return (ActionRequest) super.Gb(size);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest L(int width, int height) {
        return (ActionRequest) super.L(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest error(@Nullable Drawable errorDrawable) {
        return (ActionRequest) super.error(errorDrawable);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest placeholder(@Nullable Drawable placeholderDrawable) {
        return (ActionRequest) super.placeholder(placeholderDrawable);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest i(@Nullable Drawable errorPlaceholder) {
        return (ActionRequest) super.i(errorPlaceholder);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest Y(@IntRange(from = 0) long seconds) {
        return (ActionRequest) super.Y(seconds);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest b(@Nullable Resources.Theme theme) {
        return (ActionRequest) super.b(theme);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest wr() {
        return (ActionRequest) super.wr();
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest vr() {
        return (ActionRequest) super.vr();
    }

    /**
     * Unlike the other overrides, this ignores the value returned by super and returns this. The
     * caller therefore always gets back the very instance it locked.
     */
    @NonNull
    @Override
    public ActionRequest lock() {
        super.lock();
        return this;
    }

    /**
     * Neither this method nor lock carries CheckResult, so calling either one without using the
     * result raises no lint warning.
     */
    @NonNull
    @Override
    public ActionRequest tr() {
        return (ActionRequest) super.tr();
    }

    @NonNull
    @CheckResult
    @Override
    public ActionRequest ur() {
        return (ActionRequest) super.ur();
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest centerCrop() {
        return (ActionRequest) super.centerCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest Tr() {
        return (ActionRequest) super.Tr();
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest centerInside() {
        return (ActionRequest) super.centerInside();
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest Ur() {
        return (ActionRequest) super.Ur();
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest yr() {
        return (ActionRequest) super.yr();
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest Vr() {
        return (ActionRequest) super.Vr();
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest Wr() {
        return (ActionRequest) super.Wr();
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest xr() {
        return (ActionRequest) super.xr();
    }

    /**
     * This accepts any Wa.a_2 whatever its type argument. AdapterClassMap.c relies on it when it
     * wraps an options object that is not an ActionRequest.
     */
    @CheckResult
    @NonNull
    @Override
    public ActionRequest a(@NonNull Wa.a_2<?> other) {
        return (ActionRequest) super.a(other);
    }

    /**
     * The cast assumes the inherited clone returns an object of this runtime class.
     */
    @CheckResult
    @Override
    public ActionRequest clone() {
        return (ActionRequest) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public <T> ActionRequest a(@NonNull Option<T> option, @NonNull T value) {
        return (ActionRequest) super.a(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest g(@NonNull n_2 format) {
        return (ActionRequest) super.g(format);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest a(@NonNull p_2 strategy) {
        return (ActionRequest) super.a(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest a(@NonNull s_2 priority) {
        return (ActionRequest) super.a(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest a(@NonNull b_2 key) {
        return (ActionRequest) super.a(key);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest a(@NonNull k_2 other) {
        return (ActionRequest) super.a(other);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest c(@NonNull Bitmap.CompressFormat format) {
        return (ActionRequest) super.c(format);
    }

    /**
     * Java allows SafeVarargs only on final, static or private methods, which is why this varargs
     * override is final. The array is passed straight to super, and Deprecated marks the method
     * without changing that behavior.
     */
    @SafeVarargs
    @Deprecated
    @CheckResult
    @NonNull
    @Override
    public final ActionRequest b(@NonNull Transformation<Bitmap>... transformations) {
        return (ActionRequest) super.b(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest b(@NonNull Transformation<Bitmap> transformation) {
        return (ActionRequest) super.b(transformation);
    }

    /**
     * The type parameter Y ties the resource class to the transformation's type, so a
     * transformation can only be paired with a resource class it fits.
     */
    @CheckResult
    @NonNull
    @Override
    public <Y> ActionRequest b(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (ActionRequest) super.b(resourceClass, transformation);
    }

    /**
     * Like the varargs b, this must be final for SafeVarargs to compile.
     */
    @SafeVarargs
    @CheckResult
    @NonNull
    @Override
    public final ActionRequest a(@NonNull Transformation<Bitmap>... transformations) {
        return (ActionRequest) super.a(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public ActionRequest a(@NonNull Transformation<Bitmap> transformation) {
        return (ActionRequest) super.a(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> ActionRequest a(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (ActionRequest) super.a(resourceClass, transformation);
    }
}
