/*
 * Lists the device's image files (names ending .jpg, .jpeg, .png, .tiff or .raw) and packs a
 * selection of them into a .zip or .7z archive. A background task fills the document list that the
 * adapter also holds. On Android 10 and later it queries MediaStore; on older versions it walks
 * external storage recursively. Tapping the floating button reads the adapter's selection and
 * opens a dialog for name, format and folder. Zip builds the archive straight from the original
 * paths through WZip; 7z first copies the files into a temp folder, runs a p7zip command on it and
 * then deletes the folder. Both routes end in a completion dialog that clears the selection.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Adapter.ImagesFileAdapter;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Command.Command;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Models.Document;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.R;

public class ImagesFileActivity extends AppCompatActivity {

    KProgressHUD progressHUD;
    private MaxAdView adView;
    /**
     * Scratch list that getAllFiles and getfile append to. fetchFiles empties it after building
     * the documents, so a later scan starts from an empty list.
     */
    private ArrayList<File> fileList =new ArrayList<>();
    /**
     * The same list object is handed to the adapter in onCreate, so fetchFiles refills it in place
     * rather than assigning a new list.
     */
    private ArrayList<Document> documentList =new ArrayList<>();
    private ArrayList<Document> selectedListFile =new ArrayList<>();
    ImagesFileAdapter imagesFileAdapter;
    RecyclerView recyclerView;
    ExtendedFloatingActionButton selectedListCompress;
    /**
     * extention and fileName are set in the accept handler. title keeps the name as typed, without
     * an appended extension, and the 7z task uses it as the output name.
     */
    String extention="",fileName="",title="";
    private String base_path;
    String newPath = "";
    /**
     * Static, so the value outlives this instance. Both compress paths and gotoFileLocation read
     * it, and this class only ever sets it to true, when the folder picker is opened.
     */
    static Boolean checkDifferentFolderPath=false;
    /**
     * Static like the flag above. When it is set, compressionProcess writes to newPath followed by
     * fileName, and the open button in gotoFileLocation does nothing.
     */
    static Boolean checkSameFolderPath=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_file);
        // First entry of the app-specific "documents" directories. It is the default output folder
        // and the parent of the 7z temp folder.
        base_path = ContextCompat.getExternalFilesDirs(this, "documents")[0].getAbsolutePath();
        adView = findViewById(R.id.adview);
        // The ad view is made visible only in onAdLoaded, so a failed load leaves it as the layout
        // defines it.
        adView.loadAd();
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }
            @Override
            public void onAdDisplayed(MaxAd ad) {
            }
            @Override
            public void onAdHidden(MaxAd ad) {
            }
            @Override
            public void onAdClicked(MaxAd ad) {
            }
            @Override
            public void onAdExpanded(MaxAd ad) {
            }
            @Override
            public void onAdCollapsed(MaxAd ad) {
            }
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
        recyclerView=findViewById(R.id.recycler_all_id);

        selectedListCompress=findViewById(R.id.selectedListCompress);
        selectedListCompress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // The selection is kept in a static on the adapter. An empty selection only shows
                 // a toast with the count, which is then 0.
                 selectedListFile = ImagesFileAdapter.getSelectedListFile();
                 if(selectedListFile.size()>0){
                     showAlertDialog(selectedListFile);
                 }else {
                     Toast.makeText(ImagesFileActivity.this, ""+selectedListFile.size(), Toast.LENGTH_SHORT).show();
                 }
            }
        });

        // The task starts before the adapter is created, but onPostExecute runs on the main
        // thread. It cannot run until onCreate returns, and by then the adapter exists.
        new AsyncFetchAllFiles().execute();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        imagesFileAdapter = new ImagesFileAdapter(documentList, this,selectedListCompress);
        recyclerView.setAdapter(imagesFileAdapter);

    }

    private void fetchFiles() {
        // Android 10+ queries MediaStore; older versions walk external storage
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            fileList = getAllFiles();
        }else {
            File home = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            fileList = getfile(home);
        }

        List<Document> tempDocumentList =new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            String name = fileList.get(i).getName();
            double date = fileList.get(i).lastModified();

            // Every name here passed an extension filter, so it contains a dot. For example,
            // "beach.v2.jpg" gives originalName "beach.v2" and extension ".jpg".
            String originalName = name.substring(0, name.lastIndexOf("."));
            String extension = name.substring(name.lastIndexOf("."));

            long fileSizeInBytes = fileList.get(i).length();
            // Integer division rounds down: 5000 bytes gives 4 KB, and any file under 1024 bytes
            // shows 0.
            long fileSizeInKB = fileSizeInBytes / 1024;
            int file_size = Integer.parseInt(String.valueOf(fileSizeInKB));

            String path = fileList.get(i).getPath();

            int icon;
            // Matching is case sensitive, like the filters that built the list, so a ".JPG" name
            // never reaches this switch.
            switch (extension) {
                case ".png":
                    icon = R.drawable.ic_png;
                    break;
                case ".jpg":
                    icon = R.drawable.ic_jpg;
                    break;
                case ".jpeg":
                    icon = R.drawable.ic_jpeg;
                    break;
                case ".tiff":
                    icon = R.drawable.ic_tiff;
                    break;
                case ".raw":
                    icon = R.drawable.ic_raw;
                    break;
                default:
                    icon = R.drawable.ic_chat;
                    break;
            }

            tempDocumentList.add(new Document(originalName, extension, icon, fileList.get(i), file_size, path, date));
        }
        // Clearing and adding keeps the list object the adapter already holds. This runs on the
        // background thread, and the adapter is told about the change only in onPostExecute.
        documentList.clear();
        documentList.addAll(tempDocumentList);
        fileList.clear();

    }

    private ArrayList<File> getAllFiles() {
        String[] projection = new String[] { MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE };
        Uri queryUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            queryUri = MediaStore.Files.getContentUri("external");
        } else {
            queryUri = MediaStore.Files.getContentUri("external");
        }

        // Rows come back newest first by DATE_ADDED. Only the DATA column, the file's path, is
        // read from each row.
        try (Cursor cursor = getContentResolver().query(queryUri, projection, null, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            if (cursor.moveToFirst()) {
                int dataColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);

                do {
                    String filePath = cursor.getString(dataColumnIndex).trim();
                    // The suffix check uses the trimmed path, while the File below is built from
                    // the untrimmed string.
                    if (filePath.endsWith(".jpg") || filePath.endsWith(".png") || filePath.endsWith(".tiff") || filePath.endsWith(".raw") || filePath.endsWith(".jpeg")) {
                        fileList.add(new File(cursor.getString(dataColumnIndex)));
                    }
                } while (cursor.moveToNext());
            }
        }
        // Returns the field itself, so the assignment in fetchFiles stores the same list back into
        // it.
        return fileList;
    }

    /**
     * Depth-first walk. Recursive calls append to the fileList field and their return values are
     * ignored, so matches from every level collect in one list. A null from listFiles, as for an
     * unreadable directory, is skipped.
     */
    public ArrayList<File> getfile(File dir){
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    getfile(listFile[i]);
                } else {
                    if (listFile[i].getName().endsWith(".jpg") || listFile[i].getName().endsWith(".png") || listFile[i].getName().endsWith(".tiff") || listFile[i].getName().endsWith(".raw") || listFile[i].getName().endsWith(".jpeg")) {

                        fileList.add(new File(listFile[i].getAbsolutePath()));
                    }
                }
            }
        }
        return fileList;
    }

    public void showAlertDialog(ArrayList<Document> selectedListFile){
        Dialog alert = new Dialog(this);
        if (alert.isShowing()) {
            alert.dismiss();
        }
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.multiple_privacy);
        alert.setCancelable(false);
        Button accept = alert.findViewById(R.id.accept);
        Button decline = alert.findViewById(R.id.Decline);
        RadioGroup rGroup = alert.findViewById(R.id.myRadioGroup);
        RadioButton zip = alert.findViewById(R.id.zip);
        RadioButton sevenz = alert.findViewById(R.id.sevenc);
        RadioButton rar = alert.findViewById(R.id.rar);
        EditText fileName_tv=alert.findViewById(R.id.fileName_tv);
        ImageView usedifferentFolder=alert.findViewById(R.id.usedifferentfolder);
        TextView selectedPathtv=alert.findViewById(R.id.selectedPath);
        selectedPathtv.setText(base_path);
        usedifferentFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the folder picker and marks that the next archive goes to
                // GetFilePathActivity.saveHerePath instead of base_path.
                startActivity(new Intent(ImagesFileActivity.this, GetFilePathActivity.class));
                checkDifferentFolderPath=true;
                checkSameFolderPath=false;
            }
        });

        // The value set here is overwritten when Accept is pressed, because the accept handler
        // reads the checked button again.
        rGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if(checkedId == R.id.zip){
                    extention=".zip";
                }else if(checkedId== R.id.sevenc){
                    extention=".7z";
                }else {
                    extention=".rar";
                }
            });

        accept.setOnClickListener(v -> {
            final int checkedId = rGroup.getCheckedRadioButtonId();
            fileName = fileName_tv.getText().toString();
            title=fileName;
            // An empty name keeps the dialog open and shows the error on the field.
            if(TextUtils.isEmpty(fileName)){
                fileName_tv.setError("Enter File Name also with .zip or .7z Extension");
            }else {
                alert.dismiss();

                if(checkedId == zip.getId()){
                    extention=".zip";
                }else if(checkedId== sevenz.getId()){
                    extention=".7z";
                }else {
                    extention=".rar";
                }

                if(TextUtils.equals(extention,".zip")){
                    // The test is contains, not endsWith. "pics" becomes "pics.zip", while
                    // "pics.zip" is kept as typed.
                    if(!fileName.contains(".zip")){
                        fileName = fileName+extention;
                    }
                    alert.dismiss();
                    compressionProcess(selectedListFile);
                }else if(TextUtils.equals(extention,".7z")){
                    if(!fileName.contains(".7z")){
                        fileName = fileName+extention;
                    }
                    alert.dismiss();
                    // The 7z task later takes title, the name as typed, rather than this fileName.
                    getMultipleSeven(selectedListFile);
                }
            }
        });
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        // The width is set after the content so the dialog spans the screen's width.
        alert.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        alert.show();
    }

    private void getMultipleSeven(ArrayList<Document> arrayList) {
        // Copy the selected files into a temp folder, then compress that folder
        final File root = new File(base_path+"/temp");
        // mkdir creates only the last level; base_path itself comes from getExternalFilesDirs.
        if (!root.exists()) {
            root.mkdir();
        }
        final String outputPath = root.toString();
        // The copies are made off the UI thread, which many or large photos would otherwise freeze.
        new Thread(() -> {
            // Each source is copied to temp/<its name>. Two selected files with the same name
            // therefore leave a single copy, the later one.
            for (int i=0;i<=arrayList.size()-1;i++){
                copyFileOrDirectory(arrayList.get(i).getPath(), outputPath);
            }
            // AsyncTask.execute has to be called on the main thread, so the task is started
            // through runOnUiThread once every copy has finished.
            runOnUiThread(() -> new AsynctaskCompress(new File(outputPath),title,"7z").execute());
        }).start();
    }

    /**
     * Starts "rm -r" as a separate process without waiting for it, and drops any IOException. A
     * path that does not exist is left alone.
     */
    public static void deleteFiles(String filepath){
        File file = new File(filepath);
        if (file.exists())
        {
            String deleteCmd = "rm -r " + filepath;
            Runtime runtime = Runtime.getRuntime();
            try
            {
                runtime.exec(deleteCmd);
            }
            catch (IOException ignored)
            {
            }

        }
    }

    /**
     * Recursive. A directory becomes dstDir/<name>, with its children copied into it; a file is
     * copied to dstDir/<name>. Each call catches its own exceptions, so a failing child does not
     * stop its siblings.
     */
    public static void copyFileOrDirectory(String srcDir, String dstDir) {

        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());

            if (src.isDirectory()) {
                String[] files = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = new File(src, files[i]).getPath();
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
     * Runs the 7z command on a folder in the background. The activity's shared progressHUD is
     * shown on the main thread before the command runs and dismissed after it.
     */
    class AsynctaskCompress extends AsyncTask<Void,Void,Void> {

        String title,type;
        private File zippedFile;
        private int exitCode;
        File file;

        AsynctaskCompress(File file, String t,String type){
            this.file=file;
            this.type=type;
            this.title=t;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressHUD = new KProgressHUD(ImagesFileActivity.this)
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

            // Written into the folder picked in GetFilePathActivity, as the zip is.
            String folder = checkDifferentFolderPath && !TextUtils.isEmpty(GetFilePathActivity.saveHerePath) ? GetFilePathActivity.saveHerePath : base_path;
            // The archive is written to folder/title. A p7zip exit code of 0 means success, and
            // onPostExecute branches on it.
            exitCode = P7ZipApi.executeCommand(Command.getCompressCmd(file.getAbsolutePath(),folder+"/"+title,"7z"));

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressHUD.dismiss();
            // The temp folder is deleted on both success and failure, before the result is shown.
            deleteFiles(String.valueOf(file));
            if (exitCode == 0) {
                gotoFileLocation();
            } else {
                Toast.makeText(ImagesFileActivity.this, "Compression Failed!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Zips the selected files in place, without a temp copy. The zip's callback dismisses the HUD,
     * or it closes at once when no folder was picked.
     */
    private void compressionProcess(ArrayList<Document> arrayList) {
        // This local HUD hides the activity's field of the same name; the callbacks below dismiss
        // this one.
        KProgressHUD progressHUD = new KProgressHUD(ImagesFileActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Compressing File")
                .setDetailsLabel("It may take time depending upon file")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        progressHUD.show();

        makeFolder();

        ArrayList<File> filess = new ArrayList<>();
        for (int i=0;i<arrayList.size();i++){
            filess.add(new File(arrayList.get(i).getPath()));
        }
        WZip weclome = new WZip();
        WZipCallback mWZipCallback = new WZipCallback() {
            @Override
            public void onStarted(String s) {
            Log.e("testing",s);
            }
            @Override
            public void onZipCompleted(File file, String s) {
                Log.e("testing",s);
                progressHUD.dismiss();
                // The callback may arrive off the main thread. gotoFileLocation posts its own work
                // to the main looper, so it can be called from here.
                gotoFileLocation();
            }

            @Override
            public void onUnzipCompleted(String s) {
            }
            @Override
            public void onError(Throwable throwable, String s) {
                progressHUD.dismiss();
                // A toast must be shown from the UI thread, hence runOnUiThread.
                runOnUiThread(() -> Toast.makeText(ImagesFileActivity.this, "Compression Failed!", Toast.LENGTH_SHORT).show());
            }
        };
        if(checkDifferentFolderPath){
            if(!TextUtils.isEmpty(GetFilePathActivity.saveHerePath)){
                // When Accept builds the name, it has already appended .zip if missing, so this
                // check passes for names from the dialog.
                if(fileName.contains(".zip")){
                    weclome.zip(filess,new File(GetFilePathActivity.saveHerePath+"/"+fileName),"zip",mWZipCallback);
                }
            }else {
                progressHUD.dismiss();
            }
        }else if(checkSameFolderPath){
            if(!Objects.equals(newPath, "")){
                if(fileName.contains(".zip")){
                    weclome.zip(filess, new File(newPath+fileName),"zip",mWZipCallback);
                }
            }
        }else {
            if(fileName.contains(".zip")){
                weclome.zip(filess, new File(base_path+"/"+fileName),"zip",mWZipCallback);
            }
        }
    }

    private void gotoFileLocation() {
        // Posting to the main looper lets worker-thread callbacks call this method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder=new AlertDialog.Builder(ImagesFileActivity.this);
                builder.setMessage("Compression Completed");
                builder.setCancelable(false);
                // Set a positive button
                builder.setPositiveButton("Open File Location", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // When either folder flag is set, this button does nothing beyond closing
                        // the dialog.
                        if(!checkDifferentFolderPath && !checkSameFolderPath){
                            selectedListFile.clear();
                            // setSelectedListFile runs before the size check, and the button is
                            // hidden only if the adapter's list is empty afterwards.
                            ImagesFileAdapter.setSelectedListFile();
                            if(ImagesFileAdapter.getSelectedListFile().size()==0){
                                selectedListCompress.setVisibility(View.INVISIBLE);
                            }
                            imagesFileAdapter.notifyDataSetChanged();

                            Intent intent = new Intent(ImagesFileActivity.this, GetFilePathActivity.class);
                            // The picker receives base_path with a trailing separator as the
                            // "newPath" extra.
                            intent.putExtra("newPath", base_path+"/");
                            startActivity(intent);
                        }
                    }
                });
                // Set a negative button
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // User cancelled the dialog
                        selectedListFile.clear();
                        // Same reset as the open button, but it runs whatever the folder flags
                        // are.
                        ImagesFileAdapter.setSelectedListFile();
                        if(ImagesFileAdapter.getSelectedListFile().size()==0){
                            selectedListCompress.setVisibility(View.INVISIBLE);
                        }
                        imagesFileAdapter.notifyDataSetChanged();
                        dialog.cancel();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Creates any missing parent folders and an empty target, then copies the whole source in one
     * transferFrom starting at position 0. Opening a FileOutputStream truncates an existing target
     * first. Both channels are closed in finally, even when the copy throws.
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
    private void makeFolder(){
        // Environment.getDataDirectory() is the system data directory. This method only logs
        // whether it exists; no archive path in this class uses it.
        File dir = new File(Environment.getDataDirectory().getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdir();
            Log.d("hangcheck", dir.toString());
        } else {
            Log.d("hangcheck", " bna hai");
        }
    }

    /**
     * Loads the image list off the main thread behind a blocking progress dialog, then updates the
     * UI on the main thread.
     */
    private class AsyncFetchAllFiles extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(ImagesFileActivity.this, "Loading...", "Please Wait");
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Fills documentList in the background; the adapter is notified only in onPostExecute.
            fetchFiles();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressDialog.dismiss();

            // When no images are found, a dialog appears, and its OK button closes the activity.
            if(documentList.size()>0){
                imagesFileAdapter.notifyDataSetChanged();
            }else {
                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(ImagesFileActivity.this).create();
                alertDialog.setTitle("No Image File Found!");
                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                                finish();
                            }
                        });
                alertDialog.show();
            }
        }
    }

    public void something(View view) {
        // Runs AppCompatActivity's back handling directly through super.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the superclass tears down the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
