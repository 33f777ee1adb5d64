/*
 * Shows the company scene library: a horizontal menu of scene classes above a grid of scenes that
 * grows one page at a time. onCreateView builds the grid and requests the class list;
 * SceneLibraryClassCallback fills the menu and asks for page one, and SceneLibraryPageCallback
 * appends each page and sets noMoreData and the footer status. Scrolling to the bottom or picking
 * another class calls loadNextPage, which derives the page number from how many scenes the adapter
 * already holds.
 */
package cn.weldetro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import cn.weldetro.adapter.BusinessSceneAdapter;
import cn.weldetro.entity.BusinessSceneEntity;
import cn.weldetro.entity.BusinessSceneWapper;
import cn.weldetro.entity.MarketingClassEntity;
import cn.weldetro.ui.widget.GridViewWithHeaderAndFooter;
import cn.weldetro.ui.widget.LoadMoreFooter;

import java.util.List;

/**
 * 场景库: 企业场景分类菜单和分页的场景列表, 每页10条
 */
public class SceneLibraryFragment extends LoginExpiredFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		View.OnClickListener {
	/**
	 * Set in onAttach, so the host must be a MarketingBusinessActivity or the cast fails; both
	 * callbacks reach the progress view through it.
	 */
	MarketingBusinessActivity hostActivity;
	/**
	 * One tile per class is added here, and the whole row is placed inside classMenuScroll each
	 * time the menu is rebuilt.
	 */
	private LinearLayout classMenuLayout;
	private HorizontalScrollView classMenuScroll;
	/**
	 * The page callback appends straight into sceneAdapter.scenes, and loadNextPage counts those
	 * entries to choose the next page.
	 */
	BusinessSceneAdapter sceneAdapter;
	/**
	 * Its status is set to 2 while a page loads, and onScrollStateChanged reads it to avoid a
	 * second request.
	 */
	LoadMoreFooter loadMoreFooter;
	/**
	 * The class whose scenes are listed: set by populateClassMenu to the id-0 entry and by
	 * onClick, and read by loadNextPage.
	 */
	private MarketingClassEntity selectedClass;
	// 没有更多数据, 换分类时重置
	boolean noMoreData;

	/**
	 * Both callbacks are created once per fragment and reused for every request.
	 */
	private BaseCallback classCallback = new SceneLibraryClassCallback(this);
	private BaseCallback sceneCallback = new SceneLibraryPageCallback(this);

