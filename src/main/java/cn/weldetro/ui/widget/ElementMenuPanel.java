/*
 * Builds and drives a stacked, multi-row horizontal menu inside a supplied LinearLayout for adding
 * and editing elements of a scene. The root row and a hidden secondary row are built at
 * construction. Sub rows and detail rows are rebuilt from ClassStore menu groups on demand and
 * stacked above them, deepest row first; a detail row may instead be a single bare slider or
 * picker item. Every item view carries its MenuEntity as tag and shares one click listener.
 * handleItemClick and createElement take a clicked MenuEntity and either edit the element behind
 * elementEditor, reorder canvas layers, start an animation, or pass the id to callback or the
 * activity. Rows that show element values read elementEditor, so update(EditableElementView) must
 * come before those rows are built, and layer commands also need update(SceneBuilder).
 */
package cn.weldetro.ui.widget;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.weldetro.DrawableResourceIds;
import cn.weldetro.R;
import cn.weldetro.activity.BaseActivity;
import cn.weldetro.animation.BitmapConfigs;
import cn.weldetro.animation.CacheUtils;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.animation.TransitionAnimations;
import cn.weldetro.data.ClassStore;
import cn.weldetro.entity.MaSceneDetailElement;
import cn.weldetro.entity.MenuEntity;
import cn.weldetro.ui.widget.color.ColorPickerCallback;
import cn.weldetro.ui.widget.color.ColorPickerView;

import java.util.ArrayList;
import java.util.List;

public class ElementMenuPanel {
	/**
	 * One list per row: rootMenus feeds mainScroll, secondaryMenus (group 0) feeds
	 * secondaryScroll, and subMenus and detailMenus are replaced on each showSubMenu and
	 * showDetailMenu call.
	 */
	private List<MenuEntity> secondaryMenus;
	private List<MenuEntity> subMenus;
	private List<MenuEntity> detailMenus;
	private List<MenuEntity> rootMenus;
	
	/**
	 * Visible depth marker. It is "1001" after reset and restoreMainMenu, "2001" after showSubMenu
	 * and "2002" after showDetailMenu; enterSelection and changeSelection leave it unchanged, and
	 * it stays null until one of the setters runs.
	 */
	public String currentTabId;
	
	/**
	 * subScroll and detailScroll stay null until first shown. updateItemBackgrounds ignores them
	 * while null, because instanceof is false for null.
	 */
	HorizontalScrollView secondaryScroll;
	HorizontalScrollView subScroll;
	HorizontalScrollView detailScroll;
	HorizontalScrollView mainScroll;
	/**
	 * Holds the bare item showDetailMenu uses when a detail group is one slider or color picker,
	 * instead of wrapping it in detailScroll.
	 */
	LinearLayout detailItemView;
	
	private LayoutInflater inflater;
	/**
	 * With mode 2, createMenuScroll leaves menu id 1 out of every row it builds.
	 */
	public int mode = 1;
	
	/**
	 * The seek bar and color listeners are created once with this panel. Every slider or picker
	 * item built later shares the same instance.
	 */
	private SeekBar.OnSeekBarChangeListener animDurationListener = new AnimDurationSeekListener(this);

	private SeekBar.OnSeekBarChangeListener animDelayListener = new AnimDelaySeekListener(this);
	
	private SeekBar.OnSeekBarChangeListener animCountListener = new LoopCountSeekListener(
			this);
	
	private SeekBar.OnSeekBarChangeListener styleSeekBarListener = new StyleSeekListener(
			this);
	private ColorPickerCallback colorChangedListener = new ColorPickListener(
			this);

	private BaseActivity activity;
	LinearLayout container;
	/**
	 * Editor of the currently selected element; null until update(EditableElementView).
	 * handleItemClick returns at once while it is null.
	 */
	EditableElementView elementEditor;
	Marker editListener;
	SceneBuilder sceneBuilder;
	public ValueChangeListener callback;
	/**
	 * Holds the most recent slide-in animation started by reset.
	 */
	AnimatorSet slideAnimator;
	
	/**
	 * All field initializers run before this body, including itemClickListener declared below it.
	 * The items initViews builds therefore already get the shared listeners.
	 */
	public ElementMenuPanel(BaseActivity activity, LinearLayout container,int mode) {
		this.activity = activity;
		this.container = container;
		this.mode = mode;
		this.inflater = LayoutInflater.from(activity);
		this.initViews();
	}
	/**
	 * Set on every item view the create methods build, so all clicks go to one handler that reads
	 * the view's MenuEntity tag.
	 */
	private View.OnClickListener itemClickListener = new MenuClickListener(this);
	
