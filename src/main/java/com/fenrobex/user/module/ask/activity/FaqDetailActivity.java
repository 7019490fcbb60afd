/*
 * Shows one FAQ question with its answers in a list. The FaqBean comes in the intent's "data"
 * bundle: its title and time fill a header view, and its id is sent with request 11203. Pull-down
 * and scroll-to-bottom both send that request, and each successful reply replaces faqList. The
 * screen then shows either the list or a placeholder with the server's message.
 */
package com.fenrobex.user.module.ask.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.ask.adapter.FaqDetailsAdapter;
import com.fenrobex.user.module.ask.bean.FaqBean;
import com.fenrobex.user.module.ask.request.FaqDetailListRequestBean;
import com.fenrobex.user.module.ask.response.FaqListReponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class FaqDetailActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {

    private TextView tv_question, tv_time, de_text;
    private RelativeLayout default_relative;
    private ListView listView;
    private PullToRefreshView refresh_layout;
    private View layout_ask_detail;
    /**
     * faqId comes from the bean's id string in initData and is the only value the answer request
     * sends.
     */
    private int pageNum = 1, faqId;
    private List<FaqBean> faqList = new ArrayList<FaqBean>();
    private FaqBean faqBean;
    private FaqDetailsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_detail);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.askdetail_title));
        setTitleLeft();
    }

    @Override
    public void initView() {
        default_relative = (RelativeLayout) findViewById(R.id.default_relative);
        de_text = (TextView) findViewById(R.id.de_text);

        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);

        // The header's text views are found here, but the header is added to the list in initData,
        // after its text is set and before setAdapter.
        layout_ask_detail = LayoutInflater.from(this).inflate(R.layout.layout_faq_detail, null);
        tv_question = (TextView) layout_ask_detail.findViewById(R.id.tv_question);
        tv_time = (TextView) layout_ask_detail.findViewById(R.id.tv_time);
    }

    @Override
    public void initData() {
        // The intent must carry a "data" bundle holding a serializable "faqBean". If it doesn't,
        // getBundleExtra returns null and this line throws.
        faqBean = (FaqBean) getIntent().getBundleExtra("data").getSerializable("faqBean");
        faqId = StringUtil.StrTrimInt(faqBean.getId());
        tv_question.setText(StringUtil.StrTrim(faqBean.getTitle()));
        tv_time.setText(TimeUtil.getInstance().formatReplyTime2(StringUtil.StrTrim(faqBean.getTime())));
        listView.addHeaderView(layout_ask_detail);
        adapter = new FaqDetailsAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(faqList);
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    private void requestFaqList(boolean needDialog, int pageNum) {
        RequestAPIUtil.requestAPI(this, new FaqDetailListRequestBean(11203, faqId),
                FaqListReponseBean.class, needDialog, Integer.valueOf(11203));
    }

    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        if (tag.endsWith(String.valueOf(11203))) {
            // Cleared on every reply, so answers are replaced, not appended.
            faqList.clear();
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            FaqListReponseBean result1 = (FaqListReponseBean) result;
            List<FaqBean> list = result1.getRecordList();
            if (list != null && !list.isEmpty()) {
                faqList.addAll(list);
                adapter.notifyDataSetChanged();
                // After a non-empty load, auto-load is turned off and the fixed end text is shown,
                // until the next pull-down turns it back on.
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh("加载完成");
            }
            // With no answers, the placeholder shows the reply's errMsg and the list is hidden;
            // the refresh view's visibility is not changed in that case.
            if (faqList != null && !faqList.isEmpty()) {
                refresh_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                default_relative.setVisibility(View.GONE);
            } else {
                default_relative.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                de_text.setText(result1.getErrMsg());
            }
        }
    }

    @Override
    public void onFailureCallBack(String errorMsg, String tag) {
        super.onFailureCallBack(errorMsg, tag);
        // A failure only ends a pull-down in progress; it does not change the list or the
        // placeholder.
        if (refresh_layout.isHead()) {
            refresh_layout.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns auto-load back on after a completed load turned it off, so scrolling can fetch
        // again.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestFaqList(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    }

    @Override
    public void onScrollBottomRefresh(int scrolledCount) {
        // Sends the same request as a pull-down, so reaching the bottom reloads the full answer
        // list.
        requestFaqList(false, pageNum);
    }
}
