/*
 * Collects a group name and description, lets the user pick friends on the MyFriendsActivity
 * screen, and draws the picked friends as rows of portraits. onCreate sets the layout and the
 * inflater before findViewById wires the views and listeners. Tapping the add-friend text starts
 * the picker with request code 200 and the current picks. onActivityResult then rebuilds the
 * portrait grid from the list it returns. The chosed list is shared state: it goes out with each
 * picker launch and is replaced by each accepted result, and the TextWatcher callbacks keep the
 * description counter tv_now in step.
 */
package com.fenrobex.user.activity.chatgroup;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.activity.mine.MyFriendsActivity;
import com.fenrobex.user.model.MyFriendBean;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.utils.StringUtils;
import com.fenrobex.user.common.util.ToastUtil;

import java.util.ArrayList;

public class CreateGroupActivity extends BaseActivity implements TextWatcher {


    private Button  leftBtn, rigthBtn;
    private EditText et_name, et_describe;
    private ImageButton img_btn_add;
    private TextView tv_now, tv_tips;

    private LinearLayout friend_layout;

    /**
     * Starts empty, is sent to the picker under "chosed", and is replaced wholesale by the list
     * returned in onActivityResult, which can be null.
     */
    private ArrayList<MyFriendBean> chosed = new ArrayList<MyFriendBean>();

    /**
     * Created in onCreate before findViewById runs; generateFriendItem depends on it, so friend
     * items cannot be built before onCreate.
     */
    private LayoutInflater inflater;

