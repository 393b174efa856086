/*
 * Empty subclass of Glide's AppGlideModule that keeps every default setting.
 */
package com.galtevo.salawi.util;

public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
