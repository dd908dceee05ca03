package com.dradano.view.waterfall;

/**
 * 瀑布流加载回调
 */
public interface WListViewListener {
	// 刷新数据
	public void onRefresh2();

	// 加载更多数据
	public void onLoadMore();
}
