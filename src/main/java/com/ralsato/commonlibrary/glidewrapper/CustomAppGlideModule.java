package com.ralsato.commonlibrary.glidewrapper;

import android.content.Context;

import unnamed.jl;
import unnamed.qp;
import unnamed.sh;

public final class CustomAppGlideModule extends qp {
    @Override
    public void applyOptions(final Context context, final sh builder) {
    	builder.a(new jl(10485760L));//内置缓存大小
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}
