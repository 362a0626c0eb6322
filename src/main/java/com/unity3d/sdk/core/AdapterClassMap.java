/*
 * Glide RequestManager subclass that types every builder it returns as TypedRequestBuilder and
 * every options object it passes on as ActionRequest. The as method constructs TypedRequestBuilder
 * directly. The other builder methods call the inherited version and cast the result, which works
 * only where the inherited path produces a TypedRequestBuilder. The options and listener setters
 * return this, so chains keep the subclass type.
 */
package com.unity3d.sdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;
import java.net.URL;

public class AdapterClassMap extends RequestManager {

    /**
     * All four arguments go to RequestManager unchanged; this subclass adds no state of its own.
     */
    public AdapterClassMap(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Normalizes incoming options before the superclass sees them. An ActionRequest is passed
     * through as is; any other Wa.i_2 is fed through a on a new ActionRequest. Either way, super.c
     * receives an ActionRequest.
     */
    @Override
    protected void c(@NonNull Wa.i_2 requestOptions) {
        super.c(requestOptions instanceof ActionRequest
                ? (ActionRequest) requestOptions
                : new ActionRequest().a(requestOptions));
    }

    /**
     * The cast assumes the inherited method obtains its builder through as, which this class
     * overrides. If it went another way, ClassCastException would be thrown here, and the same
     * holds for every cast builder method below.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Bitmap> Xp() {
        return (TypedRequestBuilder<Bitmap>) super.Xp();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> Yp() {
        return (TypedRequestBuilder<Drawable>) super.Yp();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<File> Zp() {
        return (TypedRequestBuilder<File>) super.Zp();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<GifDrawable> _p() {
        return (TypedRequestBuilder<GifDrawable>) super._p();
    }

    /**
     * Synchronized on this manager for the whole inherited update, like the options overload of b.
     * It returns this rather than the superclass type so chaining continues on AdapterClassMap.
     */
    @NonNull
    @Override
    public synchronized AdapterClassMap a(@NonNull Wa.i_2 requestOptions) {
        super.a(requestOptions);
        return this;
    }

    /**
     * This is the single place where builders are actually constructed. It passes the inherited qD
     * and context together with this manager and the requested resource class.
     */
    @Override
    @CheckResult
    @NonNull
    public <ResourceType> TypedRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new TypedRequestBuilder<>(qD, this, resourceClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<File> bq() {
        return (TypedRequestBuilder<File>) super.bq();
    }

    /**
     * Unlike the load overloads, this returns a File-typed builder for the given model, which may
     * be null.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<File> db(@Nullable Object model) {
        return (TypedRequestBuilder<File>) super.db(model);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> B(@Nullable Object model) {
        return (TypedRequestBuilder<Drawable>) super.B(model);
    }

    /**
     * The listener is handed to super and this is returned for chaining. Unlike the two options
     * overloads, this method is not synchronized.
     */
    @NonNull
    @Override
    public AdapterClassMap b(Wa.h_2<Object> requestListener) {
        super.b(requestListener);
        return this;
    }

    /**
     * The id may be a drawable or a raw resource, as both annotations allow, or null. The result
     * is always a Drawable-typed builder.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (TypedRequestBuilder<Drawable>) super.load(resourceId);
    }

    @NonNull
    @Override
    public synchronized AdapterClassMap b(@NonNull Wa.i_2 requestOptions) {
        super.b(requestOptions);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (TypedRequestBuilder<Drawable>) super.load(bitmap);
    }

    /**
     * The URL overload is deprecated but still forwards. Unlike its siblings it carries no NonNull
     * on the return.
     */
    @Override
    @Deprecated
    @CheckResult
    public TypedRequestBuilder<Drawable> load(@Nullable URL url) {
        return (TypedRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (TypedRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> load(@Nullable String string) {
        return (TypedRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (TypedRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> load(@Nullable File file) {
        return (TypedRequestBuilder<Drawable>) super.load(file);
    }

    /**
     * The byte array is forwarded as the model and may be null.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (TypedRequestBuilder<Drawable>) super.load(model);
    }
}
