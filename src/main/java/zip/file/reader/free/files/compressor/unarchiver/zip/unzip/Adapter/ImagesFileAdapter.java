/*
 * Backs a RecyclerView of image files. Each row shows the file name, a size and date line and a
 * Glide thumbnail; tapping a row toggles it in the shared selectedListFile and shows or hides the
 * passed-in button, and the overflow menu opens, compresses, deletes or shares the file.
 * Compressing starts in showAlertDialog, which writes the output name, format and destination
 * choice into instance fields (fileName, extention, newPath and the two folder flags).
 * compressionProcess then zips with WZip, while onCompressFile and runCommand run a 7z command
 * through P7ZipApi on a background thread, and on success both lead to gotoFileLocation.
 * documentList and selectedListFile are static, so every instance and every caller of the static
 * accessors share the lists the latest constructor set.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Adapter;

import static zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.GetFilePathActivity.saveHerePath;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.GetFilePathActivity;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Command.Command;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Models.Document;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.R;

public class ImagesFileAdapter extends RecyclerView.Adapter<ImagesFileAdapter.MyViewHolder> {
    private Context context;
    /**
     * Static and reassigned by every constructor, so the rows, the delete handlers and any outside
     * reader all work on the list passed to the latest adapter; deleting a row removes it from
     * that same list object.
     */
    public static List<Document> documentList;
/**
 * After either folder button is pressed, exactly one of these two flags is true; both false sends
 * output to base_path. Nothing resets them, so a choice carries into later compress dialogs from
 * the same adapter.
 */
Boolean checkSameFolderPath=false;//used to check same folder path
    Boolean checkDifferentFolderPath=false;//used to check the different folder path
    /**
     * Replaced with a new single-thread executor on each 7z run in runCommand.
     */
    private ExecutorService mExecutor;
    /**
     * Output format, ".zip", ".7z" or ".rar", set by the radio group listener and set again from
     * the checked button when the dialog is accepted.
     */
    private String extention;
    /**
     * Rows currently selected; static and replaced by each constructor, so a new adapter starts
     * with an empty selection.
     */
    public static ArrayList<Document> selectedListFile;
    /**
     * Used by the 7z path, because the background task in runCommand dismisses whatever HUD this
     * field holds; the zip path uses its own local HUD.
     */
    KProgressHUD progressHUD;
/**
 * Output file name including its extension, set when the dialog is accepted and read afterwards by
 * the compress methods and by the completion dialog.
 */
String fileName = "";
/**
 * Folder of the source file, ending in a separator, computed by the "same folder" button; it stays
 * empty until that button is pressed, and the same-folder branches check for that empty value.
 */
String newPath="";
/**
 * Action button outside the list, shown while at least one row is selected and hidden otherwise.
 */
