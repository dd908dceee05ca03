/*
 * Vertical layout that lists campaigns. The constructor builds a hidden title TextView and a
 * ListView, adds only the list, and starts LoadCampaignListTask at once. The package-private
 * fields (campaign lists, adapter, dirty flags, DAOs, logo listeners) are state shared with the
 * task, adapter and receiver classes in this package. While attached, a receiver for package add
 * and remove events is registered. Events are uploaded at most once per view instance, when its
 * window is hidden or when the view is detached.
 */
package com.nq.sdk.xp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nq.sdk.xp.b.db.CampaignDao;
import com.nq.sdk.xp.b.db.ClickDao;
import com.nq.sdk.xp.b.db.EventDao;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.util.StringResources;
import com.nq.sdk.xp.download.EventUploadTask;
import com.nq.sdk.xp.download.LogoDownloadTask;
import com.nq.sdk.xp.model.Campaign;
import com.nq.sdk.xp.model.CampaignList;

import java.util.ArrayList;

public class ListCampaignView extends LinearLayout {

    /**
     * Namespace used to read the custom "title" attribute from the layout XML.
     */
    public final static String ATTR_NAMESPACE = "http://schemas.android.com/apk/lib/com.nq.sdk.xp.view";

    //Handle campaign related status
    private PackageChangeReceiver packageReceiver = null;

    //Campaign list view & view adapter
    Context context;
    /**
     * Starts GONE and is never added as a child; it is only put into the list as a header, after
     * any promotion row.
     */
    TextView titleView;
    ListView listView;
    View dividerView;
    /**
     * Non-null once a load has started; loadCampaigns uses it as a guard, so a second call does
     * nothing while it is set.
     */
    LoadCampaignListTask loadTask;

    /* Save changed lists */
    boolean adapterDirty;
    boolean headerDirty;

    /* Campaign data */
    CampaignList campaignList;
    /**
     * The constructor does not assign this list, so it must be set before showPromotionHeader or
     * getPromotionCampaign runs.
     */
    CampaignList promotionCampaigns;
    CampaignList pendingCampaigns;

    /* Adapter */
    CampaignAdapter adapter;

    /* Store & trackers */
    CampaignDao campaignStore;
    EventDao eventTracker;
    ClickDao settingsStore;

    private final int listId = 44;

    /* Listeners */
    ArrayList<LogoDownloadTask> listeners;

    Handler handler;

    private RecommendFooterView headerView;

    /**
     * Once true, uploadEvents does nothing for the rest of this view's life.
     */
    boolean uploaded;

    private Activity activity;

    public ListCampaignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.logDebug("Init campaign list view");
        listeners = new ArrayList<LogoDownloadTask>();
        handler = new Handler();
        uploaded = false;
        this.context = context;
        campaignList = new CampaignList();
        campaignStore = new CampaignDao(context);
        eventTracker = new EventDao(context);
        settingsStore = new ClickDao(context);

