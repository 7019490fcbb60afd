/*
 * Shows the user's friends sorted by pinyin initial, with a letter side bar, and lets the user
 * tick several of them to either create a group or invite them into an existing one. initData
 * picks the mode: with no member list in the intent it creates a group through a backend request,
 * and with one it adds the ticked friends to team tid through the IM TeamService. onCreate wires
 * the views, reads the extras, then requests the friend list, and every backend reply comes back
 * through onSuccessCallBack, routed by the request id at the end of apiName. Ticks are kept in
 * selectList and shown as a row of avatars built by upLinearLayout, and a friend-list reload
 * clears both.
 */
package com.fenrobex.user.module.tyq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.CharacterParser;
import com.fenrobex.user.common.view.PinyinComparator;
import com.fenrobex.user.common.view.SideBar;
import com.fenrobex.user.component.netim.data.NetIMDataModule;
import com.fenrobex.user.component.netim.session.SessionHelper;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.tyq.adapter.CreatGroupAdapter;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;
import com.fenrobex.user.module.tyq.api.bean.GroupBean;
import com.fenrobex.user.module.tyq.api.bean.MemberBean;
import com.fenrobex.user.module.tyq.api.request.AddGroupMemberRequestBean;
import com.fenrobex.user.module.tyq.api.request.AddGroupRequestBean;
import com.fenrobex.user.module.tyq.api.response.AddGroupResponseBean;
import com.fenrobex.user.module.tyq.api.response.FriendsListResponseBean;
import com.fenrobex.user.module.tyq.util.TyqUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the header-refresh listener so that a pull-down on the list reloads the friends.
 */
public class CreateGroupActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener {

    private PullToRefreshView refresh_layout;
    private ListView listView;


    private RelativeLayout default_relative;

    /**
     * Raw record list from the latest friend-list reply, before sort letters are filled in.
     */
    private ArrayList<FriendsBean> dataList;
    private CreatGroupAdapter adapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private SideBar sideBar;
    private TextView dialog;

    private EditText et_group;

    private TextView de_text;

    private LinearLayout linear_all;
    private LinearLayout linear_add;
    private TextView tv_num;

    /**
     * Friends currently ticked; each tick appends here and adds one avatar to linear_add, and the
     * right button needs this to be non-empty.
     */
    private ArrayList<FriendsBean> selectList = new ArrayList<>();

    /**
     * Set in initData from whether memberList arrived, and read again by onCreate and onClick.
     */
    private int key = 1;//1创建群的时候    2添加成员的情况
    /**
     * Null selects create mode; when present it is passed to the adapter and used to stop current
     * members from being ticked.
     */
    private List<MemberBean> memberList;//群成员列表

    private String tid;//群id
    private String owner;//群的创建者

    /**
     * The same list instance is handed to the adapter in initData, so refilling it and calling
     * notifyDataSetChanged redraws the list.
     */
    private ArrayList<FriendsBean> mList = new ArrayList<>();

    /**
     * Packs tid, owner and the member list into one Bundle stored under the extra "data"; a
     * non-null member list puts the screen in invite mode, and the caller receives RESULT_OK once
     * members are added.
     */
    public static void startActivityForResult(Activity activity, String tid, String owner, ArrayList<MemberBean> memberList, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("owner", owner);
        bundle.putSerializable("data", memberList);
        Intent intent = new Intent();
        intent.setClass(activity, CreateGroupActivity.class);
        intent.putExtra("data", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_group);

        initTitle();
        initView();
        initData();
        setListener();

        // In invite mode, a missing tid or owner only shows a toast; the friend list still loads.
        if (key == 2) {

            if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(owner)) {
                ToastUtil.showToast(getString(R.string.basic_data_error));
            }
        }

