/*
 * AdapterView that lays adapter items left to right in one row and scrolls horizontally by
 * changing its own scrollX. Every measure pass rebuilds the children from the adapter, reusing the
 * previous child at the same position as convertView. Layout then places the children side by
 * side, records the total width and clamps the scroll. A GestureDetector turns drags into clamped
 * scrolling and taps into item clicks.
 */
package com.tg.cxzk.alarmsystem.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：子项从左到右排列，宽于自身时可左右滑动，点击子项触发 OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * Sum of child widths from the last layout; scrollX stays within 0 to contentWidth minus the
	 * view width.
	 */
	private int contentWidth;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// 数据变化后滚到最右，显示最新一项
			scrollTo(Integer.MAX_VALUE / 2, 0);
			// The oversized scroll value is clamped to the real right edge in onLayout after this
			// re-layout.
			requestLayout();
		}
	};
	private final GestureDetector detector = new GestureDetector(getContext(),
			new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
					// distanceX is positive when the finger moves left, which raises scrollX and
					// reveals items further right.
					scrollTo(clampScroll(getScrollX() + (int) distanceX), 0);
					return true;
				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					// Adds scrollX to convert the tap into content coordinates, where children are
					// laid out from x = 0.
					int x = (int) e.getX() + getScrollX();
					for (int i = 0; i < getChildCount(); i++) {
						View child = getChildAt(i);
						if (x >= child.getLeft() && x < child.getRight())
							return performItemClick(child, i, adapter.getItemId(i));
					}
					return false;
				}
			});

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Old children are kept by position as convertViews before being removed.
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++)
			old[i] = getChildAt(i);
		removeAllViewsInLayout();
		int height = 0;
		int count = adapter == null ? 0 : adapter.getCount();
		// Children get the exact height when this view has one; otherwise they measure freely and
		// the tallest child sets the height.
		int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < count; i++) {
			View child = adapter.getView(i, i < old.length ? old[i] : null, this);
			LayoutParams params = child.getLayoutParams();
			addViewInLayout(child, -1, params != null ? params
					: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
			// Width is unconstrained, so each child takes its natural width.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		contentWidth = x;
		// Re-clamps after content or size changes: 800 px of content in a 300 px view allows
		// scrollX 0–500. If the content is narrower than the view, the upper bound goes negative
		// and the result is 0.
		scrollTo(clampScroll(getScrollX()), 0);
	}

	private int clampScroll(int scrollX) {
		return Math.max(0, Math.min(scrollX, contentWidth - getWidth()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// Always consumes touches so the detector sees the whole gesture.
		return true;
	}
}
