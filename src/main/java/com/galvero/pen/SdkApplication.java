/*
 * Stores each constructed Application in a static field, so getContext can supply a Context
 * anywhere; it is null before construction.
 */
package com.galvero.pen;

import android.app.Application;
import android.content.Context;

public class SdkApplication extends Application {
    public static SdkApplication instance;

    public SdkApplication() { instance = this; }

    public static Context getContext() {
        return instance;
    }
}
