/*
 * Robolectric tests of the extracted-files screen, opened through the launcher's extracted button,
 * over folders seeded under Download/Zip_UnZip_Extract on the emulated external storage. Each test
 * writes its files before it opens the screen, then checks the rows, the summed folder sizes,
 * folder navigation and what back does. Opening a folder finishes the current screen and starts a
 * new ExtractedFileActivity, so every step picks up the next one through AppHost.next. The last
 * test covers an empty folder, where a dialog closes the screen.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.row;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.titles;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.waitFor;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.write;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.ExtractedFileActivity;

@RunWith(RobolectricTestRunner.class)
public class ExtractedTest {

    /**
     * The folder the tests seed; each top-level folder written under it becomes one row of the
     * first screen.
     */
    private final File extracted = new File(Environment.getExternalStorageDirectory(), "Download/Zip_UnZip_Extract");

    /**
     * Clicks the launcher's extracted button and takes the ExtractedFileActivity that AppHost.next
     * reports; tests call it only after writing their files.
     */
    private ExtractedFileActivity open() throws Exception {
        AppHost.start().findViewById(R.id.extracted).performClick();
        return AppHost.next(ExtractedFileActivity.class).get();
    }

    @Test
    public void listsTheExtractedFoldersWithTheirTotalSize() throws Exception {
        write(new File(extracted, "data-(extracted)/top.txt"), 3072);
        write(new File(extracted, "data-(extracted)/sub/inner.txt"), 1024);
        write(new File(extracted, "pics-(extracted)/cat.jpg"), 10);

        ExtractedFileActivity screen = open();

        // Sorted before comparing, so the order in which the screen lists folders does not matter.
        assertEquals(List.of("data-(extracted)", "pics-(extracted)"), titles(screen).stream().sorted().toList());
        // The size counts files in subfolders too: 3072 + 1024 = 4096 bytes shows as "4.0 KB", and
        // the 10 bytes in pics are not added; startsWith is used because more text follows the
        // size.
        assertTrue(((TextView) row(screen, "data-(extracted)").findViewById(R.id.type)).getText().toString().startsWith("4.0 KB "));
    }

    @Test
    public void aFolderOpensOneLevelDownAndBackClimbsThenLeaves() throws Exception {
        write(new File(extracted, "data-(extracted)/top.txt"), 10);
        write(new File(extracted, "data-(extracted)/sub/inner.txt"), 10);
        ExtractedFileActivity top = open();

        // Clicking a folder finishes this screen and starts a new one that lists that folder's
        // contents.
        row(top, "data-(extracted)").performClick();
        assertTrue(top.isFinishing());
        ExtractedFileActivity inside = AppHost.next(ExtractedFileActivity.class).get();
        assertEquals(List.of("sub", "top.txt"), titles(inside).stream().sorted().toList());

        // The first back shows the parent listing again in the same activity; waitFor polls
        // because that listing does not appear at once.
        inside.onBackPressed();
        waitFor(() -> titles(inside).equals(List.of("data-(extracted)")));
        assertFalse(inside.isFinishing());
        inside.onBackPressed();
        assertTrue(inside.isFinishing());
    }

    @Test
    public void aFolderNamedLikeItsParentOpens() throws Exception {
        // The inner folder shares its name with the "report" part of its parent's name; the test
        // checks that it still opens and lists its file.
        write(new File(extracted, "report-(extracted)/report/notes.txt"), 10);
        row(open(), "report-(extracted)").performClick();
        row(AppHost.next(ExtractedFileActivity.class).get(), "report").performClick();

        assertEquals(List.of("notes.txt"), titles(AppHost.next(ExtractedFileActivity.class).get()));
    }

    @Test
    public void afterLeavingASubfolderByBackTheNextVisitOpensAnotherTopFolder() throws Exception {
        write(new File(extracted, "data-(extracted)/top.txt"), 10);
        write(new File(extracted, "pics-(extracted)/cat.jpg"), 10);
        Activity launcher = AppHost.start();
        launcher.findViewById(R.id.extracted).performClick();
        row(AppHost.next(ExtractedFileActivity.class).get(), "data-(extracted)").performClick();
        ExtractedFileActivity inside = AppHost.next(ExtractedFileActivity.class).get();
        // Leaving the subfolder through something(null) finishes the screen; the next visit from
        // the launcher must start again at the top level, where pics can be opened.
        inside.something(null);
        assertTrue(inside.isFinishing());

        launcher.findViewById(R.id.extracted).performClick();
        row(AppHost.next(ExtractedFileActivity.class).get(), "pics-(extracted)").performClick();

        assertEquals(List.of("cat.jpg"), titles(AppHost.next(ExtractedFileActivity.class).get()));
    }

    @Test
    public void withNothingExtractedItsDialogClosesTheScreen() throws Exception {
        ExtractedFileActivity screen = open();

        // Nothing is written, so the screen has no folders to list and shows this message.
        AppHost.assertEmptyDialogCloses(screen, "No Extracted File Found!");
    }
}
