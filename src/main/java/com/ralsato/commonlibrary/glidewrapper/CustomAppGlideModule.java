/*
 * Configures Glide for the whole app: a 10 MiB (10485760-byte) in-memory resource cache, and no
 * scanning of the manifest for older module declarations.
 */
package com.ralsato.commonlibrary.glidewrapper;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public final class CustomAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {
    	builder.setMemoryCache(new LruResourceCache(10485760L));//内置缓存大小
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}
