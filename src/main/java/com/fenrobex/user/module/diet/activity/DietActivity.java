/*
 * Shows today's diet records for the current patient under an optional auto-scrolling banner, two
 * styled caption texts and a button to add a record. onCreate runs a fixed order: initView builds
 * the banner and finds views, initData creates the adapter over the shared lastList, then the list
 * request is sent. Network replies arrive in onSuccessCallBack, which tells requests apart by the
 * numeric tag at the end of the URL: 20401 rebuilds lastList from the records, and 100103 removes
 * the row that deleteData stored in dposition. Returning from the add screen with request and
 * result code 100 reloads the list.
 */
package com.fenrobex.user.module.diet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.commonlib.view.autoscrollviewpager.AutoScrollViewPager;
import com.fenrobex.commonlib.view.autoscrollviewpager.CircleIndicator;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.CharsequencePharse;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.module.diet.adapter.DietRecordAdapter;
import com.fenrobex.user.module.diet.bean.DietBean;
import com.fenrobex.user.module.diet.bean.DietSportBean;
import com.fenrobex.user.module.diet.request.DietRecordListRequestBean;
import com.fenrobex.user.module.diet.response.DietRecordListResponseBean;
import com.fenrobex.user.module.diet.util.DietUtil;
import com.fenrobex.user.module.login.api.bean.BannerBean;
import com.fenrobex.user.module.pub.adapter.ImagePagerAdapter;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sport.api.bean.SportBean;
import com.fenrobex.user.module.sugar.activity.BloodSugarRecordListActivity;

import java.util.ArrayList;
import java.util.List;

/***
 * 饮食记录
 *
 */