	/**
	 * 查找item
	 * 
	 * @param item
	 * @return
	 */
	View findItemView(MenuEntity item, HorizontalScrollView currentRow) {
		// Expects the row's only child to be the horizontal LinearLayout from createMenuScroll,
		// with each item a LinearLayout tagged with its MenuEntity. Matches by equals and returns
		// null when nothing matches, so callers that dereference the result require the item to be
		// in that row.
		LinearLayout view = (LinearLayout) currentRow.getChildAt(0);
		int len = view.getChildCount();
		for (int index = 0; index < len; index++) {
			LinearLayout child = (LinearLayout) view.getChildAt(index);
			MenuEntity menu = (MenuEntity) child.getTag();
			if (item.equals(menu)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * 交换元素位置
	 * 
	 * @param alist
	 * @param originIndex
	 * @param targetIndex
	 * @return
	 */
	private <T> List<T> swapElements(List<T> alist, int originIndex,
			int targetIndex) {
		// Swaps in place and returns the same list. Both indices must lie within the list, or
		// get/set throws IndexOutOfBoundsException.
		T origin = alist.get(originIndex);
		alist.set(originIndex, alist.get(targetIndex));
		alist.set(targetIndex, origin);
		return alist;
	}

	/**
	 * With a current view, that item's image container gets resId and every other item reverts to
	 * anniu_moren. With null, every item gets resId. Anything other than a HorizontalScrollView,
	 * including null, is ignored.
	 */
	void updateItemBackgrounds(View scroll, View currentView, int resId) {
		if (scroll instanceof HorizontalScrollView) {
			HorizontalScrollView sv = (HorizontalScrollView) scroll;
			LinearLayout container = (LinearLayout) sv.getChildAt(0);
			int len = container.getChildCount();
			for (int index = 0; index < len; index++) {
				LinearLayout child = (LinearLayout) container.getChildAt(index);
				MenuEntity menu = (MenuEntity) child.getTag();
				// Items with menu id 1 or 8 keep whatever background they have in both modes.
				if (menu.id == 1 || menu.id == 8) {
					continue;
				}
				if (currentView != null) {// 当前被点击的ITEM设置背景资源
					if (child.equals(currentView)) {
						View imageContainer = child.getChildAt(0);
						imageContainer.setBackgroundResource(resId);
					} else {
						View imageContainer = child.getChildAt(0);
						imageContainer
								.setBackgroundResource(R.drawable.anniu_moren);
					}
				} else {// 将所有item的背景都改为指定背景
					View imageContainer = child.getChildAt(0);
					imageContainer.setBackgroundResource(resId);
				}
			}
		}
	}

	/**
	 * Stores one of the style names handleItemClick passes (none, solid, dashed, dotted) as the
	 * editor's border type.
	 */
	private void applyBorderStyle(View v, String border) {
		this.elementEditor.setBorderType(border);
	}

	/**
	 * Configures a one-slider item according to the parent menu it belongs to. Title, range and
	 * value text all come from the element's current CSS.
	 */
	private void bindSeekBarItem(LinearLayout item) {
		MenuEntity menu = (MenuEntity) item.getTag();
		TextView textTitle1 = (TextView) item.findViewById(R.id.menu_title1);
		SeekBar seekbar = (SeekBar) item.findViewById(R.id.menu_seekbar1);
		TextView textValue1 = (TextView) item.findViewById(R.id.menu_value1);
		// Opacity is stored as a fraction. For example "0.35" gives progress 35 and text "35%",
		// and an empty value is read as "1" for 100%. A non-numeric value throws
		// NumberFormatException.
		if (42 == menu.parent_id) {// 不透明
			textTitle1.setText("透明度");
			seekbar.setMax(100);
			String opacity = elementEditor.element.cssObj.opacity;
			float v = Float.parseFloat(StringUtils.isEmpty(opacity) ? "1"
					: opacity);
			int progress = (int) (v * 100);
			seekbar.setProgress(progress);
			textValue1.setText(new StringBuilder().append(progress)
					.append("%").toString());
		} else if (43 == menu.parent_id) {// 自由旋转
			textTitle1.setText("自由旋转");
			seekbar.setMax(360);
			int val = this.elementEditor.element.cssObj.getRotateZ();
			seekbar.setProgress(val);
			textValue1.setText(new StringBuilder().append(val).append("°")
					.toString());
		} else if (50 == menu.parent_id) {
			textTitle1.setText("大小");
			// Border size goes to the bar as a whole number but the text keeps the fraction. For
			// example 2.5 gives progress 2 and text "2.5px".
			seekbar.setMax(20);
			float val = this.elementEditor.element.cssObj.getBorderSize();
			seekbar.setProgress((int) val);
			textValue1.setText(new StringBuilder().append(val).append("px")
					.toString());
		} else if (51 == menu.parent_id) {
			textTitle1.setText("圆角");
			seekbar.setMax(66);
			int val = (int) elementEditor.element.cssObj.getBorderRadius();
			seekbar.setProgress(val);
			textValue1.setText(new StringBuilder().append(val).append("px")
					.toString());
		}
		// Parent ids outside 42, 43, 50 and 51 get no title or range, but they still get the
		// shared listener.
		seekbar.setOnSeekBarChangeListener(styleSeekBarListener);
	}

	/**
	 * Applies the animation type to the editor and, for a nonzero type, previews it at once. In
	 * every case it then refreshes the parent item in subScroll to show the chosen animation and
	 * its values.
	 */
	private void playAnimation(MenuEntity item, int animType, float opacity) {
		elementEditor.setAnimType(animType);
		if (animType != 0) {
			// A loop count of 0 stands for endless looping. A finite count is reduced by one; for
			// example, a count of "3" gives 2 extra runs after the first.
			int animLoopCount = 0;
			String animCount = this.elementEditor.element.propertiesObj.anim
					.getAnimCount();
			if (!"infinite".equals(animCount)) {
				animLoopCount = Integer
						.parseInt(this.elementEditor.element.propertiesObj.anim.count) - 1; // 0无限定循环，有限次则当前设置的-1
			}
			// 秒转换为毫秒
			int animDuration = (int) (Float
					.parseFloat(this.elementEditor.element.propertiesObj.anim
							.getAnimDuration()) * 1000);
			TransitionAnimations.createByType(elementEditor, animType,
					opacity, animDuration, animLoopCount).start();
		}
		// This also runs for type 0, so choosing no animation resets the parent item's texts to
		// zero.
		bindAnimItem(ClassStore.getParentMenu(item), item, animType);
	}

	/**
	 * Handles items that add new elements to the scene. It never touches elementEditor, so it
	 * works without a selected element.
	 */
	void createElement(MenuEntity item, View currentView) {
		int menuId = item.id;		
		switch(menuId){ 
			case 1: { 
				// Ids 1, 2, 3 and 77 are passed to callback; 3 also shows a short toast. Ids 4 to
				// 7 only show a toast.
				this.callback.onValueChanged(menuId);
				break;
			}
			case 2: {
				this.callback.onValueChanged(menuId);
				break;
			}
			case 3: {
				Toast.makeText(this.activity, "文字", Toast.LENGTH_SHORT).show();	
				this.callback.onValueChanged(menuId);
				break;
			}	 
			case 4: { 
				Toast.makeText(this.activity, "形状", Toast.LENGTH_SHORT).show();
				break;
			}	 
			case 5: { 
				Toast.makeText(this.activity, "按钮", Toast.LENGTH_SHORT).show();
				break;
			}	 
			case 6: { 
				Toast.makeText(this.activity, "特效", Toast.LENGTH_SHORT).show();
				break;
			}	 
			case 7: { 
				Toast.makeText(this.activity, "视频", Toast.LENGTH_SHORT).show();
				break;
			}

			case 77: { 
				this.callback.onValueChanged(menuId);
				break;
			}
			case 78: {
				// Shape ids 78 to 100 each ask the activity to add an 80 by 80 "graph" element.
				// The last argument names the shape.
				this.activity.onTaskEvent(80, 80, "graph", "square");
				break;
			}
			case 79: {
				this.activity.onTaskEvent(80, 80, "graph", "rounds");
				break;
			}
			case 80: {
				this.activity.onTaskEvent(80, 80, "graph", "heart");
				break;
			}
			case 81: {
				this.activity.onTaskEvent(80, 80, "graph", "star");
				break;
			}
			case 82: {
				this.activity.onTaskEvent(80, 80, "graph", "flag");
				break;
			}
			case 83: {
				this.activity.onTaskEvent(80, 80, "graph", "dialog1");
				break;
			}
			case 84: {
				this.activity.onTaskEvent(80, 80, "graph", "dialog2");
				break;
			}
			case 85: {
				this.activity.onTaskEvent(80, 80, "graph", "dialog3");
				break;
			}
			case 86: {
				this.activity.onTaskEvent(80, 80, "graph", "dialog4");
				break;
			}
			case 87: {
				this.activity.onTaskEvent(80, 80, "graph", "flower");
				break;
			}
			case 88: {
				this.activity.onTaskEvent(80, 80, "graph", "cookie");
				break;
			}
			case 89: {
				this.activity.onTaskEvent(80, 80, "graph", "xingx");
				break;
			}
			case 90: {
				this.activity.onTaskEvent(80, 80, "graph", "dunxing");
				break;
			}
			case 91: {
				this.activity.onTaskEvent(80, 80, "graph", "lingxing");
				break;
			}
			case 92: {
				this.activity.onTaskEvent(80, 80, "graph", "lingxing2");
				break;
			}
			case 93: {
				this.activity.onTaskEvent(80, 80, "graph", "sanjiao");
				break;
			}
			case 94: {
				this.activity.onTaskEvent(80, 80, "graph", "shuidi");
				break;
			}
			case 95: {
				this.activity.onTaskEvent(80, 80, "graph", "modian");
				break;
			}
			case 96: {
				this.activity.onTaskEvent(80, 80, "graph", "modian3");
				break;
			}
			case 97: {
				this.activity.onTaskEvent(80, 80, "graph", "modian2");
				break;
			}
			case 98: {
				this.activity.onTaskEvent(80, 80, "graph", "tixing");
				break;
			}
			case 99: {
				this.activity.onTaskEvent(80, 80, "graph", "yuanquan");
				break;
			}
			case 100: {
				this.activity.onTaskEvent(80, 80, "graph", "babianxing");
				break;
			}

			case 101: {
				// Ids 101 and 102 both add a 125 by 45 "btn" element. Their arguments differ only
				// in the sixth value, "0px" versus "5px".
				this.activity.onTaskEvent(125, 45, "btn", "按钮",
						"rgb(255, 255, 255)", "0px",
						"rgb(0, 0, 0) 0px 0px 16px", "center", "45px");
				break;
			}
			case 102: {
				this.activity.onTaskEvent(125, 45, "btn", "按钮",
						"rgb(255, 255, 255)", "5px",
						"rgb(0, 0, 0) 0px 0px 16px", "center", "45px");
			}
			default: break; 
		} 
	}

	/**
	 * Ids 16 and 48 first sync the menu entry against the selected element, so these items need
	 * elementEditor set. The icon lookup below runs after that sync.
	 */
	private void bindItemView(MenuEntity item, LinearLayout itemContainer,
			TextView textmenu, ImageView imageMenu) {
		if (16 == item.id) {
			CacheUtils
					.syncMenuState(item, elementEditor.element);
		} else if (48 == item.id) {
			CacheUtils
					.syncBorderMenuState(item, elementEditor.element);
		} else {
			int menuId = item.id;
		}
		// Looks up the drawable for image_name in DrawableResourceIds and sets it as the icon
		// background. The text is set only for layouts that have a label.
		int resId = BitmapConfigs.getResourceId(
				DrawableResourceIds.class, item.image_name);
		imageMenu.setBackgroundResource(resId);
		if (textmenu != null) {
			textmenu.setText(item.name);
		}
	}

	/**
	 * Fills a text item's value from the element, keyed on the item's own id. The ids are the same
	 * 42, 43, 50 and 51 that bindSeekBarItem matches as parent ids, so a parent text item shows
	 * what its slider edits.
	 */
	private void bindValueText(MenuEntity item, TextView text) {
		if (42 == item.id) {
			String opacity = this.elementEditor.element.cssObj.opacity;
			float val = Float.parseFloat(StringUtils.isEmpty(opacity) ? "1"
					: opacity);
			int progress = (int) (val * 100);
			text.setText(new StringBuilder().append(progress).append("%")
					.toString());
		} else if (43 == item.id) {
			int rotate = this.elementEditor.element.cssObj.getRotateZ();
			text.setText(new StringBuilder().append(rotate).append("°")
					.toString());
		} else if (50 == item.id) {
			float borderSize = this.elementEditor.element.cssObj.getBorderSize();
			text.setText(new StringBuilder().append(borderSize).append("px")
					.toString());
		} else if (51 == item.id) {
			float radius = this.elementEditor.element.cssObj
					.getBorderRadius();
			text.setText(new StringBuilder().append(radius).append("px")
					.toString());
		}
	}

	/**
	 * Copies the chosen child's icon and name onto its parent item in subScroll, so the parent
	 * shows the current choice, such as the chosen border style.
	 */
	private void bindSubItem(MenuEntity parent, MenuEntity child) {
		LinearLayout item = (LinearLayout) findItemView(parent, this.subScroll);
		ImageView image = (ImageView) item.findViewById(R.id.menu_image);
		TextView label = (TextView) item.findViewById(R.id.menu_text);
		int resId = BitmapConfigs.getResourceId(DrawableResourceIds.class,
				child.image_name);
		image.setBackgroundResource(resId);
		label.setText(child.name);
	}

	/**
	 * 设置动画三重值
	 * 
	 * @param parent
	 *            父级菜单
	 * @param child
	 *            子级菜单
	 * @param animType
	 *            动画类型索引号
	 */
	private void bindAnimItem(MenuEntity parent, MenuEntity child, int animType) {
		
		// The parent must be present in subScroll, since findItemView's result is dereferenced
		// directly.
		View parentView = findItemView(parent, this.subScroll);
		
		ImageView image = (ImageView) parentView.findViewById(R.id.menu_image);
		TextView label = (TextView) parentView.findViewById(R.id.menu_text);
		int resId = BitmapConfigs.getResourceId(DrawableResourceIds.class,
				child.image_name);
		image.setBackgroundResource(resId);
		label.setText(child.name);
		// Takes the item at index 1 of the same row. That item must contain the three value
		// TextViews provided by createAnimTextItem's layout.
		LinearLayout secondarySeekbarItem = (LinearLayout) ((LinearLayout) parentView.getParent()).getChildAt(1);
		TextView durationText = (TextView) secondarySeekbarItem.findViewById(R.id.menu_text_value);
		TextView delayText = (TextView) secondarySeekbarItem.findViewById(R.id.menu_text_value_2);
		TextView countText = (TextView) secondarySeekbarItem.findViewById(R.id.menu_text_value_3);
		if (animType == 0) {// 没有动画的情况
			durationText.setText("0秒");
			delayText.setText("0秒");
			countText.setText("0次");
		} else {// 有动画的情况
			// This count text shows the stored count minus one, and "0次" when looping is infinite.
			// For example, a stored "3" shows "2次", whereas createAnimTextItem shows "3次".
			int animLoopCount = 0;
			String animCount = this.elementEditor.element.propertiesObj.anim
					.getAnimCount();
			if (!"infinite".equals(animCount)) {
				// 0无限定循环，有限次则当前设置的-1
				animLoopCount = Integer
						.parseInt(this.elementEditor.element.propertiesObj.anim.count) - 1;
			}
			String duration = this.elementEditor.element.propertiesObj.anim
					.getAnimDuration();
			String delay = this.elementEditor.element.propertiesObj.anim
					.getAnimDelay();
			durationText.setText(new StringBuilder().append(duration).append("秒")
					.toString());
			delayText.setText(new StringBuilder().append(delay).append("秒")
					.toString());
			countText.setText(new StringBuilder().append(animLoopCount).append("次")
					.toString());
		}
	}

	@SuppressLint("NewApi")
	private void bindColorPicker(ColorPickerView picker, MenuEntity menu) {
		// For a background-color picker (parent 41), also repaints the parent item's swatch in
		// subScroll with the current color. A border-color picker (parent 49) only sets the
		// picker.
		if (41 == menu.parent_id) {// 颜色
			int bgc = this.elementEditor.element.cssObj.getBackgroundColor();
			picker.setColor(bgc);
			LinearLayout item = (LinearLayout) findItemView(
					ClassStore.getParentMenu(menu), this.subScroll);
			ImageView image = (ImageView) item.findViewById(R.id.menu_image);
			image.setBackground(new ColorDrawable(bgc));
		} else if (49 == menu.parent_id) {
			picker.setColor(this.elementEditor.element.cssObj.getBorderColor());
		}
	}

	/**
	 * Dispatches an editing command for the selected element. Opacity is read once before the
	 * switch and passed to every animation preview.
	 */
	void handleItemClick(MenuEntity item, View currentView) {
		if (this.elementEditor == null) {
			return;
		}
		int menuId = item.id;
		float opacity = this.elementEditor.element.cssObj.getOpacity();
		if (this.elementEditor != null) {
			switch (menuId) {
			case 1: {
				// Ids 1, 2, 39 and 40 are only passed to callback. Id 8 first deactivates the
				// scene's elements.
				this.callback.onValueChanged(menuId);
				break;
			}
			case 2: {
				this.callback.onValueChanged(menuId);
				break;
			}
			case 3: {
				Toast.makeText(this.activity, "文字", Toast.LENGTH_SHORT).show();
				break;
			}
			case 4: {
				Toast.makeText(this.activity, "形状", Toast.LENGTH_SHORT).show();
				break;
			}
			case 5: {
				Toast.makeText(this.activity, "按钮", Toast.LENGTH_SHORT).show();
				break;
			}
			case 6: {
				Toast.makeText(this.activity, "特效", Toast.LENGTH_SHORT).show();
				break;
			}
			case 7: {
				Toast.makeText(this.activity, "视频", Toast.LENGTH_SHORT).show();
				break;
			}
			case 8: {
				this.sceneBuilder.setElementsActive(false);
				this.callback.onValueChanged(menuId);
				break;
			}
			case 18: {
				// Animation ids 18 to 38 map to types 0 to 20, that is id minus 18. Id 18 (type 0)
				// clears the animation instead of playing it.
				playAnimation(item, 0, opacity);
				break;
			}
			case 19: {
				playAnimation(item, 1, opacity);
				break;
			}
			case 20: {
				playAnimation(item, 2, opacity);
				break;
			}
			case 21: {
				playAnimation(item, 3, opacity);
				break;
			}
			case 22: {
				playAnimation(item, 4, opacity);
				break;
			}
			case 23: {
				playAnimation(item, 5, opacity);
				break;
			}
			case 24: {
				playAnimation(item, 6, opacity);
				break;
			}
			case 25: {
				playAnimation(item, 7, opacity);
				break;
			}
			case 26: {
				playAnimation(item, 8, opacity);
				break;
			}
			case 27: {
				playAnimation(item, 9, opacity);
				break;
			}
			case 28: {
				playAnimation(item, 10, opacity);
				break;
			}
			case 29: {
				playAnimation(item, 11, opacity);
				break;
			}
			case 30: {
				playAnimation(item, 12, opacity);
				break;
			}
			case 31: {
				playAnimation(item, 13, opacity);
				break;
			}
			case 32: {
				playAnimation(item, 14, opacity);
				break;
			}
			case 33: {
				playAnimation(item, 15, opacity);
				break;
			}
			case 34: {
				playAnimation(item, 16, opacity);
				break;
			}
			case 35: {
				playAnimation(item, 17, opacity);
				break;
			}
			case 36: {
				playAnimation(item, 18, opacity);
				break;
			}
			case 37: {
				playAnimation(item, 19, opacity);
				break;
			}
			case 38: {
				playAnimation(item, 20, opacity);
				break;
			}
			case 39: {
				this.callback.onValueChanged(menuId);
				break;
			}
			case 40: {
				this.callback.onValueChanged(menuId);
				break;
			}
			// 边框样式 (无，实心线，虚线，点线)
			case 52: {
				// Each style also updates the parent item in subScroll to show the chosen style's
				// icon and name.
				applyBorderStyle(currentView, "none");
				bindSubItem(ClassStore.getParentMenu(item), item);
				break;
			}
			case 53: {
				applyBorderStyle(currentView, "solid");
				bindSubItem(ClassStore.getParentMenu(item), item);
				break;
			}
			case 54: {
				applyBorderStyle(currentView, "dashed");
				bindSubItem(ClassStore.getParentMenu(item), item);
				break;
			}
			case 55: {
				applyBorderStyle(currentView, "dotted");
				bindSubItem(ClassStore.getParentMenu(item), item);
				break;
			}
			case 56: {
				// The four layer commands below need update(SceneBuilder) and an editor whose
				// rootLayout sits in a RelativeLayout canvas.
				moveLayerUp();
				break;
			}
			case 57: {
				moveLayerDown();
				break;
			}
			case 58: {
				bringToFront();
				break;
			}
			case 59: {
				sendToBack();
				break;
			}
			case 60: {
				// Ids 60 to 63 align the element through the editor itself.
				this.elementEditor.alignLeft();
				break;
			}
			case 61: {
				this.elementEditor.alignRight();
				break;
			}
			case 62: {
				this.elementEditor.alignVerticalCenter();
				break;
			}
			case 63: {
				this.elementEditor.alignHorizontalCenter();
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * The secondary row is added before the main row so it sits above it, but it starts hidden.
	 * Sub and detail rows are added later by showSubMenu and showDetailMenu.
	 */
	private void initViews() {
		// 默认主菜单初始化
		this.rootMenus = ClassStore.getMenus(-1, 1);
		this.mainScroll = createMenuScroll(this.rootMenus);
		// 二级菜单初始化
		this.secondaryMenus = ClassStore.getMenus(0, 1);
		this.secondaryScroll = createMenuScroll(this.secondaryMenus);
		this.secondaryScroll.setVisibility(View.GONE);
		this.container.addView(secondaryScroll);
		this.container.addView(mainScroll);
	}

	private void moveLayerUp() {
		// Relies on the element's zIndex equalling its child index in the canvas. For example,
		// with layers A, B, C and B at 1, the swap gives A, C, B and zIndex values become 0, 1, 2.
		RelativeLayout layout = this.elementEditor.rootLayout;
		RelativeLayout canvas = (RelativeLayout) layout.getParent();
		List<RelativeLayout> originList = collectLayers();
		int zIndex = Integer.parseInt(this.elementEditor.element.cssObj.zIndex);
		int len = originList.size();
		// The top layer cannot move up, so nothing changes.
		if (zIndex == len - 1) {
			return;
		}
		swapElements(originList, zIndex, zIndex + 1);
		len = originList.size();
		// Bringing each layer to the front in list order leaves the canvas child order equal to
		// the list order. Each zIndex is then rewritten to its position.
		for (int index = 0; index < len; index++) {
			RelativeLayout layer = originList.get(index);
			MaSceneDetailElement detailElement = (MaSceneDetailElement) layer.getTag();
			detailElement.cssObj.zIndex = new StringBuilder().append(index).toString();			
			canvas.bringChildToFront(layer);
		}
		this.sceneBuilder.sortElements();
		canvas.requestLayout();
		canvas.invalidate();
	}

	private void moveLayerDown() {
		// Mirror of moveLayerUp. It swaps with the layer below and returns when the element is
		// already at index 0.
		RelativeLayout layout = this.elementEditor.rootLayout;
		RelativeLayout canvas = (RelativeLayout) layout.getParent();
		List<RelativeLayout> originList = collectLayers();
		int zIndex = Integer.parseInt(this.elementEditor.element.cssObj.zIndex);
		if (zIndex == 0) {
			return;
		}
		swapElements(originList, zIndex, zIndex - 1);
		int len = originList.size();
		for (int index = 0; index < len; index++) {
			RelativeLayout layer = originList.get(index);
			MaSceneDetailElement detailElement = (MaSceneDetailElement) layer.getTag();
			detailElement.cssObj.zIndex = new StringBuilder().append(index).toString();			
			canvas.bringChildToFront(layer);
		}
		canvas.requestLayout();
		canvas.invalidate();
		this.sceneBuilder.sortElements();
	}

	private void bringToFront() {
		// len is the top child index. Any in-range zIndex passes the check: the element's zIndex
		// becomes len and its view moves to the end of the canvas.
		RelativeLayout layout = this.elementEditor.rootLayout;
		RelativeLayout canvas = (RelativeLayout) layout.getParent();
		int len = canvas.getChildCount() - 1;
		int zIndex = Integer.parseInt(this.elementEditor.element.cssObj.zIndex);
		if (zIndex <= len) {
			this.elementEditor.element.cssObj.zIndex = new StringBuilder().append(len)
					.toString();
			canvas.bringChildToFront(layout);
			// The layers are collected after the move, so the selected layer is last. The others
			// are renumbered 0 to n-2 by their new position.
			List<RelativeLayout> originList = collectLayers();
			int _len = originList.size();
			for (int index = 0; index < _len; index++) {
				RelativeLayout layer = originList.get(index);
				if (layer.equals(layout)) {
					continue;
				}
				MaSceneDetailElement detailElement = (MaSceneDetailElement) layer.getTag();
				detailElement.cssObj.zIndex = new StringBuilder().append(index).toString();
			}
			canvas.requestLayout();
			canvas.invalidate();
			this.sceneBuilder.sortElements();
		}
	}

	private void sendToBack() {
		// Swaps the selected layer with the one at 0 rather than shifting the others. For example,
		// with A, B, C, D and C selected at 2, the list becomes C, B, A, D. Every other layer is
		// brought to the front in that order, which leaves C first, and B, A, D get zIndex 1, 2,
		// 3.
		RelativeLayout layout = this.elementEditor.rootLayout;
		RelativeLayout canvas = (RelativeLayout) layout.getParent();
		int zIndex = Integer.parseInt(this.elementEditor.element.cssObj.zIndex);
		if (zIndex != 0) {
			this.elementEditor.element.cssObj.zIndex = "0";
			List<RelativeLayout> originList = collectLayers();
			swapElements(originList, zIndex, 0);
			int _len = originList.size();
			for (int index = 0; index < _len; index++) {
				RelativeLayout layer = originList.get(index);
				if (layer.equals(layout)) {
					continue;
				}
				canvas.bringChildToFront(layer);
				MaSceneDetailElement detailElement = (MaSceneDetailElement) layer.getTag();
				detailElement.cssObj.zIndex = new StringBuilder().append(index).toString();
			}
			canvas.requestLayout();
			canvas.invalidate();
			this.sceneBuilder.sortElements();
		}
	}

	private List<RelativeLayout> collectLayers() {
		// 取出图层
		List<RelativeLayout> originList = new ArrayList<RelativeLayout>();
		// Reads the canvas holding the editor's layout. Every child of it must be a
		// RelativeLayout, or the cast throws ClassCastException.
		RelativeLayout canvas = (RelativeLayout) this.elementEditor.rootLayout
				.getParent();
		int len = canvas.getChildCount();
		for (int index = 0; index < len; index++) {
			RelativeLayout layer = (RelativeLayout) canvas.getChildAt(index);
			originList.add(layer);
		}
		return originList;
	}

	/**
	 * Inflates the row without a parent, puts a horizontal LinearLayout in it and adds one item
	 * view per menu entry. findItemView and updateItemBackgrounds depend on this structure.
	 */
	@SuppressLint("InflateParams")
	public HorizontalScrollView createMenuScroll(List<MenuEntity> menus) {
		HorizontalScrollView scroll = (HorizontalScrollView) inflater.inflate(
				R.layout.menu_horizon_item_layout, null);
		LinearLayout container = new LinearLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setLayoutParams(params);
		// 初始化menuItem
		int len = menus.size();
		for (int index = 0; index < len; index++) {

			MenuEntity item = menus.get(index);
			// 根据编辑类型，不同的的菜单处理
			if (item.id == 1 && this.mode == 2) {
				continue;
			} else {
				LinearLayout itemContainer = createMenuItem(item);
				container.addView(itemContainer);
			}

		}
		scroll.addView(container);
		return scroll;
	}

	/**
	 * Chooses the item layout from the menu type: 1 icon with text, 2 text with value, 3 three
	 * animation sliders, 4 one slider, 5 color picker, 6 animation texts, 7 color swatch, 8 image,
	 * 9 image with hidden icon. Any other type falls back to type 1.
	 */
	public LinearLayout createMenuItem(MenuEntity menu) {
		int style = menu.type;
		if (1 == style) {
			return createTextOrIconItem(menu);
		} else if (2 == style) {
			return createTextItem(menu);
		} else if (3 == style) {
			return createAnimSeekBarItem(menu);
		} else if (4 == style) {
			return createSeekBarItem(menu);
		} else if (5 == style) {
			return createColorPickerItem(menu);
		} else if (6 == style) {
			return createAnimTextItem(menu);
		} else if (7 == style) {
			return createColorItem(menu);
		} else if (8 == style) {
			return createImageItem(menu);
		} else if (9 == style) {
			return createHiddenImageItem(menu);
		}
		return createTextOrIconItem(menu);
	}

	public void reset() {
		// Returns to the root row. It slides the main row in over 300 ms, hides the secondary row,
		// removes any sub and detail rows, and clears highlights in the secondary, sub and detail
		// rows.
		this.slideAnimator = TransitionAnimations.slideInFromBottom(
				this.mainScroll, 300);
		// The main row slides in as the secondary row is hidden.
		slideAnimator.start();
		this.mainScroll.setVisibility(View.VISIBLE);
		this.secondaryScroll.setVisibility(View.GONE);
		this.currentTabId = "1001";
		this.container.removeView(subScroll);
		this.container.removeView(detailScroll);
		this.container.removeView(this.detailItemView);

		this.updateItemBackgrounds(this.secondaryScroll, null,
				R.drawable.anniu_moren);
		this.updateItemBackgrounds(this.subScroll, null,
				R.drawable.anniu_moren);
		this.updateItemBackgrounds(this.detailScroll, null,
				R.drawable.anniu_moren);
	}

	/**
	 * 显示子菜单
	 * 
	 * @param groupId
	 *            父菜单ID
	 * @param v
	 *            被点击的菜单项
	 */
	public void showSubMenu(int groupId, View v) {
		// Each call builds a fresh sub row for the group. The previous sub row is discarded when
		// the container is cleared below.
		this.subMenus = ClassStore.getMenus(groupId, 1);
		// Highlights the clicked view in the secondary row with the selected background.
		updateItemBackgrounds(this.secondaryScroll, v,
				R.drawable.anniu_xuanzhong);
		this.subScroll = createMenuScroll(subMenus);
		// Turning off clipping lets item content draw outside the row's bounds.
		this.subScroll.setClipChildren(false);

		// Rebuilds the stack top to bottom as sub row, secondary row, main row. Any detail row
		// shown earlier is dropped.
		this.container.removeAllViews();
		this.container.addView(this.subScroll);
		this.container.addView(this.secondaryScroll);
		this.container.addView(this.mainScroll);

		this.currentTabId = "2001";
		// The listener receives the clicked view once the new row has gone through layout.
		this.subScroll.getViewTreeObserver().addOnGlobalLayoutListener(
				new ConditionalViewAttachListener(this, v));
	}

	/**
	 * @param callback
	 */
	public void setValueChangeListener(ValueChangeListener callback) {
		this.callback = callback;
	}

	/**
	 * 编辑侦听器
	 * 
	 * @param editHandler
	 */
	public void setMarker(Marker editHandler) {
		this.editListener = editHandler;
	}

	/**
	 * 设置元素编辑器
	 * 
	 * @param editor
	 */
	public void update(EditableElementView editor) {
		// Must be called before building rows that read element values, and before clicks, for the
		// commands to act.
		this.elementEditor = editor;
	}

	/**
	 * @param sceneBuilder
	 */
	public void update(SceneBuilder sceneBuilder) {
		this.sceneBuilder = sceneBuilder;
	}

	/**
	 * Builds a swatch item showing the element's background color (id 41) or border color (id 49).
	 */
	@SuppressLint("NewApi")
	public LinearLayout createColorItem(MenuEntity item) {
		LinearLayout container = (LinearLayout) this.inflater.inflate(R.layout.menu_item_color_show_layout, null);
		ImageView imageMenu = (ImageView) container.findViewById(R.id.menu_image);
		TextView textMenu = (TextView) container.findViewById(R.id.menu_text);
		//获取颜色值
		int c = 0;
		// For any other id, c stays 0, which ColorDrawable draws as fully transparent.
		if (41 == item.id) {// 背景色
			c = this.elementEditor.element.cssObj.getBackgroundColor();
		} else if (49 == item.id) {// 边框颜色
			c = this.elementEditor.element.cssObj.getBorderColor();
		}
		imageMenu.setBackground(new ColorDrawable(c));
		textMenu.setText(item.name);
		container.setId(item.id);
		container.setTag(item);
		container.setOnClickListener(itemClickListener);
		return container;
	}

	public void enterSelection() {
		// Only acts while the secondary row is hidden. It swaps the main row for the secondary
		// row, registers a layout listener on it, and removes any sub and detail rows.
		if (this.secondaryScroll.getVisibility() == View.GONE) {
			this.mainScroll.setVisibility(View.GONE);
			this.secondaryScroll.setVisibility(View.VISIBLE);
			this.secondaryScroll.getViewTreeObserver().addOnGlobalLayoutListener(
					new AnimatingLayoutListener(this));

			this.container.removeView(subScroll);
			this.container.removeView(detailScroll);
			this.container.removeView(this.detailItemView);
		}
	}

	/**
	 * 显示三级菜单
	 * 
	 * @param groupId
	 *            菜单ID
	 * @param v
	 *            被点击的菜单项
	 */
	public void showDetailMenu(int groupId, View v) {
		// Loads the clicked sub item's child group and highlights that sub item, even when the
		// group turns out to be empty.
		this.detailMenus = ClassStore.getMenus(groupId, 1);
		updateItemBackgrounds(this.subScroll, v, R.drawable.anniu_xuanzhong);
		if (detailMenus.size() == 0) {// 没有子级菜单，不做任何完成
			return;
		}
		// 判断是否为滚动条菜单
		if (this.detailMenus.size() == 1
				&& (this.detailMenus.get(0).type == 3
				|| this.detailMenus.get(0).type == 4 || this.detailMenus
				.get(0).type == 5)) {
			// 判断是不是滚动条菜单，是的话直接放入视图，不放scroll
			this.detailItemView = createMenuItem(this.detailMenus.get(0));
			// A group of one slider or picker item (types 3, 4, 5) is placed bare above the sub
			// row as detailItemView. detailScroll keeps its previous value in that case.
			this.detailItemView.setClipChildren(false);
			this.container.removeAllViews();
			this.container.addView(this.detailItemView);
			this.container.addView(this.subScroll);
			this.container.addView(this.secondaryScroll);
			this.container.addView(this.mainScroll);
			this.currentTabId = "2002";
		} else {
			// For other groups, a new detail row is stacked above the sub row, and a layout
			// listener is given the clicked view.
			this.detailScroll = this.createMenuScroll(this.detailMenus);
			this.detailScroll.setClipChildren(false);
			
			this.container.removeAllViews();
			this.container.addView(this.detailScroll);
			this.container.addView(this.subScroll);
			this.container.addView(this.secondaryScroll);
			this.container.addView(this.mainScroll);
			this.currentTabId = "2002";

			this.detailScroll.getViewTreeObserver().addOnGlobalLayoutListener(
					new ConditionalViewAttachSecondListener(this, v));
		}
	}

	/**
	 * Resolves the background_res drawable for the item frame, then fills the icon and label
	 * through bindItemView. The view id is set to the menu id.
	 */
	@SuppressLint("InflateParams")
	public LinearLayout createTextOrIconItem(MenuEntity menu) {
		LinearLayout container = (LinearLayout) inflater.inflate(
				R.layout.menu_item_layout, null);
		ImageView imageMenu = (ImageView) container
				.findViewById(R.id.menu_image);
		TextView textMenu = (TextView) container.findViewById(R.id.menu_text);
		LinearLayout itemContainer = (LinearLayout) container
				.findViewById(R.id.menu_bg);
		int resId = BitmapConfigs.getResourceId(
				DrawableResourceIds.class, menu.background_res);
		itemContainer.setBackgroundResource(resId);
		bindItemView(menu, container, textMenu, imageMenu);
		container.setId(menu.id);
		container.setTag(menu);
		container.setOnClickListener(itemClickListener);
		return container;
	}

	public void hideSubMenus() {
		// Removes the sub and detail rows and clears highlights in the main row. It leaves row
		// visibility and currentTabId as they are.
		this.container.removeView(this.subScroll);
		this.container.removeView(this.detailScroll);
		this.container.removeView(this.detailItemView);
		resetMainScroll();
	}

	/**
	 * Same as the icon item but built from the image-only layout, so bindItemView gets no label.
	 */
	@SuppressLint("InflateParams")
	public LinearLayout createImageItem(MenuEntity menu) {
		LinearLayout container = (LinearLayout) inflater.inflate(
				R.layout.menu_image_layout, null);
		ImageView imageMenu = (ImageView) container
				.findViewById(R.id.menu_image);
		RelativeLayout itemContainer = (RelativeLayout) container
				.findViewById(R.id.menu_bg);
		int resId = BitmapConfigs.getResourceId(
				DrawableResourceIds.class, menu.background_res);
		itemContainer.setBackgroundResource(resId);
		bindItemView(menu, container, null, imageMenu);
		container.setId(menu.id);
		container.setTag(menu);
		container.setOnClickListener(itemClickListener);
		return container;
	}

	public void restoreMainMenu() {
		// Only acts while the main row is hidden. It clears highlights in both rows, shows the
		// main row, hides the secondary row, and removes deeper rows.
		if (this.mainScroll.getVisibility() == View.GONE) {
			this.updateItemBackgrounds(mainScroll, null,
					R.drawable.anniu_moren);
			this.updateItemBackgrounds(secondaryScroll, null,
					R.drawable.anniu_moren);
			this.mainScroll.setVisibility(View.VISIBLE);
			this.secondaryScroll.setVisibility(View.GONE);

			this.mainScroll.getViewTreeObserver().addOnGlobalLayoutListener(
					new LayoutReadyListener(this));

			this.currentTabId = "1001";

			this.container.removeView(subScroll);
			this.container.removeView(detailScroll);
			this.container.removeView(this.detailItemView);
			// Scrolls the hidden secondary row back to the start, so the next enterSelection shows
			// it from the first item.
			this.secondaryScroll.scrollTo(0, 0);
		}
	}

	/**
	 * Same as createImageItem, except the icon view is hidden, so only the frame background shows.
	 */
	@SuppressLint("InflateParams")
	public LinearLayout createHiddenImageItem(MenuEntity menu) {
		LinearLayout container = (LinearLayout) this.inflater.inflate(
				R.layout.menu_image_layout, null);
		ImageView imageMenu = (ImageView) container.findViewById(R.id.menu_image);
		RelativeLayout itemContainer = (RelativeLayout) container
				.findViewById(R.id.menu_bg);
		int resId = BitmapConfigs.getResourceId(
				DrawableResourceIds.class, menu.background_res);
		itemContainer.setBackgroundResource(resId);
		this.bindItemView(menu, container, null, imageMenu);
		container.setId(menu.id);
		container.setTag(menu);
		container.setOnClickListener(this.itemClickListener);
		imageMenu.setVisibility(View.GONE);//隐藏图案
		return container;
	}

	public void changeSelection() {
		// Collapses to the secondary row without changing visibility or currentTabId. It also
		// scrolls that row to the start and clears its highlights.
		this.container.removeView(this.subScroll);
		this.container.removeView(this.detailScroll);
		this.container.removeView(this.detailItemView);
		this.secondaryScroll.scrollTo(0, 0);
		updateItemBackgrounds(secondaryScroll, null, R.drawable.anniu_moren);
	}

	/**
	 * Shows the menu name as title and the element's current value from bindValueText. Unlike the
	 * icon items, it does not set a view id.
	 */
	@SuppressLint("InflateParams")
	public LinearLayout createTextItem(MenuEntity item) {
		LinearLayout itemLayout = (LinearLayout) this.inflater.inflate(
				R.layout.menu_item_text_layout, null);
		TextView textValue = (TextView) itemLayout.findViewById(R.id.menu_text_value);
		TextView textTitle = (TextView) itemLayout.findViewById(R.id.menu_text_title);
		LinearLayout itemContainer = (LinearLayout) itemLayout
				.findViewById(R.id.menu_bg);
		int resId = BitmapConfigs.getResourceId(
				DrawableResourceIds.class, item.background_res);
		itemContainer.setBackgroundResource(resId);
		textTitle.setText(item.name);
		bindValueText(item, textValue);
		itemLayout.setTag(item);
		itemLayout.setOnClickListener(itemClickListener);
		return itemLayout;
	}

	public void resetMainScroll() {
		// Clears every main-row highlight except ids 1 and 8, which updateItemBackgrounds skips.
		this.updateItemBackgrounds(this.mainScroll, null, R.drawable.anniu_moren);
	}

	@SuppressLint("InflateParams")
	public LinearLayout createAnimTextItem(MenuEntity item) {
		LinearLayout itemLayout = (LinearLayout) this.inflater.inflate(
				R.layout.menu_item_more_text_layout, null);
		itemLayout.setTag(item);
		TextView textValue = (TextView) itemLayout.findViewById(R.id.menu_text_value);
		TextView textValue2 = (TextView) itemLayout.findViewById(R.id.menu_text_value_2);
		TextView textValue3 = (TextView) itemLayout.findViewById(R.id.menu_text_value_3);
		
		// Requires an editor with an element. The menu must not be built before update(EditableElementView).
		MaSceneDetailElement element = this.elementEditor.element;
		String duration = element.propertiesObj.anim.getAnimDuration();
		String animCount = element.propertiesObj.anim
				.getAnimCount();
		// Converts the stored count for display. For example, "infinite" shows "循环" and "3" shows
		// "3次"; an empty count is shown as empty text.
		if (StringUtils.isNotEmpty(animCount)) {
			if (animCount.equals("infinite")) {
				animCount = "循环";
			} else {
				animCount = new StringBuilder().append(animCount).append("次").toString();
			}
		}
		String delay = element.propertiesObj.anim.getAnimDelay();
		textValue.setText(new StringBuilder().append(duration).append("秒").toString());
		textValue2.setText(new StringBuilder().append(delay).append("秒").toString());
		textValue3.setText(animCount);
		
		itemLayout.setOnClickListener(itemClickListener);
		return itemLayout;
	}

	@SuppressLint("InflateParams")
	public LinearLayout createAnimSeekBarItem(MenuEntity item) {
		LinearLayout itemLayout = (LinearLayout) this.inflater.inflate(
				R.layout.menu_item_more_seekbar_layout, null);
		itemLayout.setTag(item);
		SeekBar bar1 = (SeekBar) itemLayout.findViewById(R.id.menu_seekbar1);
		SeekBar bar2 = (SeekBar) itemLayout.findViewById(R.id.menu_seekbar2);
		SeekBar bar3 = (SeekBar) itemLayout.findViewById(R.id.menu_seekbar3);
		TextView textValue1 = (TextView) itemLayout.findViewById(R.id.menu_value1);
		TextView textValue2 = (TextView) itemLayout.findViewById(R.id.menu_value2);
		TextView textValue3 = (TextView) itemLayout.findViewById(R.id.menu_value3);

		MaSceneDetailElement ele = this.elementEditor.element;
		float d = Float.parseFloat(ele.propertiesObj.anim.getAnimDuration());
		float delay = Float.parseFloat(ele.propertiesObj.anim
				.getAnimDelay());
		String animCount = "";
		// When the count is empty or "infinite", the loop bar sits at 11. A count that does not
		// parse as an integer puts it at 0, but its text is still shown with "次".
		int loopCount = 11;
		if (!"".equals(ele.propertiesObj.anim.count)) {
			animCount = ele.propertiesObj.anim.getAnimCount();
			if (animCount.equals("infinite")) {
				animCount = "循环";
				loopCount = 11;
			} else {
				try {
					loopCount = Integer.parseInt(animCount);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					loopCount = 0;
				}
				animCount = new StringBuilder().append(animCount).append("次").toString();
			}
		}
		// Duration and delay bars work in tenths of a second. For example, 1.5 seconds gives
		// progress 15.
		bar1.setProgress((int) (d * 10));
		bar2.setProgress((int) (delay * 10));
		bar3.setProgress(loopCount);
		textValue1.setText(new StringBuilder().append(d).append("秒").toString());
		textValue2.setText(new StringBuilder().append(delay).append("秒").toString());
		textValue3.setText(animCount);
		bar1.setOnSeekBarChangeListener(this.animDurationListener);
		bar2.setOnSeekBarChangeListener(this.animDelayListener);
		bar3.setOnSeekBarChangeListener(animCountListener);
		
		itemLayout.setOnClickListener(itemClickListener);
		return itemLayout;
	}

	@SuppressLint("InflateParams")
	public LinearLayout createSeekBarItem(MenuEntity item) {
		LinearLayout itemLayout = (LinearLayout) this.inflater.inflate(
				R.layout.menu_item_one_seekbar_layout, null);
		itemLayout.setTag(item);
		itemLayout.setOnClickListener(this.itemClickListener);
		bindSeekBarItem(itemLayout);
		return itemLayout;
	}

	public LinearLayout createColorPickerItem(MenuEntity item) {
		// Registers the shared color listener, then sets the picker's starting color from the
		// element through bindColorPicker.
		LinearLayout itemLayout = (LinearLayout) this.inflater.inflate(
				R.layout.menu_item_color_layout, null);
		itemLayout.setTag(item);
		ColorPickerView colorPicker = (ColorPickerView) itemLayout
				.findViewById(R.id.color_picker_view);
		colorPicker.setOnColorChangedListener(colorChangedListener);
		itemLayout.setOnClickListener(this.itemClickListener);		
		bindColorPicker(colorPicker, item);
		return itemLayout;
	}
}
