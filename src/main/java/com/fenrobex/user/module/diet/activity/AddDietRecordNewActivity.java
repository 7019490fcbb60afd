/*
 * Records one meal. initData picks a meal slot from the clock and groups the global food catalog
 * by type name, and each food picked in the selection dialog returns through onClickCallBack. That
 * callback adds or replaces an entry in resultList, changes the running kcal total and slides a
 * marker along a two-segment bar. Photos come from an album screen or the camera and are shrunk
 * and uploaded one at a time. The returned URLs fill the grid list urlList. Saving runs checkData
 * to build a DietBean, then posts it; each network reply is routed by the numeric tag its TAG ends
 * with.
 */
package com.fenrobex.user.module.diet.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.commonlib.util.PermissionUtils;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.ImageUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.component.photoalbum.DDPhotoAlbumActivity;
import com.fenrobex.user.module.diet.adapter.MyImageGridViewAdapter;
import com.fenrobex.user.module.diet.bean.DietBean;
import com.fenrobex.user.module.diet.bean.EnergyBean;
import com.fenrobex.user.module.diet.bean.FoodBean;
import com.fenrobex.user.module.diet.bean.FoodNutritionBean;
import com.fenrobex.user.module.diet.bean.FoodTypeBean;
import com.fenrobex.user.module.diet.bean.SportsTypeBean;
import com.fenrobex.user.module.diet.request.DoDietRecordRequestBean;
import com.fenrobex.user.module.diet.response.DoDietRecordResponseBean;
import com.fenrobex.user.module.pub.api.request.UploadRequestBean;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 添加饮食记录
public class AddDietRecordNewActivity extends BaseActivity implements OnClickCallBackListener, RadioGroup.OnCheckedChangeListener {

    /**
     * img_back is the bar whose width bounds the marker's travel, and img_loc is the marker that
     * calculateLength moves by changing its left margin.
     */
    private ImageView img_back, img_loc;
    /**
     * tv_bound's width is used as the length of the bar segment above BoundValue; tv_value shows
     * the rounded running kcal total.
     */
    private TextView tv_bound, tv_value;
    private ImageView ima_add_diet;
    private RadioGroup rg_diet_type;
    private LinearLayout linear_show_fooddetails; // 饮食信息
    private EditText edit_mark;// 备注
    private MyGridView gridview_add_ima;// 新增图片
    private ImageView ima_addimage_button;// 初始添加图片
    private static final int REQUEST_CODE = 101;
    /**
     * Maps a food type name to the array of catalog entries of that type; built in initData,
     * handed to the food dialog, and looked up by FoodBean type name in showResult.
     */
    private Map<String, FoodNutritionBean[]> nameArray;
    /**
     * 食物类型id与类型的对应MAP
     */
    private SparseArray<FoodTypeBean> typeMap;

    //是否处于编辑状态
    private boolean isUpdate;

    /**
     * 添加饮食下边界
     **********************************/
    private int BoundValue = 2000;

    /**
     * The total before the latest change, saved by calculateEnergy so calculateLength can tell
     * whether the total stayed at or above UpValue across a change.
     */
    private float currentEnergy;

    /**
     * 添加饮食上边界
     **********************************/
    private int UpValue = 5000;


    /**
     * Read first in initView because initData sizes the add-image button from it.
     */
    private int screenWidth;

    /**
     * 是否可移动
     */
    private boolean canMove = true;

    /**
     * Rebuilt on every checkData call and sent as-is by managerDietRecord, so the request must
     * only follow a checkData that returned true.
     */
    private DietBean dietBean;

    /**
     *底部实际数据展示
     */
    private ArrayList<FoodBean> resultList = new ArrayList<FoodBean>();// 选择之后的数据
    /**
     * The adapter receives handler, so deletions in the grid come back through handleMessage.
     */
    private MyImageGridViewAdapter adapter;// 图片展示适配器
    /**
     * Holds only the bitmap of the most recent upload; requestUploadPhoto recycles the previous
     * one before replacing it.
     */
    private Bitmap bitmap = null;

