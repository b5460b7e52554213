/*
 * Shows the camera list returned by ESListUtils.getCameraList() in a pull-to-refresh ListView,
 * where each row has a thumbnail (or a default image), an offline marker and a name. onCreate
 * loads cameraList before onCreateView runs initViews, which reads the list's size to choose
 * between the content layout and the empty layout. A header pull and updateCameraStatus post
 * numbered messages to a CameraESHandler; a footer pull only closes its indicator. onResume
 * re-notifies the adapter so rows are rebuilt from cameraList when the fragment returns.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.adapter.CameraInfo;
import com.tg.cxzk.alarmsystem.request.GetCameraInfoRequest;
import com.tg.cxzk.alarmsystem.utils.ESListUtils;
import com.tg.cxzk.alarmsystem.utils.PersonManager;
import com.tg.cxzk.alarmsystem.view.PullToRefreshView;

import java.io.File;
import java.util.List;

public class CameraESFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener
{
    /**
     * Reads the fragment's cameraList field on every call, so after notifyDataSetChanged the rows
     * follow whatever that list holds.
     */
    class CameraESAdapter extends BaseAdapter
    {
        final CameraESFragment fragment = CameraESFragment.this;

        /**
         * Caches the three child views of an inflated row, so a recycled row skips the
         * findViewById lookups.
         */
        class CameraESViewHolder
        {
            RelativeLayout layout;
            ImageView offlineIcon;
            TextView label;
        }

        /**
         * setBackground exists only from API 16, so it is kept in this method and called only from
         * the branch where SDK_INT is at least JELLY_BEAN.
         */
        @TargetApi(16) @SuppressWarnings("deprecation")
        private void setItemBackground(View view, Drawable d)
        {
            view.setBackground(d);
        }

        @Override
        public int getCount()
        {
            return cameraList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return cameraList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A null convertView means a new row must be inflated and its holder attached as the
            // tag; otherwise the recycled row's holder is reused.
            CameraESViewHolder holder = null;
            if (convertView == null)
            {
                holder = new CameraESViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_camera, null);
                holder.label = (TextView) convertView.findViewById(R.id.list_item_tv_camera_label);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.list_item_rl_camera);
                holder.offlineIcon = (ImageView) convertView.findViewById(R.id.list_item_iv_camera_offline);
                convertView.setTag(holder);
            }
            else
            {
                holder = (CameraESViewHolder) convertView.getTag();
            }
            CameraInfo cameraInfo = (CameraInfo) cameraList.get(position);
            // A row whose thumbnail file is missing falls through to the default drawable.
            File thumb = new File(cameraInfo.getThumbnailPath());
            if (thumb.exists())
            {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A sample size of 2 halves both dimensions, so a 640x480 thumbnail decodes to
                // 320x240, which is a quarter of the pixels.
                opts.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(cameraInfo.getThumbnailPath(), opts);
                // Devices below API 16 have no setBackground, so they use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                {
                    holder.layout.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                }
                else
                {
                    setItemBackground(holder.layout, new BitmapDrawable(getResources(), bitmap));
                }

            }
            else
            {
                holder.layout.setBackgroundResource(R.drawable.family_default_list_image);
            }
            holder.offlineIcon.setVisibility(cameraInfo.isOnline() ? View.GONE : View.VISIBLE);
            // The listener is replaced on every bind, so a click on a recycled row opens the
            // camera now at this position, not the one it showed before.
            holder.layout.setOnClickListener(new CameraESItemClickListener(this, cameraInfo));
            holder.label.setText(cameraInfo.getName());
            return convertView;
        }
    }

    private RelativeLayout contentLayout;

    private RelativeLayout noCameraLayout;
    private ListView cameraListView;

    /**
     * Raw list; getView casts each item to CameraInfo.
     */
    private List cameraList;

    CameraESAdapter cameraAdapter;
    PullToRefreshView refreshView;
    @SuppressLint("HandlerLeak") Handler handler = new CameraESHandler(this);

    /**
     * Runs from onCreateView and needs cameraList, which onCreate sets. The empty-versus-content
     * choice is made once here from the size at that moment.
     */
    private void initViews(View view)
    {
        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_es_content);
        noCameraLayout = (RelativeLayout) view.findViewById(R.id.rl_es_content_no_camera);
        if (cameraList.size() > 0)
        {
            contentLayout.setVisibility(View.VISIBLE);
            noCameraLayout.setVisibility(View.GONE);
        }
        else
        {
            contentLayout.setVisibility(View.GONE);
            noCameraLayout.setVisibility(View.VISIBLE);
        }
        cameraListView = (ListView) view.findViewById(R.id.lv_es_camera_list);
        cameraAdapter = new CameraESAdapter();
        cameraListView.setAdapter(cameraAdapter);
        refreshView = (PullToRefreshView) view.findViewById(R.id.ptrv_es_camera_list);
        refreshView.setOnHeaderRefreshListener(this);
        // Only the header pull is wired, so pulling up at the bottom does nothing.
        refreshView.setOnFooterRefreshListener(null);
    }

    public void getCameraStatus()
    {
        PersonManager manager = PersonManager.getPersonManager();
        GetCameraInfoRequest req = new GetCameraInfoRequest();
        // Passes no listener, so nothing in this fragment receives the response directly.
        manager.doGetCameraInfo(req, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        cameraList = ESListUtils.getCameraList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_camera_es_page, null);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view)
    {
        refreshView.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        // Message 2 is handled at once and message 3 is queued to arrive 5000 ms later;
        // CameraESHandler decides what each does.
        handler.sendEmptyMessage(2);
        handler.sendEmptyMessageDelayed(3, 5000);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // cameraAdapter is null until onCreateView has run initViews.
        if (cameraAdapter != null)
        {
            cameraAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    public void updateCameraStatus()
    {
        // Both messages go to the same looper queue without delay, so the handler receives 3
        // before 1.
        handler.sendEmptyMessage(3);
        handler.sendEmptyMessage(1);
    }
}
