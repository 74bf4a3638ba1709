/*
 * Robolectric tests of the images screen: it lists images newest first, and its row menu offers
 * Open, Share, Delete and Compress. Rows can also be selected and compressed together to zip or
 * 7z. The output goes to the app's documents folder by default, to the images' own folder, or to a
 * folder picked in GetFilePathActivity. setUp seeds two images with fixed modification times, so
 * the listing order is predictable. compressDialog selects rows and fills the compress dialog's
 * name field. The failure tests delete a listed file after the screen opens, so its row stays
 * while the file is gone.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.dialog;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.entries;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.menu;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.row;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.titles;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.waitForMessage;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.waitForProgress;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.write;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.GetFilePathActivity;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.ImagesFileActivity;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    private final File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
    /**
     * The app's first external "documents" files folder; compressed archives are expected here
     * unless another folder is chosen.
     */
    private File archives;
    private File cat;

    @Before
    public void setUp() throws Exception {
        archives = ContextCompat.getExternalFilesDirs(RuntimeEnvironment.getApplication(), "documents")[0];
        cat = write(new File(pictures, "cat.jpg"), 2048);
        // cat gets 1_000_000_000_000 ms and dog gets 1_100_000_000_000 ms, so dog is newer and
        // lists before cat.
        cat.setLastModified(1_000_000_000_000L);
        write(new File(Environment.getExternalStorageDirectory(), "DCIM/dog.png"), 10).setLastModified(1_100_000_000_000L);
    }

    private ImagesFileActivity open() throws Exception {
        AppHost.start().findViewById(R.id.images).performClick();
        return AppHost.next(ImagesFileActivity.class).get();
    }

    /** Selects the rows, opens the selection's compress dialog and types the name. */
    private Dialog compressDialog(ImagesFileActivity screen, String name, String... rows) {
        // Clicking rows selects them; once anything is selected, the selection's compress button
        // must be visible.
        for (String title : rows) {
            row(screen, title).performClick();
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.selectedListCompress).getVisibility());
        screen.findViewById(R.id.selectedListCompress).performClick();
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.fileName_tv)).setText(name);
        return dialog;
    }

    @Test
    public void listsTheImagesThatMediaStoreReportsNewestFirst() throws Exception {
        // scan.tiff gets the newest time, 1_200_000_000_000 ms, so it heads the list; clip.gif and
        // notes.txt are written, but the expected list leaves them out.
        write(new File(pictures, "scan.tiff"), 1).setLastModified(1_200_000_000_000L);
        write(new File(pictures, "clip.gif"), 1);
        write(new File(pictures, "notes.txt"), 1);

        ImagesFileActivity screen = open();

        assertEquals(List.of("scan.tiff", "dog.png", "cat.jpg"), titles(screen));
        // 2048 bytes shows as "2.0 KB", then a run of spaces and cat's modification date formatted
        // as MM/dd/yyyy in the default time zone.
        assertEquals("2.0 KB           " + new SimpleDateFormat("MM/dd/yyyy").format(new Date(1_000_000_000_000L)),
                ((TextView) row(screen, "cat.jpg").findViewById(R.id.type)).getText());
    }

    @Test
    public void withNoImagesItsDialogClosesTheScreen() throws Exception {
        // Both seeded images are removed, so the screen has none to list.
        cat.delete();
        new File(Environment.getExternalStorageDirectory(), "DCIM/dog.png").delete();
        ImagesFileActivity screen = open();

        AppHost.assertEmptyDialogCloses(screen, "No Image File Found!");
    }

    @Test
    public void anEmptyNameShowsTheFieldsErrorAndCompressesNothing() throws Exception {
        Dialog dialog = compressDialog(open(), "", "cat.jpg");

        dialog.findViewById(R.id.accept).performClick();

        // An empty name sets an error on the field, keeps the dialog open, and creates no archive
        // named just ".zip".
        assertNotNull(((EditText) dialog.findViewById(R.id.fileName_tv)).getError());
        assertTrue(dialog.isShowing());
        assertFalse(new File(archives, ".zip").exists());
    }

    @Test
    public void compressesTheSelectionToZipAndOpensItsFolder() throws Exception {
        compressDialog(open(), "photos", "cat.jpg", "dog.png").findViewById(R.id.accept).performClick();

        Dialog done = waitForMessage("Compression Completed");
        // Compared as sets because the entry order is not fixed; the zip holds the images by bare
        // name.
        assertEquals(new HashSet<>(Arrays.asList("cat.jpg", "dog.png")), new HashSet<>(entries(new File(archives, "photos.zip"))));

        ((AlertDialog) done).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The completion dialog's positive button opens the picker, which lists the new archive.
        assertTrue(titles(AppHost.next(GetFilePathActivity.class).get()).contains("photos.zip"));
    }

    @Test
    public void compressesTheSelectionTo7z() throws Exception {
        Dialog dialog = compressDialog(open(), "album", "cat.jpg", "dog.png");
        ((RadioButton) dialog.findViewById(R.id.sevenc)).setChecked(true);
        dialog.findViewById(R.id.accept).performClick();

        waitForMessage("Compression Completed");
        // The 7z made from a selection holds a "temp" folder entry with the images inside it.
        assertEquals(new HashSet<>(Arrays.asList("temp", "temp/cat.jpg", "temp/dog.png")),
                new HashSet<>(entries(new File(archives, "album.7z"))));
    }

    @Test
    public void compressesTheSelectionTo7zIntoThePickedFolder() throws Exception {
        File chosen = new File(Environment.getExternalStorageDirectory(), "Chosen");
        chosen.mkdirs();
        Dialog dialog = compressDialog(open(), "album", "cat.jpg");
        // usedifferentfolder opens the picker; clicking Chosen starts a second picker, and its
        // saveHere sets the output folder for this dialog.
        dialog.findViewById(R.id.usedifferentfolder).performClick();
        row(AppHost.next(GetFilePathActivity.class).get(), "Chosen").performClick();
        AppHost.next(GetFilePathActivity.class).get().findViewById(R.id.saveHere).performClick();
        ((RadioButton) dialog.findViewById(R.id.sevenc)).setChecked(true);
        dialog.findViewById(R.id.accept).performClick();

        waitForMessage("Compression Completed");
        assertEquals(List.of("temp", "temp/cat.jpg"), entries(new File(chosen, "album.7z")));
    }

    @Test
    public void aSelectionCompressThatFailsOrHasNoPickedFolderClosesItsProgress() throws Exception {
        ImagesFileActivity screen = open();
        // The screen was opened while cat.jpg existed, so its row is still there, but compressing
        // it must fail.
        cat.delete();
        AppHost.assertCompressFails(compressDialog(screen, "lost", "cat.jpg"));

        // No rows are clicked here, so the compress button must still be visible from the
        // selection left by the first call.
        AppHost.assertNoFolderClosesProgress(compressDialog(screen, "nowhere"));
    }

    @Test
    public void openStartsAnImageViewerThroughTheFileProvider() throws Exception {
        menu(row(open(), "cat.jpg"), "Open");

        AppHost.assertViewing("Pictures/cat.jpg", "image/*");
    }

    @Test
    public void shareStartsAChooserForTheImage() throws Exception {
        menu(row(open(), "cat.jpg"), "Share");

        AppHost.assertSharing(cat);
    }

    @Test
    public void deleteRemovesTheImageAndItsRow() throws Exception {
        // After the delete, only dog.png should remain listed.
        AppHost.assertDeletes(open(), "cat.jpg", cat, "dog.png");
    }

    @Test
    public void compressWritesOneImageToTheAppsFolderOrNextToIt() throws Exception {
        // Random bytes, so that 7z takes a while on them.
        byte[] large = new byte[8 << 20];
        // 8 << 20 = 8,388,608 bytes from a fixed seed, so the content is the same on every run.
        new Random(1).nextBytes(large);
        Files.write(cat.toPath(), large);
        ImagesFileActivity screen = open();

        menu(row(screen, "cat.jpg"), "Compress");
        // By default the dialog names the app's documents folder as the output path.
        assertEquals(archives.getPath(), ((TextView) dialog().findViewById(R.id.selectedPath)).getText().toString());
        dialog().findViewById(R.id.accept).performClick();
        ((AlertDialog) waitForMessage("Compression Completed")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the completion dialog is closed with its negative button, waitForProgress waits on
        // the progress before the zip is read.
        waitForProgress();
        assertEquals(List.of("cat.jpg"), entries(new File(archives, "cat.zip")));

        menu(row(screen, "cat.jpg"), "Compress");
        Dialog dialog = dialog();
        ((RadioButton) dialog.findViewById(R.id.sevenc)).setChecked(true);
        dialog.findViewById(R.id.accept).performClick();
        waitForMessage("Compression Completed");
        // The progress must already be closed when the 7z completion message appears.
        assertTrue(AppHost.progressClosed());
        assertEquals(List.of("cat.jpg"), entries(new File(archives, "cat.7z")));

        menu(row(screen, "cat.jpg"), "Compress");
        dialog = dialog();
        // usesamefolder writes the zip next to the image, in Pictures, instead of the documents
        // folder.
        dialog.findViewById(R.id.usesamefolder).performClick();
        dialog.findViewById(R.id.accept).performClick();
        waitForMessage("Compression Completed");
        assertEquals(List.of("cat.jpg"), entries(new File(pictures, "cat.zip")));
    }

    @Test
    public void aRowsCompressThatFailsOrHasNoPickedFolderClosesItsProgress() throws Exception {
        ImagesFileActivity screen = open();
        cat.delete();

        // cat.jpg was deleted after the screen opened, so its row's compress fails; dog.png still
        // exists and is used to check the case with no picked folder.
        menu(row(screen, "cat.jpg"), "Compress");
        AppHost.assertCompressFails(dialog());

        menu(row(screen, "dog.png"), "Compress");
        AppHost.assertNoFolderClosesProgress(dialog());
    }
}
