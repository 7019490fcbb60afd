/*
 * Shows up to three icon tiles for one tab, built from the tab kind and icon list passed to
 * newInstance. onCreate reads those arguments. onViewCreated then finds the views, fills the tiles
 * and attaches click handlers, in that order, because filling and listening both need the views
 * first. A tile is made visible only if the list has an entry at its index (0, 1 or 2), and
 * entries past the third are ignored. A click opens a screen chosen by the tab kind: 1 opens food,
 * 2 opens the calculator tools and 3 opens drugs. Kind 2 sends a user with no patient to login
 * instead.
 */
package com.fenrobex.user.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.calculate.activity.CalculateToolsActivity;
import com.fenrobex.user.module.drug.activity.DrugActivity;
import com.fenrobex.user.module.food.activity.FoodActivity;
import com.fenrobex.user.module.sugar.api.bean.SugarIconBean;

import java.util.ArrayList;

public class BloodSugerTabFragment extends BaseFragment {
    private LinearLayout ll_item_one;
    private ImageView iv_item_one;
    private TextView tv_item_one;
    private LinearLayout ll_item_two;
    private ImageView iv_item_two;
    private TextView tv_item_two;
    private LinearLayout ll_item_three;
    private ImageView iv_item_three;
    private TextView tv_item_three;

    /**
     * Index 0, 1 and 2 feed tiles one, two and three, both for display and for the click extras.
     */
    private ArrayList<SugarIconBean> mIconList;
    /**
     * Tab kind: 1, 2 or 3 picks the activity a tile click opens. Any other value makes clicks do
     * nothing.
     */
    private int mId;
    /**
     * The inflated root is kept so initView can look up the tile views after onCreateView returns.
     */
    private View contentView;

    /**
     * tabId becomes "id" (the tab kind) and iconList becomes "data" (the icon list). Both are
     * stored as Serializable arguments.
     */
    public static BloodSugerTabFragment newInstance(int tabId, ArrayList<SugarIconBean> iconList) {
        BloodSugerTabFragment fragment = new BloodSugerTabFragment();
        Bundle args = new Bundle();
        args.putSerializable("id", tabId);
        args.putSerializable("data", iconList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The int was autoboxed when stored, so it is read back as an Integer and unboxed.
            // These casts must match the types newInstance writes.
            mId = (Integer) getArguments().getSerializable("id");
            mIconList = (ArrayList<SugarIconBean>) getArguments().getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView =  inflater.inflate(R.layout.fragment_bloodsuger_tab, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        ll_item_one = contentView.findViewById(R.id.ll_item_one);
        ll_item_two = contentView.findViewById(R.id.ll_item_two);
        ll_item_three = contentView.findViewById(R.id.ll_item_three);

        iv_item_one = contentView.findViewById(R.id.iv_item_one);
        iv_item_two = contentView.findViewById(R.id.iv_item_two);
        iv_item_three = contentView.findViewById(R.id.iv_item_three);

        tv_item_one = contentView.findViewById(R.id.tv_item_one);
        tv_item_two = contentView.findViewById(R.id.tv_item_two);
        tv_item_three = contentView.findViewById(R.id.tv_item_three);
    }

    @Override
    public void initData() {
        // For example, a list of 2 entries shows tiles one and two. Tile three keeps whatever
        // visibility the layout gives it.
        if (mIconList.size()>0){
                if (mIconList.size()>=1){
                    ll_item_one.setVisibility(View.VISIBLE);
                    // The thumb path is trimmed and turned into a full URL by WAPI.urlFormatRemote
                    // before the image loads into the tile.
                    ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(mIconList.get(0).getIconThumb())), iv_item_one, R.drawable.default_image);
                    tv_item_one.setText(mIconList.get(0).getIconName());
                }
                if (mIconList.size()>=2){
                    ll_item_two.setVisibility(View.VISIBLE);

                    ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(mIconList.get(1).getIconThumb())), iv_item_two, R.drawable.default_image);
                    tv_item_two.setText(mIconList.get(1).getIconName());
                }
                if (mIconList.size()>=3){
                    ll_item_three.setVisibility(View.VISIBLE);

                    ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(mIconList.get(2).getIconThumb())), iv_item_three, R.drawable.default_image);
                    tv_item_three.setText(mIconList.get(2).getIconName());
                }
        }
    }

    @Override
    public void setListener() {
        // All three tiles get the handler, and a tile left hidden by initData cannot be clicked.
        ll_item_one.setOnClickListener(this);
        ll_item_two.setOnClickListener(this);
        ll_item_three.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case runs the same rules on a different icon index. Only the icon and the bundle
        // differ.
        switch (v.getId()){
            case R.id.ll_item_one:
                Bundle bundle1 =  new Bundle();
                // The icon's sort value, not the tile's position, is passed to the next screen as
                // "id".
                bundle1.putInt("id", mIconList.get(0).getIconSort());
                if (mId==1){
                    skip(FoodActivity.class, bundle1, false);
                }else if (mId==2){
                    // Only the calculator tools need a logged-in patient. Food and drug screens
                    // open for anyone.
                    if (GlobeConfig.getPatient() == null) {
                        jumpToLogin();
                        return;
                    } else {
                        skip(CalculateToolsActivity.class, bundle1, false);
                    }
                }else if (mId==3){
                    skip(DrugActivity.class, bundle1, false);

                }
                break;
            case R.id.ll_item_two:
                Bundle bundle2 =  new Bundle();
                // Tile two uses icon index 1 with the same kind rules as tile one.
                bundle2.putInt("id", mIconList.get(1).getIconSort());
                if (mId==1){
                    skip(FoodActivity.class, bundle2, false);
                }else if (mId==2){
                    if (GlobeConfig.getPatient() == null) {
                        jumpToLogin();
                        return;
                    } else {
                        skip(CalculateToolsActivity.class, bundle2, false);
                    }
                }else if (mId==3){
                    skip(DrugActivity.class, bundle2, false);

                }
                break;
            case R.id.ll_item_three:
                Bundle bundle3 =  new Bundle();
                // Tile three uses icon index 2 with the same kind rules as tile one.
                bundle3.putInt("id", mIconList.get(2).getIconSort());
                if (mId==1){
                    skip(FoodActivity.class, bundle3, false);
                }else if (mId==2){
                    if (GlobeConfig.getPatient() == null) {
                        jumpToLogin();
                        return;
                    } else {
                        skip(CalculateToolsActivity.class, bundle3, false);
                    }
                }else if (mId==3){
                    skip(DrugActivity.class, bundle3, false);

                }
                break;
        }
    }
}
