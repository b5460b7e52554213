/*
 * Lazily created singleton: the context argument is ignored, and every call returns the same
 * instance.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.content.Context;

/**
 * 对讲录音; 应用中没有开始录音的界面, 停止时无事可做
 */
public class AudioEncoderUtils {

	private static AudioEncoderUtils instance;

	public static synchronized AudioEncoderUtils getAudioEncoderUtilsInstance(Context context) {
		if (instance == null) {
			instance = new AudioEncoderUtils();
		}
		return instance;
	}

	public void stopRecordAudio() {
	}
}
