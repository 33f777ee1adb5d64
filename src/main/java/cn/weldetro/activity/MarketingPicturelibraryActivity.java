/*
 * Browses a picture library by category with paged loading. onCreate builds the views and a
 * load-more footer, backs the grid with the list from a new PicturelibraryWapper and requests the
 * categories. fillClassMenu turns a category list into a row of tappable tiles and preselects the
 * first one. loadNextPage fetches the next page for selectedClass, or across all pictures when its
 * id is -2, and PicturelibraryPageCallback receives the results. When scrolling stops at the end
 * of the grid, the next page is requested unless allLoaded is set or the footer reports status 2.
 * Tapping a picture plays a short pulse animation and passes the position to
 * PictureAnimatorListener.
 */
package cn.weldetro.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.adapter.PictureAdapter;
import cn.weldetro.entity.MarketingClassEntity;
import cn.weldetro.entity.PicturelibraryWapper;
import cn.weldetro.ui.widget.GridViewWithHeaderAndFooter;
import cn.weldetro.ui.widget.LoadMoreFooter;
import cn.weldetro.ui.widget.circular.CircularProgressBar;

import java.util.List;

public class MarketingPicturelibraryActivity extends BaseActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Rows of category tiles. fillClassMenu takes the scroll view and its row as arguments, so the
	 * same code can fill either menu.
	 */
	HorizontalScrollView classMenu, childClassMenu;

	LinearLayout parentMenuLayout, childMenuLayout;

	private GridViewWithHeaderAndFooter gridView;

	PictureAdapter pictureAdapter;

	LoadMoreFooter footerView;

	private Button backButton;

	private int currentPage = 2;
	/**
	 * Read by onScrollStateChanged; while it is true, reaching the end of the grid requests
	 * nothing.
	 */
	boolean allLoaded;

	private PicturelibraryWapper pictureWrapper;

	/**
	 * Set by fillClassMenu to the first category. loadNextPage reads its id, so it must be set
	 * before the first page is requested.
	 */
	MarketingClassEntity selectedClass;

	private BaseCallback classListCallback = new PicturelibraryClassCallback(
			this);
	private View.OnClickListener classClickListener = new ClassTagClickListener(
			this);

	private BaseCallback pictureCallback = new PicturelibraryPageCallback(this);

	/**
	 * Highlights one tile. For each tile in the scroll view's row, it clears the background of the
	 * tile's first child, gives drawableId to the tile equal to childLayout and the plain
	 * background to every other tile. It expects the scroll view's only child to be a row of
	 * LinearLayout tiles, as fillClassMenu builds it. Nothing changes when parentLayout is not a
	 * HorizontalScrollView.
	 */
	@SuppressLint("NewApi")
	void selectClassView(View parentLayout, View childLayout,
			int drawableId) {
		if (parentLayout instanceof HorizontalScrollView) {
			HorizontalScrollView menu = (HorizontalScrollView) parentLayout;
			LinearLayout l = (LinearLayout) menu.getChildAt(0);
			int count = l.getChildCount();
			for (int i = 0; i < count; i++) {
				LinearLayout ll = (LinearLayout) l.getChildAt(i);
				// When childLayout is null, the loop touches no tile.
				if (childLayout != null) {
					View tv = ll.getChildAt(0);
					tv.setBackground(null);
					if (ll.equals(childLayout)) {
						ll.setBackground(getBaseContext().getResources()
								.getDrawable(drawableId));
					} else {
						ll.setBackground(getBaseContext().getResources()
								.getDrawable(R.drawable.marketing_select_class_bg));
					}

				}
			}
		}
	}

	/**
	 * Rebuilds a menu from scratch. A null list leaves the existing menu as it is; an empty list
	 * leaves an empty row. Each category becomes a square tile of bgSize by bgSize with its name
	 * centred in white. Every tile carries its entity as a tag and shares classClickListener.
	 */
	@SuppressLint("NewApi")
	void fillClassMenu(List<MarketingClassEntity> classList,
			HorizontalScrollView scrollView, LinearLayout layout) {
		if (classList != null) {
			layout.removeAllViews();
			// This detaches the row from the scroll view, so it can be added again at the end
			// without already having a parent.
			scrollView.removeAllViews();
			int bgSize = (int) getBaseContext().getResources().getDimension(
					R.dimen.marketing_select_class_menu_size);
			int leftPadding = (int) getBaseContext().getResources()
					.getDimension(R.dimen.marketing_select_class_menu_padding_left_right);
			int topPadding = (int) getBaseContext().getResources()
					.getDimension(R.dimen.marketing_select_class_menu_padding_top_button);
			// One params object is shared by every tile. The gap between tiles comes from
			// leftMargin, which is set from the vertical padding dimension.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					bgSize, bgSize);
			params.leftMargin = topPadding;
			for (int i = 0; i < classList.size(); i++) {
				LinearLayout ll = new LinearLayout(this);
				ll.setLayoutParams(params);
				TextView text = new TextView(this);
				MarketingClassEntity appClass = classList.get(i);
				text.setText(appClass.getClass_name());
				// The first tile is preselected only when its id is not -1. For a list that starts
				// with id -1, no tile is highlighted and selectedClass keeps its earlier value.
				if (i == 0 && appClass.getId() != -1) {
					ll.setBackground(getBaseContext().getResources().getDrawable(
							R.drawable.marketing_select_class_pass_bg));
					selectedClass = appClass;
				} else {
					ll.setBackground(getBaseContext().getResources().getDrawable(
							R.drawable.marketing_select_class_bg));
				}
				ll.setGravity(Gravity.CENTER);
				text.setTextColor(Color.WHITE);
				text.setGravity(Gravity.CENTER);
				text.setPadding(leftPadding, topPadding, leftPadding, topPadding);
				ll.addView(text);
				ll.setTag(appClass);
				ll.setOnClickListener(classClickListener);
				layout.addView(ll);
			}
			scrollView.addView(layout);
		}
	}

	private void initViews() {
		classMenu = (HorizontalScrollView) findViewById(R.id.horizontal_select);
		childClassMenu = (HorizontalScrollView) findViewById(R.id.child_horizontal_select);
		// Both rows are created in code and fill their scroll view. fillClassMenu inserts them
		// later.
		parentMenuLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		parentMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
		parentMenuLayout.setLayoutParams(params);
		childMenuLayout = new LinearLayout(this);
		childMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
		childMenuLayout.setLayoutParams(params);
		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridview);
		addLoadMoreFooter();
		pictureWrapper = new PicturelibraryWapper();
		pictureAdapter = new PictureAdapter(this, pictureWrapper.getData());
		gridView.setAdapter(pictureAdapter);
		progressBar = (CircularProgressBar) findViewById(R.id.loading);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
	}

	private void bindListeners() {
		gridView.setOnScrollListener(this);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * The footer is created only once, but it is added to the grid on every call.
	 */
	private void addLoadMoreFooter() {
		if (footerView == null) {
			footerView = new LoadMoreFooter(this);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			footerView.setLayoutParams(layoutParams);

			footerView.setOnClickListener(new FooterClickListener(this));
		}
		gridView.addFooterView(footerView);
	}

	private void requestClasses() {
		WeldeTro.dataApi.loadPictureClasses(classListCallback);
	}

	final void loadNextPage() {
		// Assumes pages of 10 and counts the items already loaded. With 0 items it requests page
		// 1; with 25 items, 25 / 10 + 1 gives page 3.
		int page = (pictureAdapter.getCount() / 10) + 1;
		// An id of -2 selects the request without a class id; any other id limits the page to that
		// category.
		if (-2 != selectedClass.getId()) {
			WeldeTro.dataApi.loadClassPictures(pictureCallback, selectedClass.getId(),
					page);
		} else {
			WeldeTro.dataApi.loadPictures(pictureCallback, page);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.marketing_picture_library_layout;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
		requestClasses();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Pulses the tapped cell's image: both axes scale from 1.0 to 1.2 and back, together, over
		// 600 ms. The listener is given the tapped position.
		final View v = (View) view.findViewById(R.id.scene_img);
		AnimatorSet as = new AnimatorSet();
		ObjectAnimator xScale = ObjectAnimator.ofFloat(v, "scaleX", 1.0f,
				1.2f, 1.0f);
		ObjectAnimator yScale = ObjectAnimator.ofFloat(v, "scaleY", 1.0f,
				1.2f, 1.0f);
		as.setDuration(600);
		as.play(xScale).with(yScale);
		as.addListener(new PictureAnimatorListener(this, position));
		as.start();
	}

	/**
	 * Left empty, because loading is decided only when the scroll state changes.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only once scrolling stops with the last cell visible, more pictures remain and the
		// footer status is not 2.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
			if (!allLoaded && footerView.getStatus() != 2) {
				loadNextPage();

			}
		}
	}

}
