package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Adapter;

import android.content.Context;

import java.util.List;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities.GetFilePathActivity;
import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Models.Document;

/**
 * The folder picker's rows: a tap on a folder opens the picker one level down.
 */
public class GetFilePathAdapter extends ExtractedFileAdapter {

    public GetFilePathAdapter(List<Document> documentList, Context context) {
        super(documentList, context, GetFilePathActivity.class);
    }
}
