/*
 * Shows a list of language labels, each with a checkbox. At most one row, the one at
 * PreferenceStore's checked position, is ticked and set in a bold condensed typeface, and only if
 * its entry is enabled. createItemView inflates a row and its holder only when no recycled view is
 * given. getView then resets and rebinds the text, typeface and checkbox on every call, so
 * recycled rows carry no state from earlier positions.
 */
package com.dradano.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.bean.StringPairFlag;
import com.dradano.utils.PreferenceStore;

import java.util.ArrayList;

public class LanguageListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<StringPairFlag> languages;

    public LanguageListAdapter(Context context, ArrayList<StringPairFlag> languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return getLanguage(position);
    }

    public StringPairFlag getLanguage(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = createItemView(convertView, parent);
        LanguageViewHolder viewHolder = (LanguageViewHolder) view.getTag();
        TextView categoryNameView = viewHolder.nameView;
        CheckBox checkBoxView = viewHolder.checkBox;
        categoryNameView.setText(languages.get(position).getLabel());
        // The light typeface is set on every bind, so a recycled row that was the checked one
        // loses its bold face.
        categoryNameView.setTypeface(APDApplication.lightTypeface);
        // The box is cleared before the check so that only one row shows ticked. If the checked
        // position is 2, rows 0, 1 and 3 show unchecked light text, and row 2 stays unchecked too
        // if its entry is disabled.
        checkBoxView.setChecked(false);
        if (languages.get(position).isEnabled()) {
            // The row is matched on its list position, not on its label, so reordering languages
            // changes which row appears checked.
            if (PreferenceStore.getCheckedPosition() == position) {
                checkBoxView.setChecked(true);
                categoryNameView.setTypeface(APDApplication.boldCondensedTypeface);
            }
        } else {
            checkBoxView.setChecked(false);
        }
        return view;
    }

    private View createItemView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            LanguageViewHolder viewHolder = new LanguageViewHolder();
            // Inflating with a null root drops the layout params of the XML root.
            // AbsListView.LayoutParams with full width and wrapped height are therefore set on the
            // row by hand.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_language_list_item, null);
            ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.language_tips);
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    private class LanguageViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }
}
