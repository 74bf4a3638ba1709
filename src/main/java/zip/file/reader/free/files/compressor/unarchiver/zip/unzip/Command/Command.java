package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Command;

public class Command {

    // -aoa overwrites existing files without prompting
    public static String getExtractCmd(String archivePath, String outputDir) {
        return String.format("7z x %s %s -aoa", quote(archivePath), quote("-o" + outputDir));
    }

    public static String getCompressCmd(String inputPath, String archivePath, String archiveType) {
        // archiveType goes straight after -t, e.g. "zip" gives 7z a -tzip 'out.zip' 'in'.
        return String.format("7z a -t%s %s %s", archiveType, quote(archivePath), quote(inputPath));
    }

    // Single-quotes one argument; a quote inside it closes the quoting, is escaped and reopens it.
    private static String quote(String argument) {
        return "'" + argument.replace("'", "'\\''") + "'";
    }
}
