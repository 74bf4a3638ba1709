package zip.file.reader.free.files.compressor.unarchiver.zip.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import device.MediaStoreProvider;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Adapter.AllDocumentAdapter;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.AllDocuments;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.ExtractedFileActivity;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.GetFilePathActivity;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.ImagesFileActivity;

/**
 * Runs the app in its host, Robolectric: the device's MediaStore stand-in, the launcher that the
 * manifest declares, the screens it opens, and the main looper while background work finishes.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Starts the app as a new process would: the app's static state at its initial values, the
     * MediaStore stand-in registered, and the manifest's launcher activity built.
     */
    public static Activity start() throws Exception {
        GetFilePathActivity.saveHerePath = "";
        GetFilePathActivity.checkSaveHereClick = false;
        setStatic(GetFilePathActivity.class, "currentDir", "");
        setStatic(ExtractedFileActivity.class, "folder", "");
        for (Class<?> screen : new Class<?>[]{AllDocuments.class, ImagesFileActivity.class, AllDocumentAdapter.class}) {
            setStatic(screen, "checkDifferentFolderPath", false);
            setStatic(screen, "checkSameFolderPath", false);
        }
        // FileProvider keeps its roots, and each test has its own external storage.
        setStatic(FileProvider.class, "sCache", new HashMap<>());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Builds the activity that was started last, which must be an {@code expected}. */
    public static <T extends Activity> ActivityController<T> next(Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** The intent of the activity that was started last. */
    public static Intent nextIntent() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, while background threads work. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the screen's list has an adapter, then lays it out and returns its rows. */
    public static List<View> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_all_id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row's text, e.g. "report.pdf". */
    public static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    /** The titles of the screen's rows. */
    public static List<String> titles(Activity screen) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(screen)) {
            titles.add(title(row));
        }
        return titles;
    }

    /** The screen's row with that text. */
    public static View row(Activity screen, String title) {
        for (View row : rows(screen)) {
            if (title(row).equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title + " in " + titles(screen));
    }

    /** Opens the row's menu and clicks its item with that title. */
    public static void menu(View row, String item) {
        row.findViewById(R.id.recycler_item_more_id).performClick();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            ListView list = find(root, ListView.class);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i).toString().equals(item)) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog shown last. */
    public static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a shown dialog whose message is that text, and returns it. */
    public static Dialog waitForMessage(String message) {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return dialog != null && dialog.isShowing() && text != null && message.contentEquals(text.getText());
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the screen's "nothing found" dialog with that title; its OK closes the screen. */
    public static void assertEmptyDialogCloses(Activity screen, String title) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
    }

    /** The row menu's Delete removes the file and its row, leaving the rows given. */
    public static void assertDeletes(Activity screen, String title, File file, String... remaining) {
        menu(row(screen, title), "Delete");
        assertFalse(file.exists());
        assertEquals(List.of(remaining), titles(screen));
        assertEquals("File Deleted!", ShadowToast.getTextOfLatestToast());
    }

    /** The activity started last is a chooser that shares the file through the FileProvider, with a read grant. */
    public static void assertSharing(File file) {
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), BuildConfig.APPLICATION_ID, file),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The activity started last views the file under external storage through the FileProvider. */
    public static void assertViewing(String path, String type) {
        Intent view = nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(type, view.getType());
        assertEquals(Uri.parse("content://" + BuildConfig.APPLICATION_ID + "/external/" + path), view.getData());
    }

    /** Accepting the compress dialog fails: "Compression Failed!" shows and the progress closes. */
    public static void assertCompressFails(Dialog dialog) {
        ShadowToast.reset();
        dialog.findViewById(R.id.accept).performClick();
        waitFor(() -> "Compression Failed!".equals(ShadowToast.getTextOfLatestToast()));
        waitForProgress();
    }

    /** The dialog's folder picker is left without "Save here"; accepting then closes the progress. */
    public static void assertNoFolderClosesProgress(Dialog dialog) {
        dialog.findViewById(R.id.usedifferentfolder).performClick();
        next(GetFilePathActivity.class).get().onBackPressed();
        dialog.findViewById(R.id.accept).performClick();
        waitForProgress();
    }

    /** Waits until no progress dialog shows. */
    public static void waitForProgress() {
        waitFor(AppHost::progressClosed);
    }

    /** Whether no progress dialog shows. */
    public static boolean progressClosed() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Writes a file with that many bytes, making its folder. */
    public static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /** The entry names that 7z lists in an archive (.zip or .7z). */
    public static List<String> entries(File archive) throws Exception {
        Process process = new ProcessBuilder("7z", "l", "-slt", archive.getPath()).redirectErrorStream(true).start();
        List<String> entries = new ArrayList<>();
        boolean listing = false;
        for (String line : new String(process.getInputStream().readAllBytes()).split("\n")) {
            listing |= line.startsWith("----------");
            if (listing && line.startsWith("Path = ")) {
                entries.add(line.substring("Path = ".length()));
            }
        }
        assertEquals(0, process.waitFor());
        return entries;
    }
}
