/*
 * Reacts to the duration seek bar inside an ElementMenuPanel menu item. onProgressChanged finds
 * the item through the bar's view tree and gets its parent entry from ClassStore.getParentMenu. It
 * then updates that entry's row in panel.subScroll, the item's own label and the panel's
 * elementEditor. fromUser is never checked, so progress set from code rewrites both labels and the
 * duration too. The tracking callbacks are empty.
 */
package cn.weldetro.ui.widget;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.weldetro.R;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.data.ClassStore;
import cn.weldetro.entity.MenuEntity;

class AnimDurationSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ElementMenuPanel panel;

    AnimDurationSeekListener(ElementMenuPanel panel) {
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
        // The menu item is three parents above the seek bar and is tagged with its MenuEntity. The
        // owner entity's item in subScroll mirrors the same value.
        LinearLayout menuItem = (LinearLayout) seekBar.getParent().getParent().getParent();
        TextView first = (TextView) menuItem.findViewById(R.id.menu_value1);
        MenuEntity menuEntity = (MenuEntity) menuItem.getTag();
        MenuEntity defEntity = ClassStore
                .getParentMenu(menuEntity);
        // findItemView is given the parent entity, not the item's own, so this label sits in the
        // owner's row and not in the item that holds the bar.
        TextView second = (TextView) panel.findItemView(defEntity, panel.subScroll).findViewById(R.id.menu_text_value);
        // Both labels show the converted value in seconds, and the same text is then passed to the
        // editor as the animation duration.
        String value = StringUtils.toText(progress);
        second.setText(value+"秒");
        first.setText(value+"秒");
        panel.elementEditor.setAnimDuration(value);
    }
}
