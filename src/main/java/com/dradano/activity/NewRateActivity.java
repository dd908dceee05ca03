/*
 * Shows a rating prompt screen. It picks one of two layouts by the application's memoryFlagM value
 * and routes the like/dislike, refuse/rate, next-time and email controls to six listener objects,
 * each built with this activity. Each listener instance is attached both to a text button and to
 * its surrounding MaterialLinearLayout, so tapping either one has the same effect. The six framing
 * images around the buttons all share the next-time listener. openUrl is package-visible for use
 * outside this class, and analytics page timing runs from onResume to onPause.
 */
package com.dradano.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.view.anim.ripple.MaterialLinearLayout;
import com.umeng.analytics.MobclickAgent;

public class NewRateActivity extends BaseActivity {
    private ImageView topImage;
    private ImageView bottomImage;
    private Button dislikeButton;
    private Button likeButton;
    private ImageView dislikeTopImage;
    private ImageView dislikeBottomImage;
    private ImageView likeTopImage;
    private ImageView likeBottomImage;
    private ImageView smileImage;

    LinearLayout likeLayout;
    LinearLayout dislikeLayout;
    LinearLayout rateRootLayout;
    private MaterialLinearLayout likeEffectLayout;
    private MaterialLinearLayout dislikeEffectLayout;
    private MaterialLinearLayout nextEffectLayout;
    private MaterialLinearLayout emailEffectLayout;
    private MaterialLinearLayout refuseEffectLayout;
    private MaterialLinearLayout rateEffectLayout;

    private TextView tipText;

    String othersClickLabel = "Others Clicks";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws an
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // memoryFlagM picks the layout: 320 gives activity_rate_new, and 720 gives
        // activity_rate_new_large.
        if (APDApplication.memoryFlagM != 0 && APDApplication.memoryFlagM <= 480) {
            setContentView(R.layout.activity_rate_new);
        } else if (APDApplication.memoryFlagM != 0 && APDApplication.memoryFlagM > 480) {
            setContentView(R.layout.activity_rate_new_large);
        }
        //上面状态栏染色
        /* 4.4及以上版本开启 */
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        APDApplication.getInstance().addActivity(this);

        dislikeButton = (Button) findViewById(R.id.btn_dislike);
        likeButton = (Button) findViewById(R.id.btn_like);
        dislikeLayout = (LinearLayout) findViewById(R.id.layout_dislikebtn);
        likeLayout = (LinearLayout) findViewById(R.id.layout_likebtn);
        rateRootLayout = (LinearLayout) findViewById(R.id.layout_rate_root);
        smileImage = (ImageView) findViewById(R.id.iv_smile);
        topImage = (ImageView) findViewById(R.id.iv_top);
        bottomImage = (ImageView) findViewById(R.id.iv_bottom);
        dislikeTopImage = (ImageView) findViewById(R.id.iv_dislike_top);
        dislikeBottomImage = (ImageView) findViewById(R.id.iv_dislike_bottom);
        likeTopImage = (ImageView) findViewById(R.id.iv_like_top);
        likeBottomImage = (ImageView) findViewById(R.id.iv_like_bottom);
        dislikeEffectLayout = (MaterialLinearLayout) findViewById(R.id.effect_btn_dislike);
        likeEffectLayout = (MaterialLinearLayout) findViewById(R.id.effect_btn_like);

        TextView refuseButton = (TextView) findViewById(R.id.btn_refuse);
        TextView rateButton = (TextView) findViewById(R.id.btn_rate);
        TextView nextButton = (TextView) findViewById(R.id.btn_nexttime);
        TextView emailButton = (TextView) findViewById(R.id.btn_email);

        // All six buttons share the application's single mediumTypeface.
        dislikeButton.setTypeface(APDApplication.mediumTypeface);
        likeButton.setTypeface(APDApplication.mediumTypeface);
        refuseButton.setTypeface(APDApplication.mediumTypeface);
        rateButton.setTypeface(APDApplication.mediumTypeface);
        nextButton.setTypeface(APDApplication.mediumTypeface);
        emailButton.setTypeface(APDApplication.mediumTypeface);

        // The listener fields are set by their initializers at construction, which runs before
        // onCreate, so they are non-null here.
        dislikeButton.setOnClickListener(dislikeClickListener);
        likeButton.setOnClickListener(likeClickListener);
        dislikeEffectLayout.setOnClickListener(dislikeClickListener);
        likeEffectLayout.setOnClickListener(likeClickListener);

        nextEffectLayout = (MaterialLinearLayout) findViewById(R.id.effect_btn_next);
        emailEffectLayout = (MaterialLinearLayout) findViewById(R.id.effect_btn_email);
        refuseEffectLayout = (MaterialLinearLayout) findViewById(R.id.effect_btn_refuse);
        rateEffectLayout = (MaterialLinearLayout) findViewById(R.id.effect_btn_rate);
        refuseEffectLayout.setOnClickListener(refuseClickListener);
        rateEffectLayout.setOnClickListener(rateClickListener);
        nextEffectLayout.setOnClickListener(nextClickListener);
        emailEffectLayout.setOnClickListener(emailClickListener);

        refuseButton.setOnClickListener(refuseClickListener);
        rateButton.setOnClickListener(rateClickListener);
        nextButton.setOnClickListener(nextClickListener);
        emailButton.setOnClickListener(emailClickListener);

        // tapping the surrounding images counts as "next time"
        topImage.setOnClickListener(nextClickListener);
        bottomImage.setOnClickListener(nextClickListener);
        dislikeTopImage.setOnClickListener(nextClickListener);
        dislikeBottomImage.setOnClickListener(nextClickListener);
        likeTopImage.setOnClickListener(nextClickListener);
        likeBottomImage.setOnClickListener(nextClickListener);

    }

    /**
     * Each listener is built once per activity instance and receives this activity, so a button
     * and its effect layout reuse the same object.
     */
    private View.OnClickListener dislikeClickListener = new NewRateDislikeClickListener(this);

    private View.OnClickListener likeClickListener = new NewRateLikeClickListener(this);

    private View.OnClickListener refuseClickListener = new NewRateRefuseClickListener(this);

    private View.OnClickListener rateClickListener = new NewRateOkClickListener(this);

    private View.OnClickListener nextClickListener = new NewRateNextClickListener(this);

    private View.OnClickListener emailClickListener = new NewRateEmailClickListener(this);


    /**
     * Parses the string, then starts an ACTION_VIEW intent for it. Any exception, such as no
     * installed app handling the URI, is caught and discarded, and the caller gets no result.
     */
    final void openUrl(String url) {
        Uri uri;
        try {
            uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        // overridePendingTransition applies to the finish just requested, and it uses fade_out for
        // both enter and exit.
        overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here must match the one given to onPageEnd in onPause so the two
        // calls pair up.
        MobclickAgent.onPageStart("NewRateActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewRateActivity");
        MobclickAgent.onPause(this);
    }
}
