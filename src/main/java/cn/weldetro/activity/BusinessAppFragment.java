/*
 * Lists business applications in a paged grid, filtered by a horizontal row of class tabs, inside
 * a MarketingBusinessActivity. onCreateView builds the views, fills the tabs with cached classes,
 * then requests the class list. ClassListCallback rebuilds the tabs and calls loadNextPage, and
 * BusinessAppListCallback appends each page and sets the footer status and noMoreData. Stopping at
 * the end of the grid loads the next page, a tab click restarts the list, and an item click plays
 * a zoom before the preview opens. Package-access fields are shared with those helper classes.
 */
package cn.weldetro.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.adapter.BusinessAppAdapter;
import cn.weldetro.data.ClassStore;
import cn.weldetro.entity.BusinessApplicationWapper;
import cn.weldetro.entity.MarketingClassEntity;
import cn.weldetro.ui.widget.GridViewWithHeaderAndFooter;
import cn.weldetro.ui.widget.LoadMoreFooter;

import java.util.List;

public class BusinessAppFragment extends LoginExpiredFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	MarketingBusinessActivity hostActivity;
	private LinearLayout classMenuLayout;
	HorizontalScrollView classMenuScroll;
	private GridViewWithHeaderAndFooter gridView;
	private BusinessApplicationWapper appWrapper;
	BusinessAppAdapter appAdapter;
	LoadMoreFooter loadMoreFooter;

	/**
	 * Class being listed. loadNextPage reads its id, so it must be set, by populateClassMenu or a
	 * tab click, before any page request.
	 */
	MarketingClassEntity selectedClass;
	/**
	 * Set by BusinessAppListCallback once a page comes back short or the total is reached. It
	 * stops scroll paging until a tab change resets it.
	 */
	boolean noMoreData;

	private BaseCallback classCallback = new ClassListCallback(this);
	private View.OnClickListener classClickListener = new ClassTabClickListener(this);
	View headerView;
	private BaseCallback appCallback = new BusinessAppListCallback(this);

	/**
	 * headerView and gridView must exist before setupFooter adds the header, and classMenuScroll
	 * must be found before populateClassMenu clears it. Cached type-2 classes fill the tabs until
	 * the network list arrives.
	 */
	private void setupViews(View view) {

		headerView = LayoutInflater.from(hostActivity)
				.inflate(R.layout.marketing_view_header, null);

		classMenuLayout = new LinearLayout(hostActivity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		classMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
		classMenuLayout.setLayoutParams(params);

		gridView = (GridViewWithHeaderAndFooter) view
				.findViewById(R.id.gridview);
		setupFooter();

		appWrapper = new BusinessApplicationWapper();
		appAdapter = new BusinessAppAdapter(hostActivity, appWrapper.getData());
		gridView.setAdapter(appAdapter);
		classMenuScroll = (HorizontalScrollView) view
				.findViewById(R.id.horizontal_select);
		List<MarketingClassEntity> localClassList = ClassStore
				.getChildClasses(0, 2);
		populateClassMenu(localClassList);
	}

	/**
	 * Each tab's text loses its background; the tab equal to selected gets pressRes and the others
	 * get the normal background. For example, with three tabs and the second selected, tabs one
	 * and three stay normal. Nothing changes if parent isn't a HorizontalScrollView or selected is
	 * null.
	 */
	@SuppressLint("NewApi")
	final void highlightSelectedClass(View parent, View selected, int pressRes) {
		if (parent instanceof HorizontalScrollView) {
			LinearLayout menu = (LinearLayout) ((HorizontalScrollView) parent)
					.getChildAt(0);
			int count = menu.getChildCount();
			for (int i = 0; i < count; i++) {
				LinearLayout l = (LinearLayout) menu.getChildAt(i);
				if (selected != null) {
					l.getChildAt(0).setBackground(null);
					if (l.equals(selected)) {
						l.setBackground(hostActivity.getBaseContext()
								.getResources().getDrawable(pressRes));
					} else {
						l.setBackground(hostActivity
								.getBaseContext()
								.getResources()
								.getDrawable(
										R.drawable.marketing_select_class_bg));
					}
				}
			}
		}
	}

	/**
	 * Null leaves the tabs as they were. Both views are emptied first because classMenuLayout is
	 * re-added to the scroll view and a view can't have two parents. All tabs share one square
	 * LayoutParams, and each tag holds its class for ClassTabClickListener.
	 */
	@SuppressLint("NewApi")
	void populateClassMenu(List<MarketingClassEntity> classes) {
		if (classes != null) {
			classMenuLayout.removeAllViews();
			classMenuScroll.removeAllViews();
			int size = (int) hostActivity
					.getBaseContext()
					.getResources()
					.getDimension(R.dimen.marketing_select_class_menu_size);
			int padding = (int) hostActivity
					.getBaseContext()
					.getResources()
					.getDimension(
							R.dimen.marketing_select_class_menu_padding_left_right);
			int paddingT = (int) hostActivity
					.getBaseContext()
					.getResources()
					.getDimension(
							R.dimen.marketing_select_class_menu_padding_top_button);

			android.widget.LinearLayout.LayoutParams pparams = new android.widget.LinearLayout.LayoutParams(
					size, size);
			pparams.leftMargin = paddingT;
			for (int i = 0; i < classes.size(); i++) {
				final LinearLayout parent = new LinearLayout(hostActivity);
				parent.setLayoutParams(pparams);
				TextView text = new TextView(hostActivity);
				MarketingClassEntity c = classes.get(i);
				text.setText(c.getClass_name());
				// An id of 0 draws the tab as selected and makes it selectedClass; if several
				// classes have id 0, the last one wins.
				if (c.getId() != 0) {
					parent.setBackground(hostActivity
							.getBaseContext()
							.getResources()
							.getDrawable(R.drawable.marketing_select_class_bg));
				} else {
					parent.setBackground(hostActivity.getBaseContext()
							.getResources()
							.getDrawable(R.drawable.marketing_select_class_pass_bg));
					selectedClass = c;
				}
				parent.setGravity(Gravity.CENTER);
				text.setTextColor(Color.WHITE);
				text.setGravity(Gravity.CENTER);
				text.setPadding(padding, paddingT, padding, paddingT);
				parent.addView(text);
				parent.setTag(c);
				parent.setOnClickListener(classClickListener);
				classMenuLayout.addView(parent);
			}
			classMenuScroll.addView(classMenuLayout);
		}
	}

	/**
	 * The footer is built only once, and its click listener does nothing, so tapping it never
	 * starts a load.
	 */
	private void setupFooter() {
		if (loadMoreFooter == null) {
			loadMoreFooter = new LoadMoreFooter(hostActivity);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			loadMoreFooter.setLayoutParams(params);
			loadMoreFooter.setOnClickListener(new EmptyClickListener(this));
		}
		gridView.addHeaderView(headerView);
		gridView.addFooterView(loadMoreFooter);
	}

	private void bindListeners() {
		gridView.setOnScrollListener(this);
		gridView.setOnItemClickListener(this);
	}

	private void requestClasses() {
		WeldeTro.dataApi.getBusinessClasses(classCallback);
	}

	/**
	 * The next page number follows from the shown count: 0 items gives page 1, and 20 items give
	 * page 3.
	 */
	final void loadNextPage() {
		// 每页10条
		int nextPage = appAdapter.getCount() / 10 + 1;
		WeldeTro.dataApi.getBusinessApplications(appCallback,
				selectedClass.getId(), "", nextPage);
	}

	/**
	 * The host must be a MarketingBusinessActivity or the cast throws.
	 */
	@Override
	public void onAttach(Activity acti) {
		super.onAttach(acti);
		hostActivity = (MarketingBusinessActivity) acti;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layoutID = R.layout.marketing_business_app_layout;
		View view = inflater.inflate(layoutID, container, false);
		setupViews(view);
		bindListeners();
		requestClasses();
		return view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Status 2 is set when a page request starts and replaced when it answers, so it marks a
		// load in flight.
		if (scrollState == SCROLL_STATE_IDLE) {
			// 滑到底部且不在加载中时加载下一页
			if (view.getLastVisiblePosition() == (view.getCount() - 1)
					&& !noMoreData
					&& loadMoreFooter.getStatus() != 2) {
				loadNextPage();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * The preview opens only when the 600 ms pulse of scene_img ends, using the clicked position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		View transitionView = view.findViewById(R.id.scene_img);
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator scalex = ObjectAnimator.ofFloat(transitionView, "scaleX",
				1, 1.2f, 1);
		ObjectAnimator scaley = ObjectAnimator.ofFloat(transitionView, "scaleY",
				1, 1.2f, 1);
		animatorSet.setDuration(600);
		animatorSet.play(scalex).with(scaley);
		animatorSet.addListener(new SceneOpenAnimatorListener(this, position));
		animatorSet.start();
	}

}
