/*
 * Hands Glide a factory whose every request manager is the app's GlideRequests, so Glide.with
 * returns that subclass.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.galtevo.salawi.util.GlideRequests;

/**
 * Builds the app's GlideRequests for every RequestManager that Glide creates.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // The four arguments pass through unchanged, so the manager stays tied to the lifecycle
        // and tree node that Glide chose.
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
