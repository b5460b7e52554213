/*
 * Handles taps on CameraFragment's organisation list, where each row is an OrganizeInfo. A camera
 * row opens live video or warns that it is offline. A node row either asks the fragment for its
 * sub-nodes or replaces the list with its attached cameras, and both node paths first build a
 * fresh currentNode from the tapped row and set mode to 1.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.DeviceNodeInfo;
import com.tg.cxzk.alarmsystem.model.OrganizeInfo;
import com.tg.cxzk.alarmsystem.model.Pro;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import java.util.ArrayList;

class OrganizeItemClickListener implements AdapterView.OnItemClickListener {
    final CameraFragment fragment;

    OrganizeItemClickListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        OrganizeInfo organizeInfo = (OrganizeInfo) this.fragment.organizeList.get(position);
        // type 0: camera, type 1: node whose children are loaded, otherwise: node with its cameras attached
        if (organizeInfo.getType() == 0) {
            Pro pro = (Pro) organizeInfo;
            if (pro.getStatus() == 1) {
                Intent it = new Intent(this.fragment.getActivity(), PlayVideoActivity.class);
                // The nid string must be numeric, since Long.parseLong throws
                // NumberFormatException otherwise; the id travels as a long extra.
                it.putExtra("ipc_id", Long.parseLong(pro.getNid()));
                it.putExtra("ipc_name", pro.getName());
                it.putExtra("ipc_cid", pro.getCid());
                it.putExtra("is_live", true);
                this.fragment.startActivity(it);
                return;
            }
            ToolUtils.showTip(this.fragment.getActivity(), R.string.camera_offline);
        } else if (organizeInfo.getType() == 1) {
            this.fragment.currentNode = new DeviceNodeInfo();
            this.fragment.currentNode.setParent(organizeInfo.getId());
            this.fragment.currentNode.setName(organizeInfo.getName());
            this.fragment.mode = 1;
            this.fragment.getSubNode(organizeInfo.getId(), 0);
        } else {
            ArrayList pros = organizeInfo.getPros();
            this.fragment.organizeList = new ArrayList();
            for (int i = 0; i < pros.size(); i++) {
                this.fragment.organizeList.add(pros.get(i));
            }
            this.fragment.currentNode = new DeviceNodeInfo();
            this.fragment.currentNode.setParent(organizeInfo.getId());
            this.fragment.currentNode.setName(organizeInfo.getName());
            // The row's type value is stored as the node total, so a row of type 7 gives a total
            // of 7.
            this.fragment.currentNode.setTotal(organizeInfo.getType());
            this.fragment.mode = 1;
            // Message 1 is posted only after organizeList and currentNode have been replaced, so
            // the handler sees the new state.
            this.fragment.handler.obtainMessage(1).sendToTarget();
        }
    }
}
