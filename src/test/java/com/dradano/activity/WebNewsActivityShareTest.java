/*
 * Checks each way of sharing an article from WebNewsActivity and from a SlideWebNewsActivity page.
 * open() builds the activity with the extras a list tap sends and then fires onPageFinished on its
 * WebView by hand. What gets sent is read back from the SDK classes: WXAPIFactory.sentRequests for
 * WeChat requests, and WbShareHandler.sent with SsoHandler.account for Weibo. Installed apps are
 * simulated by adding packages to Robolectric's package manager.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.PreferenceStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Sharing an open article (WebNewsActivity's buttons and share panel, a swipe page's buttons). */
@RunWith(RobolectricTestRunner.class)
public class WebNewsActivityShareTest {
    private static final String BASE = "http://" + TestServers.host() + "/res/";
    private static final String TITLE = "Mountain villages get fast internet";
    private static final String SHARE_URL = BASE + "share/20002.html";

    /** The article as a list tap opens it, its page finished loading (which arms the share buttons). */
    private static WebNewsActivity open() {
        // SHARE_URL differs from the page URL that is loaded, so the checks below show which URL
        // sharing sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebNewsActivity.class)
                .putExtra("WEB_SHARE_URL", SHARE_URL).putExtra("NEWS_TITLE", TITLE)
                .putExtra("MARK_URL", BASE + "page/20002.html").putExtra("NEWS_TITLE_IMAGE", BASE + "img/n20002.jpg")
                .putExtra("newsid", "20002");
        WebNewsActivity activity = Robolectric.buildActivity(WebNewsActivity.class, intent).setup().get();
        WebView web = activity.mWebView;
        shadowOf(web).getWebViewClient().onPageFinished(web, BASE + "page/20002.html");
        return activity;
    }

    private static void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        // Adding a PackageInfo to the shadow package manager makes that package look installed to
        // later package queries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static SendMessageToWX.Req lastWeChat() {
        // Reads only the latest request; with nothing sent, get(-1) throws and the test fails.
        return (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
    }

    private static void assertWeChatGot(String url, String title, int scene) {
        SendMessageToWX.Req req = lastWeChat();
        // The cast requires the message's media object to be a web page object.
        assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(title, req.message.title);
        assertEquals(scene, req.scene);
        // The message must also carry thumbnail bytes.
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void weChatShareHandsTheStandInTheArticlesUrlAndTitle() {
        // The WeChat package is made present before open(), so it is installed while the activity
        // runs.
        install("com.tencent.mm");
        WebNewsActivity activity = open();
        activity.mWXTalkForeign.performClick();
        // The chat button sends to the session scene, and the friends button sends to the timeline
        // scene.
        assertWeChatGot(SHARE_URL, TITLE, SendMessageToWX.Req.WXSceneSession);
        activity.mWXFriendsForeign.performClick();
        assertWeChatGot(SHARE_URL, TITLE, SendMessageToWX.Req.WXSceneTimeline);
        // The share panel (bottom bar's share) sends the same article.
        activity.findViewById(R.id.web_share_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_bg_view).getVisibility());
        // The panel's buttons are looked up inside webview_share_layout, and each must send the
        // same URL, title and scene as the matching top button.
        activity.findViewById(R.id.webview_share_layout).findViewById(R.id.web_share_to_wechat).performClick();
        assertWeChatGot(SHARE_URL, TITLE, SendMessageToWX.Req.WXSceneSession);
        activity.findViewById(R.id.webview_share_layout).findViewById(R.id.web_share_to_wechat_moments).performClick();
        assertWeChatGot(SHARE_URL, TITLE, SendMessageToWX.Req.WXSceneTimeline);
    }

