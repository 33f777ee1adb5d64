/*
 * Callback that SoundFileWrapper calls after it stops playback on reaching the end marker.
 */
package cn.weldetro.audio;

/**
 * 播放到音频结尾时回调。
 */
public interface CompletionListener {

	void onCompletion();
}
