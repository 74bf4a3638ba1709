/*
 * Lists the document files found on device storage, lets the user pick several, and packs them
 * into a zip or 7z archive. On create, a background task walks the public Documents folder (or the
 * whole external storage root below Android 11) through getfile, fetchFiles turns each match into
 * a Document carrying name, extension, icon, size in KB and path, and the result is bound to the
 * adapter. The floating button reads the adapter's static selection and opens the options dialog:
 * zip goes straight to WZip in compressionProcess, while 7z first copies the files into a temp
 * folder and runs a 7-Zip command in AsynctaskCompress. The static flags checkDifferentFolderPath
 * and checkSameFolderPath, together with GetFilePathActivity.saveHerePath, choose the output
 * folder, and gotoFileLocation shows the closing dialog. fileList is shared scratch state: the
 * scanners fill it and fetchFiles empties it after use.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.hzy.libp7zip.P7ZipApi;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wwdablu.soumya.wzip.WZip;
import com.wwdablu.soumya.wzip.WZipCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Adapter.AllDocumentAdapter;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Command.Command;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Models.Document;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.R;

public class AllDocuments extends AppCompatActivity {
    RecyclerView recyclerView;
    AllDocumentAdapter allDocumentAdapter;
    /**
     * Scratch list filled by getfile, getAllFiles and fetchDocumentFiles; fetchFiles turns it into
     * documentList and then clears it, so the next scan starts empty.
     */
    private ArrayList<File> fileList = new ArrayList<>();
    private ArrayList<Document> documentList = new ArrayList<>();
    /**
     * Replaced by the adapter's static selection each time the compress button is clicked, and
     * cleared again by the buttons of the completion dialog.
     */
    private ArrayList<Document> selectedListFile = new ArrayList<>();
    private MaxAdView adView;

    ExtendedFloatingActionButton selectedListCompress;
    /**
     * App-specific "documents" directory on the first external volume; the default output folder
     * and the parent of the temp folder used for 7z.
     */
    String base_path;
    /**
     * Set both by the radio listener and again on accept; it becomes ".rar" whenever neither the
     * zip nor the 7z button is checked.
     */
    String extention = "";
    String fileName = "";
    /**
     * Static, so every instance of this activity shares them; the folder icon in the options
     * dialog sets the first to true and the second to false, and both steer the output folder and
     * the completion dialog.
     */
    static Boolean checkDifferentFolderPath = false;
    static Boolean checkSameFolderPath = false;
    /**
     * Used as a bare prefix to fileName with no separator added, so any value stored here must
     * already end with "/".
     */
    String newPath = "";

    private ExecutorService mExecutor;
    KProgressHUD progressHUD;
    /**
     * The archive name exactly as typed, without the extension that accept may append to fileName;
     * the 7z task receives this value.
     */
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_documents);
        // One entry per external volume; index 0 is the primary one.
        File[] externalDirs = ContextCompat.getExternalFilesDirs(this, "documents");
        base_path = externalDirs[0].getAbsolutePath();

        adView = findViewById(R.id.adview);
        // The banner is shown only once an ad has loaded; every other listener callback is left
        // empty.
        adView.loadAd();
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                adView.setVisibility(View.VISIBLE);


            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onAdExpanded(final MaxAd maxAd) {
            }

            @Override
            public void onAdCollapsed(final MaxAd maxAd) {
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
            }
        });


        recyclerView = findViewById(R.id.recycler_all_id);
        selectedListCompress = findViewById(R.id.selectedListCompress);
        selectedListCompress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter holds the selection statically; an empty selection only shows a
                // toast with the count 0.
                selectedListFile = AllDocumentAdapter.getSelectedListFile();
                if (selectedListFile.size() > 0) {
                    showAlertDialog(selectedListFile);
                } else {
                    Toast.makeText(AllDocuments.this, "" + selectedListFile.size(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The task binds the adapter in onPostExecute on the UI thread, so setting the layout
        // manager after execute still takes effect before any data is shown.
        AllDocuments.AsyncFetchAllFiles asyncFetchAllFiles = new AllDocuments.AsyncFetchAllFiles();
        asyncFetchAllFiles.execute();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Queries MediaStore for every external file, newest first by DATE_ADDED, and returns a File
     * for each DATA path with no filtering; an empty result gives an empty list.
     */
    private ArrayList<File> fetchFilesFromStorage() {
        ArrayList<File> filesList = new ArrayList<>();

        String[] projection = new String[]{
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE
        };

        Uri uri = MediaStore.Files.getContentUri("external");

        ContentResolver resolver = getApplicationContext().getContentResolver();

        Cursor cursor = resolver.query(uri, projection, null, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

        if (cursor.moveToFirst()) {
            int dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);

            do {
                String filePath = cursor.getString(dataIndex);
                filesList.add(new File(filePath));
            } while (cursor.moveToNext());
        }

        return filesList;
    }


    /**
     * Runs on the AsyncTask background thread and builds documentList from a fresh walk of
     * storage.
     */
    private void fetchFiles() {

        // Below Android 11 (API 30) the whole external storage root is walked; from 11 on, only
        // the public Documents directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            File desiredFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            getfile(desiredFile);
        } else {
            File desiredFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + Environment.DIRECTORY_DOCUMENTS);
            getfile(desiredFile);
        }

        List<Document> documentsList = new ArrayList<>();

        // Each name here contains a dot, because getfile adds only names that end in one of its
        // listed extensions, so neither lastIndexOf call returns -1. Example: "report.final.pdf"
        // gives the name "report.final" and the extension ".pdf".
        for (int i = 0; i < fileList.size(); i++) {

            int myRezId = -99;
            String myFileName;
            double myFileModified;
            String myExtension;
            int myFileSize;
            String myFilePath;

            myFileName = fileList.get(i).getName();

            myFileModified = fileList.get(i).lastModified();

            int end = myFileName.lastIndexOf(".");
            myFileName = myFileName.substring(0, end);

            String ext = fileList.get(i).getName();
            int extPos = ext.lastIndexOf(".");
            ext = ext.substring(extPos);
            myExtension = ext;

            // Integer division by 1024 rounds down to whole kilobytes: 5000 bytes gives 4, and any
            // file under 1024 bytes gives 0.
            myFileSize = Integer.parseInt(String.valueOf(fileList.get(i).length() / 1024)); // value in kb
            myFilePath = fileList.get(i).getPath();

            // Exact, case-sensitive match on the extension including its dot; any other value
            // falls back to the chat icon.
            switch (myExtension) {
                case ".pdf":
                    myRezId = R.drawable.ic_pdf;
                    break;
                case ".txt":
                    myRezId = R.drawable.ic_text;
                    break;
                case ".docx":
                case ".doc":
                    myRezId = R.drawable.ic_word;
                    break;
                case ".pptx":
                case ".ppt":
                    myRezId = R.drawable.ic_powerpoint;
                    break;
                case ".xlsx":
                case ".xls":
                    myRezId = R.drawable.ic_excel;
                    break;
                default:
                    myRezId = R.drawable.ic_chat;
                    break;

            }

            Document fileModel = new Document(myFileName, myExtension, myRezId,fileList.get(i), myFileSize, myFilePath, myFileModified);

            documentsList.add(fileModel);


        }

        // documentList is replaced as a whole, and fileList is emptied so a repeated call does not
        // add the same files twice.
        documentList.clear();
        documentList.addAll(documentsList);
        fileList.clear();


    }



    /**
     * Queries every external file through MediaStore, newest first, keeps paths ending in the
     * eight document extensions, appends them to the shared fileList and returns that same list
     * object.
     */
    private ArrayList<File> getAllFiles() {
        String selection = null;
        String[] selectionArgs = null;

        String[] projection = new String[]{
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE
        };

        Uri queryUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            queryUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            queryUri = MediaStore.Files.getContentUri("external");
        }


        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = getContentResolver().query(
                queryUri,
                projection,
                selection,
                selectionArgs,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {

            if (cursor.moveToFirst()) {
                int columnIndexData = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                //get full path
                do {
                    // trim is applied only for the suffix test; the File that gets added is built
                    // from the untrimmed string.
                    String filePath = cursor.getString(columnIndexData).trim();

                    if (filePath.endsWith(".doc") || filePath.endsWith(".docx")
                            || filePath.endsWith(".xls") || filePath.endsWith(".xlsx") || filePath.endsWith(".ppt") || filePath.endsWith(".pptx")
                            || filePath.endsWith(".pdf") || filePath.endsWith(".txt")) {

                        fileList.add(new File(cursor.getString(columnIndexData)));
                    }

                } while (cursor.moveToNext());
            }
        }

        return fileList;
    }

    /**
     * Same MediaStore query as getAllFiles but keeps only ".pdf" paths, logging each one; matches
     * are appended to the shared fileList, which is returned.
     */
    private ArrayList<File> fetchDocumentFiles() {
        String selection = null;
        String[] selectionArgs = null;

        String[] projection = new String[]{
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE
        };

        Uri queryUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            queryUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            queryUri = MediaStore.Files.getContentUri("external");
        }


        try (Cursor cursor = getContentResolver().query(
                queryUri,
                projection,
                selection,
                selectionArgs,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {

            if (cursor.moveToFirst()) {
                int columnIndexData = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                //get full path
                do {
                    String filePath2 = cursor.getString(columnIndexData).trim();
                    if (filePath2.endsWith(".pdf")) {

                        fileList.add(new File(cursor.getString(columnIndexData)));
                        Log.d("TAG", "getPdf: " + cursor.getString(columnIndexData));
                    }

                } while (cursor.moveToNext());
            }
        }

        return fileList;
    }

    /**
     * Recursive depth-first walk that appends every file whose name ends, case-sensitively, in one
     * of eight document extensions to fileList and returns that list. listFiles gives null for
     * unreadable directories, and those are skipped.
     */
    public ArrayList<File> getfile(File dir) {
        File[] listFile = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    getfile(listFile[i]);
                } else {
                    String filePath = listFile[i].getName();
                    if (filePath.endsWith(".doc") || filePath.endsWith(".docx")
                            || filePath.endsWith(".xls") || filePath.endsWith(".xlsx") || filePath.endsWith(".ppt") || filePath.endsWith(".pptx")
                            || filePath.endsWith(".pdf") || filePath.endsWith(".txt")) {

                        fileList.add(listFile[i]);
                    }
                }

            }
        }
        return fileList;
    }

    /**
     * Public and taking a View, the signature a layout's android:onClick attribute calls; it
     * performs the default back navigation.
     */
    public void something(View view) {
        super.onBackPressed();
    }


    /**
     * Shows a blocking progress dialog, scans on a background thread, then on the UI thread either
     * binds the list or shows a dialog whose OK button closes the activity.
     */
    private class AsyncFetchAllFiles extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(AllDocuments.this, "Loading...", "Please Wait");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            fetchFiles();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            progressDialog.dismiss();

            // An empty scan never creates the adapter, so allDocumentAdapter stays null in that
            // case.
            if (documentList.size() > 0) {
                allDocumentAdapter = new AllDocumentAdapter(documentList, AllDocuments.this, selectedListCompress);
                recyclerView.setAdapter(allDocumentAdapter);
                allDocumentAdapter.notifyDataSetChanged();

            } else {
                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(AllDocuments.this).create();
                alertDialog.setTitle("No Documents File Found!");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        finish();
                    }
                });
                alertDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy while the activity is still intact.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        // Runs when GetFilePathActivity has set its static save-here flag. The flag is reset
        // first, and the stored list position is removed before use, so the adapter's dialog
        // reopens only once per save-here click; -1 marks a missing value.
        if (GetFilePathActivity.checkSaveHereClick) {
            AllDocumentAdapter allDocumentAdapter = new AllDocumentAdapter(AllDocuments.this);
            GetFilePathActivity.checkSaveHereClick = false;

            SharedPreferences sharedPreId = getSharedPreferences("postion", MODE_PRIVATE);
            if (sharedPreId.contains("adapterPos")) {
                int idPosition = sharedPreId.getInt("adapterPos", -1);
                sharedPreId.edit().remove("adapterPos").apply();
                if (idPosition != -1) {
                    allDocumentAdapter.showAlertDialog(idPosition);
                }
            }

        }
        super.onResume();

    }

    /**
     * Builds the archive options dialog for the given selection. The path label starts at
     * base_path, and the folder icon opens the folder picker and marks that a different folder was
     * chosen.
     */
    public void showAlertDialog(ArrayList<Document> selectedListFile) {

        final Dialog alert = new Dialog(AllDocuments.this);
        if (alert.isShowing()) {
            alert.dismiss();
        }
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.multiple_privacy);
        alert.setCancelable(false);
        Button accept = alert.findViewById(R.id.accept);
        Button deny = alert.findViewById(R.id.Decline);

        RadioGroup radioGroup = alert.findViewById(R.id.myRadioGroup);
        RadioButton zipRadioButton = alert.findViewById(R.id.zip);
        RadioButton sevenRadioButton = alert.findViewById(R.id.sevenc);
        RadioButton rarRadioButton = alert.findViewById(R.id.rar);
        EditText et_FileName = alert.findViewById(R.id.fileName_tv);
        ImageView imageView = alert.findViewById(R.id.usedifferentfolder);
        TextView selectedPathZip = alert.findViewById(R.id.selectedPath);
        selectedPathZip.setText(base_path);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AllDocuments.this, GetFilePathActivity.class));
                checkDifferentFolderPath = true;
                checkSameFolderPath = false;
            }
        });

        // Only records the choice; accept reads the checked button again, so the extension depends
        // on the state at the moment accept is pressed.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            if (checkedId == R.id.zip) {
                extention = ".zip";
            } else if (checkedId == R.id.sevenc) {
                extention = ".7z";
            } else {
                extention = ".rar";
            }

        });
        accept.setOnClickListener(v -> {

            int selectedId = radioGroup.getCheckedRadioButtonId();
            fileName = et_FileName.getText().toString();
            title = fileName;

            // An empty name leaves the dialog open with an error on the field.
            if (TextUtils.isEmpty(fileName)) {

                et_FileName.setError("Enter File Name also with .zip or .7z Extension");
            } else {
                alert.dismiss();
                if (selectedId == zipRadioButton.getId()) {
                    extention = ".zip";
                } else if (selectedId == sevenRadioButton.getId()) {
                    extention = ".7z";
                } else {
                    extention = ".rar";
                }
                if (TextUtils.equals(extention, ".zip")) {

                    // The check uses contains rather than endsWith: "notes" becomes "notes.zip",
                    // while "a.zip.old" is kept as it is.
                    if (!fileName.contains(".zip")) {
                        fileName = fileName + extention;
                    }
                    alert.dismiss();
                    compressionProcess(selectedListFile);

                } else if (TextUtils.equals(extention, ".7z")) {

                    // Only fileName gets the suffix; the 7z task is given title, the text as
                    // typed.
                    if (!fileName.contains(".7z")) {
                        fileName = fileName + extention;
                    }
                    alert.dismiss();
                    getMultipleSeven(selectedListFile);
                }

            }

        });

        deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        //displaying custom alert dialog
        alert.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        alert.show();
    }

    /**
     * Copies every selected path into base_path/temp, so the 7z command can compress one folder
     * holding all the selected files.
     */
    private void getMultipleSeven(ArrayList<Document> selectedListFile) {

        File f = new File(base_path + "/temp");
        if (!f.exists()) {
            f.mkdir();
        }
        String filePath = f.toString();

        // The copies are made off the UI thread, which large files would otherwise freeze.
        new Thread(() -> {
            for (int i = 0; i <= selectedListFile.size() - 1; i++) {
                copyFileOrDirectory(selectedListFile.get(i).getPath(), filePath);
            }
            // AsyncTask.execute must be called on the main thread, so the task is started through
            // runOnUiThread once all copies have finished.
            runOnUiThread(() -> new AsynctaskCompress(new File(filePath), title, "7z").execute());
        }).start();
    }

    /**
     * Runs the 7-Zip command line on one source folder and reports the result; exitCode is written
     * in doInBackground and read in onPostExecute, which AsyncTask runs on the UI thread
     * afterwards.
     */
    class AsynctaskCompress extends AsyncTask<Void, Void, Void> {
        File file;
        String type, title;
        private File zippedFile;
        private int exitCode;

        AsynctaskCompress(File file, String title, String type) {
            this.file = file;
            this.type = type;
            this.title = title;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity field so onPostExecute can dismiss it.
            progressHUD = new KProgressHUD(AllDocuments.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Compressing File")
                    .setDetailsLabel("It may take time depending upon file")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            progressHUD.show();
            makeFolder();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Written into the folder chosen in the picker, as the zip is.
            String folder = checkDifferentFolderPath && !TextUtils.isEmpty(GetFilePathActivity.saveHerePath) ? GetFilePathActivity.saveHerePath : base_path;
            // The command is built with the target folder and the raw title; only exit code 0
            // counts as success below.
            exitCode = P7ZipApi.executeCommand(Command.getCompressCmd(file.getAbsolutePath(), folder + "/" + title, "7z"));

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressHUD.dismiss();
            // The temp source folder is removed whatever the exit code.
            deleteFiles(String.valueOf(file));
            if (exitCode == 0) {
                gotoFileLocation();
            } else {
                Toast.makeText(AllDocuments.this, "Compression Failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removes the path recursively by spawning a shell "rm -r" process; exec does not wait for the
     * process to finish, and a failure to start it is ignored.
     */
    public static void deleteFiles(String p) {
        if (new File(p).exists()) {
            String delete = "rm -r " + p;
            Runtime rt = Runtime.getRuntime();
            try {
                rt.exec(delete);
            } catch (IOException e) {

            }
        }
    }

    /**
     * A directory is recreated as dst/name and each child is copied into it recursively; example:
     * /a/docs holding x.pdf copied to /t gives /t/docs/x.pdf. An exception is caught in the frame
     * for the single file or folder that raised it, so its siblings are still copied.
     */
    public static void copyFileOrDirectory(String srcDir, String dstDir) {

        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());

            if (src.isDirectory()) {

                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = (new File(src, files[i]).getPath());
                    String dst1 = dst.getPath();
                    copyFileOrDirectory(src1, dst1);

                }
            } else {
                copyFile(src, dst);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Creates missing parent folders and the target file, then copies the whole source from
     * position 0 through file channels; opening a FileOutputStream truncates any existing content.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }

    }

    /**
     * Zips the selected files with WZip. The local progressHUD shadows the field, so only this
     * method's callbacks can dismiss it.
     */
    private void compressionProcess(ArrayList<Document> selectedListFile) {

        KProgressHUD progressHUD = new KProgressHUD(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Compressing File")
                .setDetailsLabel("It may take time depending upon file")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        progressHUD.show();
        makeFolder();
        ArrayList<File> list = new ArrayList<>();
        for (int i = 0; i < selectedListFile.size(); i++) {
            list.add(new File(selectedListFile.get(i).getPath()));
        }
        WZip zip = new WZip();
        // onError posts its toast through runOnUiThread; gotoFileLocation posts to the main looper
        // itself, so onZipCompleted can call it directly.
        WZipCallback callback = new WZipCallback() {
            @Override
            public void onStarted(String log) {
                Log.e("testing", log);

            }

            @Override
            public void onZipCompleted(File archive, String log) {
                Log.e("testing", log);
                progressHUD.dismiss();
                gotoFileLocation();

            }

            @Override
            public void onError(Throwable t, String log) {
                progressHUD.dismiss();
                runOnUiThread(() -> Toast.makeText(AllDocuments.this, "Compression Failed!", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onUnzipCompleted(String log) {

            }
        };
        // Output folder choice: the picked folder when one was chosen, newPath joined to fileName
        // with no separator for the same-folder case, otherwise base_path. A chosen-folder case
        // with no saved path dismisses the HUD and writes nothing.
        if (checkDifferentFolderPath) {
            if (!TextUtils.isEmpty(GetFilePathActivity.saveHerePath) && fileName.contains(".zip")) {
                zip.zip(list, new File(GetFilePathActivity.saveHerePath + "/" + fileName), "zip", callback);
            } else {
                progressHUD.dismiss();
            }
        } else if (checkSameFolderPath) {
            if (!Objects.equals(newPath, "") && fileName.contains(".zip")) {
                zip.zip(list, new File(newPath + fileName), "zip", callback);
            }
        } else {
            if (fileName.contains(".zip")) {
                zip.zip(list, new File(base_path + "/" + fileName), "zip", callback);
            }
        }
    }


    /**
     * Picks the 7z destination with the same three-way folder rule as compressionProcess and hands
     * the command to runCommand; the HUD is stored in the field so the worker thread can dismiss
     * it.
     */
    private void onCompressFile(String toCompressPath, String strCompressDestPath) {

        progressHUD = new KProgressHUD(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Compressing File")
                .setDetailsLabel("It may take time depending upon file")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        progressHUD.show();
        if (checkDifferentFolderPath) {
            if (!TextUtils.isEmpty(GetFilePathActivity.saveHerePath) && fileName.contains(".7z")) {

                runCommand(Command.getCompressCmd(toCompressPath, GetFilePathActivity.saveHerePath + "/" + fileName, "7z"));
            }
        } else if (checkSameFolderPath) {
            if (!TextUtils.isEmpty(GetFilePathActivity.saveHerePath) && fileName.contains(".7z")) {

                runCommand(Command.getCompressCmd(toCompressPath, newPath + fileName, "7z"));
            }
        } else {
            if (fileName.contains(".7z")) {

                runCommand(Command.getCompressCmd(toCompressPath, base_path + "/" + fileName, "7z"));
            }
        }

    }

    /**
     * Each call creates a new single-thread executor that runs the command and then dismisses the
     * HUD; gotoFileLocation is called right after submitting, without waiting for the command to
     * return.
     */
    private void runCommand(String command) {
        mExecutor = Executors.newSingleThreadExecutor();
        mExecutor.submit(() -> {
            P7ZipApi.executeCommand(command);
            progressHUD.dismiss();

        });
        gotoFileLocation();
    }

    /**
     * Posts the completion dialog to the main looper, so it works from any thread.
     */
    private void gotoFileLocation() {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(AllDocuments.this);
                builder.setMessage("Compression Completed")
                        .setCancelable(false)

                        .setPositiveButton("Open File Location", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Only when no other folder was chosen does this button reset the
                                // selection and open the folder browser at base_path; otherwise it
                                // just closes the dialog.
                                if (!checkDifferentFolderPath && !checkSameFolderPath) {
                                    selectedListFile.clear();
                                    AllDocumentAdapter.setSelectedListFile();
                                    if (AllDocumentAdapter.getSelectedListFile().size() == 0) {
                                        selectedListCompress.setVisibility(View.INVISIBLE);
                                    }
                                    // Uses the adapter created after the scan, so it depends on
                                    // the scan having found documents.
                                    allDocumentAdapter.notifyDataSetChanged();
                                    Intent intent = new Intent(AllDocuments.this, GetFilePathActivity.class);
                                    intent.putExtra("newPath", base_path + "/");
                                    startActivity(intent);
                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel always clears both the local and the adapter's selection
                                // and hides the button when nothing is selected any more.
                                selectedListFile.clear();
                                AllDocumentAdapter.setSelectedListFile();
                                if (AllDocumentAdapter.getSelectedListFile().size() == 0) {
                                    selectedListCompress.setVisibility(View.INVISIBLE);
                                }
                                allDocumentAdapter.notifyDataSetChanged();
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Creates base_path/Zip_UnZip_Compress with a single mkdir, which assumes base_path already
     * exists; the log just records whether the folder was made or already there.
     */
    private void makeFolder() {


        File f = new File(base_path + "/Zip_UnZip_Compress");
        if (!f.exists()) {
            f.mkdir();
            Log.d("hangcheck", f.toString());

        } else {
            Log.d("hangcheck", " bna hai");
        }
    }

    /**
     * Short-circuits: false if the source's parent or the source itself is missing, otherwise the
     * result of renameTo.
     */
    private boolean rename(File from, File to) {
        return from.getParentFile().exists() && from.exists() && from.renameTo(to);
    }

    /**
     * Moves source to the first free name in its folder: baseName+extension, then
     * baseName(1)+extension, baseName(2)+extension and so on. Example: if report.zip and
     * report(1).zip exist, the result is report(2).zip. If the rename fails, source is returned
     * unchanged, so callers can tell by comparing.
     */
    private static File renameFile(File source, String baseName, String extension) {
        File parent = source.getParentFile();
        if (!parent.exists() && parent.mkdir()) {
            Log.v("LOG_TAG", "Created directory " + parent.getAbsolutePath());
        }

        File dest = new File(parent, baseName + extension);
        int fileNumberCounter = 1;

        while (dest.exists() && fileNumberCounter < Integer.MAX_VALUE) {
            dest = new File(parent, baseName + "(" + fileNumberCounter + ")" + extension);
            fileNumberCounter++;
        }

        if (!source.renameTo(dest)) {
            Log.w("LOG_TAG", "Couldn't rename file to " + dest.getAbsolutePath());
            return source;
        }

        return dest;
    }
}
