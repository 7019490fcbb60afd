/*
 * Lists the patient's friends in a pull-to-refresh list and opens a one-to-one chat for confirmed
 * friends. onCreate wires the title, views, adapter and listeners in that order, then loads the
 * list once with a loading indicator. Later loads, from a pull-down or after a group is created,
 * skip the indicator. Each answer for the list action, whether success or failure, ends the
 * pull-down animation and updates the empty tip. On success, dataList is cleared and refilled in
 * place and the adapter is notified.
 */
package com.fenrobex.user.module.tyq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.component.netim.session.SessionHelper;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;
import com.fenrobex.user.module.tyq.api.response.FriendsListResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 糖友圈：患者的糖友（医生和普通用户）列表（10616），点击已成为好友的糖友进入聊天；右上角发起群聊。
 * Friends still waiting for verification are listed with that state and cannot be chatted with.
 * The list reloads when a group has been created and on pull down.
 */
public class TyqActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener {

    /**
     * The callbacks pick out this call's answers by checking whether the tag ends with these
     * digits.
     */
    private static final int ACT_FRIEND_LIST = 10616;
    /**
     * Only a RESULT_OK answer under this code reloads the list; other results or other codes leave
     * it unchanged.
     */
    private static final int REQUEST_CREATE_GROUP = 100;
    /** relationState of a friend the patient can chat with. */
    private static final int RELATION_FRIEND = 1;
    /** relationState of a friend request not yet verified. */
    private static final int RELATION_WAITING = 0;

