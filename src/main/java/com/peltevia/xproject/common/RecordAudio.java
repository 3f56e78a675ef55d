/*
 * Records 16-bit mono microphone audio into a timestamped .raw file on a background thread, and
 * can convert the latest raw file to one fixed MP3 path. The constructor builds the AudioRecord
 * and the raw directory. start launches RecordThread, which loops while isRecording is set: it
 * reads a buffer, writes the samples little-endian, and runs an in-place radix-2 FFT on the
 * largest power-of-two prefix of that buffer. stop clears the flag and joins the thread. writeMP3
 * converts the file named by currentFile, which the thread sets, so call it after stop.
 */
package com.peltevia.xproject.common;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.peltevia.xproject.net.DownLoadInfo;
import com.pocketdigi.utils.FLameUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class RecordAudio {
    private String currentFile; //当前的录音文件
    private String sdCardPath; //sd卡路径
    private String audio_name; //保存录音文件的目录
    /**
     * The path never changes, so each conversion overwrites the previous MP3.
     */
    public String mp3Name; //当前MP3文件,一直为temp.mp3

    /**
     * Overwritten after every read with the power-of-two sample count the FFT uses.
     */
    private int length = 256; //初始长度
    public int frequence = 0; //采样率,默认为0
    private int minBufferSize = 0; //缓冲大小

    /**
     * Volatile so the recording thread sees the false that stop() writes from another thread and
     * leaves its loop.
     */
    private volatile boolean isRecording; //是否正在录音

    /**
     * Holds only the most recently started thread; stop() joins just this one.
     */
    private RecordThread recordThread = null;

    private AudioRecord audioRecord = null;

    //构造方法,采样率和sd卡路径
    public RecordAudio(int audioRate, String sdPath) {
        frequence = audioRate;
        sdCardPath = sdPath;
        // sdPath and MAIN_DIR are joined with no separator added between them.
        audio_name = sdCardPath + DownLoadInfo.MAIN_DIR + "/raw"; //录音文件保存目录
        mp3Name = sdCardPath + DownLoadInfo.MAIN_DIR + "/temp.mp3"; //当前MP3文件目录
        // Capture uses frequence, the same rate the MP3 encoder is given in writeMP3.
        minBufferSize = AudioRecord.getMinBufferSize(frequence, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // If the device does not support frequence, getMinBufferSize returns a negative error code
        // and this constructor throws IllegalArgumentException.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequence, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize);
        File file = new File(audio_name);
        if (!file.exists()) file.mkdirs();
    }

    public void start() {
        // The flag is set before the thread starts, so the loop's first check already passes.
        isRecording = true;
        // Each call starts another thread on the same AudioRecord; stop() clears the flag and
        // waits until the thread closes the file and stops the recorder after its current read.
        recordThread = new RecordThread(audioRecord, minBufferSize);
        recordThread.start();
    }

    /**
     * A float approximation of pi, used for the twiddle angles in fft.
     */
    public final static float pi = 3.1415925f;

    //将当前的raw录音文件转为MP3
    public synchronized void writeMP3() {
        // Before any recording has started, currentFile is null and nothing is written; otherwise
        // only the most recent raw file is converted.
        if (currentFile != null) {
            File raw = new File(currentFile);
            if (raw.exists()) {
                //1 代表单声道，采样率为 frequence，比特率为 96
                FLameUtils fLameUtils = new FLameUtils(1, frequence, 96);
                fLameUtils.raw2mp3(currentFile, mp3Name);
            }
        }
    }

    //结束录音
    public void stop() {
        // If start() was never called, only the flag is cleared.
        isRecording = false;
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                // The interrupt status is restored for the caller; stop() then returns even if the
                // thread has not yet closed the file.
                Thread.currentThread().interrupt();
            }
        }
    }

    //向下取整为2的幂次
    private int up2int(int iint) {
        // Returns the largest power of two not above iint; for 1000, ret doubles to 1024 and 512
        // is returned, and 1024 gives 1024. For 0 or a negative value the loop never runs and 1 >>
        // 1 gives 0.
        int ret = 1;
        while (ret <= iint) ret = ret << 1;
        return ret >> 1;
    }

    //fft算法
    public void fft(Complex[] xin, int N) {
        //少于两个点时无需计算
        if (N < 2) return;
        // N must be a power of two, and xin must hold at least N non-null entries; the transform
        // is done in place.
        int f = 1, m = 1, L = 0;
        int N2 = N / 2;
        int xp = 0, i = 0, j = 0;
        Complex t = new Complex();    //临时变量

        // Counts m = log2(N); for N = 8, f runs 4, 2, 1 and m ends at 3, while N = 2 leaves m at
        // 1.
        f = N;
        while (true) {
            f = f / 2;
            if (f == 1) break;
            m = m + 1;
        }

        // This loop is a bit-reversal reorder: j tracks the reversed index of i, and swapping only
        // when i < j moves each pair once. For N = 8 the swaps are 1↔4 and 3↔6.
        j = N2;

        for (i = 1; i <= N - 2; i++)  //变址运算
        {
            if (i < j) {
                t = xin[j];
                xin[j] = xin[i];
                xin[i] = t;
            }
            int k = N2;
            while (j >= k) {
                j = j - k;
                k = k / 2;
            }
            j = j + k;
        }
//FFT 运算核
        Complex w = new Complex();
        Complex bfp;  //蝶形运算变量
        // Stage L merges blocks of size le = 2^L, whose halves are B apart; the twiddle for offset
        // j is the angle -2πj/le.
        for (L = 1; L <= m; L++) { /*FFT运算*/
            int B = 1, le = 0;
            le = (int) Math.pow(2, L);
            B = le / 2;
            for (j = 0; j < B; j++) {
                float p = 2 * pi / le;
                w.real = Math.cos(j * p);
                w.image = -1.0 * Math.sin(j * p);
                for (i = j; i < N; i = i + le) {
                    xp = i + B;
                    // xin[xp] is written before xin[i] because both new values are built from the
                    // old xin[i].
                    bfp = xin[xp].cc(w);
                    xin[xp] = xin[i].cut(bfp);
                    xin[i] = xin[i].sum(bfp);
                }
            }
        }
    }

    /**
     * An inner class, so it reads isRecording and writes currentFile of the enclosing RecordAudio.
     */
    class RecordThread extends Thread {
        private AudioRecord audioRecord;
        private int minBufferSize;

        public RecordThread(AudioRecord ar, int bs) {
            audioRecord = ar;
            minBufferSize = bs;
        }

        public void run() {
            try {
                short[] RawData = null;
                Complex[] df = null;
                int[] WFP = null;
                RawData = new short[minBufferSize];
                audioRecord.startRecording();
                // The file is named by the start time in milliseconds; an existing file with that
                // name is deleted below.
                String time = String.valueOf(System.currentTimeMillis());
                // Set on this thread and read by writeMP3; joining in stop() makes the new value
                // visible to the caller.
                currentFile = audio_name + "/" + time + ".raw"; //得到当前的文件目录
                File file = new File(currentFile); //现将file文件目录构造出来
                if (file.exists()) file.delete();  //如果存在这个文件,那么就删除
                DataOutputStream mOutput = null;  //数据输出流
                mOutput = new DataOutputStream(new BufferedOutputStream(new
                        FileOutputStream(file)));
                while (isRecording) {
                    // read returns the number of shorts read or a negative error code; with a
                    // negative value the write loop is skipped and up2int yields 0.
                    int readSize = audioRecord.read(RawData, 0, minBufferSize); //录音数据读出来

                    for (int i = 0; i < readSize; i++) {
                        // The MP3 encoder reads raw PCM as little-endian; writeShort alone writes big-endian.
                        mOutput.writeShort(Short.reverseBytes(RawData[i])); //写进去
                    }

                    // For example, 1920 samples give length 1024; all 1920 are written to the
                    // file, but only the first 1024 are transformed.
                    length = up2int(readSize); //取2的幂次，length大小发生改变
                    short[] tmpBuf = new short[length];
                    System.arraycopy(RawData, 0, tmpBuf, 0, length);

                    df = new Complex[length];
                    WFP = new int[length];

                    for (int i = 0; i < length; i++) {
                        df[i] = new Complex((double) (tmpBuf[i]));
                    }
                    fft(df, length);

                    for (int i = 0; i < length; i++)
                        WFP[i] = df[i].getIntValue();
                }
                try {
                    // Closing flushes the BufferedOutputStream; without it the last buffered
                    // samples would not reach the file.
                    mOutput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                audioRecord.stop();
            } catch (Exception e) {
                // An exception from opening, reading or writing ends the thread here with a log
                // entry, and the close and stop above are then not reached.
                Log.i("Rec E", e.toString());
            }
        }
    }
}
