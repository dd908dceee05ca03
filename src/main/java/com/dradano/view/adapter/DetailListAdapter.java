/*
 * Backs a list of NewsMetaInfo rows that is also indexed by section. Each item's keyword is one
 * section, so sectionNames holds one entry per item in list order, and indexByKey maps a keyword
 * back to a row index. addItems appends and replaceItems swaps the whole list. Both rebuild
 * sectionKeys and sectionNames from scratch and write every item into indexByKey. getView fills a
 * recycled DetailUnitView through a holder and shows a dark layer only on the first row. Because
 * hasHeader returns true, positions map one to one onto items.
 */
package com.dradano.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import com.dradano.R;
import com.dradano.bean.NewsMetaInfo;
import com.dradano.view.listview.DetailUnitView;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailListAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private ArrayList<NewsMetaInfo> items;
    private LayoutInflater inflater;
    private ArrayList<String> sectionKeys;
    private String[] sectionNames;
    /**
     * Entries are only added or overwritten, never removed. With duplicate keywords the later
     * index wins because put replaces the earlier value: keywords [a, b, a] give a→2, b→1.
     */
    private HashMap<String, Integer> indexByKey;
//MULTI-LAYOUTS CONSTANTS
    private static final int TYPE_NONE = 0, TYPE_ITEM = TYPE_NONE + 0, TYPE_HEAD = TYPE_NONE + 1;
    private static final int TYPE_MAX = TYPE_HEAD + 1;

    public DetailListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        items = new ArrayList<>();
        sectionKeys = new ArrayList<>();
        indexByKey = new HashMap<>();
    }

    /**
     * Appends rather than replaces, but the loop walks the whole merged list, so sections cover
     * both old and new items in order.
     */
    public void addItems(ArrayList<NewsMetaInfo> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
        sectionKeys.clear();
        for (int i = 0; i < this.items.size(); i++) {
            sectionKeys.add(this.items.get(i).getKeyword());
            indexByKey.put(this.items.get(i).getKeyword(), i);
        }
        sectionNames = new String[sectionKeys.size()];
        // toArray fills the presized array and returns that same array, so sectionNames ends up
        // with exactly one keyword per item.
        sectionNames = sectionKeys.toArray(sectionNames);
    }

    public void replaceItems(ArrayList<NewsMetaInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        sectionKeys.clear();
        for (int i = 0; i < this.items.size(); i++) {
            sectionKeys.add(this.items.get(i).getKeyword());
            indexByKey.put(this.items.get(i).getKeyword(), i);
        }
        sectionNames = new String[sectionKeys.size()];
        sectionNames = sectionKeys.toArray(sectionNames);

        sectionKeys.toArray(sectionNames);
        notifyDataSetChanged();
    }

    /**
     * Returns true, so getCount equals items.size() and position n reads items.get(n).
     */
    private boolean hasHeader() {
        return true;
    }

    @Override
    public int getCount() {
        return hasHeader() ? items.size() : items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getDetailItem(position);
    }

    public NewsMetaInfo getDetailItem(int position) {
        if (hasHeader()) {
            return items.get(position);
        } else {//hasheader=false,list header
            int headerPosition = getHeaderPosition();
            if (position < headerPosition) {
                return items.get(position);
            } else if (position == headerPosition) {
                return null;
            } else {
                return items.get(position - 1);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return (!hasHeader() && position == getHeaderPosition()) ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX;
    }

    /**
     * Math.min(0, size) is 0 for any non-negative size.
     */
    private int getHeaderPosition() {
        return Math.min(0, items.size());
    }

    private View createHeaderView(View convertView) {
        View view = null;
        view = View.inflate(context, R.layout.detail_list_head, null);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (getItemViewType(position) == TYPE_HEAD) {//TYPE_HEAD
            view = createHeaderView(convertView);
        } else {
            DetailViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new DetailViewHolder();
                convertView = inflater.inflate(R.layout.detail_list_item, parent, false);
                viewHolder.unitView = (DetailUnitView) convertView.findViewById(R.id.detailUnitView);
                viewHolder.blackBgLayout = (LinearLayout) convertView.findViewById(R.id.detail_black_bg_layout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DetailViewHolder) convertView.getTag();
            }
            // Both branches set visibility because convertView may be a recycled first-row view;
            // without the GONE branch it would keep its dark layer on a later row.
            if (position > 0) {
                viewHolder.blackBgLayout.setVisibility(View.GONE);
            } else if (position == 0) {
                viewHolder.blackBgLayout.setVisibility(View.VISIBLE);
                viewHolder.blackBgLayout.setBackgroundColor(Color.parseColor("#f5000000"));
            }
            //只有一次头部添加需要处理
            if (hasHeader()) {
                // The position is passed along so DetailUnitView receives the row index together
                // with its item.
                viewHolder.unitView.setDetailUnit(items.get(position), position);
            } else {
                viewHolder.unitView.setDetailUnit(items.get(position - 1), position);
            }
            view = convertView;
        }
        return view;
    }

    @Override
    public int getPositionForSection(int section) {
        int section_pos = 0;
        // A section greater than the array length returns 0 at once. A section equal to the
        // length, or a keyword missing from indexByKey, throws inside the try: a missing key
        // yields a null Integer whose unboxing fails. The catch turns either case into 0.
        if (section > sectionNames.length) {
            return section_pos;
        }
        try {
            section_pos = indexByKey.get(sectionNames[section]);
        } catch (Exception e) {
            section_pos = 0;
        }
        return section_pos;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Each item is its own section in the same order, so the section index equals the
        // position.
        return position;
    }

    @Override
    public Object[] getSections() {
        return sectionNames;
    }

    class DetailViewHolder {
        DetailUnitView unitView;
        LinearLayout blackBgLayout;
    }

}
