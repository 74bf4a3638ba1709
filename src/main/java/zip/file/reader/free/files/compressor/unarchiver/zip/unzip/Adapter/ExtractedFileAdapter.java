/*
 * Binds each Document of a list to an item_layout row: the name, a size-and-date line and an icon
 * loaded through Glide. Only folder rows react to a tap. Which screen a tap opens is fixed at
 * construction, and what it passes down depends on the extras of the intent that started the
 * hosting activity.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.List;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.ExtractedFileActivity;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Models.Document;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.R;

/**
 * Rows of one folder level. A tap on a folder row opens the same screen one level down, with the
 * folder's name in the "strName" extra (or its path in "newPath", where this screen was opened
 * with one), and closes this one; the screen climbs back up itself.
 */
public class ExtractedFileAdapter extends RecyclerView.Adapter<ExtractedFileAdapter.MyViewHolder> {

    private final List<Document> documentList;
    private final Context context;
    /**
     * The activity a folder tap starts; the public constructor sets ExtractedFileActivity.
     */
    private final Class<? extends Activity> screen;

    public ExtractedFileAdapter(List<Document> documentList, Context context) {
        this(documentList, context, ExtractedFileActivity.class);
    }

    /**
     * Package-private so that subclasses such as GetFilePathAdapter can reuse the row binding and
     * folder navigation while opening their own screen.
     */
    ExtractedFileAdapter(List<Document> documentList, Context context, Class<? extends Activity> screen) {
        this.documentList = documentList;
        this.context = context;
        this.screen = screen;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Document document = documentList.get(position);
        // Decided once per bind and captured by the click listener below, so the listener doesn't
        // query the file system again on tap.
        boolean folder = document.getFile().isDirectory();
        // A file shows its title followed by its extension with the dot, e.g. "report" + ".pdf"
        // gives "report.pdf". A folder shows only its title, because its type holds "dir".
        holder.title.setText(folder ? document.getTitle() : document.getTitle() + document.getType());

        // Sizes are in KB; above 1024 they show in MB rounded to two places.
        double size = document.getSize();
        // For example, 1536 KB gives 1536 / 1024 * 100 = 150, shown as "1.5 MB". 2 KB shows as
        // "2.0 KB", since the double prints with ".0". Exactly 1024 stays "1024.0 KB".
        String fileSize = size > 1024 ? Math.round(size / 1024 * 100) / 100.0 + " MB" : size + " KB";
        // DateFormat.format(Object) takes the double as a Number of milliseconds. The pattern uses
        // the default locale and time zone, and the run of spaces is a fixed separator.
        holder.type.setText(fileSize + "           " + new SimpleDateFormat("MM/dd/yyyy").format(document.getLastModified()));

        Glide.with(context).load(document.getThumbnail()).into(holder.thumbnail);

        // Taps on file rows do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (folder) {
                Intent intent = new Intent(context, screen);
                // Reads the intent that started the hosting activity, so the choice of extra
                // carries down every level. This cast, and the one below, need the context to be
                // an Activity; otherwise a tap throws ClassCastException.
                if (((Activity) context).getIntent().hasExtra("newPath")) {
                    intent.putExtra("newPath", document.getPath());
                } else {
                    intent.putExtra("strName", document.getTitle());
                }
                // Finishing right after starting keeps one instance of the browsing screen on the
                // back stack rather than one per level.
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return documentList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, type;
        ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            type = view.findViewById(R.id.type);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }
}
