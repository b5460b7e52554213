/*
 * Steps a wheel's scroll animation: each message advances the scroller and scrolls the wheel by
 * the pixels moved since the last step.
 */
package com.tg.cxzk.alarmsystem.view.wheelview;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
	final WheelView wheelView;

	WheelScrollHandler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void handleMessage(Message msg) {
		wheelView.scroller.computeScrollOffset();
		int currY = wheelView.scroller.getCurrY();
		int delta = wheelView.lastScrollY - currY;
		wheelView.lastScrollY = currY;
		if (delta != 0)
			wheelView.doScroll(delta);
		if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
			currY = wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		// Reposts the same what until the scroller is finished; after that, what 0 justifies the
		// wheel and any other value finishes scrolling.
		if (!wheelView.scroller.isFinished())
			wheelView.animationHandler.sendEmptyMessage(msg.what);
		else if (msg.what == 0)
			wheelView.justify();
		else
			wheelView.finishScrolling();
	}
}
