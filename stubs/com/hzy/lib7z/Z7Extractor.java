// Stand-in for the un7zip library (not served by the registry): extracts with Debian's p7zip (7z)
// instead of the bundled native library, so the loader handed to init loads nothing.
package com.hzy.lib7z;

import java.io.IOException;

public class Z7Extractor {

    /** Loads a native library by name. */
    public interface LibraryLoader {
        void loadLibrary(String name);
    }

    private static LibraryLoader loader;

    public static void init(LibraryLoader libraryLoader) {
        loader = libraryLoader;
    }

    /** Extracts the archive into outDir, reporting start, then success or the 7z exit code. */
    public static void extractFile(String path, String outDir, IExtractCallback callback) {
        callback.onStart();
        try {
            int code = new ProcessBuilder("7z", "x", path, "-o" + outDir, "-aoa")
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start()
                    .waitFor();
            if (code == 0) {
                callback.onSucceed();
            } else {
                callback.onError(code, "7z exited with " + code);
            }
        } catch (IOException | InterruptedException e) {
            callback.onError(-1, e.getMessage());
        }
    }
}
