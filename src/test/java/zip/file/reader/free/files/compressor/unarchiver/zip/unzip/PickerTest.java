/*
 * Robolectric tests of the folder picker, GetFilePathActivity, over files seeded at the root of
 * external storage. With no extras it lists the storage root. Opening a folder finishes the
 * current picker and starts a new one, and back climbs until it reaches the root, where it closes.
 * saveHere records the shown folder in the static fields saveHerePath and checkSaveHereClick. The
 * "strName" and "newPath" extras start the picker inside a given folder, and with "newPath" the
 * saveHere button is hidden.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.row;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.titles;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.waitFor;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.write;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.GetFilePathActivity;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() throws Exception {
        // The app is started before each picker is built straight from Robolectric.
        AppHost.start();
        write(new File(storage, "Alpha/inner.pdf"), 1);
        write(new File(storage, "note.txt"), 1);
        // A file with no extension; the root listing is checked not to include it.
        write(new File(storage, "README"), 1);
    }

    @Test
    public void browsesFromTheRootOneLevelDownAndBackClimbsThenCloses() {
        // Built with no extras, so the picker lists the storage root.
        GetFilePathActivity root = Robolectric.buildActivity(GetFilePathActivity.class).setup().get();
        List<String> rows = titles(root);
        assertTrue(rows.containsAll(List.of("Alpha", "note.txt")));
        assertFalse(rows.contains("README"));

        row(root, "Alpha").performClick();
        assertTrue(root.isFinishing());
        GetFilePathActivity alpha = AppHost.next(GetFilePathActivity.class).get();
        assertEquals(List.of("inner.pdf"), titles(alpha));

        alpha.onBackPressed();
        // The first back shows the root again in the same activity; waitFor polls until the Alpha
        // row is back.
        waitFor(() -> titles(alpha).contains("Alpha"));
        assertFalse(alpha.isFinishing());
        alpha.onBackPressed();
        assertTrue(alpha.isFinishing());
    }

    @Test
    public void aFolderNamedLikeItsParentOpensAndIsSaved() throws Exception {
        write(new File(storage, "Alpha/Alpha/twin.pdf"), 1);
        row(Robolectric.buildActivity(GetFilePathActivity.class).setup().get(), "Alpha").performClick();
        row(AppHost.next(GetFilePathActivity.class).get(), "Alpha").performClick();
        GetFilePathActivity twin = AppHost.next(GetFilePathActivity.class).get();
        assertEquals(List.of("twin.pdf"), titles(twin));

        twin.findViewById(R.id.saveHere).performClick();
        // saveHerePath is a static field, read after the click; it holds the full path of the
        // nested Alpha folder, not the outer one.
        assertEquals(new File(storage, "Alpha/Alpha").getPath(), GetFilePathActivity.saveHerePath);
    }

    @Test
    public void saveHereKeepsTheFolderShownAndCloses() {
        // The "strName" extra names a folder under storage, which the picker shows; saveHere
        // records that folder's path and closes the picker.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetFilePathActivity.class).putExtra("strName", "Alpha");
        GetFilePathActivity alpha = Robolectric.buildActivity(GetFilePathActivity.class, intent).setup().get();

        alpha.findViewById(R.id.saveHere).performClick();

        assertEquals(new File(storage, "Alpha").getPath(), GetFilePathActivity.saveHerePath);
        assertTrue(GetFilePathActivity.checkSaveHereClick);
        assertTrue(alpha.isFinishing());
    }

    @Test
    public void aGivenFolderIsShownWithoutSaveHereItsFoldersOpenAndBackCloses() throws Exception {
        write(new File(storage, "Alpha/Beta/deep.pdf"), 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetFilePathActivity.class)
                .putExtra("newPath", new File(storage, "Alpha").getPath() + "/");
        GetFilePathActivity picker = Robolectric.buildActivity(GetFilePathActivity.class, intent).setup().get();
        assertEquals(List.of("Beta", "inner.pdf"), titles(picker).stream().sorted().toList());
        assertEquals(View.GONE, picker.findViewById(R.id.saveHere).getVisibility());

        row(picker, "Beta").performClick();
        GetFilePathActivity beta = AppHost.next(GetFilePathActivity.class).get();

        assertEquals(List.of("deep.pdf"), titles(beta));
        assertEquals(View.GONE, beta.findViewById(R.id.saveHere).getVisibility());
        beta.onBackPressed();
        // From a subfolder opened this way, one back closes the picker rather than climbing.
        assertTrue(beta.isFinishing());
    }
}
