/*
 * Forwards the integer result of the real-time stream request to the callback that
 * PlayVideoUtil.init stored.
 */
package com.zentalix.yuanjian.family.Utils;

import com.tg.cxzk.alarmsystem.utils.PDialogListener;

class RealStreamListener extends PDialogListener {
    final PlayVideoUtil playVideoUtil;

    RealStreamListener(PlayVideoUtil util) {
        super();
        playVideoUtil = util;
    }

    @Override
    public void onPostExecute(int result) {
        playVideoUtil.callBack.callBack(result);
    }
}
