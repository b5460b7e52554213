/*
 * Backs a dropdown list of text entries, each drawn from the dropdown_account_item layout with a
 * delete icon shown or hidden by showDelete. Rows are recycled through a ViewHolder kept in the
 * view's tag. Taps never change the items here; they become messages to the caller's handler, what
 * 1 for select and what 2 for delete.
 */
package com.tg.cxzk.alarmsystem.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;

import java.util.ArrayList;

public class OptionsAdapter extends BaseAdapter
{
    private ArrayList items;
    private Activity activity;
    private boolean showDelete;
    Handler handler;

    public OptionsAdapter(Activity activity, Handler handler, ArrayList items, boolean showDelete)
    {
        this.items = new ArrayList();
        this.activity = null;
        this.activity = activity;
        this.handler = handler;
        this.items = items;
        this.showDelete = showDelete;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        View constructView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            constructView = LayoutInflater.from(this.activity).inflate(R.layout.dropdown_account_item, null);

            viewHolder.text = ((TextView)constructView.findViewById(R.id.item_text));
            viewHolder.deleteImage = ((ImageView)constructView.findViewById(R.id.delImage));
            constructView.setTag(viewHolder);
        } else {
            constructView = convertView;
            viewHolder = (ViewHolder)convertView.getTag();
        }
        if(showDelete) viewHolder.deleteImage.setVisibility(View.VISIBLE);
        else viewHolder.deleteImage.setVisibility(View.GONE);
        // Each item must be a CharSequence, such as a String, or this cast throws
        // ClassCastException.
        viewHolder.text.setText((CharSequence)this.items.get(position));

        // Listeners are replaced on every bind because a recycled view would otherwise keep the
        // position of the row it showed before.
        viewHolder.text.setOnClickListener(new SelectClickListener(this,position));

        viewHolder.deleteImage.setOnClickListener(new DeleteClickListener(this,position));

        return constructView;
    }


}
