/*
 * Lets the user browse folders on external storage and either pick the shown folder as a save
 * location or, when started with a "newPath" extra, just view that folder's contents. Each listing
 * runs in AsyncFetchAllFiles: getfile fills the shared fileList with the folder's children,
 * doInBackground turns them into Document rows with icons, and onPostExecute sets a fresh adapter.
 * The static currentDir keeps the folder path relative to storage across instances, and
 * onBackPressed walks up one level at a time by trimming both it and AllPath. A "Save here" tap
 * hands the folder back through the static saveHerePath and checkSaveHereClick, then closes the
 * screen.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Adapter.GetFilePathAdapter;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Models.Document;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.R;

public class GetFilePathActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView saveHere;
    private ArrayList<File> fileList = new ArrayList<>();
    /**
     * Static, so the last folder reached stays set across instances and a reopened screen starts
     * there; each segment is stored with a leading slash, as in "/Docs/A".
     */
    private static String currentDir = "";
    private String myPath = "";
    File root = null ;

    /**
     * Set when a non-empty "newPath" extra arrives; it switches the screen to a plain listing with
     * no save button and no folder walking on back.
     */
    Boolean checkFromFileCall = false;

    private ArrayList<Document> documentList = new ArrayList<>();

    /**
     * Static result fields read after this screen finishes; saveHerePath holds the chosen folder's
     * path and checkSaveHereClick marks that a choice was made.
     */
    public static String saveHerePath = "";
    public static Boolean checkSaveHereClick = false;

    /**
     * Absolute path of the shown folder in browse mode; onBackPressed trims it to find the parent,
     * and it stays null in "newPath" mode.
     */
    String AllPath;


    String newPath = "";

    String folderName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_file_path);

        //inflate id
        recyclerView = findViewById(R.id.recycler_all_id);
        saveHere = findViewById(R.id.saveHere);
        myPath = currentDir;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("strName")) {
                folderName = extras.getString("strName");
            }
            if (extras.containsKey("newPath")) {
                newPath = extras.getString("newPath");
            }
            // A given folder name is appended once, when the screen is first made. For example,
            // "" then "Docs" gives "/Docs", and a later "Docs" gives "/Docs/Docs".
            if (savedInstanceState == null && !TextUtils.isEmpty(folderName)) {
                currentDir = currentDir + "/" + folderName;
            }
            if (!Objects.equals(newPath, "")) {
                checkFromFileCall = true;
            }
        }

        if(checkFromFileCall){
            saveHere.setVisibility(View.GONE);
            root = new File(newPath);
            new AsyncFetchAllFiles().execute();
        } else if (currentDir == "") {
            root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            AllPath = root.getPath();
            new AsyncFetchAllFiles().execute();
        } else {
            // java.io.File drops repeated and trailing slashes, so with storage path S and
            // currentDir "/Docs", S + "//Docs/" becomes S + "/Docs", giving AllPath a clean form
            // for the lastIndexOf trimming in onBackPressed.
            root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + currentDir+"/");
            AllPath = root.getPath();
            new AsyncFetchAllFiles().execute();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        saveHere.setOnClickListener(v -> {
            // Takes the folder shown right now, which back presses may have changed since
            // onCreate.
            saveHerePath = String.valueOf(root);
            checkSaveHereClick = true;
            Toast.makeText(GetFilePathActivity.this, ""+saveHerePath, Toast.LENGTH_SHORT).show();
            finish();
        });


    }

    /**
     * Holds the most recent raw listing from getfile.
     */
    File[] listFile = null;

    /**
     * Appends the children of dir to the shared fileList instead of replacing it, so the caller
     * must clear fileList between listings; listFiles gives null for an unreadable path or a
     * non-folder, which adds nothing. The returned list is the same field object.
     */
    public ArrayList<File> getfile(File dir) {
        listFile = dir.listFiles();

        if (listFile != null && (listFile.length > 0)) {
            for (int i = 0; i < listFile.length; i++) {
                fileList.add(listFile[i]);
            }
        }
        return fileList;
    }

    /**
     * Calls the base back handling directly, so it closes the screen at once instead of moving up
     * one folder.
     */
    public void something(View view) {
        super.onBackPressed();
    }


    @Override
    public void onBackPressed() {

        if(checkFromFileCall){
            super.onBackPressed();
        } else {
            // At the storage root there is no parent left to show, so the screen closes.
            if (TextUtils.equals(AllPath, Environment.getExternalStorageDirectory().getAbsolutePath())) {
                super.onBackPressed();
            } else {
                // Removes the last segment from both paths, e.g. AllPath S + "/Docs/A" becomes S +
                // "/Docs" and currentDir "/Docs/A" becomes "/Docs", keeping the two in step.
                String newPath = AllPath.substring(0, AllPath.lastIndexOf("/"));
                GetFilePathActivity.currentDir = GetFilePathActivity.currentDir.substring(0, GetFilePathActivity.currentDir.lastIndexOf("/"));
                if (newPath != Environment.getExternalStorageDirectory().getAbsolutePath()) {
                    // Both root and AllPath move to the parent, so the next back press trims from
                    // there; the task reads root, not AllPath.
                    root = new File(newPath);
                    new AsyncFetchAllFiles().execute();
                    AllPath = root.getPath();
                }
            }
        }
    }

    private class AsyncFetchAllFiles extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(GetFilePathActivity.this, "Loading...", "Please Wait");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The return value is ignored; the rows are built from the fileList field this call
            // filled.
            getfile(root);

            List<Document> documents = new ArrayList<>();
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i).isDirectory()) {
                    //this means that this is a folder
                    String name = fileList.get(i).getName();
                    double lastModified = fileList.get(i).lastModified();
                    // Size in whole kilobytes by integer division, e.g. 2047 bytes gives 1.
                    int size = Integer.parseInt(String.valueOf(fileList.get(i).length() / 1024));
                    String path = fileList.get(i).getPath();
                    documents.add(new Document(name, "dir", R.drawable.ic_baseline_folder_24, fileList.get(i), size, path, lastModified));

                } else {
                    //this means that this is a file
                    String name = fileList.get(i).getName();
                    // Names without a dot get no row at all, so extensionless files are left out
                    // of the list.
                    if (name.contains(".")) {
                        double lastModified = fileList.get(i).lastModified();
                        // Splits at the last dot, e.g. "report.final.pdf" gives "report.final" and
                        // ".pdf"; a hidden file ".nomedia" gives an empty name and ".nomedia".
                        String fileName = name.substring(0, name.lastIndexOf("."));
                        String ext = name.substring(name.lastIndexOf("."));
                        int size = Integer.parseInt(String.valueOf(fileList.get(i).length() / 1024));
                        String path = fileList.get(i).getPath();
                        int img;
                        // Matching is case-sensitive, so ".PDF" or ".JPG" take the default icon.
                        switch (ext) {
                            case ".txt":
                                img = R.drawable.ic_text;
                                break;
                            case ".doc":
                            case ".docx":
                                img = R.drawable.ic_word;
                                break;
                            case ".pdf":
                                img = R.drawable.ic_pdf;
                                break;
                            case ".zip":
                            case ".7z":
                                img = R.drawable.compressedfiles;
                                break;
                            case ".ppt":
                            case ".pptx":
                                img = R.drawable.ic_powerpoint;
                                break;
                            case ".xls":
                            case ".xlsx":
                                img = R.drawable.ic_excel;
                                break;
                            case ".mkv":
                                img = R.drawable.ic_mkv;
                                break;
                            case ".mp4":
                                img = R.drawable.ic_mp4;
                                break;
                            case ".jpeg":
                                img = R.drawable.ic_jpeg;
                                break;
                            case ".mpeg":
                                img = R.drawable.ic_mpeg;
                                break;
                            case ".jpg":
                                img = R.drawable.ic_jpg;
                                break;
                            case ".png":
                                img = R.drawable.ic_png;
                                break;
                            case ".flv":
                                img = R.drawable.ic_flv;
                                break;
                            case ".avi":
                                img = R.drawable.ic_avi;
                                break;
                            case ".mov":
                                img = R.drawable.ic_mov_file_format;
                                break;
                            case ".raw":
                                img = R.drawable.ic_raw;
                                break;
                            case ".tiff":
                                img = R.drawable.ic_tiff;
                                break;
                            default:
                                img = R.drawable.ic_chat;
                                break;
                        }
                        documents.add(new Document(fileName, ext, img, fileList.get(i), size, path, lastModified));
                    }
                }
            }

            // The shown list is replaced only once the new rows are built, and fileList is emptied
            // so the next getfile call starts from nothing instead of adding to the old folder's
            // entries.
            documentList.clear();
            documentList.addAll(documents);
            fileList.clear();
            return null;

        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            progressDialog.dismiss();
            GetFilePathAdapter allFileAdapter = new GetFilePathAdapter(documentList, GetFilePathActivity.this);
            recyclerView.setAdapter(allFileAdapter);
            allFileAdapter.notifyDataSetChanged();

        }
    }

}
