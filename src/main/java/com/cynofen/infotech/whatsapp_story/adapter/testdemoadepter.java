/*
 * Lists video files as rows, each showing a thumbnail made from the file's path string, and shows
 * a toast with the row's position when a row is tapped. Rows are inflated fresh for every call,
 * and all data comes from the list of Files passed in. OnImageClickListener starts the video
 * screen with a File passed as the "files" extra.
 */
package com.cynofen.infotech.whatsapp_story.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.cynofen.infotech.whatsapp_story.R;
import com.cynofen.infotech.whatsapp_story.video;

import java.io.File;
import java.util.ArrayList;

public class testdemoadepter extends BaseAdapter {
    Context _activity;
    private ArrayList<File> _imageFile;
    Context context;
    VideoView gvideo;
    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater;
    ImageView imageView;
    private int imageWidth;

    /**
     * Starts the video activity with its File as a Serializable extra.
     */
    class OnImageClickListener implements View.OnClickListener {
        File files;

        public OnImageClickListener(File file) {
            this.files = file;
        }

        public void onClick(View v) {
            Intent i = new Intent(_activity, video.class);
            i.putExtra("files", this.files);
            _activity.startActivity(i);
        }
    }

    public testdemoadepter(Activity activity, ArrayList<File> files) {
        this._activity = activity;
        this._imageFile = files;
        inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        // Count and items come straight from the list passed to the constructor.
        return this._imageFile.size();
    }

    public Object getItem(int position) {
        return this._imageFile.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        // A new row is inflated each time, and convertView is not reused.
        View rowView = inflater.inflate(R.layout.row_video, null);
        holder.img = (ImageView) rowView.findViewById(R.id.imageView);
        holder.playv = (ImageButton) rowView.findViewById(R.id.playv);
        // The thumbnail path is the File's string form; the bitmap can be null if no frame can be
        // read.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(String.valueOf(this._imageFile.get(position)), 0);
        holder.img.setImageBitmap(thumb);
        rowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The toast reports the zero-based row index.
                Toast.makeText(_activity, "You Clicked " + position, Toast.LENGTH_LONG).show();
            }
        });
        return rowView;
    }

    public class Holder {
        ImageView img;
        ImageButton playv;
    }
}
