/*
 * LinearLayout that wraps an AdapterView child between a header inflated in the constructor and a
 * footer appended after inflation. It reveals either one by changing the header's top margin. The
 * margin rests at -headerHeight, which hides the header; dragging down at the list top raises it
 * toward 0, and dragging up at the list end lowers it below rest to pull the footer into view.
 * onInterceptTouchEvent decides when a drag becomes a pull and onTouchEvent moves the margin and
 * releases. The listener must call onHeaderRefreshComplete or onFooterRefreshComplete to return to
 * rest.
 */
package com.tg.cxzk.alarmsystem.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;

/**
 * 下拉刷新、上拉加载的列表容器：头部在列表顶端下拉出现，尾部在列表末端上拉出现，拉过其高度松开即刷新。
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Per-edge state: PULL shows the pull label, RELEASE means the drag has gone far enough, and
	 * REFRESHING waits for the matching complete call.
	 */
	private static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
	/**
	 * Which edge the current gesture is pulling; stays NONE until startPull picks one.
	 */
	private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	private final View headerView;
	private final int headerHeight;
	private final ImageView headerImage;
	private final ProgressBar headerProgress;
	private final TextView headerText;
	private final TextView updateText;
	private int footerHeight;
	private ImageView footerImage;
	private ProgressBar footerProgress;
	private TextView footerText;
	private AdapterView<?> adapterView;
	private int headerState = PULL, footerState = PULL;
	private int pullState;
	/**
	 * Last Y seen in the gesture; move() adds each delta from it to the margin.
	 */
	private int lastY;
	private final int touchSlop;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		headerImage = (ImageView) headerView.findViewById(R.id.ptrf_iv_image);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.ptrf_pb_progress);
		headerText = (TextView) headerView.findViewById(R.id.ptrf_tv_loading);
		updateText = (TextView) headerView.findViewById(R.id.ptrf_tv_lastest_update_count);
		// Height must be a fixed value in the header layout, since it is read from the layout
		// params before any measuring.
		headerHeight = headerView.getLayoutParams().height;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A negative margin equal to the height keeps the header just above the visible area.
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View footerView = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_footer, this, false);
		footerImage = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		footerText = (TextView) footerView.findViewById(R.id.ptrf_tv_tip);
		footerHeight = footerView.getLayoutParams().height;
		// If there are several AdapterView children, the last one found is the one checked for top
		// and end.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView)
				adapterView = (AdapterView<?>) getChildAt(i);
		}
		// Added after the XML children so the footer sits below the list.
		addView(footerView);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		onFooterRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		// Ignored unless the header is refreshing, so an extra call does nothing.
		if (headerState == REFRESHING) {
			setTopMargin(-headerHeight);
			setHeaderState(PULL);
			// Shows the completion time in the header for the next pull.
			updateText.setText(getContext().getString(R.string.lastest_update,
					DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())));
			updateText.setVisibility(VISIBLE);
		}
	}

	public void onFooterRefreshComplete() {
		if (footerState == REFRESHING) {
			// Uses the same rest margin as the header case, which moves the footer back out of
			// view.
			setTopMargin(-headerHeight);
			setFooterState(PULL);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = (int) e.getY();
			pullState = NONE;
		}
		// Intercepts only on a move while no pull is active and startPull accepts the delta,
		// taking the gesture from the list.
		return e.getAction() == MotionEvent.ACTION_MOVE && pullState == NONE && startPull((int) e.getY() - lastY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			move((int) e.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Applies a last move to the release position before deciding whether to refresh.
			if (pullState != NONE) {
				move((int) e.getY());
				release();
			}
			break;
		}
		return true;
	}

	/** 列表在顶端向下拉、或在末端向上拉，且对应监听器存在、没有正在刷新时开始拉动 */
	private boolean startPull(int deltaY) {
		// Moves within touchSlop do not start a pull; with an 8 px slop, a 5 px drag is ignored.
		// No pull starts while either edge is refreshing.
		if (headerState == REFRESHING || footerState == REFRESHING || Math.abs(deltaY) <= touchSlop)
			return false;
		if (deltaY > 0 && onHeaderRefreshListener != null && isListTop())
			pullState = PULL_DOWN;
		else if (deltaY < 0 && onFooterRefreshListener != null && isListEnd())
			pullState = PULL_UP;
		// pullState stays NONE when that direction has no listener or the list is not at that
		// edge.
		return pullState != NONE;
	}

	private boolean isListTop() {
		View first = adapterView == null ? null : adapterView.getChildAt(0);
		// An empty or missing list counts as at the top. Otherwise the first item must be position
		// 0 and not scrolled above the top padding.
		return first == null || adapterView.getFirstVisiblePosition() == 0 && first.getTop() >= adapterView.getPaddingTop();
	}

	private boolean isListEnd() {
		View last = adapterView == null ? null : adapterView.getChildAt(adapterView.getChildCount() - 1);
		// An empty or missing list counts as at the end. Otherwise the last item must be the
		// adapter's last and fully above the bottom padding.
		return last == null || adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
				&& last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom();
	}

	private void move(int y) {
		if (pullState == NONE && !startPull(y - lastY))
			return;
		// The margin moves one-to-one with the finger: y 300 after lastY 260 adds 40 px.
		int top = ((LayoutParams) headerView.getLayoutParams()).topMargin + y - lastY;
		lastY = y;
		if (pullState == PULL_DOWN) {
			// A header pull cannot push the margin below rest. Reaching 0 means the whole header
			// is showing and arms RELEASE.
			top = Math.max(top, -headerHeight);
			setHeaderState(top >= 0 ? RELEASE : PULL);
		} else {
			// A footer pull cannot go above rest. RELEASE is armed once the margin reaches
			// -headerHeight - footerHeight; with a 60 px header and a 50 px footer that is -110.
			top = Math.min(top, -headerHeight);
			setFooterState(top <= -headerHeight - footerHeight ? RELEASE : PULL);
		}
		setTopMargin(top);
	}

	private void release() {
		if (pullState == PULL_DOWN && headerState == RELEASE) {
			// Parks at 0 so the header stays fully visible while refreshing.
			setTopMargin(0);
			setHeaderState(REFRESHING);
			onHeaderRefreshListener.onHeaderRefresh(this);
		} else if (pullState == PULL_UP && footerState == RELEASE) {
			// Parks with the footer fully showing while loading.
			setTopMargin(-headerHeight - footerHeight);
			setFooterState(REFRESHING);
			onFooterRefreshListener.onFooterRefresh(this);
		} else {
			// Not pulled far enough: snaps back to rest without calling a listener.
			setTopMargin(-headerHeight);
		}
		pullState = NONE;
	}

	private void setTopMargin(int top) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = top;
		// Setting the params again requests a layout so the new margin takes effect.
		headerView.setLayoutParams(params);
	}

	private void setHeaderState(int state) {
		headerState = state;
		showState(state, headerImage, headerProgress, headerText,
				state == PULL ? R.string.header_pull_release : R.string.header_release_refresh);
	}

	private void setFooterState(int state) {
		footerState = state;
		showState(state, footerImage, footerProgress, footerText,
				state == PULL ? R.string.footer_pull_label : R.string.footer_release_label);
	}

	/**
	 * While refreshing, the arrow is hidden and the spinner shown. In RELEASE the arrow flips 180
	 * degrees. The caller's label is shown except while refreshing.
	 */
	private static void showState(int state, ImageView image, ProgressBar progress, TextView text, int label) {
		image.setVisibility(state == REFRESHING ? GONE : VISIBLE);
		image.setRotation(state == RELEASE ? 180 : 0);
		progress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
		text.setText(state == REFRESHING ? R.string.refreshing_label : label);
	}
}
