// Stand-in for the WZip library (not served by the registry): writes the zip with java.util.zip.
package com.wwdablu.soumya.wzip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class WZip {

    /**
     * Zips the files, each under its own name, into destination on a background thread, then
     * calls back on that thread with the identifier.
     */
    public void zip(List<File> files, File destination, String identifier, WZipCallback callback) {
        new Thread(() -> {
            callback.onStarted(identifier);
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(destination))) {
                for (File file : files) {
                    out.putNextEntry(new ZipEntry(file.getName()));
                    Files.copy(file.toPath(), out);
                    out.closeEntry();
                }
            } catch (IOException e) {
                callback.onError(e, identifier);
                return;
            }
            callback.onZipCompleted(destination, identifier);
        }).start();
    }
}
