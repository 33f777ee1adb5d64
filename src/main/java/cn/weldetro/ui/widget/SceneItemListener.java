/*
 * Callback through which MarketingViewPage reports pager taps to its host; it is set with
 * setOnTouchCallbak.
 */
package cn.weldetro.ui.widget;

/**
 * Taps on the editor's pager: onItemSelected for a tap on an element of the current page,
 * onAddElement for a tap on the page outside every element.
 */
public interface SceneItemListener {
    void onAddElement();

    void onItemSelected(EditableElementView pageEditor);
}
