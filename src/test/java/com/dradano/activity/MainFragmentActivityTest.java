/*
 * Drives the launcher activity and the splash screen under Robolectric against the test server,
 * checking which requests go out, what lands in PreferenceStore and what the screen shows. Every
 * test that builds the home screen goes through start, which resets language and stored categories
 * so preference state left by an earlier test does not leak in. settle polls background loads by
 * running only the main looper's due tasks, so timed work waits until a test advances the clock
 * with idleFor. startedOf drains the started-intent queue to find the one of a given class.
 */
package com.dradano.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

    /** Starts the launcher activity in the given language, with no categories kept from an earlier test. */
    private static MainFragmentActivity start(String lang) {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent resolves through the manifest, so the assertion checks that the home
        // screen is the launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainFragmentActivity.class.getName(), launch.getComponent().getClassName());
        // Channel and selected language are both set so the home screen loads categories for lang,
        // and clearing the categories forces a fresh fetch.
        PreferenceStore.setLanguageChannel(lang);
        PreferenceStore.setLanguageSelected(lang);
        PreferenceStore.saveNewsCategories(new ArrayList<>());
        // Reset here because opening the language chooser turns this flag off, as the zh_CN test
        // checks.
        PreferenceStore.setShowSetting(true);
        return Robolectric.buildActivity(MainFragmentActivity.class, launch).setup().get();
    }

    /**
     * Runs the main looper's due tasks, its clock held, until the loads meet c. Only the special-event test lets the
     * clock reach 10 s, so no other test's event page opens late in another test.
     */
    private static void settle(BooleanSupplier c) throws InterruptedException {
        // At most 1000 rounds of idle plus a 20 ms sleep, about 20 s of wall time, for background
        // threads to post their results; idle() runs only tasks already due, so the delayed 3 s
        // splash step does not fire here.
        for (int i = 0; i < 1000 && !c.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Failing here names unfinished loads as the cause rather than a later, vaguer assertion.
        assertTrue("background loads not settled", c.getAsBoolean());
    }

    private static boolean requested(String prefix) {
        // Requests are recorded as method, a space, then path, so each prefix starts with the HTTP
        // method.
        return TestServers.get().requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    private static Intent startedOf(Activity activity, Class<?> cls) {
        // Each getNextStartedActivity call removes that intent from the queue, so intents of other
        // classes are consumed and lost; null once the queue is empty.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void startShowsTheStandInCategoriesAsTabs() throws Exception {
        MainFragmentActivity activity = start("en");
        // Waits for four channels, a pending splash URL whose bytes are already cached under the
        // md5 of that URL, the channel id and one stored ad, so all start-up loads listed below
        // have finished.
        settle(() -> activity.viewPager != null && activity.newsChannels.size() == 4 && activity.pendingUrl != null
                && CacheManager.getInstance(activity, null, 0).getFileBytes(NewsUtils.md5Hex(activity.pendingUrl)) != null
                && "1000".equals(PreferenceStore.getChannelId()) && PreferenceStore.getAdResources().size() == 1);
        // Each of these five request prefixes must have reached the test server during start-up.
        for (String r : new String[]{"POST /BOSS_APD_WEB/user/information", "GET /BOSS_APD_WEB/news/ads/screen_en?",
                "GET /BOSS_APD_WEB/news/categories/?", "GET /BOSS_APD_WEB/news/ads/en?", "GET /BOSS_APD_WEB/news/categories/en?"}) {
            assertTrue(r, requested(r));
        }
        assertEquals("en", PreferenceStore.getAssignLang());
        assertEquals(1, PreferenceStore.getSplashScreens("en").size());
        // Three categories are stored, yet the strip shows four tabs because the Top tab from the
        // string resources comes first.
        assertEquals(3, PreferenceStore.getNewsCategories().size());
        List<String> tabs = new ArrayList<>();
        // The tab strip is slidingTabs' first child, and each of its children is a TextView.
        ViewGroup strip = (ViewGroup) activity.slidingTabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of(activity.getString(R.string.tab_label_top), "World", "Sports", "Tech"), tabs);

        // 3 s on, the cached splash image opens SplashActivity; its result hides the boot cover.
        assertEquals(View.VISIBLE, activity.bootCover.getVisibility());
        // Advancing the held clock 3 s runs the delayed splash step.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent splash = startedOf(activity, SplashActivity.class);
        assertEquals(activity.pendingUrl, splash.getStringExtra("SPLASH_IMAGE_URL"));
        // Result code 1 is delivered to the home screen as SplashActivity's result would be, and
        // that is what hides the cover.
        shadowOf(activity).receiveResult(splash, 1, null);
        assertEquals(View.INVISIBLE, activity.bootCover.getVisibility());
    }

    @Test
    public void splashCountsDownThreeTwoOneThenClosesAndSkipClosesAtOnce() {
        // The countdown label is the skip string, a colon, a space and the seconds left.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("SPLASH_IMAGE_URL", "http://" + TestServers.host() + "/res/img/splash-en.jpg");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        String skip = splash.getString(R.string.splash_skip_tips);
        // For n = 3, 2, 1 the label reads skip: n and the activity stays open; each idleFor(1 s)
        // runs one tick, and after the third tick it finishes.
        for (int n = 3; n > 0; n--) {
            assertEquals(skip + ": " + n, splash.countdownView.getText().toString());
            assertFalse(splash.isFinishing());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(splash.isFinishing());

        SplashActivity skipped = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Tapping the countdown finishes at once and removes the pending tick message, so no tick
        // runs on a finished activity.
        skipped.countdownView.performClick();
        assertTrue(skipped.isFinishing());
        assertFalse(skipped.handler.hasMessages(SplashActivity.MSG_TICK));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void noCategoriesShowsTheRetryTipAndFirstRunOpensTheLanguageChooser() throws Exception {
        // The stand-in assigns this device zh_CN, for which it has channels but no categories or splash images.
        MainFragmentActivity activity = start("zh_CN");
        // Waits only for channels and the zh_CN category request, since no categories come and the
        // pager never appears.
        settle(() -> activity.newsChannels.size() > 0 && requested("GET /BOSS_APD_WEB/news/categories/zh_CN?"));
        // After 3 s, with no splash image, the cover is hidden and the language chooser has been
        // started with frommain set.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.retryTipView.getVisibility());
        assertEquals(View.INVISIBLE, activity.bootCover.getVisibility());
        assertTrue(startedOf(activity, LanguageActivity.class).getBooleanExtra("frommain", false));
        assertFalse(PreferenceStore.getShowSetting());

        // Touching the tip loads the categories again; when they come the pager replaces it.
        PreferenceStore.setLanguageChannel("en");
        // The channel was switched to en first so the retry loads a language that has categories;
        // a single ACTION_UP event counts as the tap.
        activity.retryTipView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle(() -> activity.viewPager != null && activity.viewPager.getAdapter() != null);
        // Three en categories plus the Top page give four pager pages.
        assertEquals(4, activity.viewPager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, activity.retryTipView.getVisibility());
    }

    @Test
    public void tenSecondsAfterResumeTheSpecialEventPageOpens() {
        // Uptime before start, used below to prove at least 10 s passed before the event page
        // opened.
        long beforeResume = SystemClock.uptimeMillis();
        MainFragmentActivity activity = start("en");
        Intent[] event = new Intent[1];
        // The intent is kept inside the wait's condition because startedOf removes it from the
        // queue.
        Waits.until(() -> (event[0] = startedOf(activity, WebNewsActivity.class)) != null);
        assertTrue(SystemClock.uptimeMillis() >= beforeResume + 10000);
        assertTrue(requested("GET /BOSS_APD_WEB/activity/en?"));
        assertTrue(event[0].getBooleanExtra(WebNewsActivity.SPECIAL_EVENT, false));
        String page = "http://" + TestServers.host() + "/res/event/ev1.html";
        WebNewsActivity web = Robolectric.buildActivity(WebNewsActivity.class, event[0]).setup().get();
        // The shadow WebView only records the loaded URL, so its client's onPageFinished is called
        // by hand just below.
        assertEquals(page, shadowOf(web.mWebView).getLastLoadedUrl());
        // Its share goes out with the event's share URL; the article share icons, which need an article, are hidden.
        shadowOf(web.mWebView).getWebViewClient().onPageFinished(web.mWebView, page);
        assertFalse(web.findViewById(R.id.layout_share_webview).isShown());
        web.findViewById(R.id.web_share_layout).performClick();
        // The more target in the share sheet starts a chooser whose EXTRA_INTENT carries the text,
        // with the event's share URL set off by spaces.
        web.findViewById(R.id.webview_share_layout).findViewById(R.id.web_share_to_more).performClick();
        Intent chosen = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(chosen.getStringExtra(Intent.EXTRA_TEXT).contains(" http://" + TestServers.host() + "/res/event/ev1/share.html "));
    }
}
