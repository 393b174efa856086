package com.galtevo.salawi.util;

import android.graphics.Bitmap;

import com.b.a.c.d.a.j;
import com.b.a.c.h;
import com.b.a.c.i;
import com.b.a.c.m;
import com.b.a.i_2;

/**
 * Each named method calls the inherited one and casts the result back, so option chains keep the
 * GlideOptions type. The named methods call super, which avoids endless recursion with the
 * overrides below.
 */
public final class GlideOptions extends com.b.a.g.e implements Cloneable {

    public final GlideOptions copy() {
        return (GlideOptions) super.a();
    }

    public final GlideOptions centerCrop() {
        return (GlideOptions) super.d();
    }

    public final GlideOptions fitCenter() {
        return (GlideOptions) super.e();
    }

    public final GlideOptions centerInside() {
        return (GlideOptions) super.f();
    }

    public final GlideOptions circleCrop() {
        return (GlideOptions) super.g();
    }

    public final GlideOptions dontTransform() {
        return (GlideOptions) super.h();
    }

    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.i();
    }

    public final GlideOptions sizeMultiplier(float value) {
        return (GlideOptions) super.a(value);
    }

    /**
     * placeholder, sizeMultiplier and useCache all reach inherited a() overloads, told apart only
     * by their int, float or boolean argument.
     */
    public final GlideOptions placeholder(int value) {
        return (GlideOptions) super.a(value);
    }

    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.a(width, height);
    }

    public final GlideOptions downsample(j strategy) {
        return (GlideOptions) super.a(strategy);
    }

    public final <T> GlideOptions set(i<T> option, T value) {
        return (GlideOptions) super.a(option, value);
    }

    public final GlideOptions transform(m<Bitmap> value) {
        return (GlideOptions) super.a(value);
    }

    public final GlideOptions apply(com.b.a.g.e toApply) {
        return (GlideOptions) super.a(toApply);
    }

    public final GlideOptions signature(i_2 value) {
        return (GlideOptions) super.a(value);
    }

    public final GlideOptions diskCacheStrategy(com.b.a.c.b.i strategy) {
        return (GlideOptions) super.b(strategy);
    }

    public final GlideOptions decodeFormat(com.b.a.c.h value) {
        return (GlideOptions) super.b(value);
    }

    public final GlideOptions resourceClass(Class<?> clazz) {
        return (GlideOptions) super.b(clazz);
    }

    public final GlideOptions useCache(boolean value) {
        return (GlideOptions) super.a(value);
    }

    public final GlideOptions skipMemory(boolean value) {
        return (GlideOptions) super.b(value);
    }

    /**
     * These overrides route calls made through the base type back to the named methods, so those
     * calls also return GlideOptions.
     */
    @Override
    public com.b.a.g.e a() {
        return copy();
    }

    @Override
    public com.b.a.g.e a(float value) {
        return sizeMultiplier(value);
    }

    @Override
    public com.b.a.g.e a(int value) {
        return placeholder(value);
    }

    @Override
    public com.b.a.g.e a(int width, int height) {
        return override(width, height);
    }

    @Override
    public com.b.a.g.e a(j strategy) {
        return downsample(strategy);
    }

    @Override
    public com.b.a.g.e a(i option, Object value) {
        return set(option, value);
    }

    @Override
    public com.b.a.g.e a(m value) {
        return transform(value);
    }

    @Override
    public com.b.a.g.e a(com.b.a.g.e toApply) {
        return apply(toApply);
    }

    @Override
    public com.b.a.g.e a(i_2 value) {
        return signature(value);
    }

    @Override
    public com.b.a.g.e a(boolean value) {
        return useCache(value);
    }

    @Override
    public com.b.a.g.e b(com.b.a.c.b.i strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public com.b.a.g.e b(h value) {
        return decodeFormat(value);
    }

    @Override
    public com.b.a.g.e b(Class clazz) {
        return resourceClass(clazz);
    }

    @Override
    public com.b.a.g.e b(boolean value) {
        return skipMemory(value);
    }

    /**
     * Returns copy(), so clone and copy give the same result.
     */
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public com.b.a.g.e d() {
        return centerCrop();
    }

    @Override
    public com.b.a.g.e e() {
        return fitCenter();
    }

    @Override
    public com.b.a.g.e f() {
        return centerInside();
    }

    @Override
    public com.b.a.g.e g() {
        return circleCrop();
    }

    @Override
    public com.b.a.g.e h() {
        return dontTransform();
    }

    @Override
    public com.b.a.g.e i() {
        return dontAnimate();
    }
}