public class DietActivity extends BaseActivity implements BaseAdapter.OnDeleteListener{
    private LinearLayout banner_linear;
    private RelativeLayout layout_banner;
    private AutoScrollViewPager viewPager;
    /**
     * Starts true so onResume/onPause act on the pager, but initViewPager overwrites it with
     * whether there is more than one banner; with no banners the pager stays null and the null
     * checks below skip it.
     */
    private boolean isInfiniteLoop = true;
    private ScrollListView listView;
    private DietRecordAdapter adapter;
    private ImageView de_image;
    private Button button_adddiet;
    /**
     * Row index saved by deleteData and read when the delete reply arrives; it links the request
     * to its reply.
     */
    private int dposition;
    /**
     * Owned by this activity and handed to the adapter once in initData; later replies change it
     * in place and call notifyDataSetChanged, so the same instance must be kept.
     */
    private List<DietSportBean> lastList = new ArrayList<>();
    /**
     * Today's date in the time_format_10 pattern, set in initData and sent as the query date.
     */
    private String today;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diet_record);
        initTitle();
        initView();
        initData();
        setListener();
        requestDietRecords(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes banner scrolling only when there is more than one banner, matching the start
        // done in initViewPager.
        if (isInfiniteLoop) {
            AutoScrollViewPager viewPager = this.viewPager;
            if (viewPager != null) {
                viewPager.startAutoScroll();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isInfiniteLoop) {
            AutoScrollViewPager viewPager = this.viewPager;
            if (viewPager != null) {
                viewPager.stopAutoScroll();
            }
        }
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.diet), getResources().getColor(R.color.color_diet_title));

        // The right title button is handled in onClick as R.id.btn_right.
        setTitleRight(getString(R.string.ecg_histroy));
    }

    @Override
    public void initView() {
        // Must run before the banner block at the end of this method, because initViewPager is
        // what sets layout_banner.
        initViewPager();
        banner_linear = (LinearLayout) findViewById(R.id.banner_linear);
        listView = (ScrollListView) findViewById(R.id.listView);
        de_image = (ImageView) findViewById(R.id.de_image);
        button_adddiet = (Button) findViewById(R.id.button_adddiet);

        TextView textView=(TextView)findViewById(R.id.diet_tv_record);
        TextView dod_tv_from=(TextView)findViewById(R.id.diet_tv_nutrition);
        // Keys 1 and 2 select the two text segments; each segment can have its own content, size
        // and colour, and segment 2 starts with a newline so it shows as a second line.
        SparseArray<String> contents=new SparseArray<>();
        contents.put(1,"王建国");
        contents.put(2,"\n天津医科大学第二医院");
        SparseArray<Integer> textSizes=new SparseArray<>();
        textSizes.put(1,18);
        textSizes.put(2,12);
        SparseArray<Integer> colors=new SparseArray<>();
        colors.put(2,getResources().getColor(R.color.color_text_gray_dark));
        textView.setText(CharsequencePharse.init().setContents(contents).setColors(colors).setTextSizes(textSizes).format());

        // Reuses the same arrays and only replaces the segment text, so the second caption gets
        // the same sizes and colours.
        contents.put(1,"陈思远");
        contents.put(2,"\n天津医科大学第二医院");
        dod_tv_from.setText(CharsequencePharse.init().setContents(contents).setColors(colors).setTextSizes(textSizes).format());

        // layout_banner is non-null only when initViewPager found at least one matching banner;
        // otherwise the container is hidden.
        if (layout_banner != null) {
            banner_linear.setVisibility(View.VISIBLE);
            banner_linear.addView(layout_banner);
        }else {
            banner_linear.setVisibility(View.GONE);
        }
    }


    @Override
    public void initData() {
        // Needs listView, so it must run after initView.
        today = TimeUtil.getInstance().getStandardDate(getResources().getString(R.string.time_format_10));
        adapter = new DietRecordAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(lastList);
        adapter.setDelete(true);
        adapter.setDeleteListener(this);
    }

    @Override
    public void setListener() {
        button_adddiet.setOnClickListener(this);
    }

    private void initViewPager() {
        // Keeps only stored banners whose type, parsed as an int, is 13; null entries are skipped.
        List<BannerBean> listBeans = DataModule.loadDict("banners", BannerBean.class);
        List<BannerBean> list = new ArrayList<>();
        if (listBeans != null && listBeans.size() > 0) {
            for (BannerBean bb : listBeans) {
                if (bb != null && StringUtil.StrTrimInt(bb.getType()) == 13) {
                    list.add(bb);
                }
            }
        }
        MyUtil.showLog(" 饮食页面  解析 Banner 结束   " + list.size());
        if (list.size() >= 1) {
            layout_banner = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_banner_viewpager, null);
            viewPager = (AutoScrollViewPager) layout_banner.findViewById(R.id.viewPager);

            int width = AppUtil.getScreenWidth(this);
            // Keeps a 1080:400 aspect ratio, e.g. width 720 gives 720*400/1080 = 266 after integer
            // division.
            int height = width * 400 / 1080;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
            layout_banner.setLayoutParams(params);

            // A single banner neither loops nor auto-scrolls.
            isInfiniteLoop = list.size() > 1 ? true : false;
            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, list).setInfiniteLoop(isInfiniteLoop);
            viewPager.setAdapter(pagerAdapter);
            if (isInfiniteLoop) {
                viewPager.setInterval(2000);
                viewPager.startAutoScroll();
            }
            // Starts near the middle of the int range on a multiple of the banner count, so the
            // user can swipe both ways. For 2 banners: 1073741823 - 1 = 1073741822; for 3 banners
            // the remainder is 0, giving 1073741823.
            viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % list.size());

            LinearLayout guideGroup = (LinearLayout) layout_banner.findViewById(R.id.viewGroup);
            layout_banner.setVisibility(View.VISIBLE);
            CircleIndicator mIndicator = new CircleIndicator(this);
            mIndicator.setViewPager(viewPager);
            mIndicator.setPageDotGroup(guideGroup);
            // The indicator gets the real banner count, not the adapter's page count, so dots
            // match banners.
            mIndicator.setItemsCount(list.size());
            mIndicator.init();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                skipForResult(BloodSugarRecordListActivity.class,bundle,100);
                break;
            case R.id.button_adddiet:
                // Sets this screen's result before the add screen opens, so a caller sees 3333
                // whenever the add button was used.
                setResult(3333);
                ThirdPartyUtil.addEvent(this, "tang200002", "点击记录饮食按钮");
                skipForResult(AddDietRecordNewActivity.class, 100);

                break;
        }
    }

    @Override
    public void deleteData(int position) {
        dposition = position;
        // Looks up the record id from lastList at the given position, so position must still be
        // valid for the current list.
        DeleteRequestBean requestBean = new DeleteRequestBean(100103,GlobeConfig.getPatientId(),lastList.get(position).getDietBean().getId(),4);
        RequestAPIUtil.requestAPIV4(this,requestBean,CommonResponseBean.class,true,Integer.valueOf(100103));
    }

    private void requestDietRecords(boolean isFirst){
        // Requests the records for today only; the reply is matched by the 20401 tag.
        DietRecordListRequestBean requestBean=new DietRecordListRequestBean(GlobeConfig.getPatientId(),today,"",1, DietUtil.TYPE_DATE,20401);
        RequestAPIUtil.requestAPI(this,requestBean, DietRecordListResponseBean.class,isFirst,Integer.valueOf(20401));
    }


    @Override
    public <T> void onSuccessCallBack(T response, String url) {
        super.onSuccessCallBack(response, url);
        if (url.endsWith(String.valueOf(20401))) {
            // The list is rebuilt from scratch on each reply, so reloading after an add does not
            // duplicate rows.
            lastList.clear();
            DietRecordListResponseBean respon= (DietRecordListResponseBean) response;
            List<DietBean> lists=respon.getRecordList();
            List<SportBean> sportBeanList= respon.getSportBeanList();
            if(lists!=null){
                for(DietBean dietBean:lists){
                    DietSportBean dietSportBean=new DietSportBean();
                    dietSportBean.setDietBean(dietBean);
                    // Links each diet record to a sport entry with the same diet id; if several
                    // match, the last one in sportBeanList wins. Records with no match keep a null
                    // sport.
                    if(sportBeanList!=null){
                        for(SportBean sportBean:sportBeanList){
                            if(sportBean.getDietId()==dietBean.getId()){
                                dietSportBean.setSportBean(sportBean);
                            }
                        }
                    }
                    lastList.add(dietSportBean);
                }
            }
            adapter.notifyDataSetChanged();
            // An empty result shows the placeholder image instead of the list.
            if(lastList.size()==0){
                de_image.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }else{
                listView.setVisibility(View.VISIBLE);
                de_image.setVisibility(View.GONE);
            }
        }
        if (url.endsWith(String.valueOf(100103))){
            // Uses the index saved in deleteData, so the row removed is the one picked when the
            // request was sent.
            lastList.remove(dposition);
            adapter.notifyDataSetChanged();
            ToastUtil.showToast(getString(R.string.basic_delete_success));
            if(lastList.size()==0){
                de_image.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }else{
                listView.setVisibility(View.VISIBLE);
                de_image.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailureCallBack(String failureMessage, String url) {
        super.onFailureCallBack(failureMessage, url);
        if (url.endsWith(String.valueOf(20401))) {
        }
        if (url.endsWith(String.valueOf(100103))) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the launched screen used request code 100 and returned result code
        // 100; other results are ignored.
        if (requestCode == 100 && resultCode == 100) {
            requestDietRecords(true);
        }
    }

}
