// Stand-in for the Weibo SDK's WbShareHandler (the SDK is not on Maven Central). There is no
// Weibo client: shareMessage() keeps the message in `sent` and, as the client does, returns the
// result to the sharing activity with an intent (FLAG_ACTIVITY_SINGLE_TOP, so it reaches its
// onNewIntent), which doResultIntent() turns into the WbShareCallback call. The result is success
// when the app registered and SsoHandler is signed in, else failure.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WbShareHandler {

    public static final String EXTRA_RESULT = "weibo_share_result";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    /** Every message handed to shareMessage, in order. */
    public static final List<WeiboMultiMessage> sent = Collections.synchronizedList(new ArrayList<WeiboMultiMessage>());

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        sent.add(message);
        boolean ok = registered && SsoHandler.isSignedIn();
        Intent result = new Intent(activity, activity.getClass());
        result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        result.putExtra(EXTRA_RESULT, ok ? RESULT_SUCCESS : RESULT_FAIL);
        activity.startActivity(result);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_RESULT, -1)) {
            case RESULT_SUCCESS:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            case RESULT_FAIL:
                callback.onWbShareFail();
                break;
            default:
                break;
        }
    }
}
