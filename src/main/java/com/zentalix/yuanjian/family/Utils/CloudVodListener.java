/*
 * Forwards the integer result of the cloud file stream request to the callback that
 * PlayVideoUtil.init stored.
 */
package com.zentalix.yuanjian.family.Utils;

import com.tg.cxzk.alarmsystem.utils.PDialogListener;

class CloudVodListener extends PDialogListener {
    final PlayVideoUtil playVideoUtil;

    CloudVodListener(PlayVideoUtil util) {
        super();
        playVideoUtil = util;
    }

    @Override
    public void onPostExecute(int result) {
        playVideoUtil.callBack.callBack(result);
    }
}
