package com.ralsato.commonlibrary.glidewrapper;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.bm;
import unnamed.cm;
import unnamed.dm;
import unnamed.gm;
import unnamed.nm;
import unnamed.qi;
import unnamed.vl;

public class CustomBaseGlideUrlLoader extends nm<String> {
    public final static bm<String, vl> urlCache = new bm<>(150L);
    public static final Pattern PATTERN = Pattern.compile("__w-((?:-?\\d+)+)__");

    public CustomBaseGlideUrlLoader(cm<vl, InputStream> urlLoader, bm<String, vl> cache) {
        super(urlLoader, cache);
    }

    @Override
    public String getUrl(String s, int i, int i1, qi decodeOptions) {
        Matcher m = PATTERN.matcher(s);
        if (m.find()) {
            int size = 0;
            String[] sp = m.group(1).split("-");
            for (String p : sp) {
                size = Integer.parseInt(p);
                if (size >= i) {
                    break;
                }
            }
            if (size > 0) {
                s = m.replaceFirst("w" + size);
            }
        }
        return s;
    }

    @Override
    public boolean handles(String url) {
        return true;
    }

    public static class Factory implements dm<String, InputStream> {
        @Override
        public cm<String, InputStream> build(gm multiFactory) {
            return new CustomBaseGlideUrlLoader(multiFactory.a(vl.class, InputStream.class), urlCache);
        }

        public void teardown() {

        }
    }
}
