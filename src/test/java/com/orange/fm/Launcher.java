/*
 * Settings are written before the activity is built, so start-up code reads them. The main looper
 * is then advanced in steps so delayed work runs. Then the visible texts, started intents,
 * dialogs, latest toast and tracked events are printed, and the decor view is drawn to a PNG at
 * the configured 360x760 dp xhdpi screen.
 */
package com.orange.fm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oz.sdk.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: starts the activity named by -Dactivity through the real manifest and Application,
 * runs it for a few seconds, prints what it shows and saves target/&lt;activity&gt;.png.
 * -Dextras=k=v,... are string extras of the start intent; -Dsettings=k=v,... are written to
 * AppSettings first (true/false as booleans, whole numbers as ints, the rest as strings).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class Launcher {

    @Test
    public void launch() throws Exception {
        for (String[] kv : pairs("settings")) {
            // Only lowercase "true" and "false" become booleans, then an optional minus sign and
            // digits become an int: "news_type=2" stores int 2 and "url=a=b" stores the string
            // "a=b". A digit string outside the int range throws NumberFormatException.
            if (kv[1].matches("true|false")) {
                AppSettings.getInstance().setBoolean(kv[0], Boolean.parseBoolean(kv[1]));
            } else if (kv[1].matches("-?\\d+")) {
                AppSettings.getInstance().setInt(kv[0], Integer.parseInt(kv[1]));
            } else {
                AppSettings.getInstance().setString(kv[0], kv[1]);
            }
        }
        // Defaults to com.orange.fm.MainActivity when -Dactivity is not given; the name has to be
        // a fully qualified class name.
        String name = System.getProperty("activity", "com.orange.fm.MainActivity");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        for (String[] kv : pairs("extras")) {
            intent.putExtra(kv[0], kv[1]);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup runs create, start, post-create, resume and visible, which leaves a window with a
        // laid-out decor view.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Sixty rounds of 20 ms real sleep and 100 ms of looper time give background threads about
        // 1.2 s of wall clock and the main thread 6 s of simulated time for delayed posts.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // The mark shows when the activity closed itself, as a forwarding splash does.
        System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
        View decor = activity.getWindow().getDecorView();
        printTexts(decor, "");
        Intent started;
        // Drains the queue of started intents and prints each one in the order it was started.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("started: " + started);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        // Only the latest toast is printed.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            System.out.println("tracked: " + item.msg);
        }
        // The size check means a decor view that was never laid out writes no image.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory; if the target directory does not
            // exist, FileOutputStream throws.
            String file = "target/" + type.getSimpleName() + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file);
        }
    }

    /**
     * Splits a comma list of k=v items; an unset or empty property gives no pairs, and a value
     * cannot contain a comma.
     */
    private static String[][] pairs(String property) {
        String value = System.getProperty(property, "");
        if (value.isEmpty()) {
            return new String[0][];
        }
        String[] items = value.split(",");
        String[][] result = new String[items.length][];
        for (int i = 0; i < items.length; i++) {
            // The limit of 2 keeps any further '=' in the value; an item with no '=' gives a
            // one-element array, and reading its value throws ArrayIndexOutOfBoundsException.
            result[i] = items[i].split("=", 2);
        }
        return result;
    }

    private static void printTexts(View view, String indent) {
        // An invisible or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with empty text are skipped, and selected views get a [selected] mark.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText()
                    + (view.isSelected() ? " [selected]" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children print at the same indent, so the output is a flat list in child order.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
