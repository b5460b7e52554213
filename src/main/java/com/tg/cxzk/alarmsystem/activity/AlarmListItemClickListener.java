/*
 * Opens the alarm live screen for a tapped alarm row. It passes the alarm itself, the device id
 * and channel parsed from its node id, the alarm type and the device name, with is_live set to
 * false.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.NewAlarmInfo;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

class AlarmListItemClickListener implements AdapterView.OnItemClickListener {

    private final AlarmListActivity activity;

    AlarmListItemClickListener(AlarmListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到实时界面
        Intent intent = new Intent(BaseActivity.getActivity(), AlarmLiveActivity.class);
        NewAlarmInfo info = activity.alarmList.get(position);
        intent.putExtra("alarm", info);
        String deviceNodeid = info.getDeviceNodeid();
        // The node id must split on underscores into exactly two parts, id then channel. For
        // example, "1024_3" gives id 1024 and channel 3, while "1024" or "1_2_3" shows the
        // wrong-format tip. A non-numeric part throws NumberFormatException.
        String[] devs = deviceNodeid.split("_");
        if (devs.length == 2) {
            intent.putExtra("ipc_id", Long.parseLong(devs[0]));
            intent.putExtra("ipc_cid", Integer.parseInt(devs[1]));
            intent.putExtra("alarm_type", info.getAlarmType());
            intent.putExtra("ipc_name", info.getDeviceName());
            intent.putExtra("is_live", false);
            activity.startActivity(intent);
        } else {
            ToolUtils.showTip(activity, R.string.wrong_format);
        }
    }
}
