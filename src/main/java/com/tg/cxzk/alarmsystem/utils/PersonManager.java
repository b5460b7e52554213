/*
 * Runs every client SDK operation of the app through one process-wide object. Each public
 * do-method wraps its request in a NetTask tagged with a numeric request code and starts it. The
 * task's doInBackground switches on that code, casts the request to the matching request class and
 * calls one TGClientSDK method; most of these calls pass the stored login handle, and some also
 * pass the stored play handle. The SDK's return value goes into a shared result field and reaches
 * the listener on the main thread. Login must run first so later calls carry its handle, and a
 * stream start must come before the calls that read the play handle.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.tg.cxzk.alarmsystem.request.AlarmNotifyRequest;
import com.tg.cxzk.alarmsystem.request.BaseRequest;
import com.tg.cxzk.alarmsystem.request.CloudStorageRequest;
import com.tg.cxzk.alarmsystem.request.CloudSwitchRequest;
import com.tg.cxzk.alarmsystem.request.CloudVodFileRequest;
import com.tg.cxzk.alarmsystem.request.CloudVodTimeRequest;
import com.tg.cxzk.alarmsystem.request.ConfirmAlarmNotifyRequest;
import com.tg.cxzk.alarmsystem.request.DelDeviceRequest;
import com.tg.cxzk.alarmsystem.request.DeviceRequest;
import com.tg.cxzk.alarmsystem.request.FeedBackRequest;
import com.tg.cxzk.alarmsystem.request.GetAllPictureRequest;
import com.tg.cxzk.alarmsystem.request.GetCameraInfoRequest;
import com.tg.cxzk.alarmsystem.request.GetDeviceTreeRequest;
import com.tg.cxzk.alarmsystem.request.LoginRequest;
import com.tg.cxzk.alarmsystem.request.LogoutRequest;
import com.tg.cxzk.alarmsystem.request.PTZControlRequest;
import com.tg.cxzk.alarmsystem.request.RealStreamRequest;
import com.tg.cxzk.alarmsystem.request.SeekVodRequest;
import com.tg.cxzk.alarmsystem.request.SetOnlineNumRequest;
import com.tg.cxzk.alarmsystem.request.SnapshotRequest;
import com.tg.cxzk.alarmsystem.request.SnapshotTaskRequest;
import com.tg.cxzk.alarmsystem.request.StartDemoVodRequest;
import com.tg.cxzk.alarmsystem.request.StartRecordRequest;
import com.tg.cxzk.alarmsystem.request.StartVodPlayRequest;
import com.tg.cxzk.alarmsystem.request.StopCloudVodRequest;
import com.tg.cxzk.alarmsystem.request.StopRealPlayRequest;
import com.tg.cxzk.alarmsystem.request.StopVodPlayRequest;
import com.tg.cxzk.alarmsystem.request.SwitchCameraRequest;
import com.tg.cxzk.alarmsystem.request.UploadPictureRequest;
import com.zentalix.yuanjian.family.Utils.TGClientSDK;

import java.util.Locale;

/**
 * Singleton that owns the login and play handles shared by all NetTask instances, plus one entry
 * point per SDK operation.
 */
public class PersonManager {

    /**
     * Stays null until the first getPersonManager call creates the instance.
     */
    public static PersonManager personManager = null;
    /**
     * Every NetTask's doInBackground writes this one outer field and then returns it, so tasks do
     * not keep results of their own. When a code matches no case, the task returns whatever value
     * the last task stored here, or 0 if no task has run.
     */
    private int result = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Private so the only way to get an instance is getPersonManager.
     */
    private PersonManager(){}

    /**
     * Creates the instance on the first call and returns that same object on later calls. The
     * class lock is taken only while the field is still null.
     */
    public static PersonManager getPersonManager() {
        if (null == personManager) {
            synchronized (PersonManager.class) {
                personManager = new PersonManager();
            }
        }
        return personManager;
    }

