/*
 * Holds one row's text and delete icon, stored in the row's tag for reuse.
 */
package com.tg.cxzk.alarmsystem.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
    ImageView deleteImage;
    TextView text;

     ViewHolder()
    {
        super();
    }
}
