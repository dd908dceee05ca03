package com.dradano.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradano.Logger;
import com.dradano.R;
import com.appsflyer.AppsFlyerLib;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class RateActivity extends Activity {

    private TextView rateButton;
    private TextView cancelButton;
    private ImageView animImage;
    private AnimationDrawable animDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        APDApplication.getInstance().addActivity(this);

        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.sendTracking(getApplicationContext());
        PushAgent.getInstance(this).onAppStart();

        initAnimView();

        rateButton = (TextView) findViewById(R.id.rate_btn);
        rateButton.setOnClickListener(new RateCloseListener(this));
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new CancelButtonListener(this));
        rateButton.setTypeface(APDApplication.lightTypeface);
        cancelButton.setTypeface(APDApplication.lightTypeface);
        TextView title = (TextView) findViewById(R.id.rate_title);
        TextView tips1 = (TextView) findViewById(R.id.rate_tips_one);
        TextView tips2 = (TextView) findViewById(R.id.rate_tips_two);
        title.setTypeface(APDApplication.lightTypeface);
        tips1.setTypeface(APDApplication.lightTypeface);
        tips2.setTypeface(APDApplication.lightTypeface);

    }

    private void initAnimView() {
        animImage = (ImageView) findViewById(R.id.rate_anim);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // rate_anim's drawable must be an AnimationDrawable, or the cast throws. It is started in
        // onResume, after the window is attached, rather than in onCreate.
        animDrawable = (AnimationDrawable) animImage.getDrawable();
        animDrawable.start();
        /*友盟Page*/
        MobclickAgent.onPageStart("RateActivity");
        MobclickAgent.onResume(this);
        Logger.logDebug("youmeng: onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RateActivity");
        /*友盟自带统计pause*/
        MobclickAgent.onPause(this);
        Logger.logDebug("youmeng: onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // animDrawable is assigned in onResume, which always runs before onStop, so it is set
        // here.
        animDrawable.stop();
        animImage.clearAnimation();
    }

    final void openMarket() {
        String marketUrl = "market://details?id=" + this.getPackageName();
        openUrl(marketUrl);
    }

    /**
     * Any exception from parsing or starting the intent, such as no app handling the market
     * scheme, is caught and discarded.
     */
    private void openUrl(String url) {
        Uri uri;
        try {
            uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {

        }
    }
}
