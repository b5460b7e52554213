/*
 * Opens the alarm live screen for an alarm tapped in the info fragment's list. It passes the
 * alarm, its device id and channel, the alarm type and the device name, with is_live set to false.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.NewAlarmInfo;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

class InfoItemClickListener implements AdapterView.OnItemClickListener {

    private final InfoFragment fragment;

    InfoItemClickListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到实时界面
        Intent intent = new Intent(fragment.getActivity(), AlarmLiveActivity.class);
        NewAlarmInfo info = fragment.alarmList.get(position);
        intent.putExtra("alarm", info);
        String deviceNodeid = info.getDeviceNodeid();
        // The node id must split on underscores into exactly two parts. For example, "77_1" gives
        // id 77 and channel 1, while any other part count shows the wrong-format tip. A
        // non-numeric part throws NumberFormatException.
        String[] devs = deviceNodeid.split("_");
        if (devs.length == 2) {
            intent.putExtra("ipc_id", Long.parseLong(devs[0]));
            intent.putExtra("ipc_cid", Integer.parseInt(devs[1]));
            intent.putExtra("alarm_type", info.getAlarmType());
            intent.putExtra("ipc_name", info.getDeviceName());
            intent.putExtra("is_live", false);
            fragment.startActivity(intent);
        } else {
            ToolUtils.showTip(fragment.getActivity(), R.string.wrong_format);
        }
    }
}
