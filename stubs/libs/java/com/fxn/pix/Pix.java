// Stand-in for the Pix camera and gallery picker: no camera here. The activity "picks" the image
// files (jpg, jpeg, png) in the device's public pictures folder, sorted by name, at most the
// options' count, returns their absolute paths under IMAGE_RESULTS with RESULT_OK and finishes.
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class Pix extends Activity {
    public static final String IMAGE_RESULTS = "image_results";
    private static final String EXTRA_COUNT = "pix_count";

    public static void start(Activity activity, Options options) {
        Intent intent = new Intent(activity, Pix.class);
        intent.putExtra(EXTRA_COUNT, options.count);
        activity.startActivityForResult(intent, options.requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = folder.listFiles();
        if (files == null) files = new File[0];
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
            if (file.isFile() && image && paths.size() < count) paths.add(file.getAbsolutePath());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(IMAGE_RESULTS, paths));
        finish();
    }
}
