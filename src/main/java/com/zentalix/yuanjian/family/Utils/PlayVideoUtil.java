/*
 * Plays one camera stream at a time through a shared singleton. init stores the activity, surface
 * and caller callback, then sends one of four requests (real-time, recorded, cloud file, demo) to
 * PersonManager, all carrying the same three callbacks, with a listener that passes the start
 * result to the caller. Frames return through the static onYuvCallback, which feeds audio to a
 * lazily built AudioPlayer and video to the surface renderer. stopPlay, given the same type, stops
 * the stream and releases the surface and audio player.
 */
package com.zentalix.yuanjian.family.Utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tg.cxzk.alarmsystem.callback.CallBackInterface;
import com.tg.cxzk.alarmsystem.gl2_0.VideoGlSurfaceView;
import com.tg.cxzk.alarmsystem.model.InitStreamParams;
import com.tg.cxzk.alarmsystem.request.CloudVodFileRequest;
import com.tg.cxzk.alarmsystem.request.RealStreamRequest;
import com.tg.cxzk.alarmsystem.request.StartDemoVodRequest;
import com.tg.cxzk.alarmsystem.request.StartVodPlayRequest;
import com.tg.cxzk.alarmsystem.utils.AudioPlayer;
import com.tg.cxzk.alarmsystem.utils.ImageControl;
import com.tg.cxzk.alarmsystem.utils.PersonManager;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

public class PlayVideoUtil {

    /**
     * Lazily created by getInstance; the constructor is private, so every caller shares this one
     * object.
     */
    private static PlayVideoUtil instance = null;
    private Activity activity;
    CallBackInterface callBack;
    /**
     * Static so the static frame callback can reach it; init sets it and stopPlay clears it, and
     * video frames arriving while it is null are not drawn.
     */
    static VideoGlSurfaceView videoSurface;
    private ImageControl imageControl = null;
    /**
     * playTime and fileTime come from play_file_time and file_time notifications; playHandle is
     * set from every notification.
     */
    public int playTime = 0;
    public int fileTime = 0;
    public int playHandle = 0;
    /**
     * Decoded frames are discarded; picture and sound are handled only from the YUV callback
     * below.
     */
    private  TGClientSDK.DecCallBack decCallBack = new EmptyDecCallBack(this);
    private TGClientSDK.YuvCallBack yuvCallBack = new YuvFrameCallBack(this);

    /**
     * Static and created on the first audio frame; stopPlay stops and drops it so the next stream
     * builds a fresh one.
     */
    private static AudioPlayer audioPlayer;
    /**
     * Size of the last video frame; audio frames and stopPlay leave these values unchanged.
     */
    public static int imgWidth, imgHeight;

    private PlayVideoUtil() {
    }

    /**
     * 回调
     */
    public static void onYuvCallback(int playHandle, byte[] yuv, int frameLen, int subType,
                                     int channel, int sampleRate, int width, int height,
                                     long timestamp, int nid) {
        Log.i("aaaaaaaaaaa ", "aaaaaaaaaaaaaaaaa yuvCallback buff size: " + yuv.length);
        // Subtype 101 marks audio; every other subtype is treated as a video frame.
        if (subType == 101) {//音频
            if (soundEnabled) {
                if (audioPlayer == null) {
                    // Built once from the first audio frame's sampleRate, height and width values;
                    // later frames reuse it even if those values change.
                    audioPlayer = AudioPlayer.getAudioPlayer(sampleRate, height, width);
                }
                audioPlayer.queueInputBuffer(yuv, frameLen);
            }
        } else {
            imgWidth = width;
            imgHeight = height;
            if (videoSurface != null) {
                videoSurface.getMyRenderer().update(yuv, width, height, frameLen);
            }
        }
    }

    /**
     * Static, so the sound setting outlives stopPlay and carries into the next stream.
     */
    static boolean soundEnabled = true;


    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private TGClientSDK.TGNotify notifyCallBack = new PlaybackStatusCallBack(this);

    /**
     * 实时播放
     */
    private void startRealPlay(InitStreamParams streamParams) {
        RealStreamRequest realRequest = new RealStreamRequest();
        realRequest.setIpcNid(streamParams.getNid());
        realRequest.setChanleId(streamParams.getCid());
        realRequest.setDecCallback(decCallBack);
        realRequest.setYucCallback(yuvCallBack);
        realRequest.setNofityCB(notifyCallBack);
        realRequest.setContext(0);

        startRealStream(realRequest);
    }

