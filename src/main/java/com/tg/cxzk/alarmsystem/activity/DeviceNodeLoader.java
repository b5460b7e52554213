/*
 * Loads the next page of 20 child nodes for the node on top of fragment.nodeStack, or reports that
 * the refresh is done. Example: total 45, pageIndex 1 gives 45 > 40, so mode becomes 0 and the
 * fetch starts at offset 40. With total 40 it sends message 2 instead.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.model.DeviceNodeInfo;

class DeviceNodeLoader implements Runnable {
	final CameraFragment fragment;
	DeviceNodeLoader(CameraFragment cameraFragment) {
		this.fragment = cameraFragment;
	}
	@Override
	public void run() {
		DeviceNodeInfo topNode = fragment.nodeStack.peek();
		if (topNode.getTotal() > (fragment.pageIndex + 1) * 20) {
			fragment.mode = 0;
			fragment.getSubNode(topNode.getParent(), (fragment.pageIndex + 1) * 20);
		} else {
			fragment.handler.sendEmptyMessage(2);// 刷新完成
		}
	}

}
