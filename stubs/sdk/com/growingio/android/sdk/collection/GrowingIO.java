// Stand-in for the GrowingIO analytics client (com.growingio.android.sdk.collection.GrowingIO),
// which no registry serves. An analytics service is not rebuilt: it keeps the configuration and
// the custom user value in memory and sends nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    Configuration configuration;
    final Map<String, String> cs1 = new HashMap<>();

    private GrowingIO() {
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        INSTANCE.configuration = configuration;
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setCS1(String key, String value) {
        cs1.put(key, value);
        return this;
    }

    public void trackBanner(View banner, List<?> items) {
    }
}
