/*
 * Footer view for the refresh layout that shows an arrow and a tip label while the content is
 * pulled up. Every constructor ends in initView, which inflates the layout, applies a font from
 * assets and builds two 200 ms rotations around the arrow's center. onPullingUp flips the arrow
 * and the text each time y crosses -0.95, and reset puts them back in the pull state. startAnim,
 * onPullReleasing and onFinish do nothing.
 */
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.lcodecore.tkrefreshlayout.R;

public class ArrorLoadingView extends FrameLayout implements IBottomView {

    private RotateAnimation pullDownAnim;
    private RotateAnimation pullUpAnim;

    private ImageView iconView;
    private ImageView arrowView;
    private TextView tipText;

    private boolean canRefresh = true;

    /**
     * Together these two flags make each branch of onPullingUp fire once per crossing of -0.95
     * instead of on every move event; both start true.
     */
    private boolean isRollingBack = true;
    private boolean isPullingUp = true;

    private Context context;


    public ArrorLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public ArrorLoadingView(Context context) {
        this(context, null);
        this.context = context;
    }

    public ArrorLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    private void initView() {

        // The font must exist in the app's assets under this path, since it is loaded here for
        // every new view.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/robotolight.ttf");

        View loadingUpView = View.inflate(getContext(), R.layout.view_sinafooter, null);
        arrowView = (ImageView) loadingUpView.findViewById(R.id.iv_up);

        tipText = (TextView) loadingUpView.findViewById(R.id.enter);
        tipText.setTypeface(typeface);
        addView(loadingUpView);

        // 初始化动画方向
        pullUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // fillAfter keeps the arrow at its end angle after the animation, so it stays flipped
        // until the opposite rotation runs.
        pullUpAnim.setDuration(200);
        pullUpAnim.setFillAfter(true);
        pullDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        pullDownAnim.setDuration(200);
        pullDownAnim.setFillAfter(true);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float y, float pullDistance, float refreshHeight) {
        // Example: a first call with y = -0.5 takes this branch and clears isRollingBack; later
        // calls at -0.6 do nothing until y drops below -0.95, and y of exactly -0.95 matches
        // neither branch.
        if (y> -0.95f && isRollingBack) {
            isRollingBack = false;
            isPullingUp = true;
            tipText.setText(getString(R.string.pull_to_yesterday));
            arrowView.startAnimation(pullDownAnim);
        }
        if (y< -0.95f && isPullingUp) {
            isPullingUp = false;
            isRollingBack = true;
            tipText.setText(getString(R.string.release_back));
            arrowView.startAnimation(pullUpAnim);
        }
    }

    @Override
    public void startAnim(float pullDistance, float refreshHeight) {
    }

    @Override
    public void onPullReleasing(float y, float pullDistance, float refreshHeight) {
    }




    @Override
    public void onFinish() {
    }

    @Override
    public void reset(){
        // Shows the pull text and rotates the arrow from -180 back to 0; the two flags keep their
        // current values.
        arrowView.setVisibility(VISIBLE);
        tipText.setText(getString(R.string.pull_to_yesterday));
        arrowView.startAnimation(pullDownAnim);
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

}
