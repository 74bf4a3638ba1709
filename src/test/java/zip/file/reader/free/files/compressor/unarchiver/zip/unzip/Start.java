/*
 * Starts the app through AppHost and prints the application class, the launcher's class and title,
 * and the text of every shown TextView in the launcher's window, walking the view tree from the
 * decor view down.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see README): runs the app in its host, Robolectric, and prints what the launcher
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity launcher = AppHost.start();
        System.out.println("Application: " + launcher.getApplication().getClass().getName());
        System.out.println("Screen: " + launcher.getClass().getSimpleName() + " \"" + launcher.getTitle() + "\"");
        print(launcher.getWindow().getDecorView());
    }

    /**
     * Walks depth first, checking each child in index order; Button and other TextView subclasses
     * print too, and isShown also checks that every ancestor is visible.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
