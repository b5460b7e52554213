/*
 * Browses an organization and device tree one level and one page at a time. onCreate parses the
 * top-level organizations from the JSON string held by MainActivity; deeper levels are requested
 * through getSubNode, and parseOrganizeJson turns each response into organizeList entries and then
 * posts message 1 to CameraHandler. nodeStack holds the levels visited, shown as a horizontal
 * breadcrumb, and the field mode records what the pending request was for: updateDeviceTree pushes
 * currentNode for 1, trims the stack for -1 and counts another footer page otherwise. currentNode
 * must point at the requested level before a response is parsed, because the parser writes its
 * total and the stack methods compare its parent.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.content.ServiceConnection;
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
import com.tg.cxzk.alarmsystem.callback.DeviceTreeCallback;
import com.tg.cxzk.alarmsystem.model.DeviceNodeInfo;
import com.tg.cxzk.alarmsystem.model.OrganizeInfo;
import com.tg.cxzk.alarmsystem.model.Pro;
import com.tg.cxzk.alarmsystem.request.GetDeviceTreeRequest;
import com.tg.cxzk.alarmsystem.utils.MsgService;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;
import com.tg.cxzk.alarmsystem.utils.PersonManager;
import com.tg.cxzk.alarmsystem.view.HorizontalListView;
import com.tg.cxzk.alarmsystem.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener
{
    /**
     * JSON text from MainActivity.getData(), read in onCreate and parsed once by initAdapter.
     */
    String data;

    /**
     * Picks each row's icon by entry kind: a Pro by its status, a type-1 organization with the
     * organize icon, and any other entry by the status of its first Pro.
     */
    class CameraOrganizeAdapter extends BaseAdapter
    {
        class CameraOrganizeViewHolder
        {
            ImageView icon;
            TextView nameLabel;
        }

        @Override
        public int getCount()
        {
            return organizeList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return organizeList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            CameraOrganizeViewHolder holder = null;
            if (convertView == null)
            {
                holder = new CameraOrganizeViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_organize, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.list_item_iv_organize_icon);
                holder.nameLabel = (TextView) convertView.findViewById(R.id.list_item_tv_organize_name);
                convertView.setTag(holder);
            }
            else
            {
                holder = (CameraOrganizeViewHolder) convertView.getTag();
            }
            OrganizeInfo organizeInfo = (OrganizeInfo) organizeList.get(position);
            if (organizeInfo instanceof Pro)
            {
                if (((Pro) organizeInfo).getStatus() == 1)
                {
                    holder.icon.setImageResource(R.drawable.tab_camera_selected);
                }
                else
                {
                    holder.icon.setImageResource(R.drawable.tab_camera_normal);
                }
            }
            else
            {
                if (organizeInfo.getType() == 1)
                {
                    holder.icon.setImageResource(R.drawable.organize);
                }
                else
                {
                    // Only getProInfo creates entries of a type other than 1, and it always gives
                    // them a one-element pros list, so index 0 exists for those.
                    List pros = organizeInfo.getPros();
                    Pro pro = (Pro) pros.get(0);
                    if (pro.getStatus() == 1)
                    {
                        holder.icon.setImageResource(R.drawable.es_icon_seletor);
                    }
                    else
                    {
                        holder.icon.setImageResource(R.drawable.es_icon_normal);
                    }
                }
            }
            holder.nameLabel.setText(organizeInfo.getName());
            return convertView;
        }
    }

    /**
     * Lists nodeStack from index 0 upward, so the breadcrumb starts at the bottom entry ("HOME"
     * after initAdapter) and ends at the current level.
     */
    public class OrganizeMenuAdapter extends BaseAdapter
    {
        class MenuItemViewHolder
        {
            TextView label;
        }

        @Override
        public int getCount()
        {
            return nodeStack.size();
        }

        @Override
        public Object getItem(int position)
        {
            return nodeStack.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            MenuItemViewHolder holder = null;
            if (convertView == null)
            {
                holder = new MenuItemViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_organize_index, null);
                holder.label = (TextView) convertView.findViewById(R.id.tv_organize_index);
                convertView.setTag(holder);
            }
            else
            {
                holder = (MenuItemViewHolder) convertView.getTag();
            }
            DeviceNodeInfo deviceNodeInfo = nodeStack.get(position);
            holder.label.setText(deviceNodeInfo.getName());
            return convertView;
        }
    }

    private RelativeLayout contentLayout;

    private RelativeLayout noCameraLayout;
    private ListView cameraListView;

    private CameraOrganizeAdapter cameraAdapter;

    /**
     * Holds OrganizeInfo entries for the level on screen. It is replaced rather than cleared,
     * which works because the adapter reads this field on each call.
     */
    List organizeList = new ArrayList();

    /**
     * Breadcrumb of visited levels, each identified by its parent id; the stack methods keep at
     * most one entry per parent at the top.
     */
    Stack<DeviceNodeInfo> nodeStack;
    private HorizontalListView organizeMenuView;
    private OrganizeMenuAdapter menuAdapter;
    /**
     * Counts footer pages loaded at the current level; a push or pop resets it to 0.
     */
    int pageIndex = 0;
    /**
     * Kind of the pending tree request: 1 for going down a level, -1 for going back, and 0 for the
     * next page.
     */
    int mode;

    PullToRefreshView refreshView;

    MsgService msgService;

    DeviceNodeInfo currentNode;

    PDialogListener dialogListener;

    ServiceConnection serviceConnection = new FragmentServiceConnection(this);

    DeviceTreeCallback deviceTreeCallback = new DeviceTreeLoadCallback(this);

    /**
     * Builds a Pro from node.pro and takes cid, type, id and name from its first child, if there
     * is one. It then groups Pros by nid: for example, two nodes whose pro has nid "A" produce one
     * type-2 entry holding two Pros. A JSONException stops the node before it is added to the
     * list.
     */
    public void getProInfo(JSONObject node)
    {
        try
        {
            JSONObject proJson = node.getJSONObject("pro");
            Pro pro = new Pro();
            pro.setStatus(proJson.getInt("state"));
            pro.setNid(proJson.getString("nid"));
            JSONArray children = proJson.getJSONArray("children");
            if (children.length() > 0)
            {
                JSONObject proNode = children.getJSONObject(0);
                pro.setCid(proNode.getJSONObject("pro").getInt("cid"));
                pro.setType(proNode.getInt("type"));
                pro.setId(proNode.getInt("id"));
                pro.setName(proNode.getString("name"));
            }
            boolean hasFound = false;
            for (int i = 0; i < organizeList.size(); i++)
            {
                OrganizeInfo organizeInfo = (OrganizeInfo) organizeList.get(i);
                // Type-1 entries have no nid set here, so they never match and only type-2 entries
                // collect extra Pros.
                if (pro.getNid().equals(organizeInfo.getNid()))
                {
                    hasFound = true;
                    organizeInfo.getPros().add(pro);
                    break;
                }
            }
            if (!hasFound)
            {
                OrganizeInfo organizeInfo = new OrganizeInfo();
                organizeInfo.setId(node.getInt("id"));
                organizeInfo.setName(node.getString("name"));
                organizeInfo.setNid(pro.getNid());
                organizeInfo.setType(2);
                ArrayList pros = new ArrayList();
                pros.add(pro);
                organizeInfo.setPros(pros);
                organizeList.add(organizeInfo);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Asks PersonManager for up to 20 child nodes of nodeID, starting at startIndex. Each call
     * creates a new dialog listener, and parseOrganizeJson dismisses the most recent one.
     */
    public void getSubNode(int nodeID, int startIndex)
    {
        GetDeviceTreeRequest deviceTreeReq = new GetDeviceTreeRequest();
        deviceTreeReq.setCurrNodeid(nodeID);
        deviceTreeReq.setLimit(20);
        deviceTreeReq.setStartIndex(startIndex);
        dialogListener = new PDialogListener();
        PersonManager.getPersonManager().doGetDeviceTreeNode(deviceTreeReq, dialogListener);
    }

    /**
     * If total is 0 or parsing fails, organizeList keeps its earlier value and no HOME level is
     * pushed. The adapter is still created, so onCreateView always has one to attach.
     */
    public void initAdapter()
    {
        try
        {
            JSONObject result = new JSONObject(data);
            int total = result.getInt("total");
            if (total > 0)
            {
                JSONArray orgns = result.getJSONArray("orgns");
                organizeList = new ArrayList();
                for (int i = 0; i < orgns.length(); i++)
                {
                    OrganizeInfo organizeInfo = new OrganizeInfo();
                    JSONObject orgn = orgns.getJSONObject(i);
                    organizeInfo.setId(orgn.getInt("orgnid"));
                    organizeInfo.setName(orgn.getString("orgn_name"));
                    organizeInfo.setType(1);
                    organizeList.add(organizeInfo);
                }
                int parent = result.getInt("orgn_parent");
                DeviceNodeInfo deviceNodeInfo = new DeviceNodeInfo();
                deviceNodeInfo.setParent(parent);
                deviceNodeInfo.setTotal(total);
                // This root entry carries orgn_parent as its parent id; onBackPress never pops it.
                deviceNodeInfo.setName("HOME");
                nodeStack.push(deviceNodeInfo);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        cameraAdapter = new CameraOrganizeAdapter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * With more than one level, drops the top, re-requests the new top level through its parent id
     * and sets mode -1. In the mode -1 path, popStack then finds that currentNode is already the
     * top, so it pops nothing. At the root level it opens the home screen instead.
     */
    public void onBackPress()
    {
        if (nodeStack.size() > 1)
        {
            nodeStack.pop();
            currentNode = nodeStack.peek();
            mode = -1;
            getSubNode(currentNode.getParent(), 0);
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // nodeStack must exist before initAdapter pushes the HOME node, and menuAdapter must exist
        // before onCreateView attaches it.
        nodeStack = new Stack();
        menuAdapter = new OrganizeMenuAdapter();
        // The cast requires the hosting activity to be a MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        data = mainActivity.getData();
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_camera_page, null);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        noCameraLayout = (RelativeLayout) view.findViewById(R.id.rl_content_no_camera);
        organizeMenuView = (HorizontalListView) view.findViewById(R.id.hlv_organize_menu);
        organizeMenuView.setAdapter(menuAdapter);
        organizeMenuView.setOnItemClickListener(new DeviceNodeClickListener(this));
        // The empty-versus-content layout is chosen once from the list built in onCreate.
        if (organizeList.size() > 0)
        {
            contentLayout.setVisibility(View.VISIBLE);
            noCameraLayout.setVisibility(View.GONE);
        }
        else
        {
            contentLayout.setVisibility(View.GONE);
            noCameraLayout.setVisibility(View.VISIBLE);
        }
        cameraListView = (ListView) view.findViewById(R.id.lv_camera_list);
        cameraListView.setAdapter(cameraAdapter);
        cameraListView.setOnItemClickListener(new OrganizeItemClickListener(this));
        refreshView = (PullToRefreshView) view.findViewById(R.id.ptrv_camera_list);
        // Only the footer pull loads more; the header pull is not wired.
        refreshView.setOnHeaderRefreshListener(null);
        refreshView.setOnFooterRefreshListener(this);
        return view;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view)
    {
        // Posting through the view's queue runs the loader after this refresh callback has
        // returned.
        refreshView.postDelayed(new DeviceNodeLoader(this), 1);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {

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
    }

    public void parseOrganizeJson(JSONObject response)
    {
        // The dialog is dismissed even for an empty response, which leaves the list, the stack and
        // mode unchanged and posts no message.
        dialogListener.dismissPD();
        if (0 != response.length())
        {
            try
            {
                int total = response.getInt("total");
                currentNode.setTotal(total);
                JSONArray nodes = response.getJSONArray("Nodes");
                // A level change replaces organizeList; a footer page (mode 0) adds to it.
                if (mode != 0)
                {
                    organizeList = new ArrayList();
                }
                for (int i = 0; i < nodes.length(); i++)
                {
                    JSONObject node = nodes.getJSONObject(i);
                    JSONObject pro = node.getJSONObject("pro");
                    String name = node.getString("name");
                    int nodeType = node.getInt("type");
                    // Nodes with a non-empty pro object are grouped by nid in getProInfo; all
                    // other nodes become type-1 organizations.
                    if (pro.length() > 0)
                    {
                        getProInfo(node);
                    }
                    else
                    {
                        OrganizeInfo organizeInfo = new OrganizeInfo();
                        organizeInfo.setId(node.getInt("id"));
                        organizeInfo.setName(node.getString("name"));
                        organizeInfo.setType(1);
                        organizeList.add(organizeInfo);
                    }
                }
                // CameraHandler receives message 1 through its looper, which defers the UI update
                // out of this parse.
                handler.obtainMessage(1).sendToTarget();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pops until the top's parent matches currentNode's parent. For example, parents [0, 5, 9]
     * with a current parent of 5 become [0, 5]. If no entry matches, the stack ends up empty.
     */
    public void popStack()
    {
        int currentParent = currentNode.getParent();
        while (!nodeStack.empty() && currentParent != nodeStack.peek().getParent())
        {
            nodeStack.pop();
        }
    }

    public void pushStack()
    {
        // Skipping the push when the top already has this parent means that reloading the same
        // level never adds a duplicate breadcrumb. peek throws EmptyStackException if the stack is
        // empty.
        if (nodeStack.peek().getParent() != currentNode.getParent())
        {
            nodeStack.push(currentNode);
        }
    }

    Handler handler = new CameraHandler(this);

    /**
     * The response goes through the mode -1 path of updateDeviceTree, where popStack trims by
     * currentNode's parent, not by this argument.
     */
    public void stackToCurrentPosition(int parent)
    {
        // parent is compared with stored parent ids, not list indexes; a request is sent only
        // when some level in the stack has that parent.
        for (int i = 0; i < nodeStack.size(); i++)
        {
            DeviceNodeInfo node = nodeStack.get(i);
            if (parent == node.getParent())
            {
                mode = -1;
                getSubNode(parent, 0);
                break;
            }
        }
    }

    /**
     * Branches on the field this.mode, not on the parameter of the same name.
     */
    public void updateDeviceTree(final int mode)
    {
        if (this.mode == 1)
        {
            pushStack();
            pageIndex = 0;
        }
        else if (this.mode == -1)
        {
            popStack();
            pageIndex = 0;
        }
        else
        {
            pageIndex++;
            // Only the page case was started by a footer pull, so only it closes the footer
            // indicator.
            refreshView.onFooterRefreshComplete();
        }
        // Both adapters are notified because the list and the stack may both have changed.
        cameraAdapter.notifyDataSetChanged();
        menuAdapter.notifyDataSetChanged();
    }

}
