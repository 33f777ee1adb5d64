/*
 * Loads audio into one interleaved short[] of 16-bit PCM and derives one gain value per
 * 1024-sample frame for waveform drawing. The data comes from load, which parses WAV itself and
 * hands other extensions to MediaCodec, or from record, which reads the microphone. Every path
 * fills sampleRate, channels, samples and numSamples and then calls computeFrameGains, so
 * getNumFrames and getFrameGains are valid only after that step. The writers take frame ranges,
 * convert them to sample indexes with sampleIndex, and encode either AAC in an MPEG-4 container or
 * plain WAV.
 */
package cn.weldetro.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * 音频数据：把文件解码（或从麦克风录制）成 16 位 PCM 采样，按帧计算音量供波形显示，
 * 并能把其中一段帧写成 m4a 或 wav 文件。
 */
public class AudioLoader {

	// 每帧的采样数，波形上一帧对应一个像素（缩放级别 1）
	private static final int SAMPLES_PER_FRAME = 1024;

	// 由系统解码器（MediaCodec）解码的扩展名；wav 自行解析
	private static final String[] DECODED_EXTENSIONS = { "mp3", "m4a", "aac",
			"3gp", "3gpp", "amr", "ogg", "flac" };

	private static final int RECORD_SAMPLE_RATE = 44100;

	private String filetype;
	private int sampleRate;
	private int channels;
	private int avgBitrateKbps;
	// 交错存放的 16 位采样，numSamples 是每个声道的采样数
	private short[] samples;
	private int numSamples;
	/**
	 * The number of frames rounded up, so the last frame may hold fewer than SAMPLES_PER_FRAME
	 * samples.
	 */
	private int numFrames;
	private int[] frameGains;

	/**
	 * 按扩展名加载文件；扩展名不支持时返回 null。listener 返回 false 时停止读取，
	 * 已读到的部分照常返回。
	 */
	public static AudioLoader load(String path, ProgressListener listener)
			throws IOException {
		// The extension is the text after the last dot, in lower case: "a.b.MP3" gives "mp3", and
		// "song" with no dot gives null.
		String[] components = new File(path).getName().toLowerCase().split("\\.");
		if (components.length < 2) {
			return null;
		}
		String extension = components[components.length - 1];
		AudioLoader loader = new AudioLoader();
		if ("wav".equals(extension)) {
			loader.readWav(path, listener);
		} else if (Arrays.asList(DECODED_EXTENSIONS).contains(extension)) {
			loader.decode(path, listener);
		} else {
			return null;
		}
		// Set only after decoding succeeds. An unsupported extension returns null before any file
		// is read.
		loader.filetype = extension.toUpperCase();
		loader.computeFrameGains();
		return loader;
	}

