/*
 * Lists documents in a RecyclerView. Tapping a row toggles it in a shared static selection and
 * shows or hides a button supplied by the caller, and each row's menu opens, deletes, shares or
 * compresses that file. Compression starts in showAlertDialog, which sets the fields extention,
 * fileName and newPath and the static flags checkSameFolderPath and checkDifferentFolderPath.
 * compressionProcess (zip through WZip) or onCompressFile (7z through a P7ZipApi command on a
 * worker thread) then read those values to build the output file. On success, gotoFileLocation
 * posts a dialog whose button opens GetFilePathActivity at the folder chosen by the same flags.
 * The list and the selection are static, so each adapter built with the three-argument constructor
 * replaces them for every instance.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hzy.libp7zip.P7ZipApi;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wwdablu.soumya.wzip.WZip;
import com.wwdablu.soumya.wzip.WZipCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.GetFilePathActivity;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Command.Command;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Models.Document;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.R;

public class AllDocumentAdapter extends RecyclerView.Adapter<AllDocumentAdapter.MyViewHolder> {


    /**
     * Caller's view, shown while at least one row is selected and hidden when none is.
     */
    View button;
    private Context context;
    /**
     * Output extension, ".zip", ".7z" or ".rar". The radio group sets it on change, and Accept
     * sets it again from the checked button.
     */
    private String extention;
    /**
     * Replaced by a fresh single-thread executor on every runCommand call.
     */
    private ExecutorService mExecutor;
    /**
     * Destination mode, static so it outlives the dialog and the adapter instance. The same-folder
     * button sets the first flag, the folder picker sets the second, and each click clears the
     * other. When both are false, output goes to base_path.
     */
    static Boolean checkSameFolderPath = false, checkDifferentFolderPath = false;
    /**
     * Output name taken from the dialog's text field. Accept appends the extension when the name
     * does not already contain it.
     */
    String fileName = "";
    /**
     * Folder of the source file, ending in a separator, derived by the same-folder click. It stays
     * empty until that click, and the zip, 7z and open-location steps all test it for "".
     */
    String newPath = "";
    // The app's own "documents" folder, where output goes when no folder is chosen.
    String base_path;


    /**
     * Selection shared through static accessors. Membership uses contains and remove, so
     * Document's equals decides whether a row counts as selected.
     */
    public static ArrayList<Document> selectedListFile;

    private List<Document> documentListFiltered;

    public static ArrayList<Document> documentList;
    ArrayList<File> myFilesList;
    /**
     * Progress HUD for 7z runs. It is kept in a field because the worker thread in runCommand
     * dismisses it after the command returns.
     */
    KProgressHUD progressHUD;


    /**
     * Replaces the static list for all instances and starts a new, empty selection. Any list
     * previously returned by getSelectedListFile no longer tracks taps.
     */
    public AllDocumentAdapter(ArrayList<Document> list, Context context, View button) {
        this.documentList = list;

        this.selectedListFile = new ArrayList<>();

        this.button = button;
        this.context = context;
        base_path = ContextCompat.getExternalFilesDirs(context, "documents")[0].getAbsolutePath();

    }

    /**
     * Works on the list and selection that the last adapter set, e.g. to reopen a row's
     * compression dialog.
     */
    public AllDocumentAdapter(Context context) {
        this.context = context;
        base_path = ContextCompat.getExternalFilesDirs(context, "documents")[0].getAbsolutePath();
    }

    public static ArrayList<Document> getSelectedListFile() {
        return selectedListFile;
    }
    /**
     * Empties the shared selection in place, so a list already obtained from getSelectedListFile
     * becomes empty too.
     */
    public static void setSelectedListFile() {
        selectedListFile.clear();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        final Document document = documentList.get(position);
        // Shows title followed directly by type. showAlertDialog uses the same joined string to
        // measure the file name's length.
        holder.title.setText(document.getTitle()+document.getType());

        holder.more.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_more_vert_24));

        double lastModified = document.getLastModified();
        double size = document.getSize();
        String fileSize;

        // size is treated as KB. Above 1024 it is shown in MB rounded to two places, e.g. 3000
        // gives 3000/1024 = 2.9296875, shown as 2.93 MB. A size of 1024 or less prints the raw
        // double, e.g. 512.0 KB.
        if (size > 1024)
            fileSize = round(size / 1024, 2) + " MB";
        else
            fileSize = size + " KB";

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        // The double is boxed, and DateFormat.format treats a Number as epoch milliseconds.
        String modifiedDate = sdf.format(lastModified);

        holder.type.setText(fileSize + "           " + modifiedDate);

        // Glide loads the thumbnail asynchronously into the recycled ImageView, replacing any
        // earlier request on it.
        Glide.with(context)
                .load(document.getThumbnail())
                .into(holder.thumbnail);

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showPopUpMenu(position, holder.more);
            }
        });

        // Both colours are set on every bind because holders are recycled. Without the reset to
        // white, a reused view would keep another row's highlight.
        if (selectedListFile.contains(documentList.get(position))) {

            holder.selectedFile.setBackgroundColor(context.getResources().getColor(R.color.purple_500));
        } else if (!selectedListFile.contains(documentList.get(position))) {

            holder.selectedFile.setBackgroundColor(context.getResources().getColor(R.color.white));
        }


        // Each tap toggles the row and repaints only this holder. The visibility check after the
        // toggle decides the button's final state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (selectedListFile.size() == 0) {
                    button.setVisibility(View.INVISIBLE);

                } else if (selectedListFile.size() > 0) {
                    button.setVisibility(View.VISIBLE);
                }

                // A selected row is removed and painted white; an unselected one is added and
                // painted purple_500.
                if (selectedListFile.contains(documentList.get(position))) {

                    selectedListFile.remove(documentList.get(position));
                    holder.selectedFile.setBackgroundColor(context.getResources().getColor(R.color.white));


                } else if (!selectedListFile.contains(documentList.get(position))) {
                    holder.selectedFile.setBackgroundColor(context.getResources().getColor(R.color.purple_500));

                    selectedListFile.add(documentList.get(position));
                }

                // Follows the selection after the toggle: adding the first row gives size 1 and
                // shows the button, and removing the last gives size 0 and hides it.
                if (selectedListFile.size() == 0) {
                    button.setVisibility(View.INVISIBLE);

                } else if (selectedListFile.size() > 0) {
                    button.setVisibility(View.VISIBLE);
                }


            }
        });

    }

    /**
     * Popup anchored to the row's more icon. Each action looks up documentList at the position
     * captured at bind time, when the item is clicked.
     */
    private void showPopUpMenu(int position, ImageView more) {

        PopupMenu popupMenu = new PopupMenu(context, more);
        popupMenu.inflate(R.menu.nav_menu);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.nav_Open:

                        final Document document = documentList.get(position);
                        final String path = document.getPath();


                        // FileProvider wraps the path in a content URI under the package's
                        // authority, so the viewer reads the file through the provider rather than
                        // by path.
                        Uri uri = FileProvider.getUriForFile(context, "zip.file.reader.free.files.compressor.unarchiver.zip.unzip", new File(path));
                        context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // The MIME type comes from the content resolver for that URI, so the
                        // chooser offers apps matching the file's type.
                        Intent localIntent = new Intent("android.intent.action.VIEW")
                                .setDataAndType(uri, context.getContentResolver().getType(uri))
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        context.startActivity(localIntent);
                        return true;

                    case R.id.nav_Delete:

                        // The row is removed only when the file is actually deleted, so a failed
                        // delete leaves the list unchanged. notifyDataSetChanged then rebinds
                        // every row, so click listeners capture positions that match the shortened
                        // list.
                        if (documentList.get(position).getFile().delete()) {
                            documentList.remove(position);
                            notifyItemRemoved(position);
                            notifyDataSetChanged();
                            Toast.makeText(context, "File Deleted!", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(context, "File Deletion Failed!", Toast.LENGTH_SHORT).show();

                        }

                        return true;
                    case R.id.nav_Compress:



                        // Opens the compression dialog for this row; the rest of the work happens
                        // in its Accept handler.
                        showAlertDialog(position);
                        return true;


                    case R.id.nav_Share:

                        final Document documents = documentList.get(position);
                        final String pathToShare = documents.getPath();

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // Shared through the FileProvider as Open does, with the read grant below.
                        Uri contentUri = FileProvider.getUriForFile(context, "zip.file.reader.free.files.compressor.unarchiver.zip.unzip", new File(pathToShare));

                        // A wildcard type lets any share target accept the stream, and the read
                        // grant lets it open the content URI.
                        intent.setType("*/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        // NEW_TASK lets the chooser start from a context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        context.startActivity(Intent.createChooser(intent, "Share using"));


                        return true;

                    default:
                        return false;
                }
            }
        });
        popupMenu.show();


    }

    /**
     * Scales by 10^places, rounds to the nearest long, then scales back. For example, 2.9296875
     * with places 2 becomes 292.96875, then 293, then 2.93. A negative places value throws
     * IllegalArgumentException.
     */
    public double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }


    /**
     * Custom dialog offering open, share, delete and compress for a row, each closing the dialog
     * as it acts. It casts context to Activity to get an inflater.
     */
    private void showMore(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view1 = inflater.inflate(R.layout.layout_custom_alert, null);

        //assign view to alert dialog
        builder.setView(view1);

        //create the dialog and show it
        AlertDialog alertDialog = builder.create();
        alertDialog.getContext();
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


        alertDialog.findViewById(R.id.cutom_layout_open_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                final Document document = documentList.get(position);
                final String path = document.getPath();


                Uri uri = FileProvider.getUriForFile(context, "zip.file.reader.free.files.compressor.unarchiver.zip.unzip", new File(path));
                context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Intent localIntent = new Intent("android.intent.action.VIEW")
                        .setDataAndType(uri, "video/*")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                context.startActivity(localIntent);
                alertDialog.dismiss();

            }
        });
        alertDialog.findViewById(R.id.cutom_layout_share_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                final Document document = documentList.get(position);
                final String path = document.getPath();
                Intent intent = new Intent(Intent.ACTION_SEND);
                Uri uri = Uri.parse(path);

                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                context.startActivity(Intent.createChooser(intent, "Share using"));
            }
        });
        alertDialog.findViewById(R.id.cutom_layout_delete_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Same delete-then-refresh sequence as the popup's Delete. The dialog closes only
                // when the file was actually deleted.
                if (documentList.get(position).getFile().delete()) {

                    alertDialog.dismiss();
                    documentList.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();

                    Toast.makeText(context, "File Deleted!", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "File Deletion Failed!", Toast.LENGTH_SHORT).show();

                }

            }
        });
        alertDialog.findViewById(R.id.custom_layout_compress_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
                // Closes this dialog first so the compression dialog opens alone.
                showAlertDialog(position);

            }
        });


    }

    /**
     * Compression options dialog. Not cancelable, so it closes only through Decline or Accept. The
     * default destination shown is the app's "documents" folder.
     */
    public void showAlertDialog(int position) {
        final Dialog alert = new Dialog(context);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.privacy);
        alert.setCancelable(false);
        final Button cancel = alert.findViewById(R.id.Decline);
        Button accept = alert.findViewById(R.id.accept);
        RadioGroup myRadioGroup = alert.findViewById(R.id.myRadioGroup);
        RadioButton zip = alert.findViewById(R.id.zip);
        RadioButton sevenc = alert.findViewById(R.id.sevenc);
        RadioButton rar = alert.findViewById(R.id.rar);
        EditText editText = alert.findViewById(R.id.fileName_tv);
        Button samFolder = alert.findViewById(R.id.usesamefolder);
        Button updatePath = alert.findViewById(R.id.updatePath);
        ImageView differentFolder = alert.findViewById(R.id.usedifferentfolder);
        TextView textUpdate = alert.findViewById(R.id.selectedPath);


        final Document document = documentList.get(position);
        String path = document.getPath();
        String title = document.getTitle();
        String file = title + document.getType();
        editText.setText(title + ".zip");
        textUpdate.setText(base_path + "/");
        samFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSameFolderPath = true;
                checkDifferentFolderPath = false;

                Toast.makeText(context, "" + file, Toast.LENGTH_SHORT).show();

                int leng = file.length();
                Toast.makeText(context, "" + leng, Toast.LENGTH_SHORT).show();


                // Cuts the file name off the end of the path to leave its folder with a trailing
                // separator. For example, /sdcard/Docs/report.pdf (23 chars) minus report.pdf (10
                // chars) gives substring(0, 13) = /sdcard/Docs/. The result is correct only when
                // the path ends in exactly title plus type.
                newPath = path.substring(0, path.length() - leng);
                Toast.makeText(context, "" + newPath, Toast.LENGTH_SHORT).show();

                textUpdate.setText(newPath);


            }
        });
        updatePath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes the displayed destination with the folder saved by the picker. It acts
                // only in picker mode and only once a folder has been saved.
                if (checkDifferentFolderPath) {
                    if (!TextUtils.isEmpty(GetFilePathActivity.saveHerePath)) {

                        Toast.makeText(context, "" + GetFilePathActivity.saveHerePath, Toast.LENGTH_SHORT).show();
                        textUpdate.setText(GetFilePathActivity.saveHerePath);

                    }
                }

            }
        });
        differentFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // AllDocuments.onResume reopens this row's dialog after "save here".
                context.getSharedPreferences("postion", Context.MODE_PRIVATE).edit().putInt("adapterPos", position).apply();
                context.startActivity(new Intent(context, GetFilePathActivity.class));
                checkDifferentFolderPath = true;
                checkSameFolderPath = false;
                alert.dismiss();


            }
        });


        // Changing the format updates the suggested name for zip and 7z. The rar choice changes
        // only the extension and leaves the name as typed.
        myRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {

            if (checkedId == R.id.zip) {

                extention = ".zip";
                editText.setText(title + ".zip");

            } else if (checkedId == R.id.sevenc) {

                extention = ".7z";
                editText.setText(title + ".7z");

            } else {
                extention = ".rar";
            }


        });


        accept.setOnClickListener(view -> {

            // Accept reads the checked button again, so the extension is right even if no change
            // event fired since the dialog opened.
            int checkedRadioId = myRadioGroup.getCheckedRadioButtonId();
            fileName = editText.getText().toString();
            // An empty name keeps the dialog open with an error on the field, because dismiss is
            // reached only through the else branch.
            if (TextUtils.isEmpty(fileName)) {
                editText.setError("Enter File Name also with .zip or .7z Extension");

            } else {


                if (checkedRadioId == zip.getId()) {

                    extention = ".zip";

                } else if (checkedRadioId == sevenc.getId()) {
                    extention = ".7z";

                } else {
                    extention = ".rar";
                }

                Toast.makeText(context, "selected " + extention, Toast.LENGTH_SHORT).show();


// check and perform compression

                if (TextUtils.equals(extention, ".zip")) {

                    // contains, not endsWith, decides whether to append. For example, with zip
                    // chosen, "report" becomes "report.zip", while "report.zip.bak" is left as it
                    // is.
                    if (fileName.contains(".zip")) {

                        Toast.makeText(context, "outside compression process", Toast.LENGTH_SHORT).show();
                    } else {
                        fileName += extention;
                    }
                    // The zip path looks the row up again by position, while the 7z path below
                    // receives the source path and title directly.
                    compressionProcess(position);


                } else if (TextUtils.equals(extention, ".7z")) {
                    if (fileName.contains(".7z")) {


                    } else {
                        fileName += extention;
                    }

                    onCompressFile(path, title);


                }
                // The dialog closes once the job has been started. Progress is then shown only by
                // the HUD and the completion dialog.
                alert.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();

            }
        });
        alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alert.show();

    }

    /**
     * Zips the row at position into one destination, picked in this order: chosen folder, source
     * folder, the app's "documents" folder. The HUD cannot be cancelled; the zip's callback
     * dismisses it, or it closes at once when no folder was chosen.
     */
    private void compressionProcess(int position) {

        // This local HUD shadows the field, and the WZip callback closes over it, so
        // onCompressFile's HUD is unaffected.
        KProgressHUD progressHUD = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Compressing File")
                .setDetailsLabel("It may take time depending upon file")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        progressHUD.show();
        // Creates base_path before any write, since the default destination lives there.
        makeFolder();

        final Document document = documentList.get(position);
        final String path = document.getPath();
        final String title = document.getTitle();
        Toast.makeText(context, "outside compression process", Toast.LENGTH_SHORT).show();



        // WZip receives a one-element list holding the source file; the archive gets that single
        // entry.
        List<File> files = new ArrayList<>();
        files.add(new File(path));
        WZip wZip = new WZip();

        // onZipCompleted dismisses the HUD and queues the completion dialog. onError dismisses it
        // and posts the failure toast to the main looper, so the toast shows whichever thread
        // reports the error.
        WZipCallback callback = new WZipCallback() {
            @Override
            public void onStarted(String s) {
                Log.e("testing", s);
            }

            @Override
            public void onZipCompleted(File file, String string) {
                Log.e("testing", string);
                progressHUD.dismiss();
                gotoFileLocation();
            }

            @Override
            public void onError(Throwable throwable, String string) {
                progressHUD.dismiss();
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Compression Failed!", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onUnzipCompleted(String s) {

            }
        };

        // Destinations are checked in a fixed order: picker folder, then source folder, then
        // base_path. Picker mode needs a saved folder and a name containing .zip, and otherwise
        // closes the HUD without zipping. newPath already ends with a separator, so it is joined
        // directly, e.g. /sdcard/Docs/ + report.zip.
        if (checkDifferentFolderPath) {

            if (!TextUtils.isEmpty(GetFilePathActivity.saveHerePath) && fileName.contains(".zip")) {

                wZip.zip(files, new File(GetFilePathActivity.saveHerePath + "/" + fileName), "zip", callback);

            } else {
                progressHUD.dismiss();
            }

        } else if (checkSameFolderPath) {
            if (!newPath.equals("")) {
                Toast.makeText(context, "checkSomeFolderPAth" + newPath + fileName, Toast.LENGTH_SHORT).show();
                if (fileName.contains(".zip")) {
                    wZip.zip(files, new File(newPath + fileName), "zip", callback);
                }

            }

        } else {


            if (fileName.contains(".zip")) {

                wZip.zip(files, new File(base_path + "/" + fileName), "zip", callback);

            }


        }


    }

    /**
     * 7z counterpart of compressionProcess, using the same destination order. It builds a command
     * string with Command.getCompressCmd and hands it to runCommand, which runs it off the UI
     * thread.
     */
    private void onCompressFile(String path, String title) {

        progressHUD = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Compressing File")
                .setDetailsLabel("It may take time depending upon file")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        progressHUD.show();


        if (checkDifferentFolderPath) {

            // In picker mode without a saved folder, or with a name lacking .7z, the HUD is closed
            // and nothing runs.
            if (!TextUtils.isEmpty(GetFilePathActivity.saveHerePath) && fileName.contains(".7z")) {
                String cmd = Command.getCompressCmd(path, GetFilePathActivity.saveHerePath + "/" + fileName, "7z");
                runCommand(cmd);
            } else {
                progressHUD.dismiss();
            }

        } else if (checkSameFolderPath) {
            if (!newPath.equals("") && fileName.contains(".7z")) {
                String cmd = Command.getCompressCmd(path, newPath + fileName, "7z");
                runCommand(cmd);
            }

        } else {


            if (fileName.contains(".7z")) {

                String cmd = Command.getCompressCmd(path, base_path + "/" + fileName, "7z");
                runCommand(cmd);

            }


        }

    }

    /**
     * Submits the command to a new single-thread executor. shutdown right after submit still lets
     * the queued task run but accepts no more work, so the thread ends after this one command.
     */
    private void runCommand(final String cmd) {

        mExecutor = Executors.newSingleThreadExecutor();
        mExecutor.submit(() -> {
            // executeCommand blocks until 7z finishes, so it runs on the worker thread, not the UI
            // thread, and the completion dialog follows only once 7z has succeeded.
            int ret = P7ZipApi.executeCommand(cmd);
            progressHUD.dismiss();
            // A return of 0 is 7z's success code. Any other value leaves the destination without
            // the completion dialog and shows a failure toast on the main thread.
            if (ret == 0) {
                gotoFileLocation();
            } else {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Compression Failed!", Toast.LENGTH_SHORT).show());
            }
        });
        mExecutor.shutdown();
    }

    /**
     * Posts to the main looper because both the WZip callback and the 7z worker call this method,
     * and dialogs must be built on the UI thread. The positive button opens GetFilePathActivity
     * with the extra "newPath", chosen by the same flags as the compression step.
     */
    private void gotoFileLocation() {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "Something", Toast.LENGTH_SHORT);
                //popup to show compression is complete
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Compression Completed")
                        .setCancelable(false)
                        .setPositiveButton("Open File Location", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Reads the flags at click time, not at compression time, so it
                                // reflects whichever mode is set when the user taps.
                                if (checkDifferentFolderPath) {

                                    if (!TextUtils.isEmpty(GetFilePathActivity.saveHerePath)) {
                                        Intent intent = new Intent(context, GetFilePathActivity.class);
                                        intent.putExtra("newPath", GetFilePathActivity.saveHerePath);
                                        context.startActivity(intent);


                                    }

                                } else if (checkSameFolderPath) {
                                    if (!newPath.equals("")) {


                                        Intent intent = new Intent(context, GetFilePathActivity.class);
                                        intent.putExtra("newPath", newPath);
                                        context.startActivity(intent);


                                    }

                                } else {


                                    if (fileName.contains(".zip")) {

                                        Intent intent = new Intent(context, GetFilePathActivity.class);
                                        // base_path gets a trailing slash here, matching the form
                                        // newPath has in same-folder mode.
                                        intent.putExtra("newPath", base_path + "/");
                                        context.startActivity(intent);

                                    } else {
                                        Intent intent = new Intent(context, GetFilePathActivity.class);
                                        intent.putExtra("newPath", base_path + "/");
                                        context.startActivity(intent);
                                    }


                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // cancel dismisses the dialog; nothing else is opened.
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * mkdir creates only the final directory level. The log lines record whether the folder was
     * made or already existed.
     */
    private void makeFolder() {
        File file = new File(base_path);

        if (!file.exists()) {
            file.mkdir();
            Log.d("hangcheck", file.toString());
        } else {
            Log.d("hangcheck", " bna hai");
        }

    }


    @Override
    public int getItemCount() {
        // The count comes from the static list, so any instance reports the length of the list set
        // by the latest three-argument constructor.
        return documentList.size();
    }


    /**
     * Looks up the row's views once, when the holder is created, so binds do not repeat
     * findViewById. selectedFile is the layout whose background colour marks selection.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, type;

        private ImageView thumbnail;
        private ImageView more;
        RelativeLayout selectedFile;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            type = view.findViewById(R.id.type);
            more = view.findViewById(R.id.recycler_item_more_id);
            thumbnail = view.findViewById(R.id.thumbnail);
            selectedFile = view.findViewById(R.id.selectedFile);


        }
    }
}
