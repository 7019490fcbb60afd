package com.fenrobex.appcontainer.adapter;

import android.view.View;

/**
 * 抽象的ViewHolder：holder逻辑分离，界面更新与数据处理逻辑分离
 */
public abstract class BaseViewHolder {
    //初始化视图
    public abstract void initView(View contentView);
    //显示数据
    public abstract void show(int position);

}