	/**
	 * 从麦克风录音，直到 listener（参数为已录秒数）返回 false。
	 */
	public static AudioLoader record(ProgressListener listener) throws IOException {
		// The buffer is at least one second of mono 16-bit audio (44100 samples × 2 bytes).
		int minBufferSize = AudioRecord.getMinBufferSize(RECORD_SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
				RECORD_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				Math.max(minBufferSize, RECORD_SAMPLE_RATE * 2));
		if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
			recorder.release();
			throw new IOException("无法打开麦克风");
		}
		AudioLoader loader = new AudioLoader();
		loader.filetype = "PCM";
		loader.sampleRate = RECORD_SAMPLE_RATE;
		loader.channels = 1;
		// Starts with room for 20 seconds and grows as the recording goes on.
		loader.samples = new short[RECORD_SAMPLE_RATE * 20];
		short[] buffer = new short[SAMPLES_PER_FRAME];
		recorder.startRecording();
		try {
			// A do-while loop, so one buffer is always read before the listener is asked. The
			// listener must not be null here.
			do {
				int read = recorder.read(buffer, 0, buffer.length);
				if (read < 0) {
					throw new IOException("录音读取出错: " + read);
				}
				// Doubling is enough, because one read adds at most SAMPLES_PER_FRAME samples.
				if (loader.numSamples + read > loader.samples.length) {
					loader.samples = Arrays.copyOf(loader.samples, loader.samples.length * 2);
				}
				System.arraycopy(buffer, 0, loader.samples, loader.numSamples, read);
				loader.numSamples += read;
			} while (listener.onProgress((double) loader.numSamples / RECORD_SAMPLE_RATE));
		} finally {
			// Runs in the finally block, so the microphone is released even when a read fails.
			recorder.stop();
			recorder.release();
		}
		// The rate of uncompressed mono 16-bit audio: 44100 × 16 / 1000 = 705 kbps.
		loader.avgBitrateKbps = RECORD_SAMPLE_RATE * 16 / 1000;
		loader.computeFrameGains();
		return loader;
	}

	/**
	 * 解析 RIFF/WAVE 文件，支持 8 位和 16 位的 PCM。
	 */
	private void readWav(String path, ProgressListener listener) throws IOException {
		RandomAccessFile file = new RandomAccessFile(path, "r");
		byte[] bytes = new byte[(int) file.length()];
		try {
			file.readFully(bytes);
		} finally {
			file.close();
		}
		ByteBuffer in = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
		// The length check comes first, so chunkId never reads past a file shorter than the RIFF
		// header. After "WAVE" the position is 12, where the first chunk starts.
		if (bytes.length < 12 || !"RIFF".equals(chunkId(in))
				|| !"WAVE".equals(chunkId((ByteBuffer) in.position(8)))) {
			throw new IOException("不是 WAV 文件: " + path);
		}
		int format = 0;
		int bits = 0;
		while (true) {
			if (in.remaining() < 8) {
				throw new IOException("WAV 文件缺少 data 块: " + path);
			}
			String id = chunkId(in);
			// The size is read as unsigned and capped at the bytes that remain, so a header that
			// claims too much cannot run past the end of the buffer.
			int size = (int) Math.min(in.getInt() & 0xffffffffL, in.remaining());
			// RIFF chunks are padded to an even length. For example, a size of 17 gives a next
			// chunk 18 bytes on.
			int next = in.position() + size + (size & 1);
			if ("fmt ".equals(id)) {
				// The fmt fields are read in their fixed order: format tag, channels, sample rate,
				// byte rate (converted to kbps), block align (skipped) and bits per sample. Any
				// extension bytes are skipped by the jump to next.
				format = in.getShort() & 0xffff;
				channels = in.getShort();
				sampleRate = in.getInt();
				avgBitrateKbps = in.getInt() * 8 / 1000;
				in.getShort();
				bits = in.getShort();
			} else if ("data".equals(id)) {
				if (format != 1 || (bits != 8 && bits != 16) || channels < 1) {
					throw new IOException("不支持的 WAV 编码: 格式 " + format + ", " + bits + " 位");
				}
				int bytesPerSample = bits / 8;
				// Counts only whole sample frames. For example, 1000 bytes of 16-bit stereo gives
				// 1000 / 4 × 2 = 500 shorts.
				int total = size / (bytesPerSample * channels) * channels;
				samples = new short[total];
				int read = 0;
				while (read < total) {
					// Reads one frame (1024 samples per channel) between progress calls. Since
					// total is a multiple of channels, read stays a multiple of channels too.
					int end = Math.min(total, read + SAMPLES_PER_FRAME * channels);
					for (; read < end; read++) {
						// 8-bit WAV is unsigned around 128, so it is centred and then shifted up:
						// 255 becomes 32512 and 0 becomes -32768.
						samples[read] = bits == 8 ? (short) (((in.get() & 0xff) - 128) << 8)
								: in.getShort();
					}
					if (listener != null && !listener.onProgress((double) read / total)) {
						break;
					}
				}
				// After a stop the array keeps its full size, and numSamples counts only the
				// samples that were filled.
				numSamples = read / channels;
				return;
			}
			in.position(Math.min(next, in.limit()));
		}
	}

	private static String chunkId(ByteBuffer in) {
		byte[] id = new byte[4];
		in.get(id);
		return new String(id);
	}

	/**
	 * 用系统解码器把压缩音频解成 PCM。
	 */
	@SuppressWarnings("deprecation")
	private void decode(String path, ProgressListener listener) throws IOException {
		if (Build.VERSION.SDK_INT < 16) {
			throw new IOException("系统不支持解码此格式");
		}
		MediaExtractor extractor = new MediaExtractor();
		MediaCodec codec = null;
		try {
			extractor.setDataSource(path);
			MediaFormat format = null;
			for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
				if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
					format = extractor.getTrackFormat(i);
					extractor.selectTrack(i);
				}
			}
			if (format == null) {
				throw new IOException("文件中没有音频: " + path);
			}
			channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
			sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
			long durationUs = format.getLong(MediaFormat.KEY_DURATION);
			// File size divided by duration. For example, 1,000,000 bytes over 60,000,000 µs gives
			// 8e9 / 6e7 = 133 kbps.
			avgBitrateKbps = (int) (new File(path).length() * 8 * 1000 / Math.max(1, durationUs));
			codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
			codec.configure(format, null, null, 0);
			codec.start();
			ByteArrayOutputStream pcm = new ByteArrayOutputStream();
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			boolean inputDone = false;
			while (true) {
				// The timeout is in microseconds, so each wait takes at most 10 ms. After end of
				// stream no more input is requested, but output is still drained.
				int in = inputDone ? -1 : codec.dequeueInputBuffer(10000);
				if (in >= 0) {
					int size = extractor.readSampleData(codec.getInputBuffers()[in], 0);
					// Both the end of the file and a false return from the listener end the input.
					// The decoder then receives the end-of-stream flag and the loop keeps going
					// until that flag comes out.
					inputDone = size < 0 || (listener != null
							&& !listener.onProgress((double) extractor.getSampleTime() / durationUs));
					codec.queueInputBuffer(in, 0, Math.max(size, 0), Math.max(extractor.getSampleTime(), 0),
							inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
					extractor.advance();
				}
				int out = codec.dequeueOutputBuffer(info, 10000);
				// The decoder's output format replaces the values from the container, so samples
				// are read with the channel count and rate the decoder actually produced.
				if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					channels = codec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
					sampleRate = codec.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
				} else if (out >= 0) {
					byte[] chunk = new byte[info.size];
					ByteBuffer buffer = codec.getOutputBuffers()[out];
					buffer.position(info.offset);
					buffer.get(chunk);
					pcm.write(chunk);
					codec.releaseOutputBuffer(out, false);
					if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
						break;
					}
				}
			}
			// The decoder writes PCM in native byte order. The length is cut down to whole sample
			// frames.
			samples = new short[pcm.size() / 2 / channels * channels];
			ByteBuffer.wrap(pcm.toByteArray()).order(ByteOrder.nativeOrder()).asShortBuffer()
					.get(samples);
			numSamples = samples.length / channels;
		} finally {
			if (codec != null) {
				codec.release();
			}
			extractor.release();
		}
	}

	/**
	 * 每帧取各声道平均后的均方根作为该帧的音量。
	 */
	private void computeFrameGains() {
		// A ceiling division. With 2500 samples this gives 3 frames, and the last frame holds 452
		// samples.
		numFrames = (numSamples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
		frameGains = new int[numFrames];
		for (int frame = 0; frame < numFrames; frame++) {
			int first = frame * SAMPLES_PER_FRAME;
			int last = Math.min(numSamples, first + SAMPLES_PER_FRAME);
			double sum = 0;
			for (int i = first; i < last; i++) {
				int value = 0;
				// The channels are averaged first, so a stereo frame gets one gain value for the
				// mix of both channels.
				for (int c = 0; c < channels; c++) {
					value += samples[i * channels + c];
				}
				value /= channels;
				sum += (double) value * value;
			}
			frameGains[frame] = (int) Math.sqrt(sum / (last - first));
		}
	}

	/**
	 * 把从 startFrame 起 numFrames 帧编码成 AAC，写入 m4a 文件。
	 */
	public void writeFile(File outputFile, int startFrame, int numFrames)
			throws IOException {
		// API 21 is needed for findEncoderForFormat and getInputBuffer or getOutputBuffer with an
		// index.
		if (Build.VERSION.SDK_INT < 21) {
			throw new IOException("系统不支持 AAC 编码");
		}
		MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channels);
		format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channels);
		String encoder = new MediaCodecList(MediaCodecList.REGULAR_CODECS).findEncoderForFormat(format);
		if (encoder == null) {
			throw new IOException("没有 AAC 编码器");
		}
		int first = sampleIndex(startFrame);
		// Both ends are clamped by sampleIndex, so a range past the end of the audio writes only
		// up to the end.
		int end = sampleIndex(startFrame + numFrames);
		MediaCodec codec = MediaCodec.createByCodecName(encoder);
		MediaMuxer muxer = new MediaMuxer(outputFile.getPath(),
				MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		int track = -1;
		try {
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			int position = first;
			boolean inputDone = false;
			while (true) {
				int in = inputDone ? -1 : codec.dequeueInputBuffer(10000);
				if (in >= 0) {
					ByteBuffer buffer = codec.getInputBuffer(in);
					// Only whole sample frames that fit in the codec buffer are copied, and never
					// past end.
					int count = Math.min(buffer.remaining() / 2 / channels * channels, end - position);
					buffer.order(ByteOrder.nativeOrder()).asShortBuffer().put(samples, position, count);
					// The presentation time comes from the sample offset. In stereo at 44100 Hz,
					// an offset of 88200 shorts gives 1,000,000 µs.
					long timeUs = (long) (position - first) / channels * 1000000L / sampleRate;
					position += count;
					inputDone = position >= end;
					codec.queueInputBuffer(in, 0, count * 2, timeUs,
							inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
				}
				int out = codec.dequeueOutputBuffer(info, 10000);
				if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					// The muxer can start only once the encoder reports its real output format, so
					// track stays -1 until then.
					track = muxer.addTrack(codec.getOutputFormat());
					muxer.start();
				} else if (out >= 0) {
					// Codec config buffers are left out because the muxer already has them from
					// the output format added with addTrack.
					if (track >= 0 && info.size > 0
							&& (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
						muxer.writeSampleData(track, codec.getOutputBuffer(out), info);
					}
					codec.releaseOutputBuffer(out, false);
					if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
						break;
					}
				}
			}
		} finally {
			codec.release();
			// Calling stop is valid only on a muxer that was started, which the track check
			// guards.
			if (track >= 0) {
				muxer.stop();
			}
			muxer.release();
		}
	}

	/**
	 * 把从 startFrame 起 numFrames 帧写成 16 位 PCM 的 wav 文件。
	 */
	public void writeWavFile(File outputFile, int startFrame, int numFrames)
			throws IOException {
		int first = sampleIndex(startFrame);
		int dataSize = (sampleIndex(startFrame + numFrames) - first) * 2;
		// The header is 44 bytes. The RIFF size counts everything after its own field (36 +
		// dataSize), the byte rate is sampleRate × channels × 2 and the block align is channels ×
		// 2.
		ByteBuffer out = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
		out.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes())
				.put("fmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) channels).putInt(sampleRate)
				.putInt(sampleRate * channels * 2).putShort((short) (channels * 2))
				.putShort((short) 16).put("data".getBytes()).putInt(dataSize);
		// The view starts at byte 44, right after the header, and uses the buffer's little-endian
		// order.
		out.asShortBuffer().put(samples, first, dataSize / 2);
		FileOutputStream stream = new FileOutputStream(outputFile);
		try {
			stream.write(out.array());
		} finally {
			stream.close();
		}
	}

	// 帧号对应的采样数组下标，不超过结尾
	private int sampleIndex(int frame) {
		// The frame is first turned into a per-channel sample count capped at numSamples, and then
		// into an index in the interleaved array. For example, frame 3 of 2500-sample stereo audio
		// gives min(3072, 2500) × 2 = 5000.
		return (int) Math.min((long) frame * SAMPLES_PER_FRAME, numSamples) * channels;
	}

	public String getFiletype() {
		return filetype;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public int getChannels() {
		return channels;
	}

	public int getAvgBitrateKbps() {
		return avgBitrateKbps;
	}

	public int getSamplesPerFrame() {
		return SAMPLES_PER_FRAME;
	}

	public int getNumFrames() {
		return numFrames;
	}

	public int[] getFrameGains() {
		return frameGains;
	}

	public int getNumSamples() {
		return numSamples;
	}

	public short[] getSamples() {
		return samples;
	}
}
