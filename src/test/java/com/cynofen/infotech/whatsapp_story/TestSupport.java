package com.cynofen.infotech.whatsapp_story;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Files in Robolectric's external storage, and what a screen shows. */
class TestSupport {

    /** Makes album/name under external storage, holding its own name as bytes. */
    static File make(String album, String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory() + album, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes("UTF-8"));
        return file;
    }

    /** Runs what was posted to the main thread, such as the ads stand-in's answer. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent that activity started last, which must open screen. */
    static Intent started(Activity activity, Class<? extends Activity> screen) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The ACTION_SEND intent of the chooser that activity started last. */
    static Intent sent(Activity activity, String type) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        return send;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
