/*
 * Shows a non-cancelable loading dialog while a request runs and closes it on the result. The
 * Activity constructors build and show the dialog at once and post a 9-second timeout message
 * handled by TimeoutHandler; dismissPD cancels that message and closes the dialog, and
 * onPostExecute routes every result there.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;

/**
 * 加载的对话框，以及对加载的监听
 *
 * **/
public class PDialogListener {
    @SuppressLint("HandlerLeak")
    Handler timeoutHandler = new TimeoutHandler(this);
    Activity activity;
    Dialog loadingDialog;

    /**
     * Builds no dialog, so dismissPD and isShowing must cope with a null loadingDialog.
     */
    public PDialogListener(){
    }

    public PDialogListener(Activity activity){
        this(activity, null);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public PDialogListener(Context context){
        this((Activity) context, null);
    }

    public PDialogListener(Activity activity, String msg){
        this.activity = activity;
        ToolUtils.cancelToast();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_login_loading, null);
        ImageView img = (ImageView)view.findViewById(R.id.img);
        TextView tv_tip = (TextView)view.findViewById(R.id.tv_pd_text);
        tv_tip.setText(msg);
        // A null or empty message hides the text row.
        if (TextUtils.isEmpty(msg)){
            tv_tip.setVisibility(View.GONE);
        }else{
            tv_tip.setVisibility(View.VISIBLE);
        }
        Animation loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_loading);
        img.startAnimation(loadingAnimation);
        loadingDialog = new Dialog(activity, R.style.loading_dialog);
        // The back key cannot close it; only code can.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
        timeoutHandler.sendEmptyMessageDelayed(0, 1000*9);
    }
    public void dismissPD(){
        timeoutHandler.removeMessages(0); // remove the timeout callback
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // With the field nulled, a second call does nothing and isShowing returns false.
        loadingDialog = null;
    }
    public boolean isShowing(){
        return loadingDialog != null ? loadingDialog.isShowing() : false;
    }
    /**
     * Called after the timeout closed the dialog.
     */
    public void pdDismiss(){
    }
    /**
     * The key is ignored; every result closes the dialog.
     */
    public void onPostExecute(int key){
        dismissPD();
    }
}
