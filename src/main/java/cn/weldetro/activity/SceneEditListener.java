/*
 * Handles taps on editable elements of the scene editor in MarkeingPageViewSceneUEDActivity, using
 * the activity's pageEditor field as the current selection. A first tap selects an element and a
 * tap on another element switches the selection. Two taps on the same element within 500 ms open
 * MarketingRicheditorActivity2 for text or button elements, with request codes 12 and 15.
 * lastClickTime lives in this listener, so both taps must reach the same instance. Apart from one
 * early return for buttons, each path ends by updating the scene menu for the selected element.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.view.View;

import cn.weldetro.WeldeTro;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.entity.LineHeigthPitEntity;
import cn.weldetro.ui.widget.EditableElementView;
import cn.weldetro.ui.widget.SceneItemListener;

final class SceneEditListener
        implements SceneItemListener {

    /**
     * 上次点击时间,用于判断双击
     */
    private long lastClickTime;
    final MarkeingPageViewSceneUEDActivity activity;

    SceneEditListener(MarkeingPageViewSceneUEDActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAddElement() {

        // Adding an element only closes the scene menu; the selection is left as it is.
        activity.hideSceneMenu();
    }

    @Override
    public void onItemSelected(EditableElementView pageEditor) {

        // Selection handling runs first. The menu is then updated again with the widget of the
        // current pager page, and the operation menu is hidden.
        handleItemClick(pageEditor);
        activity.sceneMenu.update(activity.adapter
                .getWidget(activity.viewPager.getCurrentItem()));
        activity.operationMenu.setVisibility(View.GONE);
    }

    private void handleItemClick(EditableElementView pageEditor) {
        // With no selection yet, this tap only selects the element and starts the double-tap
        // timer.
        if (activity.pageEditor == null) {
            // 未选中状态单击
            activity.sceneMenu.enterSelection();
            activity.pageEditor = pageEditor;
            lastClickTime = System.currentTimeMillis();

        } else if (activity.pageEditor.equals(pageEditor)) {
            // 选中状态再一次单击
            activity.pageEditor = pageEditor;
            // A second tap more than 500 ms after the last one counts as a new first tap: the
            // timer restarts and nothing opens. Taps 300 ms apart reach the else branch and open
            // the editor.
            long _thisClickTime = System.currentTimeMillis();
            if (_thisClickTime - lastClickTime > 500L) {
                lastClickTime = System.currentTimeMillis();
            } else {
                // A double tap on any type other than "text" or "btn" does nothing.
                String type = pageEditor.element.type;
                if ("text".equals(type)) {
                    Intent intent = new Intent();
                    intent.setClass(activity,
                            MarketingRicheditorActivity2.class);
                    LineHeigthPitEntity lineHeit = pageEditor.element.cssObj
                            .getLineHeigth();
                    // 获取行高
                    float lineHeigth = 1.1f;
                    // The stored line height is used only when its state string is non-empty;
                    // otherwise 1.1 is kept.
                    if (StringUtils.isNotEmpty(lineHeit.state)) {
                        lineHeigth = lineHeit.value;
                    }
                    String content = pageEditor.element.getContent();
                    // Content that does not contain "font" anywhere is wrapped in a size 5 font
                    // tag with a fixed color. The check is a plain substring test, so any
                    // occurrence of the word counts.
                    if (!StringUtils.contains(content,
                            "font")) {
                        content = "<font size=\"5\" color=\"#404449\">"
                                + pageEditor.element.getContent() + "</font>";
                    }
                    // Sizes are scaled by WeldeTro.density, truncated, and padded by 80 pixels: a
                    // width of 100 at density 2.0 gives 280.
                    int width = (int) (pageEditor.element.getCssObj()
                            .getWidth() * WeldeTro.density) + 80;
                    int height = (int) (pageEditor.element.getCssObj()
                            .getHeight() * WeldeTro.density) + 80;
                    intent.putExtra("text", content);
                    intent.putExtra("width", width);
                    intent.putExtra("height", height);
                    // The text line height is sent as a plain number string, "1.1" by default,
                    // while the button branch adds "px".
                    intent.putExtra("lineHeight", lineHeigth + "");
                    activity.startActivityForResult(intent, 12);
                } else if ("btn".equals(type)) {
                    LineHeigthPitEntity lineHeit = pageEditor.element.cssObj
                            .getLineHeigth();
                    float lineHeigth = 1.1f;
                    if (StringUtils.isNotEmpty(lineHeit.state)) {
                        lineHeigth = lineHeit.value;
                    }
                    String content = pageEditor.element.getContent();
                    boolean isFont = StringUtils.contains(content, "font");
                    boolean isDiv = StringUtils.contains(content, "div");
                    // Content containing "thumbs-box" is never opened for editing. This return
                    // also skips the menu update at the end of the method.
                    if (content.indexOf("thumbs-box") != -1) {
                        return;
                    }
                    // Button content is wrapped in a size 1 font tag. Then, unless "div" already
                    // appears, it is wrapped in a centered div whose line-height is the value in
                    // px, so 1.1 gives "line-height:1.1px;".
                    if (!isFont) {
                        content = "<font size=\"1\" color=\"#404449\">"
                                + content + "</font>";
                    }
                    if (!isDiv) {
                        content = "<div style=\"text-align:center;line-height:"
                                + lineHeigth + "px;\">" + content + "</div>";
                    }
                    int width = (int) (pageEditor.element.getCssObj()
                            .getWidth() * WeldeTro.density) + 80;
                    int height = (int) (pageEditor.element.getCssObj()
                            .getHeight() * WeldeTro.density) + 80;
                    Intent intent = new Intent();
                    intent.putExtra("text", content);
                    intent.putExtra("width", width);
                    intent.putExtra("height", height);
                    intent.putExtra("lineHeight", lineHeigth + "px");
                    intent.setClass(activity,
                            MarketingRicheditorActivity2.class);
                    // Request code 15, against 12 for text, comes back with the result and tells
                    // the two kinds of edit apart.
                    activity.startActivityForResult(intent, 15);
                }

            }
        } else {
            // 选中状态单击
            activity.pageEditor = pageEditor;
            // Switching to another element restarts the timer, so a double tap needs both taps on
            // the same element.
            lastClickTime = System.currentTimeMillis();
            activity.sceneMenu.changeSelection();
        }
        activity.sceneMenu.update(activity.pageEditor);
    }

}