	@Override
	public void onAttach(Activity acti) {
		super.onAttach(acti);
		hostActivity = (MarketingBusinessActivity) acti;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.marketing_business_app_layout,
				container, false);
		classMenuScroll = (HorizontalScrollView) view
				.findViewById(R.id.horizontal_select);
		// The menu row is built in code and only attached to the scroll view in populateClassMenu.
		classMenuLayout = new LinearLayout(hostActivity);
		classMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
		GridViewWithHeaderAndFooter gridView = (GridViewWithHeaderAndFooter) view
				.findViewById(R.id.gridview);
		loadMoreFooter = new LoadMoreFooter(hostActivity);
		loadMoreFooter.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		gridView.addHeaderView(inflater.inflate(R.layout.marketing_view_header,
				null));
		gridView.addFooterView(loadMoreFooter);
		sceneAdapter = new BusinessSceneAdapter(hostActivity,
				new BusinessSceneWapper().getData());
		gridView.setAdapter(sceneAdapter);
		gridView.setOnScrollListener(this);
		gridView.setOnItemClickListener(this);
		// The class list is requested on every view creation; the first page follows only from its
		// callback.
		WeldeTro.dataApi.fetchCompanyClassList(classCallback);
		return view;
	}

	/**
	 * 分类菜单, id为0的"全部"默认选中
	 */
	@SuppressLint("NewApi")
	void populateClassMenu(List<MarketingClassEntity> classes) {
		// Both views are cleared first, so a rebuilt menu replaces the old tiles and
		// classMenuLayout has no parent when it is added to the scroll view again.
		classMenuLayout.removeAllViews();
		classMenuScroll.removeAllViews();
		// Dimensions come back in pixels and are truncated to int.
		int size = (int) getResources().getDimension(
				R.dimen.marketing_select_class_menu_size);
		int padding = (int) getResources().getDimension(
				R.dimen.marketing_select_class_menu_padding_left_right);
		int paddingT = (int) getResources().getDimension(
				R.dimen.marketing_select_class_menu_padding_top_button);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size,
				size);
		// The top and bottom padding dimension is reused as the left margin between tiles.
		params.leftMargin = paddingT;
		for (MarketingClassEntity c : classes) {
			LinearLayout parent = new LinearLayout(hostActivity);
			parent.setLayoutParams(params);
			TextView text = new TextView(hostActivity);
			text.setText(c.getClass_name());
			// If several classes have id 0 the last one becomes selected; if none does,
			// selectedClass keeps its earlier value.
			if (c.getId() == 0) {
				selectedClass = c;
			}
			parent.setBackground(getResources().getDrawable(
					c.getId() == 0 ? R.drawable.marketing_select_class_pass_bg
							: R.drawable.marketing_select_class_bg));
			parent.setGravity(Gravity.CENTER);
			text.setTextColor(Color.WHITE);
			text.setGravity(Gravity.CENTER);
			text.setPadding(padding, paddingT, padding, paddingT);
			parent.addView(text);
			// The entity is kept as the tile's tag so onClick can tell which class was tapped.
			parent.setTag(c);
			parent.setOnClickListener(this);
			classMenuLayout.addView(parent);
		}
		classMenuScroll.addView(classMenuLayout);
	}

	/**
	 * Example: with 20 scenes loaded the next page is 20 / 10 + 1 = 3, and with none it is 1; a
	 * short page of 7 after 20 would give 3 again, but the page callback sets noMoreData then, so
	 * scrolling stops asking.
	 */
	final void loadNextPage() {
		// 每页10条
		int nextPage = sceneAdapter.getCount() / 10 + 1;
		// 2: 加载中
		loadMoreFooter.setStatus(2);
		WeldeTro.dataApi.fetchCompanyScenes(sceneCallback,
				selectedClass.getId(), "", nextPage);
	}

	/**
	 * 切换分类
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Only class tiles register this fragment as their click listener, so the tag is always a
		// MarketingClassEntity.
		MarketingClassEntity c = (MarketingClassEntity) v.getTag();
		// Tapping a class equal to the selected one does nothing, so its list is not reloaded.
		if (!c.equals(selectedClass)) {
			selectedClass = c;
			// Every tile's background is reset, leaving only the tapped one marked as selected.
			for (int i = 0; i < classMenuLayout.getChildCount(); i++) {
				View item = classMenuLayout.getChildAt(i);
				item.setBackground(getResources().getDrawable(
						item == v ? R.drawable.marketing_select_class_pass_bg
								: R.drawable.marketing_select_class_bg));
			}
			// Clearing the scenes makes loadNextPage start again at page 1, and resetting
			// noMoreData lets scrolling load further pages of the new class.
			sceneAdapter.scenes.clear();
			sceneAdapter.notifyDataSetChanged();
			noMoreData = false;
			loadNextPage();
		}
	}

	/**
	 * Loads only when scrolling stops with the last item visible; the status check keeps a second
	 * request from starting while one is pending.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到底部且不在加载中时加载下一页
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == (view.getCount() - 1)
				&& !noMoreData && loadMoreFooter.getStatus() != 2) {
			loadNextPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 预览场景
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BusinessSceneEntity scene = sceneAdapter.getScene(position);
		// The preview gets the scene's id, name, preview url and image url as extras, with the
		// name also sent under sceneDesc.
		Intent intent = new Intent(hostActivity, ScenePreviewActivity.class);
		intent.putExtra("sceneId", scene.getScene_id());
		intent.putExtra("titleName", scene.getScene_name());
		intent.putExtra("url", scene.getPreview_url());
		intent.putExtra("imageUrl", scene.getImg_url());
		intent.putExtra("sceneDesc", scene.getScene_name());
		startActivity(intent);
	}
}
