/*
 * Fills a grid with square, center-cropped thumbnails of image files, decoding each one at reduced
 * size through decodeFile. Tapping a cell opens saveFullScreenViewActivity at that cell's position
 * and finishes the grid activity. decodeFile is also used by the full-screen pager to limit the
 * memory each page uses.
 */
package com.cynofen.infotech.whatsapp_story.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cynofen.infotech.whatsapp_story.saveFullScreenViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class saveGridViewImageAdapter extends BaseAdapter {

    private Activity _activity;
    private ArrayList<String> _filePaths = new ArrayList<String>();
    /**
     * Both the cell's side length and the target size passed to decodeFile.
     */
    private int imageWidth;

    public saveGridViewImageAdapter(Activity activity, ArrayList<String> filePaths,
                                    int imageWidth) {
        this._activity = activity;
        this._filePaths = filePaths;
        this.imageWidth = imageWidth;
    }

    @Override
    public int getCount() {
        return this._filePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return this._filePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled cell is reused, but its bitmap is decoded again on every call, since nothing
        // is cached.
        if (convertView == null) {
            imageView = new ImageView(_activity);
        } else {
            imageView = (ImageView) convertView;
        }

        Bitmap image = decodeFile(_filePaths.get(position), imageWidth,
                imageWidth);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth,
                imageWidth));
        imageView.setImageBitmap(image);

        // A new listener is attached on each bind, so a recycled view opens the position it now
        // shows.
        imageView.setOnClickListener(new OnImageClickListener(position));

        return imageView;
    }

    class OnImageClickListener implements View.OnClickListener {

        int _postion;

        public OnImageClickListener(int position) {
            this._postion = position;
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(_activity, saveFullScreenViewActivity.class);

            i.putExtra("position", _postion);
            _activity.startActivity(i);
            // The grid activity finishes, so it is not left under the full-screen screen.
            _activity.finish();


        }

    }

    /**
     * Decodes in two passes. The first reads only the dimensions. Both streams are closed. Returns
     * null if the file is missing or can't be read.
     */
    public static Bitmap decodeFile(String filePath, int WIDTH, int HIGHT) {
        try {

            File f = new File(filePath);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(f)) {
                BitmapFactory.decodeStream(boundsStream, null, o);
            }

            // Doubles the sample size while halving once more would still cover the target. For
            // example, a 4000x3000 image with a 1080 target gives scale 2, because 4000/2/2 = 1000
            // falls below 1080. A 0x0 bounds result keeps scale at 1.
            int scale = 1;
            while (o.outWidth / scale / 2 >= WIDTH
                    && o.outHeight / scale / 2 >= HIGHT)
                scale *= 2;

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            try (FileInputStream scaledStream = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(scaledStream, null, o2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
