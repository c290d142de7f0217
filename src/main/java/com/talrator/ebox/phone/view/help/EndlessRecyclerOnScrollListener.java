/*
 * Calls the abstract loadMore when vertical scrolling settles at the bottom of the list. The
 * bottom is reached when the scrollbar extent plus offset reaches the range. onScrolled records
 * the first completely visible and last visible positions through a LinearLayoutManager cast. When
 * debugEnabled is set, both callbacks log scroll state and direction checks.
 */
package com.talrator.ebox.phone.view.help;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

	/**
	 * Used only in debug logging with canScrollVertically. A positive argument asks about
	 * scrolling toward the end of the content, a negative one toward its start.
	 */
	private static final int DIRECTION_UP = 1;//  可以向上滚动
	private static final int DIRECTION_DOWN = -1;//可以向下滚动
	private RecyclerView.LayoutManager layoutManager;
	int loadThreshold;
	private static final String TAG = "EndlessRecycler";
	private boolean debugEnabled = false;
	private int lastVisiblePosition;
	private int firstVisiblePosition;

	/**
	 * Because onScrolled casts it, this must be a LinearLayoutManager or a subclass such as
	 * GridLayoutManager.
	 */
	public EndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// 停止滚动且滚动条已到底部时加载更多
		if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
			// the total amount of empty space in the vertical scrollbar, this extent + the offset is less than or equal to the range
			loadMore();
		}

		if(debugEnabled){
			Log.i(TAG, "-----------onScrollStateChanged-----------");
			Log.i(TAG,"childcount------"+layoutManager.getChildCount());
			Log.i(TAG, "newState: " + newState);
			Log.i(TAG, "CHECK_SCROLL_UP: " + recyclerView.canScrollVertically(DIRECTION_UP));
			Log.i(TAG, "CHECK_SCROLL_DOWN: " + recyclerView.canScrollVertically(DIRECTION_DOWN));
			Log.i(TAG, "-----------onScrollStateChanged-end----------");
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// Any other layout manager type throws ClassCastException on the first scroll.
		LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
		// This is the first fully shown item but the last even partly shown one. Either may be
		// RecyclerView.NO_POSITION when nothing qualifies.
		firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
		lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

		if(debugEnabled){
			Log.i(TAG, "-----------onScrolled-----------");
			Log.i(TAG, "dx: " + dx);
			Log.i(TAG, "dy: " + dy);
			Log.i(TAG, "CHECK_SCROLL_UP: "  + recyclerView.canScrollVertically(DIRECTION_UP));
			Log.i(TAG, "CHECK_SCROLL_DOWN: " + recyclerView.canScrollVertically(DIRECTION_DOWN));
			Log.i(TAG, "-----------onScrolled-end-----------");
		}
	}

	/**
	 * Runs on the UI thread each time scrolling settles at the bottom, so repeated calls must not
	 * start duplicate loads.
	 */
	public abstract void loadMore();
}
