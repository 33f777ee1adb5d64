/*
 * Plays an AudioLoader's samples through a streaming AudioTrack. start resets the track, sets an
 * end marker and starts a thread whose run method writes samples from playbackStart onward. The
 * end marker calls onMarkerReached, which stops playback and notifies the CompletionListener.
 * Positions are held as per-channel sample indexes and are reported and taken in milliseconds
 * through getCurrentPosition and seekTo.
 */
package cn.weldetro.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 用 AudioTrack 播放 AudioLoader 解码出的采样。播放在单独的线程里写入数据，
 * 位置以毫秒计。
 */
public class SoundFileWrapper implements Runnable,
		AudioTrack.OnPlaybackPositionUpdateListener {

	private final short[] samples;
	private final int sampleRate;
	private final int channels;
	private final int numSamples;
	/**
	 * Created once in the constructor and reused for every start, stop and seek until release.
	 */
	private final AudioTrack audioTrack;
	// 播放起点（每声道的采样序号）
	private int playbackStart;
	private Thread playThread;
	/**
	 * volatile because stop clears it on the calling thread while run reads it on the play thread.
	 */
	private volatile boolean keepPlaying;
	private CompletionListener completionListener;

	public SoundFileWrapper(AudioLoader soundFile) {
		samples = soundFile.getSamples();
		sampleRate = soundFile.getSampleRate();
		channels = soundFile.getChannels();
		numSamples = soundFile.getNumSamples();
		int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO
				: AudioFormat.CHANNEL_OUT_STEREO;
		// 缓冲至少容纳半秒
		int bufferSize = Math.max(sampleRate * channels,
				AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT));
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
		audioTrack.setPlaybackPositionUpdateListener(this);
		playbackStart = 0;
	}

	public void setOnCompletionListener(CompletionListener listener) {
		completionListener = listener;
	}

	public boolean isPlaying() {
		return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
	}

	public boolean isPaused() {
		return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED;
	}

	public void start() {
		if (isPlaying()) {
			return;
		}
		keepPlaying = true;
		// The flush sets the head position back to zero, so the marker and getCurrentPosition
		// count from playbackStart.
		audioTrack.flush();
		// 到达结尾时回调 onMarkerReached
		audioTrack.setNotificationMarkerPosition(Math.max(1, numSamples - 1 - playbackStart));
		audioTrack.play();
		playThread = new Thread(this);
		playThread.start();
	}

	@Override
	public void run() {
		int position = playbackStart * channels;
		// Writes one tenth of a second per call. For example, 44100 Hz stereo gives 8820 shorts.
		int chunk = sampleRate * channels / 10;
		while (keepPlaying && position < numSamples * channels) {
			// The last write is shortened so that it never goes past numSamples.
			int count = Math.min(chunk, numSamples * channels - position);
			audioTrack.write(samples, position, count);
			position += count;
		}
	}

	public void pause() {
		if (isPlaying()) {
			audioTrack.pause();
		}
	}

	public void stop() {
		if (isPlaying() || isPaused()) {
			// keepPlaying is cleared before the track is stopped, so the write loop ends and join
			// can return.
			keepPlaying = false;
			audioTrack.pause();
			audioTrack.stop();
			if (playThread != null) {
				try {
					playThread.join();
				} catch (InterruptedException e) {
					// 线程已被中断，不再等待
				}
				playThread = null;
			}
			audioTrack.flush();
		}
	}

	public void release() {
		// stop must come first so the play thread has ended before the track is released.
		stop();
		audioTrack.release();
	}

	/**
	 * 跳到 msec 毫秒处；正在播放时从新位置继续播放。
	 */
	public void seekTo(int msec) {
		boolean wasPlaying = isPlaying();
		stop();
		// Milliseconds are converted to samples and capped at the end of the audio. For example,
		// 2000 ms at 44100 Hz gives 88200.
		playbackStart = (int) Math.min(numSamples, (long) msec * sampleRate / 1000);
		if (wasPlaying) {
			start();
		}
	}

	public int getCurrentPosition() {
		// For example, a start of 44100 plus a head position of 22050 at 44100 Hz gives 1500 ms.
		return (int) ((playbackStart + (long) audioTrack.getPlaybackHeadPosition()) * 1000 / sampleRate);
	}

	@Override
	public void onMarkerReached(AudioTrack track) {
		// Playback stops before the listener is called, so the listener sees a track that is no
		// longer playing.
		stop();
		if (completionListener != null) {
			completionListener.onCompletion();
		}
	}

	@Override
	public void onPeriodicNotification(AudioTrack track) {
	}
}
