/*
 * Declares a RecyclerView item decoration that overrides nothing, so it keeps the default zero
 * offsets and draws nothing.
 */
package com.fenrobex.user.module.shop.util;

import android.support.v7.widget.RecyclerView;

public class OrderWidthDecoration extends RecyclerView.ItemDecoration{
    }
