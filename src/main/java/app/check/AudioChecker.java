package app.check;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;

import app.result.CheckResult;

/**
 * Measures an audio file by preparing it in a media player.
 */
public final class AudioChecker {
    public static final class Request {
        public boolean isOppo;
        public MediaPlayer player;
        public String text;
    }

    /**
     * A missing file fails; a file that does not prepare or has no length fails and may be
     * retried.
     */
    public final CheckResult check(Request request) {
        CheckResult result = new CheckResult();
        if (TextUtils.isEmpty(request.text) || !new File(request.text).exists()) {
            return result;
        }
        try {
            request.player.reset();
            request.player.setDataSource(request.text);
            request.player.prepare();
            // Some devices report the length only a moment after prepare
            if (request.isOppo) {
                Thread.sleep(100);
            }
            result.value = request.player.getDuration();
            result.success = result.value > 0;
            result.retry = !result.success;
        } catch (Exception e) {
            result.retry = true;
        }
        return result;
    }
}
