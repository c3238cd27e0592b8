// Stand-in for GrowingIO's start-up settings (com.growingio.android.sdk.collection.Configuration),
// which no registry serves. It only holds what the app sets.
package com.growingio.android.sdk.collection;

public class Configuration {

    final String projectId;
    String urlScheme;
    boolean useId;
    boolean trackAllFragments;

    public Configuration(String projectId) {
        this.projectId = projectId;
    }

    public Configuration setURLScheme(String urlScheme) {
        this.urlScheme = urlScheme;
        return this;
    }

    public Configuration useID() {
        useId = true;
        return this;
    }

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }
}
