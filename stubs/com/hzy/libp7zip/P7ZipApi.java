// Stand-in for the p7zip library (not served by the registry): runs the 7z command line through
// Debian's p7zip instead of the bundled native 7z.
package com.hzy.libp7zip;

import java.io.IOException;

public class P7ZipApi {

    /**
     * Runs the command line through the shell, waits for it and returns its exit code (-1 when it
     * could not be run).
     */
    public static int executeCommand(String command) {
        try {
            return new ProcessBuilder("sh", "-c", command)
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start()
                    .waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
