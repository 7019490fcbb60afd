/*
 * Runs a screen that records one medication intake: it starts a new record or loads an existing
 * one, lets the user pick a drug and enter doses, then saves or deletes the record. parseIntent
 * decides between new and edit mode, parseEvent applies a drug picked elsewhere, and
 * onSuccessCallBack routes each server reply by the request code at the end of its tag. Custom
 * dose rows are inflated once per row index and cached in five parallel SparseArrays, which
 * doRecords later reads back and merges with the fixed morning, lunch, dinner and sleep doses
 * supplied by the view. After a save or a delete, a BaseTimeGroupRecordBean is posted on EventBus
 * and the record list opens.
 */
package com.fenrobex.user.module.medicine.presenter;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.DeleteOptionWithDateTimePickerPresenter;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.medicine.activity.MedicalRecordListActivityV5;
import com.fenrobex.user.module.medicine.api.MedicineApi;
import com.fenrobex.user.module.medicine.api.bean.MedicalDoseBean;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBeanV5;
import com.fenrobex.user.module.medicine.api.request.DoMedicalRequest;
import com.fenrobex.user.module.medicine.api.request.RecordRequest;
import com.fenrobex.user.module.medicine.view.IMedicineView;
import com.fenrobex.user.module.pub.activity.RecommendRemarkActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class MedicinePresenter extends DeleteOptionWithDateTimePickerPresenter<IMedicineView> {

	/**
	 * Upper limit on custom dose rows; addCustom stops adding at this count and hides the add
	 * button, and each cache array is created with this capacity.
	 */
	public static final int MAXCUSTOMVIEWCOUNT=5;
	/**
	 * The five arrays below are parallel caches keyed by the same row index, so each key holds the
	 * root, time-frame field, amount field, stage group and unit label of one custom row.
	 */
	private SparseArray<ConstraintLayout> mCustomRootArray;
	private SparseArray<EditText> mCustomEtTimeFrameArray;
	private SparseArray<EditText> mCustomEtAmountArray;
	private SparseArray<RadioGroup> mCustomRgArray;
	private SparseArray<TextView> mCustomTvUnitArray;


	//默认口服药
	private int mCurrentMedicineUseMode =MedicineUseCategory.CATEGORY_ORAL.useMode;

	/**
	 * Read by the view to know the current use mode, which initially comes from the field's
	 * default and later comes from parseEvent or a loaded record.
	 */
	public int getmCurrentMedicineUseMode() {
		return mCurrentMedicineUseMode;
	}

	/**
	 * 匹配0到999 且最多保留两位小数的数字
	 */
	public static final float MINDOSE=0.01f;
	/**
	 * Upper bound that checkMedicineDose and the watcher use for range checks, paired with MINDOSE
	 * (0.01), so "0" is rejected even though PATTERN accepts it.
	 */
	public static final int MAXDOSE=999;
	/**
	 * Each alternative covers a band of integer parts, and every band allows an optional dot with
	 * up to two decimals. For example, "12.5" matches the second band, "5." matches the first
	 * because zero decimals are allowed, and "12.345" fails.
	 */
	public static final String PATTERN = "(^[0-9]([.]\\d{0,2})?$)|(^[1-8]\\d{1,2}([.]\\d{0,2})?$)|(^9[0-9]([.]\\d{0,2})?$)|(^9[0-9][0-8]([.]\\d{0,2})?$)|(^999?$)";

	public boolean isValid(String str){
		return Pattern.compile(PATTERN).matcher(str).matches();
	}

	/**
	 * One shared watcher instance is attached to every custom amount field, so it keeps no state
	 * of its own.
	 */
	public TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The trimmed text is validated; an empty field is left alone, so the user can clear
			// it.
			String bgList = s.toString().trim();
			if (CheckUtil.isEmpty(bgList)) {
				return;
			}
			// 输入不合法时删除最后一个字符
			if (!isValid(bgList)) {
				float f =StringUtil.StrTrimFloat(bgList);
				if(f<MINDOSE||f>MAXDOSE) ToastUtil.showToast("请输入范围值0-999");
				s.delete(bgList.length()-1, bgList.length());
			}
		}
	};


	//服药时间段定义
	public final static class TimeFrame{
		public static final String MORNINGNAME="早",LUNCHNAME="午",DINNERNAME="晚",SLEEPNAME="睡前";
		public static final int MORNING=1,LUNCH=2,DINNER=3,SLEEP=4,CUSTOM=5;
		/**
		 * Maps the four fixed time frames to display names; CUSTOM and any other value return
		 * null.
		 */
		public static String getTimeFrameName(int idx){
			String val=null;
			switch (idx) {
				case MORNING:
					val=MORNINGNAME;
					break;
				case LUNCH:
					val=LUNCHNAME;
					break;
				case DINNER:
					val=DINNERNAME;
					break;
				case SLEEP:
					val=SLEEPNAME;
					break;
				default:
					break;
			}
			return val;
		}
	}

	public static final class MedicinePeriod{
		public static final String PeriodBeforeMealName="餐前",PeriodAfterMealName="餐后",PeriodWithMealName="随餐";
		public static final int PeriodBeforeMeal=1,PeriodAfterMeal=2,PeriodWithMeal=3;
		/**
		 * Maps stage 1–3 to its meal label; any other value gives an empty string rather than
		 * null.
		 */
		public static String getPeriodName(int idx){
			String val="";
			switch (idx) {
			case PeriodBeforeMeal:
				val=PeriodBeforeMealName;
				break;
			case PeriodAfterMeal:
				val=PeriodAfterMealName;
				break;
			case PeriodWithMeal:
				val=PeriodWithMealName;
				break;
			default:
				break;
			}
			return val;
		}
	}

	public enum MedicineUseCategory {

		//use_mode:1:口服药2:胰岛素针3：GLP-1类似物
		CATEGORY_ORAL(1,"口服药","片"),CATEGORY_INSULIN(2,"胰岛素针","IU"),CATEGORY_GLP(3,"GLP-1类似物","mg");
		String modeName;
		int useMode;
		String unit;

		MedicineUseCategory(int useMode,String modeName,String unit) {
			this.useMode = useMode;
			this.modeName = modeName;
			this.unit=unit;
		}

		public int getUseMode() {
			return useMode;
		}

		/**
		 * Overload by numeric code: 2 and 3 map to insulin and GLP, and every other value,
		 * including unknown codes, falls back to oral.
		 */
		public static MedicineUseCategory valueOf(int userMode){
			switch (userMode){
				case 2:
					return CATEGORY_INSULIN;
				case 3:
					return CATEGORY_GLP;

			}
			return CATEGORY_ORAL;
		}

		/**
		 * An unknown code yields "", so the view shows a blank category instead of failing.
		 */
		public static String getUseModeNameByUseMode(int useMode) {
			String name = "";
			if (useMode == CATEGORY_ORAL.useMode) {
				name = CATEGORY_ORAL.modeName;
			} else if (useMode == CATEGORY_INSULIN.useMode) {
				name = CATEGORY_INSULIN.modeName;
			} else if (useMode == CATEGORY_GLP.useMode) {
				name = CATEGORY_GLP.modeName;
			}
			return name;
		}
		public static String getUnitByUseMode(int useMode){
			String name = "";
			if (useMode == CATEGORY_ORAL.useMode) {
				name = CATEGORY_ORAL.unit;
			} else if (useMode == CATEGORY_INSULIN.useMode) {
				name = CATEGORY_INSULIN.unit;
			} else if (useMode == CATEGORY_GLP.useMode) {
				name = CATEGORY_GLP.unit;
			}
			return name;
		}
	}

	/**
	 * Record loaded in edit mode; doRecords reuses it if present or creates one, then overwrites
	 * its drug, date, mode, remark and dose list before sending.
	 */
	private MedicalRecordBeanV5 mCurrentRecord;
	/**
	 * Zero means a new record; parseIntent sets it from the "id" extra, and the detail request and
	 * delete request both send it.
	 */
	private int mCurrentMedicalRecordId;
	/**
	 * Together with mCurrentMedicineName, this lets parseEvent skip events that repeat the drug
	 * already shown.
	 */
	private int mCurrentMedicineId;
	private String mCurrentMedicineName;

	@Override
	protected void doDeleteRecord() {
		// Deletes the record opened in edit mode, and the reply returns through onSuccessCallBack
		// under the same request code that selects the delete branch.
		DeleteRequestBean request = new DeleteRequestBean();
		request.setActId(15030402);
		request.setRecordId(mCurrentMedicalRecordId);
		RequestAPIUtil.getRestAPIV5(PubApi.class)
				.deleteRecordV5(request)
				.enqueue(getCallBack(15030402));

	}

	@Override
	public String getDateTimePattern() {
		// Date-only format, used both for today's default date and for what the picker shows.
		return "yyyy-MM-dd";
	}

	@Override
	public boolean isHourMinuteJudged() {
		return false;
	}

	@Override
	public void parseIntent(Bundle bundle) {
		// When the bundle is null or empty the id keeps its previous value, which starts at 0, so
		// the screen opens as a new record.
		if(null!=bundle&&!bundle.isEmpty()){
			mCurrentMedicalRecordId=bundle.getInt("id",0);
		}
		// In edit mode the fields fill only when the detail reply arrives; a new record shows
		// today's date right away.
		if(mCurrentMedicalRecordId>0){
			requestMedicalRecordDetail();
			mViewRef.get().showTitle(true);
		}else{
			mViewRef.get().showTitle(false);
			mViewRef.get().showDateTimePickerResult(TimeUtil.getInstance().getStandardDate(getDateTimePattern()));
		}
	}

	/**
	 * Applies a drug chosen on another screen, which arrives as a Bundle with "id", "title",
	 * "content" and "type".
	 */
	public void parseEvent(Bundle bundle) {

		int id=bundle.getInt("id");
		String medicineName=bundle.getString("title","");
		MyUtil.showLog("com.fenrobex.user.module.medicine.presenter.MedicinePresenter.parseEvent.[bundle = " + bundle + " ; mCurrentMedicineId=" + mCurrentMedicineId + " ; mCurrentMedicineName=" + mCurrentMedicineName +" mCurrentMedicineUseMode=" + mCurrentMedicineUseMode);
		//只有选择的药物有改变而后的赋值，避免多次重复赋值
		if(id!=mCurrentMedicineId ||!medicineName.equals(mCurrentMedicineName)){
			String spec=bundle.getString("content","");
			// If "type" is missing, the drug is treated as oral, and the date display is reset to
			// today.
			int recordDrugUseMode=bundle.getInt("type",MedicineUseCategory.CATEGORY_ORAL.useMode);
			mCurrentMedicineUseMode=recordDrugUseMode;
			mViewRef.get().changeMedicineUseCategory(recordDrugUseMode);
			mViewRef.get().showDateTimePickerResult(TimeUtil.getInstance().getStandardDate(getDateTimePattern()));
			mCurrentMedicineId=id;
			mCurrentMedicineName=medicineName;
			mViewRef.get().showMedicineName(medicineName,spec,id);
			mViewRef.get().showMedicineUseCategory(MedicineUseCategory.getUseModeNameByUseMode(mCurrentMedicineUseMode));
		}
	}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		getView().dismissLoading();
		// Dispatches on the request code suffix of the tag: one branch for save, one for detail
		// load, one for delete.
		if (tag.endsWith(String.valueOf(15030401))) {
			// 转跳至历史记录
			EventBus.getDefault().post(new BaseTimeGroupRecordBean());
			ToastUtil.showToast("记录保存成功");
			goHistory(true);
		} else if (tag.endsWith(String.valueOf(15030404))) {
			// Copies the loaded drug id, name and use mode into presenter state, so a later
			// parseEvent with the same drug is ignored and doRecords keeps the mode.
			mCurrentRecord = (MedicalRecordBeanV5) ((BaseResponseV5) t).getData();
			parseRecorTime(mCurrentRecord.getRecordDate());
			mViewRef.get().showDateTimePickerResult(mCurrentRecord.getRecordDate());
			mCurrentMedicineId=mCurrentRecord.getDrugId();
			mCurrentMedicineName=mCurrentRecord.getDrugName();
			mCurrentMedicineUseMode=mCurrentRecord.getDrugUseMode();
			mViewRef.get().showMedicineName(mCurrentRecord.getDrugName(),mCurrentRecord.getDrugSpec(),mCurrentRecord.getDrugId());
			mViewRef.get().showMedicineUseCategory(MedicineUseCategory.getUseModeNameByUseMode(mCurrentMedicineUseMode));
			mViewRef.get().showRemark(mCurrentRecord.getRemark());
			mViewRef.get().showDeleteButton(true);
			List<MedicalDoseBean> listBean=mCurrentRecord.getRecordDrugRelList();
			if(!CheckUtil.isEmpty(listBean)){
				//GLP和胰岛素用药时间段默认带有统一的单位
				final String unit=MedicineUseCategory.getUnitByUseMode(mCurrentMedicineUseMode);
				MyUtil.showLog("com.fenrobex.user.module.medicine.presenter.MedicinePresenter.onSuccessCallBack.[t, tag] unit = " + unit);
				// A one-element array is used because the lambda may only capture effectively
				// final locals, yet it must set this flag.
				final boolean[] isSleepHasData = {false};
				add(Observable.fromIterable(listBean)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(bean -> {
							// A dose's time selects its row, and stage is stored 1-based, so
							// stage-1 gives the radio index; for example, stage 2 (after meal)
							// checks the second button. CUSTOM entries build extra rows via
							// addCustom, and unknown time values are dropped.
							int time= StringUtil.StrTrimInt(bean.getTime());
							int stage=StringUtil.StrTrimInt(bean.getStage());
							String dose=bean.getDose();
							switch (time) {
								case TimeFrame.MORNING:
									mViewRef.get().showMorningDose(PublicUtil.formatFloatNum(dose), stage-1,unit);
									break;
								case TimeFrame.LUNCH:
									mViewRef.get().showLunchDose(PublicUtil.formatFloatNum(dose), stage-1,unit);
									break;
								case TimeFrame.DINNER:
									mViewRef.get().showDinnerDose(PublicUtil.formatFloatNum(dose), stage-1,unit);
									break;
								case TimeFrame.SLEEP:
									mViewRef.get().showSleepDose(PublicUtil.formatFloatNum(dose), stage-1,unit);
									isSleepHasData[0] =true;
									break;
								case TimeFrame.CUSTOM:
									addCustom(bean);
									break;
								default:
									break;
							}
						}));
				//如果是口服药或者睡前的产品有数据 则不隐藏
				if(mCurrentMedicineUseMode!=MedicineUseCategory.CATEGORY_ORAL.getUseMode()&&!isSleepHasData[0]){
					mViewRef.get().showSleepDose("",0,unit);
				}
			}
		}else if (tag.endsWith(String.valueOf(15030402))){
			ToastUtil.showToast("删除成功");
			EventBus.getDefault().post(new BaseTimeGroupRecordBean());
			goHistory(true);
		}
	}

	@Override
	public void onFailureCallBack(int status, String msg, String tag) {
		handleFailureMsg(msg);
	}

	@Override
	public void cancelRequest() {

	}

	public void goHistory(boolean initiative) {
		// The list activity always opens; the current screen finishes only when initiative is
		// true, as both the save and delete replies pass it.
		MedicalRecordListActivityV5.start(getContext(), true);
		if (initiative) {
			mViewRef.get().finish();
		}
	}
	
	public void goMedicineList(){
		TabFragmentActivity.start(getContext(), 0, 1);
	}
	
	public void goRecommendRemark(ArrayList<RecommendItemBean> list){
		RecommendRemarkActivity.start(getContext(), 1, list);
	}
	
	/**
	 * The view's current row count becomes the new row's cache key, so rows are keyed 0, 1, 2 and
	 * so on. For example, with 4 rows the new row gets key 4, and because 4+1 equals the limit the
	 * add button is hidden. At 5 rows nothing is added.
	 */
	public void addCustom(MedicalDoseBean bean) {
		int currentSize=mViewRef.get().getCurrentCustomViewCount();
		MyUtil.showLog("com.fenrobex.user.module.medicine.presenter.MedicinePresenter.addCustom.  currentSize = "+currentSize+" ; exist ciw.size="+(mCustomRootArray==null?0:mCustomRootArray.size()));
		if(currentSize!=MAXCUSTOMVIEWCOUNT){
			View v=getCustomView(currentSize,bean);
			mViewRef.get().addMedicineUseItem(v);
			if(currentSize+1==MAXCUSTOMVIEWCOUNT){
				mViewRef.get().hideAddButton(true);
			}
		}
	}

	public View getCustomView(int currentCustomViewCount, MedicalDoseBean bean) {
		return generateMedicineItem(currentCustomViewCount,bean);
	}

	///////////////////////////////////////////////////////////////////////////
	// 自定义布局管理
	///////////////////////////////////////////////////////////////////////////

	private void initCustomViewArray() {
		// Creates the caches lazily on first use and keeps them until onDestroy clears them.
		if(null==mCustomRootArray){
			mCustomRootArray =new SparseArray<>(MAXCUSTOMVIEWCOUNT);
		}
		if(null==mCustomEtTimeFrameArray){
			mCustomEtTimeFrameArray =new SparseArray<>(MAXCUSTOMVIEWCOUNT);
		}
		if(null==mCustomEtAmountArray){
			mCustomEtAmountArray =new SparseArray<>(MAXCUSTOMVIEWCOUNT);
		}
		if(null==mCustomTvUnitArray){
			mCustomTvUnitArray=new SparseArray<>(MAXCUSTOMVIEWCOUNT);
		}
		if(null==mCustomRgArray){
			mCustomRgArray =new SparseArray<>(MAXCUSTOMVIEWCOUNT);
		}
	}

	/**
	 * 自定义相关视图生成并缓存
	 */
	private View generateMedicineItem(int currentCustomViewCount, MedicalDoseBean bean) {
		initCustomViewArray();
		ConstraintLayout cl =null;
		EditText et_time_frame=null;
		EditText et_consume_amount=null;
		RadioGroup rg=null;
		// A cached row at this index is reused and reset rather than inflated again.
		cl=mCustomRootArray.get(currentCustomViewCount);
		//自定义布局不存在则new
		if (null==cl){
			LayoutInflater factory = LayoutInflater.from(getContext());
			// The layout is inflated without a parent, and only the inner ConstraintLayout is
			// cached and returned for the view to attach.
			View root=factory.inflate(R.layout.layout_use_medicine_into_item,null);
			cl = root.findViewById(R.id.medicine_info_item_root);
			TextView tv=root.findViewById(R.id.usemedicine_info_tv_unit);
			et_consume_amount = root.findViewById(R.id.usemedicine_info_et_unit);
			et_time_frame = root.findViewById(R.id.usemedicine_info_et_time_frame);
			rg=root.findViewById(R.id.usemedicine_info_tv_period);
			mCustomRootArray.put(currentCustomViewCount, cl);
			mCustomTvUnitArray.put(currentCustomViewCount,tv);
			mCustomEtTimeFrameArray.put(currentCustomViewCount, et_time_frame);
			mCustomEtAmountArray.put(currentCustomViewCount, et_consume_amount);
			mCustomRgArray.put(currentCustomViewCount,rg);
		}else{
			et_time_frame=mCustomEtTimeFrameArray.get(currentCustomViewCount);
			et_consume_amount=mCustomEtAmountArray.get(currentCustomViewCount);
			rg=mCustomRgArray.get(currentCustomViewCount);
			//默认选中第一个
			setRadioGroupCheckedIdx(rg,0);
			et_time_frame.setText("");
			et_consume_amount.setText("");
		}
		//设置用量范围监听筛选
		et_consume_amount.addTextChangedListener(watcher);
		// Runs after the new unit label is cached, so it receives the current unit too.
		changeTvUnit();

		// A null bean leaves a blank row, which is what the add action produces. A bean from a
		// loaded record fills in the time text, formatted dose and stage, where stage 0 gives
		// index -1 and leaves every button unchecked.
		if(null!=bean){
			et_time_frame.setText(bean.getTimeExtra());
			et_consume_amount.setText(PublicUtil.formatFloatNum(bean.getDose()));
			setRadioGroupCheckedIdx(rg,StringUtil.StrTrimInt(bean.getStage())-1);
		}
		return cl;
	}

	/**
	 * 改变所有EditText的单位提示TextView
	 */
	public void changeTvUnit() {
		// Uses the loop index as the key, which relies on rows being keyed 0..n-1 as addCustom
		// assigns them.
		if(mCustomTvUnitArray!=null){
			for (int i = 0; i <mCustomTvUnitArray.size() ; i++) {
				mCustomTvUnitArray.get(i).setText(MedicineUseCategory.getUnitByUseMode(mCurrentMedicineUseMode));
			}
		}
	}

	public void showTimeChoose() {
		showDateTimePickerYmd();
	}

	/**
	 * Returns the position of the checked child, or 0 when nothing is checked, so an unchecked
	 * group counts as the first stage.
	 */
	public int getCheckedItemIndex(RadioGroup radioGroup){
		int index=0;
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(i).getId()) {
               index=i;
               break;
            }
        }
		return index;
	}
	/**
	 * Converts a radio position back into a 1-based stage: 0→before meal (1), 1→after meal (2),
	 * 2→with meal (3), and anything else→1.
	 */
	public int getStage(RadioGroup radioGroup){
		int index=getCheckedItemIndex(radioGroup);
		switch (index) {
			case 0:
			default:
				return MedicinePeriod.PeriodBeforeMeal;
			case 1:
				return MedicinePeriod.PeriodAfterMeal;
			case 2:
				return MedicinePeriod.PeriodWithMeal;
		}
	}
	/**
	 * Checks only the child at index and unchecks the rest, so an out-of-range index clears the
	 * group. Every child is cast to RadioButton.
	 */
	public void setRadioGroupCheckedIdx(RadioGroup rg,int index){
		for (int i = 0; i < rg.getChildCount(); i++) {
			((RadioButton) rg.getChildAt(i)).setChecked(i == index);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cached views are released after the base teardown so they do not outlive the screen.
		destroySpaeseArray(mCustomRootArray);
		destroySpaeseArray(mCustomEtAmountArray);
		destroySpaeseArray(mCustomEtTimeFrameArray);
		destroySpaeseArray(mCustomTvUnitArray);
		destroySpaeseArray(mCustomRgArray);
	}

	private void destroySpaeseArray(SparseArray<?> array) {
		if(null!=array&&array.size()>0){
			array.clear();
		}
	}


	///////////////////////////////////////////////////////////////////////////
	// 服务器交互
	///////////////////////////////////////////////////////////////////////////
	public void doRecords(int id, String name, String time, String remark, SparseArray<MedicalDoseBean> arrays) {
		if(CheckUtil.isEmpty(name)){
			ToastUtil.showToast("未选择用药，保存失败");
			return;
		}
		DoMedicalRequest request = new DoMedicalRequest();
		// Reusing the loaded record means an edit sends the same object that was fetched, with the
		// edited fields overwritten.
		if(null==mCurrentRecord){
			mCurrentRecord=new MedicalRecordBeanV5();
		}
		mCurrentRecord.setDrugName(name);
		mCurrentRecord.setDrugId(id);
		mCurrentRecord.setRecordDate(time);
		mCurrentRecord.setDrugUseMode(mCurrentMedicineUseMode);
		mCurrentRecord.setRemark(remark);
		// The count of cached custom rows, even empty ones, is added to the fixed doses only to
		// reject a form with no rows at all. The real emptiness check comes after the custom rows
		// are read.
		int size = mCustomRootArray ==null?0: mCustomRootArray.size();
		int arraySize=arrays==null?0:arrays.size();
		//总的提交记录数
		int recordCount=size+arraySize;
		MyUtil.showLog("com.fenrobex.user.module.medicine.presenter.MedicinePresenter.doRecords.[id, medicineName, recordDate, remark, arrays = " + (null==arrays? " is null ":arrays) +" ; recordCount = "+recordCount);
		if(recordCount==0){
			ToastUtil.showToast("请输入用药剂量");
			return ;
		}
		List<MedicalDoseBean> beans=new ArrayList<>(recordCount);
		if(arrays!=null&&arrays.size()>0){
			for (int i = 0; i <arrays.size() ; i++) {
				// Entries are read by keyAt, so gaps in the keys are fine, and null entries are
				// skipped.
				MedicalDoseBean bean=arrays.get(arrays.keyAt(i));
				if(bean!=null)beans.add(bean);
			}
		}
		MyUtil.showLog("com.fenrobex.user.module.medicine.presenter.MedicinePresenter.doRecords.[id, medicineName, recordDate, remark, arrays] list = " + beans);
		if(size>0){
			List<MedicalDoseBean> subList=doCustomLayout(size);
			MyUtil.showLog("com.fenrobex.user.module.medicine.presenter.MedicinePresenter.doRecords.[id, medicineName, recordDate, remark, arrays] size = " + size+" ; subList = "+(subList==null?"  null ":subList.size()));
			// Null means a row had an amount but no time frame; doCustomLayout already showed the
			// toast, so nothing is sent.
			if(subList==null){
				return;
			}
			// An empty result means no custom row had an amount, so the save goes ahead only if
			// fixed doses exist. For example, with morning and dinner set and two custom rows of
			// which one is filled, 3 doses are sent.
			if(subList.isEmpty()){
				//此处如果没有数据 则需要进行用药判空
				if(CheckUtil.isEmpty(beans)){
					ToastUtil.showToast("请输入用药剂量");
					return;
				}
			}else{
				beans.addAll(subList);
			}
		}
		// The loading indicator shown here is dismissed at the top of onSuccessCallBack.
		getView().showLoading();
		MyUtil.showLog("com.fenrobex.user.module.medicine.presenter.MedicinePresenter.doRecords.[id, medicineName, recordDate, remark, arrays] list = " + beans);
		mCurrentRecord.setRecordDrugRelList(beans);
		request.setRecordDrug(mCurrentRecord);
		
		RequestAPIUtil.getRestAPIV5(MedicineApi.class).doMedicineRecordV5(request)
			.enqueue(getCallBack(
					15030401));
	}
	/**
	 * Reads each cached row through the time-frame array's keys, assuming all five arrays share
	 * the same keys, as generateMedicineItem fills them together.
	 */
	private List<MedicalDoseBean> doCustomLayout(int size) {
		List<MedicalDoseBean> result=new ArrayList<>(size);
		for(int i=0;i<size;i++){
			int keyAt=mCustomEtTimeFrameArray.keyAt(i);
			String consumeTime = StringUtil.StrTrim(mCustomEtTimeFrameArray.get(keyAt).getText().toString().trim());
			String consumeAmount = mCustomEtAmountArray.get(keyAt).getText().toString().trim();
			MyUtil.showLog("com.fenrobex.user.module.medicine.presenter.MedicinePresenter.doCustomLayout.[size] key = " + keyAt + " amount = " + consumeAmount + " ; timeFrame = " + consumeTime);
			// 只处理填写了用量的自定义项，填写用量但未填时段时放弃提交
			if(!CheckUtil.isEmpty(consumeAmount)){
				if(CheckUtil.isEmpty(consumeTime)){
					ToastUtil.showToast("请填写用药时段");
					result.clear();
					result=null;
					return result;
				}
				// A custom dose stores its free-text period in timeExtra, while its time is always
				// CUSTOM, so reloading it goes through addCustom.
				MedicalDoseBean dose=new MedicalDoseBean();
				dose.setTime(TimeFrame.CUSTOM);
				dose.setTimeExtra(consumeTime);
				dose.setDose(StringUtil.StrTrim(consumeAmount));
				dose.setStage(getStage(mCustomRgArray.get(keyAt)));
				result.add(dose);
			}
		}
		return result;
	}

	/**
	 * 请求用药记录详情
	 */
	public void requestMedicalRecordDetail() {
		// The reply comes back through onSuccessCallBack under this same code, which fills the
		// form and shows the delete button.
		RecordRequest request = new RecordRequest(15030404);
		request.setRecordId(mCurrentMedicalRecordId);
		RequestAPIUtil.getRestAPIV5(MedicineApi.class)
				.getMedicalRecordDetail(request)
				.enqueue(getCallBack(15030404));
	}

	/**
	 * An empty string fails without a toast. Otherwise the value must lie in the inclusive range
	 * 0.01 to 999; for example, "0" parses to 0, which is below MINDOSE, so it fails with a range
	 * toast.
	 */
	public boolean checkMedicineDose(String s) {
		if(CheckUtil.isEmpty(s)){
			return false;
		}else{
			float doubleValue=StringUtil.StrTrimFloat(s);
			if(doubleValue>=MINDOSE&&doubleValue<=MAXDOSE){
				return true;
			}else{
				ToastUtil.showToast("请输入范围值0-999");
				return false;
			}
		}
	}

}
