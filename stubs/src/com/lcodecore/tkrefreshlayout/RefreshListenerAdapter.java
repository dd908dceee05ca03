// Stand-in for tkrefreshlayout's RefreshListenerAdapter (the library is not on Maven Central):
// what TwinklingRefreshLayout calls when a refresh or a load-more starts.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
