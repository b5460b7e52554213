package com.zentalix.yuanjian.family.Utils;

class PlaybackStatusCallBack implements TGClientSDK.TGNotify {
    final PlayVideoUtil playVideoUtil;

    PlaybackStatusCallBack(PlayVideoUtil util) {
        playVideoUtil = util;
    }

    @Override
    public void onCallback(int handler, String code, int notificationType, int userId) {
        // Records the handle from every notification, so it always holds the handle from the
        // latest message.
        playVideoUtil.playHandle = handler;
        // Keys with empty branches are accepted and ignored; only file_time and play_file_time
        // store values.
        if ("file_size".equals(code)) {
        } else if ("file_time".equals(code)) {
            playVideoUtil.fileTime = notificationType;
        } else if ("play_file_pos".equals(code)) {
        } else if ("play_file_time".equals(code)) {
            playVideoUtil.playTime = notificationType;
        } else if ("play_finished".equals(code)) {
        } else if ("play_time".equals(code)) {//录像回放
        }
    }
}
