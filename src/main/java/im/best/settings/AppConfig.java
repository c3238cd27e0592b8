/*
 * Global mutable settings held in static fields: the selected environment, endpoint values that
 * BestApplication.onCreate fills from app.properties, storage paths, a bitmap cache and icon
 * resource arrays.
 */
package im.best.settings;

import android.graphics.Bitmap;

import im.best.R;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    /**
     * Null until BestApplication.onCreate creates the app folder on external storage.
     */
    public static String storageDir;
    /**
     * Appended directly to storageDir, so it keeps its leading slash.
     */
    public static String tempDirName = "/temp";

    public static Map<String, Bitmap> bitmapCache = new HashMap<String,Bitmap>();

    public static boolean enabled = false;
    public static int mode = 1;

    public static long lastUpdate = 0;

    /**
     * Drawable ids indexed by position, so reordering this array or themeIcons changes which icon
     * an index maps to.
     */
    public static int[] emotionIcons = {
            R.drawable.emotion_happy,
            R.drawable.emotion_cool,
            R.drawable.emotion_surprise,
            R.drawable.emotion_cry,
            R.drawable.emotion_angry
    };

    public static int[] themeIcons = {
            R.drawable.theme_heart,
            R.drawable.theme_eating,
            R.drawable.theme_tea,
            R.drawable.theme_shopping,
            R.drawable.theme_home,
            R.drawable.theme_work,
            R.drawable.theme_tv,
            R.drawable.theme_gambling,
            R.drawable.theme_run,
            R.drawable.theme_wine,
            R.drawable.theme_baby,
            R.drawable.theme_pet,
            R.drawable.theme_car,
            R.drawable.theme_girl,
            R.drawable.theme_boy,
            R.drawable.theme_flight
    };

    /**
     * Selects the key set in BestApplication and the analytics project: 0 reads qa. keys, 1 reads
     * prd. keys, and 2 reads bate. keys but shares the production analytics project.
     */
    public static int environment = 1;   // 0:QA 环境;1:生产环境 ;
    public static String serverUrl = "";
    public static String serverIp = "";
    public static String cdnBucket = "";
    public static String redirectUrl= "";
    public static String redirectIp = "";
    public static String pushUrl = "";
    public static String pushIp = "";
    public static String cdnUrl = "";
    public static String extraUrl = "";
    public static String uploadUrl = "";
    /**
     * The only endpoint with a built-in default, kept when app.properties has no wechat.url for
     * the environment.
     */
    public static String wechatUrl = "https://api.weixin.qq.com";

    public static String sharePhotoPath = "/share/photo?photo_id=";
    public static String loginPath = "/ins/login";
    public static String faqPath = "/faq";
    public static String aboutPath = "/about";
    public static String appStoreUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=best.app";

    public static String heartbeatPath = "/push/heartbeat/1.3";
}
