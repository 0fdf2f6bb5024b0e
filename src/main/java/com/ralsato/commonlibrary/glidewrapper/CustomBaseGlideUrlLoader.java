/*
 * Glide model loader for String URLs that rewrites a size marker in the URL to the smallest listed
 * width covering the target width. It then loads the result as a GlideUrl through Glide's stream
 * loader, using a 150-entry model cache shared by every loader the factory builds.
 */
package com.ralsato.commonlibrary.glidewrapper;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

public class CustomBaseGlideUrlLoader extends BaseGlideUrlLoader<String> {
    public final static ModelCache<String, GlideUrl> urlCache = new ModelCache<>(150L);
    public static final Pattern PATTERN = Pattern.compile("__w-((?:-?\\d+)+)__");

    public CustomBaseGlideUrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader, ModelCache<String, GlideUrl> cache) {
        super(urlLoader, cache);
    }

    @Override
    public String getUrl(String url, int width, int i1, Options decodeOptions) {
        Matcher m = PATTERN.matcher(url);
        if (m.find()) {
            int size = 0;
            String[] sp = m.group(1).split("-");
            for (String p : sp) {
                size = Integer.parseInt(p);
                if (size >= width) {
                    break;
                }
            }
            if (size > 0) {
                url = m.replaceFirst("w" + size);
            }
        }
        return url;
    }

    @Override
    public boolean handles(String url) {
        // Claims every String, so this loader takes all String models it is offered.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new CustomBaseGlideUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class), urlCache);
        }

        public void teardown() {

        }
    }
}