    @Test
    public void systemShareStartsActionSendWithTheShareUrl() {
        WebNewsActivity activity = open();
        activity.mMoreForeign.performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(TITLE + "\n" + SHARE_URL, send.getStringExtra(Intent.EXTRA_TEXT));
        // Before any target app is installed, the send intent names no package.
        assertNull(send.getPackage());
        // Twitter and Facebook, once installed, get the article by their package; Facebook the link alone.
        install("com.twitter.android");
        install("com.facebook.katana");
        activity.mTwitter.performClick();
        send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.twitter.android", send.getPackage());
        assertEquals(TITLE + "\n" + SHARE_URL, send.getStringExtra(Intent.EXTRA_TEXT));
        activity.mFaceBook.performClick();
        // The Facebook share's text is the share URL alone, without the title line.
        assertEquals(SHARE_URL, shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // The panel's More offers the chooser with the title and the link.
        activity.findViewById(R.id.web_share_layout).performClick();
        activity.findViewById(R.id.webview_share_layout).findViewById(R.id.web_share_to_more).performClick();
        // The chooser wraps the send intent; its text must begin with the title, a space and the
        // URL, and may go on after that.
        Intent chosen = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(chosen.getStringExtra(Intent.EXTRA_TEXT).startsWith(TITLE + " " + SHARE_URL));
    }

    @Test
    public void weiboFailsWhileSignedOutAndSharesOnceSignedIn() {
        // The zh_CN language is selected before open(), and the Weibo button is tested with that
        // setting.
        PreferenceStore.setLanguageSelected("zh_CN");
        WebNewsActivity activity = open();
        activity.mWeiBo.performClick();
        Intent weibo = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeiboShareActivity.class.getName(), weibo.getComponent().getClassName());
        // With no signed-in account, WeiboShareActivity finishes during setup and sends nothing.
        assertTrue(Robolectric.buildActivity(WeiboShareActivity.class, weibo).setup().get().isFinishing());
        assertEquals(0, WbShareHandler.sent.size());

        // An access token that expires 3600000 ms (one hour) from now counts as a signed-in
        // account.
        SsoHandler.account = new Oauth2AccessToken("token", System.currentTimeMillis() + 3600000);
        ActivityController<WeiboShareActivity> share = Robolectric.buildActivity(WeiboShareActivity.class, weibo).setup();
        assertEquals(1, WbShareHandler.sent.size());
        // The text is the title and the URL run together, followed by the account mention.
        assertEquals(TITLE + SHARE_URL + " @SampleDaily", WbShareHandler.sent.get(0).textObject.text);
        // Weibo's answer comes back to the sharing screen, which closes on success.
        share.newIntent(shadowOf(share.get()).getNextStartedActivity());
        assertTrue(share.get().isFinishing());
    }

    @Test
    public void aSwipePageSharesItsOwnItem() {
        install("com.tencent.mm");
        ArrayList<NewsSummary> items = new ArrayList<>();
        // The two items differ only by id in their titles and URLs, so the request sent shows
        // which item's data was used.
        for (String id : new String[]{"20002", "20003"}) {
            NewsSummary s = new NewsSummary();
            s.setId(id);
            s.setTitle("Item " + id);
            s.setShareUrl(BASE + "share/" + id + ".html");
            s.setWebViewUrl(BASE + "page/" + id + ".html");
            s.setLink(BASE + "page/" + id + ".html");
            s.setImageUrl(BASE + "img/n" + id + ".jpg");
            items.add(s);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideWebNewsActivity.class)
                .putExtra("NORMAL_NEWS_DATA", items).putExtra("newsid", "20003");
        SlideWebNewsActivity slide = Robolectric.buildActivity(SlideWebNewsActivity.class, intent).setup().get();
        ViewPager pager = slide.findViewById(R.id.viewpager_newsdetail);
        assertEquals(1, pager.getCurrentItem());
        View page = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        WebView web = page.findViewById(R.id.web_view);
        // As in open(), the page's onPageFinished is called by hand before the share button is
        // clicked.
        shadowOf(web).getWebViewClient().onPageFinished(web, BASE + "page/20003.html");
        page.findViewById(R.id.share_to_weixintalk_foreign).performClick();
        // The request carries item 20003's share URL and title, not those of the first item.
        assertWeChatGot(BASE + "share/20003.html", "Item 20003", SendMessageToWX.Req.WXSceneSession);
    }
}
