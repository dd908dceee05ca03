/*
 * Binds a list of SettingsFlags to settings rows for a ListView. getView gets a row from
 * createItemView, then sets every child view from the item's flags. createItemView either inflates
 * a new row and caches its child views in a CacheRowHolder tag, or passes a recycled row through
 * unchanged. Rows are recycled, so each binding sets visibility in both branches and nothing leaks
 * from the item a row showed before. The checkbox state comes from the global push preference
 * rather than from the item.
 */
package com.dradano.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.bean.SettingsFlags;
import com.dradano.cache.CacheManager;
import com.dradano.utils.PreferenceStore;

import java.util.ArrayList;

public class CacheListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SettingsFlags> cacheItems;

    public CacheListAdapter(Context context, ArrayList<SettingsFlags> cacheItems) {
        this.context = context;
        this.cacheItems = cacheItems;
    }

    @Override
    public int getCount() {
        return cacheItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getCacheItem(position);
    }

    public SettingsFlags getCacheItem(int position) {
        return cacheItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = createItemView(convertView, parent);
        CacheRowHolder mHolder = (CacheRowHolder) rowView.getTag();
        TextView nameTextView = mHolder.nameView;
        TextView cacheTipsTextView = mHolder.cacheTipView;
        ProgressBar progressBar = mHolder.progressBar;
        CheckBox checkBox = mHolder.checkBox;

        nameTextView.setTextColor(Color.parseColor("#3c3c3c"));
        SettingsFlags settings = cacheItems.get(position);

        nameTextView.setText(settings.getSourceId());

        if (settings.isEnabled()) {
            cacheTipsTextView.setVisibility(View.VISIBLE);
            CacheManager.getInstance(context, "", 0);
            cacheTipsTextView.setText(settings
                    .getSourceName());

            if (settings.isAutoplay()) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            cacheTipsTextView.setVisibility(View.GONE);
        }
        if (settings.isVisible()) {
            checkBox.setVisibility(View.VISIBLE);
            // Every visible checkbox shows the same value, read from PreferenceStore.isPushOn()
            // and not from the row's SettingsFlags.
            if (PreferenceStore.isPushOn()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Runs after the enabled check and overrides it: an item with enabled false and expanded
        // true still ends with the tip visible, showing the source URL, and the progress bar gone.
        if (settings.isExpanded()) {
            cacheTipsTextView.setVisibility(View.VISIBLE);
            cacheTipsTextView.setText(settings.getSourceUrl());
        }

        return rowView;
    }

    /**
     * Returns a recycled row as is when convertView is non-null, relying on the CacheRowHolder tag
     * set when this method first inflated it; otherwise it inflates and tags a new row.
     */
    private View createItemView(View convertView, ViewGroup parent) {

        CacheRowHolder holder;
        if (convertView == null) {
            holder = new CacheRowHolder();
            // Inflating with a null parent drops the root's XML layout params, so the next line
            // sets match-parent width and wrap-content height explicitly.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_setting_list_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            holder.cacheTipView = (TextView) convertView.findViewById(R.id.cache_tips);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_push);
            convertView.setTag(holder);
        }
        return convertView;
    }

    /**
     * Caches the four child views of a row so getView skips findViewById on recycled rows.
     */
    private class CacheRowHolder {
        TextView nameView;
        TextView cacheTipView;
        ProgressBar progressBar;
        CheckBox checkBox;
    }

    public final static String NOT_CACHE_TAG = "IS_NOT_Cache";
    public final static String CACHE_TAG = "IS_Cache";
}
