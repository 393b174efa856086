package com.galtevo.salawi.util;

import android.content.Context;

import com.b.a.e_2;
import com.b.a.k;
import com.b.a.l;

/**
 * Typed request returned by GlideRequests. load and apply keep the GlideRequest type for chaining.
 */
public class GlideRequest<TranscodeType> extends k<TranscodeType> implements Cloneable{

    GlideRequest(e_2 glide, l requestManager,
                 Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public com.b.a.k b() {
        return copy();
    }

    @Override
    public com.b.a.k a(com.b.a.g.e requestOptions) {
        return (com.b.a.k) super.a(requestOptions);
    }

    @Override
    public com.b.a.k a(Object url) {
        return (com.b.a.k) super.a(url);
    }

    @Override
    public com.b.a.k a(Integer resourceId) {
        return (com.b.a.k) super.a(resourceId);
    }

    @Override
    public com.b.a.k a(String string) {
        return (com.b.a.k) super.a(string);
    }

    @Override
    public Object clone() {
        return copy();
    }

    public GlideRequest<TranscodeType> apply(com.b.a.g.e options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    public GlideRequest<TranscodeType> load(Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.a(resourceId);
    }

    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest<TranscodeType>) super.a(model);
    }

    public GlideRequest<TranscodeType> load(String url) {
        return (GlideRequest<TranscodeType>) super.a(url);
    }

    public GlideRequest<TranscodeType> placeholder(
            int resourceId) {

        // If the current options are already GlideOptions, they are reused. Otherwise they are
        // copied into new GlideOptions, so earlier settings are kept. The result replaces field b,
        // and the same request is returned.
        b =
                (a() instanceof GlideOptions
                        ? ((GlideOptions) a()).placeholder(resourceId)
                        : new GlideOptions().apply(b).placeholder(resourceId));
        return this;
    }

    public GlideRequest<TranscodeType> circleCrop() {
        // Same pattern as placeholder: earlier options are kept, and circle cropping is added on
        // top.
        b =
                (a() instanceof GlideOptions
                        ? ((GlideOptions) a()).circleCrop()
                        : new GlideOptions().apply(b).circleCrop());
        return this;
    }

    /**
     * The cast relies on the inherited call returning a GlideRequest.
     */
    public GlideRequest<TranscodeType> copy() {
        return (GlideRequest<TranscodeType>) super.b();
    }
}
