package com.galtevo.salawi.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default fonts with a font from the assets, so every view that
 * asks for that family gets the bundled font.
 */
public final class TypefaceOverrider {

    public static void overrideFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        // The asset is loaded before the field lookup, so a missing font fails here whatever field
        // name is passed.
        Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            // The receiver is null because the field is static.
            field.set(null, font);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A wrong field name is only printed, and the default font stays.
            e.printStackTrace();
        }
    }
}
