/*
 * Runs the screen for adding foods to one meal. A category list on the left loads a paged food
 * list on the right, and chosen foods collect in a basket that can be submitted as a meal record.
 * Category and food lists arrive asynchronously through onSuccessCallBack and onEventMainThread.
 * The page counter advances only when a non-empty page comes back, so the refresh, footer and
 * scroll-bottom callbacks all just request the current page. Foods already recorded arrive in the
 * launch bundle and pre-fill the basket. Photo entries are added by AddPhotoFoodActivity through
 * the static self reference.
 */
package com.fenrobex.user.module.plus.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.view.calendar.DateUtils;
import com.fenrobex.user.module.plus.adapter.FoodAddAdapter;
import com.fenrobex.user.module.plus.adapter.MenuAdapter;
import com.fenrobex.user.module.plus.adapter.MenuChildAdapter;
import com.fenrobex.user.module.plus.api.bean.AddRecored;
import com.fenrobex.user.module.plus.api.bean.FoodRecordBean;
import com.fenrobex.user.module.plus.api.bean.FoodRecoredReBean;
import com.fenrobex.user.module.plus.api.bean.FoodRecoredRequestBean;
import com.fenrobex.user.module.plus.api.bean.FoodRequestBean;
import com.fenrobex.user.module.plus.api.bean.FoodTypeBean;
import com.fenrobex.user.module.plus.api.request.FoodTypeRequestBean;
import com.fenrobex.user.module.plus.api.response.GetFoodTypeListResponseBean;
import com.fenrobex.user.module.plus.business.FoodLogic;
import com.fenrobex.user.module.pub.activity.BoxingActivity;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.api.bean.FoodSelectedBean;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddFoodListNewActivity extends BaseActivity
        implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {

    /**
     * menuLv lists categories, homeLv lists the foods of the selected category, and foodsLv lists
     * the basket inside the detail panel.
     */
    ListView menuLv, homeLv, foodsLv;
    TextView totalCalorieTv, titleTv, foodsTv, searchTv, clearTv;
    RelativeLayout searchLl, takePhotoRl, foodsSelectedRl, detailFoodsRl;
    MenuAdapter menuAdapter;
    MenuChildAdapter menuChildAdapter;
    FoodLogic foodLogic;
    private    FoodAddAdapter foodAddAdapter;
    private PullToRefreshView refreshView;
    /**
     * Category entries; each item's key becomes cid and its value becomes the heading in titleTv.
     */
    List<FoodTypeBean> menuList = new ArrayList<>();
    /**
     * Foods shown in homeLv; cleared when a page-1 response arrives and appended to for later
     * pages.
     */
    List<FoodRecordBean> foodRecordBeanList = new ArrayList<>();
    /**
     * The basket that is submitted; shared with foodAddAdapter, so changes need
     * notifyDataSetChanged, which the updateFoods methods call.
     */
    List<FoodRecordBean> addfoodsList = new ArrayList<>();
    /**
     * page is the next page to request; owner tags requests so onEventMainThread handles only
     * responses carrying the same value.
     */
    private int page = 1, owner = 1;
    ImageView clearIv;
    private int REQUEST_CODE_CHOOSE = 100;
    private Uri imageUri;
    LinearLayout submitFoodLl;
    private Integer calorieRecommend;
    private int mealType;
    private String currTime;//当前记录所属时间
    /**
     * Category used by paging and refresh requests; it starts at 1 until a category is tapped.
     */
    private int cid = 1;//分类id
    /**
     * Set in onCreate and cleared in onDestroy so AddPhotoFoodActivity can push photo entries into
     * the live instance.
     */
    public static AddFoodListNewActivity self;

    // 原有的食物数据
    private List<FoodRecoredReBean> selectedFront = new ArrayList<>();
    /**
     * Prior records converted to FoodRecordBean; updateSelectedFoods appends them to the basket.
     */
    private List<FoodRecordBean> selected = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_food_list_new);
        initTitle();
        // initView has to run before initData, because initData fills the basket through
        // foodAddAdapter and timeTv, which initView sets up.
        initView(); initData();
        setListener();
        self = this;
    }

    @Override
    public void initTitle() {
        setTitleLeft();
    }

    @Override
    public void initView() {
        menuLv = (ListView) findViewById(R.id.menuLv);
        homeLv = (ListView) findViewById(R.id.homeLv);

        titleTv = (TextView) findViewById(R.id.titleTv);
        foodsTv = (TextView) findViewById(R.id.foodsTv);
        foodsSelectedRl = (RelativeLayout) findViewById(R.id.foodsSelectedRl);
        detailFoodsRl = (RelativeLayout) findViewById(R.id.detailFoodsRl);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);

        clearTv = (TextView) findViewById(R.id.clearTv);
        clearIv = (ImageView) findViewById(R.id.clearIv);
        foodsLv = (ListView) findViewById(R.id.foodsLv);
        searchTv = (TextView) findViewById(R.id.searchTv);
        // timeTv, like currentHour, currentMinute and title_center_txt, is inherited from
        // BaseActivity.
        timeTv = (TextView) findViewById(R.id.timeTv);
        totalCalorieTv = (TextView) findViewById(R.id.totalCalorieTv);
        searchLl = (RelativeLayout) findViewById(R.id.searchLl);
        takePhotoRl = (RelativeLayout) findViewById(R.id.takePhotoRl);
        submitFoodLl = (LinearLayout) findViewById(R.id.submitFoodLl);

        menuChildAdapter = new MenuChildAdapter(this, foodRecordBeanList);
        homeLv.setAdapter(menuChildAdapter);
        // 首页右侧列表点击事件
        menuChildAdapter.setListener(bean -> DialogUtil.showFoodCountDialogV2(AddFoodListNewActivity.this,
                getString(R.string.basic_cancel), getString(R.string.basic_confirm),
                bundle -> {
                    // The dialog hands back the edited food under the key foodRecordBean. Anything
                    // absent or of another type is ignored.
                    if (bundle.getSerializable("foodRecordBean") != null) {
                        if (bundle.getSerializable("foodRecordBean") instanceof FoodRecordBean) {
                            FoodRecordBean foodRecordBean = (FoodRecordBean) bundle.getSerializable("foodRecordBean");
                            boolean isExist = checkRepeatFood(foodRecordBean);
                            if (!isExist) {
                                addfoodsList.add(foodRecordBean);
                            }
                            updateFoods();
                        }
                    }
                }, bean, 1, false));
        foodAddAdapter = new FoodAddAdapter(this, addfoodsList);
        foodsLv.setAdapter(foodAddAdapter);
        foodAddAdapter.setListener(bean -> {
            addfoodsList.remove(bean);
            updateFoods();
        });
    }

    /**
     * Finds a basket entry with the same id and replaces it in place with the new bean, keeping
     * its position, then returns true. For example, with a basket of [id 5, id 7], adding a new id
     * 7 bean replaces index 1, so the count stays 2 but the new amount and calorie are used. With
     * no match, nothing changes and the caller appends.
     */
    private boolean checkRepeatFood(FoodRecordBean addBean) {
        boolean isExistKey = false;
        for (int i = 0; i < addfoodsList.size(); i++) {
            FoodRecordBean recordBean = addfoodsList.get(i);
            if (addBean.getId() == recordBean.getId()) {
                addfoodsList.remove(i);
                addfoodsList.add(i, addBean);
                isExistKey = true;
                break;
            }
        }
        return isExistKey;
    }

    /**
     * Refreshes the count badge and list, then totals the basket calories. Blank calorie strings
     * are skipped, so "120", "" and "80" give 200千卡.
     */
    private void updateFoods() {
        foodsTv.setText(addfoodsList.size() + "");
        foodAddAdapter.notifyDataSetChanged();
        int totalCalorie = 0;
        for (FoodRecordBean food : addfoodsList) {
            if (!TextUtils.isEmpty(food.getCalorie())) {
                totalCalorie += (StringUtil.StrTrimInt(food.getCalorie()));
            }
        }
        totalCalorieTv.setText(totalCalorie + "千卡");
    }

    /**
     * Because initView runs first, foodAddAdapter is already set and the else branch appends
     * selected to the basket. The count and total are taken from selected, which matches the
     * basket only while the basket held nothing before.
     */
    private void updateSelectedFoods() {
        if (foodAddAdapter == null) {
            foodAddAdapter = new FoodAddAdapter(this, selected);
            foodsLv.setAdapter(foodAddAdapter);
        } else {
            addfoodsList.addAll(selected);
            foodAddAdapter.notifyDataSetChanged();
        }
        foodsTv.setText(selected.size() + "");
        foodAddAdapter.notifyDataSetChanged();
        int totalCalorie = 0;
        for (FoodRecordBean food : selected) {
            if (!TextUtils.isEmpty(food.getCalorie()))
                totalCalorie += (StringUtil.StrTrimInt(food.getCalorie()));
        }
        totalCalorieTv.setText(totalCalorie + "千卡");
    }

    /**
     * Entry point for AddPhotoFoodActivity. It appends without the duplicate check, so each photo
     * upload adds its own row.
     */
    public void updateFoods(FoodRecordBean addBean) {
        addfoodsList.add(addBean);
        foodsTv.setText(addfoodsList.size() + "");
        foodAddAdapter.notifyDataSetChanged();
        int totalCalorie = 0;
        for (FoodRecordBean food : addfoodsList) {
            if (!TextUtils.isEmpty(food.getCalorie()))
                totalCalorie += (StringUtil.StrTrimInt(food.getCalorie()));
        }
        totalCalorieTv.setText(totalCalorie + "千卡");
    }

    @Override
    public void initData() {
        // Starts with the current time for the picker. The bundle's time, if present, is parsed
        // again below and replaces it.
        parseRecorTime(DateUtils.getCurrentTime1());
        timeTv.setText(StringUtil.formatnum(currentHour, "00") + ":" + StringUtil.formatnum(currentMinute, "00"));

        Bundle b = getIntent().getBundleExtra("data");
        if (b != null) {
            // 1早餐  2早加餐 3午餐 4午加餐 5晚餐 6晚加餐
            mealType = b.getInt("type");

            currTime = b.getString("time");
            parseRecorTime(currTime);// 历史时间解析

            // Passed unchanged into the submit request.
            calorieRecommend = StringUtil.StrTrimInt(b.getString("calorieRecommend"));
            // Prior records are read only from getBreakfastData. When that is null, the basket
            // starts empty.
            FoodSelectedBean foodSelectedBean = (FoodSelectedBean) b.getSerializable("foods");
            if (foodSelectedBean != null) {
                if (foodSelectedBean.getBreakfastData() != null) {
                    selectedFront = foodSelectedBean.getBreakfastData();
                    for (FoodRecoredReBean bean : selectedFront) {
                        FoodRecordBean foodRecordBean = new FoodRecordBean();
                        // Entries with a foodId become catalogue foods with both id and foodId
                        // set. Entries without one are flagged as photo entries, which changes how
                        // requestAddFoodList serialises them.
                        if (!TextUtils.isEmpty(bean.getFoodId())) {
                            foodRecordBean.setId(StringUtil.StrTrimInt(bean.getFoodId()));
                            foodRecordBean.setFoodId(StringUtil.StrTrimInt(bean.getFoodId()));
                        } else {
                            foodRecordBean.setPhoto(true);
                        }
                        foodRecordBean.setThumb(bean.getFoodThumb());

                        if (!TextUtils.isEmpty(bean.getFoodCategory()))
                            foodRecordBean.setCategory(StringUtil.StrTrimInt(bean.getFoodCategory()));
                        if (!TextUtils.isEmpty(bean.getAmount()))
                            foodRecordBean.setAmount(bean.getAmount());
                        if (!TextUtils.isEmpty(bean.getCalorie()))
                            foodRecordBean.setCalorie(bean.getCalorie());
                        if (!TextUtils.isEmpty(bean.getFoodName()))
                            foodRecordBean.setName(bean.getFoodName());
                        selected.add(foodRecordBean);
                    }
                    updateSelectedFoods();
                }
            }
        }

        // A mealType outside 1 to 6, including 0 when no bundle was passed, leaves the title
        // unset.
        switch (mealType) {
            case 1:
                setTitle(currTime + " 添加早餐");
                break;
            case 2:
                setTitle(currTime + " 添加早加餐");
                break;
            case 3:
                setTitle(currTime + " 添加午餐");
                break;
            case 4:
                setTitle(currTime + " 添加午加餐");
                break;
            case 5:
                setTitle(currTime + " 添加晚餐");
                break;
            case 6:
                setTitle(currTime + " 添加晚加餐");
                break;
        }

        foodLogic = new FoodLogic();
        // Both requests are asynchronous: categories return through onSuccessCallBack and foods
        // through onEventMainThread. The first page of foods is asked for by refreshView itself
        // (onScrollBottomRefresh) when its empty list is first laid out; asking here too loaded
        // page 1 twice and listed every food twice.
        requestFoodType();
    }

    /**
     * 请求右侧食物列表
     */
    private void requestFoodList(int category, String keyword) {
        // Requests the page held in page. The act id 101101 is the event code onEventMainThread
        // matches, and owner tags the response.
        FoodRequestBean foodRequestBean = new FoodRequestBean();
        foodRequestBean.setCategoryId(category);
        foodRequestBean.setKeyword(keyword);
        foodRequestBean.setPage(page);
        foodRequestBean.setActId(101101);
        foodLogic.getFoodList(foodRequestBean, owner);
    }

    /**
     * An empty basket just closes the screen without sending anything.
     */
    private void requestAddFoodList() {
        if (addfoodsList.size() == 0) {
            finish();
            return;
        }
        showLoadingDialog();
        FoodRecoredRequestBean bean = new FoodRecoredRequestBean();
        bean.setActId(15030301);
        bean.setMealType(mealType);
        // The record time combines the date string currTime, a space and the HH:mm shown in
        // timeTv.
        bean.setDate(currTime + " " + timeTv.getText().toString());

        bean.setOwner(owner);
        bean.setCalorieRecommend(calorieRecommend);
        List<AddRecored> addlist = new ArrayList<>();
        for (FoodRecordBean recoredBean : addfoodsList) {
            AddRecored addRecored = new AddRecored();
            // Photo entries send name, thumbnail and calorie only when given. Catalogue entries
            // also send id and amount, with amount and calorie converted to int by StrTrimInt.
            if (recoredBean.isPhoto()) {
                addRecored.setFoodName(recoredBean.getName());
                addRecored.setFoodThumb(recoredBean.getThumb());
                if (!TextUtils.isEmpty(recoredBean.getCalorie()))
                    addRecored.setCalorie(StringUtil.StrTrimInt(recoredBean.getCalorie()));
            } else {
                addRecored.setFoodId(recoredBean.getId());
                addRecored.setAmount(StringUtil.StrTrimInt(recoredBean.getAmount()));
                addRecored.setCalorie(StringUtil.StrTrimInt(recoredBean.getCalorie()));
                addRecored.setFoodName(recoredBean.getName());
                addRecored.setFoodThumb(recoredBean.getThumb());
            }
            addlist.add(addRecored);
        }
        bean.setFoodList(addlist);
        // The reply comes back as event code 15030301 and closes the screen in onEventMainThread.
        foodLogic.AddFoodRecored(bean);
    }

    @Override
    public void setListener() {
        // The guard avoids registering twice. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnScrollBottomListener(this);

        //click listener
        foodsSelectedRl.setOnClickListener(v -> {
            if (detailFoodsRl.getVisibility() == View.GONE)
                detailFoodsRl.setVisibility(View.VISIBLE);
            else
                detailFoodsRl.setVisibility(View.GONE);
        });
        submitFoodLl.setOnClickListener(v -> requestAddFoodList());
        // The icon and the text both empty the basket and reset the count and total to zero.
        clearIv.setOnClickListener(v -> {
            addfoodsList.clear();
            updateFoods();
        });
        clearTv.setOnClickListener(v -> {
            addfoodsList.clear();
            updateFoods();
        });
        detailFoodsRl.setOnClickListener(v -> detailFoodsRl.setVisibility(View.GONE));
        searchLl.setOnClickListener(v -> startActivity(new Intent(AddFoodListNewActivity.this, SearchAddFoodActivity.class)));
        takePhotoRl.setOnClickListener(v -> showCamera());
        timeTv.setOnClickListener(view -> showDateTimePicker(currentHour, currentMinute));
        title_center_txt.setOnClickListener(view -> showDateTimePicker(currentHour, currentMinute));
    }

    private void showCamera() {
        // Allows one picture, from the gallery or the camera. The result returns to
        // onActivityResult under REQUEST_CODE_CHOOSE.
        BoxingConfig multiImageWithMultiSelectModeConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                .needCamera(R.drawable.icon_common_camera_white_100_86).needGif();// 是否需要拍照
        multiImageWithMultiSelectModeConfig.withMaxCount(1);
        Boxing.of(multiImageWithMultiSelectModeConfig).withIntent(this, BoxingActivity.class).start(this, REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onEventMainThread(HttpEvent<BaseV5Response> event) {
        super.onEventMainThread(event);
        // Food-list page. For example, tapping a category sets page to 1, and a 20-item reply
        // clears the list, adds 20 items and moves page to 2. The next scroll to the bottom then
        // asks for page 2, and an empty reply stops auto-refresh and shows the server message.
        if (event.getCode() == 101101 && event.getOnwer() == owner) {
            refreshView.setVisibility(View.VISIBLE);
            if (page == 1) {
                foodRecordBeanList.clear();
            }
            // The header and footer spinners are closed before the data is handled so neither
            // stays stuck.
            if (refreshView.isHead()) {
                refreshView.onHeaderRefreshComplete();
            }
            if (refreshView.isFoot()) {
                refreshView.onFooterRefreshComplete();
            }

            List<FoodRecordBean> mList = (List<FoodRecordBean>) event.getData().getData();
            if (mList == null) {
                mList = new ArrayList<>();
            }
            // An empty reply hides the list view, including a category that has no foods at all.
            if (mList.size() == 0) {
                refreshView.setVisibility(View.GONE);
            }
            foodRecordBeanList.addAll(mList);
            if (mList == null || mList.isEmpty()) {
                refreshView.setCanAutoRefresh(false);
                refreshView.setDoneRefresh(event.getData().getMsg());
                if (page > 1) {
                    foodRecordBeanList.addAll(mList);
                }
                menuChildAdapter.notifyDataSetChanged();
            } else {
                // page moves forward only after a non-empty page, so a failed or empty request
                // repeats the same page.
                page++;
                refreshView.setCanRefresh();
            }
            menuChildAdapter.setData(foodRecordBeanList);

            // An empty list re-enables auto-refresh in head mode. A non-empty list turns it off so
            // paging happens only by footer or scroll-bottom.
            if (foodRecordBeanList == null || foodRecordBeanList.isEmpty()) {
                refreshView.setCanAutoRefresh(true);
                refreshView.setHead(true);
            } else {
                refreshView.setCanAutoRefresh(false);
                refreshView.setHead(false);
            }
        } else if (event.getCode() == 15030301 && event.getOnwer() == owner) {
            Toast toast = Toast.makeText(this, event.getData().getMsg(), Toast.LENGTH_LONG);
            toast.show();
            if(FoodActivity.self!=null){
                FoodActivity.self.refresh();
            }
            //刷新日历
            EventBus.getDefault().post(new BaseTimeGroupRecordBean());
            finish();
        }
    }


    @Override
    public void onTimeSelected() {
        timeTv.setText(StringUtil.formatnum(currentHour, "00") + ":" + StringUtil.formatnum(currentMinute, "00"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            try {
                BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                Intent intent = new Intent(AddFoodListNewActivity.this, AddPhotoFoodActivity.class);
                intent.putExtra("uri", imageUri.toString());
                startActivity(intent);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Only the first picked item's path is forwarded. AddPhotoFoodActivity reads it as a file
        // path and later reports back through self.updateFoods.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias == null || medias.size() <= 0) {
                return;
            }
            Intent intent = new Intent(AddFoodListNewActivity.this, AddPhotoFoodActivity.class);
            intent.putExtra("uri", medias.get(0).getPath());
            startActivity(intent);
        }
    }


    private void requestFoodType() {
        // 10000102 serves as both the request id and the tag that onSuccessCallBack matches at the
        // end of the request address.
        FoodTypeRequestBean r = new FoodTypeRequestBean(10000102, 3);
        RequestAPIUtil.requestAPIV4(this, r, GetFoodTypeListResponseBean.class, true, 10000102);
    }

    @Override
    protected void onDestroy() {
        // Clearing self stops AddPhotoFoodActivity from calling into a destroyed instance.
        self = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public <T> void onSuccessCallBack(T response, String requestAddress) {
        super.onSuccessCallBack(response, requestAddress);
        if (requestAddress.endsWith(String.valueOf(10000102))) {
            updateView((GetFoodTypeListResponseBean) response);
        }
    }

    /**
     * Replaces the category list. The click listener reads menuList when tapped, so it uses the
     * latest list.
     */
    void updateView(GetFoodTypeListResponseBean response) {
        menuList = response.getRecordList();
        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter(this, response.getRecordList());
            menuLv.setAdapter(menuAdapter);
        } else {
            menuList = response.getRecordList();
            menuAdapter.notifyDataSetChanged();
        }
        menuLv.setOnItemClickListener((parent, view, position, id) -> {
            menuAdapter.setSelectItem(position);
            menuAdapter.notifyDataSetInvalidated();
            titleTv.setText(menuList.get(position).getValue());
            showLoadingDialog();

            // Storing cid lets later refresh and paging calls stay on this category. Resetting
            // page makes the reply replace the list instead of appending to it.
            cid = menuList.get(position).getKey();
            page = 1;
            requestFoodList(menuList.get(position).getKey(), "");
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestFoodList(cid, "");
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down starts over from page 1 and turns auto-refresh back on if an earlier empty
        // page had turned it off.
        if (!refreshView.isCanAutoRefresh()) {
            refreshView.setCanAutoRefresh(true);
        }
        page = 1;
        requestFoodList(cid, "");
    }

    @Override
    public void onScrollBottomRefresh(int i) {
        requestFoodList(cid, "");
    }
}
