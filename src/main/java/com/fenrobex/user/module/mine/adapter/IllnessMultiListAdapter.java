/*
 * Lets the user tick several illnesses in a list and keeps two records of the choice: a
 * SparseBooleanArray of checked row positions and a SparseArray of the chosen beans keyed by
 * position. setData hands the rows and any previously chosen beans to the base class. It then
 * calls init, which rebuilds the checked flags by matching ids. Each getView binds a checkbox
 * whose listener updates both records, and getSelectedText reads the flags back into one joined
 * string.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.MultiChoiceAdapter;
import com.fenrobex.user.base.adapter.MultiChoiceHolder;
import com.fenrobex.user.common.bean.IllnessBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病多选Adapter
 *
 */
public class IllnessMultiListAdapter extends MultiChoiceAdapter<IllnessBean> {

	public IllnessMultiListAdapter(Context context) {
		super(context);
	}

	
	/**
	 * init runs after the base call so that it reads the lists just passed in, through the base
	 * class's dataList and chosed fields.
	 */
	public void setData(List<IllnessBean> dataList, List<IllnessBean> chosedList) {
		super.setData(dataList, chosedList);
        init();
    }
	@SuppressWarnings("unchecked")
	private void init(){
	    // A fresh array drops the flags of any earlier data set. Every row is first marked false,
	    // then set to true for each chosen bean with the same id. Example: rows with ids 3, 7 and
	    // 9 and chosen ids 7 and 9 give the flags false, true, true and put rows 1 and 2 into
	    // list.
	    isSelected = new SparseBooleanArray();
	    if(dataList!=null && dataList.size()>0){
    	    for (int i = 0; i <dataList.size(); i++){
                isSelected.put(i, false);
                //初始化状态选择
                if(null != chosed && chosed.size()>0){
                    for(int j=0;j<chosed.size();j++){
                        // Matching is by id equality, so chosen beans need not be the same objects
                        // as the rows. Rows need a non-null id, since equals is called on it.
                        if(dataList.get(i).getId().equals(chosed.get(j).getId())){
                            list.put(i,dataList.get(i));
                            isSelected.put(i, true);
                        }
                    }
                }
    	    	
    	     }
	    	
	    }
	    // Redraws the list so the checkboxes show the rebuilt flags.
	    notifyDataSetChanged();
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MultiChoiceHolder holder;
		if (convertView == null) {
			convertView =inflater.inflate(
					R.layout.layout_multichoice, parent, false);
			holder = new MultiChoiceHolder();
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.multi_layout);
			holder.tv_name =(TextView)convertView.findViewById(R.id.multi_tv_name);
			holder.cb =  (CheckBox) convertView.findViewById(R.id.multi_cb);
			convertView.setTag(holder);
		} else {
			holder = (MultiChoiceHolder) convertView.getTag();
		}
		holder.tv_name.setText(dataList.get(position).getName());
		holder.tv_name.setTag(R.id.click_type,dataList.get(position).getId());
        // The listener is replaced before setChecked below. So when a recycled checkbox changes
        // state, it writes to this row's position rather than to the row it showed before. If
        // setChecked flips the box, it stores the same flag again through this listener.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelected.put(position, isChecked);
                if (isChecked) {
                    list.put(position, dataList.get(position));
                } else {
                    list.delete(position);
                }
            }

        });
		// SparseBooleanArray.get returns false for a position with no entry.
		holder.cb.setChecked(isSelected.get(position));
		return convertView;
	}

    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    /**
     * Swaps in another flag array without notifying the list, so the drawn checkboxes change only
     * on the next getView.
     */
    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
    }
    public SparseArray<IllnessBean> getSelectedItemSparseArray(){
        return list;
    }

    public ArrayList<IllnessBean> getSelectedItemList(){
        return super.getSelectedItemList();
    }

    /**
     * Joins the names of checked rows in list order with the 、 separator, then strips the trailing
     * one. With rows A, B and C and only B and C checked, the result is B、C; with nothing checked,
     * no name is appended.
     */
    public String getSelectedText(){
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i <dataList.size(); i++){
            if(isSelected.get(i)){
                buff.append(dataList.get(i).getName() +"、");
            }
        }
        String text = buff.toString();
        if (text.endsWith("、")) {
            text = text.substring(0,text.length()-1);
        }
        return text;
    }

    /**
     * Reports false for every pair. The checked state in this adapter comes from the id matching
     * in init.
     */
    @Override
    protected boolean isItemSelected(IllnessBean item, IllnessBean chosedItem) {
        return false;
    }
}