View button;
    // The app's own "documents" folder, which the dialog shows and output goes to by default.
    String base_path;

    /**
     * getExternalFilesDirs returns one directory per storage volume and index 0 is the primary
     * one, so base_path is the "documents" folder there. Assigning the static lists here replaces
     * them for every instance.
     */
    public ImagesFileAdapter(List<Document> zipfiles, Context context,View button0) {
        this.documentList = zipfiles;
        this.context = context;
        this.selectedListFile = new ArrayList<>();
        button = button0;
        base_path = ContextCompat.getExternalFilesDirs(context, "documents")[0].getAbsolutePath();

    }

    /**
     * Returns the live shared list, not a copy, so callers see later taps.
     */
    public static ArrayList<Document> getSelectedListFile() {
        return selectedListFile;
    }

    /**
     * Clears the shared selection in place; rows keep their highlight until they are bound again.
     */
    public static void setSelectedListFile() {
        selectedListFile.clear();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Document document = documentList.get(position);
        // Name and extension are joined for display, for example title "cat" and type ".jpg" give
        // "cat.jpg".
        holder.title.setText(document.getTitle() + document.getType());
        holder.more.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_more_vert_24));
        double update_date = document.getLastModified(); //you can get the last modified date of file from model class getLastModified() method
        double getSize = document.getSize(); //you can get size in double format
        String size = "";
        // The size value is shown as KB up to 1024 and divided into MB above it: 1536 becomes
        // round(1.5, 2) = 1.5 MB, while 1024 itself stays "1024.0 KB" because the test is strictly
        // greater.
        if (getSize > 1024) { // if size is greater than 1024 then devide it by 1024 and set the value of size in MB
            double getSizeInt = getSize / 1024;
            size = round(getSizeInt, 2) + " MB";
        } else {
            size = String.valueOf(getSize) + " KB";
        }
        String pattern = "MM/dd/yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // DateFormat.format accepts a Number and reads it as milliseconds since the epoch, so the
        // double from getLastModified is formatted directly as month/day/year.
        String date = simpleDateFormat.format(update_date);//formatting the last modified date
        holder.type.setText(size + "           " + date);
        // Glide decodes the image from the file path string and scales it into the thumbnail view.
        Glide.with(context).load(document.getPath()).into(holder.thumbnail);//load the image thumbnail
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed on; after a delete,
                // notifyDataSetChanged rebinds the rows so later clicks get the updated positions.
                showPopUpMenu(position, holder.more);

            }
        });

        // Holders are recycled, so the highlight must be set on every bind, or a reused row would
        // keep the colour of the item it showed before.
        if (selectedListFile.contains(documentList.get(position))) {//case the selectedListFile arrayList got selected item of zipFileOnDevice So that it will automatically get selected behind the scene when we reload
            holder.selectedFile.setBackgroundColor(context.getResources().getColor(R.color.purple_500));
        } else if (!selectedListFile.contains(documentList.get(position))) {

            holder.selectedFile.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // Toggles this row in or out of the shared selection and repaints only this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedListFile.size() == 0) {
                    button.setVisibility(View.INVISIBLE);

                } else if (selectedListFile.size() != 0) {
                    button.setVisibility(View.VISIBLE);
                }
                if (selectedListFile.contains(documentList.get(position))) {//if the item is already selected, clear its highlight and remove it from the selected list

                    selectedListFile.remove(documentList.get(position));
                    holder.selectedFile.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else if (!selectedListFile.contains(documentList.get(position))) {//if the item is not selected, highlight it and add it to the selected list

                    holder.selectedFile.setBackgroundColor(context.getResources().getColor(R.color.purple_500));
                    selectedListFile.add(documentList.get(position));

                }
                // The visibility set here, after the toggle, is what the user sees: selecting the
                // first row makes the size 1 and shows the button, and clearing the last makes it
                // 0 and hides it.
                if (selectedListFile.size() == 0) {
                    button.setVisibility(View.INVISIBLE);

                } else if (selectedListFile.size() != 0) {
                    button.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showPopUpMenu(int position, ImageView more) {
        // The menu is anchored to the row's overflow icon, and each item acts on the file at the
        // captured position.
        PopupMenu popup = new PopupMenu(context, more);
        popup.inflate(R.menu.nav_menu);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_Open:
                        String path = documentList.get(position).getPath();
                        // getUriForFile needs a FileProvider declared with this exact authority
                        // whose paths cover the file, or it throws IllegalArgumentException; the
                        // content URI lets another app read the file without a raw file path.
                        Uri photoURI = FileProvider.getUriForFile(context, "zip.file.reader.free.files.compressor.unarchiver.zip.unzip", new File(path));
                        // This grant names the app's own package; the
                        // FLAG_GRANT_READ_URI_PERMISSION on the intent is what passes read access
                        // to the viewer that handles it.
                        context.grantUriPermission(context.getPackageName(), photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent intent1 = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(photoURI, "image/*")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            // If no app can view images, startActivity throws and the error is
                            // only logged.
                            context.startActivity(intent1);
                        } catch (Exception e) {
                            Log.e("tag", Objects.requireNonNull(e.getMessage()));
                        }
                        return true;
                    case R.id.nav_Compress:
                        showAlertDialog(position);

                        return true;

                    case R.id.nav_Delete:
                        // The file is removed from disk first; the list entry and the row are
                        // removed only when File.delete returns true, so a failed delete leaves
                        // the list unchanged.
                        boolean deleted = documentList.get(position).getFile().delete();
                        if (deleted) {
                            documentList.remove(position);
                            // notifyItemRemoved animates the removal, and notifyDataSetChanged
                            // then rebinds all rows so their captured positions match the shorter
                            // list.
                            notifyItemRemoved(position);
                            notifyDataSetChanged();

                            Toast.makeText(context, "File Deleted!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "File Deletion Failed!", Toast.LENGTH_SHORT).show();

                        }
                        return true;
                    case R.id.nav_Share:
                        String pathToShare = documentList.get(position).getPath();
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // Same FileProvider URI as Open; the read grant flag on the ACTION_SEND
                        // intent lets the chosen app open the stream.
                        Uri contentUri = FileProvider.getUriForFile(context, "zip.file.reader.free.files.compressor.unarchiver.zip.unzip", new File(pathToShare));
                        intent.setType("*/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        context.startActivity(Intent.createChooser(intent, "Share using"));
                        return true;
                    default:
                        // Returning false leaves unknown items to other handlers.
                        return false;


                }
            }
        });
        popup.show();
    }

    /**
     * Rounds half up to the given number of decimals by scaling to a whole number: round(1.23456,
     * 2) scales to 123.456, rounds to 123 and divides back to 1.23. A negative place count throws
     * IllegalArgumentException.
     */
    public double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared static list, including removals made by delete.
        return documentList.size();
    }

    /**
     * Caches the row's views; selectedFile is the layout whose background colour marks the
     * selection.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, type;
        private ImageView more, thumbnail;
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

    /**
     * Action sheet for one row, built from a custom layout, with share, delete, compress and open
     * buttons that match the popup menu's actions.
     */
    private void showMore(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_custom_alert, null);
        builder.setView(view);

        AlertDialog alertDialog = builder.create();

        alertDialog.getContext();
        Drawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
        // The transparent window background lets the custom layout draw its own background instead
        // of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(backgroundDrawable);
        alertDialog.show();

        alertDialog.findViewById(R.id.cutom_layout_share_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                String path = documentList.get(pos).getPath();
                Intent intent = new Intent(Intent.ACTION_SEND);
                Uri uri = Uri.parse(path);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                context.startActivity(Intent.createChooser(intent, "Share using"));

            }
        });
        alertDialog.findViewById(R.id.cutom_layout_delete_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the popup menu, the list and rows change only when the file was really
                // deleted; on failure the sheet stays open.
                boolean deleted = documentList.get(pos).getFile().delete();
                if (deleted) {
                    alertDialog.dismiss();
                    documentList.remove(pos);
                    notifyItemRemoved(pos);
                    notifyDataSetChanged();

                    Toast.makeText(context, "File Deleted!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "File Deletion Failed!", Toast.LENGTH_SHORT).show();

                }
            }
        });
        alertDialog.findViewById(R.id.custom_layout_compress_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // The sheet is dismissed before the compress dialog opens, so only one dialog is
                // on screen.
                showAlertDialog(pos);
            }
        });
        alertDialog.findViewById(R.id.cutom_layout_open_id).setOnClickListener(view1 -> {
            String path = documentList.get(pos).getPath();
            Uri photoURI = FileProvider.getUriForFile(context, "zip.file.reader.free.files.compressor.unarchiver.zip.unzip", new File(path));
            context.grantUriPermission(context.getPackageName(), photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent1 = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(photoURI, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent1);
            } catch (Exception e) {
                Log.e("tag", Objects.requireNonNull(e.getMessage()));
            }
            // The sheet is dismissed even when no viewer app could be started.
            alertDialog.dismiss();
        });
    }


        /**
         * Compress dialog for one file. Back and outside touches cannot cancel it, so it closes
         * only through accept or decline, and its buttons fill the shared fields that
         * compressionProcess, onCompressFile and gotoFileLocation read later.
         */
        private void showAlertDialog(int pos) {
            Dialog alert = new Dialog(context);
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.setContentView(R.layout.privacy);
            alert.setCancelable(false);
            Button accept = alert.findViewById(R.id.accept);
            Button decline = alert.findViewById(R.id.Decline);
            RadioGroup radioGroup = alert.findViewById(R.id.myRadioGroup);
            RadioButton zip = alert.findViewById(R.id.zip);
            RadioButton sevenc = alert.findViewById(R.id.sevenc);
            RadioButton rar = alert.findViewById(R.id.rar);
            EditText fileName_tv = alert.findViewById(R.id.fileName_tv);
            Button Usesamefolder = alert.findViewById(R.id.usesamefolder);
            Button updatePath = alert.findViewById(R.id.updatePath);
            ImageView usedifferentfolder = alert.findViewById(R.id.usedifferentfolder);
            TextView selectedPath = alert.findViewById(R.id.selectedPath);
            String path = documentList.get(pos).getPath();
            String title = documentList.get(pos).getTitle();
            String title_ext = documentList.get(pos).getTitle() + documentList.get(pos).getType();
            // The name field starts with the file's title plus ".zip", matching the zip default.
            fileName_tv.setText(title + ".zip");
            File[] appSpecificExternalDirs = ContextCompat.getExternalFilesDirs(context, "documents");
// app-specific external directory: .../Android/data/<package_name>/files/documents
            selectedPath.setText(appSpecificExternalDirs[0].getAbsolutePath());
            Usesamefolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkSameFolderPath = true;
                    checkDifferentFolderPath = false;
                    Toast.makeText(context, "" + title_ext, Toast.LENGTH_SHORT).show();
                    int length = title_ext.length();
                    Toast.makeText(context, "" + length, Toast.LENGTH_SHORT).show();
                    // Cuts the file name off the end of its path to get the parent folder with its
                    // trailing separator: for "/sdcard/Pics/cat.jpg" with title_ext "cat.jpg"
                    // (length 7), newPath is "/sdcard/Pics/". This needs the path to end with
                    // title plus type, and the compress steps later append fileName with no
                    // separator.
                    newPath = path.substring(0, path.length() - length);

                    Toast.makeText(context, ""+newPath, Toast.LENGTH_SHORT).show();
                    selectedPath.setText(newPath);

                }
            });
            updatePath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the picked folder only after the different-folder button was used and
                    // the static saveHerePath holds a non-empty value; otherwise the label is left
                    // as it was.
                    if (checkDifferentFolderPath) {
                        if (!TextUtils.isEmpty(saveHerePath)) {
                            Toast.makeText(context, "" + saveHerePath, Toast.LENGTH_SHORT).show();
                            selectedPath.setText(saveHerePath);
                        }
                    }
                }
            });

            usedifferentfolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the picker with startActivity, not for a result, so this dialog
                    // learns the picked folder only by reading the static saveHerePath, and the
                    // label changes only when updatePath is pressed.
                    Intent intent = new Intent(context, GetFilePathActivity.class);
                    context.startActivity(intent);
                    checkDifferentFolderPath = true;
                    checkSameFolderPath = false;
                }
            });
            // Keeps the name field's extension in step with the chosen format for zip and 7z.
            radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
                if (i == R.id.zip) {
                    extention = ".zip";
                    fileName_tv.setText(title + ".zip");
                } else if (i == R.id.sevenc) {
                    extention = ".7z";
                    fileName_tv.setText(title + ".7z");
                } else {
                    extention = ".rar";
                }
            });
            accept.setOnClickListener(view -> {
                // The format is taken again from the checked radio button, so it is right even if
                // the change listener never fired, for example when the default button was left
                // checked.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                fileName = fileName_tv.getText().toString();
                // An empty name shows an error and keeps the dialog open; nothing is compressed.
                if (TextUtils.isEmpty(fileName)) {
                    fileName_tv.setError("Enter File Name also with .zip or .7z Extension");
                } else {
                    if (selectedId == zip.getId()) {
                        extention = ".zip";
                    } else if (selectedId == sevenc.getId()) {
                        extention = ".7z";
                    } else {
                        extention = ".rar";
                    }

                    Toast.makeText(context, "selected " + extention, Toast.LENGTH_SHORT).show();
                    // The extension is appended only when the name lacks it: "cat" becomes
                    // "cat.zip", while "cat.zip" is kept as typed.
                    if (TextUtils.equals(extention, ".zip")) {
                        if (fileName.contains(".zip")) {
                            Toast.makeText(context, "outside compression process", Toast.LENGTH_SHORT).show();

                        } else {
                            fileName = fileName + extention;
                        }
                        compressionProcess(pos);
                    } else if (TextUtils.equals(extention, ".7z")) {
                        if (!fileName.contains(".7z")) {
                            fileName = fileName + extention;
                        }
                        // The 7z path is given the source path and title; the output name comes
                        // from the fileName field.
                        onCompressFile(path, title);

                    }

                    // The dialog closes once the chosen compress method has been called.
                    alert.dismiss();
                }


            });
            decline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            // Set after setContentView so the dialog spans the screen width and is only as tall as
            // its content.
            alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            alert.show();
        }



        /**
         * Zips one file with WZip. The destination is chosen in this order: a picked folder
         * (saveHerePath + "/" + fileName), then the same folder (newPath + fileName), then the
         * app's "documents" folder. Nothing is zipped unless fileName contains ".zip". This HUD is
         * a local, separate from the progressHUD field; the zip's callback dismisses it, or it
         * closes at once when no folder was picked.
         */
        private void compressionProcess(int pos) {
            KProgressHUD progressHUD = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Compressing File")
                    .setDetailsLabel("It may take time depending upon file")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            progressHUD.show();
            // Makes the app's "documents" folder that the last branch below writes into.
            makeFolder();
            String path = documentList.get(pos).getPath();
            String title = documentList.get(pos).getTitle();
            Toast.makeText(context, "outside compression process", Toast.LENGTH_SHORT).show();
            // WZip takes a list of files; here it holds only the chosen file.
            List<File> filesToZip_ = new ArrayList<>();
            filesToZip_.add(new File(path));

            WZip wZip = new WZip();
            // onZipCompleted dismisses the HUD and shows the completion dialog; onError dismisses
            // it and posts a toast to the main looper, so the toast is shown from the UI thread
            // whichever thread calls back.
            WZipCallback wZipCallback = new WZipCallback() {


                @Override
                public void onStarted(String msg) {
                    Log.e("testing", msg);

                }

                @Override
                public void onZipCompleted(File file, String msg) {
                    Log.e("testing", msg);
                    progressHUD.dismiss();
                    gotoFileLocation();

                }

                @Override
                public void onUnzipCompleted(String msg) {

                }

                @Override
                public void onError(Throwable error, String msg) {
                    progressHUD.dismiss();
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Compression Failed!", Toast.LENGTH_SHORT).show());
                }
            };
            if (checkDifferentFolderPath) {
                if (!TextUtils.isEmpty(saveHerePath)) {
                    if (fileName.contains(".zip")) {
                        // A "/" is put between saveHerePath and the name, while newPath below
                        // already ends in a separator (see showAlertDialog).
                        wZip.zip(filesToZip_, new File(saveHerePath + "/" + fileName), "zip", wZipCallback);
                    }
                } else {
                    progressHUD.dismiss();
                }

            } else if(checkSameFolderPath) {
                if(!Objects.equals(newPath, "")){
                    Toast.makeText(context, "checkSomeFolderPAth"+newPath+fileName, Toast.LENGTH_SHORT).show();

                    if (fileName.contains(".zip")) {
                        wZip.zip(filesToZip_, new File(newPath +fileName), "zip", wZipCallback);
                    }
            }} else{
                if (fileName.contains(".zip")) {
                    wZip.zip(filesToZip_, new File(base_path + "/" + fileName), "zip", wZipCallback);
                }

        }
        }

        /**
         * Shows the completion dialog on the main thread. "Open File Location" reopens
         * GetFilePathActivity with a "newPath" extra, picked with the same flag order as the
         * compress step. Both default branches pass the app's "documents" folder.
         */
        private void gotoFileLocation() {
            // Posted to the main looper because callers may run off the UI thread, runCommand's
            // task always does, and dialogs must be built and shown on it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // You can update UI elements here
                    Toast.makeText(context, "Something", Toast.LENGTH_SHORT);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Compression Completed")
                            .setCancelable(false)
                            .setPositiveButton("Open File Location", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (checkDifferentFolderPath) {
                                        if (!TextUtils.isEmpty(saveHerePath)) {
                                            Intent intent = new Intent(context, GetFilePathActivity.class);
                                            intent.putExtra("newPath", saveHerePath);
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        if(checkSameFolderPath){
                                            if (!Objects.equals(newPath, "")) {
                                                Intent intent = new Intent(context, GetFilePathActivity.class);
                                                intent.putExtra("newPath", newPath);
                                                context.startActivity(intent);
                                            }
                                        }else {
                                            if (fileName.contains(".zip")) {

                                                Intent intent = new Intent(context, GetFilePathActivity.class);
                                                // base_path comes from getAbsolutePath without a
                                                // trailing separator, so "/" is added to match the
                                                // form of newPath.
                                                intent.putExtra("newPath", base_path + "/");
                                                context.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(context, GetFilePathActivity.class);
                                                intent.putExtra("newPath", base_path + "/");
                                                context.startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //  Action for 'NO' Button
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });}

        /**
         * 7z counterpart of compressionProcess with the same destination order; it stores its HUD
         * in the field so runCommand's background task can dismiss it.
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
                if (!TextUtils.isEmpty(saveHerePath)) {
                    if (fileName.contains(".7z")) {
                        // Command.getCompressCmd builds the command string from source,
                        // destination and archive type, and runCommand executes it.
                        runCommand(Command.getCompressCmd(path, saveHerePath + "/" + fileName, "7z"));
                    }
                } else {
                    // No folder has been picked yet, so the HUD is closed and nothing runs.
                    progressHUD.dismiss();
                }
            }
            else if(checkSameFolderPath) {
                if (!Objects.equals(newPath, "")) {
                    if (fileName.contains(".7z")) {
                        runCommand(Command.getCompressCmd(path, newPath + fileName, "7z"));
                    }
                }}
            else {
                if (fileName.contains(".7z")) {
                    runCommand(Command.getCompressCmd(path, base_path + "/" + fileName, "7z"));
                }
            }}

        /**
         * Runs the 7z command off the UI thread, since executeCommand returns its exit code only
         * after 7z has finished.
         */
        private void runCommand(String command) {
            mExecutor = Executors.newSingleThreadExecutor();

            // The completion dialog follows only once 7z has succeeded.
            mExecutor.submit(() -> {
                int ret = P7ZipApi.executeCommand(command);
                progressHUD.dismiss();
                // A return code of 0 counts as success; any other value shows the failure toast,
                // posted to the main looper because this code runs on the executor thread.
                if (ret == 0) {
                    gotoFileLocation();
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Compression Failed!", Toast.LENGTH_SHORT).show());
                }
            });
            // shutdown lets the submitted task run to the end but accepts no more, so the
            // executor's thread ends once compression is done; the next run makes a new executor.
            mExecutor.shutdown();
        }

    /**
     * Makes the app's "documents" folder, with any missing parent; the result of mkdirs is not
     * checked.
     */
    private void makeFolder() {
        File folder = new File(base_path);
        if (!folder.exists()) {
            folder.mkdirs();
            Log.d("hangcheck", folder.toString());
        } else {
            Log.d("hangcheck", " bna hai");
        }
    }
}