    private void startVodPlay(InitStreamParams streamParams) {
        StartVodPlayRequest vodRequest = new StartVodPlayRequest();
        vodRequest.setChnID(streamParams.getCid());
        vodRequest.setLlIpcId(streamParams.getNid());
        vodRequest.setRecordType(streamParams.getType());
        vodRequest.setStartTime(streamParams.getStarttime());
        vodRequest.setEndTime(streamParams.getEndtime());
        vodRequest.setDecCB(decCallBack);
        vodRequest.setYuvCB(yuvCallBack);
        vodRequest.setNofityCB(notifyCallBack);
        vodRequest.setContext(0);
        PersonManager.getPersonManager().doStartVodPlay(vodRequest, new VodPlayListener(this));
    }

    private void startCloudVod(InitStreamParams streamParams) {
        CloudVodFileRequest cloudVodRequest = new CloudVodFileRequest();
        cloudVodRequest.setIpcId(streamParams.getNid());
        cloudVodRequest.setFileId(streamParams.getFileId());
        cloudVodRequest.setDecCB(decCallBack);
        cloudVodRequest.setYuvCB(yuvCallBack);
        cloudVodRequest.setNofityCB(notifyCallBack);
        cloudVodRequest.setHwnd(0);
        cloudVodRequest.setContext(0);

        PersonManager.getPersonManager().doCloudVodFile(cloudVodRequest, new CloudVodListener(this));
    }


    /**
     * demo 直播
     */
    private void startDemoStream(InitStreamParams streamParams) {

        StartDemoVodRequest demoVodRequest = new StartDemoVodRequest();
        demoVodRequest.setpIp(streamParams.getTsIP());
        demoVodRequest.setnPort(streamParams.getTsPort());
        // The channel id is narrowed to short; values beyond the short range wrap.
        demoVodRequest.setnChannel(Integer.valueOf(streamParams.getCid()).shortValue());
        demoVodRequest.setLlIpcId(streamParams.getNid());
        demoVodRequest.sethWnd(0);
        demoVodRequest.setDecCB(decCallBack);
        demoVodRequest.setYuvCB(yuvCallBack);
        demoVodRequest.setNofityCB(notifyCallBack);
        demoVodRequest.setContext(0);

        PersonManager.getPersonManager().doPlayDemoStream(demoVodRequest, new DemoStreamListener(this));
    }


    private void setStreamParams(InitStreamParams streamParams, CallBackInterface cb) {
        // Must run before any start request, because the listeners and the frame callback read
        // callBack and videoSurface.
        activity = streamParams.getActivity();
        videoSurface = (VideoGlSurfaceView) streamParams.getSurface();
        callBack = cb;
    }

    private void startRealStream(RealStreamRequest realRequest) {
        ToolUtils.cancelToast();
        PersonManager.getPersonManager().doPlayRealStream(realRequest, new RealStreamListener(this));
    }

    public static PlayVideoUtil getInstance() {
        // Locks on the class so concurrent first calls still create a single instance.
        synchronized (PlayVideoUtil.class) {
            if (instance == null) {
                instance = new PlayVideoUtil();
            }
            return instance;
        }
    }


    public boolean getSoundStatus() {
        return soundEnabled;
    }

    /**
     * type:0 实时回放 1 : 录像回放 2:云视频回放 3 Demo
     */
    public void init(InitStreamParams streamParams, CallBackInterface callBack, int type) {
        setStreamParams(streamParams, callBack);
        // A type outside 0 to 3 stores the parameters but starts no stream; for example, type 2
        // goes to startCloudVod with a CloudVodListener.
        switch (type) {
            case 0:
                startRealPlay(streamParams);
                break;
            case 1:
                startVodPlay(streamParams);
                break;
            case 2:
                startCloudVod(streamParams);
                break;
            case 3:
                startDemoStream(streamParams);
                break;
        }
    }


    /**
     * type:0 实时回放 1 : 录像回放 2:云视频回放 3 Demo
     */
    public boolean stopPlay(int type) {

        // Stops by type with null arguments; a type outside 0 to 3 stops nothing, yet the surface
        // and audio player are still released.
        switch (type) {
            case 0:
                PersonManager.getPersonManager().doStopRealStream(null, null);
                break;
            case 1:
                PersonManager.getPersonManager().doStopVodPlay(null, null);
                break;
            case 2:
                PersonManager.getPersonManager().doStopCloudVod(null, null);
                break;
            case 3:
                PersonManager.getPersonManager().doStopDemoStream(null, null);
                break;
        }
        videoSurface = null;
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
        return true;
    }

    public void toggleSoundSwitcher(boolean checked) {
        soundEnabled = checked;
        // Disabling stops the player but keeps it, and onYuvCallback stops queueing audio;
        // enabling does nothing here, and later audio frames go to that same player.
        if (!checked) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        }
    }
}
