// Stand-in for tkrefreshlayout's header interface (the library is not on Maven Central): the
// header that TwinklingRefreshLayout shows while pulling down and refreshing. fraction is the
// pulled distance over the header height (1 = far enough to refresh).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void onFinish();

    void reset();
}
