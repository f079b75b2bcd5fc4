package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Map;

/**
 * Stand-in for the speech-recognition service (there is none on this host). start() writes the
 * recording file asked for ("outfile": 16 kHz 16-bit mono PCM, silence); 200 ms later the child
 * "speaks" what was handed over: the next text given to {@link #hear(String...)} (by the driving
 * code, e.g. a test), else the system property {@value #TEXT_PROPERTY}, else nothing. The listener
 * is called on the main thread: ready, begin, partial result, end, final result, finish; or, when
 * nothing is heard, ready, then at stop() or after {@link #NO_SPEECH_MS} an error (no speech) and
 * exit. stop() recognises at once what was heard; cancel() ends a recognition with no result.
 */
public class MyRecognizer {

    public static final String TEXT_PROPERTY = "readandwrite.asr.text";
    /** How long a recognition that hears nothing waits before it gives up. */
    public static final long NO_SPEECH_MS = 8000L;
    private static final long STEP_MS = 200L;
    private static final String TAG = "MyRecognizer";
    private static final ArrayDeque<String> HEARD = new ArrayDeque<>();

    private final IRecogListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean inited;
    private boolean listening;
    /** What the running recognition heard: null until the child speaks, "" for silence. */
    private String text;

    public MyRecognizer(Context context, IRecogListener listener) {
        this.listener = listener;
        this.inited = true;
    }

    /** Hands over what the next recognitions hear, one text per start(); "" is silence. */
    public static void hear(String... texts) {
        synchronized (HEARD) {
            for (String t : texts) {
                HEARD.add(t);
            }
        }
    }

    public boolean getInited() {
        return inited;
    }

    public void start(Map<String, Object> params) {
        cancel();
        inited = true;
        Object outfile = params.get("outfile");
        if (outfile != null) {
            writeRecording(new File(outfile.toString()));
        }
        listening = true;
        text = null;
        listener.onAsrReady();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                speak();
            }
        }, STEP_MS);
    }

    /** Stops listening: what was heard so far is recognised. */
    public void stop() {
        if (!listening) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        if (text == null) {
            text = heard();
            if (!text.isEmpty()) {
                listener.onAsrBegin();
            }
        }
        if (text.isEmpty()) {
            noSpeech();
        } else {
            finishSpeech();
        }
    }

    /** The child starts to speak (or stays silent): what is heard is taken now. */
    private void speak() {
        text = heard();
        if (text.isEmpty()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    noSpeech();
                }
            }, NO_SPEECH_MS - STEP_MS);
            return;
        }
        final String said = text;
        listener.onAsrBegin();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAsrPartialResult(new String[]{said}, new RecogResult(new String[]{said}, 0, 0, ""));
            }
        }, STEP_MS);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishSpeech();
            }
        }, 2 * STEP_MS);
    }

    private static String heard() {
        String t;
        synchronized (HEARD) {
            t = HEARD.poll();
        }
        return t != null ? t : System.getProperty(TEXT_PROPERTY, "");
    }

    /** Ends the recognition with no result. */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        listening = false;
    }

    public void release() {
        cancel();
        inited = false;
    }

    private void finishSpeech() {
        String said = text;
        listening = false;
        RecogResult result = new RecogResult(new String[]{said}, 0, 0, "");
        listener.onAsrEnd();
        listener.onAsrFinalResult(new String[]{said}, result);
        listener.onAsrFinish(result);
    }

    private void noSpeech() {
        listening = false;
        listener.onAsrFinishError(3, 3101, "no speech", new RecogResult(new String[0], 3, 3101, "no speech"));
        listener.onAsrExit();
    }

    private void writeRecording(File file) {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        // A tenth of a second of silence.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[3200]);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file, e);
        }
    }
}
