/*
 * Activity helpers for ad display across AdMob, AppLovin and Chartboost, Mixpanel analytics,
 * shared preferences and an OkHttp page fetch. initSDK looks up the banner views by id, so it has
 * to run after the layout holding them is set. initAds creates admobInterstitial and admobReward,
 * which the show and request methods use, so it has to run before them.
 * increaseCounterShowInterstitialAd counts views in the static K.timeToShowInterstitial and
 * requests an AdMob ad at set counts; the load listeners then show it at once, falling back to
 * AppLovin and then Chartboost. An AdMob reward stores a start time in preferences that suppresses
 * later requests until the configured interval passes.
 */
package app.eltelor.pvp.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import app.eltelor.pvp.R;
import app.eltelor.pvp.util.BackStackFragment;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.io.IOException;
import java.util.Locale;
import java.util.Random;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created by loadInterstitialAd, loadRewardAd and loadBannerAd; the show and request methods
     * use them without null checks.
     */
    InterstitialAd admobInterstitial;
    RewardedVideoAd admobReward;
    AdView admobBannerView;
    /**
     * Receives every result of getHTMLSource; the network callbacks call it directly, so it has to
     * be set before a fetch.
     */
    private OnGetHTMLSource onGetHTMLSource;
    private AppLovinIncentivizedInterstitial appLovinIncent;
    private AppLovinAdView bannerAppLovin;

    public void showToast(String s){
        Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
    }

    /**
     * Gets the page body on success, or null on a network failure or a non-2xx reply.
     */
    public interface OnGetHTMLSource {
        void onGetHTMLSouceSuccess(String string);
    }

    /**
     * Runs the AppLovin init before creating the incentivized ad, and preloads that ad with no
     * listener so showRewardVideoAd can later find it ready.
     */
    public void initSDK(){
        //Mixpanle
        MixpanelAPI.getInstance(this, getString(R.string.mixpanel_token));
        //Admob
        loadBannerAd();
        //Applolin
        AppLovinSdk.initializeSdk(this);
        appLovinIncent = AppLovinIncentivizedInterstitial.create(this);
        appLovinIncent.preload(null);

        bannerAppLovin = this.findViewById(R.id.bannerAppLovin);
        loadNextAppLovinBanner();
    }

    public void initAds(){
        loadInterstitialAd();//admob
        loadRewardAd();
    }

    /**
     * Example with no settings loaded (threshold 3): calls 1 and 2 do nothing, call 3 requests an
     * interstitial, calls 4 to 6 do nothing, and call 7 (3 + 4) requests a reward ad and resets
     * the count to 0. Either request is skipped while a reward block is still running.
     */
    public void increaseCounterShowInterstitialAd() {
        K.timeToShowInterstitial++;

        //check if we need show ads or not
        //a rewarded user gets no ads until the block interval is over
        long blockAdStartTime = getPrefs().getLong(K.PREFS_blockAdStartTime, 0);

        // if time to show ad
        int numberOfMaxViewBeforeShowAd=3;
        // The server setting replaces the default of 3 only once K.settings has been set.
        if (K.settings!=null) numberOfMaxViewBeforeShowAd = K.settings.getNumberOfMaxViewBeforeShowAdAndroid();
        if(K.timeToShowInterstitial==numberOfMaxViewBeforeShowAd) {
            if (blockAdStartTime == 0) {//no ad block recorded
                K.log("Time to show inter ad");
                requestNewInterstitial();
            } else {//ad block recorded
                if (isBlockAdTimeOver(blockAdStartTime) ) {//block time is over
                        K.log("Time to show inter ad when blockAdTimeOver");
                        requestNewInterstitial();
                }
            }
        }else if(K.timeToShowInterstitial>=numberOfMaxViewBeforeShowAd+4) {
            if (blockAdStartTime == 0) {//no ad block recorded
                K.log("Time to show reward ad");
                requestNewReward();
            } else {//ad block recorded
                if (isBlockAdTimeOver(blockAdStartTime) ) {//block time is over
                    K.log("Time to show reward ad when blockAdTimeOver");
                    requestNewReward();
                }
            }
            // Resets even when the reward request was skipped, so the cycle starts over either
            // way.
            K.timeToShowInterstitial=0;//dont show inter too soon
        }
    }
    /**
     * Example: a block started at 1000 s, now 1500 s, interval 300 s gives 500 > 300, so the
     * stored time is cleared to 0 and later checks take the no-block branch. If K.settings is
     * null, the exception is caught and the result stays false, which keeps the block.
     */
    public boolean isBlockAdTimeOver(long blockAdStartTime){
        boolean result =false;
        try {
            // Seconds, to match the unit rewardForUser stores.
            long currentTime = System.currentTimeMillis() / 1000l;
            long differences = currentTime - blockAdStartTime;
            if (differences > K.settings.getBlockAdInterval()){
                getPrefs().edit().putLong(K.PREFS_blockAdStartTime, 0).commit();

                result =true;
            }
        }catch (Exception e){
        }
        return result;
    }

    /**
     * Also called from the interstitial's load-failure listener, so a failed AdMob load still
     * leads to AppLovin or Chartboost.
     */
    public void showInterstitialAd() {
        K.log("start showing inter ad");
        if (admobInterstitial.isLoaded()) {
            K.logDebug("Admob showing inter ad");
            admobInterstitial.show();
        } else if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
            K.logDebug("AppLovin showing inter ad");
            AppLovinInterstitialAd.show(this);
        } else {
            K.logDebug("Chartboost showing inter ad");
            showChartBoostInterAd();
        }

    }

    /**
     * Picks one of the 17 location names at random each call, caches a rewarded video for it, and
     * shows an interstitial there.
     */
    private void showChartBoostInterAd() {
        String[] locationArray = {"Game Over", "Leaderboard", "Quit", "Settings", "Default", "Startup",
                "Home Screen", "Main Menu", "Game Screen", "Achievements", "Quests", "Pause", "Level Start",
                "Level Complete", "Turn Complete", "IAP Store", "GItem Store"};

        Random random = new Random();
        int arrayPosition = random.nextInt(locationArray.length);
        String location = locationArray[arrayPosition];
        Chartboost.cacheRewardedVideo(location);
        Chartboost.showInterstitial(location);

    }

    /**
     * Recreates the AppLovin ad if initSDK has not made one. Order of choice is AdMob reward,
     * AppLovin incentivized ad, then a Chartboost interstitial. In this class only the AdMob path
     * reaches rewardForUser.
     */
    public void showRewardVideoAd() {
        K.log("start showing reward ad");
        if (appLovinIncent == null) {
            appLovinIncent = AppLovinIncentivizedInterstitial.create(this);
            appLovinIncent.preload(null);
        }
        if (admobReward.isLoaded()) {
            admobReward.show();
        } else if (appLovinIncent.isAdReadyToDisplay()) {
            K.logDebug("AppLovin showing reward ad");
            appLovinIncent.show(this, null, null, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {

                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    // Preloads the next ad once this one closes, so a later call can find one
                    // ready.
                    appLovinIncent.preload(null);
                }
            });
        } else {
            K.logDebug("Applovin no reward video ad. Show charboost instead");
            showChartBoostInterAd();
        }
    }

    /**
     * Does nothing but log when the banner view is missing, which happens if initSDK has not run
     * or the layout lacks it.
     */
    public void loadNextAppLovinBanner(){
        K.log("Load nex applovin banner");
        if (bannerAppLovin!=null) {
            bannerAppLovin.loadNextAd();
            // The listener only logs failures; the banner keeps its view state.
            bannerAppLovin.setAdLoadListener(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {

                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    K.log("Failed to load applovin banner, code: " + errorCode);
                }
            });
        }else{
            K.log("applovin banner is null");
        }
    }

    /**
     * The banner is made visible when it loads and set to GONE on failure, so a missing ad takes
     * no layout space.
     */
    private void loadBannerAd() {
        admobBannerView = this.findViewById(R.id.admobBannerView);
        admobBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                admobBannerView.setVisibility(View.VISIBLE);
                K.logDebug("ADMOBBBBB banner loaded");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                K.logDebug("ADMOBBBBB banner fail to load. Code: " + errorCode);
                admobBannerView.setVisibility(View.GONE);

            }
        });

        AdRequest adRequest;
        // K.TEST_DEVICE_ADMOB switches every AdMob request in this class to a test-device request.
        if (K.TEST_DEVICE_ADMOB) {
            K.logDebug("Admob using test device");
            adRequest = new AdRequest.Builder().addTestDevice(K.TEST_DEVICE_ID).build();
        } else {
            K.logDebug("Admob using real device");
            adRequest = new AdRequest.Builder().build();
        }
        admobBannerView.loadAd(adRequest);

    }

    /**
     * Only creates and configures the ad; requestNewInterstitial starts the load. Since onAdLoaded
     * shows the ad at once, a request amounts to a show.
     */
    private void loadInterstitialAd() {
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(getResources().getString(R.string.inter_ad_unit_id));
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                K.logDebug("ADMOBBBBB inter loaded");
                showInterstitialAd();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                K.logDebug("ADMOBBBBB inter failed to load");
                // A failed load still calls showInterstitialAd, which then falls through to
                // AppLovin or Chartboost.
                showInterstitialAd();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                MixpanelAPI mixpanel = MixpanelAPI.getInstance(BaseActivity.this, BaseActivity.this.getString(R.string.mixpanel_token));
                // Sends a Mixpanel event each time an AdMob interstitial is closed.
                mixpanel.track("Close Interstitial", null);
            }
        });
    }

    /**
     * Same pattern as the interstitial: loading is started by requestNewReward, a load shows the
     * video at once, and a failure hands over to the fallback networks.
     */
    private void loadRewardAd() {

        admobReward = MobileAds.getRewardedVideoAdInstance(this);
        admobReward.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                K.logDebug("ADMOBBBBB reward loaded");
                showRewardVideoAd();
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                K.logDebug("Admob Rewared");
                // Starts the ad block that increaseCounterShowInterstitialAd checks.
                rewardForUser();

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                K.logDebug("ADMOBBBBB reward failed to load");
                showRewardVideoAd();
            }
        });

    }

    public void requestNewInterstitial() {
        AdRequest adRequest;

        if (K.TEST_DEVICE_ADMOB) {
            adRequest = new AdRequest.Builder()
                    .addTestDevice(K.TEST_DEVICE_ID)
                    .build();
        } else {
            adRequest = new AdRequest.Builder()
                    .build();
        }

        admobInterstitial.loadAd(adRequest);
    }

    public void requestNewReward() {
        AdRequest adRequest;

        if (K.TEST_DEVICE_ADMOB) {
            adRequest = new AdRequest.Builder()
                    .addTestDevice(K.TEST_DEVICE_ID)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        // The reward ad unit id is passed with each load, while the interstitial's id is set once
        // when it is created.
        admobReward.loadAd(getString(R.string.reward_ad_unit_id), adRequest);
    }

    /**
     * Stores the current time in seconds; ad requests stay off until isBlockAdTimeOver finds the
     * interval passed and clears it.
     */
    public void rewardForUser() {

        K.log("Get Admob rewarded");
        //save time to prefs to block ad
        getPrefs().edit().putLong(K.PREFS_blockAdStartTime, System.currentTimeMillis() / 1000l).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks the default locale's language name for the substring "En", case-sensitively;
     * "English" gives true.
     */
    public boolean isEnglish() {
        String lang = Locale.getDefault().getDisplayLanguage();
        if (lang.contains("En")) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean getPrefsValue(String prefsKey) {
        // A key never written reads as false.
        return getPrefs().getBoolean(prefsKey, false);
    }

    public void setPrefsValue(String prefsKey, boolean prefsValue) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(prefsKey, prefsValue);
        editor.commit();
    }

    /**
     * Every helper here and the ad-block time share this one private preferences file.
     */
    public SharedPreferences getPrefs() {
        return getSharedPreferences(K.PREFS_KEY, Context.MODE_PRIVATE);
    }

    @Override
    public void onBackPressed() {
        // Falls back to the default back action only when the fragment helper returns false.
        if (BackStackFragment.handleBackPressed(getSupportFragmentManager()) == false) {
            super.onBackPressed();
        }
    }

    public Handler getMainHandler() {
        // Returns a new Handler bound to the main looper on each call.
        return new Handler(this.getMainLooper());
    }

    public boolean isActivityAndFragmentExist() {
        // this is never null in Java, so the result rests on isFinishing() alone.
        return this != null && BaseActivity.this != null && !isFinishing();
    }

    public void setOnGetHTMLSource(OnGetHTMLSource listener) {
        onGetHTMLSource = listener;
    }

    /**
     * The Cookie header is added only when cookie is non-null. An invalid URL is only logged and
     * the listener is not called. OkHttp runs enqueue callbacks on a background thread, so a
     * listener doing UI work has to post to the main thread, for example through getMainHandler.
     */
    public void getHTMLSource(final String url, String cookie) {
        try {
            OkHttpClient client = new OkHttpClient();
            if (URLUtil.isValidUrl(url)) {
                Request request;
                if (cookie != null) {
                    //call and get cookie to login
                    request = new Request.Builder()
                            .addHeader("Cookie", cookie)
                            .url(url)
                            .build();
                } else {
                    //call without cookie
                    request = new Request.Builder()
                            .url(url)
                            .build();
                }

                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure gives the listener null, as a non-2xx reply does.
                        Log.e(K.TAG, e.toString());
                        onGetHTMLSource.onGetHTMLSouceSuccess(null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            onGetHTMLSource.onGetHTMLSouceSuccess(response.body().string());

                        } else {
                            // Closes the unread reply before telling the listener.
                            response.close();
                            onGetHTMLSource.onGetHTMLSouceSuccess(null);
                            Log.e(K.TAG, "Cannot get HTML Source from: " + url);

                        }
                    }
                });
            } else {
                K.log("INVALID URL BaseActivity: " + url);

            }
        } catch (Exception e) {
        }
    }

    public void closeKeyboard() {
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sends one Mixpanel event with a single "name" property; only a JSONException is caught, and
     * it is logged.
     */
    public void logEvent(String eventName, String item_name) {
        JSONObject props = null;
        try {
            props = new JSONObject();
            props.put("name", item_name);
            MixpanelAPI mixpanel = MixpanelAPI.getInstance(this, this.getString(R.string.mixpanel_token));
            mixpanel.track(eventName, props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }
    }

    public  boolean isConnectedToInternet() {
        boolean isConnect=true;
        try {
            ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // No active network (null info) counts as offline and shows the toast.
            isConnect =networkInfo != null && networkInfo.isConnectedOrConnecting();
            if (!isConnect) {
                Toast.makeText(this, getResources().getString(R.string.noInternet), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            // Any error in the check counts as connected, so callers go ahead.
            isConnect = true;
        }
        return isConnect;
    }
}
