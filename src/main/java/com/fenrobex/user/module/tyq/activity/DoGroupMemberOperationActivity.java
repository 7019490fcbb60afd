/*
 * Lets the user pick one member of a group for one of three purposes: choosing a new owner,
 * removing a member, or simply handing a chosen member's account id back to the caller. A caller
 * starts it through startActivityForResult, which packs the group id, owner and operation type
 * into a "data" bundle; initData unpacks them and onCreate then requests the member list.
 * Responses come back through onSuccessCallBack, matched by tag. The member response rebuilds
 * dataList, which the adapter shares by reference, and sorts it. A tap either returns the member
 * at once or asks for confirmation and then sends a change-owner or kick request, whose success
 * closes the screen.
 */
package com.fenrobex.user.module.tyq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.JSONUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.SideBar;
import com.fenrobex.user.component.netim.cache.NetIMCache;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.tyq.adapter.GroupMemberListAdapter;
import com.fenrobex.user.module.tyq.api.bean.GroupBean;
import com.fenrobex.user.module.tyq.api.bean.MemberBean;
import com.fenrobex.user.module.tyq.api.request.AddGroupMemberRequestBean;
import com.fenrobex.user.module.tyq.api.request.ChangeGroupOwnerRequestBean;
import com.fenrobex.user.module.tyq.api.request.GetGroupMemberRequestBean;
import com.fenrobex.user.module.tyq.api.response.GetGroupMemberResponseBean;
import com.fenrobex.user.module.tyq.util.TyqUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoGroupMemberOperationActivity extends BaseActivity {

    private ListView listView;

    private GroupMemberListAdapter adapter;
    /**
     * The adapter is given this same list object in initView, so it is cleared and refilled in
     * place and never reassigned; notifyDataSetChanged is then enough to redraw.
     */
    private ArrayList<MemberBean> dataList = new ArrayList<MemberBean>();

    private SideBar sideBar;
    private TextView dialog;

    private String tid;
    private String owner;

    /**
     * The value stored under "type" picks the title, what a tap does, and which account is passed
     * to TyqUtil.filledData; only TYPE_SPECIFY_MEMBER is public.
     */
    protected static final int TYPE_CHANGE_OWNER = 1;
    protected static final int TYPE_KICKOUT_MEMBER = 2;
    public static final int TYPE_SPECIFY_MEMBER = 3;

    private int operationType;

    /**
     * The context is cast to Activity, so it must be one; the result comes back to its
     * onActivityResult under requestCode.
     */
    public static void startActivityForResult(Context context, String tid, String owner, int operationType, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("owner", owner);
        bundle.putInt("type", operationType);

        Intent intent = new Intent();
        intent.setClass(context, DoGroupMemberOperationActivity.class);
        intent.putExtra("data", bundle);

        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initView creates sideBar, which initData then configures, and initData
        // sets operationType before initTitle reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_listview);
        initView();
        initData();
        initTitle();
        setListener();

        // A group id is always required, but an owner only for change-owner and kick; for example
        // type 3 with a null owner passes, while type 2 with an empty owner shows the error toast
        // and finishes.
        if (TextUtils.isEmpty(tid)
                ||
                (
                        operationType != TYPE_SPECIFY_MEMBER
                                && TextUtils.isEmpty(owner)
                )
        ) {
            ToastUtil.showToast(getString(R.string.basic_data_error));
            this.finish();
        }

        getGroupMember(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        if (operationType == TYPE_CHANGE_OWNER) {
            setTitle(getString(R.string.tangfriend_choose_new_owner));
        } else if (operationType == TYPE_KICKOUT_MEMBER) {
            setTitle(getString(R.string.tyq_group_kick_member));
        } else if (operationType == TYPE_SPECIFY_MEMBER) {
            setTitle(getString(R.string.tyq_group_specify_member));
        }
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listView);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);

        // 设置适配器数据
        adapter = new GroupMemberListAdapter(this);
        listView.setAdapter(adapter);

        adapter.setData(dataList);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null && !bundle.isEmpty()) {
            tid = bundle.getString("tid");
            owner = bundle.getString("owner");
            // A missing "type" key falls back to change-owner; if the bundle is absent or empty
            // the fields stay null and 0, and the check in onCreate then rejects the screen.
            operationType = bundle.getInt("type", TYPE_CHANGE_OWNER);
        }

        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
    }

    @Override
    public void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // ListView positions include header rows, so the header count is subtracted; the
                // range check ignores taps on headers or footers.
                final int dataIdx = position - listView.getHeaderViewsCount();
                if (dataIdx < dataList.size() && dataIdx >= 0) {
                    if (operationType == TYPE_SPECIFY_MEMBER) {
                        Intent intent = new Intent();
                        // The caller must read the member's NetEase id back under this exact key
                        // spelling.
                        intent.putExtra("RESULET_EXTRA_DATA", dataList.get(dataIdx).getNeteaseId());
                        setResult(Activity.RESULT_OK, intent);

                        finish();
                    } else {
                        String nickName = PublicUtil.formatPatientName(StringUtil.StrTrim(dataList.get(position).getNickName()), StringUtil.StrTrim(dataList.get(position).getName()));
                        String content = null;
                        if (operationType == TYPE_CHANGE_OWNER) {
                            content = getString(R.string.format_tyq_changeowner_tips);
                        } else if (operationType == TYPE_KICKOUT_MEMBER) {
                            content = getString(R.string.format_tyq_kickout_tips);
                        }

                        // Content is only set for change-owner and kick, so any other type shows
                        // no dialog.
                        if (!StringUtil.isBlank(content)) {
                            DialogUtil.confirmDialog(
                                    DoGroupMemberOperationActivity.this,
                                    StringUtil.formatStr(content, nickName),
                                    getString(R.string.basic_confirm),
                                    getString(R.string.basic_cancel),
                                    new DialogUtil.ConfirmDialog() {
                                        @Override
                                        public void onOKClick(Bundle bundle) {
                                            if (operationType == TYPE_CHANGE_OWNER) {
                                                // dataIdx was captured as final when the row was
                                                // tapped, so the confirm callback acts on that same
                                                // row.
                                                changeGroupOwner(true, dataList.get(dataIdx).getNeteaseId());
                                            } else if (operationType == TYPE_KICKOUT_MEMBER) {
                                                kickGroupMember(true, dataList.get(dataIdx));
                                            }
                                        }

                                        @Override
                                        public void onCancleClick() {

                                        }
                                    }
                            ).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public <T> void onSuccessCallBack(T object, String tag) {
        super.onSuccessCallBack(object, tag);
        // Each request passes its number as the last argument to requestAPI, and the response tag
        // ends with it, which is how the three calls are told apart here.
        if (tag.endsWith(String.valueOf(10609))) {
            // The old members are dropped before the new response is read.
            dataList.clear();
            List<GroupBean> list = ((GetGroupMemberResponseBean) object).getRecordList();
            if (list != null && !list.isEmpty()) {
                List<MemberBean> tmpList = new ArrayList<MemberBean>();
                for (int i = 0; i < list.size(); i++) {
                    // The response can hold several group records, and their member lists are
                    // joined into one list.
                    tmpList.addAll(list.get(i).getMemberList());
                }
                // In specify mode the signed-in IM account is passed to filledData; otherwise it
                // gets the group owner.
                dataList.addAll(TyqUtil.filledData(tmpList, operationType == TYPE_SPECIFY_MEMBER ? NetIMCache.getAccount() : owner));
                // MyComparator is an inner class, so it needs a TyqUtil instance to be created.
                Collections.sort(dataList, new TyqUtil().new MyComparator());
                adapter.notifyDataSetChanged();
            }
        } else if (tag.endsWith(String.valueOf(10610))) {
            ToastUtil.showToast(getString(R.string.tyq_changeowner_success));
            // Change-owner success returns RESULT_OK with no extras, then closes.
            setResult(Activity.RESULT_OK);
            this.finish();
        } else if (tag.endsWith(String.valueOf(10606))) {
            // Kick success closes the screen without setting a result.
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String object, String tag) {
        super.onFailureCallBack(object, tag);
        if (tag.endsWith(String.valueOf(10609))) {

        } else if (tag.endsWith(String.valueOf(10610))) {

        } else if (tag.endsWith(String.valueOf(10606))) {

        }
    }

    private void getGroupMember(boolean dialogShow) {
        // The group id is sent wrapped in a JSON array string.
        RequestAPIUtil.requestAPI(DoGroupMemberOperationActivity.this, new GetGroupMemberRequestBean(JSONUtil.beanToJSONArray(tid).toString(), "1"), GetGroupMemberResponseBean.class, dialogShow, Integer.valueOf(10609));
    }

    private void changeGroupOwner(boolean dialogShow, String newOwner) {
        // Sends both the current owner and the chosen member's account id, tagged 10610 so the
        // success handler can recognise it.
        RequestAPIUtil.requestAPI(DoGroupMemberOperationActivity.this, new ChangeGroupOwnerRequestBean(10610, tid, owner, newOwner, 2), CommonResponseBean.class, dialogShow, Integer.valueOf(10610));
    }

    private void kickGroupMember(boolean dialogShow, MemberBean memberBean) {
        // Builds the signed-in patient's display name, which goes with the kicked member's name
        // into the notice text sent with the kick request.
        String content = PublicUtil.formatPatientName(GlobeConfig.getPatient().getNickName(), GlobeConfig.getPatient().getRealName());
        RequestAPIUtil.requestAPI(
                DoGroupMemberOperationActivity.this,
                new AddGroupMemberRequestBean(
                        2,
                        tid,
                        owner,
                        memberBean.getNeteaseId(),
                        "0",
                        String.format(getString(R.string.tyq_format_kick_tips), content, PublicUtil.formatPatientName(memberBean.getNickName(), memberBean.getName()))
                ),
                CommonResponseBean.class,
                dialogShow,
                Integer.valueOf(10606)
        );
    }

}
