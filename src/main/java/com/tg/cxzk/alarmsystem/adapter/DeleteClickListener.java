/*
 * Reports a tap on a row's delete icon by posting a message with what 2 and the row position under
 * the key deleteIndex to the adapter's handler. The removal itself is left to that handler.
 */
package com.tg.cxzk.alarmsystem.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
    final OptionsAdapter adapter;
    final int position;

     DeleteClickListener(OptionsAdapter optionsAdapter,int position)
    {
        this.adapter = optionsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("deleteIndex", this.position);
        message.setData(bundle);
        message.what = 2;
        this.adapter.handler.sendMessage(message);
    }


}
