/*
 * Starts GrowingIO analytics for the application and picks the project configuration from
 * AppConfig.environment. Environment 0 uses the QA project and URL scheme, while 1 and 2 share the
 * production ones, and both configurations call useID and trackAllFragments. Any other environment
 * value matches no case, so analytics is not started.
 */
package im.best.app;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;

import im.best.settings.AppConfig;

class AnalyticsStarter implements Runnable {

    /**
     * Passed as the context to GrowingIO.startWithConfiguration.
     */
    final BestApplication application;

    AnalyticsStarter(BestApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        switch (AppConfig.environment) {
            case 0:
                GrowingIO.startWithConfiguration(application,
                        new Configuration("YOUR_GROWINGIO_QA_PROJECT_ID")
                                .setURLScheme("growing.YOUR_GROWINGIO_QA_URL_SCHEME")
                                .useID()
                                .trackAllFragments()
                );
                break;
            case 1:
            case 2:
                GrowingIO.startWithConfiguration(application,
                        new Configuration("YOUR_GROWINGIO_PROJECT_ID")
                                .setURLScheme("growing.YOUR_GROWINGIO_URL_SCHEME")
                                .useID()
                                .trackAllFragments()
                );
                break;
        }
    }
}
