package com.ralsato.smartbook.util;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares nothing; all behaviour comes from AppGlideModule.
 */
public final class MyGlideApp extends AppGlideModule{
}