    /**
     * 餐次
     */
    private int key_time = 1;
    /**
     * Count of entries in urlList after the last successful upload, placeholder excluded;
     * handleMessage lowers it on each delete, and 4 - size is the number of photos the album may
     * still return.
     */
    private int size;
    /**
     * Maximum number of photos passed to the album screen as "max", set by itemClick just before
     * the permission check.
     */
    private int mykey;
    /**
     * Uploaded image URLs in display order, plus the literal "ima_add" kept last as the add tile
     * whenever fewer than four entries exist; checkData joins the real URLs for saving.
     */
    private List<String> urlList = new ArrayList<String>();
    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            // msg.what is the grid position to delete; tapping the delete on the "ima_add" tile
            // itself changes nothing.
            int position = msg.what;
            String url = urlList.get(position);
            if (!"ima_add".equals(url)) {
                urlList.remove(position);
                size--;
                // After a removal the placeholder is moved to the end whenever fewer than four
                // entries remain. Example: four URLs and no placeholder, delete one, giving three
                // URLs with size 3, then "ima_add" is appended for four entries.
                if (urlList.size() < 4) {
                    if (urlList.contains("ima_add")) {
                        urlList.remove("ima_add");
                    }
                    urlList.add("ima_add");
                }

                if (urlList.size() == 0) {
                    gridview_add_ima.setVisibility(View.GONE);
                    ima_addimage_button.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which uses the radio group and the add button.
        // setListener runs last, so the check made in initData happens before onCheckedChanged is
        // attached; that is why initData also sets key_time directly.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_diet_recordactivity);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        // The right-hand title text is the save action; onClick handles it under btn_right.
        setTitleLeft();
        setTitle(getString(R.string.diet_record_diet), getResources().getColor(R.color.color_diet_title));
        setTitleRight(getString(R.string.basic_save));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initView() {
        screenWidth = AppUtil.getScreenWidth(this);
        tv_bound = (TextView) findViewById(R.id.tv_bound);
        tv_value = (TextView) findViewById(R.id.tv_value);
        img_loc = (ImageView) findViewById(R.id.img_loc);
        img_back = (ImageView) findViewById(R.id.img_back);
        // The total starts at 0 kcal, matching _energy's initial value.
        tv_value.setText(PublicUtil.formatTextView(AddDietRecordNewActivity.this, "0", "kcal",
                R.style.textview_style_yellow_big2, R.style.textview_style_yellow_small, 4));
        rg_diet_type = (RadioGroup) findViewById(R.id.diet_rg_diet_type);
        // Each meal radio button gets a pressed and a normal drawable.
        ResLoader.setChosedBgDrawable(findViewById(R.id.diet_rb_breakfast), this, R.drawable.ima_breakfast_press, R.drawable.ima_breakfast, 0);
        ResLoader.setChosedBgDrawable(findViewById(R.id.diet_rb_lunch), this, R.drawable.ima_lunch_press, R.drawable.ima_lunch, 0);
        ResLoader.setChosedBgDrawable(findViewById(R.id.diet_rb_dinner), this, R.drawable.ima_dinner_press, R.drawable.ima_dinner, 0);
        ResLoader.setChosedBgDrawable(findViewById(R.id.diet_rb_extrameal), this, R.drawable.ima_addfood_press, R.drawable.ima_addfood, 0);
        linear_show_fooddetails = (LinearLayout) findViewById(R.id.linear_show_fooddetails);
        ima_add_diet = (ImageView) findViewById(R.id.ima_add_diet);
        edit_mark = (EditText) findViewById(R.id.edit_mark);
        gridview_add_ima = (MyGridView) findViewById(R.id.gridview_add_ima);
        ima_addimage_button = (ImageView) findViewById(R.id.ima_addimage_button);
        ResLoader.setBackgroundDrawable(ima_addimage_button, this, R.drawable.ima_addimage_button, R.drawable.ima_addimage_button_press, 0);


        // Later changes to urlList are followed by notifyDataSetChanged so the grid redraws from
        // the list.
        adapter = new MyImageGridViewAdapter(this, handler, 1);
        gridview_add_ima.setAdapter(adapter);
        adapter.setData(urlList);


    }

    @Override
    public void initData() {
        // Makes the add-image button a square a fifth of the screen wide, e.g. 216 by 216 px on a
        // 1080 px screen.
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) ima_addimage_button.getLayoutParams();
        ll.height = screenWidth / 5;
        ll.width = screenWidth / 5;
        ima_addimage_button.setLayoutParams(ll);
        // 获取餐次
        int hour = TimeUtil.getInstance().getCurrentHour();
        // Hours 4–10 give breakfast (1) and 11–15 give lunch (2); every other hour, including 0–3,
        // gives dinner (3). The extra meal (4) is only chosen by the user.
        if (hour >= 4 && hour < 11) {
            key_time = 1;
            rg_diet_type.check(R.id.diet_rb_breakfast);
        } else if (hour >= 11 && hour < 16) {
            key_time = 2;
            rg_diet_type.check(R.id.diet_rb_lunch);
        } else {
            key_time = 3;
            rg_diet_type.check(R.id.diet_rb_dinner);
        }
        /**
         * 食物详情
         */
        List<FoodNutritionBean> foodNutritionList = GlobeConfig.getFoodNutritionList();
        /**
         * 食物类型
         */
        List<FoodTypeBean> foodTypeBeanList = GlobeConfig.getFoodTypeList();
        // A missing or empty food list or type list marks the catalog unusable: the food dialog is
        // then refused, and checkData drops its food checks and requires a remark or photo
        // instead.
        if (foodNutritionList == null || foodNutritionList.size() == 0 || foodTypeBeanList == null || foodTypeBeanList.size() == 0) {
            isDataError = true;
        }

        if (!isDataError) {
            nameArray = new HashMap<String, FoodNutritionBean[]>();
            SparseArray<List<FoodNutritionBean>> dataArray = new SparseArray<List<FoodNutritionBean>>();
            typeMap = new SparseArray<FoodTypeBean>();
            // typeMap is filled first so that foods whose type id has no type entry are dropped in
            // the next loop.
            for (FoodTypeBean type : foodTypeBeanList) {
                typeMap.put(type.getFoodTypeId(), type);
            }
            // 取数据
            for (FoodNutritionBean foodNutritionBean : foodNutritionList) {
                FoodTypeBean tempType = typeMap.get(foodNutritionBean.getFoodType());
                if (tempType != null) {
                    // The list is fetched with a fresh default and put back, so a type seen for
                    // the first time gets its new list stored.
                    List<FoodNutritionBean> temp = dataArray.get(foodNutritionBean.getFoodType(), new ArrayList<FoodNutritionBean>());
                    temp.add(foodNutritionBean);
                    dataArray.put(foodNutritionBean.getFoodType(), temp);
                }
            }
            // 整理数据
            for (int i = 0; i < dataArray.size(); i++) {
                // Keys are type ids, but the result is keyed by type name, so two types sharing a
                // name leave only the later one's foods in nameArray.
                int key = dataArray.keyAt(i);
                List<FoodNutritionBean> nameList = dataArray.get(key);
                if (nameList != null && nameList.size() > 0) {
                    FoodNutritionBean[] nameInfo = new FoodNutritionBean[nameList.size()];
                    nameList.toArray(nameInfo);
                    FoodTypeBean tempType = typeMap.get(key);
                    if (tempType != null)
                        nameArray.put(tempType.getFoodTypeName(), nameInfo);
                }
            }
        }

    }

    @Override
    public void setListener() {
        // The grid's item click only reacts to the "ima_add" tile and offers the remaining slots.
        // Example: with one uploaded photo, size is 1 and the album may return up to 3.
        rg_diet_type.setOnCheckedChangeListener(this);
        ima_add_diet.setOnClickListener(this);
        ima_addimage_button.setOnClickListener(this);
        gridview_add_ima.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String url = urlList.get(position);
                if ("ima_add".equals(url)) {
                    itemClick(4 - size);

                }
            }
        });

    }

    /**
     * Logs the analytics event, stores the allowed photo count in mykey, then goes through the
     * camera permission check before the source chooser opens.
     */
    private void itemClick(int num) {
        ThirdPartyUtil.addEvent(AddDietRecordNewActivity.this, "tang200004", "点击添加食物照片按钮");
        mykey = num;
        requestPermission();
    }

    @Override
    public void onClick(View view) {
        // The bar widths are cached on the first food tap because the views are laid out by then;
        // calculateLength re-reads them if any is still zero.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ima_add_diet:
                ThirdPartyUtil.addEvent(AddDietRecordNewActivity.this, "tang200003", "点击添加食物按钮");
                back_length = img_back.getWidth();
                loc_length = img_loc.getWidth();
                bound_length = tv_bound.getWidth();

                if (!isDataError) {
                    DialogUtil.foodSelectDialogFlowLayout(this, typeMap, nameArray, getResources().getColor(R.color.color_diet_title), this);
                } else {
                    ToastUtil.showToast("数据异常，暂时无法添加");
                }
                break;
            case R.id.btn_right:
                // The first save for a patient shows an explanation dialog; only confirming saves
                // and stores the flag under a key built from the prefix and patient id. Cancelling
                // does neither, so the dialog appears again next time.
                String hasPoint = SharedUtil.getString("DIET_MINUS_POINTS" + GlobeConfig.getPatientId(), null);
                if (TextUtils.isEmpty(hasPoint)) {
                    DialogUtil.confirmDialog(AddDietRecordNewActivity.this, getString(R.string.diet_home_explain),
                            getString(R.string.basic_confirm), getString(R.string.basic_cancel),
                            new DialogUtil.ConfirmDialog() {

                                @Override
                                public void onOKClick(Bundle data) {
                                    setData();
                                    SharedUtil.setString("DIET_MINUS_POINTS" + GlobeConfig.getPatientId(), "DIET_MINUS_POINTS");

                                }

                                @Override
                                public void onCancleClick() {
                                }
                            }).show();
                } else {
                    setData();
                }

                break;

            case R.id.ima_addimage_button:
                // The standalone button is shown only while the grid has no images, so all four
                // slots are offered.
                itemClick(4);
                break;

        }

    }

    /**
     * Saves only when checkData accepts the input, which also fills dietBean for
     * managerDietRecord.
     */
    private void setData() {
        if (checkData()) {
            ThirdPartyUtil.addEvent(AddDietRecordNewActivity.this, "tang200005", "点击保存食物记录按钮");

            managerDietRecord();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the album and 1 the camera. Each album path is loaded, resized with a
        // limit of 500 and uploaded separately; a failure on one image shows a toast, and the loop
        // goes on with the rest.
        List<String> allUrl = new ArrayList<String>();
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 0) {
                if (null != data) {

                    List<String> urls = data.getStringArrayListExtra("list");
                    if (null != urls && urls.size() != 0) {
                        for (int i = 0; i < urls.size(); i++) {
                            String url = urls.get(i);
                            try {
                                Bitmap bitmap = ImageUtil.loadBitmapFromFile(url);
                                bitmap = ImageUtil.resizeImage(bitmap, 500);
                                requestUploadPhoto(true, bitmap);
                            } catch (Exception e) {
                                ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
                            }

                        }
                        allUrl.addAll(urls);
                    }
                }
            } else if (requestCode == 1) {
                // Reads back the temp file that selectHeadImage passed to the camera as
                // EXTRA_OUTPUT under the same "DIETRECORD" key.
                String filePath0 = PublicUtil.getTakePhotoTempFilename("DIETRECORD");
                File file0 = new File(filePath0);
                if (file0.exists()) {
                    try {
                        Bitmap bitmap = ImageUtil.loadBitmapFromFile(file0.getAbsolutePath());
                        bitmap = ImageUtil.resizeImage(bitmap, 500);
                        requestUploadPhoto(true, bitmap);
                    } catch (Exception e) {
                        ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
                }

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The reply arrives in onSuccessCallBack under tag 10106; the show flag is passed through to
     * RequestAPIUtil.
     */
    private void requestUploadPhoto(boolean show, Bitmap bitmap) {
        if (null != this.bitmap) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        this.bitmap = bitmap;
        UploadRequestBean uploadRequestBean = new UploadRequestBean(PublicUtil.getUpload(this.bitmap, 6),
                GlobeConfig.getPatientId());
        RequestAPIUtil.requestAPI(AddDietRecordNewActivity.this, uploadRequestBean, UploadResponseBean.class, show,
                10106);
    }

    /**
     * 饮食增加
     */
    private void managerDietRecord() {

        // Posts the DietBean assembled by checkData; the reply is routed by tag 20405.
        DoDietRecordRequestBean requestBean = new DoDietRecordRequestBean(dietBean);
        RequestAPIUtil.requestAPI(AddDietRecordNewActivity.this, requestBean, DoDietRecordResponseBean.class, true,
                20405);
    }

    @Override
    public <T> void onSuccessCallBack(T t, String TAG) {
        // Replies are routed by the number the TAG ends with: 10106 for an image upload, 20405 for
        // a saved record.
        super.onSuccessCallBack(t, TAG);
        if (TAG.endsWith(String.valueOf(10106))) { // 上传图片
            // The camera temp file is deleted after every successful upload reply, album uploads
            // included.
            FileUtil.deleteFile(PublicUtil.getTakePhotoTempFilename("DIETRECORD"));
            UploadResponseBean uploadResponseBean = (UploadResponseBean) t;
            String filUrl = uploadResponseBean.getFileUrl();
            // The placeholder is taken out first so the new URL lands after the real ones; a URL
            // arriving when four already exist is dropped.
            if (!StringUtil.isBlank(filUrl)) {
                if (urlList.contains("ima_add")) {
                    urlList.remove("ima_add");
                }
                if (urlList.size() < 4) {
                    urlList.add(filUrl);
                }
                size = urlList.size();
                ima_addimage_button.setVisibility(View.GONE);
                gridview_add_ima.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showToast(getString(R.string.reterror_network_error));
            }

            // The placeholder returns only when there is at least one and fewer than four images.
            // Example: two URLs give size 2 and three entries with "ima_add"; four URLs leave the
            // grid full without it.
            if (size < 4) {
                if (size != 0) {
                    urlList.add("ima_add");
                }
            }

            adapter.notifyDataSetChanged();

        } else if (TAG.endsWith(String.valueOf(20405))) { // 饮食记录保存
            DoDietRecordResponseBean responseBean = (DoDietRecordResponseBean) t;
            // The points toast is shown only when both values parse to non-zero integers.
            int point = StringUtil.StrTrimInt(responseBean.getPoint());// 获取积分
            int rultPoint = StringUtil.StrTrimInt(responseBean.getRultPoint());
            if (point != 0 && rultPoint != 0) {
                ToastUtil.showToast(getString(R.string.diet_home_toastsave1) + rultPoint + getString(R.string.diet_home_toastsave2) + point);
            }
            // A non-empty sports list sets result code 100 and opens the balance screen with the
            // diet id and both point values; otherwise nothing further happens here.
            ArrayList<SportsTypeBean> list = (ArrayList<SportsTypeBean>) responseBean.getSportsTypeBeanList();
            if (null != list && !list.isEmpty()) {
                setResult(100);
                DietSportBalanceActivity.startActivityForResult(this, list, responseBean.getDietId(), responseBean.getPoint(),
                        responseBean.getRultPoint(), -1, true);
            }
        }
    }

    @Override
    public void onFailureCallBack(String TAG, String errMsg) {
        super.onFailureCallBack(TAG, errMsg);
        if (errMsg.endsWith(String.valueOf(10106))) { // 上传图片
        } else if (errMsg.endsWith(String.valueOf(20405))) { // 饮食记录保存
        }

    }

    /**
     * Inflates one food row showing name, amount with unit and kcal; the type image is sized at
     * 140/1080 of the screen width, e.g. 140 px on a 1080 px screen.
     */
    private View addDietRecordView(FoodBean bean) {
        View view = LayoutInflater.from(AddDietRecordNewActivity.this).inflate(R.layout.layout_diet_add, null);
        final ImageView diet_defaule = (ImageView) view.findViewById(R.id.ima_diet_defaule);
        final ImageView ima_deit_delete = (ImageView) view.findViewById(R.id.ima_deit_delete);
        final TextView text_diet_name = (TextView) view.findViewById(R.id.text_diet_name);
        final TextView text_diet_kacl = (TextView) view.findViewById(R.id.text_diet_kacl);
        final TextView text_diet_kg = (TextView) view.findViewById(R.id.text_diet_kg);
        text_diet_name.setText(bean.getName());
        text_diet_kg.setText(bean.getCount()+bean.getUnit());
        text_diet_kacl.setText(bean.getFoodPower()+"kcal");

        ImageLoaderUtil.display(bean.getTypeImg(), diet_defaule, R.drawable.default_diet, ScreenUtil.screenWidth * 140 / 1080,
                ScreenUtil.screenWidth * 140 / 1080);

        ima_deit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除已添加的食物
                EnergyBean bean1 = energyList.get(bean.getId());
                // Feeding back the negated accumulated values of this food brings its energyList
                // entry to zero and lowers the total, before the row and the bean are removed.
                calculateEnergy(bean.getId(), 0 - bean1.getEnergy(), 0 - bean1.getProtein(), 0 - bean1.getFat());
                linear_show_fooddetails.removeView(view);
                resultList.remove(bean);
                if (linear_show_fooddetails.getChildCount() == 0) {
                    linear_show_fooddetails.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /**
     * Saves the previous total in currentEnergy, adds the signed delta, shows the total rounded by
     * StrTrimInt, and accumulates energy, protein and fat per food id in energyList. A new entry
     * stores absolute values. Example: 150 g of a food listed as 200 kcal per 100 g gives a delta
     * of 300, moving the total from 0 to 300.
     */
    private void calculateEnergy(Integer id, float enelrgy, float pro, float fat) {
        currentEnergy = _energy;
        _energy = _energy + enelrgy;
        tv_value.setText(PublicUtil.formatTextView(AddDietRecordNewActivity.this, "" + StringUtil.StrTrimInt(Float.valueOf(_energy)), "kcal",
                R.style.textview_style_yellow_big2, R.style.textview_style_yellow_small, 4));


        EnergyBean energyBean = new EnergyBean();
        energyBean.setFbid(id);
        energyBean.setEnergy(Math.abs(enelrgy));
        energyBean.setProtein(Math.abs(pro));
        energyBean.setFat(Math.abs(fat));

        if (energyList.get(id) != null) {
            EnergyBean energyBean2 = energyList.get(id);
            energyBean2.setEnergy(energyBean2.getEnergy() + enelrgy);
            energyBean2.setProtein(energyBean2.getProtein() + pro);
            energyBean2.setFat(energyBean2.getFat() + fat);
            energyList.put(id, energyBean2);
        } else {
            energyList.append(id, energyBean);

        }

        if (_energy >= UpValue || _energy <= 0) {

        } else {
            canMove = true;
        }
        calculateLength();
    }

    /**
     * Cached widths of img_back, img_loc and tv_bound; a zero means not measured yet.
     */
    private int back_length;
    private int loc_length;
    private int bound_length;
    /**
     * Per-food accumulated nutrients keyed by food id, used when a row is deleted to know how much
     * to subtract.
     */
    private SparseArray<EnergyBean> energyList = new SparseArray<EnergyBean>();

    /**
     * leftMargin is the marker's current offset; moveLength is the step from it to the new target,
     * computed in calculateLength.
     */
    private int leftMargin = 0;

    private int moveLength = 0;

    /**
     * Places the marker on a bar with two segments: the first spans back_length − bound_length px
     * for 0..BoundValue kcal, the second spans bound_length px for BoundValue..UpValue.
     */
    private void calculateLength() {
        if (back_length == 0 || loc_length == 0 || bound_length == 0) {
            back_length = img_back.getWidth();
            loc_length = img_loc.getWidth();
            bound_length = tv_bound.getWidth();

        }

        int length = back_length - bound_length;
        // 移动的位置
        if (_energy <= BoundValue) {

            // Example with back 600, bound 200, loc 40: length is 400 and loc_length/2 is 20 in
            // integer division. 1000 kcal targets ceil(1000/2000 × 380) = 190. 3500 kcal targets
            // 400 + ceil(1500/3000 × 180) = 490.
            moveLength = (int) Math.ceil(_energy / (float) BoundValue * ((float) length - loc_length / 2)) - leftMargin;
        } else {
            moveLength = (length)
                    + (int) Math.ceil((_energy - (float) BoundValue) / (float) (UpValue - BoundValue)
                    * ((float) bound_length - loc_length / 2)) - leftMargin;
        }
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) img_loc.getLayoutParams();
        // Keeps the marker inside the bar: the target never goes past back_length − loc_length,
        // e.g. 560 in the example above.
        if ((moveLength + leftMargin) >= back_length - loc_length) {
            moveLength = back_length - loc_length - leftMargin;
        }

        // canMove is set true unless both the old and new totals are at or above UpValue; in that
        // case it keeps its previous value.
        if ((_energy >= UpValue) && (currentEnergy >= UpValue)) {
        } else {
            canMove = true;
        }

        if (canMove) {
            // The step is added to leftMargin, so leftMargin ends at the computed target before
            // the new margin is applied.
            leftMargin += moveLength;
            ll.setMargins(leftMargin, 0, 0, 0);
            img_loc.requestLayout();
            Paint p = new Paint();
            float value_length = p.measureText("0000000000kcal");
            value_length = (float) tv_value.getWidth();
        }

    }

    /**
     * 验证存在
     *
     * @param who
     * @param list
     * @return
     */
    private int isContains(FoodBean who, List<FoodBean> list) {
        // Returns the index of the last element matching by id or by name, or -1 when who is null
        // or the list is empty; an id match skips the name test for that element.
        int index = -1;
        if (who == null) return index;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (who.getId() != null && who.getId().equals(list.get(i).getId())) {
                    index = i;
                    continue;
                }
                if (who.getName() != null && who.getName().equals(list.get(i).getName()))
                    index = i;
            }
        }
        return index;
    }

    /**
     * 验证数据
     *
     * @param who
     * @param other
     * @return
     */
    public static boolean domainEquals(Object who, Object other) {

        // Compares two objects by the names of the fields declared on who's own class, ignoring
        // superclass fields. Each value is read through getClassValue and compared by its string
        // form, with null counted as "". Classes with different declared field counts are unequal.
        if (who == null || other == null) {
            return false;
        }

        Field[] whoFields = who.getClass().getDeclaredFields();
        Field[] otherFields = other.getClass().getDeclaredFields();
        if (whoFields.length != otherFields.length) return false;
        boolean flag = true;
        for (Field f : whoFields) {
            String name = f.getName();
            String a = getClassValue(who, name) == null ? "" : getClassValue(who, name).toString();
            String b = getClassValue(other, name) == null ? "" : getClassValue(other, name).toString();
            if (!a.equals(b)) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * @param obj 类
     * @param str 成员变量名称
     * @return 成员变量
     */
    public static Object getClassValue(Object obj, String str) {
        // Invokes every public method whose name starts with "get" until one matches, skipping
        // methods that throw, e.g. those needing arguments. The match ignores case and accepts the
        // whole name or the name without "get". A requested "SID" also matches getId. Getters
        // returning null are skipped, so a null field yields null.
        if (obj == null) {
            return null;
        }
        Object result = null;
        try {
            Method[] meths = obj.getClass().getMethods();
            for (Method m : meths) {
                if (m.getName().startsWith("get")) {
                    Object o = null;
                    try {
                        o = m.invoke(obj);// 根据某属性的get方法 得到该对象需要的具体类型的对象
                    } catch (Exception e) {
                        continue;
                    }
                    if (o != null) {
                        if (m.getName().toUpperCase().equals(str.toUpperCase())
                                || m.getName().substring(3).toUpperCase().equals(str.toUpperCase())
                                || (str.toUpperCase().equals("SID") && (m.getName().toUpperCase().equals("ID") || m.getName().substring(3).toUpperCase().equals("ID")))) {
                            result = o;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Running kcal total of the selected foods as a float; checkData refuses to save while it is
     * exactly zero with a usable catalog.
     */
    private float _energy;

    @Override
    public void onClickCallBack(Bundle bundles) {
        // Receives a pick from the food dialog: "data" holds the catalog entry and "unit" an
        // amount whose last character is dropped before parsing. Example: "150g" gives 150. A
        // value that is not numeric once trimmed makes Integer.valueOf throw
        // NumberFormatException. The row's kcal is count / weight × energy, e.g. 150 / 100 × 200 =
        // 300.
        FoodNutritionBean nb = (FoodNutritionBean) bundles.getSerializable("data");
        String unit = bundles.getString("unit");
        Integer count = Integer.valueOf(unit.substring(0, unit.length() - 1));
        boolean hasContains = false;
        FoodBean bean = new FoodBean();
        bean.setId(nb.getId());
        bean.setCount(count);
        bean.setName(nb.getFoodName());
        bean.setUnit("g");
        bean.setType(nb.getFoodType());
        bean.setTypeName(nb.getFoodTypeName());
        bean.setTypeImg(typeMap.get(nb.getFoodType()).getFoodTypeImg());
        Integer weight = nb.getFoodWeight(); // 重量
        Integer energy = nb.getFoodEnergy() == null ? 0 : nb.getFoodEnergy(); // 热量
        bean.setFoodPower(StringUtil.StrTrimInt((float) count / weight * energy));
        int index = isContains(bean, resultList);
        if (index == -1) {
            hasContains = false;
            resultList.add(bean);
        } else {
            // A food already in the list with different data is replaced, and count is reduced by
            // the old amount so only the difference reaches the totals. Example: 100 g then 150 g
            // adds 50 g worth. An identical pick changes nothing.
            if (!domainEquals(bean, resultList.get(index))) {
                hasContains = false;
                Integer old_count = resultList.get(index).getCount();
                count -= old_count;
                resultList.set(index, bean);
            } else {
                hasContains = true;
            }
        }

        if (!hasContains) {
            Integer weight2 = nb.getFoodWeight(); // 重量
            // Nutrients scale by grams over the catalog reference weight; a negative count from a
            // reduced amount lowers the totals. bean still holds the full new amount, which is
            // what the often-eaten entry records as "name,type,countg".
            float point = (float) count / weight2;
            float energy2 = point * (nb.getFoodEnergy() == null ? 0 : nb.getFoodEnergy());
            float pro = point * (nb.getFoodProtein() == null ? 0 : nb.getFoodProtein());
            float fat = point * (nb.getFoodFat() == null ? 0 : nb.getFoodFat());
            calculateEnergy(nb.getId(), energy2, pro, fat);
            Collections.sort(resultList);// 排序
            showResult();
            // 计入常食类型
            MyDBUtil.getInstance().addOftenEat(bean.getName() + "," + bean.getType() + "," + bean.getCount() + "g");
        }
    }

    /**
     * Rebuilds every row from resultList; when isUpdate is true, each food's energyList entry is
     * first recomputed from the catalog by type name.
     */
    private void showResult() {
        linear_show_fooddetails.removeAllViews();
        for (int i = 0; i < resultList.size(); i++) {
            if (isUpdate) {
                FoodBean bean = resultList.get(i);
                EnergyBean energyBean = new EnergyBean();
                calculteEnergyByName(nameArray.get(bean.getTypeName()), bean, energyBean);
            }
            linear_show_fooddetails.addView(addDietRecordView(resultList.get(i)));
        }
        if (linear_show_fooddetails.getVisibility() != View.VISIBLE)
            linear_show_fooddetails.setVisibility(View.VISIBLE);
    }

    /**
     * 更新时重计热量
     **/
    private void calculteEnergyByName(FoodNutritionBean[] nbs, FoodBean bean, EnergyBean energyBean) {
        // Uses the first catalog entry of the type whose name equals the food's name, scales it by
        // count over reference weight, and stores it under the food id. SparseArray.append
        // replaces an existing entry for the same key.
        if (nbs == null || nbs.length == 0) return;
        int indexBean = -1;
        for (int i = 0; i < nbs.length; i++) {
            if (nbs[i].getFoodName().equals(bean.getName())) {
                indexBean = i;
                break;
            }
        }
        if (indexBean >= 0 && indexBean < nbs.length) {
            FoodNutritionBean bean2 = nbs[indexBean];
            Integer weight = bean2.getFoodWeight(); // 重量
            float point = (float) bean.getCount() / weight;
            float energy2 = point * (bean2.getFoodEnergy() == null ? 0 : bean2.getFoodEnergy());
            float pro = point * (bean2.getFoodProtein() == null ? 0 : bean2.getFoodProtein());
            float fat = point * (bean2.getFoodFat() == null ? 0 : bean2.getFoodFat());
            energyBean.setEnergy(energy2);
            energyBean.setProtein(pro);
            energyBean.setFat(fat);
            energyBean.setFbid(bean.getId());
            energyList.append(energyBean.getFbid(), energyBean);
        }

    }

    /**
     * Set in initData when the catalog or type list is missing or empty; it changes which checks
     * checkData applies.
     */
    private boolean isDataError;

    /**
     * With a usable catalog, the save needs a non-zero total (otherwise a toast) and at least one
     * food. With an unusable catalog those checks are skipped but a remark or photo is required.
     * Example for photos: [a, b, "ima_add"] becomes "a|b". The placeholder is removed from the
     * shared urlList itself, and stays removed even when the remark check then rejects the save.
     */
    private boolean checkData() {
        dietBean = new DietBean();
        if (!isDataError) {
            if (_energy == 0) {
                ToastUtil.showToast(getString(R.string.diet_add_nofood_tips));
                return false;
            } else if (resultList == null || resultList.size() <= 0) {
                return false;
            }

        }
        dietBean.setFoodBeanList(resultList);
        dietBean.setHeat(StringUtil.StrTrimInt(_energy));
        dietBean.setSugar(0);
        dietBean.setId(0);
        dietBean.setType(key_time);
        if (key_time == 1)
            dietBean.setName("早餐");
        else if (key_time == 2)
            dietBean.setName("午餐");
        else if (key_time == 3)
            dietBean.setName("晚餐");
        else if (key_time == 4)
            dietBean.setName("加餐");

        String file = "";
        if (urlList.contains("ima_add")) {
            urlList.remove("ima_add");
        }
        if (urlList != null && urlList.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < urlList.size(); i++) {
                buffer.append(urlList.get(i));
                buffer.append("|");
            }
            file = buffer.toString();
            buffer.setLength(0);
        }
        if (file != null && file.endsWith("|")) {
            file = file.substring(0, file.length() - 1);
        }
        dietBean.setFile(file);
        if (isDataError && TextUtils.isEmpty(edit_mark.getText().toString().trim())
                && TextUtils.isEmpty(file)) {
            ToastUtil.showToast(getString(R.string.diet_add_nothing_tips));
            return false;
        } else {
            dietBean.setRemark(edit_mark.getText().toString().trim());
        }
        // The record time is the current time, formatted with the time_format_19 pattern.
        dietBean.setTime(TimeUtil.getInstance().getStandardDate(getString(R.string.time_format_19)));
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Maps the checked button to key_time: breakfast 1, lunch 2, dinner 3, extra meal 4; other
        // ids leave it unchanged.
        MyUtil.showLog(AddDietRecordNewActivity.class.getSimpleName(), "onCheckedChanged checkId " + checkId);
        switch (checkId) {
            case R.id.diet_rb_breakfast:
                key_time = 1;
                break;
            case R.id.diet_rb_lunch:
                key_time = 2;
                break;
            case R.id.diet_rb_dinner:
                key_time = 3;
                break;
            case R.id.diet_rb_extrameal:
                key_time = 4;
                break;

            default:
                break;
        }

    }

    private final int REQUEST_CODE_CAMERA = 1;
    private final String PERMISSION_CAMERA = Manifest.permission.CAMERA;

    /**
     * Position 0 opens the album, which may return up to mykey photos, under request code 0. Any
     * other position opens the camera under request code 1, writing to the temp file. Any old file
     * is deleted first, so the existence check in onActivityResult only sees the new shot.
     */
    void selectHeadImage() {
        DialogUtil.createListDialog(AddDietRecordNewActivity.this, new String[]{getString(R.string.basic_pic_gallery),
                        getString(R.string.basic_pic_camera),}, new DialogUtil.ListDialogCallback() {

            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("max", mykey);
                    skipForResult(DDPhotoAlbumActivity.class, bundle, 0);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    String filePath = PublicUtil.getTakePhotoTempFilename("DIETRECORD");
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, 1);
                }

            }
        }).show();
    }

    /**
     * The camera permission is checked before either photo source is offered. The onHasPermission
     * callback opens the chooser; when the system prompt is shown instead, the answer arrives in
     * onRequestPermissionsResult.
     */
    void requestPermission() {
        PermissionUtils.checkAndRequestPermission(this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA,
                new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        selectHeadImage();

                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the camera request code is handled: a grant opens the chooser, and a denial shows a
        // toast asking for camera permission.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                selectHeadImage();
            } else {
                ToastUtil.showToast("请获取相机权限");
            }
        }
    }
}
