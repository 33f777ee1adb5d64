/*
 * Applies a style seek bar's progress to the edited element and echoes it, with its unit, on the
 * bar's menu row and on its parent's row in subScroll. The parent_id tagged on the row picks
 * opacity, rotation, border size or border radius.
 */
package cn.weldetro.ui.widget;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.weldetro.R;
import cn.weldetro.data.ClassStore;
import cn.weldetro.entity.MenuEntity;

class StyleSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ElementMenuPanel panel;

    StyleSeekListener(ElementMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Here the tagged menu row is two levels above the seek bar.
        LinearLayout menuItem = (LinearLayout) seekBar.getParent().getParent();
        TextView first = (TextView) menuItem.findViewById(R.id.menu_value1);
        MenuEntity parent = (MenuEntity) menuItem.getTag();
        MenuEntity parentMenu = ClassStore.getParentMenu(parent);
        LinearLayout item = (LinearLayout) panel.findItemView(parentMenu, panel.subScroll);
        TextView second = (TextView) item.findViewById(R.id.menu_text_value);

        // For opacity, progress is a percentage: 75 shows "75%" and sends "0.75" to the editor.
        // Any parent_id not handled below changes neither the element nor the labels.
        if(42 == parent.parent_id) {
        	first.setText(String.valueOf(progress)+"%");
        	panel.elementEditor.setOpacity(String.valueOf(progress/100f));
        	second.setText(String.valueOf(progress)+"%");
        	
        } else if(43 == parent.parent_id) {
        	// Rotation, border size and border radius take the raw progress, shown with "°" or
        	// "px".
        	panel.elementEditor.setRotation(progress);
        	first.setText(String.valueOf(progress)+"°");
        	second.setText(String.valueOf(progress)+"°");
        } else if(50 == parent.parent_id) {
        	panel.elementEditor.setBorderSize(progress);
        	first.setText(String.valueOf(progress)+"px");
        	second.setText(String.valueOf(progress)+"px");
        } else if(51 == parent.parent_id) {
        	panel.elementEditor.setBorderRadius(progress);
        	first.setText(String.valueOf(progress)+"px");
        	second.setText(String.valueOf(progress)+"px");
        }
    }
}
