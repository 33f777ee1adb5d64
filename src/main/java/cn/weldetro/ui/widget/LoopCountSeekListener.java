/*
 * Turns a seek bar's progress into an animation repeat count. The count is shown on the bar's own
 * menu row and on its parent menu's row in subScroll, and passed to the element editor.
 */
package cn.weldetro.ui.widget;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.weldetro.R;
import cn.weldetro.data.ClassStore;
import cn.weldetro.entity.MenuEntity;

class LoopCountSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ElementMenuPanel panel;

    LoopCountSeekListener(ElementMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {

        // The seek bar sits three levels below the menu row that carries the MenuEntity tag.
        LinearLayout menuItem = (LinearLayout) seekBar.getParent().getParent().getParent();
        TextView first = (TextView) menuItem.findViewById(R.id.menu_value3);

        MenuEntity menuEntity = (MenuEntity) menuItem.getTag();
        MenuEntity defEntity = ClassStore
                .getParentMenu(menuEntity);
        TextView second = (TextView) panel.findItemView(defEntity, panel.subScroll).findViewById(R.id.menu_text_value_3);

        // Progress above 10 means endless looping: 11 shows "循环" and sends "infinite", while 3
        // shows "3次" and sends "3".
        String value = (progress>10)?"循环":(progress + "次");
        String animCount = (progress>10)?"infinite":progress + "";
        second.setText(value);
        first.setText(value);
        panel.elementEditor.setAnimCount(animCount);
    }
}
