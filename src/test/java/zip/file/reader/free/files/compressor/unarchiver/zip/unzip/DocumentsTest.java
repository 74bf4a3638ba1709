/*
 * End-to-end tests of the documents screen: listing, selection, compression to zip or 7z and the
 * row menu actions. Each test writes report.pdf (2048 bytes) and notes.txt (10 bytes) into the
 * public Documents folder, then starts a fresh app and opens the screen from the launcher.
 * Compression results are checked by listing the archives with 7z. Several tests go through the
 * folder picker, whose chosen path is kept in a static field that the compress dialogs read later.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.dialog;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.entries;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.menu;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.row;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.titles;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.waitFor;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.waitForMessage;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.waitForProgress;
import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AppHost.write;

import android.app.Activity;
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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Adapter.AllDocumentAdapter;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.AllDocuments;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.GetFilePathActivity;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Models.Document;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * Where the test documents are written; the screen finds them by searching external storage.
     */
    private final File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
    /**
     * The app's default output folder for archives, the same folder the archives screen lists.
     */
    private File archives;
    private File report;
    private File notes;

    @Before
    public void setUp() throws Exception {
        archives = ContextCompat.getExternalFilesDirs(RuntimeEnvironment.getApplication(), "documents")[0];
        report = write(new File(documents, "report.pdf"), 2048);
        notes = write(new File(documents, "notes.txt"), 10);
    }

    /**
     * Returns the controller rather than the activity, so a test can drive lifecycle steps such as
     * pause and resume.
     */
    private ActivityController<AllDocuments> open() throws Exception {
        Activity launcher = AppHost.start();
        launcher.findViewById(R.id.documents).performClick();
        return AppHost.next(AllDocuments.class);
    }

    /** Selects the rows, opens the selection's compress dialog and types the name. */
    private Dialog compressDialog(AllDocuments screen, String name, String... rows) {
        // Each tap toggles a row's selection. With no titles given, the selection from earlier
        // taps stays as it was, which later calls rely on.
        for (String title : rows) {
            row(screen, title).performClick();
        }
        screen.findViewById(R.id.selectedListCompress).performClick();
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.fileName_tv)).setText(name);
        return dialog;
    }

    @Test
    public void listsTheDocumentsWithTypeIconSizeAndDate() throws Exception {
        // A file in a subfolder is listed too, so the search goes below the top level. The .mp3
        // gets no row, as it is not a document type.
        write(new File(documents, "work/plan.docx"), 3 * 1024 * 1024);
        write(new File(documents, "sheet.xlsx"), 1);
        write(new File(documents, "deck.pptx"), 1);
        write(new File(documents, "song.mp3"), 1);

        AllDocuments screen = open().get();

        assertEquals(new HashSet<>(Arrays.asList("report.pdf", "notes.txt", "plan.docx", "sheet.xlsx", "deck.pptx")),
                new HashSet<>(titles(screen)));
        // The files were just written, so their date is today's.
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        // 2048 bytes is 2 KB. The 3 * 1024 * 1024 bytes below are 3072 KB, and 3072 / 1024 gives
        // "3.0 MB".
        assertEquals("2.0 KB           " + today, ((TextView) row(screen, "report.pdf").findViewById(R.id.type)).getText());
        assertEquals("3.0 MB           " + today, ((TextView) row(screen, "plan.docx").findViewById(R.id.type)).getText());
        // Checks the icon of every listed document: pdf, docx, xlsx and pptx each have their own,
        // and any other type, such as .txt, gets the text icon.
        for (Document document : AllDocumentAdapter.documentList) {
            int icon = document.getType().equals(".pdf") ? R.drawable.ic_pdf : document.getType().equals(".docx") ? R.drawable.ic_word
                    : document.getType().equals(".xlsx") ? R.drawable.ic_excel : document.getType().equals(".pptx") ? R.drawable.ic_powerpoint
                    : R.drawable.ic_text;
            assertEquals(document.getTitle(), icon, document.getThumbnail());
        }
    }

    @Test
    public void withNoDocumentsItsDialogClosesTheScreen() throws Exception {
        report.delete();
        notes.delete();
        AllDocuments screen = open().get();

        AppHost.assertEmptyDialogCloses(screen, "No Documents File Found!");
    }

    @Test
    public void tappingRowsSelectsThemAndShowsTheCompressButton() throws Exception {
        AllDocuments screen = open().get();
        View compress = screen.findViewById(R.id.selectedListCompress);
        // Invisible, not gone, while nothing is selected.
        assertEquals(View.INVISIBLE, compress.getVisibility());

        row(screen, "report.pdf").performClick();
        row(screen, "notes.txt").performClick();
        assertEquals(View.VISIBLE, compress.getVisibility());
        assertEquals(2, AllDocumentAdapter.getSelectedListFile().size());

        // A second tap deselects. The button stays visible while one row is still selected, and
        // hides once the last one is deselected.
        row(screen, "report.pdf").performClick();
        assertEquals(View.VISIBLE, compress.getVisibility());
        row(screen, "notes.txt").performClick();
        assertEquals(View.INVISIBLE, compress.getVisibility());
        assertTrue(AllDocumentAdapter.getSelectedListFile().isEmpty());
    }

    @Test
    public void anEmptyNameShowsTheFieldsErrorAndCompressesNothing() throws Exception {
        AllDocuments screen = open().get();
        Dialog dialog = compressDialog(screen, "", "report.pdf");

        dialog.findViewById(R.id.accept).performClick();

        // An empty name leaves an error on the field and keeps the dialog open, so the user can
        // type a name.
        assertNotNull(((EditText) dialog.findViewById(R.id.fileName_tv)).getError());
        assertTrue(dialog.isShowing());
        // Confirms that no archive was written under an empty name.
        assertFalse(new File(archives, ".zip").exists());
    }

    @Test
    public void compressesTheSelectionToZipAndOpensItsFolder() throws Exception {
        AllDocuments screen = open().get();
        compressDialog(screen, "bundle", "report.pdf", "notes.txt").findViewById(R.id.accept).performClick();

        Dialog done = waitForMessage("Compression Completed");
        // A zip of the selection stores each file at its top level.
        assertEquals(new HashSet<>(Arrays.asList("report.pdf", "notes.txt")), new HashSet<>(entries(new File(archives, "bundle.zip"))));

        ((AlertDialog) done).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The completion dialog's positive button opens the picker on the output folder, with its
        // Save here button gone because nothing is being chosen.
        GetFilePathActivity picker = AppHost.next(GetFilePathActivity.class).get();
        assertTrue(titles(picker).contains("bundle.zip"));
        assertEquals(View.GONE, picker.findViewById(R.id.saveHere).getVisibility());
    }

    @Test
    public void compressesTheSelectionTo7zFromATempCopy() throws Exception {
        AllDocuments screen = open().get();
        Dialog dialog = compressDialog(screen, "pack", "report.pdf", "notes.txt");
        ((RadioButton) dialog.findViewById(R.id.sevenc)).setChecked(true);
        dialog.findViewById(R.id.accept).performClick();

        waitForMessage("Compression Completed");
        // The 7z of a selection is made from a temp folder, into which the files are copied first,
        // so its entries sit under "temp".
        assertEquals(new HashSet<>(Arrays.asList("temp", "temp/report.pdf", "temp/notes.txt")),
                new HashSet<>(entries(new File(archives, "pack.7z"))));
        // The temp copy may be removed after the completion message has shown, hence the wait.
        waitFor(() -> !new File(archives, "temp").exists());
    }

    @Test
    public void compressesTheSelectionIntoTheFolderChosenInThePicker() throws Exception {
        File chosen = new File(Environment.getExternalStorageDirectory(), "Chosen");
        chosen.mkdirs();
        AllDocuments screen = open().get();
        Dialog dialog = compressDialog(screen, "picked", "report.pdf");

        // The picker starts at the top of external storage. Tapping the "Chosen" row starts a
        // second picker one level down.
        dialog.findViewById(R.id.usedifferentfolder).performClick();
        row(AppHost.next(GetFilePathActivity.class).get(), "Chosen").performClick();
        GetFilePathActivity picker = AppHost.next(GetFilePathActivity.class).get();
        picker.findViewById(R.id.saveHere).performClick();
        assertTrue(picker.isFinishing());
        // Save here closes the picker and leaves the chosen path in a static field, which the
        // compress dialog uses once it is accepted.
        assertEquals(chosen.getPath(), GetFilePathActivity.saveHerePath);
        dialog.findViewById(R.id.accept).performClick();

        waitForMessage("Compression Completed");
        assertEquals(List.of("report.pdf"), entries(new File(chosen, "picked.zip")));

        // No rows are tapped, so the earlier selection of report.pdf is compressed again. The
        // chosen folder is still used, since the static path is left unchanged.
        dialog = compressDialog(screen, "picked");
        ((RadioButton) dialog.findViewById(R.id.sevenc)).setChecked(true);
        dialog.findViewById(R.id.accept).performClick();
        waitForMessage("Compression Completed");
        assertEquals(List.of("temp", "temp/report.pdf"), entries(new File(chosen, "picked.7z")));
    }

    @Test
    public void aSelectionCompressThatFailsOrHasNoChosenFolderClosesItsProgress() throws Exception {
        AllDocuments screen = open().get();
        // The file is deleted after the screen has listed it, so its row stays but compressing it
        // has to fail.
        report.delete();
        AppHost.assertCompressFails(compressDialog(screen, "lost", "report.pdf"));

        // This reuses the selection that still holds the deleted report.pdf. The picker is left
        // without Save here, and accepting must still close the progress.
        AppHost.assertNoFolderClosesProgress(compressDialog(screen, "nowhere"));
    }

    @Test
    public void openStartsAViewerWithTheDocumentsType() throws Exception {
        AllDocuments screen = open().get();
        menu(row(screen, "report.pdf"), "Open");

        // The file is opened through the app's FileProvider URI with the MIME type for .pdf.
        AppHost.assertViewing("Documents/report.pdf", "application/pdf");
    }

    @Test
    public void shareStartsAChooserForTheFile() throws Exception {
        AllDocuments screen = open().get();
        menu(row(screen, "notes.txt"), "Share");

        AppHost.assertSharing(notes);
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() throws Exception {
        // Only notes.txt remains listed.
        AppHost.assertDeletes(open().get(), "report.pdf", report, "notes.txt");
    }

    @Test
    public void compressWritesOneFileToTheAppsFolderOrNextToIt() throws Exception {
        // Random bytes, so that 7z takes a while on them.
        byte[] large = new byte[8 << 20];
        // A fixed seed keeps the data the same on every run. At 8 << 20 bytes, which is 8 MiB, the
        // compression is slow enough to still be running while the dialog changes state.
        new Random(1).nextBytes(large);
        Files.write(report.toPath(), large);
        AllDocuments screen = open().get();

        menu(row(screen, "report.pdf"), "Compress");
        // A row's compress dialog offers the app's archives folder first, with a trailing slash.
        assertEquals(archives.getPath() + "/", ((TextView) dialog().findViewById(R.id.selectedPath)).getText().toString());
        dialog().findViewById(R.id.accept).performClick();
        ((AlertDialog) waitForMessage("Compression Completed")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(List.of("report.pdf"), entries(new File(archives, "report.zip")));

        menu(row(screen, "report.pdf"), "Compress");
        Dialog dialog = dialog();
        // The same-folder choice writes the archive next to the source file, in Documents.
        dialog.findViewById(R.id.usesamefolder).performClick();
        ((RadioButton) dialog.findViewById(R.id.sevenc)).setChecked(true);
        // The name field follows the chosen format: the default "report.zip" changes to
        // "report.7z".
        assertEquals("report.7z", ((EditText) dialog.findViewById(R.id.fileName_tv)).getText().toString());
        dialog.findViewById(R.id.accept).performClick();
        waitForMessage("Compression Completed");
        // The progress dialog is already closed once the completion message shows.
        assertTrue(AppHost.progressClosed());
        // A single file goes into the 7z directly, without the temp folder used for a selection.
        assertEquals(List.of("report.pdf"), entries(new File(documents, "report.7z")));
    }

    @Test
    public void aRowsCompressThatFailsOrHasNoChosenFolderClosesItsProgress() throws Exception {
        AllDocuments screen = open().get();
        report.delete();

        // report.pdf was deleted after listing, so both the zip and the 7z attempt have to fail.
        menu(row(screen, "report.pdf"), "Compress");
        AppHost.assertCompressFails(dialog());

        menu(row(screen, "report.pdf"), "Compress");
        ((RadioButton) dialog().findViewById(R.id.sevenc)).setChecked(true);
        AppHost.assertCompressFails(dialog());

        menu(row(screen, "notes.txt"), "Compress");
        // Choosing a different folder hides this dialog, so the row menu is opened again before
        // accepting.
        dialog().findViewById(R.id.usedifferentfolder).performClick();
        // Backing out of the picker leaves no folder chosen; accepting must still end with no
        // progress dialog showing.
        AppHost.next(GetFilePathActivity.class).get().onBackPressed();
        menu(row(screen, "notes.txt"), "Compress");
        dialog().findViewById(R.id.accept).performClick();
        waitForProgress();
    }

    @Test
    public void afterSaveHereTheRowsCompressDialogReopens() throws Exception {
        File chosen = new File(Environment.getExternalStorageDirectory(), "Chosen");
        chosen.mkdirs();
        ActivityController<AllDocuments> controller = open();
        menu(row(controller.get(), "report.pdf"), "Compress");
        Dialog first = dialog();
        first.findViewById(R.id.usedifferentfolder).performClick();
        // The dialog hides while the picker is open.
        assertFalse(first.isShowing());
        row(AppHost.next(GetFilePathActivity.class).get(), "Chosen").performClick();
        AppHost.next(GetFilePathActivity.class).get().findViewById(R.id.saveHere).performClick();

        // Coming back to the screen after Save here reopens the row's compress dialog with its
        // default name.
        controller.pause().resume();

        Dialog reopened = dialog();
        assertTrue(reopened.isShowing());
        assertEquals("report.zip", ((EditText) reopened.findViewById(R.id.fileName_tv)).getText().toString());
        // The path shown changes to the chosen folder only after this tap.
        reopened.findViewById(R.id.updatePath).performClick();
        assertEquals(chosen.getPath(), ((TextView) reopened.findViewById(R.id.selectedPath)).getText().toString());
        reopened.findViewById(R.id.accept).performClick();
        Dialog done = waitForMessage("Compression Completed");
        assertEquals(List.of("report.pdf"), entries(new File(chosen, "report.zip")));

        // After a finished compression, pausing and resuming the screen again opens no new dialog;
        // the latest one is still the completion dialog.
        controller.pause().resume();
        assertSame(done, dialog());
    }
}
