/*
 * RequestBuilder subtype that GlideRequests creates for every load, so load, placeholder and
 * circleCrop can be chained and still return GlideRequest. The two option methods store their
 * settings as GlideOptions in the inherited requestOptions field, then return the same builder.
 */
package com.galtevo.salawi.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

    /**
     * Package-private, so only code in this package, such as GlideRequests.as, builds one.
     */
    GlideRequest(Glide glide, RequestManager requestManager,
                 Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        return copy();
    }

    public GlideRequest<TranscodeType> apply(RequestOptions options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    public GlideRequest<TranscodeType> load(Integer resourceId) {
        // RequestBuilder.load returns this builder, so the cast holds.
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    public GlideRequest<TranscodeType> load(String url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    public GlideRequest<TranscodeType> placeholder(
            int resourceId) {

        // If the current options are already GlideOptions, they are reused. Otherwise they are
        // copied into new GlideOptions, so earlier settings are kept. The result replaces requestOptions,
        // and the same request is returned.
        requestOptions =
                (getMutableOptions() instanceof GlideOptions
                        ? ((GlideOptions) getMutableOptions()).placeholder(resourceId)
                        : new GlideOptions().apply(requestOptions).placeholder(resourceId));
        return this;
    }

    public GlideRequest<TranscodeType> circleCrop() {
        // Uses the same reuse-or-wrap step as placeholder; AppAdapter chains it after placeholder
        // to crop thumbnails to a circle.
        requestOptions =
                (getMutableOptions() instanceof GlideOptions
                        ? ((GlideOptions) getMutableOptions()).circleCrop()
                        : new GlideOptions().apply(requestOptions).circleCrop());
        return this;
    }

    public GlideRequest<TranscodeType> copy() {
        // super.clone keeps the runtime class, so the copy is a GlideRequest and clone can route
        // through here.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
