package com.rentenix.life.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of a picture off the main thread. Parameters, all as text: the source
 * path, the output folder, "true" when the picture came from the gallery, and the target size in
 * pixels. The copy (or null when the picture cannot be read or written) goes to the callback.
 */
public class GetSampledImage extends AsyncTask<String, Void, File> {

    private SampledImageAsyncResp mListener;

    public GetSampledImage(SampledImageAsyncResp listener) {
        mListener = listener;
    }

    public interface SampledImageAsyncResp {
        void onSampledImageAsyncPostExecute(File file);
    }

    @Override
    protected File doInBackground(String... params) {
        String sourcePath = params[0];
        String folder = params[1];
        boolean isGalleryImage = Boolean.parseBoolean(params[2]);
        int targetSize = Integer.parseInt(params[3]);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        int largerSide = Math.max(options.outWidth, options.outHeight);
        // Halves while the larger side stays at least the target size, so for example a 4000 px
        // picture and a 500 px target decode at 1/8, 500 px.
        int sampleSize = 1;
        while (largerSide / (sampleSize * 2) >= targetSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
        if (bitmap == null) {
            return null;
        }

        FileOutputStream out = null;
        try {
            File file = GeneralFunctions.setUpImageFile(folder);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // A camera picture was written by the app into its own folder only to be sampled; a
            // gallery picture belongs to the user and stays.
            if (!isGalleryImage) {
                new File(sourcePath).delete();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        mListener.onSampledImageAsyncPostExecute(file);
    }
}
