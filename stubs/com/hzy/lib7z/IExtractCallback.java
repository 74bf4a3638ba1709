// Stand-in for the un7zip library's extraction callback (the library is not served by the registry).
package com.hzy.lib7z;

public interface IExtractCallback {

    void onStart();

    void onGetFileNum(int fileNum);

    void onProgress(String name, long size);

    void onError(int errorCode, String message);

    void onSucceed();
}