    /**
     * Holds -1 until asyncLogin stores the SDK's return value, whatever that value is. Every SDK
     * call except the login itself reads this field through getLoginHandle.
     */
    private int loginHandle = -1;
    /**
     * Holds -1 at first. The real-stream, demo, device-playback and cloud-file starts overwrite
     * it. stopRealPlay sets it to 0, but only when the SDK returns 0. stopVodPlay always sets it
     * to -1.
     */
    private int playHandle = -1;

    public int getLoginHandle() {
        return this.loginHandle;
    }

    /**
     * Private, so the only writer is NetTask.asyncLogin.
     */
    private void setLoginHandle(int handle) {
        this.loginHandle = handle;
    }

    public int getPlayHandle() {
        return this.playHandle;
    }

    /**
     * Public, so code outside this class can also replace the handle that the snapshot, record,
     * seek and stop calls pass to the SDK.
     */
    public void setPlayHandle(int handle) {
        this.playHandle = handle;
    }


    /**
     * Keeps only the most recent real-stream task. The other do-methods keep no reference to the
     * tasks they start.
     */
    NetTask currentTask;

    /**
     * Code 40960 routes to startRealPlay, so the listener receives the value that was also stored
     * as the play handle.
     */
    public void doPlayRealStream( BaseRequest request, PDialogListener listener) {
        currentTask = new NetTask(40960, request, listener);
        currentTask.execute();
    }

    /**
     * Code 1 routes to asyncLogin. The listener gets the login handle, which is stored before the
     * task finishes, so requests started after this task completes use it.
     */
    public void doLogin( BaseRequest request, PDialogListener listener) {
        new NetTask(1, request, listener).execute();
    }

    /**
     * Code 2 routes to logout. The request object itself is ignored, and the stored login handle
     * is not cleared afterwards.
     */
    public void doLogout( BaseRequest request, PDialogListener listener) {
        new NetTask(2, request, listener).execute();
    }

    /**
     * Codes 4096, 4097 and 4098 (here and in the next two methods) route to add, modify and delete
     * device. Add and modify cast to DeviceRequest; delete casts to DelDeviceRequest.
     */
    public void doAddUserDevice( BaseRequest request, PDialogListener listener) {
        new NetTask(4096, request, listener).execute();
    }

    public void doDelUserDevice( BaseRequest request, PDialogListener listener) {
        new NetTask(4098, request, listener).execute();
    }

    public void doModifyDeviceName( BaseRequest request, PDialogListener listener) {
        new NetTask(4097, request, listener).execute();
    }

    /**
     * Code 8256 routes to getTreeNodes, which needs a GetDeviceTreeRequest carrying the node id
     * and paging values.
     */
    public void doGetDeviceTreeNode( BaseRequest request, PDialogListener listener) {
        new NetTask(8256, request, listener).execute();
    }

    /**
     * Code 8289 casts to GetCameraInfoRequest but calls queryDeviceList, which sends only the
     * login handle to the SDK.
     */
    public void doGetCameraInfo( BaseRequest request, PDialogListener listener) {
        new NetTask(8289, request, listener).execute();
    }

    /**
     * Snapshot task codes 8354 to 8357 all cast to SnapshotTaskRequest; list, delete, modify and
     * add each read a different subset of its fields.
     */
    public void doGetSnapshotTaskList( BaseRequest request, PDialogListener listener) {
        new NetTask(8354, request, listener).execute();
    }

    public void doDeleteSnapshotTask( BaseRequest request, PDialogListener listener) {
        new NetTask(8356, request, listener).execute();
    }

    public void doModifySnapshotTask( BaseRequest request, PDialogListener listener) {
        new NetTask(8357, request, listener).execute();
    }

    public void doAddSnapshotTask( BaseRequest request, PDialogListener listener) {
        new NetTask(8355, request, listener).execute();
    }

    /**
     * Code 8359 routes to getCapturePicFileList, which filters by node, channel, time range and
     * type.
     */
    public void doGetAllPicture( BaseRequest request, PDialogListener listener) {
        new NetTask(8359, request, listener).execute();
    }

