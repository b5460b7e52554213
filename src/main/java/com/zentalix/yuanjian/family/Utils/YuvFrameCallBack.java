package com.zentalix.yuanjian.family.Utils;

/**
 * Hands every native frame on to PlayVideoUtil.onYuvCallback, which routes audio and video.
 */
class YuvFrameCallBack implements TGClientSDK.YuvCallBack {
    final PlayVideoUtil playVideoUtil;

    YuvFrameCallBack(PlayVideoUtil util) {
        playVideoUtil = util;
    }

    @Override
    public void onYuvCallback(int playHandle, byte[] yuv, int frameLen, int subType, int channel, int sampleRate,
            int width, int height, long timestamp, int nid) {
        PlayVideoUtil.onYuvCallback(playHandle, yuv, frameLen, subType, channel, sampleRate, width, height,
                timestamp, nid);
    }
}
