/*
 * A RecyclerView adapter whose rows are AdapterViewItems, each carrying a view type mapped to a
 * RecyclerItemViewDelegate registered through addItemViewDelegate. For its type, the delegate
 * supplies the row layout in onCreateViewHolder, binds data through the manager's convert, says
 * whether the row takes clicks and gives a span size. Registering delegates grows spanCount to a
 * common multiple of their span sizes. When attached to a GridLayoutManager, the adapter applies
 * that count and gives each row spanCount divided by its delegate's span size. Delegates must
 * therefore be added before attachment, because spanCount is only applied in
 * onAttachedToRecyclerView.
 */
package com.fenrobex.appcontainer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegateManager;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.common.utils.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
	private static final String TAG = BaseRecyclerViewAdapter.class.getSimpleName();
	protected Context mContext;
	protected List<AdapterViewItem> mItems;
	protected RecyclerItemViewDelegateManager mItemViewDelegateManager;
	protected OnItemClickListener mOnItemClickListener;
	//默认值
	protected int spanCount = 2;
	//计算所有ItemView 占用的span的个数
	protected int maxViewCounts;


	public BaseRecyclerViewAdapter(Context mContext) {
		this.mContext = mContext;
		this.mItems = new ArrayList<>();
		mItemViewDelegateManager = new RecyclerItemViewDelegateManager<>();
	}

	/**
	 * 计算最大公约数
	 */
	private int gcd(int m, int n) {
		// Euclid's method, e.g. gcd(6, 4) goes to gcd(4, 2), then gcd(2, 0), giving 2.
		return n == 0 ? m : gcd(n, m % n);
	}

	/**
	 * 最小公倍数
	 */
	private int lcm(int m, int n) {
		// e.g. lcm(4, 6) = 24 / 2 = 12.
		return m * n / gcd(m, n);
	}

	/**
	 * 设置spanCount 以多个ItemView中的SpanCount为主
	 */
	public void setSpanCount(int spanCount) {
		spanCount = spanCount <= 0 ? 2 : spanCount;
		if (spanCount < 2) {
			this.spanCount = 2;
		}
		// The grid always ends up a multiple of 2: an argument of 3 gives 6 and 4 stays 4, while
		// maxViewCounts keeps the argument itself.
		this.spanCount = lcm(2, spanCount);
		this.maxViewCounts = spanCount;
	}

	/**
	 * 获取 getItemViewType并提供默认实现
	 */
	@Override
	public int getItemViewType(int position) {
		// With no items the RecyclerView default type is returned; otherwise position must be a
		// valid index into mItems.
		if (CheckUtil.isEmpty(mItems)) {
			return super.getItemViewType(position);
		}
		return mItems.get(position).getViewType();
	}

	protected RecyclerItemViewDelegate getItemViewDelegate(int position) {
		return mItemViewDelegateManager.getItemViewDelegate(getItemViewType(position));
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerItemViewDelegate itemViewDelegate = mItemViewDelegateManager
				.getItemViewDelegate(viewType);
		int layoutId = itemViewDelegate.getItemViewLayoutId();
		BaseRecyclerViewHolder holder = BaseRecyclerViewHolder.createViewHolder(mContext, parent,
				layoutId);
		//是否支持点击事件
		if (itemViewDelegate.isSupportClick()) {
			// Only clickable delegates get listeners, so rows of other types ignore taps and long
			// presses.
			setListener(holder, viewType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
		// The holder's adapter position, not the bound position, is what convert receives as its
		// third argument.
		mItemViewDelegateManager.convert(holder, getItem(position), holder.getAdapterPosition());
	}

	@Override
	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
			// The adapter's spanCount replaces the layout manager's own value.
			gridLayoutManager.setSpanCount(spanCount);
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					RecyclerItemViewDelegate viewDelegate = getItemViewDelegate(position);
					// A delegate's span size is how many of its rows share a line: with spanCount
					// 6 and span size 3, each row takes 2 cells.
					return spanCount / viewDelegate.getSpanSize();
				}
			});
		}
	}

	protected boolean isEnabled(int viewType) {
		RecyclerItemViewDelegate itemViewDelegate = mItemViewDelegateManager
				.getItemViewDelegate(viewType);
		return itemViewDelegate.isSupportClick();
	}

	protected void setListener(final BaseRecyclerViewHolder viewHolder, int viewType) {
		if (!isEnabled(viewType)) {
			return;
		}
		viewHolder.getConvertView().setOnClickListener(v -> {
			if (mOnItemClickListener != null) {
				// The position is read at click time, so it follows later inserts and removals; a
				// holder with no position ignores the click.
				int position = viewHolder.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) {
					return;
				}
				mOnItemClickListener.onItemClick(v, viewHolder, position, getItem(position));
			}
		});

		viewHolder.getConvertView().setOnLongClickListener(v -> {
			if (mOnItemClickListener != null) {
				int position = viewHolder.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) {
					return false;
				}
				// Without a listener, false leaves the long press unconsumed.
				return mOnItemClickListener.onItemLongClick(v, viewHolder, position, getItem(position));
			}
			return false;
		});
	}

	public BaseRecyclerViewAdapter addItemViewDelegate(int viewType, RecyclerItemViewDelegate itemViewDelegate) {
		mItemViewDelegateManager.addDelegate(viewType, itemViewDelegate);
		// Only a positive span size that does not divide spanCount recomputes the grid. Adding
		// sizes 3 then 2 leaves spanCount at 6.
		int currentViewCount = itemViewDelegate.getSpanSize();
		if (currentViewCount > 0 && spanCount % currentViewCount != 0) {
			setSpanCount(lcm(spanCount, currentViewCount));
		}
		// Returns this so registrations can be chained.
		return this;
	}

	/**
	 * This is the live list, so changing it directly sends no notification.
	 */
	public List<AdapterViewItem> getList() {
		return mItems;
	}

	/**
	 * Null is ignored; the list object is kept and refilled, so getList callers see the new
	 * content.
	 */
	public void resetItems(@Nullable List<AdapterViewItem> items) {
		if (items == null) {
			return;
		}
		if (mItems.size() > 0) {
			mItems.clear();
		}
		mItems.addAll(items);
		notifyDataSetChanged();
	}

	public void addItem(@Nullable AdapterViewItem item) {
		if (item == null) {
			return;
		}
		// Appends at the end and notifies only that one slot.
		mItems.add(mItems.size(), item);
		notifyItemInserted(mItems.size() - 1);
	}

	public void addItems(@Nullable List<AdapterViewItem> items) {
		if (items == null) {
			return;
		}
		mItems.addAll(items);
		notifyDataSetChanged();

	}

	public void addItems(@Nullable AdapterViewItem item, int position) {
		if (item == null) {
			return;
		}
		// position must be between 0 and the current size, or add throws.
		mItems.add(position, item);
		notifyItemInserted(position);
	}

	public void removeItem(int position) {
		// Out-of-range positions are ignored without notifying.
		if (position >= 0 && position < mItems.size()) {
			mItems.remove(position);
			notifyItemRemoved(position);
		}
	}

	public boolean containsAll(@NonNull List<AdapterViewItem> items) {
		return mItems.containsAll(items);
	}

	public void updateItem(@Nullable AdapterViewItem item, int position) {
		if (item == null) {
			return;
		}
		// position must be an existing index, or set throws.
		mItems.set(position, item);
		notifyItemChanged(position);
	}

	public void updateItems(@Nullable List<AdapterViewItem> items) {
		if (items == null) {
			return;
		}
		mItems.clear();
		mItems.addAll(items);
		notifyDataSetChanged();

	}

	public AdapterViewItem getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public int getItemCount() {
		return mItems == null ? 0 : mItems.size();
	}

	public void clear() {
		mItems.clear();
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(View itemView, BaseRecyclerViewHolder viewHolder, int position, AdapterViewItem item);

		boolean onItemLongClick(View itemView, BaseRecyclerViewHolder viewHolder, int position, AdapterViewItem item);
	}
}
