/*
 * Shows a list of promoted apps, two per row, named in the comma-separated display_products XML
 * attribute and configured from a localized JSON asset. Tapping an item goes through
 * AppOpenListener to onItemClicked or onAppClicked, which launch the app if it is installed or
 * otherwise show a ConfirmDialogView dialog. That dialog leads to Google Play, to an apk path
 * found by ConfigLoader, or to a download. As a DownloadListener registered once per package with
 * the session store, this view maps each download callback onto the matching ProgressIcon in
 * progressIcons. Those states are saved to preferences when the view is detached and restored when
 * it is attached again.
 */
package com.nq.sdk.xp.view.nqfamily;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nq.sdk.xp.analytics.TrackerFactory;
import com.nq.sdk.xp.download.DownloadListener;
import com.nq.sdk.xp.settings.SdkPreferences;
import com.nq.sdk.xp.b.settings.CampaignInfo;
import com.nq.sdk.xp.util.ConfigLoader;
import com.nq.sdk.xp.util.JsonConfig;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.Providers;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.util.StringResources;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * <h1>Nq Family</h1>
 * <p/>
 * Entities:
 * header
 * item-line.
 * </p>
 */
public class NqFamilyView extends LinearLayout implements DownloadListener{

    final public static String TAG = "NqFamilyView";
    /**
     * Namespace from which the constructor reads the display_products attribute.
     */
    final public static String XML_NAMESPACE = "http://schemas.android.com/apk/lib/com.nq.sdk.xp.view";
    /**
     * Loaded once by getConfig in the constructor. If loading fails it stays null, and the later
     * reads in getTitle and createAppItem throw NullPointerException.
     */
    private JsonConfig config;
    /**
     * Maps a package name to the ProgressIcon of that app's item. createAppItem fills it, and
     * every download callback looks it up using its url argument as the package name.
     */
    private Map progressIcons = new HashMap();

    /**
     * true once the impression has been reported
     */
    private boolean impressionReported = false;

