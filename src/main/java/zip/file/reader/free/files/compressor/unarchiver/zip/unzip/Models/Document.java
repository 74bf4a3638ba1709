package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Models;

import java.io.File;

/**
 * One listed file or folder: its name without the extension, the extension with its dot (or
 * "dir"), the icon resource, the file, its size in KB, its path and its last-modified time in ms.
 */
public class Document {

    private final String title;
    private final String type;
    private final int thumbnail;
    private final File file;
    private final int size;
    private final String path;
    private final double lastModified;

    public Document(String title, String type, int thumbnail, File file, int size, String path, double lastModified) {
        this.title = title;
        this.type = type;
        this.thumbnail = thumbnail;
        this.file = file;
        this.size = size;
        this.path = path;
        this.lastModified = lastModified;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public File getFile() {
        return file;
    }

    public int getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public double getLastModified() {
        return lastModified;
    }
}