    /**
     * Code 8358 routes to addCapturePicFile with the file name from UploadPictureRequest.
     */
    public void doUploadPicture( BaseRequest request, PDialogListener listener) {
        new NetTask(8358, request, listener).execute();
    }

    /**
     * Code 40961 routes to stopRealPlay, which stops whatever play handle is stored at that
     * moment.
     */
    public void doStopRealStream( BaseRequest request, PDialogListener listener) {
        new NetTask(40961, request, listener).execute();
    }

    /**
     * Code 4113 stops and 4112 (next method) starts PTZ movement. Both send the command from the
     * PTZControlRequest.
     */
    public void doStopPTZControl( BaseRequest request, PDialogListener listener) {
        new NetTask(4113, request, listener).execute();
    }

    public void doStartPTZControl( BaseRequest request, PDialogListener listener) {
        new NetTask(4112, request, listener).execute();
    }

    /**
     * Code 4144 routes to switchCamera, which casts to SwitchCameraRequest.
     */
    public void doSwitchCamera( BaseRequest request, PDialogListener listener) {
        new NetTask(4144, request, listener).execute();
    }

    /**
     * Code 41008 starts the demo stream and stores its play handle. Code 41009 (next method) stops
     * it without reading the request.
     */
    public void doPlayDemoStream( BaseRequest request, PDialogListener listener) {
        new NetTask(41008, request, listener).execute();
    }

    public void doStopDemoStream( BaseRequest request, PDialogListener listener) {
        new NetTask(41009, request, listener).execute();
    }

    /**
     * Code 61440 routes to feedBack and 61441 (below) to setOnlineNum.
     */
    public void doFeedback( BaseRequest request, PDialogListener listener) {
        new NetTask(61440, request, listener).execute();
    }

    /**
     * Code 40977 stops device playback and then sets the play handle to -1, whatever the SDK
     * returns.
     */
    public void doStopVodPlay( BaseRequest request, PDialogListener listener) {
        new NetTask(40977, request, listener).execute();
    }


    /**
     * Code 40976 starts device playback and stores the returned value as the play handle for later
     * seek and stop calls.
     */
    public void doStartVodPlay( BaseRequest request, PDialogListener listener) {
        new NetTask(40976, request, listener).execute();
    }

    /**
     * Code 40995 seeks within the stream identified by the currently stored play handle.
     */
    public void doSeekVod( BaseRequest request, PDialogListener listener) {
        new NetTask(40995, request, listener).execute();
    }

    public void doSetOnlineNum( BaseRequest request, PDialogListener listener) {
        new NetTask(61441, request, listener).execute();
    }

    /**
     * Codes 41120, 41121 and 41122 (this and the next two methods) capture, start recording and
     * stop recording on the stored play handle. Stop recording also expects a StartRecordRequest.
     */
    public void doSnapshot( BaseRequest request, PDialogListener listener) {
        new NetTask(41120, request, listener).execute();
    }

    public void doStartRecord( BaseRequest request, PDialogListener listener) {
        new NetTask(41121, request, listener).execute();
    }

    public void doStopRecord( BaseRequest request, PDialogListener listener) {
        new NetTask(41122, request, listener).execute();
    }

    /**
     * Code 40992 plays a cloud file and stores its play handle. Code 40993 (next method) plays a
     * cloud time range and does not store the returned value.
     */
    public void doCloudVodFile( BaseRequest request, PDialogListener listener) {
        new NetTask(40992, request, listener).execute();
    }

    public void doCloudVodTime( BaseRequest request, PDialogListener listener) {
        new NetTask(40993, request, listener).execute();
    }

    /**
     * Code 4128 routes to setCloud, which needs a CloudSwitchRequest.
     */
    public void doSetCloud( BaseRequest request, PDialogListener listener) {
        new NetTask(4128, request, listener).execute();
    }

