/*
 * Robolectric tests that drive BaseActivity's ad pacing, ad fallbacks, analytics, HTML fetching,
 * preferences, back handling and small screen helpers through a real MainActivity. Each test
 * starts from reset static pacing state and a fully set-up activity. The ad classes on the test
 * class path never fill, and they post that failure to the main looper, so tests drain the looper
 * before they check logs. Outcomes are read almost entirely from messages that ShadowLog captures
 * by tag. The HTML test runs a local HTTP server to see the request headers the activity sends.
 */
package app.eltelor.pvp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.eltelor.pvp.MainActivity;
import app.eltelor.pvp.R;
import app.eltelor.pvp.model.Setting;
import app.eltelor.pvp.util.BackStackFragment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private BaseActivity activity;

    @Before
    public void startApp() {
        // Both fields are static and outlive the previous test. Resetting them restarts the view
        // counter at zero, and pacing uses its defaults until a test sets a Setting.
        K.timeToShowInterstitial = 0;
        K.settings = null;
        // setup() drives the activity through create, start and resume, so MainActivity's SDK and
        // ad setup have already run.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the messages logged under one tag, in order; this is the main way to observe what
     * BaseActivity did.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The main looper does not run posted tasks on its own here (screenHelpers relies on that).
     * This drains them, including the ad load failures the SDK classes post.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts views one call at a time, then drains the looper once, so every ad request made along
     * the way has logged its failure.
     */
    private void countViews(int times) {
        for (int i = 0; i < times; i++) {
            activity.increaseCounterShowInterstitialAd();
        }
        idle();
    }

    @Test
    public void start() {
        // The banner is expected to be hidden after AdMob reports code 3. Both banner failures are
        // expected as soon as setup returns, with no idle() call.
        assertEquals(View.GONE, activity.findViewById(R.id.admobBannerView).getVisibility());
        assertTrue(logs(K.TAGDebug).contains("ADMOBBBBB banner fail to load. Code: 3"));
        assertTrue(logs(K.TAG).contains("Failed to load applovin banner, code: 204"));
        assertTrue(activity.admobInterstitial != null && activity.admobReward != null);
    }

    @Test
    public void adPacingRequestsInterstitialAtNThenRewardAtNPlusFour() {
        // With no Setting, the third view is the first to request an interstitial and the seventh
        // requests a rewarded video. The steps are 2 views with nothing, then +1 for the
        // interstitial, +3 with still no reward, and +1 for the reward.
        countViews(2);
        assertFalse(logs(K.TAGDebug).contains("ADMOBBBBB inter failed to load"));
        countViews(1);
        assertTrue(logs(K.TAG).contains("Time to show inter ad"));
        assertTrue(logs(K.TAGDebug).contains("ADMOBBBBB inter failed to load"));
        countViews(3);
        assertFalse(logs(K.TAG).contains("Time to show reward ad"));
        countViews(1);
        assertTrue(logs(K.TAGDebug).contains("ADMOBBBBB reward failed to load"));
        // After the reward request the counter is back at zero, so the cycle starts over.
        assertEquals(0, K.timeToShowInterstitial);
    }

    @Test
    public void adPacingFollowsSettings() {
        // 5 replaces the default threshold of 3: three views are not enough, but five are.
        K.settings = new Setting(5, 60);
        countViews(3);
        assertFalse(logs(K.TAG).contains("Time to show inter ad"));
        countViews(2);
        assertTrue(logs(K.TAG).contains("Time to show inter ad"));
    }

    @Test
    public void rewardBlocksAdsUntilIntervalIsOver() {
        // A reward starts a 100-second block. During it, even reaching the threshold of 3 views
        // requests nothing.
        K.settings = new Setting(3, 100);
        activity.rewardForUser();
        countViews(3);
        assertFalse(logs(K.TAGDebug).contains("ADMOBBBBB inter failed to load"));
        // The block start is stored in seconds since the epoch. Moving it 200 s into the past puts
        // the 100 s interval behind it, and commit() writes synchronously so the next view reads
        // it.
        long now = System.currentTimeMillis() / 1000;
        activity.getPrefs().edit().putLong(K.PREFS_blockAdStartTime, now - 200).commit();
        // Views 4 to 7 bring the count to 7, the reward point (3 + 4). That view now requests a
        // reward and clears the block start to 0; the default of -1 tells a cleared value from a
        // missing key.
        countViews(4);
        assertTrue(logs(K.TAG).contains("Time to show reward ad when blockAdTimeOver"));
        assertTrue(logs(K.TAGDebug).contains("ADMOBBBBB reward failed to load"));
        assertEquals(0, activity.getPrefs().getLong(K.PREFS_blockAdStartTime, -1));
    }

    @Test
    public void rewardBlockStaysWithoutSettings() {
        // Without a Setting the block does not end. Seven views, enough for both ads by default,
        // request neither, and the stored start time stays as written.
        activity.rewardForUser();
        long start = activity.getPrefs().getLong(K.PREFS_blockAdStartTime, 0);
        countViews(7);
        assertFalse(logs(K.TAGDebug).contains("ADMOBBBBB inter failed to load"));
        assertFalse(logs(K.TAGDebug).contains("ADMOBBBBB reward failed to load"));
        assertEquals(start, activity.getPrefs().getLong(K.PREFS_blockAdStartTime, 0));
        assertTrue(start > 0);
    }

    @Test
    public void interstitialFallsBackToChartboostAtAnyListedLocation() {
        // Once idle() runs, AdMob's interstitial load fails and the activity shows a Chartboost
        // interstitial instead.
        activity.requestNewInterstitial();
        idle();
        assertTrue(logs(K.TAGDebug).contains("Chartboost showing inter ad"));
        // Every location the fallback is expected to pass to Chartboost, named exactly as the code
        // uses them.
        Set<String> locations = new HashSet<>(Arrays.asList("Game Over", "Leaderboard", "Quit", "Settings",
                "Default", "Startup", "Home Screen", "Main Menu", "Game Screen", "Achievements", "Quests", "Pause",
                "Level Start", "Level Complete", "Turn Complete", "IAP Store", "GItem Store"));
        // Repeats the call often enough for all 17 locations to be expected. Comparing sets
        // ignores order and repeats, but it fails on any location outside the list.
        for (int i = 0; i < 300; i++) {
            activity.showInterstitialAd();
        }
        Set<String> shown = new HashSet<>();
        for (String message : logs("Chartboost")) {
            if (message.startsWith("showInterstitial ")) {
                shown.add(message.substring("showInterstitial ".length()));
            }
        }
        assertEquals(locations, shown);
    }

    @Test
    public void rewardFallsBackToChartboostWithoutInitSDK() {
        // A bare BaseActivity, not MainActivity, so initSDK never runs; initAds alone must be
        // enough for the reward fallback.
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        screen.initAds();
        // The AppLovin rewarded video is never ready here, so the call is expected to log the
        // fallback and show a Chartboost interstitial.
        screen.showRewardVideoAd();
        assertTrue(logs(K.TAGDebug).contains("Applovin no reward video ad. Show charboost instead"));
        assertTrue(logs("Chartboost").stream().anyMatch(m -> m.startsWith("showInterstitial ")));
    }

    @Test
    public void appLovinBannerLoadsOrLogsThatItIsNull() {
        // Clearing first makes sure the 204 message comes from this load, not from the one made
        // during setup.
        ShadowLog.clear();
        activity.loadNextAppLovinBanner();
        idle();
        assertTrue(logs(K.TAG).contains("Failed to load applovin banner, code: 204"));
        // A bare BaseActivity is expected to find no AppLovin banner and to log that instead of
        // failing.
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        screen.loadNextAppLovinBanner();
        idle();
        assertTrue(logs(K.TAG).contains("applovin banner is null"));
    }

    @Test
    public void logEventTracksItemName() {
        activity.logEvent("Open Movie", "Item 1");
        // The item name travels as the JSON property "name" of the tracked event.
        assertTrue(logs("Mixpanel").contains("track Open Movie {\"name\":\"Item 1\"}"));
    }

    @Test
    public void htmlSourceReachesListenerWithCookieWhenGiven() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> cookies = new ArrayList<>();
        server.createContext("/", exchange -> {
            // Records the Cookie header of each request in arrival order, with null when none was
            // sent.
            cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
            // Only /page exists; any other path gets a 404 with the same body.
            boolean found = exchange.getRequestURI().getPath().equals("/page");
            byte[] body = "<html>page</html>".getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("<html>page</html>", fetch(base + "/page", "session=1"));
            assertEquals("<html>page</html>", fetch(base + "/page", null));
            // The second request must carry no Cookie header at all when the cookie argument is
            // null.
            assertEquals(Arrays.asList("session=1", null), cookies);
            // A 404 still calls the listener, with null instead of the body. If the listener were
            // never called, fetch would time out.
            assertNull(fetch(base + "/missing", null));
        } finally {
            // Stops at once so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    private String fetch(String url, String cookie) throws Exception {
        // The listener completes the future, and this thread blocks on it without draining the
        // main looper. The source must therefore arrive during the call or from another thread,
        // and a missing call fails after 10 s.
        CompletableFuture<String> result = new CompletableFuture<>();
        activity.setOnGetHTMLSource(result::complete);
        activity.getHTMLSource(url, cookie);
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void htmlSourceIgnoresInvalidUrl() {
        // A malformed URL is expected to be rejected and logged, with no call to the listener.
        activity.setOnGetHTMLSource(source -> {
            throw new AssertionError("no call expected");
        });
        activity.getHTMLSource("not a url", null);
        assertTrue(logs(K.TAG).contains("INVALID URL BaseActivity: not a url"));
    }

    @Test
    public void preferencesStoreBooleans() {
        // Booleans land in the private preferences file named myPreference; an unknown key reads
        // as false.
        activity.setPrefsValue("seen", true);
        assertTrue(activity.getPrefsValue("seen"));
        assertTrue(activity.getSharedPreferences("myPreference", Context.MODE_PRIVATE).getBoolean("seen", false));
        assertFalse(activity.getPrefsValue("unknown"));
    }

    @Test
    public void backPressGoesToNestedBackStacksFirst() {
        FragmentManager manager = activity.getSupportFragmentManager();
        // outer sits in the activity and inner is its child. Entry a goes on outer's child back
        // stack, and entry b goes one level deeper on inner's.
        BackStackFragment outer = new BackStackFragment();
        manager.beginTransaction().add(outer, "outer").commitNow();
        BackStackFragment inner = new BackStackFragment();
        outer.getChildFragmentManager().beginTransaction().add(inner, "inner").commitNow();
        outer.getChildFragmentManager().beginTransaction().add(new BackStackFragment(), "a").addToBackStack(null).commit();
        inner.getChildFragmentManager().beginTransaction().add(new BackStackFragment(), "b").addToBackStack(null).commit();
        // commit() only schedules the transactions; idle() runs them before back is pressed.
        idle();

        // The first press pops the deepest stack (inner's) and leaves outer's entry; the second
        // press pops outer's.
        activity.onBackPressed();
        idle();
        assertEquals(0, inner.getChildFragmentManager().getBackStackEntryCount());
        assertEquals(1, outer.getChildFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        idle();
        assertEquals(0, outer.getChildFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
        // With no entries left, the press falls through to the activity, which finishes. Finishing
        // is flagged at once, so no idle() is needed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectivityShowsToastOnlyWithoutNetwork() {
        assertTrue(activity.isConnectedToInternet());
        assertNull(ShadowToast.getLatestToast());
        // Removing the active network makes the check fail and show the noInternet toast. While a
        // network exists, no toast appears.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(activity.isConnectedToInternet());
        assertEquals(activity.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenHelpers() {
        activity.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        EditText field = new EditText(activity);
        activity.addContentView(field, new ViewGroup.LayoutParams(100, 100));
        // Gives the field focus so the activity has a focused view when closeKeyboard runs.
        shadowOf(activity).setCurrentFocus(field);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        activity.closeKeyboard();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        boolean[] ran = {false};
        // The posted task waits until the looper is drained, which shows that the main handler
        // posts to the paused main looper.
        activity.getMainHandler().post(() -> ran[0] = true);
        assertFalse(ran[0]);
        idle();
        assertTrue(ran[0]);

        // finish() alone turns the check false; the activity has not been destroyed.
        assertTrue(activity.isActivityAndFragmentExist());
        activity.finish();
        assertFalse(activity.isActivityAndFragmentExist());
    }

    @Test
    public void isEnglishFollowsDefaultLocale() {
        // The default locale is JVM-wide, so it is restored in finally to leave other tests
        // unaffected.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.ENGLISH);
            assertTrue(activity.isEnglish());
            Locale.setDefault(Locale.FRENCH);
            assertFalse(activity.isEnglish());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void logLongSplitsIntoThousandCharLines() {
        // logDebug writes under TAGDebug, while logLong writes under TAG.
        K.logDebug("debug line");
        assertTrue(logs(K.TAGDebug).contains("debug line"));
        ShadowLog.clear();
        K.logLong("a".repeat(2500));
        List<Integer> lengths = new ArrayList<>();
        for (String line : logs(K.TAG)) {
            lengths.add(line.length());
        }
        assertEquals(Arrays.asList(1000, 1000, 500), lengths);
        ShadowLog.clear();
        // Lines are at most 1000 characters. A 2000-character string gives exactly 2 lines, so no
        // empty trailing line is logged.
        K.logLong("b".repeat(2000));
        assertEquals(2, logs(K.TAG).size());
    }
}
