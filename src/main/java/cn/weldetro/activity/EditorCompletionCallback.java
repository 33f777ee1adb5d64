/*
 * Completion callback that passes the end of playback to the editor activity by calling its
 * stopPlayback().
 */
package cn.weldetro.activity;

import cn.weldetro.audio.CompletionListener;

class EditorCompletionCallback implements CompletionListener {
    final RingdroidEditActivity activity;

    EditorCompletionCallback(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        this.activity.stopPlayback();
    }
}
