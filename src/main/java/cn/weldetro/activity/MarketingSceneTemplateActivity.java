/*
 * Lists scene templates grouped by class. onCreate builds the views, then asks WeldeTro.dataApi
 * for the classes through classesCallback. showClassMenu turns a class list into a row of tappable
 * items inside a horizontal scroll view, marks the first as selected and stores it in
 * selectedClass, which loadScenes uses to request that class's templates through scenesCallback.
 * Tapping a template pulses its image and hands the position to an animation listener.
 */
package cn.weldetro.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.adapter.TemplateAdapter;
import cn.weldetro.entity.MarketingClassEntity;
import cn.weldetro.entity.MarketingTemplateEntity;
import cn.weldetro.ui.widget.GridViewWithHeaderAndFooter;
import cn.weldetro.ui.widget.circular.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

public class MarketingSceneTemplateActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private GridViewWithHeaderAndFooter gridView;
	HorizontalScrollView classScroll;
	private LinearLayout classMenu;
	/**
	 * Template list passed to the adapter in initViews.
	 */
	private ArrayList<MarketingTemplateEntity> templates = new ArrayList<MarketingTemplateEntity>();
	private BaseCallback classesCallback = new SceneClassLoadCallback(this);
	private BaseCallback scenesCallback = new SceneTemplateLoadCallback(this);
	private View.OnClickListener classClickListener = new SceneClassSelectListener(
			this);
	TemplateAdapter adapter;
	MarketingClassEntity selectedClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
		loadClasses();
	}

	/**
	 * Highlights one class item: walks the row inside the scroll view, clears the background of
	 * each item's first child, gives cur the drawable id and every other item the default class
	 * background. Nothing changes when horScroll is not a HorizontalScrollView or cur is null.
	 * Each child of the row must be a LinearLayout, or the cast throws.
	 */
	@SuppressLint("NewApi")
	void updateClassBackground(View horScroll, View cur, int id) {
		if (horScroll instanceof HorizontalScrollView) {
			LinearLayout viewGroup = (LinearLayout) ((HorizontalScrollView) horScroll)
					.getChildAt(0);
			int count = viewGroup.getChildCount();
			for (int i = 0; i < count; i++) {
				LinearLayout tmp = (LinearLayout) viewGroup.getChildAt(i);
				if (cur != null) {
					tmp.getChildAt(0).setBackground(null);
					if (tmp.equals(cur)) {
						tmp.setBackground(getBaseContext().getResources()
								.getDrawable(id));
					} else {
						tmp.setBackground(getBaseContext().getResources()
								.getDrawable(
										R.drawable.marketing_select_class_bg));
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the class row from scratch; a null list leaves it as it was. Both views are emptied
	 * first because classMenu is reused and re-added to classScroll, and a view that already has a
	 * parent cannot be added again.
	 */
	@SuppressLint("NewApi")
	void showClassMenu(List<MarketingClassEntity> classList) {
		if (classList != null) {
			classMenu.removeAllViews();
			classScroll.removeAllViews();
			int menuSize = (int) WeldeTro.appContext.getResources().getDimension(
					R.dimen.marketing_select_class_menu_size);
			int paddingLeftRight = (int) WeldeTro.appContext.getResources().getDimension(
					R.dimen.marketing_select_class_menu_padding_left_right);
			int paddingBtn = (int) WeldeTro.appContext
					.getResources()
					.getDimension(
							R.dimen.marketing_select_class_menu_padding_top_button);
			// One square params object, menuSize on each side, is shared by all items; the left
			// margin uses the top/bottom padding dimension.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(menuSize, menuSize);
			params.leftMargin = paddingBtn;
			for (int i = 0; i < classList.size(); i++) {
				LinearLayout itemLayout = new LinearLayout(this);
				itemLayout.setLayoutParams(params);
				TextView itemTxt = new TextView(this);
				MarketingClassEntity cl = classList.get(i);
				itemTxt.setText(cl.getClass_name());
				// The first class starts highlighted, so selectedClass is set whenever the list is
				// non-empty.
				if (i == 0) {
					itemLayout.setBackground(getBaseContext().getResources()
							.getDrawable(
									R.drawable.marketing_select_class_pass_bg));
					selectedClass = cl;
				} else {
					itemLayout.setBackground(getBaseContext().getResources()
							.getDrawable(
									R.drawable.marketing_select_class_bg));
				}
				itemLayout.setGravity(Gravity.CENTER);
				itemTxt.setTextColor(Color.WHITE);
				itemTxt.setGravity(Gravity.CENTER);
				itemTxt.setPadding(paddingLeftRight, paddingBtn,
						paddingLeftRight, paddingBtn);
				itemLayout.addView(itemTxt);
				// Each item carries its class entity as tag and shares the one classClickListener.
				itemLayout.setTag(cl);
				itemLayout.setOnClickListener(classClickListener);
				classMenu.addView(itemLayout);
			}
			classScroll.addView(classMenu);
		}
	}

	private void initViews() {
		// classMenu is created in code, not from the layout, and showClassMenu is what attaches it
		// to classScroll.
		classMenu = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		classMenu.setOrientation(LinearLayout.HORIZONTAL);
		classMenu.setLayoutParams(params);
		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridview);
		classScroll = (HorizontalScrollView) findViewById(R.id.horizontal_select);
		adapter = new TemplateAdapter(this, templates);
		gridView.setAdapter(adapter);
		progressBar = (CircularProgressBar) findViewById(R.id.loading);
	}

	private void bindListeners() {
		gridView.setOnItemClickListener(this);
	}

	private void loadClasses() {
		WeldeTro.dataApi.getSceneClasses(classesCallback);
	}

	/**
	 * selectedClass must already have been set by showClassMenu, or getId() throws a
	 * NullPointerException.
	 */
	final void loadScenes() {
		WeldeTro.dataApi.getSceneTemplates(scenesCallback, selectedClass
				.getId());
	}

	@Override
	public int getLayoutId() {
		return R.layout.marketing_template_layout;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		}
	}

	/**
	 * Scales the tapped template's image up to 1.2 and back on both axes together over 600 ms; the
	 * listener is given the tapped position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		View bgView = view.findViewById(R.id.scene_img);
		AnimatorSet animSet = new AnimatorSet();
		ObjectAnimator animX = ObjectAnimator.ofFloat(bgView, "scaleX", 1, 1.2f,
				1);
		ObjectAnimator animY = ObjectAnimator.ofFloat(bgView, "scaleY", 1, 1.2f,
				1);
		animSet.setDuration(600).play(animX).with(animY);
		animSet.addListener(new SceneDetailReturnAnimationListener(this,
				position));
		animSet.start();
	}

}
