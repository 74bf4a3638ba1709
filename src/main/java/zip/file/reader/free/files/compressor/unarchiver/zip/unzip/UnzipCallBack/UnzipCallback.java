/*
 * Extraction callback whose error, file-count, progress, start and success handlers do nothing, so
 * subclasses override only the events they need; being abstract, it is used only through a
 * subclass.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.UnzipCallBack;

import com.hzy.lib7z.IExtractCallback;

public abstract class UnzipCallback implements IExtractCallback {

    @Override
    public void onError(int errorCode, String message) {
    }

    @Override
    public void onGetFileNum(int fileNum) {
    }

    @Override
    public void onProgress(String name, long size) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSucceed() {
    }
}
