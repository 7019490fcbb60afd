/*
 * Backs the add-or-edit delivery address screen. parseIntent chooses the mode: it fills the form
 * from a passed address bean, or it sets up a blank form. Region ids come from that bean or from
 * the district dialog callback. They are kept in fields so that saveDeliverAddress can validate
 * them and send them along with the form text, tagged 15040703. The tag ties the request to the
 * success and failure callbacks. Name and phone can be taken from the system contacts picker,
 * whose result comes back through onActivityResult.
 */
package com.fenrobex.user.module.shop.presenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.ReceiveAddressManageBean;
import com.fenrobex.user.module.shop.api.request.AddNewAddressRequestBean;
import com.fenrobex.user.module.shop.view.IAddNewAddressView;

import org.greenrobot.eventbus.EventBus;

public class AddNewAddressPresenter
	extends BasePresenter<IAddNewAddressView>
	implements LoaderManager.LoaderCallbacks<Cursor>, OnClickCallBackListener
{
	/**
	 * This request code is passed to startActivityForResult in goChooseContact; onActivityResult
	 * acts only on results that carry it.
	 */
	private static final int REQUEST_CONTACT = 1;
	// 要获取的是 联系人的名字, 手机号码, 手机号码类型, 手机号码标签, lookup键
	private static final String[] PROJECTION = new String[]{ CommonDataKinds.Phone.DISPLAY_NAME, CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.LABEL, CommonDataKinds.Phone.LOOKUP_KEY};
	
	/**
	 * The names are used only to build the region text shown after a district is picked.
	 */
	private String	provinceName;
	private String	cityName;
	private String	districtName;
	
	/**
	 * A region id of 0 means nothing has been picked yet; checkInfo rejects the form until all
	 * three ids are non-zero.
	 */
	private int		provinceId;
	private int		cityId;
	private int		districtId;
	
	/**
	 * This stays 0 unless an existing address was passed in, and it is sent as-is with the save
	 * request.
	 */
	private int		deliverId;
	
	@Override
	public void parseIntent(Bundle bundle)
	{
		// If the bundle is null, or it has no "data" entry, the screen opens in add mode.
		ReceiveAddressManageBean addressBean = bundle != null ? (ReceiveAddressManageBean) bundle.getSerializable("data") : null;
		if(null != addressBean)
		{
			deliverId = addressBean.getDataId();
			getView().showDeliverName(addressBean.getDeliverAddressDeName());
			getView().showMobile(addressBean.getDeliverAddressDeMobile());
			String fullAddress = addressBean.getDeliverAddressDeAddress();
			String detailsAddress = addressBean.getDeliverAddressDeStreet();
			if(CheckUtil.isNotEmpty(fullAddress) && CheckUtil.isNotEmpty(detailsAddress))
			{
				// The region text is the full address with the street part removed. For example,
				// "ProvinceCityDistrict Road 5" minus "Road 5" gives "ProvinceCityDistrict". This
				// is done only when both strings are non-empty.
				getView().showProvineCityArea(fullAddress.replace(detailsAddress, ""));
			}
			getView().showDetailAddress(detailsAddress);
			// A used status of exactly 1 marks the address as the default one.
			getView().setDefaultStatus(addressBean.getDeliverAddressUsedStatus() == 1);
			getView().updatePageTitle(getString(R.string.sc_edit_addressmanager));
			
			// The stored ids are copied into the fields, so an edited address can be saved without
			// picking its district again.
			provinceId = addressBean.getDeliverAddressDeProvince();
			cityId = addressBean.getDeliverAddressDeCity();
			districtId = addressBean.getDeliverAddressDeArea();
		}
		else
		{
			getView().updatePageTitle(getString(R.string.sc_addressmanager_add));
		}
	}
	
	@Override
	public <T> void onSuccessCallBack(T t, final String tag)
	{
		if(isTagMatch(tag, 15040703))
		{
			BaseResponseV5 responseBean = (BaseResponseV5) t;
			ToastUtil.showToast(responseBean.getMsg());
			// A new, empty ReceiveAddressManageBean is posted on EventBus only as a signal; none
			// of its fields are set.
			ReceiveAddressManageBean addressBean = new ReceiveAddressManageBean();
			EventBus.getDefault().post(addressBean);
			MyUtil.showLog("com.fenrobex.user.module.shop.presenter.AddNewAddressPresenter.onSuccessCallBack.[t, s]");
			getView().finish();
		}
	}
	
	@Override
	public void onFailureCallBack(int requestCode, final String tag, String errorMsg)
	{
		if(isTagMatch(tag, 15040703))
		{
			ToastUtil.showToast("操作失败");
		}
	}
	
	@Override
	public void onClickCallBack(Bundle bundle)
	{
		// Missing keys read as 0 or null. Since the three names are joined by plain string
		// concatenation, a null name shows up as the text "null".
		provinceId = bundle.getInt("provinceId");
		cityId = bundle.getInt("cityId");
		districtId = bundle.getInt("districtId");
		provinceName = bundle.getString("provinceName");
		cityName = bundle.getString("cityName");
		districtName = bundle.getString("districtName");
		String proCityArea = provinceName + cityName + districtName;
		getView().showProvineCityArea(proCityArea);
	}
	
	public void showDistrictSelector()
	{
		// Passing this presenter as the callback makes the dialog's choice arrive in
		// onClickCallBack.
		DialogUtil.showSystemDistrictialog((Activity) getContext(), 0, getString(R.string.basic_cancel), getString(R.string.basic_confirm), this, 5);
	}
	
	public void goChooseContact()
	{
		// 先系统通讯录中选择号码, 然后回调接收
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Setting the phone content type limits the picker to phone entries, so the returned URI
		// points at a phone row that PROJECTION can read.
		intent.setType(CommonDataKinds.Phone.CONTENT_TYPE);
		((Activity) getContext()).startActivityForResult(intent, REQUEST_CONTACT);
	}
	
	public void saveDeliverAddress(String recipientsName, String recipientsPhone, String fullAddress, String detailsAddress, boolean isDefaultAddress)
	{
		if(checkInfo(recipientsName, recipientsPhone, detailsAddress))
		{
			AddNewAddressRequestBean requestBean = new AddNewAddressRequestBean();
			// The ids are sent as decimal strings; checkInfo has already made sure none of them is
			// 0.
			requestBean.setArea(districtId + "");
			requestBean.setCity(cityId + "");
			requestBean.setProvince(provinceId + "");
			requestBean.setDeliverId(deliverId);
			requestBean.setName(recipientsName);
			requestBean.setPhone(recipientsPhone);
			requestBean.setProCityArea(fullAddress);
			requestBean.setStreet(detailsAddress);
			requestBean.setIsDefault(isDefaultAddress);
			RequestAPIUtil.getRestAPIV5(ShopApi.class).getAddNewAddressResponse(requestBean).enqueue(getCallBack(15040703));
		}
	}
	
	/**
	 * The checks run in order, and the first one that fails shows its toast and stops the save. A
	 * blank name is caught before the phone check, for example.
	 */
	private boolean checkInfo(String recipientsName, String recipientsPhone, String detailsAddress)
	{
		if(CheckUtil.isEmpty(recipientsName))
		{
			ToastUtil.showToast(getString(R.string.sc_input_name));
			return false;
		}
		if(!StringUtil.checkPhoneNumber(recipientsPhone))
		{
			ToastUtil.showToast(getString(R.string.check_login_phone));
			return false;
		}
		if(provinceId == 0 || cityId == 0 || districtId == 0)
		{
			ToastUtil.showToast(getString(R.string.sc_address_click_province));
			return false;
		}
		if(CheckUtil.isEmpty(detailsAddress))
		{
			ToastUtil.showToast(getString(R.string.sc_input_detils_address));
			return false;
		}
		return true;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode == REQUEST_CONTACT && resultCode == Activity.RESULT_OK)
		{
			// When the result is RESULT_OK, data is expected to be non-null here.
			Uri uri = data.getData();
			MyUtil.showLog("com.fenrobex.user.module.shop.presenter.AddNewAddressPresenter.onActivityResult.[requestCode, resultCode, data = " + data + " ; uri = " + uri);
			// The query runs at once on the calling thread and is sorted by the primary sort key,
			// so a URI that matches several rows gives a fixed first row.
			Cursor cursor = getContext().getContentResolver().query(uri, PROJECTION, null, null, CommonDataKinds.Phone.SORT_KEY_PRIMARY);
			if(cursor != null && cursor.getCount() > 0)
			{
				// 当返回多个的时候,默认处理第一条
				cursor.moveToFirst();
				String name = cursor.getString(cursor.getColumnIndex(PROJECTION[0]));
				String number = cursor.getString(cursor.getColumnIndex(PROJECTION[1]));
				// Spaces, dashes and "+86" are removed before the number is checked. For example,
				// "+86 138-0000-0000" becomes "13800000000".
				String mobile = number == null ? "" : number.replace(" ", "").replace("-", "").replace("+86", "");
				if(com.fenrobex.common.utils.StringUtil.checkPhoneNumber(mobile))
				{
					// The contact name is filled in only when the name field is empty, so a name
					// the user already typed is kept.
					if(CheckUtil.isEmpty(getView().getDeliverName()))
					{
						getView().showDeliverName(name);
					}
					getView().showMobile(mobile);
				}
				else
				{
					ToastUtil.showToast("暂时仅支持中国大陆手机号码");
				}
				
				MyUtil.showLog("com.fenrobex.user.module.shop.presenter.AddNewAddressPresenter.onActivityResult.[requestCode, resultCode, data] name = " + name + " ; number = " + number);
				cursor.close();
			}
			else
			{
				ToastUtil.showToast("未能获取到联系人");
			}
		}
	}
	
	@Override
	@NonNull
	public Loader onCreateLoader(int id, @Nullable Bundle args)
	{
		// The loader reads its URI from the "data" string in args, so args must be non-null and
		// hold that key.
		return new CursorLoader(getContext(), Uri.parse(args.getString("data")), PROJECTION, null, null, CommonDataKinds.Phone.SORT_KEY_PRIMARY);
	}
	
	@Override
	public void onLoadFinished(@NonNull Loader loader, Cursor cursor)
	{
		// Only the first row's name and number are read, and they go to the log; the view is not
		// updated here.
		if(cursor != null && cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			String name = cursor.getString(cursor.getColumnIndex(PROJECTION[0]));
			String number = cursor.getString(cursor.getColumnIndex(PROJECTION[1]));
			MyUtil.showLog("com.fenrobex.user.module.shop.presenter.AddNewAddressPresenter.onActivityResult.[requestCode, resultCode, data] name = " + name + " ; number = " + number);
			cursor.close();
		}
		else
		{
			ToastUtil.showToast("获取联系人出错");
		}
	}
	
	@Override
	public void onLoaderReset(@NonNull Loader loader)
	{
	}
}
