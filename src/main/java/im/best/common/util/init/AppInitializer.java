package im.best.common.util.init;

import im.best.settings.AppConfig;

import java.io.File;

/**
 * Makes the app's storage folders once storage may be written. The camera screens call init on
 * each start, because the folders made at launch are missing while the storage permission was
 * not yet granted.
 */
public class AppInitializer {
    private static AppInitializer instance;

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    /**
     * Creates AppConfig.storageDir and its temp folder when they do not exist. Does nothing
     * before BestApplication has set storageDir.
     */
    public void init() {
        if (AppConfig.storageDir == null) {
            return;
        }
        File dir = new File(AppConfig.storageDir + AppConfig.tempDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
