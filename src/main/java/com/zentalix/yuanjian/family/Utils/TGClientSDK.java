package com.zentalix.yuanjian.family.Utils;

import android.util.Log;

/**
 * Java binding to the native NetClientSDK library; every native method needs the library loaded by
 * the static block.
 */
public class TGClientSDK {

    /**
     * Public and mutable, so code can replace the instance without going through getInstance.
     */
    public static TGClientSDK sdk = null;

    public enum TGLoginType {
        TGLOGIN_Person(0),
        TGLOGIN_Company(1),
        TGLOGIN_ES(2),
        TGLOGIN_TV(3);

        private int type;

        TGLoginType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    private TGClientSDK() {

    }

    /**
     * The lock covers only creation; the return reads the field outside it.
     */
    public static TGClientSDK getInstance() {
        synchronized (TGClientSDK.class) {
            if (sdk == null) {
                sdk = new TGClientSDK();
            }
        }
        return sdk;
    }

    /**
     * Returns null if getInstance has never been called.
     */
    public static TGClientSDK getExistingInstance() {
        synchronized (TGClientSDK.class) {
            return sdk;
        }
    }

    static {
        try {
            // Runs once when the class is first used; any native call before this would fail.
            System.loadLibrary("NetClientSDK");
        } catch (UnsatisfiedLinkError e) {
            Log.e("TG/ClientSDK",
                    "Can't load TGClientSDK jni library: " + e);
            // A missing library ends the whole process rather than leaving a class whose native
            // methods cannot be called.
            System.exit(1);
        }
    }


    /**
     * @Description: (初始化 TG 服务) 最先执行
     */
    public native boolean TGClient_Init();

    /**
     * @Description: (销毁 TG 服务) 最后执行
     */
    public native boolean TGClient_Destroy();


    /**
     * The numeric values are the ones passed through to the native layer, for example as the bEn
     * flag of TGClient_SetCloud.
     */
    public enum CloudSwitcher {
        ON(1), OFF(0);

        private int type;

