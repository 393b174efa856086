/*
 * RequestOptions subtype used wherever GlideRequests and GlideRequest store options, so
 * placeholder and circleCrop chains stay typed. The casts hold because the inherited methods hand
 * back this object or a clone of it, and both keep the runtime type GlideOptions.
 */
package com.galtevo.salawi.util;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each method calls the inherited one and casts the result back, so option chains keep the
 * GlideOptions type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    public final GlideOptions copy() {
        // super.clone keeps the runtime class, so the result is a GlideOptions.
        return (GlideOptions) super.clone();
    }

    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    public final GlideOptions circleCrop() {
        // AppAdapter reaches this through GlideRequest.circleCrop to round its thumbnails.
        return (GlideOptions) super.circleCrop();
    }

    public final GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    /**
     * Glide rejects values outside 0 to 1 with an IllegalArgumentException; 0.5 loads at half the
     * target size.
     */
    public final GlideOptions sizeMultiplier(float value) {
        return (GlideOptions) super.sizeMultiplier(value);
    }

    public final GlideOptions placeholder(int value) {
        return (GlideOptions) super.placeholder(value);
    }

    /**
     * Sizes are in pixels and replace the target view's measured size.
     */
    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    public final GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    public final <T> GlideOptions set(Option<T> option, T value) {
        return (GlideOptions) super.set(option, value);
    }

    public final GlideOptions transform(Transformation<Bitmap> value) {
        return (GlideOptions) super.transform(value);
    }

    /**
     * Merges the given options into this one; GlideRequest and GlideRequests use it to carry
     * existing settings into a new GlideOptions.
     */
    public final GlideOptions apply(RequestOptions toApply) {
        return (GlideOptions) super.apply(toApply);
    }

    public final GlideOptions signature(Key value) {
        return (GlideOptions) super.signature(value);
    }

    public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideOptions format(DecodeFormat value) {
        return (GlideOptions) super.format(value);
    }

    public final GlideOptions decode(Class<?> clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    /**
     * With true, a load that is not already cached fails instead of fetching the source.
     */
    public final GlideOptions onlyRetrieveFromCache(boolean value) {
        return (GlideOptions) super.onlyRetrieveFromCache(value);
    }

    public final GlideOptions skipMemoryCache(boolean value) {
        return (GlideOptions) super.skipMemoryCache(value);
    }

    @Override
    public GlideOptions clone() {
        // Routed through copy so clone also returns GlideOptions.
        return copy();
    }
}
