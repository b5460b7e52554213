/*
 * Custom View that draws a vertical column of two-digit numbers around a highlighted center row
 * and turns touch gestures into changes of the current index. Dragging feeds pixel deltas into
 * doScroll, which moves currentItem one row per itemHeight and keeps the remainder in
 * scrollingOffset for drawing. Flings and the final justify are started on the Scroller and handed
 * to WheelScrollHandler, with which scroller, lastScrollY, doScroll, justify and finishScrolling
 * share package access. Index 0 shows min, and setRange must run before the wheel has anything to
 * show.
 */
package com.tg.cxzk.alarmsystem.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 数字滚轮：显示 min 到 max 的数字，中间一行为当前项，可拖动、甩动，松手后对齐到最近一项。
 * 甩动和对齐都不播放动画：WheelScrollHandler 把滚轮一步移到 Scroller 算出的终点，甩动之后再对齐。
 */
public class WheelView extends View {
	/**
	 * Rows requested in height. onDraw also paints one row above and one below so partly scrolled
	 * rows are filled.
	 */
	private static final int VISIBLE_ITEMS = 5;

	final Scroller scroller;
	/**
	 * Reset to 0 before each fling or justify, since both start the Scroller at 0.
	 */
	int lastScrollY;
	/**
	 * Receives message 0 after a fling and message 1 after a justify; both are removed when a new
	 * touch starts.
	 */
	final WheelScrollHandler animationHandler = new WheelScrollHandler(this);

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private final GestureDetector detector;
	private int min;
	private int itemsCount;
	private int currentItem;
	private int scrollingOffset;
	private boolean cyclic;
	private OnChangedListener onChangedListener;

	public interface OnChangedListener {
		void onChanged(WheelView wheel);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
		// Row height is twice the text size: 16 sp at scaledDensity 2 gives 32 px text and 64 px
		// rows.
		itemHeight = (int) (paint.getTextSize() * 2);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any pending fling or justify so the finger takes over.
				scroller.forceFinished(true);
				animationHandler.removeMessages(0);
				animationHandler.removeMessages(1);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is positive when the finger moves up; negating it gives doScroll its
				// downward-positive delta.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// Caps the fling distance at one full list length in either direction.
				int range = itemsCount * itemHeight;
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -range, range);
				// Ends the fling at once, moving the Scroller to its final position before the
				// handler message is sent.
				scroller.abortAnimation();
				animationHandler.sendEmptyMessage(0);
				return true;
			}
		});
	}

	/** 显示 min 到 max 的数字，当前项超出时移到最后一项 */
	public void setRange(int min, int max) {
		this.min = min;
		// Inclusive count: 0 to 59 gives 60 items.
		itemsCount = max - min + 1;
		// Shrinking the range below the current item moves it to the new last item and notifies
		// the listener.
		if (currentItem >= itemsCount)
			setCurrentItem(itemsCount - 1);
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setOnChangedListener(OnChangedListener listener) {
		onChangedListener = listener;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// Any partial-row offset is dropped, so the wheel redraws aligned on the item.
		scrollingOffset = 0;
		if (index != currentItem) {
			currentItem = index;
			if (onChangedListener != null)
				onChangedListener.onChanged(this);
		}
		invalidate();
	}

	/** 移动 delta 像素（正数向下），每越过一行换一次当前项 */
	void doScroll(int delta) {
		// With 64 px rows and offset 0, a +150 delta gives count 2, moves two items toward the
		// start and leaves 22 px of offset. Integer division truncates toward zero, so negative
		// deltas are handled symmetrically.
		int offset = scrollingOffset + delta;
		int count = offset / itemHeight;
		int pos = currentItem - count;
		if (cyclic) {
			// Wraps in both directions: pos -1 with 12 items becomes 11.
			pos = (pos % itemsCount + itemsCount) % itemsCount;
		} else if (pos < 0) {
			// Clamped at the first item, count is cut to the rows actually moved, so the surplus
			// stays in the offset.
			count = currentItem;
			pos = 0;
		} else if (pos >= itemsCount) {
			count = currentItem - itemsCount + 1;
			pos = itemsCount - 1;
		}
		setCurrentItem(pos);
		scrollingOffset = offset - count * itemHeight;
		// At either end of a non-cyclic wheel, the overshoot is capped at half a row.
		if (!cyclic && pos == 0 && scrollingOffset > 0)
			scrollingOffset = Math.min(scrollingOffset, itemHeight / 2);
		if (!cyclic && pos == itemsCount - 1 && scrollingOffset < 0)
			scrollingOffset = Math.max(scrollingOffset, -itemHeight / 2);
	}

	/** 对齐到最近的一项 */
	void justify() {
		int offset = scrollingOffset;
		// An offset more than half a row away is replaced by the distance to the neighbouring row:
		// 40 with 64 px rows becomes -24. Offsets within ±32 are kept.
		if (offset > itemHeight / 2)
			offset -= itemHeight;
		else if (offset < -itemHeight / 2)
			offset += itemHeight;
		lastScrollY = 0;
		// Zero duration, so the Scroller's final position is the full offset.
		scroller.startScroll(0, 0, 0, offset, 0);
		animationHandler.sendEmptyMessage(1);
	}

	void finishScrolling() {
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Up events the detector does not consume, such as the end of a slow drag or a tap,
		// trigger justify; a fling returns true here instead.
		if (!detector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
			justify();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int center = getHeight() / 2;
		paint.setColor(0xFFE0E0E0);
		canvas.drawRect(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
		// Centers the text vertically on the middle row and shifts every row by the current scroll
		// offset.
		float baseline = center - (paint.descent() + paint.ascent()) / 2 + scrollingOffset;
		// i runs from -3 to 3, drawing the five visible rows plus one partial row above and one
		// below.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			// Cyclic wheels wrap the index; non-cyclic ones skip rows past either end, leaving
			// them blank.
			if (cyclic && itemsCount > 0)
				index = (index % itemsCount + itemsCount) % itemsCount;
			else if (index < 0 || index >= itemsCount)
				continue;
			paint.setColor(i == 0 ? 0xFF000000 : 0xFF888888);
			// Values are zero-padded to two digits: min 0 at index 5 shows 05.
			canvas.drawText(String.format("%02d", min + index), getWidth() / 2f, baseline + i * itemHeight, paint);
		}
	}
}
