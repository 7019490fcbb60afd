/*
 * Shows the shopping cart as a list built from a snapshot of ShopCartOperationUtil's products, and
 * lets the user change item counts, delete items, clear the cart or go on to order submission.
 * productList is the shared in-memory copy that the adapter reads directly. Each edit is written
 * to ShopCartOperationUtil first and then mirrored in productList before the adapter is notified,
 * which keeps the two in step. Deletes and clears also set ShopUtil's cart-changed flag. onCreate
 * must run initView before initData, because initData binds the adapter to the list view that
 * initView looks up.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.shop.api.bean.ProductBean;
import com.fenrobex.user.module.shop.util.ShopCartOperationUtil;
import com.fenrobex.user.module.shop.util.ShopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartActivity extends BaseActivity {

	private ListView listView;
	private Button btn_buy;
	private LinearLayout shop_car_linear;
	private RelativeLayout layout_empty;
	private TextView tv_norecord;

	/**
	 * Filled once in initData. After that it is only edited by the delete, clear and count
	 * handlers, so it is the single source for what the list shows.
	 */
	ArrayList<ProductBean> productList = new ArrayList<ProductBean>();
	CartAdapter adapter = null;

	/**
	 * No extras are passed, because the cart contents come from ShopCartOperationUtil rather than
	 * from the intent.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, CartActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_cart);

		// The order matters: initView finds the views that initData and setListener then use.
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// shop_car_linear is shown only when the list has at least one product.
		if (productList.size() < 1) {
			shop_car_linear.setVisibility(View.GONE);
		} else {
			shop_car_linear.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.sc_shopcar));
		setTitleLeft();
		// right title button clears the cart
		setTitleRight(getString(R.string.basic_clear));
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.listView);
		shop_car_linear = (LinearLayout) findViewById(R.id.shop_car_linear);

		layout_empty = (RelativeLayout) findViewById(R.id.default_relative);
		tv_norecord = (TextView) findViewById(R.id.de_text);
		tv_norecord.setText(getString(R.string.sc_cart_isnull));

		// The list view switches to layout_empty by itself whenever the adapter reports zero
		// items, so clearing or emptying the cart shows the empty text without extra code.
		listView.setEmptyView(layout_empty);

		btn_buy = (Button) findViewById(R.id.btn_buy);

	}

	@Override
	public void initData() {
		// Only a result that CheckUtil judges non-empty is copied in; otherwise productList stays
		// empty.
		List<ProductBean> tempList = ShopCartOperationUtil.getInstance().getAllProducts();
		if (CheckUtil.isNotEmpty(tempList))
			productList.addAll(tempList);

		adapter = new CartAdapter(this);
		listView.setAdapter(adapter);

		if (productList.size() == 0) {
			layout_empty.setVisibility(View.VISIBLE);
			tv_norecord.setText(getString(R.string.sc_cart_isnull));
			tv_norecord.setTag(0);
		}
	}

	@Override
	public void setListener() {
		// Only the buy button is registered here.
		btn_buy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_buy:
				onBtnSubmit();
				break;
			// The title's right button, which initTitle labels as clear, opens the empty-cart
			// prompt.
			case R.id.btn_right:
				doEmptyCartPrompt();
				break;

			default:
				break;
		}

	}

	/**
	 * Asks for confirmation before deleting the row at index. The product id is read from
	 * productList only when OK is tapped, so index must still point at the same item then.
	 */
	private void doDeletePromptWithDataIndex(final int index) {

		DialogUtil.ConfirmDialog confirmDialog = new DialogUtil.ConfirmDialog() {

			@Override
			public void onOKClick(Bundle data) {
				ProductBean bb=productList.get(index);
				doProductRemoveFromCart(bb.getId());
			}

			@Override
			public void onCancleClick() {}
		};

		DialogUtil.confirmDialog(this, this.getString(R.string.sc_cart_delete), this.getString(R.string.basic_delete), this.getString(R.string.basic_cancel), confirmDialog).show();

	}

	/**
	 * Clears the cart after confirmation. The stored cart is cleared first, then the local list,
	 * and the adapter refresh makes the list view fall back to its empty view.
	 */
	private void doEmptyCartPrompt() {
		if (productList.size() == 0) { // if the cart is empty - show toast
			ToastUtil.showToast(getString(R.string.sc_cart_isempty));
			return;
		}

		DialogUtil.ConfirmDialog confirmDialog = new DialogUtil.ConfirmDialog() {
			@Override
			public void onOKClick(Bundle data) {
				ShopCartOperationUtil.getInstance().clearShopCart();
				productList.clear();
				adapter.notifyDataSetChanged();
				ToastUtil.showToast(getString(R.string.sc_cart_clear_success));
				ShopUtil.setCartChanged(true);
			}

			@Override
			public void onCancleClick() {}
		};

		DialogUtil.confirmDialog(this, this.getString(R.string.sc_cart_clear), this.getString(R.string.basic_clear), this.getString(R.string.basic_cancel), confirmDialog).show();

	}

	/**
	 * Removes by id rather than by position. The stored cart is updated first, then the first
	 * productList entry with that id is dropped. If no entry matches, productList stays as it was,
	 * but the adapter is still notified and the success toast is still shown.
	 */
	private void doProductRemoveFromCart(int  productID) {
		ShopCartOperationUtil.getInstance().removeFromShopCart(productID);
		for(int i=0;i<productList.size();i++)
			if(productID==productList.get(i).getId()){
				productList.remove(i);
				break;
			}
		adapter.notifyDataSetChanged();
		ToastUtil.showToast(getString(R.string.basic_delete_success));
		ShopUtil.setCartChanged(true);
	}


	/**
	 * Works on a copy of productList, so the filtering below never changes what the cart screen
	 * shows.
	 */
	private void onBtnSubmit() {
		final ArrayList<ProductBean> tempList = new ArrayList<>();
		tempList.addAll(productList);
		// Walks backwards so that removing an element does not shift the ones still to be checked.
		// Items with a count of 0 or less are dropped, while a null count is kept; for example,
		// counts [2, 0, null] leave two items.
		for (int i = tempList.size() - 1; i >= 0; i--) {
			if (tempList.get(i).getCount() != null && tempList.get(i).getCount() <= 0) {
				tempList.remove(i);
			}
		}

		if (tempList.size() < 1) {
			ToastUtil.showToast(getString(R.string.sc_cart_isempty));
			return;
		}

		// register this activity under the order submit activity's name
		if (DataModule.getInstance().activityMap == null) {
			// activityMap may still be null here, so it is created on first use.
			DataModule.getInstance().activityMap = new HashMap<>();
		}
		DataModule.getInstance().activityMap.put(OrderSubmitActivity.class.getName(), this);
		OrderSubmitActivity.start(this,tempList, true);
	}

	/* Cart Adapter */
	public class CartAdapter extends BaseAdapter<ProductBean> {

		public CartAdapter(Context context) {
			super(context);
		}

		/**
		 * Reads the outer productList directly, so row count and content always follow the
		 * activity's list.
		 */
		@Override
		public int getCount() {
			return productList.size();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		/**
		 * Rows are disabled as list items. Interaction goes through the long-click listener set on
		 * each row view and through the row's buttons.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ValueHolder holder;
			// A row view is inflated only when none can be reused. The holder caches its child
			// views, and the long-click listener is attached once per view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_cart_item, parent, false);

				holder = new ValueHolder();

				holder.img_url = (ImageView) convertView.findViewById(R.id.img_url);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				holder.ibtn_subtract_num = (ImageButton)convertView.findViewById(R.id.ibtn_subtract_num);
				holder.ibtn_add_num = (ImageButton) convertView.findViewById(R.id.ibtn_add_num);
				holder.et_num = (EditText) convertView.findViewById(R.id.et_num);
				// The count field is display-only; counts change only through the plus and minus
				// buttons.
				holder.et_num.setEnabled(false);

				convertView.setTag(holder);
				// long click asks to delete the item
				convertView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Reads the index from the holder at click time, because a recycled view
						// may now show a different position than when the listener was attached.
						ValueHolder holder = (ValueHolder) v.getTag();
						doDeletePromptWithDataIndex(holder.dataIndex);
						return false;
					}
				});
			} else {
				holder = (ValueHolder) convertView.getTag();
			}

			// Updated on every bind so that the long-click listener deletes the row currently
			// shown.
			holder.dataIndex = position;
			// Clearing the old picture first stops a recycled row from showing the previous
			// product's image while the new one loads.
			holder.img_url.setImageDrawable(null);

			final ProductBean pb = productList.get(position);

			ImageLoaderUtil.display(pb.getImage(), holder.img_url, R.drawable.shop_list_default_pic);
			holder.et_num.setText("1");
			holder.tv_name.setText(String.valueOf(pb.getName()));
			// Shows the discount value with two decimals; for example, 12.5 becomes ￥12.50.
			holder.tv_price.setText(String.format("￥%.2f", pb.getDiscount()));


			final EditText et=holder.et_num;
			// The bean's count replaces the placeholder text set above.
			et.setText(String.valueOf(pb.getCount()));

			// Listeners are set again on each bind so they capture this position's bean and field.
			holder.ibtn_add_num.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The new count comes from the displayed text, so the field must hold a
					// number. The stored cart gets +1 and the bean gets the new total; for
					// example, 3 becomes 4.
					int num = Integer.parseInt(et.getText().toString());

					num = num + 1;

					int productID=pb.getId();

					ShopCartOperationUtil.getInstance().changeProductCount(productID, 1);

					et.setText("" + num);
					pb.setCount(num);
				}
			});

			holder.ibtn_subtract_num.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					// Above 1, the count drops by one in both the stored cart and the bean. At 1
					// or less, a minus press asks whether to delete the item instead, so this
					// button never takes a count below 1.
					int num = Integer.parseInt(et.getText().toString());

					//通过控制按钮点击改变数量
					if (num > 1) {
						num = num - 1;

						int productID=pb.getId();

						ShopCartOperationUtil.getInstance().changeProductCount(productID, -1);

						et.setText("" + num);
						pb.setCount(num);
					}else if (num<=1){
						// Confirming deletes by product id through doProductRemoveFromCart;
						// choosing keep leaves the item at its current count.
						DialogUtil.confirmDialog(CartActivity.this, getString(R.string.sc_cart_delete), getString(R.string.basic_delete), getString(R.string.basic_keep), new DialogUtil.ConfirmDialog() {

							@Override
							public void onOKClick(Bundle data) {
								int productID=pb.getId();
								doProductRemoveFromCart(productID);


							}

							@Override
							public void onCancleClick() {}
						}).show();
					}
				}
			});
			return convertView;
		}

		/**
		 * Per-row cache of child views, plus dataIndex, the list position the row currently shows.
		 */
		private class ValueHolder {
			private int dataIndex;
			private ImageView img_url;
			private TextView tv_name;
			private TextView tv_price;
			private ImageButton ibtn_subtract_num, ibtn_add_num;
			private EditText et_num;
		}

	}


}
