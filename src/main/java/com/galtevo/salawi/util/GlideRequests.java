/*
 * RequestManager subtype that makes every request builder a GlideRequest and every stored option
 * set a GlideOptions. GlideApp hands it out, and both adapters start their image loads from it.
 */
package com.galtevo.salawi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide,
                  Lifecycle lifecycle,
                  RequestManagerTreeNode requestManagerTreeNode,
                  Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    // Wraps plain request options in GlideOptions before applying them.
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        super.setRequestOptions(requestOptions instanceof GlideOptions ? requestOptions : new GlideOptions().apply(requestOptions));
    }

    // Every as(Class) call builds a GlideRequest, so the inherited paths also return one.
    @Override
    public<ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> c) {
        // Hands over this manager's glide and context and the manager itself, so the builder's
        // requests are tracked by this manager.
        return new GlideRequest<ResourceType>(glide, this, c, context);
    }

    public GlideRequest<Bitmap> asBitmap() {
        // asBitmap and asDrawable reach the as override, so these casts hold.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    public GlideRequest<Drawable> load(Integer resourceId) {
        // Load on the manager starts from asDrawable, which is why the result is a Drawable
        // request; VideoAdapter uses both overloads.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }
}
