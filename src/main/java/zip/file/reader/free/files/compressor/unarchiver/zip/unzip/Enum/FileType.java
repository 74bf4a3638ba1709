/*
 * Four labels for a listed entry: empty folder, non-empty folder, archive or unknown file.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Enum;

public enum FileType {
    folderEmpty,
    folderFull,
    filearchive,
    fileunknown
}
