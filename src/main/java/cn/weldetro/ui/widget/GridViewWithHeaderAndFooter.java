/*
 * Lets a GridView show full-width header and footer rows around an ordinary adapter. setAdapter
 * wraps the caller's adapter in HeaderFooterAdapter, which orders the cells as header rows, then
 * the items padded to whole rows, then footer rows. Each header or footer sits in the first cell
 * of its row inside a FullWidthLayout, and invisible FillerViews fill the rest of that row. Clicks
 * are translated back to positions in the wrapped adapter. Headers and footers can be added before
 * or after setAdapter; once a wrapper exists it is told to refresh.
 */
package cn.weldetro.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头部和底部的网格：头部与底部各占一整行，点击位置按内部适配器计算
 */
public class GridViewWithHeaderAndFooter extends GridView {

	/**
	 * Holds the FullWidthLayout that wraps each caller's view, not the view itself, and the list
	 * index is that header's row number.
	 */
	private final List<View> headers = new ArrayList<View>();
	private final List<View> footers = new ArrayList<View>();
	/**
	 * Null until setAdapter gets a non-null adapter, and replaced on every setAdapter call.
	 */
	private HeaderFooterAdapter wrapper;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeaderView(View view) {
		headers.add(new FullWidthLayout(view));
		if (wrapper != null) {
			wrapper.notifyDataSetChanged();
		}
	}

	public void addFooterView(View view) {
		footers.add(new FullWidthLayout(view));
		if (wrapper != null) {
			wrapper.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A null adapter clears the wrapper, so later addHeaderView or addFooterView calls only
		// record the view.
		wrapper = adapter == null ? null : new HeaderFooterAdapter(adapter);
		super.setAdapter(wrapper);
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: 2 headers in a 3-column grid take cells 0 to 5, so position 7 becomes
				// item 1. Header, footer and padding cells fall outside 0..count-1 and are never
				// passed on.
				int index = position - headers.size() * columns();
				if (index >= 0 && index < wrapper.adapter.getCount()) {
					listener.onItemClick(parent, view, index, id);
				}
			}
		});
	}

	/**
	 * Non-positive column counts are treated as 1, so the divisions and remainders in the adapter
	 * never use zero.
	 */
	private int columns() {
		int columns = getNumColumns();
		return columns > 0 ? columns : 1;
	}

	/**
	 * 宽度取整个网格宽度的容器，放在一行的第一格
	 */
	private class FullWidthLayout extends FrameLayout {

		FullWidthLayout(View child) {
			super(child.getContext());
			addView(child);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// It is measured exactly as wide as the grid's content area, the grid width minus list
			// padding, so the header spans every column instead of one cell.
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - getListPaddingLeft()
					- getListPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	/**
	 * 补齐一行的空格，高度与同一行的前一格相同（网格按一行的最后一格决定下一行的位置）
	 */
	private static class FillerView extends View {
		/**
		 * The view whose height this filler copies; null gives a height of zero.
		 */
		private final View rowView;

		FillerView(Context context, View rowView) {
			super(context);
			this.rowView = rowView;
			// Invisible views still take part in layout, so the filler holds its space without
			// drawing.
			setVisibility(INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Reads rowView's last measured height, so it depends on that view having been
			// measured before this filler.
			int height = rowView == null ? 0 : rowView.getMeasuredHeight();
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		}
	}

	private class HeaderFooterAdapter extends BaseAdapter {
		/**
		 * The caller's adapter; every position is shifted back by headerCells() before it reaches
		 * this adapter.
		 */
		final ListAdapter adapter;
		/**
		 * Set on each real item's getView, and the filler cells after the final item copy its
		 * height, so they rely on the last item having been fetched first.
		 */
		private View lastItemView;

		HeaderFooterAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			// Forwarding the inner adapter's notifications makes the grid recount headers, padding
			// and footers whenever the caller changes its own data.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int headerCells() {
			return headers.size() * columns();
		}

		// 内部数据补齐到整行后的格数
		private int itemCells() {
			int columns = columns();
			// Rounds the count up to a multiple of columns: 7 items in 3 columns give (7+2)/3*3 =
			// 9 cells, two of them fillers; 0 items give 0 cells.
			return (adapter.getCount() + columns - 1) / columns * columns;
		}

		@Override
		public int getCount() {
			// Each header and each footer fills a whole row of columns() cells.
			return headerCells() + itemCells() + footers.size() * columns();
		}

		@Override
		public Object getItem(int position) {
			int index = position - headerCells();
			return index >= 0 && index < adapter.getCount() ? adapter.getItem(index) : null;
		}

		@Override
		public long getItemId(int position) {
			int index = position - headerCells();
			return index >= 0 && index < adapter.getCount() ? adapter.getItemId(index) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			// Only the inner adapter's types are counted. Header, footer and filler cells report
			// IGNORE_ITEM_VIEW_TYPE, so they need no type of their own.
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			int index = position - headerCells();
			return index >= 0 && index < adapter.getCount() ? adapter.getItemViewType(index)
					: IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False because header, footer and filler cells are disabled, which keeps them from
			// being clicked or selected.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int index = position - headerCells();
			return index >= 0 && index < adapter.getCount() && adapter.isEnabled(index);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int columns = columns();
			if (position < headerCells()) {
				// position / columns gives the header's row. For example, with 3 columns position
				// 4 is row 1, column 1, so it becomes a filler sized like header 1.
				View header = headers.get(position / columns);
				return position % columns == 0 ? header : new FillerView(parent.getContext(), header);
			}
			int index = position - headerCells();
			if (index < adapter.getCount()) {
				lastItemView = adapter.getView(index, convertView, parent);
				return lastItemView;
			}
			// These are the padding cells between the last item and the first footer row.
			if (index < itemCells()) {
				return new FillerView(parent.getContext(), lastItemView);
			}
			// footerCell counts from the first footer cell; its row picks the footer, and column 0
			// holds the footer itself.
			int footerCell = index - itemCells();
			View footer = footers.get(footerCell / columns);
			return footerCell % columns == 0 ? footer : new FillerView(parent.getContext(), footer);
		}
	}
}