        getFriendsList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.tyq_group));

    }

    @Override
    public void initView() {

        linear_add = (LinearLayout) findViewById(R.id.linear_add);
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);

        tv_num = (TextView) findViewById(R.id.tv_num);
        linear_all = (LinearLayout) findViewById(R.id.linear_all);


        et_group = (EditText) findViewById(R.id.et_group);

        default_relative = (RelativeLayout) findViewById(R.id.default_relative);

        de_text = (TextView) findViewById(R.id.de_text);

    }

    @Override
    public void initData() {

        // Without this bundle memberList stays null, so the screen falls back to create mode.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null && !bundle.isEmpty()) {
            memberList = (ArrayList<MemberBean>) bundle.getSerializable("data");
            tid = bundle.getString("tid");
            owner = bundle.getString("owner");
        }
        if (memberList == null) {
            setTitleRight(getString(R.string.tyq_create));
            key = 1;
        } else {
            setTitleRight(getString(R.string.tyq_invite));
            key = 2;
        }
        // A group name is only asked for when creating, since invites go to an existing team.
        et_group.setVisibility(key == 1 ? View.VISIBLE : View.GONE);

        adapter = new CreatGroupAdapter(this, memberList);
        listView.setAdapter(adapter);

        adapter.setData(mList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // The click position counts header views, so they are subtracted before indexing
                // mList, and out-of-range positions are ignored.
                position = position - listView.getHeaderViewsCount();
                if (position >= mList.size() || position < 0) {
                    return;
                }
                // Friends who are already members cannot be toggled.
                boolean isInList = TyqUtil.isInMemberList(mList.get(position).getAccid(), memberList);
                if (isInList) {//已经在群里了
                    return;
                }
                MyUtil.showLog(CreateGroupActivity.class.getSimpleName(), "onItemClick " + mList.get(position).getAccid());

                // The flag must be flipped before upLinearLayout, which reads it to decide whether
                // to add or remove the avatar.
                if (mList.get(position).isSelect()) {
                    mList.get(position).setSelect(false);
                } else {
                    mList.get(position).setSelect(true);
                }
                adapter.notifyDataSetChanged();
                //调用添加视图
                upLinearLayout(position);

            }
        });

        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });
    }

    @Override
    public void setListener() {

        refresh_layout.setOnHeaderRefreshListener(this);

        //刷新控件尾部设置不可加载
        refresh_layout.setmFooterAble(false);
        refresh_layout.setCanAutoRefresh(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_right) {
            // Handles the right title button: nothing is sent until at least one friend is ticked.
            if (selectList == null || selectList.size() <= 0) {
                ToastUtil.showToast("请选择成员");
                return;
            }

            if (key == 1) {//创建群
                creatGroup();
            } else if (key == 2) {//添加成员
                // Friends with a blank accid are dropped, and if none remain the click does
                // nothing.
                List<String> accids = new ArrayList<>();
                for (FriendsBean bean : selectList) {
                    if (!StringUtil.isBlank(bean.getAccid())) {
                        accids.add(bean.getAccid());
                    }
                }
                if (accids.isEmpty()) {
                    return;
                }

                MyUtil.showLog(CreateGroupActivity.class.getSimpleName(), "添加群成员   " + accids.toString());

                // The team service call is asynchronous; the screen returns RESULT_OK and closes
                // from the callback.
                NIMClient.getService(TeamService.class).addMembers(tid, accids).setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        MyUtil.showLog(CreateGroupActivity.class.getSimpleName(), "onFailed code " + code);
                        // Code 810 is handled like success, with its own toast, while any other
                        // failure code keeps the screen open.
                        if (code == 810) {
                            ToastUtil.showToast("发出邀请成功了，但是还需要对方同意");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showToast("邀请失败");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });


            }

        }
    }

    /***
     * 建群
     */
    private void creatGroup() {
        // When the name field is blank, a default name is built from the owner's nickname plus the
        // nicknames of up to the first five ticked friends, joined by "、"; for example owner A
        // with ticked B and C gives "A、B、C".
        PatientBean bean = GlobeConfig.getPatient();
        String group_name = StringUtil.StrTrim(et_group.getText().toString());
        if (group_name.equals("")) {
            StringBuffer buffer = new StringBuffer();
            if (!StringUtil.StrTrim(bean.getNickName()).equals("")) {
                buffer.append(bean.getNickName());
                buffer.append("、");
            }
            int length = Math.min(selectList.size(), 5);
            for (int i = 0; i < length; i++) {
                String memName = StringUtil.StrTrim(selectList.get(i).getNickName());
                if (!memName.equals("")) {
                    buffer.append(memName);
                    if (i < length - 1) {
                        buffer.append("、");
                    }
                }
            }
            group_name = buffer.toString();
            buffer.setLength(0);
        }
        GroupBean groupBean = new GroupBean();

        groupBean.setGroupName(group_name);
        groupBean.setId(0);
        groupBean.setTeamid(0);
        groupBean.setUserId(GlobeConfig.getPatientId());
        groupBean.setAccid(NetIMDataModule.getUserAccount());

        String owner_name = StringUtil.StrTrim(bean.getNickName());
        groupBean.setOwnerName(owner_name);
        groupBean.setOwnerType(1);
        StringBuffer buffer = new StringBuffer();
        // The member array holds the owner's neteaseId first, then each ticked friend's non-blank
        // accid, and is sent as a JSON string.
        JSONArray members = new JSONArray();
        members.add(bean.getNeteaseId());
        createJSONArrayFromSelectList(members);
        groupBean.setMembers(members.toJSONString());
        buffer.setLength(0);
        groupBean.setGroupJoinmode(0);
        groupBean.setGroupMagree("0");
        String msg = "您已加入" + owner_name + "创建的" + group_name + "圈子";
        groupBean.setGroupMsg(msg);

        // The id 10605 is also the request tag, which lets onSuccessCallBack recognise this reply.
        AddGroupRequestBean requestBean = new AddGroupRequestBean(10605, groupBean);

        RequestAPIUtil.requestAPI(this, requestBean, AddGroupResponseBean.class, true, Integer.valueOf(10605));

    }

    /***
     * 获取好友列表
     *
     * @param bShow 是否显示加载提示
     */
    private void getFriendsList(boolean bShow) {
        // Friend-list request tagged 10616; bShow decides whether a loading indicator appears.
        CommonRequestBean requestBean = new CommonRequestBean(10616, GlobeConfig.getPatientId(), 0);

        RequestAPIUtil.requestAPI(this, requestBean, FriendsListResponseBean.class, bShow, Integer.valueOf(10616));
    }

    /***
     * 添加群成员
     */

    private void addGroupMember(boolean bShow, String addmem, String joinMsg) {
        // Sends the invite through the backend with tid and owner, tagged 10606; a success reply
        // sets RESULT_OK and closes the screen.
        RequestAPIUtil.requestAPI(this, new AddGroupMemberRequestBean(
                1, tid, owner, addmem, "0", joinMsg), CommonResponseBean.class, bShow, Integer.valueOf(10606));
    }

    /**
     * Appends to the given array in place and returns that same array; blank accids are skipped.
     */
    private JSONArray createJSONArrayFromSelectList(JSONArray array) {
        for (FriendsBean bean : selectList) {
            if (!StringUtil.isBlank(bean.getAccid())) {
                array.add(bean.getAccid());
            }
        }
        return array;
    }

    @Override
    public <T> void onSuccessCallBack(T object, String apiName) {
        super.onSuccessCallBack(object, apiName);


        // Replies are routed by the suffix of apiName, which ends with the request id used when
        // sending.
        if (apiName.endsWith(String.valueOf(10616))) {//好友接口
            // A reload discards earlier ticks together with their avatars, so the selection always
            // matches the freshly loaded rows.
            mList.clear();
            selectList.clear();
            linear_add.removeAllViews();
            linear_all.setVisibility(View.GONE);
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            FriendsListResponseBean response = (FriendsListResponseBean) object;
            dataList = (ArrayList<FriendsBean>) response.getRecordList();
            // A non-empty reply is given sort letters and sorted by pinyin; an empty one hides the
            // list and shows the server's message in the empty view.
            if (dataList != null && dataList.size() > 0) {
                mList.addAll(filledData(dataList));
                listView.setVisibility(View.VISIBLE);
                Collections.sort(mList, pinyinComparator);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
                default_relative.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                de_text.setText(response.getErrMsg());
            }
        } else if (apiName.endsWith(String.valueOf(10605))) {//创建群
            // Records an analytics event for a group that was created.
            ThirdPartyUtil.addEvent(this, "tang400006",
                    "成功创建圈子量");
            AddGroupResponseBean bean = (AddGroupResponseBean) object;
            ToastUtil.showToast(bean.getErrMsg());
            // Opens the chat session of the new team using the tid from the reply, then closes
            // this screen.
            SessionHelper.startTeamSession(this, bean.getTid(), 0);
            finish();

        } else if (apiName.endsWith(String.valueOf(10606))) {//添加群成员
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String apiName) {
        super.onFailureCallBack(errMsg, apiName);
        if (apiName.endsWith(String.valueOf(10606))) {//添加群成员
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The first manual pull turns auto refresh on, and the reload runs without a loading
        // indicator.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        getFriendsList(false);
    }

    /**
     * Gives each friend a sort letter from the first pinyin letter of the name, or of the nickname
     * if the name is blank: a pinyin starting with "z" gives "Z", and a non-letter start, an empty
     * pinyin or no name at all gives "#". The beans are changed in place and returned in a new
     * list.
     */
    private List<FriendsBean> filledData(ArrayList<FriendsBean> date) {
        List<FriendsBean> mSortList = new ArrayList<FriendsBean>();

        for (int i = 0; i < date.size(); i++) {
            FriendsBean changeUser = date.get(i);

            String name = StringUtil.StrTrim(changeUser.getName());
            if ("".equals(name)) {
                name = StringUtil.StrTrim(changeUser.getNickName());
            }

            if (!"".equals(name)) {
                //汉字转换成拼音
                String pinyin = characterParser.getSelling(name);
                if (pinyin.equals("")) {
                    changeUser.setSortLetters("#");
                } else {
                    String sortString = pinyin.substring(0, 1).toUpperCase();

                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {

                        changeUser.setSortLetters(sortString.toUpperCase());
                    } else {
                        changeUser.setSortLetters("#");
                    }
                }

            } else {
                changeUser.setSortLetters("#");
            }
            mSortList.add(changeUser);
        }

        return mSortList;

    }

    /**
     * Runs after a row's flag is toggled: a ticked friend is appended to selectList and given an
     * avatar, while an unticked one loses its avatar and its entry, and the row hides once nothing
     * is ticked.
     */
    public void upLinearLayout(int position) {

        final FriendsBean linkManBean = mList
                .get(position);
        if (linkManBean.isSelect()) {

            selectList.add(linkManBean);

            linear_all.setVisibility(View.VISIBLE);

            ImageView checkView = new ImageView(CreateGroupActivity.this);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // The avatar is a square one eighth of the screen wide; on a 1080-pixel-wide screen
            // that is 135 pixels per side.
            linearParams2.width = AppUtil.getScreenWidth(this) / 8;
            linearParams2.height = AppUtil.getScreenWidth(this) / 8;
            linearParams2.setMargins(10, 10, 0, 10);
            int imageHead;

            // Sex 1 gets the male placeholder; any other value gets the female one.
            if (StringUtil.StrTrimInt(linkManBean.getSex()) == 1) {
                imageHead = R.drawable.default_head_man;
            } else {
                imageHead = R.drawable.default_head_woman;
            }
            checkView.setLayoutParams(linearParams2);

            ImageLoaderUtil.displayRoundedCorner(linkManBean.getImage(), checkView, 150, imageHead);

            linear_add.addView(checkView);

            tv_num.setText(selectList.size() + "人");

        } else {// 取消选中时，在界面删除相应的头像

            for (int i = 0; i < selectList.size(); i++) {
                // Ids are compared as integers to find which avatar belongs to the friend being
                // removed.
                if (StringUtil.StrTrimInt(selectList.get(i).getId()) == StringUtil
                        .StrTrimInt(linkManBean.getId())) {
                    linear_add.removeViewAt(i);
                }
            }

            selectList.remove(linkManBean);

            tv_num.setText(selectList.size() + "人");

            if (selectList.size() <= 0) {
                linear_all.setVisibility(View.GONE);
            }

        }

    }

}
