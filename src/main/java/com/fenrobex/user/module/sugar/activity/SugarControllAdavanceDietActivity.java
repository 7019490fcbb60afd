/*
 * Edits a sugar-control plan's daily food list and drinking habits on one RecyclerView screen,
 * then saves them in a single request. generateListItems builds the fixed rows: subtitles, an
 * add-food button, the drinking-frequency row and four drink-amount rows. showDiet then inserts
 * one food row plus a divider per incoming diet entry, starting at position 2, and fills in the
 * frequency and amounts. mDietList mirrors the food rows, so food i sits at adapter position 2 +
 * 2i, and every later row index is computed from its size; list and adapter must therefore change
 * together. Saving runs checkInfo, which reads typed amounts from on-screen holders and writes
 * everything into mInputDietBean; submitDiet then posts it, and success broadcasts on EventBus and
 * closes the screen.
 */
package com.fenrobex.user.module.sugar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.interfaces.RecyclerViewItemClickListener;
import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.IllnessBean;
import com.fenrobex.user.common.bean.NormalRecyclerViewItem;
import com.fenrobex.user.common.bean.SingleButtonBean;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;
import com.fenrobex.user.module.login.api.bean.CodeDataBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.adapter.SugarControllDietAdapter;
import com.fenrobex.user.module.sugar.adapter.viewholder.SugarControllDietDrinkAmountHolder;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputDietBean;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputDietDetailBean;
import com.fenrobex.user.module.sugar.api.bean.SugarControllItemBean;
import com.fenrobex.user.module.sugar.api.bean.SugarControllSubtitleBean;
import com.fenrobex.user.module.sugar.api.request.DoSchemeDietRequest;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改饮食、饮酒频率及饮酒量, 列表由 RecyclerView 实现
 */
