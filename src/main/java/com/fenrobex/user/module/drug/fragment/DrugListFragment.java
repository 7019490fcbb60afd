/*
 * Shows a list of drug categories handed in when the fragment is created, and opens a web page for
 * a tapped category. newInstance stores the list in the argument Bundle, and onCreate reads it
 * back into dataList. onViewCreated then binds the views, fills the list or shows the empty state,
 * and attaches the click handler, in that order. dataList is the state shared by the data step and
 * the click handler.
 */
package com.fenrobex.user.module.drug.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.module.drug.adpter.DrugCategoryListAdapter;
import com.fenrobex.user.module.drug.bean.EmsDrugCategoryBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;

import java.util.ArrayList;
import java.util.List;

public class DrugListFragment extends BaseFragment {

    private View contentView;
    private DrugCategoryListAdapter adapter;
    private ListView listView;
    private RelativeLayout default_relative;
    private TextView de_text;

    /**
     * Starts empty, then is replaced in onCreate by whatever the arguments hold under the data
     * key.
     */
    private ArrayList<EmsDrugCategoryBean> dataList=new ArrayList<>();

    public static DrugListFragment newInstance(int flag, List<EmsDrugCategoryBean> dataList) {
        DrugListFragment fragment = new DrugListFragment();
        Bundle bundle = new Bundle();
        // A null list leaves the Bundle without a data entry. Otherwise the caller's list must
        // really be an ArrayList, because it is cast before being stored as Serializable.
        if (dataList != null) {
            bundle.putSerializable("data", (ArrayList<EmsDrugCategoryBean>) dataList);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the arguments hold no data entry, this sets dataList to null, which initData
            // treats the same as an empty list.
            dataList = (ArrayList<EmsDrugCategoryBean>) getArguments().getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_drug_list, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle();
        initView();
        // initView must run before initData and setListener, because both of them use the views it
        // looks up.
        initData();
        setListener();
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        listView = (ListView) contentView.findViewById(R.id.listView);
        default_relative = (RelativeLayout) contentView.findViewById(R.id.default_relative);
        de_text = (TextView) contentView.findViewById(R.id.de_text);
        de_text.setText(R.string.no_data);
    }

    @Override
    public void initData() {
        // The adapter is created only for a non-empty list; otherwise the no-data panel takes the
        // list's place.
        if (dataList != null && dataList.size() > 0) {
            default_relative.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter = new DrugCategoryListAdapter(getActivity());
            adapter.setData(dataList);
            listView.setAdapter(adapter);
        }else {
            default_relative.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes dataList directly, the same list given to the
                // adapter. Categories whose URL is null or empty do nothing when tapped.
                if(!TextUtils.isEmpty(dataList.get(i).getCategoryListUrl())){
                    WebViewActivity2.startActivity(getActivity(), dataList.get(i).getCategoryListUrl(),dataList.get(i).getCategoryName());
                }
            }
        });
    }

}
