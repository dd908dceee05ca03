/*
 * Checks that ads stored in PreferenceStore drive MoreActivity's ad pager, that tapping an ad logs
 * an analytics hit and opens ADResourcesActivity, and that that page's share goes through
 * ADShareActivity. storeAd writes one English ad so tests that skip booting the home screen can
 * still show it. The share and analytics classes keep static lists of what was sent
 * (ShareAction.shared, WXAPIFactory.sentRequests, Tracker.hits), which the tests read after each
 * tap.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.bean.AdResources;
import com.dradano.utils.PreferenceStore;
import com.google.android.gms.analytics.Tracker;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** More's ad pager, the ad page it opens, and that page's share sheet. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityAdTest {
    /**
     * Both point at the test server, so the ad page and its image load from it.
     */
    private static final String AD_URL = "http://" + TestServers.host() + "/res/ad/a1.html";
    private static final String AD_IMG = "http://" + TestServers.host() + "/res/img/ad-en.png";

    private static MoreActivity more() {
        return Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    /** The stand-in's English ad, stored as the app's start stores it. */
    private static void storeAd() {
        ArrayList<AdResources> ads = new ArrayList<>();
        // One ad: image URL, language en and the page it opens.
        ads.add(new AdResources(AD_IMG, "en", AD_URL, 1));
        PreferenceStore.saveAdResources(ads);
    }

    @Test
    public void startStoresTheAdsAndMoreShowsOnePagePerAd() {
        // Booting the home screen runs the real start-up fetch that stores the ads, instead of
        // storeAd.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // the More button answers once the tabs are up (initViewPager sets its listener)
        Waits.until(() -> PreferenceStore.getAdResources().size() == 1 && main.viewPager != null
                && main.viewPager.getAdapter() != null);
        main.findViewById(R.id.more_menu).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Robolectric does not start activities itself, so More is built from the intent the
        // button queued.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, opened).setup().get();
        ViewPager pager = more.findViewById(R.id.vp_ad);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getAdapter().getCount());
        // The single page asks the test server for its ad image.
        Waits.until(() -> TestServers.get().requests().stream().anyMatch(r -> r.startsWith("GET /res/img/ad-en.png")));

        // With no ads stored, the pager gives way to the grey header.
        PreferenceStore.saveAdResources(new ArrayList<AdResources>());
        // A fresh MoreActivity reads the now-empty list, and the pager is GONE rather than
        // INVISIBLE.
        assertEquals(View.GONE, more().findViewById(R.id.vp_ad).getVisibility());
    }

    @Test
    public void tappingAnAdOpensItsPageWhoseShareOpensTheShareSheet() {
        storeAd();
        PreferenceStore.setChannelName("English");
        MoreActivity more = more();
        more.findViewById(R.id.iv_ad).performClick();
        // Each hit is a map of parameters; &ec is the event category and &ea the action, here the
        // ad URL.
        Waits.until(() -> Tracker.hits.stream().anyMatch(h -> AD_URL.equals(h.get("&ea")) && "Ad Clicks".equals(h.get("&ec"))));
        Intent opened = shadowOf(more).getNextStartedActivity();
        assertEquals(ADResourcesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(AD_URL, opened.getStringExtra("AD_URL"));

        ADResourcesActivity page = Robolectric.buildActivity(ADResourcesActivity.class, opened).setup().get();
        WebView web = page.webView;
        assertEquals(AD_URL, shadowOf(web).getLastLoadedUrl());
        // Called by hand since the shadow WebView loads nothing and fires no callbacks itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, AD_URL);
        page.findViewById(R.id.web_share_layout).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(ADShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(web.getTitle(), share.getStringExtra("SHARE_TITLE"));
        assertEquals(AD_URL, share.getStringExtra("SHARE_URL"));
        // The ad image reaches the share only through the stored ad, as the intent to the ad page
        // carried just the URL.
        assertEquals(AD_IMG, share.getStringExtra("TITLE_IMAGE_URL"));

        // A swipe to the right closes the page.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // Down at x 10 and up at x 200 with 20 px of vertical drift: a 190 px move to the right,
        // taken as a swipe back.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 320, 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareSheetRowsShareThroughTheStandIns() {
        // The sheet is built directly with the extras the ad page sends, plus SHARE_CONTENT.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ADShareActivity.class)
                .putExtra("SHARE_TITLE", "Read the news offline").putExtra("SHARE_CONTENT", AD_URL)
                .putExtra("SHARE_URL", AD_URL).putExtra("TITLE_IMAGE_URL", AD_IMG);
        ADShareActivity sheet = Robolectric.buildActivity(ADShareActivity.class, intent).setup().get();
        // Twitter goes through the share SDK, whose success the app's listener shows, then closes.
        sheet.findViewById(R.id.iv_twitter).performClick();
        // ShareAction.shared collects every action built, so the newest entry is the one from this
        // tap.
        ShareAction action = ShareAction.shared.get(ShareAction.shared.size() - 1);
        assertEquals(SHARE_MEDIA.TWITTER, action.platform);
        assertEquals(AD_URL, action.targetUrl);
        // The shared text is the title, a space, then the URL.
        assertEquals("Read the news offline " + AD_URL, action.text);
        // Running the looper lets the success callback post its dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals(sheet.getString(R.string.label_shared),
                ((TextView) done.findViewById(R.id.tv_progress)).getText().toString());
        // The dialog dismisses itself; the wait fails the test if it stays up.
        Waits.until(() -> !done.isShowing());

        // WeChat, once installed, gets the page with the title image (or the logo).
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package with the shadow PackageManager makes it count as installed for
        // the app's check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        sheet.findViewById(R.id.iv_weixinfriends).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
        assertEquals(AD_URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Read the news offline", req.message.title);
        // thumbData must not be empty, whether built from the title image or the logo.
        assertFalse(req.message.thumbData.length == 0);
    }
}
