/*
 * Application subclass that runs at process start: it enables multidex, routes the 7z extractor's
 * native library loading through ReLinker, initialises the utility library and makes night mode
 * follow the system.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.AudienceNetwork;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.getkeepsafe.relinker.ReLinker;
import com.hzy.lib7z.Z7Extractor;

public class AdsClass extends Application {

    public static int adCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

        // The extractor passes the name of each library it needs, and ReLinker loads it using this
        // application's context.
        Z7Extractor.init(name -> ReLinker.loadLibrary(AdsClass.this, name));

        Utils.init(this);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }


}
