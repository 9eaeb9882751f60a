/*
 * Stand-in for the image editor library's editing screen: with no editing tools, it saves the given
 * picture unchanged as a JPEG at the given output path, has the media store index it, and finishes
 * with RESULT_OK.
 */
package com.edit.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * start packs source path, output path and tag into extras; onCreate decodes the source, writes it
 * as JPEG (quality 95) to the output, media-scans it and returns RESULT_OK with that path.
 */
public class EditImageActivity extends Activity {
    private static final String FILE_PATH = "file_path";
    private static final String EXTRA_OUTPUT = "extra_output";
    private static final String TAG = "tag";

    public static void start(Activity context, String editImagePath, String outputPath, String tag) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(FILE_PATH, editImagePath);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        intent.putExtra(TAG, tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String outputPath = getIntent().getStringExtra(EXTRA_OUTPUT);
        Bitmap picture = BitmapFactory.decodeFile(getIntent().getStringExtra(FILE_PATH));
        if (picture != null && outputPath != null) {
            File output = new File(outputPath);
            output.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(output)) {
                if (picture.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                    MediaScannerConnection.scanFile(this, new String[]{outputPath}, null, null);
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT, outputPath));
                }
            } catch (IOException e) {
                output.delete();
            }
        }
        finish();
    }
}