        setOrientation(VERTICAL);
        setBackgroundColor(0xffeeeeee);
        // The title and list are built with the same attribute set as this layout.
        titleView = new TextView(context, attrs);
        final String titleText = attrs.getAttributeValue(ATTR_NAMESPACE, "title");
        if (TextUtils.isEmpty(titleText)) {
            titleView.setText(StringResources.getString(activity,
                    "sdk_safe_download_title"));
        } else {
            final Resources res = getResources();
            // A "@string/name" value has its prefix stripped and is looked up as a string resource
            // in the host package. If no resource matches (identifier 0), the attribute text is
            // shown literally; for example, "@string/apps" shows the resource text, while plain
            // "Apps" is shown as is.
            final int a = res.getIdentifier(titleText.replace("@string/", ""), "string",
                    context.getPackageName());
            if (a != 0) {
                titleView.setText(res.getString(a));
            } else {
                titleView.setText(titleText);
            }
        }
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setTextColor(0xff616161);//gray color
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);//12sp
        titleView.setPadding(SdkHelper.dipToPx(context, 8), 0, 0, 0);
        titleView.setVisibility(GONE);
        listView = new ListView(context, attrs);
        // -1 is MATCH_PARENT, so the list fills the layout, inside an 8 dp margin on every side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.setMargins(SdkHelper.dipToPx(this.context, 8),
                SdkHelper.dipToPx(this.context, 8),
                SdkHelper.dipToPx(this.context, 8),
                SdkHelper.dipToPx(this.context, 8));
        listView.setLayoutParams(params);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(new ColorDrawable(0xffeeeeee));
        // The divider height is given in raw pixels, unlike the dp-converted margins above.
        listView.setDividerHeight(10);
        listView.setId(listId);

        dividerView = new View(context, attrs);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1,
                SdkHelper.dipToPx(context, 1));
        dividerView.setLayoutParams(dividerParams);
        dividerView.setBackgroundDrawable(SdkHelper.loadDrawable("block_divider.png"));
        dividerView.setVisibility(GONE);

        // Only the list is a direct child; the title is inserted later as a list header.
        addView(listView);
        // Loading starts as soon as the view is inflated, before it is attached to a window.
        loadCampaigns();
    }

    /**
     * Launches an {@link EventUploadTask}.
     */
    private void uploadEvents() {
        Logger.logDebug("isUploaded:" + uploaded);
        if (!uploaded) {
            Logger.logDebug("Execute upload event task");
            EventUploadTask.upload(context, true, null);
            uploaded = true;
        }
    }

    //Show header campaigns which are promotion campaigns.
    final void showPromotionHeader(final Campaign campaign) {
        // Headers are added only when the list has none yet, so repeated calls do not stack them.
        // A null campaign skips the promotion row, but the title header can still be added.
        if (listView.getHeaderViewsCount() <= 0) {
            if (campaign != null) {
                headerView = new RecommendFooterView(getContext(),
                        listView);

                // Relies on adapter having been set before this call.
                headerView.getIconView().setImageBitmap(
                        adapter.loadIcon(campaign.getCampaignId(), campaign.getLogoUrl()));
                headerView.getHotIconView().setVisibility(GONE);

                RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) headerView
                        .getTextLayout().getLayoutParams();
                // Text is cut with an ellipsis to 20 px less than the declared width of the text
                // layout.
                headerView.getTitleView().setText(TextUtils.ellipsize(campaign.getTitle(),
                        headerView.getTitleView().getPaint(),
                        textLayoutParams.width - 20,
                        TextUtils.TruncateAt.END));

                if (!TextUtils.isEmpty(campaign.getSubtitle())) {
                    // The subtitle is measured with the title's paint, not with its own.
                    headerView.getSubtitleView().setText(TextUtils.ellipsize(campaign.getSubtitle(),
                            headerView.getTitleView()
                                    .getPaint(),
                            textLayoutParams.width - 20,
                            TextUtils.TruncateAt.END));
                    headerView.getSubtitleView().setVisibility(VISIBLE);
                } else {
                    headerView.getSubtitleView().setVisibility(GONE);
                }
                headerView.getDescriptionView().setText(campaign.getDescription());

                // The download button goes through CampaignClickListener, so it takes the same
                // path as a tap on a list item.
                headerView.getDownloadButton2()
                        .setOnClickListener(new CampaignClickListener(ListCampaignView.this, campaign));

                listView.addHeaderView(headerView);
            }

            // The title header follows the promotion row, and is added only while promotion
            // campaigns remain after the head was taken.
            if (promotionCampaigns.size() > 0) {
                listView.addHeaderView(titleView);
            }
        }
    }

    private void registerPackageReceiver() {
        // Package broadcasts carry a "package:" data URI, so without the data scheme neither
        // action would match this filter. The receiver is registered on the activity behind the
        // context.
        packageReceiver = new PackageChangeReceiver(this, (byte) 0);
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        SdkHelper.asActivity(context).registerReceiver(packageReceiver, filter);
    }

    private void unregisterPackageReceiver() {
        // Must be paired with the registration made in onAttachedToWindow, or the platform rejects
        // the unregister.
        SdkHelper.asActivity(context).unregisterReceiver(packageReceiver);
    }

    /**
     * Launch the task.
     */
    final void loadCampaigns() {
        if (loadTask == null) {
            loadTask = new LoadCampaignListTask(this, (byte) 0);
            loadTask.execute(campaignList);
        }
    }

    // Takes the first campaign off the list if it is a promotion campaign
    final Campaign getPromotionCampaign() {
        // Only the head of the list is checked. If it is not a promotion (getPromotion() != 1),
        // null is returned and nothing is removed, even when a later entry is one. A match is
        // removed, so the next call looks at the following entry.
        if (promotionCampaigns.size() > 0) {
            Campaign campaign = promotionCampaigns.get(0);
            if (campaign != null && campaign.getPromotion() == 1) {
                promotionCampaigns.remove(0);
                return campaign;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        // Always register receiver when attach
        Logger.logDebug("onAttachedToWindow");
        super.onAttachedToWindow();
        registerPackageReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.logDebug("onDetachedFromWindow");
        super.onDetachedFromWindow();

        //Should unregister receiver when detach
        unregisterPackageReceiver();

        //Detach logo listeners and upload events when detached from window
        for (final LogoDownloadTask logoTask : listeners) {
            // Clearing the listeners stops logo downloads that are still running from calling back
            // into a detached view.
            logoTask.setLogoListener(null);
        }
        uploadEvents();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        Logger.logDebug("onWindowVisibilityChanged:" + visibility);
        super.onWindowVisibilityChanged(visibility);

        //Data changed, notify the adapter
        if (adapterDirty) {
            // Adapter refreshes recorded while the view was not shown are applied here, once, and
            // the flag is reset.
            adapter.notifyDataSetChanged();
            adapterDirty = false;
        }

        //View is hidden or not shown on screen, upload events
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            // GONE and INVISIBLE both trigger the single upload; it is repeated on later hides
            // only if uploaded is cleared.
            uploadEvents();
        }
    }

}
