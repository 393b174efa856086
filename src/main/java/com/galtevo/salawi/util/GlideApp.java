package com.galtevo.salawi.util;

import android.content.Context;
import android.support.v4.app.i;

import com.b.a.e_2;

/**
 * Static entry points that cast the result to GlideRequests, so callers get the typed load and
 * option helpers.
 */
public final class GlideApp {

    public static GlideRequests with(Context context) {
        return (GlideRequests) e_2.b(context);
    }

    static public GlideRequests with(i fragment) {
        return (GlideRequests) e_2.a(fragment);
    }
}
