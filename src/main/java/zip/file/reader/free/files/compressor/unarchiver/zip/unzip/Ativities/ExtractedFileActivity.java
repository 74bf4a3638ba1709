/*
 * Browses the folder of extracted files under Downloads/Zip_UnZip_Extract, one level per listing.
 * onCreate builds root from the static folder path, extended by the "strName" extra when a screen
 * is first made. A background task lists root's direct children into fileList and turns each into
 * a Document: folders get a recursive size and the extension "dir", files get an icon chosen by
 * extension. onPostExecute binds the list or shows an alert that closes the screen. Back trims one
 * level from AllPath and folder and reloads in place, until AllPath is the extraction root, where
 * Back closes the screen.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Adapter.ExtractedFileAdapter;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Models.Document;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.R;

public class ExtractedFileActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    private ArrayList<File> fileList = new ArrayList<>();
    /**
     * Name passed in the "strName" extra; "" means the top extraction folder.
     */
    String s="";
    File root =null;
    private ArrayList<Document> documentList = new ArrayList<>();
    File[] listFile = null;
    /**
     * Path now listed, without a trailing slash; onBackPressed compares it with the extraction
     * root.
     */
    String AllPath;
    private MaxAdView adView;
    /**
     * Static, so it is shared by every instance of this activity in the process: opening "a" and
     * then, from the new screen, "b" makes it "/a/b".
     */
    private static String folder = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extracted_file);
        recyclerView = findViewById(R.id.recycler_all_id);
        adView = findViewById(R.id.adview);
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

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            s = extras.getString("strName");
        }

        // Appended once, when the screen is first made, even where the name is already part of
        // folder, such as "doc" within "/docs"; a screen recreated from its saved state has its
        // folder already. With no extras, s stays "" and the branch below resets folder.
        if(savedInstanceState == null)
        {
            folder =folder+"/"+ s;
        }

        if (TextUtils.equals(s, "")) {
            root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/Zip_UnZip_Extract/");
            folder = "";
        }else {
            // The doubled slash between the base and folder and the trailing slash are dropped
            // when File normalizes the path: folder "/a" gives a getPath ending in
            // "Zip_UnZip_Extract/a", which is what onBackPressed trims and compares.
            root = new File (Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/Zip_UnZip_Extract/"+folder+"/");
        }
        AllPath = root.getPath();
        new AsyncFetchAllFiles().execute();


        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Recursive byte total, kept in a long.
     */
    private long folderSize(File directory) {
        // The caller divides this by 1024 and casts it to int, so three files of 1000 bytes show
        // as 2 KB.
        long length = 0;
        for (File file : directory.listFiles()) {
            if (file.isFile())
                length += file.length();
            else
                length += folderSize(file);
        }
        return length;
    }


    public ArrayList<File> getfile(File dir) {
        // Lists only direct children, with no recursion, so each screen shows one folder level.
        listFile = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            // Appends rather than replaces, so fileList must be empty first; doInBackground clears
            // it after each run.
            Collections.addAll(fileList, listFile);
        }
        return fileList;
    }

    private class AsyncFetchAllFiles extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(ExtractedFileActivity.this,
                    "Loading...", "Please Wait");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getfile(root);
            List<Document> document = new ArrayList<>();
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i).isDirectory()) {
                    String strFileName = fileList.get(i).getName();
                    double lastModified = fileList.get(i).lastModified();
                    // Walks the whole subtree, so a deep folder costs a full traversal on the
                    // worker thread.
                    int length = (int) (folderSize(fileList.get(i)) / 1024);
                    String path = fileList.get(i).getPath();
                    document.add(new Document(strFileName, "dir", R.drawable.ic_folder__1_, fileList.get(i), length, path, lastModified));
                } else {
                    String strFileName = fileList.get(i).getName();
                    double lastModified = fileList.get(i).lastModified();
                    String strExtension = fileList.get(i).getName();
                    // A name with no dot keeps its full name and an empty extension, which takes
                    // the default icon. A name like ".nomedia" gives an empty name and the
                    // extension ".nomedia".
                    int dotIndex = strExtension.lastIndexOf(".");
                    if (dotIndex >= 0) {
                        strFileName = strFileName.substring(0, dotIndex);
                        strExtension = strExtension.substring(dotIndex);
                    } else {
                        // no extension
                        strExtension = "";
                    }
                    // Whole KB, truncated: 2047 bytes gives 1.
                    int length = Integer.parseInt(String.valueOf(fileList.get(i).length() / 1024));
                    String path = fileList.get(i).getPath();
                    int thumbnail = 0;
                    // Case-sensitive match on the extension with its dot, so ".JPG" or a name with
                    // no dot takes the default icon.
                    switch (strExtension) {
                        case ".doc":
                        case ".docx":
                            thumbnail = R.drawable.ic_word;
                            break;
                        case ".xls":
                        case ".xlsx":
                            thumbnail = R.drawable.ic_excel;
                            break;
                        case ".ppt":
                        case ".pptx":
                            thumbnail = R.drawable.ic_powerpoint;
                            break;
                        case ".pdf":
                            thumbnail = R.drawable.ic_pdf;
                            break;
                        case ".txt":
                            thumbnail = R.drawable.ic_text;
                            break;
                        case ".mp4":
                            thumbnail = R.drawable.ic_mp4;
                            break;
                        case ".avi":
                            thumbnail = R.drawable.ic_avi;
                            break;
                        case ".flv":
                            thumbnail = R.drawable.ic_flv;
                            break;
                        case ".mov":
                            thumbnail = R.drawable.ic_mov_file_format;
                            break;
                        case ".mkv":
                            thumbnail = R.drawable.ic_mkv;
                            break;
                        case ".raw":
                            thumbnail = R.drawable.ic_raw;
                            break;
                        case ".jpg":
                            thumbnail = R.drawable.ic_jpg;
                            break;
                        case ".jpeg":
                            thumbnail = R.drawable.ic_jpeg;
                            break;
                        case ".png":
                            thumbnail = R.drawable.ic_png;
                            break;
                        case ".tiff":
                            thumbnail = R.drawable.ic_tiff;
                            break;
                        case ".mp3":
                            thumbnail = R.drawable.ic_mp3_file;
                            break;
                        case ".aac":
                            thumbnail = R.drawable.ic_aac;
                            break;
                        case ".wav":
                            thumbnail = R.drawable.ic_wav;
                            break;
                        case ".mpeg":
                            thumbnail = R.drawable.ic_mpeg;
                            break;
                        default:
                            thumbnail = R.drawable.ic_chat;
                            break;
                    }
                    document.add(new Document(strFileName, strExtension, thumbnail, fileList.get(i), length, path, lastModified));
                }


            }
            // Replaces the shown list and empties the scratch list, so a reload after Back does
            // not carry over the previous folder's entries.
            documentList.clear();
            documentList.addAll(document);
            fileList.clear();

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            progressDialog.dismiss();
            if (documentList.size() > 0) {
                ExtractedFileAdapter documentAdapter = new ExtractedFileAdapter(documentList, ExtractedFileActivity.this);
                recyclerView.setAdapter(documentAdapter);
                documentAdapter.notifyDataSetChanged();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        ExtractedFileActivity.this).create();
                alertDialog.setTitle("No Extracted File Found!");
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

    public void something(View view) {
        // Takes a View, the signature of a layout click handler, and runs the default Back
        // behaviour, which closes the screen without going up a folder level.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity is torn down.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // At the extraction root, Back behaves normally and closes the screen.
        if (TextUtils.equals(AllPath,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/Zip_UnZip_Extract")) {
            super.onBackPressed();
        } else {

            // go up one folder level and reload its contents
            String Path1 = AllPath;
            // Drops the last path segment: ".../Zip_UnZip_Extract/a/b" becomes
            // ".../Zip_UnZip_Extract/a".
            Path1 = Path1.substring(0, Path1.lastIndexOf("/"));
            // Keeps the static folder in step with the path: "/a/b" becomes "/a", and "/a" becomes
            // "".
            folder =folder.substring(0, folder.lastIndexOf("/"));

            if (Path1 != Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/Zip_UnZip_Extract") {
                // Reloads the parent in this same screen rather than finishing it.
                root = new File(Path1);
                new AsyncFetchAllFiles().execute();
                // Reaching the root here makes the next Back match the test above and close the
                // screen.
                AllPath = root.getPath();
            }
        }
    }
}
