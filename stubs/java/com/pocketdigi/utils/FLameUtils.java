package com.pocketdigi.utils;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

/**
 * Stand-in for FLameUtils (a JNI wrapper of LAME, not served): hands the encoding on to jump3r,
 * the Java port of LAME served as de.sciss:jump3r. raw2mp3 reads a raw file of signed 16-bit
 * little-endian PCM with the given channels and sample rate and writes it as MP3 at the given
 * bit rate (kbit/s).
 */
public class FLameUtils {
	private final int numChannels;
	private final int sampleRate;
	private final int bitRate;

	public FLameUtils(int numChannels, int sampleRate, int bitRate) {
		this.numChannels = numChannels;
		this.sampleRate = sampleRate;
		this.bitRate = bitRate;
	}

	/** True when mp3Path was written. */
	public boolean raw2mp3(String rawPath, String mp3Path) {
		AudioFormat format = new AudioFormat(sampleRate, 16, numChannels, true, false);
		LameEncoder encoder = new LameEncoder(format, bitRate,
				numChannels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
				LameEncoder.QUALITY_MIDDLE, false);
		try {
			InputStream in = new BufferedInputStream(new FileInputStream(rawPath));
			OutputStream out = new FileOutputStream(mp3Path);
			try {
				byte[] pcm = new byte[encoder.getPCMBufferSize()];
				byte[] mp3 = new byte[encoder.getMP3BufferSize()];
				int len;
				while ((len = readFully(in, pcm)) > 0) {
					out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, len, mp3));
				}
				out.write(mp3, 0, encoder.encodeFinish(mp3));
			} finally {
				in.close();
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			encoder.close();
		}
	}

	private static int readFully(InputStream in, byte[] buffer) throws java.io.IOException {
		int total = 0;
		int len;
		while (total < buffer.length && (len = in.read(buffer, total, buffer.length - total)) > 0) {
			total += len;
		}
		return total;
	}
}
