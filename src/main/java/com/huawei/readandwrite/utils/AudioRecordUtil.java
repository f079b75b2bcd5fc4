/*
 * Plays recorded audio through one shared instance, reached with getRecordUtil(). Compressed files
 * go through a MediaPlayer: playRecord(int) builds a path under PARENT_FOLDER, playRecord2 plays a
 * given path, and playCommonRecord toggles between playing and stopping. playRecord(String)
 * instead streams a raw PCM file through an AudioTrack on a new thread. Both routes share the path
 * and isPlaying fields. When playback ends, the completion paths call the iscomplete listener
 * directly, so setplayerListener must be called before playRecord2 or playRecord(String).
 */
package com.huawei.readandwrite.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.app.ReadAndWriteApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioRecordUtil {

    /**
     * Must be set before playRecord(int) is called; with num 3 the played path is PARENT_FOLDER +
     * "/3.wav", and a null folder yields "null/3.wav".
     */
    public static String PARENT_FOLDER;
    public static final String TAG = "tag-PCMSample";
    /**
     * 缓冲区字节大小
     */
    static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(8000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    /**
     * 采样率
     */
    static final int SAMPLE_RATE_IN_HZ = 8000;

    public MediaPlayer mMediaPlayer;
    public boolean isRecording = false;
    private Handler mHandler;
    private Runnable mRunnable;
    private AudioTrack audioTrack;
    private String path;
    /**
     * Written by the caller's thread, by the MediaPlayer completion callback and by the PCM
     * playback thread.
     */
    private boolean isPlaying = false;
    private iscomplete iscompleteListener;

    public boolean isPlaying() {
        return isPlaying;
    }

    public interface iscomplete {
        void playcomplete();
    }

    /**
     * Holder class: the instance is built on first use of Single, and the JVM's
     * class-initialisation rules make that creation happen once even across threads.
     */
    private static class Single {
        private static AudioRecordUtil recordUtil = new AudioRecordUtil();
    }

    public static AudioRecordUtil getRecordUtil() {
        return AudioRecordUtil.Single.recordUtil;
    }

    /**
     * 获取存储路径
     *
     * @param context
     * @return
     */
    public static String getDiskCachePath(Context context) {
        String cachePath;
        // Uses the app's external cache when external storage is mounted or built in, otherwise
        // the internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !
                Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * 传入录音文件播放
     *
     * @param num
     */
    public void playRecord(int num) {
        //首位拼接播放路径
        String filepath = PARENT_FOLDER + "/" + num + ".wav";
        try {
            Uri uri = Uri.parse(filepath);
            //创建播放器并开始播放
            if (mMediaPlayer != null) {
                // Releasing the old player first keeps at most one MediaPlayer held by this
                // object.
                mMediaPlayer.release();
            }
            // MediaPlayer.create returns null when the source can't be opened; start() then
            // throws, and the catch below only logs it.
            mMediaPlayer = MediaPlayer.create(ReadAndWriteApplication.getInstance().getApplicationContext(), uri);
            mMediaPlayer.start();
        } catch (Throwable t) {
            Log.e(TAG, "播放失败");
        }
    }

    /**
     * 播放录音文件
     *
     * @param filepath
     */
    public void playRecord2(String filepath) {
        LogUtil.i("tag-filepath:" + filepath);
        this.path = filepath;
        try {
            Uri uri = Uri.parse(filepath);
            //创建播放器并开始播放
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = MediaPlayer.create(ReadAndWriteApplication.getInstance().getApplicationContext(), uri);
            mMediaPlayer.start();
            isPlaying = true;
            // On completion the listener fires first, then the flag is cleared so the next
            // playCommonRecord call starts playback again.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    iscompleteListener.playcomplete();
                    isPlaying = false;
                }
            });

        } catch (Throwable t) {
            Log.e(TAG, "播放失败");
        }
    }

    /**
     * 播放或停止录音文件
     *
     * @param filepath
     */
    public void playCommonRecord(String filepath) {
        if (canPlayRecord(filepath)) {
            LogUtil.i("tag-filepath:" + filepath);
            LogUtil.i("tag-isPlaying:" + isPlaying);
            this.path = filepath;
            // Toggle: a first call plays the file, a second call while isPlaying is true stops it.
            if (!isPlaying) {
                playRecord2(filepath);
                isPlaying = true;
            } else {
                stopPlayingRecord();
                isPlaying = false;
            }
        } else {
            ToastUtils.showToast("录音文件不存在");
        }
    }

    public void playRecord(String filepath) {
        LogUtil.i("tag-filepath:" + filepath);
        this.path = filepath;
        if (!isPlaying) {
            // Each call runs the shared playPCMRecord on a fresh thread; it reads path when it
            // runs, not when it is started.
            new Thread(playPCMRecord).start();
        }
    }

    /**
     * Streams 16-bit mono PCM at 16000 Hz, reading chunks of minBufferSize bytes and writing each
     * one to the track until read returns -1 at end of file.
     */
    private Runnable playPCMRecord = new Runnable() {
        @Override
        public void run() {
            //设置流类型
            final int sampleRate = 16000;
            int minBufferSize = AudioTrack.getMinBufferSize(sampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
            //============播放PCM音频===================
            FileInputStream fileInputStream = null;
            try {
                audioTrack.play();
                fileInputStream = new FileInputStream(path);
                byte[] data = new byte[minBufferSize];
                isPlaying = true;
                int len;
                while ((len = fileInputStream.read(data)) != -1) {
                    audioTrack.write(data, 0, len);
                }
            } catch (Exception e) {
                Log.e(TAG, "playPCMRecord: e : " + e);
            } finally {
                //播放完毕自动停止和释放资源
                isPlaying = false;
                iscompleteListener.playcomplete();
                if (audioTrack != null) {
                    audioTrack.stop();
                    audioTrack.release();
                    audioTrack = null;
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * 停止播放录音文件
     */
    public void stopPlayingRecord() {
        // Only stops an active MediaPlayer and doesn't release it; PCM playback on the AudioTrack
        // is not affected.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            isPlaying = false;
        }
    }

    /**
     * False for a null path or one that doesn't exist on disk; any existing path, including a
     * directory, gives true.
     */
    public static boolean canPlayRecord(String path) {
        boolean canPlay = false;
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                canPlay = true;
            }
        }
        return canPlay;
    }


    public String getmAudioPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/reverseme.pcm";
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setRunnable(Runnable runnable) {
        this.mRunnable = runnable;
    }

    /**
     * Both completion paths call this listener directly.
     */
    public void setplayerListener(iscomplete iscomplete) {
        this.iscompleteListener = iscomplete;
    }

}
