package com.tg.cxzk.alarmsystem.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selecting a breadcrumb entry in the node stack makes that node current and moves the stack back
 * to its parent.
 */
class DeviceNodeClickListener implements AdapterView.OnItemClickListener {
    final CameraFragment fragment;

    DeviceNodeClickListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // position indexes nodeStack directly, so the list shown must stay in step with
        // nodeStack.
        this.fragment.currentNode = this.fragment.nodeStack.get(position);
        this.fragment.stackToCurrentPosition(this.fragment.currentNode.getParent());
    }
}
