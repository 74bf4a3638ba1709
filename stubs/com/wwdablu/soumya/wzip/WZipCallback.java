// Stand-in for the WZip library's callback (the library is not served by the registry).
package com.wwdablu.soumya.wzip;

import java.io.File;

public interface WZipCallback {

    void onStarted(String identifier);

    void onZipCompleted(File zipFile, String identifier);

    void onUnzipCompleted(String identifier);

    void onError(Throwable throwable, String identifier);
}