    /**
     * Code 8332 routes to queryVodPeriod with a CloudStorageRequest.
     */
    public void doCloudStorageQuery( BaseRequest request, PDialogListener listener) {
        new NetTask(8332, request, listener).execute();
    }

    /**
     * Code 40994 stops the cloud stream that the stored play handle identifies.
     */
    public void doStopCloudVod( BaseRequest request, PDialogListener listener) {
        new NetTask(40994, request, listener).execute();
    }

    /**
     * Code 8276 queries alarms by page and time window. Code 8278 (next method) confirms a single
     * alarm by message id.
     */
    public void doGetAlarmList( BaseRequest request, PDialogListener listener) {
        new NetTask(8276, request, listener).execute();
    }

    public void doConfirmAlarmProcessed( BaseRequest request, PDialogListener listener) {
        new NetTask(8278, request, listener).execute();
    }


    /**
     * One-shot background task that carries a request code, a request and a listener. An AsyncTask
     * can be executed only once, so every do-method builds a new instance.
     */
    private class NetTask extends AsyncTask<Void, Void, Integer> {

        private BaseRequest request;
        private int requestType;
        private PDialogListener listener;

        /**
         * The request must be an instance of the class that doInBackground casts to for this
         * requestType. The listener may be null, and onResult checks for that.
         */
        public NetTask(int requestType, BaseRequest request, PDialogListener listener) {
            this.requestType = requestType;
            this.request = request;
            this.listener = listener;
        }

        /**
         * Passes the current node id together with a start index and limit, so large trees can be
         * fetched one page at a time.
         */
        public int getTreeNodes(GetDeviceTreeRequest request) {
            return TGClientSDK.getInstance()
                    .TGClient_GetTreeNodes(
                            getLoginHandle(),
                            request.getCurrNodeid(),
                            request.getStartIndex(),
                            request.getLimit()
                    );
        }

        /**
         * Stores the returned value as the login handle before returning it, so tasks run after
         * this one use it without being passed it. The SDK call itself is asynchronous, and the
         * request supplies its callback.
         */
        public int asyncLogin(LoginRequest request) {
            int handle = TGClientSDK.getInstance()
                    .TGClient_AsyncLogin(
                            request.getServerIP(),
                            request.getServerPort(),
                            request.getUser(),
                            request.getPwd(),
                            request.getNodeID(),
                            request.getCallback(),
                            request.getLoginType()
                    );
            setLoginHandle(handle);
            return handle;
        }

        /**
         * Sends only the stored login handle; the request parameter is not read.
         */
        private int logout(LogoutRequest request) {
            return TGClientSDK.getInstance().TGClient_Logout(getLoginHandle());
        }

        /**
         * Adds a device under a node and channel, using the serial number and display name from
         * the request.
         */
        public int addUserDevice(DeviceRequest request) {
            return TGClientSDK.getExistingInstance()
                    .TGClient_AddUserDevice(
                            getLoginHandle(),
                            request.getNodeId(),
                            request.getChnId(),
                            request.getSerrialNum(),
                            request.getDeviceName()
                    );
        }

        /**
         * Deletes by node id and channel id only.
         */
        private int delUserDevice(DelDeviceRequest request) {
            return TGClientSDK.getExistingInstance()
                    .TGClient_DelUserDevice(
                            getLoginHandle(),
                            request.getNodeId(),
                            request.getChnId()
                    );
        }

        /**
         * Renames the device at the given node and channel to the request's device name.
         */
        private int modifyUserDevice(DeviceRequest request) {
            return TGClientSDK.getExistingInstance()
                    .TGClient_ModifyUserDevice(
                            getLoginHandle(),
                            request.getNodeId(),
                            request.getChnId(),
                            request.getDeviceName()
                    );
        }

        /**
         * The request is never read. The only input is the stored login handle.
         */
        private int queryDeviceList(BaseRequest request) {
            return TGClientSDK.getExistingInstance()
                    .TGClient_GetDeviceList(
                            getLoginHandle()
                    );
        }

