package cn.weldetro.ui.widget;

class ElementRemoveListener implements EditCallback {

    final SceneBuilder sceneBuilder;

    ElementRemoveListener(SceneBuilder sceneBuilder) {
        this.sceneBuilder = sceneBuilder;
    }

    @Override
    public void onDelete(EditableElementView editableElementView) {
        // setRefreshCallback must have been called before any removal, because onRefresh is called on it
        // right afterwards.
        sceneBuilder.removeElement(editableElementView);
        sceneBuilder.refreshCallback.onRefresh();
    }
}
