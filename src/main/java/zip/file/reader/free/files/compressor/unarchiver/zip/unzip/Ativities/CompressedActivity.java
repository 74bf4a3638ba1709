/*
 * Lists every .zip and .7z archive found on device storage, with a banner ad that is shown once it
 * loads. onCreate starts a background task whose worker calls fetchFiles; that walks storage
 * through the recursive getfile, which gathers matching files into fileList, then turns each into
 * a Document (name, extension, icon, size in KB, path, modification time) held in documentList.
 * Back on the UI thread, the task dismisses its progress dialog and either binds documentList to
 * an adapter or shows an alert whose OK button closes the screen. The scan root depends on the SDK
 * level, as fetchFiles shows.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Adapter.CompressedListAdapter;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Models.Document;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.R;

public class CompressedActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Scratch list filled by getfile on the worker thread and cleared at the end of fetchFiles, so
     * each scan starts empty.
     */
    private ArrayList<File> fileList = new ArrayList<>();
    /**
     * What the adapter shows; replaced whole by fetchFiles and read only in onPostExecute, which
     * AsyncTask runs after doInBackground returns.
     */
    private ArrayList<Document> documentList = new ArrayList<>();
    private MaxAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compressed);
        recyclerView = findViewById(R.id.recycler_all_id);

        //Banner Ad
        adView = findViewById(R.id.adview);
        // The banner is made visible only in onAdLoaded; the other callbacks do nothing, so a
        // failed load leaves it as the layout set it.
        adView.loadAd();
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }
        });
        // Setting the layout manager after execute is enough, since onPostExecute is posted to
        // this same UI thread and cannot run before onCreate returns.
        new AsyncFetchAllFiles().execute();


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private class AsyncFetchAllFiles extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the scan starts; onPostExecute dismisses it in both
            // the found and not-found cases.
            progressDialog = ProgressDialog.show(CompressedActivity.this,
                    "Loading...", "Please Wait");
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
            // An empty scan shows no list; the alert's OK button closes this screen instead.
            if (documentList.size() > 0) {
                CompressedListAdapter documentAdapter = new CompressedListAdapter(CompressedActivity.this, documentList);
                recyclerView.setAdapter(documentAdapter);
                documentAdapter.notifyDataSetChanged();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        CompressedActivity.this).create();
                alertDialog.setTitle("No Compressed File Found!");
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

    private void fetchFiles() {

        // Below API level R the whole external storage root is walked; from R on, only the first
        // of the app's own "documents" external folders is walked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            //Android 10 and below
            getfile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
        } else {
            //Android 11
            getfile(new File(ContextCompat.getExternalFilesDirs(this, "documents")[0].getAbsolutePath()));
        }

        List<Document> document = new ArrayList<>();

        // getfile only adds names ending in ".zip" or ".7z", so every name has a dot. For example,
        // "backup.tar.zip" gives the name "backup.tar" and the extension ".zip".
        for (int i = 0; i < fileList.size(); i++) {
            String strFileName = fileList.get(i).getName();
            String strExtension = fileList.get(i).getName();
            double lastModified = fileList.get(i).lastModified();
            strFileName = strFileName.substring(0, strFileName.lastIndexOf("."));
            strExtension = strExtension.substring(strExtension.lastIndexOf("."));
            // Size in whole KB, truncated: a 1500-byte archive gives 1.
            int length = Integer.parseInt(String.valueOf(fileList.get(i).length() / 1024));
            String path = fileList.get(i).getPath();

            int thumbnail = 0;
            switch (strExtension) {
                case ".zip":
                    thumbnail = R.drawable.compressedfiles;
                    break;
                case ".7z":
                    thumbnail = R.drawable.compressedfiles;
                    break;
                default:
                    thumbnail = R.drawable.ic_chat;
                    break;
            }
            document.add(new Document(strFileName, strExtension, thumbnail, fileList.get(i), length, path, lastModified));
        }

        // Replaces the previous results rather than appending, and empties fileList so getfile can
        // fill it again on a later scan.
        documentList.clear();
        documentList.addAll(document);
        fileList.clear();
    }

    private ArrayList<File> getAllFiles() {
        String[] projection = {
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE
        };
        Uri uri=null;

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
            uri = MediaStore.Files.getContentUri("external");
        }else {
            uri = MediaStore.Files.getContentUri("external");
        }


        try (Cursor cursor = CompressedActivity.this.getContentResolver().query(uri, projection, null, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");) {
            if (cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);

                do {

                    String path = cursor.getString(data).trim();
                    System.out.println("load_zip" + path);
                    if (path.endsWith(".zip") ||
                            path.endsWith(".7z")) {
                        fileList.add(new File(cursor.getString(data)));
                    }

                } while (cursor.moveToNext());
            }
        }

        return fileList;
    }

    /**
     * Depth-first walk that appends to fileList; an unreadable or empty folder (listFiles null or
     * empty) is skipped. The suffix test is case-sensitive, so "A.ZIP" is not matched.
     */
    public void getfile(File dir) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    getfile(listFile[i]);
                } else {

                    if (listFile[i].getName().endsWith(".zip") ||
                            listFile[i].getName().endsWith(".7z")
                    ) {
                        fileList.add(listFile[i]);
                    }
                }
            }
        }
    }

    /**
     * Takes a View, the signature of a layout click handler, and does what the Back key does.
     */
    public void something(View view) {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity is torn down.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }
}
