/*
 * Android service that owns the client SDK's lifetime and the login entry point: onCreate
 * registers a connectivity receiver, creates the message bridge and initialises the SDK, and
 * onDestroy tears these down. Activities bind to it, reach the instance through MyBinder, and
 * route login requests and UI callbacks through it.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.tg.cxzk.alarmsystem.callback.BaseCallback;
import com.tg.cxzk.alarmsystem.callback.LoginListeners;
import com.tg.cxzk.alarmsystem.callback.MainListenerImpl;
import com.tg.cxzk.alarmsystem.callback.MainListeners;
import com.tg.cxzk.alarmsystem.callback.MsgBridge;
import com.tg.cxzk.alarmsystem.request.LoginRequest;
import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class MsgService extends Service implements LoginListeners {


    public static final int REQUEST_GET_CLOUD_VIDEO = 0x0c;//从云获取视频列表


    /**
     * Static, so any class can read it; set before the login request is sent and cleared by
     * cancel.
     */
    public static boolean isUserLogin = false;
    MsgBridge msgBridge;

    private NetReceiver netReceiver;

    private MainListeners mainListener;

    private boolean initialized = false;
    private final IBinder binder = new MyBinder();
    /**
     * One SDK callback instance bound to this service, attached to every login request.
     */
    private TGClientSDK.MsgCallBack msgCallBack = new SdkMsgCallback(this);

    /**
     * Created on first request and reused afterwards.
     */
    public MainListeners getMainActionListener(){
        if(mainListener == null){
            mainListener = new MainListenerImpl();
        }
        return mainListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        int request = intent.getIntExtra("request",0);
        return binder;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        //网络变化监听器
        if (netReceiver == null) {
            netReceiver = new NetReceiver();
        }
        // Paired with the unregister in onDestroy; the receiver notifies only listeners in
        // NetReceiver's static set.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        msgBridge = new MsgBridge();
        TGClientSDK.getInstance().TGClient_Init();
    }

    @Override
    public void onDestroy() {
        TGClientSDK.getInstance().TGClient_Destroy();
        LogUtil.d("服务已停止");

        if (netReceiver != null){
            unregisterReceiver(netReceiver);
        }

        super.onDestroy();
    }

    /**
     * 登录方法,*/
    @Override
    public void onLoginClick(LoginRequest request, PDialogListener listener) {
        request.setCallback(msgCallBack);
        isUserLogin = true;//标示已经登录

        PersonManager.getPersonManager().doLogin(request, listener);
    }

    /**
     * 登录超时取消: 不再视为已登录
     */
    @Override
    public void cancel() {
        isUserLogin = false;
    }

    public class MyBinder extends Binder {

        /**
         * 获取当前MsgService的实例
         * @return
         */
        public  MsgService getService(){
            return MsgService.this;
        }

    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i("service start");

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
    /**
     * 取消接收消息.
     *
     * @param callback 事件监听器
     */
    public void removeCallback(BaseCallback callback) {
        msgBridge.setCallback(null);
    }

    /**
     * @param callback
     */
    public void setCallback(BaseCallback callback) {
        // Builds the bridge on demand so the callback is never set on a null bridge.
        if (msgBridge == null) {
            msgBridge = new MsgBridge();
        }
        LogUtil.i("set callback");
        msgBridge.setCallback(callback);
    }



}
