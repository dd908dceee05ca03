// Stand-in for tkrefreshlayout's IBottomView (the library is not on Maven Central): the footer
// that TwinklingRefreshLayout shows while pulling up and loading more. fraction is minus the
// pulled distance over the loading height, so it falls below -1 past the point of release.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    void onPullingUp(float fraction, float pullDistance, float bottomHeight);

    void startAnim(float pullDistance, float bottomHeight);

    void onPullReleasing(float fraction, float pullDistance, float bottomHeight);

    void onFinish();

    void reset();
}