        /**
         * Lists capture tasks for one node and camera id.
         */
        private int getCapturePicTaskList(SnapshotTaskRequest request) {
            return TGClientSDK.getExistingInstance()
                    .TGClient_GetCapturePicTaskList(
                            getLoginHandle(),
                            request.getNodeId(),
                            request.getCid()
                    );
        }

        /**
         * Task id alone identifies the capture task to delete.
         */
        private int delCapturePicTask(SnapshotTaskRequest request) {
            return TGClientSDK.getExistingInstance()
                    .TGClient_DelCapturePicTask(
                            getLoginHandle(),
                            request.getTaskId()
                    );
        }

        /**
         * Replaces the time, repeat and name of an existing task, which is identified by task id.
         */
        private int modifyCapturePicTask(SnapshotTaskRequest request) {
            return TGClientSDK.getExistingInstance()
                    .TGClient_ModifyCapturePicTask(
                            getLoginHandle(),
                            request.getTaskId(),
                            request.getTime(),
                            request.getRepeat(),
                            request.getName()
                    );
        }

        /**
         * Creates a capture task on a node and camera with a time, repeat setting and name.
         */
        private int addCapturePicTask(SnapshotTaskRequest request) {
            return TGClientSDK.getExistingInstance()
                    .TGClient_AddCapturePicTask(
                            getLoginHandle(),
                            request.getNodeId(),
                            request.getCid(),
                            request.getTime(),
                            request.getRepeat(),
                            request.getName()
                    );
        }

        /**
         * Fetches captured picture files for one camera, filtered by start time, end time and
         * type.
         */
        private int getCapturePicFileList(GetAllPictureRequest request) {
            return TGClientSDK.getExistingInstance()
                    .TGClient_GetCapturePicFileList(
                            getLoginHandle(),
                            request.getNodeId(),
                            request.getCid(),
                            request.getStartTime(),
                            request.getEndTime(),
                            request.getType()
                    );
        }

        /**
         * Registers a picture file by name against a node and camera.
         */
        private int addCapturePicFile(UploadPictureRequest request) {
            return TGClientSDK.getExistingInstance()
                    .TGClient_AddCapturePicFile(
                            getLoginHandle(),
                            request.getNodeId(),
                            request.getCid(),
                            request.getFilename()
                    );
        }

        /**
         * Stores the SDK's return value as the play handle without checking it, so a failure value
         * replaces any earlier handle.
         */
        private int startRealPlay(RealStreamRequest request) {
            int result = TGClientSDK.getInstance().TGClient_StartRealPlay(
                    getLoginHandle(),
                    request.getIpcNid(),
                    request.getChanleId(),
                    request.getDecCallback(),
                    request.getYucCallback(),
                    request.getNofityCB(),
                    request.getContext()
            );
            setPlayHandle(result);
            return result;
        }

        /**
         * Logs the handle being stopped and the SDK's return code.
         */
        private int stopRealPlay(StopRealPlayRequest request) {
            int ret = TGClientSDK.getInstance().TGClient_StopRealPlay(getLoginHandle(), getPlayHandle());
            LogUtil.e("NetTask",
                    String.format(Locale.getDefault(), "停止播放==>%d 结果==>%d", getPlayHandle(), ret));
            // The handle is cleared only on a 0 return, so after a failed stop a retry targets the
            // same handle.
            if (ret == 0) setPlayHandle(0);
            return ret;
        }

        /**
         * Uses the same arguments as startPTZ; the SDK call is what decides start or stop.
         */
        private int stopPTZ(PTZControlRequest request) {
            return TGClientSDK.getInstance().TGClient_StopPTZ(
                    getLoginHandle(),
                    request.getNodeId(),
                    request.getChnId(),
                    request.getCmd()
            );
        }

