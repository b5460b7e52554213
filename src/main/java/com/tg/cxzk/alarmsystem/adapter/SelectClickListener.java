/*
 * Reports a tap on a row's text by posting a message with what 1 and the row position under the
 * key selectIndex to the adapter's handler, which decides what the selection does.
 */
package com.tg.cxzk.alarmsystem.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class SelectClickListener implements View.OnClickListener
{
    final OptionsAdapter adapter;
    final int position;

     SelectClickListener(OptionsAdapter optionsAdapter,int position)
    {
        this.adapter = optionsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("selectIndex", this.position);
        message.setData(bundle);
        message.what = 1;
        this.adapter.handler.sendMessage(message);
    }
}
