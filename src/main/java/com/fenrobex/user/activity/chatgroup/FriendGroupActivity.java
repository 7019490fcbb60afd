/*
 * Shows the friend-group list screen with a back button and builds seven sample
 * FriendGroupListBean entries in memory, sorted by the bean's own ordering. onCreate sets the
 * layout, then the title bar, then the sample data. Item clicks only show a toast with the clicked
 * position.
 */
package com.fenrobex.user.activity.chatgroup;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.adapter.FriendGroupListAdapter;
import com.fenrobex.user.model.FriendGroupListBean;
import com.fenrobex.user.swiplistview.RefreshListView;
import com.fenrobex.user.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Button leftBtn;
    private RefreshListView refreshLv;
    private FriendGroupListAdapter adapter;

    private List<FriendGroupListBean> dataList;
    protected void findViewById() {
        leftBtn = getLeftButtonText(getResources().getString(R.string.basic_back));
        setTitle(getResources().getString(R.string.group_friend));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                finishThisActivity();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myrecords);
        findViewById();
        initdata();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the raw list position passed by the AdapterView, so any header rows
        // count toward it.
        ToastUtil.showToast("点击查看 " + position);
    }

    /**
     * 测试用
     */
    private void initdata() {
        // Each call replaces dataList with a new list, so sample entries do not pile up across
        // calls.
        dataList = new ArrayList<FriendGroupListBean>();
        for (int i = 0; i < 7; i++) {
            FriendGroupListBean bean = new FriendGroupListBean();
            bean.setDescribe("圈子描述圈子描述圈子描述圈子描述圈子描述圈子描述圈子描述圈子描述圈子描述圈子描述圈子描述圈子描述  --- " + i);
            bean.setGroup_name("圈子名称圈子名称 --- " + i);
            bean.setLastmsg_name("用户名用户名用户名用户名 --- " + i);
            bean.setLastmsg_content("最后消息内容最后消息内容最后消息内容 --- " + i);
            bean.setMsg_time("2015-" + (i + 5) + "-" + (23 + i) + " 12:33:21");
            // Indices 0, 3 and 6 get an empty picture URL and the other four get a non-empty one,
            // so the list mixes both cases.
            if (i % 3 == 0) {
                bean.setPicUrl("");
            } else {
                bean.setPicUrl("dfhkjl;'");
            }
            dataList.add(bean);
        }

        // Collections.sort uses FriendGroupListBean's own compareTo, so the final order depends
        // entirely on how that class compares entries.
        Collections.sort(dataList);
    }
}
