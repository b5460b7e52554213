/*
 * Map request listener whose completion does nothing and skips the base handling.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.utils.PDialogListener;

class MapDialogListener extends PDialogListener {

    final MapFragment mapFragment;

    MapDialogListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onPostExecute(int param) {
    }
}
