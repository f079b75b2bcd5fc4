package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the speech service's pronunciation evaluator. There is no microphone: what it
 * "hears" during an evaluation is, in this order, the next utterance handed over by the driving
 * code through {@link #hear(String...)}, else the system property {@value #HEARD_PROPERTY}
 * ("*" = the text read exactly as given), else silence. startEvaluating begins recording;
 * stopEvaluating ends it: the recording is written as a 16 kHz 16-bit mono WAV to the
 * "ise_audio_path" parameter (a tone while something was heard, silence otherwise) and the result
 * XML (xml_result > category > rec_paper > category with total_score, phone_score, tone_score) is
 * delivered, scoring what was heard against the text. cancel ends it with neither. Callbacks run
 * on the main thread. A destroyed evaluator refuses to start.
 */
public class SpeechEvaluator {

    public static final String HEARD_PROPERTY = "readandwrite.speech.heard";
    /** Return code of startEvaluating when it started. */
    public static final int SUCCESS = 0;
    /** Return code of startEvaluating with no listener or after destroy (stand-in's own value). */
    public static final int ERROR_NOT_READY = 21001;
    /** Error code when the recording could not be written (stand-in's own value). */
    public static final int ERROR_AUDIO_WRITE = 21002;

    private static final int SAMPLE_RATE = 16000;
    private static final LinkedList<String> utterances = new LinkedList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private EvaluatorListener listener;
    private String text;
    private long startTime;
    private boolean evaluating;
    private boolean destroyed;

    /**
     * Replaces what the following evaluations hear, one utterance each (consumed when an
     * evaluation stops). No argument clears it.
     */
    public static void hear(String... heard) {
        synchronized (utterances) {
            utterances.clear();
            utterances.addAll(Arrays.asList(heard));
        }
    }

    public static SpeechEvaluator createEvaluator(Context context, final InitListener initListener) {
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(SUCCESS);
                }
            });
        }
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        if (destroyed || listener == null) {
            return ERROR_NOT_READY;
        }
        if (evaluating) {
            cancel();
        }
        this.text = text == null ? "" : text;
        this.listener = listener;
        startTime = SystemClock.uptimeMillis();
        evaluating = true;
        final EvaluatorListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onBeginOfSpeech();
            }
        });
        return SUCCESS;
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    public void stopEvaluating() {
        if (!evaluating) {
            return;
        }
        evaluating = false;
        final EvaluatorListener l = listener;
        String heard = nextUtterance();
        long millis = Math.max(0, SystemClock.uptimeMillis() - startTime);
        SpeechError error = null;
        String audioPath = params.get("ise_audio_path");
        if (audioPath != null) {
            try {
                writeWav(new File(audioPath), millis, !heard.isEmpty());
            } catch (IOException e) {
                error = new SpeechError(ERROR_AUDIO_WRITE, "cannot write " + audioPath + ": " + e.getMessage());
            }
        }
        final SpeechError speechError = error;
        final String xml = resultXml(heard);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onEndOfSpeech();
                if (speechError != null) {
                    l.onError(speechError);
                } else {
                    l.onResult(new EvaluatorResult(xml), true);
                }
            }
        });
    }

    /** Ends the evaluation with no result; callbacks not yet delivered are dropped. */
    public void cancel() {
        evaluating = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        destroyed = true;
        return true;
    }

    private String nextUtterance() {
        String heard;
        synchronized (utterances) {
            heard = utterances.poll();
        }
        if (heard == null) {
            heard = System.getProperty(HEARD_PROPERTY);
        }
        if ("*".equals(heard)) {
            heard = text;
        }
        return heard == null ? "" : heard;
    }

    private String resultXml(String heard) {
        String category = params.containsKey("category") ? params.get("category") : "read_sentence";
        float total = score(normalize(text, false), normalize(heard, false));
        float phone = score(normalize(text, true), normalize(heard, true));
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<xml_result><" + category + " lan=\"cn\"><rec_paper>"
                + "<" + category + " content=\"" + escape(text) + "\" is_rejected=\"" + heard.isEmpty() + "\" total_score=\"" + total
                + "\" phone_score=\"" + phone + "\" tone_score=\"" + total + "\">"
                + "<sentence content=\"" + escape(heard) + "\"/>"
                + "</" + category + "></rec_paper></" + category + "></xml_result>";
    }

    /** Letters and digits only, lower case; without tone marks when asked. */
    private static String normalize(String s, boolean withoutTones) {
        String n = s.toLowerCase(Locale.ROOT);
        if (withoutTones) {
            n = Normalizer.normalize(n, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        }
        return n.replaceAll("[^\\p{L}\\p{N}\\p{M}]", "");
    }

    /** 100 * (characters heard in the text's order) / (the longer of text and heard), one decimal. */
    private static float score(String expected, String heard) {
        int max = Math.max(expected.length(), heard.length());
        if (max == 0 || heard.isEmpty()) {
            return 0f;
        }
        int[][] lcs = new int[expected.length() + 1][heard.length() + 1];
        for (int i = 1; i <= expected.length(); i++) {
            for (int j = 1; j <= heard.length(); j++) {
                lcs[i][j] = expected.charAt(i - 1) == heard.charAt(j - 1)
                        ? lcs[i - 1][j - 1] + 1 : Math.max(lcs[i - 1][j], lcs[i][j - 1]);
            }
        }
        return Math.round(1000f * lcs[expected.length()][heard.length()] / max) / 10f;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void writeWav(File file, long millis, boolean voiced) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no folder " + dir);
        }
        int samples = (int) (SAMPLE_RATE * millis / 1000);
        int dataLen = samples * 2;
        byte[] wav = new byte[44 + dataLen];
        putAscii(wav, 0, "RIFF");
        putInt(wav, 4, 36 + dataLen);
        putAscii(wav, 8, "WAVEfmt ");
        putInt(wav, 16, 16);
        putShort(wav, 20, 1);
        putShort(wav, 22, 1);
        putInt(wav, 24, SAMPLE_RATE);
        putInt(wav, 28, SAMPLE_RATE * 2);
        putShort(wav, 32, 2);
        putShort(wav, 34, 16);
        putAscii(wav, 36, "data");
        putInt(wav, 40, dataLen);
        if (voiced) {
            for (int i = 0; i < samples; i++) {
                putShort(wav, 44 + 2 * i, (int) (3000 * Math.sin(2 * Math.PI * 220 * i / SAMPLE_RATE)));
            }
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(wav);
        } finally {
            out.close();
        }
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        putShort(b, at, v);
        putShort(b, at + 2, v >> 16);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }
}