    public NqFamilyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before getTitle and createAppItem, because both read config.
        getConfig();
        setOrientation(LinearLayout.VERTICAL);
        addView(getTitle());
        String apps = attrs.getAttributeValue(XML_NAMESPACE, "display_products");
        // If the attribute is absent or empty, only the title and the bottom strip are added and
        // no impression is recorded.
        if(!TextUtils.isEmpty(apps)) {
            String[] appNames = apps.split(",");
            LinearLayout linearLayout = null;
            // Each even index starts a new row, so "a,b,c" gives rows [a, b] and [c], and the last
            // row holds a single item.
            for (int i = 0; i < appNames.length; i++) {
                /* full line */
                if (i % 2 == 0) {
                    linearLayout = getItemLine();
                    addView(linearLayout);
                }
                /* there are holes */
                linearLayout.addView(createAppItem(appNames[i]));
            }
            // Always false at this point, since only the constructor sets it. One impression event
            // is therefore recorded per constructed view, with the count of listed apps as its
            // value, e.g. 3 for "a,b,c".
            if(!impressionReported) {
                TrackerFactory.getTracker().recordEvent(getContext(), new CampaignInfo("Ad Impressions", "NQ Family App Ad Show", null, (long) appNames.length));
                impressionReported = true;
            }
        }
        // bottom background
        addView(getBottomBg());
    }

    private int dpToPx(float dp){
        return SdkHelper.dipToPx(getContext(), dp);
    }
    /**
     * Integer percent, e.g. 512 of 2048 gives 25. A total of 0 throws ArithmeticException, and
     * progress * 100 is computed as long, so large byte counts stay in range.
     */
    private int toPercent(int progress, int total) {
        return (int) ((long) progress * 100 / total);
    }

    /**
     * Saves for each app whether it is still downloading.
     */
    private void saveDownloadStates(){
        // Keys are "NqFamilyView_" plus the package name, the same keys restoreDownloadStates
        // reads. Only DOWNLOADING stores true, so a PAUSE or STOP icon is saved as false.
        Set<Map.Entry> entrySet = progressIcons.entrySet();
        for(Map.Entry entry : entrySet){
            String key = "NqFamilyView_"+entry.getKey();
            boolean flag = ((ProgressIcon) entry.getValue()).getStatus().equals(ProgressIcon.Status.DOWNLOADING);
            SdkPreferences.getInstance(getContext()).putBooleanValue(key, flag);
        }
    }

    /**
     * Used when AppOpenListener finds that non-market installs are not allowed. It launches the
     * app if it is installed, and otherwise offers the app's store page in a dialog.
     */
    void onAppClicked(JSONObject appConfig) {
        try {
            String packageName = appConfig.getString("package");
            // When the package is reported installed, the configured mainActivity is started
            // explicitly. Any failure, including a missing mainActivity key, falls back to the
            // package's launcher activity.
            if(!TextUtils.isEmpty(packageName) && SdkHelper.isPackageInList(getContext(), packageName)){
                try{
                    Intent intent = new Intent();
                    ComponentName componentName=new ComponentName(packageName, appConfig.getString("mainActivity"));
                    intent.setComponent(componentName);
                    getContext().startActivity(intent);
                    Logger.logDebug("open configured activity");
                }catch (Exception e) {
                    Logger.logDebug("open configured failed,open main activity");
                    openLauncherActivity(packageName);
                }
            } else {
                // Builds the same layout as showConfirmDialog. Here the button always shows the
                // Google Play icon, and ConfirmClickListener opens the store and hides the dialog.
                ConfirmDialogView confirmDialogView = new ConfirmDialogView(getContext(), null);
                final Dialog dialog = new Dialog(getContext());
                confirmDialogView.addView(confirmDialogView.createAppRow(SdkHelper.loadDrawable("nqfamily/ic/"+appConfig.getString("appIcon")), appConfig.getString("appName")));
                confirmDialogView.addView(confirmDialogView.createDescription(appConfig.getString("appDesc")));
                confirmDialogView.addView(confirmDialogView.createTip(appConfig.getString("appTip")));
                confirmDialogView.addView(confirmDialogView.createButton(config.getString("common.confirm"), false, new ConfirmClickListener(this, packageName, dialog)));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background, so only the white ConfirmDialogView shows and
                // not the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.getWindow().setContentView(confirmDialogView);
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                // The dialog is 80% of the display width and as tall as its content, e.g. a 720px
                // wide display gives 576px.
                dialog.getWindow().setLayout((int)(width*0.8), LayoutParams.WRAP_CONTENT);
                dialog.show();
                TrackerFactory.getTracker().recordEvent(getContext(), new CampaignInfo("Ad Clicks", "NQ Family App Ad Click", appConfig.getString("appName"), null));
            }
        } catch (Exception ex) {
            // Any key missing from appConfig (package, appIcon, appName, appDesc, appTip) ends
            // here, so no dialog is shown and no click is recorded.
            Logger.logThrowable(ex);
        }
    }

    /**
     * Reapplies the states saved by saveDownloadStates, after checking them against the session
     * store's current running and ready items.
     */
    private void restoreDownloadStates() {
        Set<Map.Entry> entrySet = progressIcons.entrySet();
        for(Map.Entry entry : entrySet){
            String key = "NqFamilyView_"+entry.getKey();
            boolean flag = SdkPreferences.getInstance(getContext()).getBooleanValue(key,false);
            // Only apps saved as DOWNLOADING are checked. A running item keeps its current
            // progress, while a ready item is shown as DOWNLOADING from 0. An app in neither list
            // keeps the icon's current status, which is STOP for a newly built icon.
            if(flag){
                // if the app still been downloading
                if(Providers.getSessionStore(getContext()).getRunningItems().get(entry.getKey()) != null){
                    ((ProgressIcon) entry.getValue()).setStatus(
                            ProgressIcon.Status.DOWNLOADING);
                } else if(Providers.getSessionStore(getContext()).getReadyItems().get(entry.getKey()) != null){
                    // if the app is downloading
                    ((ProgressIcon) entry.getValue()).setStatus(
                            ProgressIcon.Status.DOWNLOADING);
                    // set the progress 0,cause the impact of resumption of download
                    ((ProgressIcon) entry.getValue()).setProgress(0);
                }
            }
        }
    }

    /**
     * handle click
     */
    void onItemClicked(JSONObject appConfig) {
        // Used when non-market installs are allowed. The order of checks is: installed app, an apk
        // path from ConfigLoader, network availability, then the icon's current status.
        try {
            String packageName = appConfig.getString("package");
            if(!TextUtils.isEmpty(packageName) && SdkHelper.isPackageInList(getContext(), packageName)){
                try{
                    Intent intent = new Intent();
                    ComponentName componentName=new ComponentName(packageName, appConfig.getString("mainActivity"));
                    intent.setComponent(componentName);
                    getContext().startActivity(intent);
                    Logger.logDebug("open configured activity");
                }catch (Exception e) {
                    Logger.logDebug("open configured failed,open main activity");
                    openLauncherActivity(packageName);
                }
            } else {
                // An existing apk path is offered for install before any network check, so this
                // works offline.
                String apkPath = ConfigLoader.findApkPath(packageName, getContext());
                if(apkPath != null){
                    showConfirmDialog(appConfig, new InstallApkClickListener(this, packageName, apkPath));
                } else if(!SdkHelper.isNetworkAvailable(getContext())){
                    Toast toast = Toast.makeText(getContext(), StringResources.getString(null, "network_timeout"), Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    // App is downloading!
                    ProgressIcon progressIcon = (ProgressIcon) progressIcons.get(packageName);
                    // Tapping an item whose icon is DOWNLOADING or PAUSE calls cancelDownload
                    // instead of opening a dialog. A missing icon, or one in STOP, leads to the
                    // download dialog.
                    if(progressIcon != null
                            && progressIcon.getStatus() != ProgressIcon.Status.STOP){
                        cancelDownload(packageName);
                    // App is Idle!
                    } else {
                        showConfirmDialog(appConfig, new DownloadApkClickListener(this, packageName));
                        // The click event is recorded only on this idle path, not when an apk path
                        // is found or a download is cancelled.
                        TrackerFactory.getTracker().recordEvent(getContext(), new CampaignInfo("Ad Clicks", "NQ Family App Ad Click", appConfig.getString("appName"), null));
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logThrowable(ex);
        }
    }

    /**
     * Shows the confirm dialog and passes both the given action and the dialog to
     * DialogButtonClickListener, which the confirm button uses as its click handler.
     */
    private void showConfirmDialog(JSONObject appConfig,
                                   OnClickListener clickListener) {
        try{
            // Passed as createButton's enabled flag, so true hides the Google Play icon on the
            // button.
            boolean gpInstalled = SdkHelper.canInstallNonMarketApps(getContext());
            ConfirmDialogView confirmDialogView = new ConfirmDialogView(
                    getContext(), null);
            final Dialog dialog = new Dialog(getContext());
            confirmDialogView
                    .addView(confirmDialogView.createAppRow(SdkHelper
                            .loadDrawable("nqfamily/ic/"
                                    + appConfig.getString("appIcon")),
                            appConfig.getString("appName")));
            confirmDialogView.addView(confirmDialogView.createDescription(appConfig.getString("appDesc")));
            confirmDialogView.addView(confirmDialogView.createTip(appConfig.getString("appTip")));
            confirmDialogView.addView(confirmDialogView.createButton(config.getString("common.confirm"), gpInstalled, new DialogButtonClickListener(this, dialog, clickListener)));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setContentView(confirmDialogView);
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            dialog.getWindow().setLayout((int)(width*0.8), LayoutParams.WRAP_CONTENT);
            dialog.show();
        }catch(JSONException e){
            Logger.logThrowable(e);
        }
    }

    /**
     * Starts the first activity that answers ACTION_MAIN with CATEGORY_LAUNCHER in the package,
     * using an explicit component.
     */
    private void openLauncherActivity(String packageName) {
        try {
            PackageInfo pi = getContext().getPackageManager().getPackageInfo(packageName,  0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);
            List apps = getContext().getPackageManager().queryIntentActivities(resolveIntent, 0);
            // If the package has no launcher activity, next() throws NoSuchElementException. It is
            // not caught here and reaches the outer catch of onAppClicked or onItemClicked.
            ResolveInfo ri = (ResolveInfo) apps.iterator().next();
            if (ri != null) {
                String pkgName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName componentName=new ComponentName(pkgName, className);
                intent.setComponent(componentName);
                getContext().startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown by getPackageInfo when the package is not installed, in which case only the
            // stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * A 5dp full-width strip that closes the list and uses the bt.png asset as its background.
     */
    private View getBottomBg() {
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundDrawable(SdkHelper.loadDrawable("nqfamily/bt.png"));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,dpToPx(5));
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private JsonConfig getConfig() {
        if(config == null) {
            try {
                // The pattern has one %s, so only SdkHelper.getLocale() goes into the name, and
                // String.format ignores the extra country argument. For example, a locale string
                // of "en" gives nqfamily/config_en.json.
                String fn = String.format("nqfamily/config_%s.json", SdkHelper.getLocale(), SdkHelper.getCountryCode());
                // The stream is opened only to test whether the localized asset exists and is
                // closed straight away. When openAssetStream returns null, the default config.json
                // is used instead.
                InputStream is = SdkHelper.openAssetStream(fn);
                SdkHelper.closeQuietly(is);
                if(is == null){
                    fn = "nqfamily/config.json";
                }
                config = new JsonConfig(fn);
            } catch (Exception ex) {
                // If JsonConfig creation fails, config stays null and the next call to getConfig
                // tries again.
                ex.printStackTrace();
            }

        }
        return config;
    }

    /**
     * Called by onItemClicked for an app whose icon is not STOP, and passes the package name to
     * the session store's requestDownload.
     */
    final void cancelDownload(String packageName){
        Providers.getSessionStore(getContext()).requestDownload(packageName);
    }

    /**
     * Every callback looks up the icon by its url argument, which is the package name this
     * listener was registered under in createAppItem. A key with no icon only skips the icon
     * update.
     */
    @Override
    public void onFailed(String url) {
        Toast toast = Toast.makeText(getContext(), StringResources.getString(null, "network_timeout"), Toast.LENGTH_SHORT);
        toast.show();
        ProgressIcon progressIcon = (ProgressIcon) progressIcons.get(url);
        if(progressIcon!=null){
            progressIcon.setStatus(ProgressIcon.Status.PAUSE);
            progressIcon.setProgress(0);
        }
    }

    /**
     * Every progress event also sets DOWNLOADING, so an icon left in PAUSE switches back once
     * bytes arrive. A total of 0 makes toPercent throw ArithmeticException.
     */
    @Override
    public void onProgress(String url, int completed, int total) {
        ProgressIcon progressIcon = (ProgressIcon) progressIcons.get(url);
        if(progressIcon!=null){
            progressIcon.setStatus(ProgressIcon.Status.DOWNLOADING);
            progressIcon.setProgress(toPercent(completed, total));
        }
    }

    @Override
    public void onCompleted(String url, String file) {
        ProgressIcon progressIcon = (ProgressIcon) progressIcons.get(url);
        if(progressIcon!=null){
            progressIcon.setStatus(ProgressIcon.Status.STOP);
        }
        File f = new File(file);
        // File.length() returns 0 for both a missing file and an empty one. In either case the
        // user is sent to the market page of the package, since url holds the package name.
        if(f.length() > 0){
            SdkHelper.installApk(getContext(), file);
        } else {
            Logger.logDebug("apk file:" + f.getAbsolutePath() + " is empty,go to GP");
            SdkHelper.openUrl("market://details?id=" + url, SdkHelper.asActivity(getContext()));
        }
    }

    /**
     * Marks the icon STOP after showing the download_app_lackspace text as a toast.
     */
    @Override
    public void onSucceeded(String url) {
        Toast toast = Toast.makeText(getContext(), StringResources.getString(null, "download_app_lackspace"), Toast.LENGTH_SHORT);
        toast.show();
        ProgressIcon progressIcon = (ProgressIcon) progressIcons.get(url);
        if(progressIcon!=null){
            progressIcon.setStatus(ProgressIcon.Status.STOP);
        }
    }

    /**
     * Resets the ring to 0 while keeping the icon in DOWNLOADING.
     */
    @Override
    public void onPaused(String url) {
        ProgressIcon progressIcon = (ProgressIcon) progressIcons.get(url);
        if(progressIcon!=null){
            progressIcon.setStatus(ProgressIcon.Status.DOWNLOADING);
            progressIcon.setProgress(0);
        }
    }

    @Override
    public void onWaiting(String url) {
        ProgressIcon progressIcon = (ProgressIcon) progressIcons.get(url);
        if(progressIcon!=null){
            progressIcon.setStatus(ProgressIcon.Status.PAUSE);
            progressIcon.setProgress(0);
        }
    }

    @Override
    public void onResumed(String url) {
        ProgressIcon progressIcon = (ProgressIcon) progressIcons.get(url);
        if(progressIcon!=null){
            progressIcon.setStatus(ProgressIcon.Status.DOWNLOADING);
        }
    }

    /**
     * Builds one 44dp item from the config keys "<appName>.buttonIcon", "<appName>.appName" and
     * the object "<appName>", and wires its icon to download callbacks and its click to
     * AppOpenListener.
     */
    public ViewGroup createAppItem(String appName) {
        RelativeLayout linearLayout = new RelativeLayout(getContext());
        try {
            String icon = config.getString(appName + ".buttonIcon");
            String name = config.getString(appName + ".appName");
            // A weight of 1 lets the items in a row share its width equally, so a lone last item
            // takes the whole row.
            linearLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(44), 1));
            final ProgressIcon progressIcon = new ProgressIcon(getContext(), null, "nqfamily/ic/" + icon);
            android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(dpToPx(28), dpToPx(28));
            layoutParams.setMargins(0, 0, dpToPx(8), 0);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            progressIcon.setLayoutParams(layoutParams);
            // Id referenced by the name text's RIGHT_OF rule.
            progressIcon.setId(12345);
            JSONObject appConfig = config.getObject(appName);
            String packageName = appConfig.getString("package");
            // The map key and the listener key are both the package name, which is why the
            // callbacks receive the package as their url argument.
            progressIcons.put(packageName,progressIcon);
            Providers.getSessionStore(getContext()).registerListener(packageName, this);
            // desc
            TextView desTextView = new TextView(getContext());
            android.widget.RelativeLayout.LayoutParams layoutParams2 = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams2.addRule(RelativeLayout.RIGHT_OF, progressIcon.getId());
            desTextView.setLayoutParams(layoutParams2);
            desTextView.setGravity(Gravity.CENTER_VERTICAL);
            desTextView.setTextColor(Color.parseColor("#3c3c3c"));
            desTextView.setTextSize(16);
            desTextView.setText(name);
            linearLayout.addView(progressIcon);
            linearLayout.addView(desTextView);
            JSONObject objConfig = config.getObject(appName);
            linearLayout.setOnClickListener(
                    new AppOpenListener(this, objConfig)
            );
        } catch (Exception ex) {
            // On any failure, such as a missing config key, the partly built or empty layout is
            // still returned and added to the row. If the failure happens before registration,
            // that item gets no icon updates.
            ex.printStackTrace();
        }
        return linearLayout;
    }

    /**
     * Runs after the icons exist, because the constructor has already created every item.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restoreDownloadStates();
    }

    /**
     * Saves the states here so a later attach of a new instance, with the same package names, can
     * restore them.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        saveDownloadStates();
    }


    /**
     * A white, horizontal 44dp row with 16dp side padding that holds up to two items.
     */
    public LinearLayout getItemLine() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(44));
        llp.setMargins(0, 0, 0, 0);
        linearLayout.setLayoutParams(llp);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(dpToPx(16), 0, dpToPx(16), 0);

        linearLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
        return linearLayout;
    }

    /**
     * A white 28dp title row, 8dp below the previous view, holding the common.title text and a
     * divider line.
     */
    public LinearLayout getTitle() {
        String title = config.getString("common.title");
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(28));
        llp.setMargins(0, dpToPx(8), 0, 0);
        linearLayout.setLayoutParams(llp);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
        linearLayout.setPadding(dpToPx(16), 0, dpToPx(16), 0);

        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams2);
        textView.setText(title);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#ff616161"));

        View divider = new View(getContext());
        // Two raw pixels high, 13dp down inside the 28dp row, and filling the space to the right
        // of the title text.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        layoutParams.setMargins(dpToPx(8), dpToPx(13), 0, 0);
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundColor(Color.parseColor("#ffeaeaea"));
        linearLayout.addView(textView);
        linearLayout.addView(divider);
        return linearLayout;
    }
}
