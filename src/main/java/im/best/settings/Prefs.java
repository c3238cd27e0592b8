/*
 * Reads and writes user settings, scores and a token in SharedPreferences under numeric string
 * keys, with each key used by one setting only. Every call goes through getPrefs, which picks the
 * file anew each time: a per-user file while a session exists, otherwise the default preferences.
 * The same getter can therefore return different values before and after login. Setters use apply,
 * which updates memory at once and writes to disk in the background.
 */
package im.best.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import im.best.app.BestApplication;
import im.best.model.UserSession;

public class Prefs {

    /**
     * Depends on BestApplication.getInstance already being set; a user with id 42 gets the file
     * "prefs_42".
     */
    public static SharedPreferences getPrefs() {
        Context context = BestApplication.getInstance();
        UserSession user = UserSession.current();
        if (user != null) {
            return context.getSharedPreferences("prefs_" + user.getId(), Context.MODE_PRIVATE);
        } else{
            return PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public static void saveTotalScore() {

        // Sums scores C, A, B, D and G only, leaving out E and F. For C=4, A=3, B=2, D=1 and G=5
        // the stored total is 15.
        int t = getScoreC()+getScoreA()+getScoreB()+getScoreD()+getScoreG();

        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("6", t);
        // apply returns before the disk write, but getTotalScore sees the new total at once.
        editor.apply();
    }

    /**
     * Returns the last value written by saveTotalScore, not a fresh sum, so it stays behind any
     * score setter until saveTotalScore runs again; it is 0 if never saved.
     */
    public static int getTotalScore() {
        return getPrefs().getInt("6", 0);
    }

    public static void setScoreA(int score) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("3", score);
        editor.apply();
    }

    public static int getScoreA() {
        return getPrefs().getInt("3", 0);
    }

    public static void setScoreB(int score) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("2", score);
        editor.apply();
    }

    public static int getScoreB() {
        return getPrefs().getInt("2", 0);
    }


    public static void setScoreC(int score) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("4", score);
        editor.apply();
    }

    public static int getScoreC() {
        return getPrefs().getInt("4", 0);
    }

    public static void setScoreD(int score) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("5", score);
        editor.apply();
    }

    public static int getScoreD() {
        return getPrefs().getInt("5", 0);
    }

    public static void setScoreE(int score) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("7", score);
        editor.apply();
    }

    public static int getScoreE() {
        return getPrefs().getInt("7", 0);
    }


    public static void setSoundEnabled(boolean b) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("8", b);
        editor.apply();
    }

    public static boolean isSoundEnabled() {
        // With nothing stored, sound and vibration default to enabled, while location and
        // auto-play default to disabled.
        return getPrefs().getBoolean("8", true);
    }

    public static void setScoreF(int score) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("9", score);
        editor.apply();
    }

    public static int getScoreF() {
        return getPrefs().getInt("9", 0);
    }

    public static void setVibrateEnabled(boolean b) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("10", b);
        editor.apply();
    }

    public static boolean isVibrateEnabled() {
        return getPrefs().getBoolean("10", true);
    }

    public static void setLocationEnabled(boolean b) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("11", b);
        editor.apply();
    }

    public static boolean isLocationEnabled() {
        return getPrefs().getBoolean("11", false);
    }

    public static void setAutoPlayEnabled(boolean b) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("12", b);
        editor.apply();
    }

    public static boolean isAutoPlayEnabled() {
        return getPrefs().getBoolean("12", false);
    }


    public static void setToken(String token){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("13", token);
        editor.apply();
    }

    public static String getToken(){
        // Null until a token has been stored in the current file.
        return getPrefs().getString("13", null);
    }

    public static void setScoreG(int score) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("14", score);
        editor.apply();
    }

    public static int getScoreG() {
        return getPrefs().getInt("14", 0);
    }
}
