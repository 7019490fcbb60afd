/*
 * The title, record type, current remark and required flag arrive as Intent extras set by start.
 * The remark is shown in an editable field, with a save button in the title bar. On save the text
 * is trimmed and refused if it is empty and required; otherwise it goes back only through an
 * EventBus post before the screen finishes, with no setResult. Because the post is not sticky, the
 * receiving screen must be registered while this one is open.
 */
package com.fenrobex.user.module.pub.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.bean.eventbus.CommentEvent;
import com.fenrobex.user.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the remark of a record. Saving posts a CommentEvent with the caller's type and the text,
 * then closes; the record screen picks the remark up from the event.
 */
public class CommentActivity extends BaseActivity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_REQUIRED = "required";

    private EditText mEtContent;
    private String mTitle;
    private int mType;
    private String mContent;
    private boolean mRequired;

    /**
     * @param title    page title
     * @param type     record type sent back in the event (1 is a blood sugar record)
     * @param content  the current remark, shown for editing
     * @param required whether an empty remark is refused
     */
    public static void start(Context context, String title, int type, String content, boolean required) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_REQUIRED, required);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(KEY_TITLE);
        // A missing type falls back to 0, which is still posted back unchanged.
        mType = intent.getIntExtra(KEY_TYPE, 0);
        mContent = intent.getStringExtra(KEY_CONTENT);
        // A missing flag makes the remark optional, so an empty text can be saved.
        mRequired = intent.getBooleanExtra(KEY_REQUIRED, false);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(mTitle);
        setTitleRight(getString(R.string.basic_save));
    }

    @Override
    public void initView() {
        mEtContent = (EditText) findViewById(R.id.comment_et_content);
    }

    @Override
    public void initData() {
        // A null or empty remark leaves the field blank; otherwise the cursor goes after the last
        // character so typing continues the text.
        if (!TextUtils.isEmpty(mContent)) {
            mEtContent.setText(mContent);
            mEtContent.setSelection(mContent.length());
        }
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_right) {
            // Trimming happens before the check, so a remark of only spaces counts as empty, and a
            // non-required save posts an empty string.
            String content = mEtContent.getText().toString().trim();
            if (mRequired && TextUtils.isEmpty(content)) {
                ToastUtil.showToast(getString(R.string.comment_empty_tip));
                return;
            }
            EventBus.getDefault().post(new CommentEvent(mType, content));
            finish();
        }
    }
}
