/*
 * Returns true from onLongClick, so every long press on the views it is attached to counts as
 * consumed and nothing else acts on it.
 */
package cn.weldetro.ui.widget;

import android.view.View;

/**
 * Consumes long presses on an element's content, so the web views show no selection or menu.
 */
class HtmlLongClickListener implements View.OnLongClickListener {

    final EditableElementView editor;

    HtmlLongClickListener(EditableElementView editor) {
        this.editor = editor;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
