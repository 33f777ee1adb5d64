/*
 * Applies a colour chosen in a colour picker to the menu's preview swatch and to the edited
 * element or scene page. The target is picked by the parent_id of the menu entry tagged on the
 * picker's layout.
 */
package cn.weldetro.ui.widget;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.weldetro.R;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.data.ClassStore;
import cn.weldetro.entity.MaSceneDetailElement;
import cn.weldetro.entity.MenuEntity;
import cn.weldetro.ui.widget.color.ColorPickerCallback;

class ColorPickListener implements ColorPickerCallback {

	final ElementMenuPanel panel;

	ColorPickListener(ElementMenuPanel panel) {
		this.panel = panel;
	}

	@SuppressLint("NewApi")
    @Override
	public void onColorChanged(View view, int color) {
		
		// The layout three levels above the picker view carries the MenuEntity tag. Its parent
		// menu's item in subScroll holds the swatch image that previews the colour.
		LinearLayout color_container_rel = (LinearLayout) view.getParent().getParent().getParent();
		MenuEntity parent = (MenuEntity) color_container_rel.getTag();
		MenuEntity menuEntity = ClassStore.getParentMenu(parent);
		LinearLayout menuItem = (LinearLayout) panel.findItemView(menuEntity, panel.subScroll);
		ImageView imageView = (ImageView) menuItem.findViewById(R.id.menu_image);
		
		imageView.setBackground(new ColorDrawable(color));
		
		// Any parent_id other than 41, 49 or 76 only updates the swatch.
		if (41 == parent.parent_id) {
			MaSceneDetailElement el = panel.elementEditor.element;
			// A "graph" element with empty content has its SVG fill recoloured; any other element
			// gets a background colour.
			if(StringUtils.isEmpty(el.content)&&"graph".equals(el.type)) {
				panel.elementEditor.setSvgColor(color);
			} else {
				panel.elementEditor.setBackgroundColor(color);
			}
		} else if (49 == parent.parent_id) {
			panel.elementEditor.setBorderColor(color);
		} else if (76 == parent.parent_id) {
			panel.sceneBuilder.setDetailBackground(color);
		}
    }
}
