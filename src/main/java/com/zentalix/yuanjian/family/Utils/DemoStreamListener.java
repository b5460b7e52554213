/*
 * Forwards the integer result of the demo stream request to the callback that PlayVideoUtil.init
 * stored.
 */
package com.zentalix.yuanjian.family.Utils;

import com.tg.cxzk.alarmsystem.utils.PDialogListener;

class DemoStreamListener extends PDialogListener {
    final PlayVideoUtil playVideoUtil;

    DemoStreamListener(PlayVideoUtil util) {
        super();
        playVideoUtil = util;
    }

    @Override
    public void onPostExecute(int result) {
        playVideoUtil.callBack.callBack(result);
    }
}
