/*
 * Routes clicks on menu items by the level string and parent_id of the MenuEntity tagged on the
 * clicked view. Entries with children open the next menu tier, and top-level leaves create an
 * element. Other leaves go to the panel as item clicks, with the clicked item highlighted in its
 * scroll. Nothing happens while the panel has no editListener.
 */
package cn.weldetro.ui.widget;

import android.view.View;

import cn.weldetro.R;
import cn.weldetro.data.ClassStore;
import cn.weldetro.entity.MenuEntity;

class MenuClickListener implements View.OnClickListener {

    final ElementMenuPanel panel;

    MenuClickListener(ElementMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        MenuEntity parent = (MenuEntity) view.getTag();
        if ( panel.editListener != null ) {
            int parent_id = parent.parent_id;
            int id = parent.id;
            String level = parent.level;

            // For levels "2001" and "1001", parent_id -1 marks an item of mainScroll; any other
            // parent_id is highlighted within secondaryScroll.
            if ( "2001".equals(level) || "1001".equals(level) ) {
                if ( ClassStore.hasChildren( parent ) ) {
                    panel.showSubMenu( id, view);
                    if ( parent_id == -1 ) panel.updateItemBackgrounds( panel.mainScroll, view, R.drawable.anniu_xuanzhong );
                    else panel.updateItemBackgrounds( panel.secondaryScroll, view, R.drawable.anniu_xuanzhong );
                } else if ( parent_id != -1 ) {
                    panel.handleItemClick(parent, view);
                } else {
                    panel.updateItemBackgrounds(panel.mainScroll, view, R.drawable.anniu_xuanzhong);
                    panel.createElement(parent, view);
                }
            } else if ( "2002".equals(level) || "1002".equals(level) ) {
                if ( ClassStore.hasChildren( parent ) ) {
                    // No highlight is set when a detail menu opens, unlike the sub-menu case
                    // above.
                    panel.showDetailMenu( id, view);
                } else if ( parent_id != -1 && "2002".equals(level) ) {
                    panel.updateItemBackgrounds( panel.subScroll, view, R.drawable.anniu_xuanzhong );
                    panel.handleItemClick( parent, view );
                } else {
                    //添加控件
                    panel.updateItemBackgrounds( panel.subScroll, view, R.drawable.anniu_xuanzhong );
                    panel.container.removeView( panel.detailItemView );
                    panel.createElement( parent, view );
                }
            } else {
                // Any other level is a detail-tier item, highlighted in detailScroll.
                panel.updateItemBackgrounds( panel.detailScroll, view, R.drawable.anniu_xuanzhong );
                panel.handleItemClick( parent, view );
            }
        }
    }
}
