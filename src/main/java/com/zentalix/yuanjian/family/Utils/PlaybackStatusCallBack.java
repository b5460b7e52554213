/*
 * Copies native playback notifications into the shared PlayVideoUtil.
 */
package com.zentalix.yuanjian.family.Utils;

class PlaybackStatusCallBack implements TGClientSDK.TGNotify {
    final PlayVideoUtil playVideoUtil;

    PlaybackStatusCallBack(PlayVideoUtil util) {
        playVideoUtil = util;
    }

    @Override
    public void onCallback(int playHandle, String key, int value, int nid) {
        // Every notification, whatever its key, overwrites playHandle; only file_time sets
        // fileTime and play_file_time sets playTime, and other keys change nothing else.
        playVideoUtil.playHandle = playHandle;
        if ("file_size".equals(key)) {
        } else if ("file_time".equals(key)) {
            playVideoUtil.fileTime = value;
        } else if ("play_file_pos".equals(key)) {
        } else if ("play_file_time".equals(key)) {
            playVideoUtil.playTime = value;
        } else if ("play_finished".equals(key)) {
        } else if ("play_time".equals(key)) {//录像回放
        }
    }
}
