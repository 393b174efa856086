/*
 * Entry points that return Glide's request manager cast to GlideRequests, for a context or a
 * support fragment.
 */
package com.galtevo.salawi.util;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

public final class GlideApp {

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    static public GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
