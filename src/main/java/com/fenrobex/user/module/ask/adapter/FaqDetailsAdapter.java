/*
 * Renders the replies on a question's detail page, one row per FaqBean. Each row shows the reply
 * time, the replying doctor's name and photo, and the reply text. The holder is built once for
 * each inflated row and kept in its tag for reuse.
 */
package com.fenrobex.user.module.ask.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.ask.bean.FaqBean;

/**
 * 问题详情适配器
 */
public class FaqDetailsAdapter extends BaseAdapter<FaqBean> 
{
	private Context context;
			
	public FaqDetailsAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FaqBean faqBean=dataList.get(position);
		PatientHolder patientHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_faq_doctor_item, parent, false);
			patientHolder = new PatientHolder();
			patientHolder.tv_date = (TextView) convertView.findViewById(R.id.quesdetail_patient_tv_date);
			patientHolder.tv_name = (TextView) convertView.findViewById(R.id.quesdetail_patient_tv_name);
			patientHolder.tv_content = (TextView) convertView
					.findViewById(R.id.quesdetail_patient_tv_content);
			patientHolder.patient_photo = (ImageView) convertView
					.findViewById(R.id.quesdetail_patient_photo);
			convertView.setTag(patientHolder);
		} else {
			patientHolder = (PatientHolder) convertView.getTag();
		}
		patientHolder.tv_date.setText(TimeUtil.getInstance().formatReplyTime2(faqBean.getTime()));
		
			
		if(faqBean != null)
		{
			int defaultImageId;
			// Doctor sex 1 picks the woman doctor placeholder and any other value the man one; the
			// loader uses it as the default image.
			if(1 == StringUtil.StrTrimInt(faqBean.getDoctorSex()))
			{
				defaultImageId = R.drawable.default_head_woman_doctor;
			}else {
				defaultImageId = R.drawable.default_head_man_doctor;
			}
			String doctorName=StringUtil.StrTrim(faqBean.getDoctorName());
			patientHolder.tv_name.setText(doctorName);
			
			String doctorImg=WAPI.urlFormatRemote(faqBean.getDoctorImg());
			ImageLoaderUtil.displayRoundedCorner(doctorImg, patientHolder.patient_photo, 150, defaultImageId, null);
		}
		//答复内容
		if(!TextUtils.isEmpty(faqBean.getContent()))
		{
			// An empty or null reply hides the text view with GONE, so it takes no space; this
			// branch sets VISIBLE again because a recycled row may have been hidden.
			patientHolder.tv_content.setVisibility(View.VISIBLE);
			String sBuff = faqBean.getContent();
			patientHolder.tv_content.setText(sBuff);
		}else {
			patientHolder.tv_content.setVisibility(View.GONE);
		}
		
			return convertView;
		}
	
	
	public class PatientHolder {
		private TextView tv_name;
		private TextView tv_date;
		private TextView tv_content;
		private ImageView patient_photo;
	}
	
}
