package com.baidu.aip.asrwakeup3.core.mini;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for the speech-recognition service's parameter check: it checks that the recording file
 * asked for can be written, logs what it finds and then hands itself to the handler as message 100.
 */
public class AutoCheck {

    private static final String TAG = "AutoCheck";

    private final Handler handler;
    private String report = "";

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.handler = handler;
    }

    public void checkAsr(final Map<String, Object> params) {
        Object outfile = params.get("outfile");
        if (outfile != null) {
            File dir = new File(outfile.toString()).getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                report = "cannot create the folder of outfile " + outfile;
            }
        }
        Log.i(TAG, report.isEmpty() ? "parameters look fine" : report);
        handler.obtainMessage(100, this).sendToTarget();
    }
}
