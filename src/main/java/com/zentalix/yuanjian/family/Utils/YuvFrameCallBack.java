package com.zentalix.yuanjian.family.Utils;

import com.tg.cxzk.alarmsystem.utils.AudioPlayer;

/**
 * Routes native frames: channel 4 with subtype 101 goes to audio, every other frame is drawn.
 */
class YuvFrameCallBack implements TGClientSDK.YuvCallBack {
    final PlayVideoUtil playVideoUtil;

    YuvFrameCallBack(PlayVideoUtil util) {
        playVideoUtil = util;
    }

    @Override
    public void onYuvCallback(int playHandle, byte[] yuv, int type, int subType, int channel, int sampleRate,
            int width, int height, long timestamp, int nid) {
        PlayVideoUtil.imgWidth = width;
        PlayVideoUtil.imgHeight = height;
        // Audio needs both channel 4 and subtype 101; audio on any other channel falls through to
        // the video branch.
        if (channel == 4 && subType == 101) {
            if (PlayVideoUtil.soundEnabled) {
                // The player is fetched for every audio frame here instead of being cached as in
                // PlayVideoUtil.
                AudioPlayer audioTrack = AudioPlayer.getAudioPlayer(sampleRate, height, width);
                audioTrack.queueInputBuffer(yuv, type);
            }
        } else {
            // The surface is not checked here, so a frame that arrives after stopPlay hits a null
            // surface.
            PlayVideoUtil.videoSurface.getMyRenderer().update(yuv, width, height, type);
        }
    }
}
