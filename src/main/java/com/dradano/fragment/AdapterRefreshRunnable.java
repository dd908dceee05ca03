/*
 * Runnable that NewsListFragment.onResume posts to make the fragment's adapter redraw its current
 * data.
 */
package com.dradano.fragment;

class AdapterRefreshRunnable implements Runnable {

    AdapterRefreshRunnable(NewsListFragment f) {
        fragment = f;
    }

    final NewsListFragment fragment;

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
