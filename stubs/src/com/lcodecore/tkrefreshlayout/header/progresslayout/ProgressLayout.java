// Stand-in for tkrefreshlayout's ProgressLayout (the library is not on Maven Central): a header
// with a round progress spinner that turns as it is pulled and spins while refreshing, tinted with
// the first colour of its scheme.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * setColorSchemeResources ignores every colour id after the first, unlike the library's
 * ProgressLayout, whose spinner cycles through all the colours of its scheme.
 */
public class ProgressLayout extends FrameLayout implements IHeaderView {

    private final ProgressBar spinner;

    public ProgressLayout(Context context) {
        super(context);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        reset();
    }

    public void setColorSchemeResources(int... colorIds) {
        if (colorIds.length > 0) {
            spinner.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(colorIds[0])));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        spinner.setVisibility(VISIBLE);
        spinner.setAlpha(Math.min(fraction, 1f));
        spinner.setRotation(fraction * 360f);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        spinner.setVisibility(VISIBLE);
        spinner.setAlpha(1f);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        spinner.setAlpha(Math.min(fraction, 1f));
    }

    @Override
    public void onFinish() {
        spinner.setVisibility(INVISIBLE);
    }

    @Override
    public void reset() {
        spinner.setVisibility(INVISIBLE);
        spinner.setRotation(0f);
    }
}