        CloudSwitcher(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Command codes 21 to 29 are passed to the native pan and tilt calls as nPTZCmd.
     */
    public enum PTZcmd {
        TILT_UP(21),
        TILT_DOWN(22),
        PAN_LEFT(23),
        PAN_RIGHT(24),
        UP_LEFT(25),
        UP_RIGHT(26),
        DOWN_LEFT(27),
        DOWN_RIGHT(28),
        PAN_AUTO(29);

        private int type;

        PTZcmd(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    //TG 解码回调
    public interface DecCallBack {
        /**
         * Parameter order is fixed by the native caller; implementations in this package read the
         * fourth argument as a subtype.
         */
        public void onDecCallback(int playHandle, byte[] buf, int frameLen, int type,
                                  int channel, int sampleRate, int width, int height,
                                  long timestamp, int usenid);
    }

    //视频帧回调
    public interface YuvCallBack {
        /**
         * Same argument layout as DecCallBack; 101 in the fourth position marks audio in the
         * handlers in this package.
         */
        public void onYuvCallback(int playHandle, byte[] buf, int frameLen, int type,
                                  int channel, int sampleRate, int width, int height,
                                  long timestamp, int usenid);
    }

    //通知回调
    public interface TGNotify {
        /**
         * In PlaybackStatusCallBack the second argument is read as a key such as file_time, and
         * the third as that key's value.
         */
        public void onCallback(int playHandle, String msg, int code, int nid);
    }

    //异步登录回调
    public interface MsgCallBack {
        void onCallback(String data, int usenid);
    }


    /**
     * @Description: (异步登录)
     * @param szIp         登录服务器IP地址
     * @param nPort        端口
     * @param szUserName   用户名
     * @param szPsw        密码
     */
    public native int TGClient_AsyncLogin(String szIp, short nPort, String szUserName,
                                          String szPsw, long pWnd, MsgCallBack pCallbackFunc,
                                          int nLoginType);

    /**
     * @Description: (开始实时流)
     * @param sNid            设备Nid
     * @param nChannel        通道号
     * @param pDecCallback    解码回调函数
     * @param pYuvCallback    YUV回调回调函数
     * @param pNotifyCallback 提示回调函数
     * @param pUser           用户参数
     */
    public native int TGClient_StartRealPlay(int usenid, long sNid, int nChannel, DecCallBack pDecCallback,
                                             YuvCallBack pYuvCallback, TGNotify pNotifyCallback, int pUser);

    /**
     * @Description: (停止实时流)
     */
    public native int TGClient_StopRealPlay(int nPlayWnd, int nStreamSocket);


    /**
     * @Description: (开始录像回放)
     * @param usenid   用户ID
     * @param sNid     不包含'-'的Nid
     * @param nChannel 通道号
     */
    public native int TGClient_StartVodPlay(int usenid, long sNid, int nChannel, String startStime,
                                            String endStime, int nMask, DecCallBack pDecCallback, YuvCallBack pYuvCallback,
                                            TGNotify pNotifyCallback, int pUser);

    /**
     * @Description: (停止录像回放)
     */
    public native int TGClient_StopVodPlay(int nPlayWnd, int nStreamSocket);

    /**
     * 跳动
     */
    public native int TGClient_SeekVodStream(int usenid, int nChannel, String startStime,
                                             int nMask, int DecCB, int YUVCB);


    /**
     * @Description: (向云端请求查询历史录像数据)
     * @param usenid    发起请求用户的NID
     * @param pDecCB    解码回调
     * @param pYuvCB    YUV回调
     * @param pNotify   提示回调
     */
    public native int TGClient_StartCloudVodFileStream(int usenid, long sVideoNid, int nType,
                                                       int nFileID, DecCallBack pDecCB, YuvCallBack pYuvCB, TGNotify pNotify, int pUser);

    /**
     * @Description: (开始DEMO视频)
     * @param usenid     发起请求用户的NID
     * @param szClientIp 服务器地址
     * @param nPort      端口
     * @param sNid       设备的NID
     * @param nChannl    通道号
     * @param pDecCB     解码回调
     * @param pYuvCB     YUV回调
     * @param pNotify    提示回调
     */
    public native int TGClient_StartDemoVideo(int usenid, String szClientIp, short nPort, long sNid,
                                              short nChannl, int nMask, DecCallBack pDecCB, YuvCallBack pYuvCB, TGNotify pNotify,
                                              int pUser);

    /**
     * @Description: (停止历史录像回放)
     * @param playHandle 播放句柄
     * @param usenid     用户NID
     */
    public native int TGClient_StopCloudVodStream(int playHandle, int usenid);

    /**
     * @Description: (停止DEMO影视)
     * @param playHandle 播放句柄
     * @param usenid     用户NID
     */
    public native int TGClient_StopDemoVideo(int playHandle, int usenid);

    /**
     * @param usenid      用户NID
     * @param llIpcId     设备ID
     * @param szStartTime 查询录像起始时间
     * @param szEndTime   查询录像终止时间
     * @param decCB       解码回调
     * @param yuvCB       YUV回调
     * @param notify      提示回调
     * @Description: (向云端请求查询历史录像数据)
     */
    public native int TGClient_StartCloudVodTimeStream(int usenid, long llIpcId, String szStartTime,
                                                       String szEndTime, int cType, DecCallBack decCB, YuvCallBack yuvCB, TGNotify notify,
                                                       int UserData);

    /**
     * @Description: (轮询登录维护)
     * @param usenid 登录返回句柄
     */
    public native int TGClient_GetOnlineStatus(int usenid);


    /**
     * @Description: (注销)
     * @param usenid 用户ID
     */
    public native int TGClient_Logout(int usenid);


    /**
     * @param nNode 父节点Nid
     * @Description: (获得通过分屏Node 平台可视范围内的子节点列表)
     */
    public native int TGClient_GetTreeNodes(int usenid, int nNode, int nStart, int nCount);


    /**
     * @param nid        IPC 摄像机的Nid
     * @param szAlarmTm1 开始
     * @param szAlarmTm2 结束
     * @Description: (获取有没有录像图片回传 ， 云视频录像的历史记录)
     */
    public native int TGClient_GetVodPeriod(int usenid, long nid, int nChannel, String szAlarmTm1,
                                            String szAlarmTm2, int nListBit, int nStreamID);


    /**
     * @param szName   设备名称
     * @Description: (绑定新的IPC摄像头)
     */
    public native int TGClient_AddUserDevice(int usenid, long nUserNid, int nSubUser, String szName, String szCode);

    /**
     * @param szName 设备名称
     * @Description: (修改用户设备)
     */
    public native int TGClient_ModifyUserDevice(int usenid, long nGId, int nUId, String szName);

    /**
     * @Description: (用户下删除设备)
     */
    public native int TGClient_DelUserDevice(int usenid, long nUserNid, int nType);

    /**
     * @param nID IPC 的Nid
     * @Description: (设置云录像)
     */
    public native int TGClient_SetCloud(int nHwnd, long nID, int nType, int bEn);

    /**
     * Takes the client handle returned at login.
     */
    public native int TGClient_GetTime(int nClientHandle);

    /**
     * @param nPlayWnd 视频显示
     * @param sFile    保存路径
     * @Description: (抓拍接口)
     */
    public native int TGClient_Snapshot(int nPlayWnd, int nChannel, String sFile, int nSize);

    /**
     * @param nType       录像文件存储类型
     * @param sFile       录像保存路径
     * @param nSeconds    需要录制的时长 (秒)
     * @Description: (开始录像)
     */
    public native int TGClient_StartRecord(int nPlayWnd, int nType, String sFile, int nSeconds);

    /**
     * @param nPlayWnd 视频显示
     * @Description: (停止录像)
     */
    public native int TGClient_StopRecord(int nPlayWnd, int nFlag, int nType);

    /**
     * @param Buffer      需要发送的数据
     * @param nLength     需要发送数据 长度
     * @param nKeyFrame   是否关键帧
     * @Description: (发送数据)
     */
    public native int TGClient_SendRealStream(int nClientHandle, byte[] Buffer, int nLength, int nKeyFrame,
                                              int nMedia, int nFrame, long nPTS);

    /**
     * Same as TGClient_SendRealStream but with an explicit channel number.
     */
    public native int TG_SendRealStream(int nClientHandle, int nChannel, byte[] Buffer, int nLength,
                                        int nKeyFrame, int nMedia, int nFrame, long nPTS);

    /**
     * @param szIssue 反馈内容
     * @Description: (意见反馈)
     */
    public native int TGClient_FeedBack(int loginHandle, String szIssue, String nVerNo, String sPict, String sArray);

    /**
     * @Description: (停止对讲)
     */
    public native int TGClient_StopTalkBack(int usenid);

    /**
     * @param szMeetingId Meeting   ID
     * @param nMeetingTp Meeting 类型
     * @param DestiNid   Desti Nid
     * @Description: (停止会话)
     */
    public native int TGClient_StopMeeting(int usenid, String szMeetingId, int nMeetingTp, long DestiNid);


    /**
     * @param nUserID 用户ID
     * @param sID     摄像机的ID
     * @Description: (向服务器发起切换视频通话中的摄像机的命令回调)
     */

    public native int TGClient_SwitchCamer(int nUserID, int sID, long pWnd);


    /**
     * @Description: (采集设备设置在线人数)
     * @param loginHandle -- sdk返回句柄
     * @param num         -- 当前apk在线人数
     */
    public native int TGClient_SetOnlineNum(int loginHandle, int num);

    /**
     * @param nUserID   用户ID
     * @param nDeviceID 摄像机的ID
     * @Description: (发起 IPC 查询系统信息控制请求命令)
     */
    public native int TGClient_GetCamerInfo(int nUserID, int nDeviceID, int nCommand, String pvoid);

    /**
     * @Description: (dvr控制设备)
     * @param m_nUserNid -- dvr节点
     * @param nChannel   -- ipc通道
     * @param nTpye      -- 控制类型
     */
    public native int TGClient_DeviceCtrl(int loginHandle, long m_nUserNid, int nChannel, int nTpye);


    /**
     * @param nUserHandle  用户ID
     * @Description: (云台控制)
     */
    public native int TGClient_StartPTZ(int nUserHandle, long nPTZCmd, int nUserType, int nSpeedOrTime);

    /**
     * The fourth argument is named like a file mask but is declared int, so it carries only 32
     * bits.
     */
    public native int TGClient_StopPTZ(int nUserHandle, long nPTZCmd, int nUserType, int i64FileMask);


    /**
     * @Description: (修改抓拍任务)
     */
    public native int TGClient_ModifyCapturePicTask(int loginHandle, int TaskId, String szRootNid,
                                                    String szTaskName, String szCapExp);


    /**
     * @param nHandle 登录返回句柄
     * @Description: (添加抓拍任务)
     */
    public native int TGClient_AddCapturePicTask(int nHandle, long nNid, int StayBit, String szMAC, String szRootNid,
                                                 String szCapExp);

    /**
     * @param nHandle 登录返回句柄
     * @Description: (删除采集批次)
     */
    public native int TGClient_DelCapturePicTask(int nHandle, int Nid);


    /**
     * @param nHandle 登录返回句柄
     * @param nNid    采集设备nid
     * @Description: (添加抓拍文件)
     */
    public native int TGClient_AddCapturePicFile(int nHandle, long nNid, int nNum, String nTime);

    /**
     * @param nHandle    登录返回句柄
     * @Description: (获取抓拍文件列表)
     */
    public native int TGClient_GetCapturePicFileList(int nHandle, long nNid, int nStatus, String nCloudTm,
                                                     String strMeeting, int strType);

    /**
     * @param nHandle 登录返回句柄
     * @param nNid    采集设备的Nid
     * @param nDay    需要查询的哪一天
     * @Description: (获取指定摄像机（指定时间（按天划分））的抓拍批次)
     */
    public native int TGClient_GetCapturePicTaskList(int nHandle, long nNid, int nDay);


    /**
     * @param nHandle     登录返回句柄
     * @param szMeetingId 会话ID
     * @Description: (发送会话响应)
     */
    public native int TGClient_SendMeetingResponse(int nHandle, String szMeetingId, int nResult,
                                                   long DestiNid, int nCommand, int what);

    /**
     * @param nHandle   登录返回句柄
     * @param sourceNid Source Nid
     * @param destiNid  Desti Nid
     * @Description: (开始会话)
     */
    public native int TGClient_StartMeeting(int nHandle, String szMeeting, int nMeeting, long sourceNid, int destiNid);

    /**
     * @Description: (获取设备列表)
     */
    public native int TGClient_GetDeviceList(int nHandle);


    /**
     * @param nHandle 登录返回句柄
     * @Description: (获取报警通知)
     */
    public native int TGClient_GetAlarmNotify(int nHandle, int nUserId, int nDevId, String nStatus, String szMd5);

    /**
     * @param nHandle 登录返回句柄
     * @Description: (确认报警消息已读)
     */
    public native int TGClient_ConfirmAlarmNotify(int nHandle, int nUserId);

    /**
     * @param nHandle    登录返回句柄
     * @Description: (启动实时语音功能)
     */
    public native int TGClient_StartTalkBack(int nHandle, long nNid, int szStatus);

}