        private int startPTZ(PTZControlRequest request) {
            return TGClientSDK.getInstance().TGClient_StartPTZ(
                    getLoginHandle(),
                    request.getNodeId(),
                    request.getChnId(),
                    request.getCmd()
            );
        }

        /**
         * Sends the request's turn-off flag and IPC id along with the login handle.
         */
        private int switchCamera(SwitchCameraRequest request) {
            return TGClientSDK.getInstance()
                    .TGClient_SwitchCamer(
                            getLoginHandle(),
                            request.getnTurnOff(),
                            request.getIpcId()
                    );
        }

        /**
         * Connects to the IP and port given in the request rather than going through the login
         * session alone, then stores the returned value as the play handle.
         */
        private int startDemoVideo(StartDemoVodRequest request) {
            int ret = TGClientSDK.getInstance()
                    .TGClient_StartDemoVideo(
                            getLoginHandle(),
                            request.getpIp(),
                            request.getnPort(),
                            request.getLlIpcId(),
                            request.getnChannel(),
                            request.gethWnd(),
                            request.getDecCB(),
                            request.getYuvCB(),
                            request.getNofityCB(),
                            request.getContext()
                    );
            setPlayHandle(ret);
            return ret;
        }

        /**
         * Takes no request and leaves the stored play handle unchanged after stopping.
         */
        private int stopDemoVideo() {
            return TGClientSDK.getExistingInstance()
                    .TGClient_StopDemoVideo(
                            getLoginHandle(),
                            getPlayHandle());
        }

        // 发送反馈信息
        private int feedBack(FeedBackRequest request) {
            // Sends time, software version, feedback type and content in one call.
            return TGClientSDK.getInstance()
                    .TGClient_FeedBack(
                            getLoginHandle(),
                            request.getTime(),
                            request.getSoftversion(),
                            request.getBacktype(),
                            request.getContent()
                    );
        }

        // 设置在线用户数
        private int setOnlineNum(SetOnlineNumRequest request) {
            // Passes the requested online count with the login handle.
            return TGClientSDK.getInstance()
                    .TGClient_SetOnlineNum(
                            getLoginHandle(),
                            request.getOnlineNum());
        }

        // 客户端截图
        private int snapshot(SnapshotRequest request) {
            // Captures from the stream that the stored play handle identifies, so a stream must
            // have been started first. The output path and play type come from the request.
            return TGClientSDK.getInstance().TGClient_Snapshot(
                    getLoginHandle(),
                    getPlayHandle(),
                    request.getFullFileName(),
                    request.getPlayType()
            );
        }

        //客户端录像
        private int startRecord(StartRecordRequest request) {
            // Records the stream that the stored play handle identifies into the file named in the
            // request.
            return TGClientSDK.getExistingInstance()
                    .TGClient_StartRecord(
                            getLoginHandle(),
                            getPlayHandle(),
                            request.getFullFileName(),
                            request.getPlayType()
                    );
        }

        //客户端停止录像
        private int stopRecord(StartRecordRequest request) {
            // Needs the same play type that was used to start recording. The file name is not
            // passed.
            return TGClientSDK.getInstance()
                    .TGClient_StopRecord(
                            getLoginHandle(),
                            getPlayHandle(),
                            request.getPlayType()
                    );
        }

        //设备端录像文件回放
        private int startVodPlay(StartVodPlayRequest request) {
            // Requests recorded video for one IPC and channel between the start and end times,
            // then stores the play handle that seek and stop will use.
            int ret = TGClientSDK.getInstance().TGClient_StartVodPlay(
                    getLoginHandle(),
                    request.getLlIpcId(),
                    request.getChnID(),
                    request.getStartTime(),
                    request.getEndTime(),
                    request.getRecordType(),
                    request.getDecCB(),
                    request.getYuvCB(),
                    request.getNofityCB(),
                    request.getContext()
            );
            setPlayHandle(ret);
            return ret;
        }

