/*
 * A PDialogListener bound to the activity that keeps a reference to the QueryClickListener that
 * created it; onPostExecute is overridden with an empty body and does not call super.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.app.Activity;

import com.tg.cxzk.alarmsystem.utils.PDialogListener;

/**
 * 查询PDialogListener
 */
class QueryResultListener extends PDialogListener {
    final QueryClickListener clickListener;

    QueryResultListener(QueryClickListener clickListener, Activity activity) {
        super(activity);
        this.clickListener = clickListener;
    }

    @Override
    public void onPostExecute(int result) {
    }
}
