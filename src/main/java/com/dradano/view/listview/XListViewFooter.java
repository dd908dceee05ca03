/*
 * A list footer that inflates its own layout and exposes the bottom margin of an inner content
 * view, so callers can move the footer by changing that margin. Both constructors run the same
 * inflation, and the margin accessors depend on contentView being found there.
 */
package com.dradano.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dradano.R;

public class XListViewFooter extends LinearLayout {

    private Context context;

    private LinearLayout footerView;
    private View contentView;

    public boolean loading = false;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored and leave the current margin. Zero or more is applied as
        // given, so 40 sets a 40-pixel margin.
        if (height < 0) {
            return;
        }
        // The cast requires the content view's layout params to be LinearLayout params.
        LayoutParams lp = (LayoutParams) contentView
                .getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView
                .getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 初始化
     * @param context
     */
    private void initView(Context context) {
        this.context = context;
        // Inflating with a null root gives footerView no params from the XML, so width and height
        // are set explicitly after addView.
        footerView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer_2, null);
        addView(footerView);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentView = footerView.findViewById(R.id.xlistview_footer_content);
    }
}
