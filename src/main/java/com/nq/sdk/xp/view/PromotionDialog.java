/*
 * Full-screen-style dialog that shows one promotion campaign loaded from CampaignDao. On
 * construction it sets the campaign's click count, logs a display event and saves the campaign. It
 * then builds a WebView of a cached HTML page, an install button (id 1) and a close button (id 2),
 * and sizes the window to the screen minus fixed dp margins. If there is no campaign, or the
 * campaign points at the host app, it only shows a "no data" toast. The install click records an
 * event and opens the Play Store page or the download URL. Every dismiss starts an event upload.
 */
package com.nq.sdk.xp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nq.sdk.xp.b.db.CampaignDao;
import com.nq.sdk.xp.b.db.EventDao;
import com.nq.sdk.xp.util.Providers;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.util.StringResources;
import com.nq.sdk.xp.download.EventUploadTask;
import com.nq.sdk.xp.model.Campaign;

public final class PromotionDialog extends Dialog implements View.OnClickListener {
    /**
     * Value in dp subtracted from the screen width for both the web view and the window.
     */
    private final int margin = 32;
    private Activity activity;
    private Campaign campaign;
    private CampaignDao campaignStore;
    private EventDao eventTracker;

    public PromotionDialog(Activity context) {
        super(context);
        this.activity = context;
        // Init view's properties
        Window window = getWindow();
        // Must run before any content is added, because window features cannot be requested
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, 1);

        campaignStore = new CampaignDao(context);
        eventTracker = new EventDao(context);

