/*
 * Shows the logged-in patient's profile for editing and validates the result before handing it to
 * the host activity. onViewCreated binds the views, splits a locally loaded illness dictionary
 * into per-category lists, and fills the fields from the stored PatientBean. Each picker field
 * keeps its selected id or ids in its view tag, with 43 set when the stored value is empty, and
 * shows the matching names as text. Taps open single-choice, multi-choice or date dialogs that
 * report back through onClickCallBack. When the host calls notifyFragment, checkData copies the
 * fields into the shared PatientBean and passes it to the host listener.
 */
package com.fenrobex.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.mine.MyInfoActivity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.common.bean.IllnessBean;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.utils.StringUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickCallBackListener so the choice and date dialogs opened in onClick can return
 * their selections here; the host activity implements the same interface to receive the saved
 * profile.
 */
public class MyDetailInfoFragment extends BaseFragment implements
        OnClickCallBackListener {
    private EditText met_id, met_name;
    /**
     * The text of each picker shows names, while its tag holds the id or ids that checkData
     * actually saves.
     */
    private TextView mtv_diabetes_type, mtv_diagnose_date, mtv_onset_type, mtv_onset_symptom,
            mtv_health_insurance, mtv_add;
    /**
     * Filled once by initData from the dictionary, one list per dictionary type from 1 to 5.
     */
    private List<IllnessBean> _diabetesTypeList = new ArrayList<IllnessBean>();
    private List<IllnessBean> _modeonSetList = new ArrayList<IllnessBean>();
    private List<IllnessBean> _onSetSympotomsList = new ArrayList<IllnessBean>();
    private List<IllnessBean> _healthInsuranceList = new ArrayList<IllnessBean>();
    private List<IllnessBean> _dianogticsList = new ArrayList<IllnessBean>();
    /**
     * The two chosed lists hold the current multi-choice selections for onset symptoms and other
     * diagnoses, and are passed to the multi-choice dialog together with the full list;
     * showUserInfo and onClickCallBack rebuild them.
     */
    private List<IllnessBean> _illnessList,_chosedSymptomsList =new ArrayList<IllnessBean>(),_chosedDiagnoticsList =new ArrayList<IllnessBean>();
    private PatientBean patientBean;
    /**
     * Last known diagnosis date, passed to the date dialog as its starting value; it stays 0 when
     * no date is stored or parsing fails.
     */
    private int _year = 0, _month = 0, _day = 0;
    /**
     * The host activity, assigned in onAttach; checkData sends the validated patient to it.
     */
    OnClickCallBackListener onClickCallBackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_info_detail, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initData must run before showUserInfo, because getNameById resolves ids against the
        // category lists that initData fills.
        super.onViewCreated(view, savedInstanceState);
        findViewById(view);
        initData();
        showUserInfo();
    }

    /**
     * 校验数据 并回传给宿主
     */
    private boolean checkData() {
        // Checks the fields in a fixed order: name, ID number, diabetes type, onset mode, onset
        // symptoms and insurance, and shows a toast only for the first that fails. It returns true
        // only after the bean has been sent to the host.
        boolean flag=false;
        if (patientBean == null) {
            ToastUtil.showToast("数据异常");
            return flag;
        }
        String name = met_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("真实姓名不能为空");
        } else {
            String id = met_id.getText().toString().trim();
            if (!StringUtils.checkNID(id)) {
                ToastUtil.showToast("请输入格式正常的身份证号");
            } else {
                // String.valueOf accepts both tag forms: the String set by showUserInfo and the
                // Integer set by onClickCallBack. A tag of 43 means the field was left empty.
                String diseasetype = String.valueOf(mtv_diabetes_type.getTag());
                if (TextUtils.isEmpty(diseasetype) || "43".equals(diseasetype)) {
                    ToastUtil.showToast("请选择糖尿病类型");
                } else {
                    // The diagnosis date and the other-diagnosis tag are not validated here. An
                    // unfilled date keeps the stored value; otherwise the date is copied as shown.
                    String confirmed = mtv_diagnose_date.getText().toString();
                    if ("未填写".equals(confirmed)) {
                        confirmed = patientBean.getConfirmed();
                    }
                    String ondisease = String.valueOf(mtv_onset_type.getTag());
                    if (TextUtils.isEmpty(ondisease) || "43".equals(ondisease)) {
                        ToastUtil.showToast("请选择起病方式");
                    } else {

                        String symptoms = String.valueOf(mtv_onset_symptom.getTag());
                        if (TextUtils.isEmpty(symptoms) || "43".equals(symptoms)) {
                            ToastUtil.showToast("请选择起病症状");
                        } else {
                            String insurance = String.valueOf(mtv_health_insurance.getTag());
                            if (TextUtils.isEmpty(insurance) || "43".equals(insurance)) {
                                ToastUtil.showToast("请选择医保类型");
                            } else {
                                String diagnose = String.valueOf(mtv_add.getTag());
                                // Nothing is written to the shared bean until every check has
                                // passed, so a failed check leaves the stored profile as it was.
                                patientBean.setConfirmed(confirmed);
                                patientBean.setDiagnostic(diagnose);
                                patientBean.setIdcard(id);
                                patientBean.setName(name);
                                patientBean.setSymptoms(symptoms);
                                patientBean.setMedicalinsurance(insurance);
                                patientBean.setModeonset(ondisease);
                                patientBean.setType(diseasetype);
                                Bundle bundle = new Bundle();
                                // The host receives the bean under the key "data" through its own
                                // onClickCallBack.
                                bundle.putParcelable("data", patientBean);
                                onClickCallBackListener.onClickCallBack(bundle);
                                flag=true;
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }


    private void findViewById(View view) {
        met_id = (EditText) view.findViewById(R.id.myinfo_et_id);
        met_name = (EditText) view.findViewById(R.id.myinfo_et_name);
        mtv_diabetes_type = (TextView) view.findViewById(R.id.myinfo_tv_diabetes_type);
        mtv_diagnose_date = (TextView) view.findViewById(R.id.myinfo_tv_diagnose_date);
        mtv_onset_type = (TextView) view.findViewById(R.id.myinfo_tv_onset_type);
        mtv_onset_symptom = (TextView) view.findViewById(R.id.myinfo_tv_onset_symptom);
        mtv_health_insurance = (TextView) view.findViewById(R.id.myinfo_tv_health_insurance);
        mtv_add = (TextView) view.findViewById(R.id.myinfo_tv_add_diagnosis);
        // Every picker click goes to onClick, which chooses the dialog by view id.
        mtv_diabetes_type.setOnClickListener(this);
        mtv_diagnose_date.setOnClickListener(this);
        mtv_onset_type.setOnClickListener(this);
        mtv_onset_symptom.setOnClickListener(this);
        mtv_health_insurance.setOnClickListener(this);
        mtv_add.setOnClickListener(this);
    }

    /**
     * 将以“、”分隔的 id 串转换为名称串；含 43 视为未填写
     */
    private String getNameById(String id, List<IllnessBean> mList ,int type) {
        // For each id in the list it finds the matching entries and joins their names with "、".
        // For example, an id string "2、5", with entries id 2 named A and id 5 named B, gives
        // "A、B". Ids with no matching entry are skipped without notice.
        String result = id;
         // A matching string gives "未填写" without any lookup. An empty or null list also skips the
         // lookup and returns the raw id string unchanged.
         if(id.contains("43")){
            result = "未填写";
        }else {
            if (mList != null && mList.size() != 0) {
                MyUtils.showLog("getNameById id == " + id + " type == "+type);
                String strResult;
                String[]mIds=id.split("、");
                StringBuffer mBuffer=new StringBuffer();
                for (int i = 0; i < mIds.length; i++) {
                     for (int j = 0; j < mList.size(); j++) {
                         if (String.valueOf(mList.get(j).getId()).equals(mIds[i])) {
                             mBuffer.append(mList.get(j).getName());
                             mBuffer.append("、");
                             // For the multi-choice categories 3 and 5, every matched entry is
                             // also added to the chosed list. Callers clear that list first so
                             // repeated loads do not pile up duplicates.
                             switch (type){
                                 case 3: //起病症状
                                     MyUtils.showLog("getNameById 生成起病症状已选集合  数据库元素 "+mIds[i] + " 元记录  "+ mList.get(j).getId());
                                     _chosedSymptomsList.add(mList.get(j));
                                     break;
                                 case 5: //其它诊断
                                     MyUtils.showLog("getNameById 生成其它诊断已选集合  数据库元素 "+mIds[i] + " 元记录  "+ mList.get(j).getId());
                                     _chosedDiagnoticsList.add(mList.get(j));
                                     break;
                             }
                         }
                     }
                }
                strResult=mBuffer.toString();
                // Each name is followed by a separator, so the final one is removed; when nothing
                // matched, the result is an empty string.
                if(strResult.endsWith("、")){
                    strResult=strResult.substring(0,strResult.length()-1);
                }
                MyUtils.showLog("getNameById 起病症状 "+_chosedSymptomsList.toString());
                MyUtils.showLog("getNameById 计算结果  "+strResult);
                return strResult;
            }
        }
        return result;
    }

    private void initData() {
        // If the dictionary cannot be loaded, every category list stays empty. The pickers then
        // have no choices, and getNameById shows the raw ids.
        _illnessList = DataModule.loadDict("illnesss", IllnessBean.class);
        if (_illnessList == null) {
            ToastUtil.showToast("数据异常");
        } else {
            for (int i = 0; i < _illnessList.size(); i++) {
                IllnessBean iBean = _illnessList.get(i);
                // Integer.valueOf throws on a non-numeric type. Entries whose type is not between
                // 1 and 5 are ignored.
                switch (Integer.valueOf(iBean.getType())) {
                    case 1:
                        _diabetesTypeList.add(iBean);
                        break;
                    case 2:
                        _modeonSetList.add(iBean);
                        break;
                    case 3: // 起病症状
                        _onSetSympotomsList.add(iBean);
                        break;
                    case 4:// 医保类型
                        _healthInsuranceList.add(iBean);
                        break;
                    case 5:// 其它诊断
                        _dianogticsList.add(iBean);
                        break;
                }
            }
        }
    }

    /**
     * 加载本地用户信息展现到页面上
     */
    private void showUserInfo() {
        // The fields are filled only when a user is logged in. Otherwise the tags stay unset and
        // checkData stops early on a null bean.
        patientBean = DataModule.getInstance().getLoginedUserInfo();
        if (patientBean != null) {
            MyUtils.showLog("MtDetailFragment " + patientBean.toString());
            met_id.setText(patientBean.getIdcard());
            met_name.setText(patientBean.getName());

            String type = patientBean.getType();
            if (!TextUtils.isEmpty(type)) {
                MyUtils.showLog("showUserInfo 糖尿病类型  type == "+type+" "+getNameById(type, _diabetesTypeList,1));
                mtv_diabetes_type.setText(getNameById(type, _diabetesTypeList,1));
                // The raw stored id string becomes the tag, so a field saved without changes keeps
                // its original ids.
                mtv_diabetes_type.setTag(type);
            }else {
                mtv_diabetes_type.setTag(43);
            }

            String confirmed = patientBean.getConfirmed();
            MyUtils.showLog(" 确诊日期  confirmed " + confirmed + " " + (confirmed == null ? null : confirmed.length()));
            // Also treats the literal text "null" as no date, in addition to an empty or null
            // value.
            if (!TextUtils.isEmpty(confirmed) && !"null".equalsIgnoreCase(confirmed)) {
                String mArray[] ;
                // Expects year-month-day joined by "-". Parse errors are swallowed, and any parts
                // read before the error are kept. For example, a value with only two parts sets
                // year and month, then fails on the day, which keeps its previous value.
                try {
                    mArray = confirmed.split("-");
                    _year = Integer.valueOf(mArray[0]);
                    _month = Integer.valueOf(mArray[1]);
                    _day = Integer.valueOf(mArray[2]);
                } catch (Exception e) {
                }
                mtv_diagnose_date.setText(confirmed);
            } else {
                mtv_diagnose_date.setText("未填写");
                mtv_diagnose_date.setTag(43);
            }

            String insurance = patientBean.getMedicalinsurance();
            if (!TextUtils.isEmpty(insurance)) {
                mtv_health_insurance.setText(getNameById(insurance, _healthInsuranceList,4));
                mtv_health_insurance.setTag(insurance);
            }else {
                mtv_health_insurance.setTag(43);
            }

            String symptoms = patientBean.getSymptoms();
            if (!TextUtils.isEmpty(symptoms)) {
                // Clearing first is needed because getNameById with type 3 appends to this list on
                // every call.
                if(_chosedSymptomsList.size()>0){
                    _chosedSymptomsList.clear();
                }
                mtv_onset_symptom.setText(getNameById(symptoms, _onSetSympotomsList,3));
                mtv_onset_symptom.setTag(symptoms);
            }else {
                mtv_onset_symptom.setTag(43);
            }

            String modeonset = patientBean.getModeonset();
            if (!TextUtils.isEmpty(modeonset)) {
                mtv_onset_type.setText(getNameById(modeonset, _modeonSetList,2));
                mtv_onset_type.setTag(modeonset);
            }else {
                mtv_onset_type.setTag(43);
            }

            String diagnostic = patientBean.getDiagnostic();
            MyUtils.showLog("其它诊断  "+diagnostic);
            if (!TextUtils.isEmpty(diagnostic)) {
                if(_chosedDiagnoticsList.size()>0){
                    _chosedDiagnoticsList.clear();
                }
                mtv_add.setText(getNameById(diagnostic, _dianogticsList,5));
                mtv_add.setTag(diagnostic);
            }else {
                mtv_add.setTag(43);
            }
        } else {
            MyUtils.showLog("MyDetailFragment patient == null ");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The last int passed to each dialog comes back as "type" in onClickCallBack: 1 to 5 for
        // the dictionary categories and 22 for the date.
        switch (view.getId()){
         case R.id.myinfo_tv_diabetes_type://糖尿病类型
             DialogUtil.showSingleChoiceDialog(getActivity(),_diabetesTypeList,this,1);
        break;
          case R.id.myinfo_tv_diagnose_date://选择确诊日期
            DialogUtil.showDateDialog(getActivity(), 0, getString(R.string.basic_cancel), getString(R.string.basic_confirm),
                    this, _year, _month,_day,22);
        break;
       case R.id.myinfo_tv_onset_type://起病方式  单选
           DialogUtil.showSingleChoiceDialog(getActivity(),_modeonSetList,this,2);
        break;
       case R.id.myinfo_tv_onset_symptom://起病症状  多选
           DialogUtil.showIllnessMultiDialog(getActivity(),_onSetSympotomsList,_chosedSymptomsList,this,3);
        break;
       case R.id.myinfo_tv_health_insurance://医保类型
           DialogUtil.showSingleChoiceDialog(getActivity(),_healthInsuranceList,this,4);
        break;
        case R.id.myinfo_tv_add_diagnosis://其它诊断 多选
            DialogUtil.showIllnessMultiDialog(getActivity(),_dianogticsList,_chosedDiagnoticsList,this,5);
        break;
        }
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        // Single-choice dialogs return an int "id". Multi-choice dialogs return "id" as a string
        // of ids joined by "、", with "name" joined the same way in the same order.
        int type = bundle.getInt("type");
        int id;
        String name = bundle.getString("name");
        switch (type){
            case 1:
                MyUtils.showLog(" onClickCallBack "+bundle.toString());
                id = bundle.getInt("id");
                mtv_diabetes_type.setText(name);
                // An Integer is stored here, unlike the String stored by showUserInfo; checkData
                // reads both through String.valueOf.
                mtv_diabetes_type.setTag(id);
                break;
            case 22:
                 // The new date replaces the saved parts so the dialog reopens on it. The text is
                 // built as year-month-day with month and day formatted by the "00" pattern.
                 _year=bundle.getInt("year");
                 _month=bundle.getInt("month");
                 _day=bundle.getInt("day");
                StringBuffer mBuffer=new StringBuffer();
                mBuffer.append(_year);
                mBuffer.append("-");
                mBuffer.append(StringUtils.formatnum(_month,"00"));
                mBuffer.append("-");
                mBuffer.append(StringUtils.formatnum(_day,"00"));
                mtv_diagnose_date.setText(mBuffer.toString());
                break;
            case 2:
                id = bundle.getInt("id");
                mtv_onset_type.setText(name);
                mtv_onset_type.setTag(id);
                break;
            case 3://起病症状
                // Names and ids are paired by position to rebuild the chosed list, so the next
                // dialog opening receives the new selection. The full id string becomes the tag
                // and is saved as it is.
                String[] array = name.split("、");
                id=0;
                String chartId = bundle.getString("id");
                String[] ids = chartId.split("、");
                if(array!= null && array.length > 0){
                    if(_chosedSymptomsList.size() > 0){
                        _chosedSymptomsList.clear();
                    }
                    for (int i = 0; i < array.length; i++) {
                        IllnessBean bean = new IllnessBean();
                        id = Integer.valueOf(ids[i]);
                        bean.setId(id);
                        bean.setName(array[i]);
                        bean.setType(String.valueOf(3));
                        _chosedSymptomsList.add(bean);
                    }
                }
                // Only logs the size of the full list; it has no effect on the selection.
                if(_onSetSympotomsList != null && _onSetSympotomsList.size() > 0){
                    MyUtils.showLog("","   "+_onSetSympotomsList.size());
                }
                mtv_onset_symptom.setText(name);
                mtv_onset_symptom.setTag(chartId);
                break;
            case 4:
                id = bundle.getInt("id");
                mtv_health_insurance.setText(name);
                mtv_health_insurance.setTag(id);
                break;
            case 5://其它诊断
                // Same as case 3, for other diagnoses: it rebuilds the chosed list from
                // position-paired names and ids and stores the id string as the tag.
                String[] diagnoticsArray = name.split("、");
                id=0;
                String mChartId = bundle.getString("id");
                String[] mChartIds = mChartId.split("、");
                if(diagnoticsArray!= null && diagnoticsArray.length > 0){
                    if(_chosedDiagnoticsList.size() > 0){
                        _chosedDiagnoticsList.clear();
                    }
                    for (int i = 0; i < diagnoticsArray.length; i++) {
                        IllnessBean bean = new IllnessBean();
                        id = Integer.valueOf(mChartIds[i]);
                        bean.setId(id);
                        bean.setName(diagnoticsArray[i]);
                        bean.setType(String.valueOf(5));
                        _chosedDiagnoticsList.add(bean);
                    }
                }
                if(_dianogticsList != null && _dianogticsList.size() > 0){
                    MyUtils.showLog(""," "+_dianogticsList.size());
                }
                mtv_add.setText(name);
                mtv_add.setTag(mChartId);
                break;

        }
    }

    @Override
    public void notifyFragment(Bundle bundle) {
        super.notifyFragment(bundle);
        checkData();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Registers with MyInfoActivity so that the activity can later call notifyFragment on this
        // fragment.
        if (context instanceof MyInfoActivity) {
            MyInfoActivity activity = (MyInfoActivity) context;
            activity.setOnConnectFragmentActivityListener(this);
        }
        // The host must implement OnClickCallBackListener. Otherwise attaching fails with a
        // ClassCastException carrying a descriptive message.
        try {
            onClickCallBackListener = (OnClickCallBackListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement OnArticleSelectedListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page record that onResume starts under the same name, so each visible
        // period is counted once.
        MobclickAgent.onPageEnd("MyDetailInfoFragment");
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyDetailInfoFragment");
    }


}
