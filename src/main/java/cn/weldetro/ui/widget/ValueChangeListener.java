/*
 * Callback interface through which a changed int value is reported.
 */
package cn.weldetro.ui.widget;

public interface ValueChangeListener {
    void onValueChanged(int value);
}
