/*
 * End-to-end tests of the archives screen, run under Robolectric against real 7z archives. Before
 * each test, one zip, one 7z and one plain text file are placed in the app's external "documents"
 * folder. Each test starts a fresh app, opens the screen from the launcher, and then works on rows
 * through their menus. Extraction output is read back from the public download folder.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.menu;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.row;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.titles;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.waitFor;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.waitForMessage;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.CompressedActivity;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.ExtractedFileActivity;

@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {

    /**
     * Extraction writes each archive into its own subfolder here.
     */
    private final File extracted = new File(Environment.getExternalStorageDirectory(), "Download/Zip_UnZip_Extract");
    private File archives;

    @Before
    public void setUp() throws Exception {
        // The folder the archives screen lists; the first entry is the primary external storage.
        archives = ContextCompat.getExternalFilesDirs(RuntimeEnvironment.getApplication(), "documents")[0];
        // The source files sit next to the listed folder rather than in it, so only the archives
        // appear as rows.
        File source = new File(archives.getParentFile(), "source");
        new File(source, "sub").mkdirs();
        Files.writeString(new File(source, "top.txt").toPath(), "top text");
        Files.writeString(new File(source, "sub/inner.txt").toPath(), "inner text");
        // data.zip holds a file at the top level and one nested under sub/, so nested extraction
        // can be checked.
        sevenZip(source, "a", "-tzip", new File(archives, "data.zip").getPath(), "top.txt", "sub");
        sevenZip(source, "a", "-t7z", new File(archives, "pics.7z").getPath(), "top.txt");
        // A file that is not an archive, placed where the screen looks; the listing test shows it
        // gets no row.
        Files.writeString(new File(archives, "readme.txt").toPath(), "not an archive");
    }

    /**
     * Runs the 7z command line in dir and fails the test unless it exits with 0. Its output is
     * discarded.
     */
    private static void sevenZip(File dir, String... arguments) throws Exception {
        List<String> command = new ArrayList<>(List.of("7z"));
        command.addAll(List.of(arguments));
        assertEquals(0, new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
    }

    private CompressedActivity open() throws Exception {
        AppHost.start().findViewById(R.id.archives).performClick();
        return AppHost.next(CompressedActivity.class).get();
    }

    @Test
    public void listsTheZipAnd7zFilesWithSizeAndDate() throws Exception {
        CompressedActivity screen = open();

        // Sorted because the row order is not fixed.
        assertEquals(List.of("data.zip", "pics.7z"), titles(screen).stream().sorted().toList());
        File zip = new File(archives, "data.zip");
        // The expected text is the whole KB count with ".0". An archive under 1024 bytes therefore
        // shows "0.0 KB", followed by the spaces and the file's date.
        assertEquals(zip.length() / 1024 + ".0 KB           " + new SimpleDateFormat("MM/dd/yyyy").format(new Date(zip.lastModified())),
                ((TextView) row(screen, "data.zip").findViewById(R.id.type)).getText());
    }

    @Test
    public void withNoArchivesItsDialogClosesTheScreen() throws Exception {
        // With both archives gone, only readme.txt is left, and it does not count as an archive.
        new File(archives, "data.zip").delete();
        new File(archives, "pics.7z").delete();
        CompressedActivity screen = open();

        AppHost.assertEmptyDialogCloses(screen, "No Compressed File Found!");
    }

    @Test
    public void extractWritesTheEntriesAndGoesToTheExtractedScreen() throws Exception {
        // The copy's name has an apostrophe, which has to survive into the output folder name
        // "Bob's-(extracted)".
        Files.copy(new File(archives, "data.zip").toPath(), new File(archives, "Bob's.zip").toPath());
        CompressedActivity screen = open();

        menu(row(screen, "Bob's.zip"), "Extract");
        // The folder is the archive name without its extension plus "-(extracted)". A .7z archive
        // below follows the same rule.
        waitForMessage("Extraction Completed");
        assertEquals("top text", Files.readString(new File(extracted, "Bob's-(extracted)/top.txt").toPath()));

        menu(row(screen, "pics.7z"), "Extract");
        waitForMessage("Extraction Completed");
        assertEquals("top text", Files.readString(new File(extracted, "pics-(extracted)/top.txt").toPath()));

        // data.zip goes last, so that its completion dialog is the one whose button is pressed
        // below.
        menu(row(screen, "data.zip"), "Extract");
        AlertDialog done = (AlertDialog) waitForMessage("Extraction Completed");
        File folder = new File(extracted, "data-(extracted)");
        assertEquals("top text", Files.readString(new File(folder, "top.txt").toPath()));
        assertEquals("inner text", Files.readString(new File(folder, "sub/inner.txt").toPath()));

        // The positive button opens the extracted-files screen and closes the archives screen.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.next(ExtractedFileActivity.class);
        waitFor(screen::isFinishing);
    }

    @Test
    public void extractingABrokenArchiveSaysItFailed() throws Exception {
        Files.writeString(new File(archives, "broken.zip").toPath(), "not a zip");

        // A text file named .zip gets a row, so the listing goes by extension rather than by
        // content.
        menu(row(open(), "broken.zip"), "Extract");

        waitFor(() -> "Extraction Failed!".equals(ShadowToast.getTextOfLatestToast()));
        // A failed extraction shows only the toast, with no completion dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void deleteRemovesTheArchiveAndItsRow() throws Exception {
        // readme.txt is not listed, so pics.7z is the only row that remains.
        AppHost.assertDeletes(open(), "data.zip", new File(archives, "data.zip"), "pics.7z");
    }

    @Test
    public void shareStartsAChooserForTheArchive() throws Exception {
        menu(row(open(), "pics.7z"), "Share");

        AppHost.assertSharing(new File(archives, "pics.7z"));
    }
}
