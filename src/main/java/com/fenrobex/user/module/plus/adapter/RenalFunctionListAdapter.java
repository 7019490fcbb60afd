/*
 * Shows a list of renal function records, each row giving the record time and six measured values.
 * Each value's text color is chosen against fixed bounds: above the upper bound uses the high
 * color, below the lower bound the low color, and anything from lower to upper inclusive the
 * normal color. Three of the six values use bounds chosen by the logged-in user's gender code,
 * read again on every bind. The three colors are read from resources once in the constructor.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.module.sugarmore.api.bean.RenalFunCurBean;

/**
 * 肾功能适配器
 */
public class RenalFunctionListAdapter extends BaseAdapter<RenalFunCurBean> {
	/**
	 * Resolved once so getView does not look them up for every row.
	 */
	private int color_normal;
	private int color_low;
	private int color_high;
	private Context context;
	public RenalFunctionListAdapter(Context context, ListView listView) {
		super(context, listView);
		this.context = context;
		color_normal = context.getResources().getColor(R.color.color_black_333333);
		color_low = context.getResources().getColor(R.color.sugar_color_low);
		color_high = context.getResources().getColor(R.color.sugar_color_high);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ValueHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_record_item_renalfunction, parent,
					false);
			holder = new ValueHolder();
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.acrTv = (TextView) convertView.findViewById(R.id.acrTv);
			holder.ureTv = (TextView) convertView.findViewById(R.id.ureTv);
			holder.scrTv = (TextView) convertView.findViewById(R.id.scrTv);
			holder.globulinTv = (TextView) convertView.findViewById(R.id.globulinTv);
			holder.acidTv = (TextView) convertView.findViewById(R.id.acidTv);
			holder.egfrTv = (TextView) convertView.findViewById(R.id.egfrTv);
			convertView.setTag(holder);
		} else {
			holder = (ValueHolder) convertView.getTag();
		}
		
		RenalFunCurBean bean = dataList.get(position);

		double acr = bean.getAcr();
		double ure = bean.getUre();
		double scr = bean.getScr();
		double globulin = bean.getGlobulin();
		double acid = bean.getAcid();
		// Only an empty eGFR string is turned into "0"; any other value must parse as a number.
		// The row still shows the original string, so an empty eGFR displays blank while being
		// colored as 0, which is below both lower bounds and gets the low color.
		String egfrStr = "".equals(bean.getEgfr())?"0":bean.getEgfr();
		double egfr = Double.parseDouble(egfrStr);
		
		// ACR bounds are 30 to 300 inclusive: 300 is normal, 300.5 high, 29.9 low.
		if (acr > 300) {
			holder.acrTv.setTextColor(color_high);
		} else {
			if (acr < 30) {
				holder.acrTv.setTextColor(color_low);
			} else {
				holder.acrTv.setTextColor(color_normal);
			}
		}
		holder.acrTv.setText("" + bean.getAcr());

		// Urea bounds are 3.2 to 7.1 inclusive.
		if (ure > 7.1) {
			holder.ureTv.setTextColor(color_high);
		} else {
			if (ure < 3.2) {
				holder.ureTv.setTextColor(color_low);
			} else {
				holder.ureTv.setTextColor(color_normal);
			}
		}
		holder.ureTv.setText("" + bean.getUre());

		// Defaults to "1" when the login info lookup throws, so the first set of bounds is used.
		// Any code other than "1" selects the second set.
		String gender = "1";
		try {
			gender = DataModule.getInstance().getLoginBaseInfo().getGender();
		} catch (Exception e) {
			gender = "1";
			e.printStackTrace();
		}
		// Creatinine bounds are 62 to 115 for code "1" and 53 to 97 otherwise; a value of 100 is
		// normal for "1" but high for other codes.
		if (gender.equals("1")) {
			if (scr > 115) {
				holder.scrTv.setTextColor(color_high);
			} else {
				if (scr < 62) {
					holder.scrTv.setTextColor(color_low);
				} else {
					holder.scrTv.setTextColor(color_normal);
				}
			}
			holder.scrTv.setText("" + bean.getScr());
		} else {
			if (scr > 97) {
				holder.scrTv.setTextColor(color_high);
			} else {
				if (scr < 53) {
					holder.scrTv.setTextColor(color_low);
				} else {
					holder.scrTv.setTextColor(color_normal);
				}
			}
			holder.scrTv.setText("" + bean.getScr());
		}

		// Globulin bounds are 2.14 to 4.06 inclusive, the same for every gender code.
		if (globulin > 4.06) {
			holder.globulinTv.setTextColor(color_high);
		} else {
			if (globulin < 2.14) {
				holder.globulinTv.setTextColor(color_low);
			} else {
				holder.globulinTv.setTextColor(color_normal);
			}
		}
		holder.globulinTv.setText("" + bean.getGlobulin());

		// Acid bounds are 150 to 440 for code "1" and 95 to 360 otherwise.
		if (gender.equals("1")) {
			if (acid > 440) {
				holder.acidTv.setTextColor(color_high);
			} else {
				if (acid < 150) {
					holder.acidTv.setTextColor(color_low);
				} else {
					holder.acidTv.setTextColor(color_normal);
				}
			}
			holder.acidTv.setText("" + bean.getAcid());
		} else {
			if (acid > 360) {
				holder.acidTv.setTextColor(color_high);
			} else {
				if (acid < 95) {
					holder.acidTv.setTextColor(color_low);
				} else {
					holder.acidTv.setTextColor(color_normal);
				}
			}
			holder.acidTv.setText("" + bean.getAcid());
		}
		
		// eGFR bounds are 110 to 140 for code "1" and 99 to 126 otherwise, compared against the
		// parsed value.
		if (gender.equals("1")) {
			if (egfr > 140) {
				holder.egfrTv.setTextColor(color_high);
			} else {
				if (egfr < 110) {
					holder.egfrTv.setTextColor(color_low);
				} else {
					holder.egfrTv.setTextColor(color_normal);
				}
			}
			holder.egfrTv.setText("" + bean.getEgfr());
		} else {
			if (egfr > 126) {
				holder.egfrTv.setTextColor(color_high);
			} else {
				if (egfr < 99) {
					holder.egfrTv.setTextColor(color_low);
				} else {
					holder.egfrTv.setTextColor(color_normal);
				}
			}
			holder.egfrTv.setText("" + bean.getEgfr());
		}

		// The record time is shown as the bean returns it, with no formatting.
		holder.tv_time.setText(bean.getRecordTime());

		return convertView;
	}

	private class ValueHolder {
		private TextView tv_time;
		private TextView acrTv;
		private TextView ureTv;
		private TextView scrTv;
		private TextView globulinTv;
		private TextView acidTv;
		private TextView egfrTv;
	}

	public float getDownLimit() {
		return downLimit;
	}

	public void setDownLimit(float downLimit) {
		this.downLimit = downLimit;
	}

	public float getUpLimit() {
		return upLimit;
	}

	public void setUpLimit(float upLimit) {
		this.upLimit = upLimit;
	}

	/**
	 * Float limits, reached only through the accessors above.
	 */
	private float downLimit;
	private float upLimit;
}
