/*
 * Lets an element view hand itself to its host when it is to be removed.
 */
package cn.weldetro.ui.widget;

/**
 * Told when the delete handle of an element is pressed.
 */
public interface EditCallback {
    void onDelete(EditableElementView editableElementView);
}
