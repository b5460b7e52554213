/*
 * Forwards the integer result of the recorded playback request to the callback that
 * PlayVideoUtil.init stored, doing nothing when that callback is null.
 */
package com.zentalix.yuanjian.family.Utils;

import com.tg.cxzk.alarmsystem.utils.PDialogListener;

class VodPlayListener extends PDialogListener {
    final PlayVideoUtil playVideoUtil;

    VodPlayListener(PlayVideoUtil util) {
        super();
        playVideoUtil = util;
    }

    @Override
    public void onPostExecute(int result) {
        if (playVideoUtil.callBack != null) {
            playVideoUtil.callBack.callBack(result);
        }
    }
}