    private PullToRefreshView refreshLayout;
    private ListView listView;
    private TextView tvEmpty;
    private FriendAdapter adapter;
    /**
     * Final, so the list object is never replaced; every successful load clears and refills it.
     */
    private final List<FriendsBean> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tyq);
        initTitle();
        initView();
        initData();
        setListener();
        // Runs last because its callbacks use refreshLayout, adapter and tvEmpty, which initView
        // and initData must already have set.
        requestFriends(true);
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.tyq_main_title));
        setTitleLeft();
        setTitleRight(getString(R.string.tyq_create_group));
    }

    @Override
    public void initView() {
        refreshLayout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        // Only pull-down refresh is offered; the footer used for pulling up is turned off.
        refreshLayout.setmFooterAble(false);
        listView = (ListView) findViewById(R.id.listView);
        tvEmpty = (TextView) findViewById(R.id.emptyview_tv);
    }

    @Override
    public void initData() {
        // The adapter is created and attached once here; each later load only notifies it.
        adapter = new FriendAdapter(this);
        adapter.setData(dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        listView.setOnItemClickListener(this);
        refreshLayout.setOnHeaderRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        // The right title button starts group creation; every other click falls through to
        // BaseActivity.
        if (v.getId() == R.id.btn_right) {
            // A null member list opens the group screen in create mode.
            CreateGroupActivity.startActivityForResult(this, null, null, null, REQUEST_CREATE_GROUP);
            return;
        }
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload after a new group runs without the loading indicator, as a pull-down does.
        if (requestCode == REQUEST_CREATE_GROUP && resultCode == Activity.RESULT_OK) {
            requestFriends(false);
        }
    }

    private void requestFriends(boolean showLoading) {
        CommonRequestBean request = new CommonRequestBean(ACT_FRIEND_LIST, GlobeConfig.getPatientId(), 0);
        // showLoading is true only for the first load from onCreate and false for pull-down and
        // the group result.
        RequestAPIUtil.requestAPI(this, this, request, FriendsListResponseBean.class, showLoading, ACT_FRIEND_LIST);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        requestFriends(false);
    }

    @Override
    public <T> void onSuccessCallBack(T data, String tag) {
        super.onSuccessCallBack(data, tag);
        // Matching by suffix leaves answers for other actions to the base class.
        if (tag.endsWith(String.valueOf(ACT_FRIEND_LIST))) {
            // Called on every answer for this action, so the pull-down indicator never keeps
            // spinning, even when the load did not start from a pull.
            refreshLayout.onHeaderRefreshComplete();
            List<FriendsBean> list = ((FriendsListResponseBean) data).getRecordList();
            // Clearing before adding keeps a reload from duplicating rows. A null record list
            // leaves dataList empty, so the empty tip appears.
            dataList.clear();
            if (list != null) {
                dataList.addAll(list);
            }
            adapter.notifyDataSetChanged();
            showEmpty(getString(R.string.tyq_friends_empty));
        }
    }

    @Override
    public void onFailureCallBack(String error, String tag) {
        super.onFailureCallBack(error, tag);
        if (tag.endsWith(String.valueOf(ACT_FRIEND_LIST))) {
            refreshLayout.onHeaderRefreshComplete();
            // dataList keeps the earlier entries on failure. If a first load fails, the list is
            // empty and the error text shows. If three friends had already loaded, they stay and
            // the tip stays hidden.
            showEmpty(error);
        }
    }

    private void showEmpty(String tip) {
        // Visibility follows the list, not the call: when entries exist, the tip is hidden
        // whatever text was passed.
        boolean empty = dataList.isEmpty();
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            tvEmpty.setText(tip);
        }
    }

    /**
     * Opens the chat with a friend; friends not yet verified, or without an IM account, are not
     * opened.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Removing header rows turns the ListView position into a dataList index. A tapped header,
        // or a footer past the last entry, gives an index outside the list and is ignored.
        position -= listView.getHeaderViewsCount();
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        FriendsBean friend = dataList.get(position);
        // Both values are converted through StringUtil.StrTrimInt. Only relation state 1 with a
        // non-empty accid opens a chat, so a waiting friend (0), any other state, or a friend with
        // no accid does nothing on tap.
        if (StringUtil.StrTrimInt(friend.getRelationState()) != RELATION_FRIEND || TextUtils.isEmpty(friend.getAccid())) {
            return;
        }
        // friendType (1 doctor, 2 patient) is the user type of the chat.
        SessionHelper.startP2PSession(this, friend.getAccid(), displayName(friend),
                StringUtil.StrTrimInt(friend.getFriendId()), StringUtil.StrTrimInt(friend.getFriendType()));
    }

    /**
     * The remark name the patient gave the friend, else the friend's own name.
     */
    private static String displayName(FriendsBean friend) {
        // TextUtils.isEmpty is true only for null or length 0, so a nickname made of spaces is
        // still shown as is.
        return TextUtils.isEmpty(friend.getNickName()) ? StringUtil.StrTrim(friend.getName()) : friend.getNickName();
    }

    /**
     * One friend: avatar, name and, while the request is not verified, that state.
     */
    private static class FriendAdapter extends BaseAdapter<FriendsBean> {

        FriendAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its views are cached in a ViewHolder
            // only when convertView is null, and reused rows take the holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_tyq_friend_item, parent, false);
                holder = new ViewHolder();
                holder.img = (ImageView) convertView.findViewById(R.id.tyq_friend_item_img);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tyq_friend_item_name);
                holder.tv_state = (TextView) convertView.findViewById(R.id.tyq_friend_item_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // This dataList is the adapter's own inherited list, since a static nested class
            // cannot reach the activity's field. Any sex value that does not convert to 1 gets the
            // woman's default head.
            FriendsBean friend = dataList.get(position);
            // sex 0 is a woman, 1 a man.
            int defaultHead = StringUtil.StrTrimInt(friend.getSex()) == 1 ? R.drawable.default_head_man
                    : R.drawable.default_head_woman;
            ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(friend.getImage())), holder.img, defaultHead);
            holder.tv_name.setText(displayName(friend));
            boolean waiting = StringUtil.StrTrimInt(friend.getRelationState()) == RELATION_WAITING;
            // Visibility is set on every bind, so a recycled row that showed a waiting friend does
            // not keep its label. Only state 0 shows the label; 1 and any other value hide it.
            holder.tv_state.setVisibility(waiting ? View.VISIBLE : View.GONE);
            if (waiting) {
                holder.tv_state.setText(getString(R.string.tyq_friend_waiting));
            }
            return convertView;
        }

        private static class ViewHolder {
            private ImageView img;
            private TextView tv_name;
            private TextView tv_state;
        }
    }
}
