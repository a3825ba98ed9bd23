/*
 * Static constants and mutable shared state used across the app: preference keys, log tags, ad
 * flags, the interstitial view counter and the settings object that the ad logic in BaseActivity
 * reads.
 */
package app.eltelor.pvp.base;

import android.util.Log;

import app.eltelor.pvp.model.Setting;

public class K {
    public static final String PREFS_blockAdStartTime = "PREFS_blockAdStartTime";
    public static final String TAG = "alo";
    public static final String TAGDebug = "Debugg";
    public static final String PREFS_KEY = "myPreference";
    public static final String PREFS_DeviceID = "PREFS_DeviceID";
    public static final String PREFS_IS_DEVICE_REGISTERED = "PREFS_IS_DEVICE_REGISTERED";
    public static final String AppName = "PVP";
    public static final String DevEmail = "developer@mail.example";
    public static final String AppPkgName = "app.eltelor.pvp";
    public static final String FanpageID = "App";
    public static final boolean TEST_DEVICE_ADMOB = false;
    public static final String TEST_DEVICE_ID = "339F6E7CCA009EE534B39AB1F2B7BDFF";
    public static final boolean DONT_SHOW_AD = false;
    public static String PrefKeyPhotoSite = "PrefKeyPhotoSite";
    public static String PrefKeyMovieSite = "PrefKeyMovieSite";
    public static String PrefKeyMovieCat = "PrefKeyMovieCat";


    public static final boolean DONT_LOG_EVENT = false;
    public static boolean DEVELOPMENT = false;
    /**
     * Stays null until set elsewhere; while null, BaseActivity uses 3 views as the threshold and
     * treats any ad block as not over.
     */
    public static Setting settings = null;

    public static boolean CLEAR_SHARED_PREFERENCE = false;

    public static void log(String string) {
        Log.d(TAG, string);
    }

    public static void logDebug(String string) {
        Log.d(TAGDebug, string);
    }

    /**
     * Splits long text into 1000-character pieces logged in turn; 2500 characters give three calls
     * (0–1000, 1000–2000, 2000–2500), and an empty string logs nothing.
     */
    public static void logLong(String str) {
        int CHUNK_SIZE = 1000;
        for (int i = 0; i * CHUNK_SIZE < str.length(); i++) {
            int start = i * CHUNK_SIZE;
            int end = (i + 1) * CHUNK_SIZE;
            end = end > str.length() ? str.length() : end;
            K.log(str.substring(start, end));
        }
    }

    public static final String blockAdStartTime = "blockAdStartTime";

    public static final int GAD_NUMBER_OF_ROW_TO_SHOW_AD = 10;
    /**
     * Static, so the count is shared by all activities in the process; BaseActivity increments it
     * and resets it to 0.
     */
    public static int timeToShowInterstitial = 0;

    public static final int ACTIVITY_RESULT_CODE = 999;

    //permissions
    public static final int WRITE_EXTERNAL_STORAGE = 99;


    public static final String updateDataBroadcast="updateDataBroadcast";//name of broadcast

    public static final String KEY_MEDIA_POSITION = "KEY_MEDIA_POSITION";
    public static final String KEY_LIST_PHOTO = "KEY_LIST_PHOTO";
    public static final String PREFS_IS_VIEW_TYPE_GRID = "PREFS_IS_VIEW_TYPE_GRID";


}
