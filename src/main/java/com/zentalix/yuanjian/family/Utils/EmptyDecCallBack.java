/*
 * Decode callback that ignores every frame; PlayVideoUtil attaches it to all four stream requests
 * and works only from the YUV callback.
 */
package com.zentalix.yuanjian.family.Utils;

class EmptyDecCallBack implements TGClientSDK.DecCallBack {
    final PlayVideoUtil playVideoUtil;

    EmptyDecCallBack(PlayVideoUtil util) {
        playVideoUtil = util;
    }

    @Override
    public void onDecCallback(int playHandle, byte[] bytes, int frameLen, int subType, int channel, int sampleRate,
            int width, int height, long timestamp, int nid) {

    }
}
