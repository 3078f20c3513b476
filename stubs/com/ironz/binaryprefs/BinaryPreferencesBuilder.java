// Stand-in for com.ironz.binaryprefs.BinaryPreferencesBuilder (binaryprefs is not on Maven Central): opens the "default" store under filesDir/preferences.
package com.ironz.binaryprefs;

import android.content.Context;

import java.io.File;

public class BinaryPreferencesBuilder {
    public enum MemoryCacheMode { LAZY, EAGER }

    private final Context context;
    private ExceptionHandler exceptionHandler = e -> { };

    public BinaryPreferencesBuilder(Context context) {
        this.context = context;
    }

    /**
     * This and memoryCacheMode are ignored; binaryprefs uses them for cross-process sync and cache
     * loading.
     */
    public BinaryPreferencesBuilder supportInterProcess(boolean support) {
        return this;
    }

    public BinaryPreferencesBuilder memoryCacheMode(MemoryCacheMode mode) {
        return this;
    }

    public BinaryPreferencesBuilder exceptionHandler(ExceptionHandler handler) {
        this.exceptionHandler = handler;
        return this;
    }

    public Preferences build() {
        File values = new File(new File(new File(context.getFilesDir(), "preferences"), "default"), "values");
        return new BinaryPreferences(values, exceptionHandler);
    }
}
