/*
 * Renders an order history as one flat list in which every entry carries its own row type:
 * divider, date and status, nested product list, or summary. `getItemViewType` returns that row
 * type so the list only recycles views between rows of the same kind, and `getView` picks the
 * matching holder. The summary row reads the entry just before it as the order's product row. Its
 * expand/collapse toggle flips that row's show-more flag and refreshes both the nested product
 * adapter and this adapter. Its buttons depend on order status; cancelling sends a request whose
 * result arrives in `mCallBack`, which shows a toast and, on success, posts an event on the
 * default `EventBus`.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.net.BaseRetrofitHttpCallBack;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseViewHolder;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ListSheetsActivity;
import com.fenrobex.user.module.shop.activity.PayCenterActivity;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.OrderInfoBean;
import com.fenrobex.user.module.shop.api.bean.OrderListItemBeanNew;
import com.fenrobex.user.module.shop.api.request.CancelOrderRequest;
import com.fenrobex.user.module.shop.util.OrderStatus;
import com.fenrobex.user.module.shop.util.ProductItemClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

public class OrderRecordListAdapter extends BaseAdapter<OrderListItemBeanNew> {

    /**
     * Row types must stay within 0 to `ROW_TYPE_COUNT` - 1, because the list requires every
     * `getItemViewType` result to be below `getViewTypeCount`.
     */
    public static final int ROW_TYPE_DIVIDER = 0;
    public static final int ROW_TYPE_TIME = 1;
    public static final int ROW_TYPE_ITEM = 2;
    public static final int ROW_TYPE_SUMMARY = 3;

    public static final int ROW_TYPE_COUNT = 4;

    /**
     * Receives taps on products inside an order; when it is null, taps do nothing.
     */
    private ProductItemClickListener productItemClickListener;
    /**
     * Each bind of a product row replaces this, so it always points at the nested adapter created
     * most recently. The summary toggle refreshes it.
     */
    private OrderRecordItemListAdapter mItemAdapter;

    public void setProductItemClickListener(ProductItemClickListener productItemClickListener) {
        this.productItemClickListener = productItemClickListener;
    }


    public OrderRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return ROW_TYPE_COUNT;
    }

    /**
     * An entry that is null falls back to type 0, the divider.
     */
    @Override
    public int getItemViewType(int position) {
        OrderListItemBeanNew itemBeanNew = getItem(position);
        if (itemBeanNew != null) {
            return itemBeanNew.getRowType();
        }
        return 0;
    }

    /**
     * The answer depends only on the row type: divider rows and null entries cannot be clicked or
     * selected, and every other row can.
     */
    @Override
    public boolean isEnabled(int position) {
        super.isEnabled(position);
        OrderListItemBeanNew itemBeanNew = getItem(position);
        return itemBeanNew != null && itemBeanNew.getRowType() != ROW_TYPE_DIVIDER;
    }

    /**
     * A recycled `view` always comes from a row of the same type, so each case can cast its tag to
     * that case's holder.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case ROW_TYPE_DIVIDER:
                DividerViewHolder dividerViewHolder;
                if (view == null) {
                    view = inflater.inflate(R.layout.layout_orderlist_divider, parent, false);
                    dividerViewHolder = new DividerViewHolder();
                    dividerViewHolder.initView(view);
                    view.setTag(dividerViewHolder);
                } else {
                    dividerViewHolder = (DividerViewHolder) view.getTag();
                }
                dividerViewHolder.show(position);
                break;
            case ROW_TYPE_TIME:
                OrderTimeViewHolder orderTimeViewHolder;
                if (view == null) {
                    view = inflater.inflate(R.layout.layout_orderlist_time, parent, false);
                    orderTimeViewHolder = new OrderTimeViewHolder();
                    orderTimeViewHolder.initView(view);
                    view.setTag(orderTimeViewHolder);
                } else {
                    orderTimeViewHolder = (OrderTimeViewHolder) view.getTag();
                }

                orderTimeViewHolder.show(position);
                break;
            case ROW_TYPE_ITEM:
                ProductItemViewHolder productItemViewHolder;
                if (view == null) {
                    view = inflater.inflate(R.layout.layout_orderlist_product_list_item, parent, false);
                    productItemViewHolder = new ProductItemViewHolder();
                    productItemViewHolder.initView(view);
                    view.setTag(productItemViewHolder);
                } else {
                    productItemViewHolder = (ProductItemViewHolder) view.getTag();
                }

                productItemViewHolder.show(position);
                break;
            case ROW_TYPE_SUMMARY:
                OrderSummaryViewHolder orderSummaryViewHolder;
                if (view == null) {
                    view = inflater.inflate(R.layout.layout_orderlist_summary, parent, false);
                    orderSummaryViewHolder = new OrderSummaryViewHolder();
                    orderSummaryViewHolder.initView(view);
                    view.setTag(orderSummaryViewHolder);
                } else {
                    orderSummaryViewHolder = (OrderSummaryViewHolder) view.getTag();
                }

                orderSummaryViewHolder.show(position);
                break;
            default:
                break;
        }
        return view;
    }


    /**
     * Shows the order's creation day and its status name.
     */
    class OrderTimeViewHolder extends BaseViewHolder {
        private TextView mTvTime;
        private TextView mTvOrderStatus;

        @Override
        public void initView(View view) {
            mTvTime = (TextView) view.findViewById(R.id.orderlist_time_tv);
            mTvOrderStatus = (TextView) view.findViewById(R.id.orderlist_status_tv);
        }

        @Override
        public void show(int position) {
            OrderListItemBeanNew item = getItem(position);
            if (item != null) {
                TimeUtil timeUtill = TimeUtil.getInstance();

                // The creation-time string is parsed by `TimeUtil` with a null pattern and
                // reformatted to year-month-day, dropping the time of day.
                Date date = timeUtill.strToDate(item.getOrderBean().getOrderInfoOrCreatetime(), null);
                String time = timeUtill.getFormateTime(date, "yyyy-MM-dd");
                mTvTime.setText(time);
                mTvOrderStatus.setText(OrderStatus.getStatusName(item.getOrderBean().getOrderInfoOrderstatus()));

            }
        }
    }

    /**
     * Divider rows carry no data, so binding does nothing.
     */
    class DividerViewHolder extends BaseViewHolder {
        @Override
        public void initView(View view) {
        }

        @Override
        public void show(int position) {
        }
    }

    /**
     * Hosts a nested `ListView` listing the order's products.
     */
    class ProductItemViewHolder extends BaseViewHolder {
        private ListView mProductListItemLvProductOrderlist;

        @Override
        public void initView(View view) {
            mProductListItemLvProductOrderlist = (ListView) view.findViewById(R.id.orderlist_product_list_item_lv_product);
        }

        @Override
        public void show(int position) {
            OrderListItemBeanNew item = getItem(position);
            if (item != null) {
                // A fresh nested adapter is built on every bind. It must be set on the `ListView`
                // before the height call below, because that call reads the adapter back from the
                // view.
                mItemAdapter = new OrderRecordItemListAdapter(getContext());
                mItemAdapter.setOrderListItemBeanNew(item);
                mProductListItemLvProductOrderlist.setAdapter(mItemAdapter);


                // 按子项总高度设置列表高度
                setListViewHeightBasedOnChildren(mProductListItemLvProductOrderlist);

                // Returning `false` leaves long presses unconsumed.
                mProductListItemLvProductOrderlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        return false;
                    }
                });

                // Any product tap reports the whole order's info bean, not the tapped product.
                mProductListItemLvProductOrderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        OrderInfoBean orderInfoBean = item.getOrderBean();
                        if (orderInfoBean != null) {
                            if (productItemClickListener != null) {
                                productItemClickListener.onProductItemClick(orderInfoBean);
                            }
                        }
                    }
                });

            }

        }

    }

    /**
     * Shows the order's total count and amount, the expand/collapse toggle, and the
     * status-dependent buttons.
     */
    class OrderSummaryViewHolder extends BaseViewHolder {
        private TextView mTvSummaryPrice;
        private TextView mTvSummaryNum;
        private TextView mSummaryTvOpenCloseOrderlist;
        private Button mBtnUniversal;

        private Button mBtnCancel;

        @Override
        public void initView(View view) {
            mTvSummaryPrice = (TextView) view.findViewById(R.id.orderlist_summary_tv_pay);
            mTvSummaryNum = (TextView) view.findViewById(R.id.orderlist_summary_tv_num);
            mBtnCancel = (Button) view.findViewById(R.id.orderlist_summary_btn_cancel);
            mBtnUniversal = (Button) view.findViewById(R.id.orderlist_summary_btn_universal);
            mSummaryTvOpenCloseOrderlist = (TextView) view.findViewById(R.id.orderlist_summary_tv_open_close);
        }

        @Override
        public void show(int position) {
            Drawable drawable;
            final OrderListItemBeanNew item = getItem(position);
            if (item != null) {
                final OrderInfoBean orderInfoBean = item.getOrderBean();
                if (orderInfoBean != null) {
                    // Example: 3 items shows "共3件" (3 items in total).
                    mTvSummaryNum.setText(String.format("共%d件", orderInfoBean.getOrderInfoOrNum()));

                    int orderStatus = orderInfoBean.getOrderInfoOrderstatus();
                    String payString = "实付款：";
                    // For statuses 1, 7, 8 and 9 the amount is labelled "应付款：" (amount payable);
                    // for any other status it is labelled "实付款：" (amount paid).
                    if (orderStatus == 1 || orderStatus == 8 || orderStatus == 7 || orderStatus == 9)
                        payString = "应付款：";

                    // The amount shown is the order's discount field, trimmed by `StrTrimFloat`
                    // and formatted with `text_format_price`.
                    mTvSummaryPrice.setText(payString +
                            ResLoader.String(getContext(), R.string.text_format_price, StringUtil.StrTrimFloat(orderInfoBean.getOrderInfoOrDiscount())));
                    // Relies on the entry just before a summary row being the same order's product
                    // row. Its product list and show-more flag drive the toggle.
                    final List list = getItem(position - 1).getProductBean();

                    int count = list.size();
                    final OrderListItemBeanNew productItem = getItem(position - 1);
                    boolean isShowMore = productItem.isShowMore();
                    // The toggle appears only for orders with more than one product. Example: 3
                    // products with `isShowMore` true means the nested list shows one row, so the
                    // label reads "展开" (expand) with the open arrow.
                    if (count > 1) {
                        //展开与收起
                        if (isShowMore) {
                            mSummaryTvOpenCloseOrderlist.setText("展开");
                            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_shop_orderlist_summary_arrow_open);
                            // `setCompoundDrawables` draws a drawable using its bounds, so the
                            // bounds must be set first or the icon would have none.
                            drawable.setBounds(0, 0, 42, 28);
                            mSummaryTvOpenCloseOrderlist.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            mSummaryTvOpenCloseOrderlist.setText("收起");
                            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_shop_orderlist_summary_arrow_close);
                            drawable.setBounds(0, 0, 42, 28);
                            mSummaryTvOpenCloseOrderlist.setCompoundDrawables(null, null, drawable, null);
                        }
                        mSummaryTvOpenCloseOrderlist.setVisibility(View.VISIBLE);
                    } else {
                        mSummaryTvOpenCloseOrderlist.setVisibility(View.GONE);
                    }

                    // The click uses the flag as it was at bind time. Example: bound with
                    // `isShowMore` true, a click shows "收起" (collapse) and stores false. The
                    // refreshes then make the nested adapter count all products, and the rebind
                    // redraws this toggle from the new flag.
                    mSummaryTvOpenCloseOrderlist.setOnClickListener(v -> {
                        boolean isShowMore1 = isShowMore;
                        Drawable drawable1;
                        if (!isShowMore1) {
                            mSummaryTvOpenCloseOrderlist.setText("展开");
                            drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.icon_shop_orderlist_summary_arrow_open);
                            drawable1.setBounds(0, 0, 42, 28);
                            mSummaryTvOpenCloseOrderlist.setCompoundDrawables(null, null, drawable1, null);
                        } else {
                            mSummaryTvOpenCloseOrderlist.setText("收起");
                            drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.icon_shop_orderlist_summary_arrow_close);
                            drawable1.setBounds(0, 0, 42, 28);
                            mSummaryTvOpenCloseOrderlist.setCompoundDrawables(null, null, drawable1, null);
                        }
                        if (productItem != null) {
                            productItem.setShowMore(!isShowMore1);
                        }
                        // The shared nested adapter is pointed at this order before the refresh.
                        // The outer `notifyDataSetChanged` then rebinds every row, rebuilding
                        // nested adapters and their heights.
                        mItemAdapter.setOrderListItemBeanNew(productItem);
                        mItemAdapter.notifyDataSetChanged();
                        OrderRecordListAdapter.this.notifyDataSetChanged();
                    });

                    // Every case sets both buttons' visibility, because a recycled summary row may
                    // still show another order's buttons.
                    switch (orderInfoBean.getOrderInfoOrderstatus()) {
                        // Status 1 shows cancel and a go-pay button.
                        case 1:
                            mBtnCancel.setVisibility(View.VISIBLE);
                            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消订单

                                    CancelOrderRequest cancelOrderRequest = new CancelOrderRequest();
                                    // The cancel request carries the order's data id; its result
                                    // is handled by `mCallBack`.
                                    cancelOrderRequest.setOrderId(orderInfoBean.getDataId());
                                    RequestAPIUtil.getRestAPIV5(ShopApi.class).cancelOrder(cancelOrderRequest).enqueue(mCallBack.getCallBack("15040502", false));

                                }
                            });
                            //去付款
                            mBtnUniversal.setVisibility(View.VISIBLE);
                            mBtnUniversal.setText(R.string.text_order_submit_go_pay);
                            // Opens the pay screen for this order's id.
                            mBtnUniversal.setOnClickListener(v -> PayCenterActivity.start(getContext(), item.getOrderBean().getDataId()));
                            break;
                        // Status 2 hides cancel and turns the main button into a contact button
                        // that dials the order's mobile number.
                        case 2:
                            mBtnCancel.setVisibility(View.GONE);
                            mBtnUniversal.setVisibility(View.VISIBLE);
                            mBtnUniversal.setText(R.string.order_submit_contact);
                            mBtnUniversal.setOnClickListener(v -> {
                                //拨打电话
                                PublicUtil.makePhoneCall(getContext(),orderInfoBean.getOrderInfoMobile());
                            });
                            break;
                        // Status 6 shows the comment button only when the entry's `isAddComment`
                        // flag is set; it opens the sheet list for this order.
                        case 6:
                            mBtnCancel.setVisibility(View.GONE);
                            mBtnUniversal.setVisibility(item.isAddComment() ? View.VISIBLE : View.GONE);
                            mBtnUniversal.setText(R.string.text_shop_order_product_comment);
                            mBtnUniversal.setOnClickListener(v -> {
                                ListSheetsActivity.start(getContext(), orderInfoBean.getDataId());
                            });
                            break;
                        default:
                            mBtnUniversal.setVisibility(View.GONE);
                            mBtnCancel.setVisibility(View.GONE);
                            break;
                    }
                    // Logs the status, comment flag and final button visibility on each bind.
                    MyUtil.showLog("com.fenrobex.user.module.shop.adapter.OrderSummaryViewHolder.show.[position] status = " + orderInfoBean.getOrderInfoOrderstatus() + " ; addComment = " + item.isAddComment() + " ; mBtnUniversal.visilibity = " + mBtnUniversal.getVisibility());
                }
            }
        }
    }

    /**
     * Returning `false` makes the list ask `isEnabled` for each row, which is what keeps divider
     * rows inert.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Sets a nested `ListView` to the total height of its rows so it needs no scrolling of its
     * own. It casts the adapter to `OrderRecordItemListAdapter`, so it only works with that
     * adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        OrderRecordItemListAdapter listAdapter = (OrderRecordItemListAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built and measured with 0 specs, which is `UNSPECIFIED` with size 0, so rows
        // report their natural height. The row count follows the show-more flag, so a list showing
        // one product is sized for one row.
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项宽/高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // Height is the sum of the rows plus one divider between each pair. Example: 3 rows of 100
        // px and a 2 px divider give 300 + 2 × 2 = 304 px.
        listView.setLayoutParams(params);
    }


    /**
     * On success it shows "订单已取消" (order cancelled) and posts an empty `OrderListItemBeanNew` on
     * the default `EventBus` for any subscriber to react to. On failure it shows "操作失败" (operation
     * failed).
     */
    protected BaseRetrofitHttpCallBack mCallBack = new BaseRetrofitHttpCallBack() {
        @Override
        public <T> void onSuccess(T result, String code) {
            ToastUtil.showToast("订单已取消");
            EventBus.getDefault().post(new OrderListItemBeanNew());
        }

        @Override
        public void onFailure(int error, String message, String exception) {
            ToastUtil.showToast("操作失败");
        }
    };


}
