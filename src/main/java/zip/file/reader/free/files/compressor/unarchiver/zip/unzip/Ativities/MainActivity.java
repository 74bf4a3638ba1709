/*
 * Launcher screen. On creation it asks for storage and image permissions, then wires four buttons
 * that each start one listing screen.
 */
package zip.file.reader.free.files.compressor.unarchiver.zip.unzip.Ativities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import zip.file.reader.free.files.compressor.unarchiver.zip.unzip.R;

/**
 * The launcher: asks for the storage permissions and opens the four screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Asked on every creation with request code 1. The buttons below are wired without waiting
        // for the answer, so they respond whether or not access is granted.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES}, 1);

        // Each screen starts on top of the launcher, which is not finished and stays beneath it.
        findViewById(R.id.documents).setOnClickListener(v -> startActivity(new Intent(this, AllDocuments.class)));
        findViewById(R.id.images).setOnClickListener(v -> startActivity(new Intent(this, ImagesFileActivity.class)));
        findViewById(R.id.archives).setOnClickListener(v -> startActivity(new Intent(this, CompressedActivity.class)));
        findViewById(R.id.extracted).setOnClickListener(v -> startActivity(new Intent(this, ExtractedFileActivity.class)));
    }
}
