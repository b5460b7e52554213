/*
 * Plays PCM audio through one shared player. getAudioPlayer keeps the instance while sample rate,
 * channels and bits stay the same; any change stops the old one and makes a new one. The
 * AudioTrack itself is created and started on the first queueInputBuffer and released by stop,
 * after which the next buffer creates it again.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 播放 PCM 音频帧, 参数变化时重建
 */
public class AudioPlayer {

	private static AudioPlayer audioPlayer;
	private final int sampleRate;
	private final int channels;
	private final int bits;
	private AudioTrack audioTrack;

	private AudioPlayer(int sampleRate, int channels, int bits) {
		this.sampleRate = sampleRate;
		this.channels = channels;
		this.bits = bits;
	}

	/**
	 * @param channels 声道数
	 * @param bits 采样位数
	 */
	public static synchronized AudioPlayer getAudioPlayer(int sampleRate, int channels, int bits) {
		if (audioPlayer == null || audioPlayer.sampleRate != sampleRate
				|| audioPlayer.channels != channels || audioPlayer.bits != bits) {
			if (audioPlayer != null) {
				audioPlayer.stop();
			}
			audioPlayer = new AudioPlayer(sampleRate, channels, bits);
		}
		return audioPlayer;
	}

	public synchronized void queueInputBuffer(byte[] data, int length) {
		if (audioTrack == null) {
			// 2 channels gives stereo and any other count mono; 8 bits gives 8-bit PCM and any
			// other value 16-bit, so 8000, 1, 16 plays mono 16-bit.
			int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO
					: AudioFormat.CHANNEL_OUT_MONO;
			int format = bits == 8 ? AudioFormat.ENCODING_PCM_8BIT
					: AudioFormat.ENCODING_PCM_16BIT;
			int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, format);
			// The buffer holds at least one incoming chunk, so a first write larger than the
			// minimum size still fits.
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
					format, Math.max(bufferSize, length), AudioTrack.MODE_STREAM);
			audioTrack.play();
		}
		audioTrack.write(data, 0, length);
	}

	public synchronized void stop() {
		if (audioTrack != null) {
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
	}
}