public class SugarControllAdavanceDietActivity extends BaseActivity
        implements RecyclerViewItemClickListener, OnClickCallBackListener, CustomAdapt {

    /**
     * 最终提交的饮食参数
     */
    private SchemeInputDietBean mInputDietBean;
    /**
     * 饮酒频率
     */
    private int mDrinkFrequence = -1;
    /**
     * These values become the ids of the drink-amount rows only. The rows are laid out in the
     * order red, white, yellow, beer, and showDiet and checkInfo find them by position, not by
     * these ids.
     */
    private static final int Drinks_Bear = 1;     //啤酒
    private static final int Drinks_Yellow = 2;   //黄酒
    private static final int Drinks_White = 3;    //白酒
    private static final int Drinks_Red = 4;      //红酒

    /**
     * Kept so getDrinksAmount can look up the holder bound to a given position when saving.
     */
    private RecyclerView rv;

    /**
     * Holds every row of the screen; the position arithmetic in this class depends on the row
     * order built by generateListItems.
     */
    private SugarControllDietAdapter mAdapter;

    /**
     * Options for the frequency dialog, built from cached dictionary data. It stays null when that
     * data is missing, and clicking the frequency row then only shows an error toast.
     */
    private List<IllnessBean> mDrinksFrequenceList;

    /**
     * Working copy of the food entries in display order. It is null until showDiet copies a
     * non-empty list or the first food comes back from the picker, and it is the list that gets
     * submitted.
     */
    private List<SchemeInputDietDetailBean> mDietList;
    /**
     * Set together with mDrinkFrequence. checkInfo treats any name containing "无" as no drinking
     * and skips reading the amounts.
     */
    private String mDrinkFrequenceName;

    /**
     * 添加饮食项目 之前的 项目个数, 列表中就是从第三项开始为饮食(间隔为两项, 第三项为饮食,第四项分割线) 最后的为饮酒频率
     */
    private int mCountBeforeDrinkFrequence = 6;

    /**
     * The call order matters. initData loads the frequency options, and initView creates the
     * adapter and fixed rows; only after both can showDiet insert food rows at position 2 and
     * update rows at computed indexes.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sugarcontroll_diet);
        initTitle();
        initData();
        initView();
        setListener();
        showDiet();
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
        setTitle(getString(R.string.sugar_plan_current_diet));
        setTitleLeft();
        setTitleRight(getString(R.string.basic_save));
    }

    @Override
    public void initView() {
        rv = (RecyclerView) findViewById(R.id.commmon_recyclerview);

        rv.setLayoutManager(new LinearLayoutManager(this));
        // Amounts are read from holders that are laid out at save time, so a drink row that is not
        // laid out then counts as 0.
        rv.setItemViewCacheSize(3);
        rv.setHasFixedSize(true);

        mAdapter = new SugarControllDietAdapter(this);
        mAdapter.setItemClickListener(this);
        rv.setAdapter(mAdapter);

        // The fixed rows must exist before showDiet inserts food rows in front of the add button.
        generateListItems();
    }

    @Override
    public void initData() {
        // The caller passes the diet bean as the parcelable "data" inside a Bundle extra also
        // named "data". Any other parcelable type is ignored, and the screen then starts empty.
        Bundle bundle = getIntent().getBundleExtra("data");
        Parcelable the = bundle.getParcelable("data");
        if (the != null && the instanceof SchemeInputDietBean) {
            mInputDietBean = (SchemeInputDietBean) the;
        }

        MyUtil.showLog("SugarControllAdavanceDietActivity.initData",
                "bundle = " + bundle + ";" + "mInputDietBean=" + mInputDietBean);
        CodeDataBean mCodeData = LoginDataUtil.getInstance().getDictCodeData();
        if (!CheckUtil.isNull(mCodeData)) {//饮酒频率
            mDrinksFrequenceList = LoginDataUtil.getInstance()
                    .dicMapToIllnessList(mCodeData.getPubSchemeDrinkFrequency(), 6);
        }
    }

    /**
     * When a bean was passed in, each diet entry becomes a food row plus a short divider at
     * positions 2,3, then 4,5 and so on; with two foods the add button moves from position 2 to 6.
     * The drink amounts are restored only when the stored frequency id matches a dictionary
     * option.
     */
    protected void showDiet() {
        if (this.mInputDietBean != null) {
            List<SchemeInputDietDetailBean> dietList =
                    this.mInputDietBean.getSchemeInputDietDetail();
            if (!CheckUtil.isEmpty(dietList)) {
                mDietList = new ArrayList<>();
                mDietList.addAll(dietList);
                NormalRecyclerViewItem dividerShort =
                        ViewUtil.generateDividerThinShort();

                SchemeInputDietDetailBean dietDetail;
                int idx = 2;
                for (int i = 0; i < dietList.size(); i++) {
                    dietDetail = dietList.get(i);
                    // The amount is shown with a gram suffix; for example, 150 becomes "150g".
                    // View type 177 makes the row removable through onItemClick.
                    this.mAdapter.addItems(
                            this.generateDietItem(dietDetail.getFoodId(), dietDetail.getFoodName(),
                                    dietDetail.getFoodAmount() + "g", 177, 177), idx);
                    // The same divider object is inserted after every food row.
                    this.mAdapter.addItems(dividerShort, idx + 1);
                    idx += 2;
                }
            }
            // The id is kept even when it matches no option. In that case mDrinkFrequenceName
            // stays null, and checkInfo asks the user to choose a frequency.
            this.mDrinkFrequence = this.mInputDietBean.getDrinkFrequency();
            int matchedIdx = LoginDataUtil.getInstance()
                    .getMatchedItemById(this.mDrinkFrequence, mDrinksFrequenceList);
            if (matchedIdx >= 0) {
                // With two foods, the frequency row is at 6 + 2*2 = 10, and red, white, yellow and
                // beer follow at 12, 14, 16 and 18, each followed by a divider.
                int idx = this.mCountBeforeDrinkFrequence
                        + (this.mDietList == null ? 0 : this.mDietList.size()) * 2;
                NormalRecyclerViewItem dateItem =
                        this.mAdapter.getItem(idx);
                SugarControllItemBean itemBean = (SugarControllItemBean) dateItem.getT();
                itemBean.setContent(this.mDrinksFrequenceList.get(matchedIdx).getName());
                this.mDrinkFrequenceName = this.mDrinksFrequenceList.get(matchedIdx).getName();
                this.mAdapter.updateItem(dateItem, idx);
                idx += 2;
                // Liquor goes into the second drink row (white), matching the order in
                // generateListItems and checkInfo.
                this.updateDrinkAmount(idx, this.mInputDietBean.getRed());
                this.updateDrinkAmount(idx += 2, this.mInputDietBean.getLiquor());
                this.updateDrinkAmount(idx += 2, this.mInputDietBean.getYellow());
                this.updateDrinkAmount(idx += 2, this.mInputDietBean.getBeer());
            }
        }
    }
    /**
     * Writes the amount as plain number text into the row's bean and refreshes that row. idx must
     * point to a row whose payload is a SugarControllItemBean, or the cast throws.
     */
    protected void updateDrinkAmount(int idx, int amount){
        NormalRecyclerViewItem item = this.mAdapter.getItem(idx);
        SugarControllItemBean itemBean = (SugarControllItemBean) item.getT();
        itemBean.setContent(String.valueOf(amount));
        this.mAdapter.updateItem(item, idx);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_right:
                // checkInfo fills mInputDietBean, so it must succeed before submitDiet sends that
                // bean.
                if (this.checkInfo()) {
                    submitDiet();
                }
                break;
        }
    }


    /**
     * 校验参数, 饮食必填, 饮酒频率必选
     */
    private boolean checkInfo() {
        // A null or empty food list is rejected before anything is written.
        if (CheckUtil.isEmpty(mDietList)) {
            ToastUtil.showToast("请选择饮食");
            return false;
        }

        // -1 is the initial "not chosen" value. The name is needed as well, because it decides
        // whether the amounts are read.
        if (this.mDrinkFrequence == -1 || CheckUtil.isEmpty(mDrinkFrequenceName)) {
            ToastUtil.showToast("请选择饮酒频率");
            return false;
        }

        int beerAmount = 0;
        int redAmount = 0;
        int yellowAmount = 0;
        int liquorAmount = 0;
        // For a "no drinking" name, all four amounts stay 0 and are saved as 0. Otherwise, with
        // one food, startIdx = 6 + 2 + 2 = 10 (the red row), followed by white at 12, yellow at 14
        // and beer at 16.
        if (!this.mDrinkFrequenceName.contains("无")) {
            int startIdx = this.mCountBeforeDrinkFrequence + this.mDietList.size() * 2 +
                    2; //跳过饮酒频率及其分割线
            redAmount = this.getDrinksAmount(startIdx);
            liquorAmount = this.getDrinksAmount(startIdx += 2);
            yellowAmount = this.getDrinksAmount(startIdx += 2);
            beerAmount = this.getDrinksAmount(startIdx += 2);
            // A drinking frequency with no amount entered is rejected. Rows that are not laid out
            // count as 0 here too.
            if (beerAmount + redAmount + yellowAmount + liquorAmount == 0) {
                ToastUtil.showToast("您输入的饮酒数据有误");
                return false;
            }
        }
        // When the screen opened without a bean, a fresh one is created so saving still works.
        if (this.mInputDietBean == null) {
            this.mInputDietBean = new SchemeInputDietBean();
        }

        this.mInputDietBean.setSchemeInputDietDetail(this.mDietList);
        this.mInputDietBean.setDrinkFrequency(this.mDrinkFrequence);
        this.mInputDietBean.setDrinkFrequencyName(this.mDrinkFrequenceName);
        this.mInputDietBean.setBeer(beerAmount);
        this.mInputDietBean.setRed(redAmount);
        this.mInputDietBean.setLiquor(liquorAmount);
        this.mInputDietBean.setYellow(yellowAmount);

        return true;
    }

    //读取对应位置输入的饮酒量, 视图不存在时为 0
    private int getDrinksAmount(int position) {
        // findViewHolderForAdapterPosition returns the attached holder bound to this list
        // position, or null when that row isn't laid out.
        RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(position);
        MyUtil.showLog("SugarControllAdavanceDietActivity.checkInfo", " position=" + position + ";" + "childAt=" + viewHolder);

        // Only drink-amount holders are read; any other holder at that position yields 0.
        if (viewHolder instanceof SugarControllDietDrinkAmountHolder) {
            SugarControllDietDrinkAmountHolder holder =
                    (SugarControllDietDrinkAmountHolder) viewHolder;
            String content = holder.getInputContent();
            MyUtil.showLog("SugarControllAdavanceDietActivity.checkInfo", " content=" + content);
            return StringUtil.StrTrimInt(content);
        }
        return 0;
    }


    private void submitDiet() {
        DoSchemeDietRequest r = new DoSchemeDietRequest(this.mInputDietBean);
        // 101802 tags this request, and onSuccessCallBack recognises its reply by that suffix on
        // the action.
        RequestAPIUtil.requestAPIV4(this, r,
                BaseRespone.class,
                true, Integer.valueOf(101802));
    }

    /**
     * 生成页面固定的列表项
     */
    private void generateListItems() {
        // Builds sixteen rows. Positions 0-3 are a subtitle, divider, add button and wide divider.
        // Positions 4-7 are the drink subtitle, divider, frequency row and short divider.
        // Positions 8-15 are red, white, yellow and beer, each followed by a short divider. Six
        // rows precede the frequency row, matching mCountBeforeDrinkFrequence.
        List<NormalRecyclerViewItem> mData = new ArrayList<>();

        // Each divider object is reused for every row of its kind.
        NormalRecyclerViewItem divider = ViewUtil.generateDividerThin();
        NormalRecyclerViewItem shortDivider = ViewUtil.generateDividerThinShort();
        NormalRecyclerViewItem diverWide = ViewUtil.generateDividerWide();

        mData.add(generateSubTitleItem(2,
                getString(R.string.sugar_plan_diet_one_day), R.drawable.free_consultation_all_line));
        mData.add(divider);
        mData.add(generateSingleButton());

        mData.add(diverWide);

        mData.add(generateSubTitleItem(184,
                getResources().getString(R.string.sugar_plan_drink), R.drawable.free_consultation_all_line));
        mData.add(divider);
        mData.add(generateDrinksFrequence());
        mData.add(shortDivider);
        // Drink rows use 176 as both the bean item type and the view type, and start with null
        // content until showDiet or user input fills them.
        mData.add(generateDietItem(Drinks_Red, getResources().getString(R.string.text_sugarplan_drinks_red), null,
                176, 176));
        mData.add(shortDivider);
        mData.add(generateDietItem(Drinks_White, getResources().getString(R.string.text_sugarplan_drinks_white), null,
                176, 176));
        mData.add(shortDivider);
        mData.add(generateDietItem(Drinks_Yellow, getResources().getString(R.string.text_sugarplan_drinks_ywllow), null,
                176, 176));
        mData.add(shortDivider);
        mData.add(generateDietItem(Drinks_Bear, getResources().getString(R.string.text_sugarplan_drinks_bear), null,
                176, 176));
        mData.add(shortDivider);

        mAdapter.addItems(mData);
    }

    /**
     * sugarItemType is stored on the bean, while itemType is the adapter view type. Food rows pass
     * 177 for both, which is also the click event onItemClick treats as removal.
     */
    protected NormalRecyclerViewItem generateDietItem(int id, String name, String content,
                                                      int sugarItemType, int itemType) {
        SugarControllItemBean itemBean2 = new SugarControllItemBean();
        itemBean2.setId(id);
        itemBean2.setTitle(name);
        itemBean2.setContent(content);
        itemBean2.setItemType(sugarItemType);

        return new NormalRecyclerViewItem<>(itemType, itemBean2);
    }

    private NormalRecyclerViewItem generateDrinksFrequence() {
        SugarControllItemBean bean = new SugarControllItemBean();
        // 8 serves as the row's id, its bean type and its view type; the type 8 branches in
        // onItemClick and onClickCallBack both refer to this row.
        int sugarItemType = 8;
        bean.setId(sugarItemType);
        bean.setTitle(getString(R.string.text_sugarplan_drinks_frequence));
        bean.setItemType(sugarItemType);
        return new NormalRecyclerViewItem<>(sugarItemType, bean);
    }


    private NormalRecyclerViewItem generateSingleButton() {
        SingleButtonBean singleButton = new SingleButtonBean();
        singleButton.setContent(getString(R.string.text_sugarcontroll_adddiet));
        // 192 is both the button type and the view type. It is also the click event that opens the
        // food list and the request code checked in onActivityResult.
        singleButton.setType(192);
        singleButton.setMargins(new int[]{0, 14, 0, 14});
        singleButton.setWidth(84);
        singleButton.setHeight(26);

        return new NormalRecyclerViewItem<>(192, singleButton);
    }

    /**
     * The type becomes the subtitle row's view type; this screen uses 2 and 184.
     */
    private NormalRecyclerViewItem generateSubTitleItem(int type, String subTitle, int drawableLeft) {
        int id = type;
        SugarControllSubtitleBean subTitleBean = new SugarControllSubtitleBean();
        subTitleBean.setSubTitle(subTitle);
        subTitleBean.setLeftDrawableRes(drawableLeft);

        return new NormalRecyclerViewItem<>(id, subTitleBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtil.showLog("SugarControllAdavanceDietActivity.onActivityResult",
                "[requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
        // Only results from the food list opened with request code 192 are handled; the chosen
        // food arrives as the Serializable "data".
        if (resultCode == Activity.RESULT_OK && requestCode == 192) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    EmsFoodBean emsFoodBean = (EmsFoodBean) bundle.getSerializable("data");
                    MyUtil.showLog("SugarControllAdavanceDietActivity.onActivityResult",
                            "[requestCode, resultCode, data food=" + emsFoodBean);

                    if (mDietList == null) {
                        mDietList = new ArrayList<>();
                    }
                    /**
                     * 0 ~ 不处理
                     * 1 ~ 添加
                     * 2 ~ 基于原来的重量更新
                     */
                    int type = 1;
                    SchemeInputDietDetailBean detailBean;
                    int idx = -1;
                    if (!CheckUtil.isEmpty(mDietList)) { //列表有内容时查找相同的食物
                        for (int i = 0; i < mDietList.size(); i++) {
                            detailBean = mDietList.get(i);
                            if (detailBean.getFoodId() == emsFoodBean.getId()) { //食物相同, 比对重量是否相同
                                if (detailBean.getFoodAmount() != (int) emsFoodBean.getFoodWeight()) {
                                    idx = i;
                                    type = 2;
                                    break;
                                } else {
                                    type = 0;
                                }
                            }
                        }
                    }

                    if (type == 1) { //添加食物
                        detailBean =
                                new SchemeInputDietDetailBean().buildFromEmsFoodBean(emsFoodBean);
                        mDietList.add(detailBean);
                        MyUtil.showLog("SugarControllAdavanceDietActivity.onActivityResult",
                                "[requestCode, resultCode, data detailBean=" + detailBean);

                        NormalRecyclerViewItem viewItem = generateDietItem(detailBean.getFoodId(),
                                detailBean.getFoodName(), detailBean.getFoodAmount() + "g",
                                177, 177);

                        MyUtil.showLog("SugarControllAdavanceDietActivity.onActivityResult",
                                "[requestCode, resultCode, data viewItem=" + viewItem);
                        // After the add, the list holds n entries and the new row goes at 2 +
                        // (n-1)*2. For example, a third food lands at 6 with its divider at 7,
                        // pushing the add button down.
                        idx = 2 + (mDietList.size() - 1) * 2;
                        this.mAdapter.addItems(viewItem, idx); //饮食项目追加到已添加饮食的最后
                        NormalRecyclerViewItem shortDivider =
                                ViewUtil.generateDividerThinShort();
                        this.mAdapter.addItems(shortDivider, ++idx);
                    } else if (type == 2) {
                        if (idx >= 0 && idx < mDietList.size()) {
                            detailBean = mDietList.get(idx);
                            detailBean.setFoodAmount((int) emsFoodBean.getFoodWeight());

                            SugarControllItemBean itemBean = null;
                            // Entry i's row is at 2 + 2i; for example, entry 1 is at row 4. Only
                            // the row's displayed text changes.
                            idx = 2 + idx * 2;
                            NormalRecyclerViewItem t =
                                    this.mAdapter.getItem(idx);
                            MyUtil.showLog(
                                    "com.fenrobex.user.module.sugar.activity.SugarControllAdavanceDietActivity.onActivityResult.[requestCode, resultCode, data]" + " idx = " + (idx - 2) / 2 + " ; idx*2+2= " + idx);
                            itemBean = (SugarControllItemBean) t.getT();
                            itemBean.setContent(detailBean.getFoodAmount() + "g");
                            this.mAdapter.updateItem(t, idx);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onItemClick(View v, Object o, int position, int eventType) {
        switch (eventType) {
            // The dialog gets this activity as its callback and 8 as its type; onClickCallBack's
            // type 8 branch applies the choice.
            case 8: //饮酒频率
                if (CheckUtil.isEmpty(mDrinksFrequenceList)) {
                    ToastUtil.showToast(getString(R.string.basic_data_error_tryagain));
                } else {
                    DialogUtil.showSingleChoiceDialog(this, mDrinksFrequenceList, this,
                            8, null, true);
                }
                break;
            case 192: //添加饮食
                MyUtil.showLog("SugarControllAdavanceDietActivity.onItemClick",
                        "[view, o, position=" + position + ", eventType=" + eventType + " add diet ");
                // Request code 192 is the one onActivityResult checks for.
                skipForResult(CommonFoodListActivity.class, 192);
                break;
            case 177: //从添加的饮食移除
                MyUtil.showLog("SugarControllAdavanceDietActivity.onItemClick",
                        "[view, o = " + o + ", position = " + position + ", eventType]");
                //移除饮食项及其后的分割线
                this.mAdapter.removeItem(position);
                this.mAdapter.removeItem(position);
                if (!CheckUtil.isEmpty(this.mDietList)) {
                    SugarControllItemBean itemBean = (SugarControllItemBean) o;
                    //饮食项在列表中从第三项开始, 每项后跟一条分割线
                    int dietIdx = (position - 2) / 2;
                    if (position >= 2 && dietIdx < this.mDietList.size()) {
                        this.mDietList.remove(dietIdx);
                    } else {
                        int idx = -1;
                        for (int i = 0; i < this.mDietList.size(); i++) {
                            if (this.mDietList.get(i).getFoodId() == itemBean.getId()) {
                                idx = i;
                                break;
                            }
                        }
                        if (idx >= 0 && idx < this.mDietList.size()) {
                            this.mDietList.remove(idx);
                        }
                    }
                }
                MyUtil.showLog(
                        "com.fenrobex.user.module.sugar.activity.SugarControllAdavanceDietActivity.onItemClick" + ".[view, o, position = " + position + ", eventType] " + "移除已添加的饮食栏 此时页面视图个数: " + mAdapter.getItemCount() + " ; 饮食栏项目数 = " + this.mDietList.size());
                break;
            default:
                MyUtil.showLog("SugarControllAdavanceDietActivity.onItemClick",
                        "[view, o, position, eventType=" + eventType + ";inHex=" + Integer.toHexString(
                                eventType) + ";" + "unknow eventTye");
                break;
        }
    }


    @Override
    public void onItemLongClick(View v, Object o, int position, int eventType) {

    }

    @Override
    public void onClickCallBack(Bundle data) {
        // Reads the chosen option's id, type and name from the bundle passed back to this
        // callback.
        int id = data.getInt("id");
        int type = data.getInt("type");
        String name = data.getString("name");

        MyUtil.showLog("SugarControllAdavanceDietActivity.onClickCallBack", "[data=" + data);
        switch (type) {
            case 8: { //饮酒频率
                // Choosing the current option again leaves the row and fields unchanged.
                if (this.mDrinkFrequence == id) {
                    break;
                }
                NormalRecyclerViewItem t;
                SugarControllItemBean itemBean;
                this.mDrinkFrequence = id;
                this.mDrinkFrequenceName = name;

                // Same row index as in showDiet: 6 + 2 * food count.
                int idx = this.mCountBeforeDrinkFrequence
                        + (this.mDietList == null ? 0 : this.mDietList.size()) * 2;
                MyUtil.showLog(
                        "com.fenrobex.user.module.sugar.activity.SugarControllAdavanceDietActivity.onClickCallBack.[data] mCountBeforeDrinkFrequence = ");

                t = this.mAdapter.getItem(idx);
                itemBean = (SugarControllItemBean) t.getT();
                // The row shows the option name in both branches.
                if (name.contains("无")) {
                    itemBean.setContent(name);
                } else {
                    itemBean.setContent(name);
                }
                // The row's bean id is set to the chosen option's id.
                itemBean.setId(id);
                this.mAdapter.updateItem(t, idx);
            }
            break;
        }

    }

    @Override
    public <T> void onSuccessCallBack(T resultObj, String action) {
        super.onSuccessCallBack(resultObj, action);
        // Only the reply to the diet save request is handled here; every other action goes only to
        // the base class.
        if (action.endsWith(String.valueOf(101802))) {
            ToastUtil.showToast(getResources().getString(R.string.basic_save_success));
            // Posts the simple name of SugarPlanAdvanceActivity as a String event before closing.
            EventBus.getDefault().post(SugarPlanAdvanceActivity.class.getSimpleName());
            finish();
        }
    }

    /**
     * Failures are handled by the base class handler; nothing else happens here.
     */
    @Override
    public void onFailureCallBack(String data, String action) {
        super.onFailureCallBack(data, action);
        action.endsWith(String.valueOf(101802));
    }

    /**
     * With isBaseOnWidth returning false, AndroidAutoSize scales this screen against a design
     * height of 640 dp.
     */
    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