    protected void findViewById() {
        leftBtn = getLeftButtonText(getString(R.string.basic_back));
        rigthBtn = getRightButtonText(getString(R.string.creategroup_create));
        setTitle(getString(R.string.creategroup_title));

        et_name = (EditText) findViewById(R.id.creategroup_et_name);
        et_name.setHint(StringUtils.fromatETHint(getResources().getString(R.string.et_hint_creategroup_name), 14));
        et_describe = (EditText) findViewById(R.id.creategroup_et_describe);
        img_btn_add = (ImageButton) findViewById(R.id.creategroup_img_add);
        tv_now = (TextView) findViewById(R.id.creategroup_tv_now);
        tv_tips = (TextView) findViewById(R.id.creategroup_tv_add_friend);
        
        friend_layout = (LinearLayout) findViewById(R.id.creategroup_friend_protrait_layout);
        // The counter starts at zero to match the empty description field before any text-change
        // callback fires.
        tv_now.setText("0");
        // setFlags replaces all of the paint's flags with the underline flag, so anti-aliasing is
        // switched back on in the next step.
        tv_tips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_tips.getPaint().setAntiAlias(true);

        leftBtn.setOnClickListener(this);
        rigthBtn.setOnClickListener(this);
        img_btn_add.setOnClickListener(this);
        tv_tips.setOnClickListener(this);

        et_describe.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                finishThisActivity();
                break;
            case R.id.btn_right:
                ToastUtil.showToast("");
                break;
            case R.id.creategroup_img_add:
                ToastUtil.showToast(""); 
                break;
            case R.id.creategroup_tv_add_friend:
                // The picker receives a Bundle under the "data" extra holding fromGroup=true and
                // the current picks. Request code 200 is the value onActivityResult matches before
                // it accepts the answer.
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromGroup",true);
                bundle.putParcelableArrayList("chosed",chosed);
                Intent i = new Intent();
                i.putExtra("data",bundle);
                i.setClass(CreateGroupActivity.this,MyFriendsActivity.class);
                startActivityForResult(i,200);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_creategroup);
        inflater = LayoutInflater.from(this);
        findViewById();
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Shows the length of the text as it was before the edit; afterTextChanged then overwrites
        // it with the new length, so the counter ends on the current count.
        tv_now.setText(s.length() + "");
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            tv_now.setText(s.length() + "");
        }
    }


    private LinearLayout getLinearlayout() {

        // Builds an empty row that is horizontal by default, full width and content height, with
        // its children centred vertically; every portrait row in onActivityResult starts from one
        // of these.
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(linearParams);
        return linearLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.showLog("", "数据反馈  requestCode = " + requestCode + " resultCode = " + resultCode);
        // Only a RESULT_OK answer to request 200 is handled; any other result leaves chosed and
        // the grid unchanged.
        if (resultCode == RESULT_OK && requestCode == 200) {

            chosed = data.getParcelableArrayListExtra("data");
            if (chosed != null && chosed.size() > 0) {
                tv_tips.setVisibility(View.GONE);

                // Old rows are cleared so that each result redraws the grid from scratch instead
                // of adding to the previous picks.
                if (friend_layout.getChildCount() > 0) {
                    friend_layout.removeAllViews();
                }

                // full rows of four friends, the remainder goes into the last row with the add item
                int layoutCount = chosed.size() / 4;
                MyUtils.showLog("", "接收到的数据  " + chosed.toString());

                // Height 0 with weight 1 makes the grid, and each row added with these same
                // params, take its size by weight rather than by content when the parent is a
                // vertical LinearLayout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        0, 1);
                friend_layout.setLayoutParams(params);
                for (int i = 0; i < layoutCount; i++) {
                    LinearLayout linearLayout = getLinearlayout();
                    friend_layout.addView(linearLayout, i, params);

                    for (int j = 0; j < 4; j++) {
                        // Both branches read index i * 4 + j, because for i == 0 that is just j;
                        // with 9 friends, row 1 holds indices 4 to 7.
                        if (i == 0) {
                            linearLayout.addView(
                                    generateFriendItem(chosed.get(j).getPicUrl(), chosed.get(j).getDocName()),
                                    j);
                        } else {
                            linearLayout.addView(
                                    generateFriendItem(chosed.get(i * 4 + j).getPicUrl(), chosed.get(i * 4 + j).getDocName()),
                                    j);
                        }
                    }
                }

                // The remainder row is always added. With 6 friends, layoutCount is 1 and
                // layoutAdd is 2, so this row gets indices 4 and 5 and the add item at position 2.
                // With 8 friends it holds only the add item.
                int layoutAdd = chosed.size() % 4;
                LinearLayout linearLayout = getLinearlayout();

                for (int i = 0; i < layoutAdd; i++) {
                    linearLayout.addView(
                            generateFriendItem(chosed.get(layoutCount * 4 + i).getPicUrl(), chosed.get(layoutCount * 4 + i).getDocName()),
                            i);
                }

                // A null picUrl and docName make generateFriendItem produce the add-more item,
                // which goes after the leftover friends.
                linearLayout.addView(generateFriendItem(null,null), layoutAdd);

                friend_layout.addView(linearLayout, layoutCount);

                // The whole last row, not only the add item, reopens the picker with the current
                // picks, the same launch as the add-friend text.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromGroup",true);
                        bundle.putParcelableArrayList("chosed",chosed);
                        Intent i = new Intent();
                        i.putExtra("data",bundle);
                        i.setClass(CreateGroupActivity.this,MyFriendsActivity.class);
                        startActivityForResult(i,200);
                    }
                });

                friend_layout.setVisibility(View.VISIBLE);
            } else {
                // A null or empty list hides the grid and shows the add-friend text again, whose
                // click listener can reopen the picker.
                tv_tips.setVisibility(View.VISIBLE);
                friend_layout.setVisibility(View.GONE);
            }
        }
    }


    private View generateFriendItem(String picUrl, String docName) {
        // Inflated without a parent, so the layout params set below are the only ones the item has
        // when it is added to a row.
        View view = inflater.inflate(R.layout.layout_pictext, null);
        ImageView portrait_im = (ImageView) view.findViewById(R.id.pictext_img_protrait);

        // A null picUrl marks the add item. A non-null picUrl only selects the default portrait
        // drawable, and the URL itself is not loaded here.
        if (picUrl == null) {
            portrait_im.setBackgroundResource(R.drawable.rc_ic_setting_friends_add);
        } else {
            portrait_im.setBackgroundResource(R.drawable.default_head_man);
        }
        TextView tvName = (TextView) view.findViewById(R.id.pictext_tv_name);
        tvName.setText(docName == null?getResources().getString(R.string.continue_add):docName);

        // Each item is a quarter of the screen width so that four fit in one row, with 15 pixels
        // of margin above and below.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(MyUtils.getScreenWidth(this) / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, 15, 0, 15);
        view.setLayoutParams(linearParams);
        return view;

    }

}