        //停止设备端录像回放
        private int stopVodPlay(StopVodPlayRequest request) {
            // Reads the play handle before resetting it to -1, so the SDK receives the old value.
            int ret = TGClientSDK.getInstance().TGClient_StopVodPlay(getLoginHandle(), getPlayHandle());
            setPlayHandle(-1);
            return ret;
        }

        //设备端录像文件跳转播放
        private int seekVodStream(SeekVodRequest request) {
            // Sends all four seek parameters (seek time, percent, file position, file time) in one
            // call.
            return TGClientSDK.getInstance().TGClient_SeekVodStream(
                    getLoginHandle(),
                    getPlayHandle(),
                    request.getSeekTime(),
                    request.getFilePercent(),
                    request.getFilePos(),
                    request.getFileTime()
            );
        }

        //查询客户端报警事件
        private int queryAlarmNotify(AlarmNotifyRequest request) {
            // Pages through alarms using a start index and limit within a start and end time
            // window.
            return TGClientSDK.getInstance()
                    .TGClient_GetAlarmNotify(
                            getLoginHandle(),
                            request.getStartIndex(),
                            request.getLimit(),
                            request.getStartTime(),
                            request.getEndTime()
                    );
        }

        //确认报警处理
        private int confirmAlarmNotify(ConfirmAlarmNotifyRequest request) {
            // Marks the single alarm with the request's message id as handled.
            return TGClientSDK.getExistingInstance()
                    .TGClient_ConfirmAlarmNotify(
                            getLoginHandle(),
                            request.getMsgId()
                    );
        }

        //云端录像文件回放
        private int startCloudVodFileStream(CloudVodFileRequest request) {
            // Plays one cloud file by file id, then stores the returned value as the play handle.
            int ret = TGClientSDK.getInstance().TGClient_StartCloudVodFileStream(
                    getLoginHandle(),
                    request.getIpcId(),
                    request.getFileId(),
                    request.getHwnd(),
                    request.getDecCB(),
                    request.getYuvCB(),
                    request.getNofityCB(),
                    request.getContext()
            );
            setPlayHandle(ret);
            return ret;
        }

        //云端录像按时间回放
        private int startCloudVodTimeStream(CloudVodTimeRequest request) {
            // Returns the SDK value without storing it, so the stored play handle keeps its
            // earlier value.
            return TGClientSDK.getInstance().TGClient_StartCloudVodTimeStream(
                    getLoginHandle(),
                    request.getIpcId(),
                    request.getStartTime(),
                    request.getEndTime(),
                    request.getHwnd(),
                    request.getDecCB(),
                    request.getYuvCB(),
                    request.getNofityCB(),
                    request.getContext()
            );
        }

        //查询云端录像列表
        private int queryVodPeriod(CloudStorageRequest request) {
            // Queries cloud recording periods for one IPC and camera within a time range, filtered
            // by record type and type.
            return TGClientSDK.getInstance().TGClient_GetVodPeriod(
                    getLoginHandle(),
                    request.getIpcId(),
                    request.getCameraId(),
                    request.getBeginTime(),
                    request.getEndTime(),
                    request.getRecordType(),
                    request.getType()
            );
        }

        //设置云端存储
        private int setCloud(CloudSwitchRequest request) {
            // The third argument is always 1. The switch value is read from the request's switcher
            // type.
            return TGClientSDK.getInstance().TGClient_SetCloud(
                    getLoginHandle(),
                    request.getIpcId(),
                    1,
                    request.getSwitcher().getType()
            );
        }

