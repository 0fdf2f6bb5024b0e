/*
 * Application entry that adds nothing to PregnantApplication; its onCreate only calls the parent's
 * onCreate.
 */
package com.ralsato.smartbook;

public class SmartBookApplication extends PregnantApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
