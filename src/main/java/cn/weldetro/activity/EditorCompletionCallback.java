package cn.weldetro.activity;

import cn.weldetro.audio.CompletionListener;

class EditorCompletionCallback implements CompletionListener {
    final RingdroidEditActivity this$0;

    EditorCompletionCallback(RingdroidEditActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCompletion() {
        // Stops playback when the player reports completion.
        this.this$0.stopPlayback();
    }
}