        //停止云端录像回放
        private int stopCloudVodStream(StopCloudVodRequest request) {
            // Stops the stream identified by the stored play handle and leaves that handle as it
            // was.
            return TGClientSDK.getInstance().TGClient_StopCloudVodStream(
                    getLoginHandle(),
                    getPlayHandle()
            );
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Each case casts the request to the class its method expects. A mismatched request
            // class throws a ClassCastException on the background thread.
            switch (requestType) {
                case 1:
                    result = asyncLogin((LoginRequest) request);
                    break;
                case 2:
                    result = logout((LogoutRequest) request);
                    break;
                case 4096:
                    result = addUserDevice((DeviceRequest) request);
                    break;
                case 4097:
                    result = modifyUserDevice((DeviceRequest) request);
                    break;
                case 4098:
                    result = delUserDevice((DelDeviceRequest) request);
                    break;
                case 8256:
                    result = getTreeNodes((GetDeviceTreeRequest) request);
                    break;
                case 8289:
                    // The request is cast to GetCameraInfoRequest and then passed as a plain
                    // BaseRequest, whose fields queryDeviceList does not read.
                    result = queryDeviceList((GetCameraInfoRequest) request);
                    break;
                case 4128:
                    result = setCloud((CloudSwitchRequest) request);
                    break;
                case 8332:
                    result = queryVodPeriod((CloudStorageRequest) request);
                    break;
                case 8354:
                    result = getCapturePicTaskList((SnapshotTaskRequest) request);
                    break;
                case 8356:
                    result = delCapturePicTask((SnapshotTaskRequest) request);
                    break;
                case 8357:
                    result = modifyCapturePicTask((SnapshotTaskRequest) request);
                    break;
                case 8355:
                    result = addCapturePicTask((SnapshotTaskRequest) request);
                    break;
                case 8359:
                    result = getCapturePicFileList((GetAllPictureRequest) request);
                    break;
                case 8358:
                    result = addCapturePicFile((UploadPictureRequest) request);
                    break;
                case 40960:
                    result = startRealPlay((RealStreamRequest) request);
                    break;
                case 40961:
                    result =  stopRealPlay((StopRealPlayRequest) request);
                    break;
                case 4113:
                    result = stopPTZ((PTZControlRequest) request);
                    break;
                case 4112:
                    result =  startPTZ((PTZControlRequest) request);
                    break;
                case 4144:
                    result = switchCamera((SwitchCameraRequest) request);
                    break;
                case 41008:
                    result = startDemoVideo((StartDemoVodRequest) request);
                    break;
                case 41009:
                    // This is the only case that passes no request.
                    result = stopDemoVideo();
                    break;
                case 61440:
                    result = feedBack((FeedBackRequest) request);
                    break;
                case 61441:
                    result = setOnlineNum((SetOnlineNumRequest) request);
                    break;
                case 41120:
                    result = snapshot((SnapshotRequest) request);
                    break;
                case 41121:
                    result = startRecord((StartRecordRequest) request);
                    break;
                case 41122:
                    // Stopping a recording reuses StartRecordRequest, so callers must pass that
                    // class for code 41122.
                    result = stopRecord((StartRecordRequest) request);
                    break;
                case 40976:
                    result = startVodPlay((StartVodPlayRequest) request);
                    break;
                case 40977:
                    result = stopVodPlay((StopVodPlayRequest) request);
                    break;
                case 40995:
                    result = seekVodStream((SeekVodRequest) request);
                    break;
                case 8276:
                    result = queryAlarmNotify((AlarmNotifyRequest) request);
                    break;
                case 8278:
                    result = confirmAlarmNotify((ConfirmAlarmNotifyRequest) request);
                    break;
                case 40992:
                    result = startCloudVodFileStream((CloudVodFileRequest) request);
                    break;
                case 40993:
                    result = startCloudVodTimeStream((CloudVodTimeRequest) request);
                    break;
                case 40994:
                    result = stopCloudVodStream((StopCloudVodRequest) request);
                    break;
                // An unknown code calls nothing and leaves the shared result field unchanged.
                default:
                    break;
            }
            // Returns the shared outer field rather than a local value.
            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Runs on the main thread after doInBackground and forwards its return value to
            // onResult.
            onResult(integer);
        }

        protected void onResult(Integer integer) {
            super.onPostExecute(integer);
            // With a null listener the result is dropped, though every state change that
            // doInBackground made still stays in place.
            if (null != listener) {
                listener.onPostExecute(integer);
            }
        }
    }

}
