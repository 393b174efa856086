package com.galtevo.salawi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.b.a.d.h;
import com.b.a.d.m;
import com.b.a.e_2;
import com.b.a.k;
import com.b.a.l;

/**
 * Request manager whose typed methods return GlideRequest. The constructor only passes its
 * arguments through.
 */
public class GlideRequests extends l {
    public GlideRequests(e_2 glide,
                  h lifecycle,
                  m requestManagerTreeNode,
                  Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    // Wraps plain request options in GlideOptions before applying them.
    @Override
    protected void a(com.b.a.g.e requestOptions) {
        super.a(requestOptions instanceof GlideOptions ? requestOptions : new GlideOptions().apply(requestOptions));
    }

    @Override
    public k g() {
        return (k<Drawable>) super.g();
    }

    @Override
    public k f() {
        return (k<Bitmap>) super.f();
    }

    @Override
    public k a(Integer integer) { return (k<Drawable>) super.a(integer); }

    @Override
    public k a(String s) { return (k<Drawable>) super.a(s); }

    @Override
    public k a(Class c) {
        // Every a(Class) call is routed to as(), so the inherited paths also build GlideRequest
        // instances.
        return as(c);
    }

    public<ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> c) {
        return new GlideRequest<ResourceType>(a, this, c, b);
    }

    /**
     * The cast relies on the inherited call producing a GlideRequest.
     */
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.f();
    }

    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.g();
    }

    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest<Drawable>) super.a(resourceId);
    }

    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.a(string);
    }
}
