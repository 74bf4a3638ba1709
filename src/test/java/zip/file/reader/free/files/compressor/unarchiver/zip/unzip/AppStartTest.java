/*
 * Starts the app through AppHost and checks the start-up setup that the application applies. It
 * then checks that the launcher's documents button opens the documents screen.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.AllDocuments;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRunsTheApplicationAndTheLauncherOpensDocuments() throws Exception {
        Activity launcher = AppHost.start();

        // Holds only if the application has initialised the utility library with itself during
        // start-up.
        assertSame(launcher.getApplication(), Utils.getApp());
        // The night mode has to follow the system setting once the app is running.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());

        launcher.findViewById(R.id.documents).performClick();
        AppHost.next(AllDocuments.class);
    }
}
