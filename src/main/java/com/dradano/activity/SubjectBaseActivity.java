/*
 * Base for subject screens that load subject data in pages. loadSubjects stores the request's
 * subject id, page size, cursor and refresh flag, then asks the loader for a SubjectSummary. The
 * request carries a SubjectBaseResultCallback that holds this activity and the cursor. Subclasses
 * implement the four abstract callbacks for the first result, further pages, and top and bottom
 * state changes.
 */
package com.dradano.activity;

import android.os.Bundle;

import com.dradano.bean.SubjectSummary;
import com.dradano.view.swipeback.SwipeBackActivity;

public abstract class SubjectBaseActivity extends SwipeBackActivity {

	private final static int TIMEOUT_MS = 15000;
	private final static int MSG_RESET = 111;

	private String subjectId = "";
	private String pageSize = "";
	private String cursor = "";
	private boolean isRefresh = false;
	private int pageIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * The fields are written before the request starts. lastId is passed through but not kept.
	 */
	public void loadSubjects(String subjectId, String pageSize, String cursor, String lastId, boolean isRefresh) {
		this.subjectId = subjectId;
		this.pageSize = pageSize;
		this.cursor = cursor;
		this.isRefresh = isRefresh;
		requestSubjects(subjectId, pageSize, cursor, lastId, isRefresh);
	}

	private void requestSubjects(String subjectId, String pageSize, String cursor, String lastId, boolean isRefresh) {
		// The callback is given the cursor of this request, along with the activity that receives
		// the result.
		ImageLoader.getInstance().loadSubjectSummary(subjectId, pageSize, cursor, lastId, isRefresh, new SubjectBaseResultCallback(this, cursor));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	public abstract void onTopStateChanged(int state);

	public abstract void onDataLoaded(SubjectSummary responseData, int errorCode);

	public abstract void onBottomStateChanged(int state);

	public abstract void onMoreDataLoaded(SubjectSummary responseData, int errorCode);

}
