package cn.weldetro.audio;

/**
 * 加载、录音和保存时的进度回调。返回 false 时中止当前操作。
 */
public interface ProgressListener {

	/**
	 * 加载时 fraction 是已读的比例（0 到 1），录音时是已录的秒数。
	 */
	boolean onProgress(double fraction);
}
