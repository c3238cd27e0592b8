/*
 * Application entry point that sets up the camera, analytics and chat SDKs, loads per-environment
 * endpoints into AppConfig, creates storage folders, and keeps a static stack of open BaseActivity
 * instances for app-wide navigation. onCreate stores the singleton first, then initialises the
 * SDKs in order before reading app.properties, whose keys are prefixed by environment (qa., bate.,
 * prd.). Activities register through addActivity, and the finish, return-to-main and logout
 * methods walk that stack in insertion order.
 */
package im.best.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import im.best.settings.AppConfig;
import im.best.settings.Prefs;
import im.best.model.UserSession;
import im.best.ui.base.BaseActivity;
import im.best.ui.camera.tutucamera.CameraLauncher;
import im.best.ui.login.activity.LoginActivity;
import im.best.ui.mainview.activity.MainViewActivity;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;
import java.util.Stack;

import org.lasque.tusdk.core.TuSdk;

public class BestApplication extends Application {

    private static BestApplication instance;
    private static String versionName;

    public static boolean initialized = false;

    /**
     * Created lazily by addActivity; the navigation methods read it without a null check, so they
     * expect at least one activity to have been added.
     */
    private static Stack<BaseActivity> activityStack;
    /**
     * 当程序启动的时候
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that getInstance, and with it Prefs.getPrefs, works
        // during the rest of start-up.
        instance = this;

        //Set TuSDK initialization application context
        //设置并初始化 TuSDK 应用上下文
        TuSdk.enableDebugLog(false);
        TuSdk.init(this.getApplicationContext(), "YOUR_TUSDK_APP_KEY");

        // init growingio
        new Thread(new AnalyticsStarter(this)).run();

        //初始化环信客户端
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        EMClient.getInstance().init(this, options);
        EMClient.getInstance().setDebugMode(false);

        // 获取当前app的版本号
        String pkName = this.getPackageName();
        try {
            // If the package lookup fails, versionName stays null.
            versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 加载app.properties配置文件，并生成目录
        Properties props = new Properties();
        try {
            int environment = AppConfig.environment;
            // If this or any later step throws, the catch at the end skips the remaining endpoint
            // and folder setup, so AppConfig keeps its defaults plus whatever was assigned before
            // the failure.
            InputStream inputStream = this.getResources().getAssets().open("app.properties");
            try {
                props.load(inputStream);
            } finally {
                inputStream.close();
            }
            String urlPianme = "";
            String ipPianme = "";		//环境变量，0：测试环境；1：线上环境；2：线上测试环境
            String cdnBucketPianme = "";
            String urlRedirectPianme = "";
            String ipRedirectPianme = "";
            String urlPushPianme = "";
            String ipPushPianme = "";
            String urlCdnPianme = "";
            // The branches only choose key names, and the values are looked up together
            // afterwards. An environment other than 0, 1 or 2 leaves every key name empty.
            if(environment == 0){
                urlPianme = "qa.server.url";
                ipPianme = "qa.server.ip";
                cdnBucketPianme = "qa.cdn.bucket";
                urlRedirectPianme = "qa.redirect.url";
                ipRedirectPianme = "qa.redirect.ip";
                urlPushPianme = "qa.push.url";
                ipPushPianme = "qa.push.ip";
                urlCdnPianme = "qa.cdn.url";
            }else if(environment == 2){
                urlPianme = "bate.server.url";
                ipPianme = "bate.server.ip";
                cdnBucketPianme = "bate.cdn.bucket";
                urlRedirectPianme = "bate.redirect.url";
                ipRedirectPianme = "bate.redirect.ip";
                urlPushPianme = "bate.push.url";
                ipPushPianme = "bate.push.ip";
                urlCdnPianme = "bate.cdn.url";
            }else if(environment == 1){
                urlPianme = "prd.server.url";
                ipPianme = "prd.server.ip";
                cdnBucketPianme = "prd.cdn.bucket";
                urlRedirectPianme = "prd.redirect.url";
                ipRedirectPianme = "prd.redirect.ip";
                urlPushPianme = "prd.push.url";
                ipPushPianme = "prd.push.ip";
                urlCdnPianme = "prd.cdn.url";
            }
            // getProperty returns null for a key missing from the file, so a missing entry
            // replaces the empty-string default with null.
            AppConfig.serverUrl = props.getProperty(urlPianme);
            AppConfig.serverIp = props.getProperty(ipPianme);
            AppConfig.cdnBucket = props.getProperty(cdnBucketPianme);
            AppConfig.redirectUrl = props.getProperty(urlRedirectPianme);
            AppConfig.redirectIp = props.getProperty(ipRedirectPianme);
            AppConfig.pushUrl = props.getProperty(urlPushPianme);
            AppConfig.pushIp = props.getProperty(ipPushPianme);
            AppConfig.cdnUrl = props.getProperty(urlCdnPianme);
            // Takes the environment prefix from the server-url key up to and including the first
            // dot: for "prd.server.url" indexOf gives 3, so the prefix is "prd." and the key
            // becomes "prd.upload.url". With an empty key name, indexOf gives -1 and the prefix is
            // empty.
            String prefix = urlPianme.substring(0, urlPianme.indexOf('.') + 1);
            AppConfig.uploadUrl = props.getProperty(prefix + "upload.url");
            // Unlike the other lookups, keeps the current AppConfig.wechatUrl when the key is
            // absent.
            AppConfig.wechatUrl = props.getProperty(prefix + "wechat.url", AppConfig.wechatUrl);

            Log.i("url", AppConfig.serverUrl);
            Log.i("ip", AppConfig.serverIp);

            String sdcardPath = Environment.getExternalStorageDirectory().getPath() + "/Best";
            File dir = new File(sdcardPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            AppConfig.storageDir = sdcardPath;

            // tempDirName starts with a slash, so this is the temp folder inside the app folder.
            dir = new File(sdcardPath + AppConfig.tempDirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Log.d("sdcardPath", AppConfig.storageDir);
        } catch (Exception e) {
            Log.d("Error", "properties file load fail");
            e.printStackTrace();
        }
    }

    // 启用MultiDex
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load once onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static BestApplication getInstance() {
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(BaseActivity activity) {
        if (activityStack == null) {
            activityStack = new Stack<BaseActivity>();
        }
        activityStack.add(activity);
    }

    /**
     * finish所有页面
     */
    public void finishAllActivities() {
        // Finishes every non-null entry from oldest to newest, then empties the stack.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Finishes each entry whose concrete class is not exactly MainViewActivity, so a subclass of
     * it is finished too. Unlike finishAllActivities, it leaves the stack contents unchanged.
     */
    public void finishActivitiesExceptMain() {
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i) && !activityStack.get(i).getClass().equals(MainViewActivity.class)) {
                activityStack.get(i).finish();
            }
        }
    }

    /**
     * Acts only on the first MainViewActivity found, opening the camera from it and then finishing
     * the others. If the stack holds no MainViewActivity, nothing happens.
     */
    public void returnToMain() {
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i) && activityStack.get(i).getClass().equals(MainViewActivity.class)) {
                CameraLauncher launcher = new CameraLauncher();
                launcher.openCamera(activityStack.get(i));
                finishActivitiesExceptMain();
                break;
            }
        }
    }

    /*
    * 退出用户登录，回到登录界面
    * */
    public void logoutAndRestart() {
        // Reset before UserSession.logout because Prefs.getPrefs picks the per-user file only
        // while a session exists; after logout this write would go to the default preferences.
        Prefs.setScoreF(0);
        UserSession.logout();

        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        Intent it = new Intent(this, LoginActivity.class);
        // The login screen is started from the application context, not an activity, which Android
        // allows only with FLAG_ACTIVITY_NEW_TASK.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
        activityStack.clear();
    }



    /*
        * 退出用户登录，回到登录界面
        * */
    public void logoutWithError() {
        // Follows the same steps as logoutAndRestart, except that score F is not reset and the
        // login screen receives the extra errorCode set to "1".
        UserSession.logout();
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        Intent it = new Intent(this, LoginActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("errorCode", "1");
        startActivity(it);
        activityStack.clear();
    }
}
