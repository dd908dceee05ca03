/*
 * Walks from the home screen through MoreActivity's rows: language change with its confirm screen
 * and restart, rating through the web store page or the store app, feedback mail, and sharing the
 * app link. openMore boots MainFragmentActivity, waits for its tabs, taps More and builds
 * MoreActivity from the queued intent, keeping the home screen in main so a test can check it
 * finished. install registers a package with the shadow PackageManager so a row takes its
 * installed-app path. LanguageActivityTest's started helper finds the started intent of a given
 * class.
 */
package com.dradano.activity;

import static com.dradano.activity.LanguageActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.dradano.AppConfig;
import com.dradano.R;
import com.dradano.Waits;
import com.dradano.utils.PreferenceStore;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    /**
     * Kept so the language test can assert the home screen finished after the change.
     */
    private MainFragmentActivity main;

    /** The home screen, then its More button. */
    private MoreActivity openMore() {
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // the More button answers once the tabs are up (initViewPager sets its listener)
        Waits.until(() -> main.viewPager != null && main.viewPager.getAdapter() != null);
        main.findViewById(R.id.more_menu).performClick();
        // started skips any other activities the home screen started before More.
        return Robolectric.buildActivity(MoreActivity.class, started(main, MoreActivity.class)).setup().get();
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The app's own PackageManager is used, so the app's installed checks see the package.
        shadowOf(APDApplication.getInstance().getPackageManager()).installPackage(info);
    }

    @Test
    public void zhTwRowConfirmedRestartsTheHomeScreenWithTheZhTwTabs() {
        MoreActivity more = openMore();
        // Tapping the zh_TW row changes nothing yet; it opens SetLanguageActivity with the channel
        // in LANGUAGE_CHANNEL_TIPS.
        more.findViewById(R.id.language_3).performClick();
        Intent intent = started(more, SetLanguageActivity.class);
        assertEquals("zh_TW", intent.getStringExtra("LANGUAGE_CHANNEL_TIPS"));

        SetLanguageActivity confirm = Robolectric.buildActivity(SetLanguageActivity.class, intent).setup().get();
        // The confirm screen shows the same label as More's zh_TW row.
        assertEquals(more.langTextZhTw.getText().toString(),
                ((TextView) confirm.findViewById(R.id.tv_language_channel)).getText().toString());
        confirm.findViewById(R.id.effect_btn_confirm).performClick();
        assertEquals("zh_TW", PreferenceStore.getLanguageChannel());
        assertEquals("zh_TW", PreferenceStore.getLanguageSelected());
        // Confirm finishes both older screens before the home screen restarts.
        assertTrue(main.isFinishing() && more.isFinishing());

        Intent restart = started(confirm, MainFragmentActivity.class);
        assertTrue(restart.getBooleanExtra("changeLanguage", false));
        MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class, restart).setup().get();
        Waits.until(() -> home.viewPager != null && home.viewPager.getAdapter() != null);
        // Three zh_TW pages: the Top page then the zh_TW categories.
        assertEquals(3, home.viewPager.getAdapter().getCount());
        assertEquals("國際", String.valueOf(home.viewPager.getAdapter().getPageTitle(1)));
    }

    @Test
    public void rateOpensTheStoreWebPageWithoutAStoreAppAndTheMarketThroughRateActivityWithOne() {
        MoreActivity more = openMore();
        // With no store app installed, rate opens the store's https page directly.
        more.findViewById(R.id.rate_layout).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.dradano",
                shadowOf(more).getNextStartedActivity().getDataString());

        // Once the store package is installed, rate goes through RateActivity, whose button opens
        // the market URI and finishes it.
        install(AppConfig.GOOGLE_PLAY_PACKAGE);
        more.findViewById(R.id.rate_layout).performClick();
        RateActivity rate = Robolectric.buildActivity(RateActivity.class, started(more, RateActivity.class)).setup().get();
        rate.findViewById(R.id.rate_btn).performClick();
        Intent market = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dradano", market.getDataString());
        assertTrue(rate.isFinishing());
    }

    @Test
    public void feedbackStartsAMailtoIntent() {
        MoreActivity more = openMore();
        more.findViewById(R.id.feedback_layout).performClick();
        // The feedback row wraps a SENDTO mail intent in a chooser; the mail intent is the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(more).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@support.example", mail.getDataString());
    }

    @Test
    public void shareHandsTheAppLinkToTheSystemShareAndTheScreensTextToWeChat() {
        MoreActivity more = openMore();
        more.findViewById(R.id.share_layout).performClick();
        ShareToFriendsOtherActivity share = Robolectric.buildActivity(ShareToFriendsOtherActivity.class,
                started(more, ShareToFriendsOtherActivity.class)).setup().get();
        // The more target sends a plain ACTION_SEND whose text is the download URL.
        share.findViewById(R.id.iv_more).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(AppConfig.QQ_DOWNLOAD_URL, send.getStringExtra(Intent.EXTRA_TEXT));

        install(AppConfig.WECHAT_PACKAGE);
        share.findViewById(R.id.iv_weixinfriends).performClick();
        // The last request is read because sentRequests is static and keeps requests from earlier
        // tests.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(share.getString(R.string.share_friends_title), req.message.title);
        assertEquals(share.getString(R.string.share_friends_slogan), req.message.description);
        assertEquals(AppConfig.QQ_DOWNLOAD_URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // with Simplified Chinese chosen, Share opens the other share screen
        PreferenceStore.setLanguageSelected("zh_CN");
        // A new MoreActivity reads the selected language when built; with zh_CN its Share row
        // opens ShareToFriendsActivity.
        MoreActivity zhCn = Robolectric.buildActivity(MoreActivity.class).setup().get();
        zhCn.findViewById(R.id.share_layout).performClick();
        // The check is that started finds this intent.
        started(zhCn, ShareToFriendsActivity.class);
    }
}