        // Get Campaign
        campaign = new Campaign();
        // If the query throws, campaign keeps the empty Campaign created above and the code below
        // runs with it. A null result takes the no-data branch at the end instead.
        try {
            campaign = campaignStore.queryDialogCampaign();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (campaign != null) {
            // If the APK has been installed, use the package name of the installed APK
            String campaignPkgName = SdkHelper
                    .findPackageContaining(activity, campaign.getPkgName());
            // Falls back to the campaign's own package name when no installed package matches it.
            if (campaignPkgName == null) {
                campaignPkgName = campaign.getPkgName();
            }
            // A campaign that points at the host app gets a toast, and the dialog is left with no
            // content.
            if (campaign == null || campaignPkgName.equals(activity.getPackageName())) {
                Toast.makeText(activity, StringResources.getString(activity, "sdk_no_data"), Toast.LENGTH_SHORT).show();
                return;
            }

            // The click count is set to 1, not incremented.
            campaign.setClickCount(1);
            try {
                campaignStore.updateCampaign(campaign);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Logs code 0 when the dialog is built; the install click logs the same fields
                // with code 1. Each DAO call has its own catch block, so one failure does not stop
                // the others.
                eventTracker.insertEvent(campaign.getCampaignId(),
                        campaign.getCampaignType(), 0,
                        0, campaign.getName(),
                        SdkHelper.getAppId(getContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            
            try {
                campaignStore.updateCampaign(campaign);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The page body comes from a file in the cache directory, loaded through a file URL.
            String path = Providers.getSecureFileStore(activity).getCacheDirectory()
                    + "/dialogcontent.html";
            RelativeLayout layoutPage = new RelativeLayout(
                    activity.getApplicationContext());
            // The size is the screen minus 32 dp in width and 164 dp in height. For example,
            // 1080x1920 px at density 3 gives 1080-96=984 by 1920-492=1428.
            RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                    getScreenWidth(activity
                            .getApplicationContext())
                            - dpToPx(activity
                            .getApplicationContext(),
                            margin),
                    getScreenHeight(activity
                            .getApplicationContext())
                            - dpToPx(activity
                            .getApplicationContext(),
                            164));
            WebView webView = new WebView(activity.getApplicationContext());
            webView.setLayoutParams(webViewParams);
            webView.loadUrl("file:///" + path);
            layoutPage.addView(webView);

            RelativeLayout btnInstallLayout = new RelativeLayout(
                    activity.getApplicationContext());
            RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
                    -1, -1);
            btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            btnInstallLayout.setPadding(SdkHelper.dipToPx(activity, 13),
                    SdkHelper.dipToPx(activity, 13),
                    SdkHelper.dipToPx(activity, 13),
                    SdkHelper.dipToPx(activity, 13));

            Button installButton = new Button(activity.getApplicationContext());
            RelativeLayout.LayoutParams btnInstallParams = new RelativeLayout.LayoutParams(
                    -1, -2);
            btnInstallParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            installButton.setLayoutParams(btnInstallParams);
            installButton.setText(StringResources.getString(activity, "sdk_install"));
            installButton.setTextColor(Color.WHITE);
            installButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
            // This id is matched by case 1 in onClick.
            installButton.setId(1);
            new StateButtonView(this, activity.getApplicationContext());
            installButton.setBackgroundDrawable(StateButtonView
                    .createStateDrawable("secretpush_btn_normal.png",
                            "secretpush_btn_pressed.png"));

            installButton.setOnClickListener(this);

            btnInstallLayout.addView(installButton);
            layoutPage.addView(btnInstallLayout, btnLayoutParams);

            RelativeLayout btnCloseLayout = new RelativeLayout(
                    activity.getApplicationContext());
            RelativeLayout.LayoutParams btnCloseLayoutParams = new RelativeLayout.LayoutParams(
                    -2, -2);
            btnCloseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            btnCloseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            btnCloseLayout.setPadding(0, SdkHelper.dipToPx(activity, 8), SdkHelper.dipToPx(activity,8),0);

            ImageButton closeButton = new ImageButton(activity.getApplicationContext());
            closeButton.setLayoutParams(new RelativeLayout.LayoutParams(
                    SdkHelper.dipToPx(activity, 28),
                    SdkHelper.dipToPx(activity, 28)));
            new StateButtonView(this, activity.getApplicationContext());
            closeButton.setBackgroundDrawable(StateButtonView
                    .createStateDrawable("close.png", "close_press.png"));
            // This id is matched by case 2 in onClick.
            closeButton.setId(2);
            closeButton.setOnClickListener(this);

            btnCloseLayout.addView(closeButton);
            layoutPage.addView(btnCloseLayout, btnCloseLayoutParams);

            // The same params as the web view, so the content matches the window size set below.
            addContentView(layoutPage, webViewParams);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            int width = getScreenWidth(activity
                    .getApplicationContext())
                    - dpToPx(activity.getApplicationContext(), margin);
            int height = getScreenHeight(activity
                    .getApplicationContext())
                    - dpToPx(activity.getApplicationContext(), 164);
            params.width = width;
            params.height = height;
            getWindow().setGravity(Gravity.CENTER);
            // The window gets the same width and height as the content and is centered on screen.
            getWindow().setAttributes(params);
        } else {
            Toast.makeText(activity, StringResources.getString(activity, "sdk_no_data"), Toast.LENGTH_SHORT).show();
        }
    }

    private static int getScreenWidth(Context context) {
        new DisplayMetrics();
        // Uses the full display width in pixels from the application resources.
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    private static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel; 13 dp at density
        // 1.5 gives 19.5+0.5=20.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int getScreenHeight(Context context) {
        new DisplayMetrics();
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Both buttons end here, so every close of the dialog starts an event upload.
        EventUploadTask.upload(activity, true, null);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {

            case 1:
                try {
                    // Marks the campaign as installed with the current time before saving. Errors
                    // are caught, so navigation below still happens.
                    campaign.setInstalledStateRaw(1);
                    campaign.setTimestamp(System.currentTimeMillis());
                    campaignStore.updateCampaign(campaign);

                    eventTracker.insertEvent(campaign.getCampaignId(),
                            campaign.getCampaignType(), 1,
                            0, campaign.getName(),
                            SdkHelper.getAppId(getContext()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With the Play Store present, its details page opens for the package; otherwise
                // the campaign's download URL is opened.
                if (SdkHelper.isPlayStoreInstalled(activity)) {
                    SdkHelper.openMarketDetails(campaign.getPkgName(), activity);
                } else {
                    SdkHelper.openUrl(campaign.getDownloadUrl(),
                            activity);
                }
                dismiss();
                break;
            case 2:
                // Close the window
                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public final void show() {
        // Showing a dialog over a finishing activity can fail with a window token error, so show
        // is skipped then.
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }
}
