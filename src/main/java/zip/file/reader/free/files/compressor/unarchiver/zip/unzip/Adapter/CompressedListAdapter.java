/*
 * Binds a list of Document records into rows that show name, size, date and thumbnail, each with
 * an overflow menu. Tapping the menu icon first makes sure the shared extraction folder exists in
 * the public downloads directory, then opens a menu that extracts, deletes or shares the file.
 * Extraction runs as an AsyncTask: a progress overlay is shown on the main thread, a p7zip command
 * writes into a per-archive subfolder, and the result either opens a dialog leading to
 * ExtractedFileActivity or shows a failure toast. The progressHUD field is shared between that
 * task and the extractor callback in doExtractFile.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hzy.lib7z.Z7Extractor;
import com.hzy.libp7zip.P7ZipApi;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.ExtractedFileActivity;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Command.Command;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Models.Document;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.R;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.UnzipCallBack.UnzipCallback;

public class CompressedListAdapter extends RecyclerView.Adapter<CompressedListAdapter.MyViewHolder> {

    /**
     * Used for inflating menus, showing dialogs and starting activities; the dialog buttons cast
     * it to Activity, so it must be one.
     */
    Context context;
    /**
     * Held by reference, so removing an entry on delete also changes the caller's list.
     */
    private List<Document> documentList;

    /**
     * Reassigned by every extraction's onPreExecute and dismissed in onPostExecute or onSucceed,
     * so it always refers to the most recently shown overlay.
     */
    KProgressHUD progressHUD;

    /**
     * Set only by doExtractFile; runCommand submits to it, so doExtractFile must have run before
     * runCommand is called.
     */
    private ExecutorService mExecutor;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView type;
        private ImageView more;
        private ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            type = view.findViewById(R.id.type);
            more = view.findViewById(R.id.recycler_item_more_id);
            thumbnail = view.findViewById(R.id.thumbnail);
        }


    }


    public CompressedListAdapter(Context context, List<Document> documentList) {
        this.context=context;
        this.documentList=documentList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The position passed here is the one captured by the click listener below and used again
        // when a menu item is chosen.
        Document document = documentList.get(position);
        // Title and type are joined with nothing in between.
        holder.title.setText(document.getTitle()+""+document.getType());
        holder.more.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_more_vert_24));
        double modifiedat = document.getLastModified();
        double doc_size = document.getSize();
        String size;

        // Values above 1024 are divided by 1024 and rounded to two places, e.g. 2500 gives
        // 2.44140625, shown as "2.44 MB"; 512 stays "512.0 KB".
        if(doc_size > 1024){
            doc_size=round(doc_size / 1024, 2);
            size=doc_size+" MB";
        }
        else{
            size=doc_size+" KB";
        }

        SimpleDateFormat simpl = new SimpleDateFormat("MM/dd/yyyy");
        // DateFormat.format(Object) accepts any Number as milliseconds since the epoch, so the
        // boxed double is formatted as a month/day/year date.
        holder.type.setText(size+"           "+simpl.format(modifiedat));

        Glide.with(context).load(document.getThumbnail()).into(holder.thumbnail);

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creates the parent Zip_UnZip_Extract folder; the extraction task later calls
                // mkdir, which creates only the last path level, so this must come first.
                makeFolder();
                showPopUpMenu(position, holder.more);

            }
        });
    }
    private void showPopUpMenu(int position, ImageView view) {
        PopupMenu popupMenu = new PopupMenu(context,view);
        popupMenu.inflate(R.menu.menu_main);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId())
                {
                    case R.id.nav_Extract:
                    {

                        // The title names the output subfolder; the path is the archive that p7zip
                        // reads.
                        new AsynctaskExtract(new File(documentList.get(position).getPath()), documentList.get(position).getTitle()).execute();

                        return true;
                    }



                    case R.id.nav_Delete:
                    {
                        // File.delete returns true only if the file was removed, so the row is
                        // dropped only when the file is really gone.
                        if (documentList.get(position).getFile().delete()) {
                            // remove the file from list
                            documentList.remove(position);
                            // notify adapter
                            notifyItemRemoved(position);

                            // notify dataset changed
                            notifyDataSetChanged();

                            Toast.makeText(context, "File Deleted!", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(context, "File Deletion Failed!", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                    case R.id.nav_Share:
                    {
                        String path = documentList.get(position).getPath();
                        Intent intent = new Intent("android.intent.action.SEND");
                        // getUriForFile throws IllegalArgumentException unless a FileProvider with
                        // this authority is registered and its paths cover the file.
                        Uri contentUri = FileProvider.getUriForFile(context, "zip.file.reader.free.files.compressor.unarchiver.zip.unzip", new File(path));

                        intent.setType("*/*");                   // setting attech type to all
                        // Without this flag the receiving app could not open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, contentUri);    //attech file

                        context.startActivity(Intent.createChooser(intent, "Share using"));
                        return true;
                    }

                    default:
                        return false;
                }

            }
        });
        popupMenu.show();
    }

    /**
     * Posts to the main looper so the dialog is built on the UI thread whichever thread calls it.
     */
    private void gotoFileLocation() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context,"Something",Toast.LENGTH_SHORT);

                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setMessage("Extraction Completed");
                builder1.setCancelable(false);

                builder1.setPositiveButton("Go to Folder",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the extracted-files screen and closes the current activity; the
                        // cast throws ClassCastException if context is not an Activity.
                        context.startActivity(new Intent(context, ExtractedFileActivity.class));
                        ((Activity) context).finish();
                    }
                });
                builder1.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert11 = builder1.create();
                alert11.show();

            }
        });
    }

    /**
     * Has no parameters, progress or result types; the outcome is carried in the exitCode field
     * from doInBackground to onPostExecute.
     */
    class AsynctaskExtract extends AsyncTask<Void, Void, Void> {

        File file ;
        String filename ;
        AsynctaskExtract(File file, String filename){
            this.file = file;
            this.filename = filename;
        }
        /**
         * The output directory, created in doInBackground if it does not exist.
         */
        private File unZippedFile;
        /**
         * The p7zip return value; onPostExecute treats 0 as success and anything else as failure.
         */
        private int exitCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // showing progress dialogue when converting started

            progressHUD = new KProgressHUD(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Extracting File")
                    .setDetailsLabel("It may take time depending upon file")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            progressHUD.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // For a title "photos" this resolves to the downloads folder plus
            // /Zip_UnZip_Extract/photos-(extracted).
            String unzipperfilepath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS +
                    "/Zip_UnZip_Extract" + File.separator + filename +"-"+ "(extracted)";

            unZippedFile = new File(unzipperfilepath);
            if(!unZippedFile.exists()){
                unZippedFile.mkdir();
            }

            // Runs on the background thread; AsyncTask calls onPostExecute only after this
            // returns, so exitCode is set before it is read.
            exitCode = P7ZipApi.executeCommand(Command.getExtractCmd(file.getPath(), unzipperfilepath));


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // do UI work here
            notifyDataSetChanged();
            progressHUD.dismiss();
            // On success the completion dialog is posted; on failure only a toast is shown.
            if (exitCode == 0) {
                gotoFileLocation();
            } else {
                Toast.makeText(context, "Extraction Failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Scales by 10^places, rounds half up to a long and scales back, e.g. value 2.44140625 with
     * places 2 gives 244.14… → 244 → 2.44; a negative places throws.
     */
    public double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    private void makeFolder() {
        // Same parent folder that the AsyncTask and Z7Extractor paths write into.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + "/Zip_UnZip_Extract");
        if (!folder.exists()) {
            folder.mkdir();
            Log.d("hangcheck", folder.toString());
        } else {
            Log.d("hangcheck", " bna hai");
        }
    }

    private void doExtractFile(String path, String name) {

        // A new single-thread executor is created on each call and replaces the field, so
        // runCommand then uses the most recent one.
        mExecutor = Executors.newSingleThreadExecutor();
        Toast.makeText(context, "Come to the function", Toast.LENGTH_SHORT).show();


        // submit unzip task to thread pool
        mExecutor.submit(() -> {
            // extract normal compress file in new thread
            // filePath, output folder, unzip file callback
            Z7Extractor.extractFile(path, Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/Zip_UnZip_Extract/"
                            + "/" + name + "-extracted/"

                    , new UnzipCallback() {
                        @Override
                        public void onSucceed() {

                            // Dismisses whatever overlay progressHUD currently holds; the dialog
                            // itself is posted to the main looper because this callback is not
                            // tied to the UI thread.
                            progressHUD.dismiss();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(context,"Something",Toast.LENGTH_SHORT);

                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                    builder1.setMessage("Extraction Completed");
                                    builder1.setCancelable(false);

                                    builder1.setPositiveButton("Go to Folder",new DialogInterface.OnClickListener(){
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            context.startActivity(new Intent(context, ExtractedFileActivity.class));
                                            ((Activity) context).finish();
                                        }
                                    });
                                    builder1.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });

                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();

                                }
                            });

                        }

                        @Override
                        public void onError(int errCode, String msg) {
                            // Only the message is printed; errCode is not used and no dialog or
                            // toast appears on failure.
                            System.out.println(msg);
                        }

                        @Override
                        public void onProgress(String entry, long entryCount) {
                            // extract file entry name and number
                        }
                    });
        }, 4096);
    }
    /**
     * execute command internal
     * @param cmd command string
     */
    private void runCommand(String cmd){
        // unzip file use new thread
        mExecutor.submit(()->{
            // Runs the raw command string on the executor thread and shows the returned exit code
            // as text.
            int ret = P7ZipApi.executeCommand(cmd);
            Toast.makeText(context,""+ret,Toast.LENGTH_SHORT).show();
        });
    }


    @Override
    public int getItemCount() {
        // Reflects removals made by the delete action, since both read the same list.
        return documentList.size();
    }
}
