/*
 * Fills a grid with one video thumbnail per entry, inflating a new row_video layout for each
 * position. The thumbnail is generated from the video path with ThumbnailUtils at MINI_KIND size.
 * The row's play button starts the video activity and passes both the path and the matching File.
 * A tap elsewhere on the row only shows a toast with the position. Paths and Files are read in
 * parallel by index, and the count comes from the paths.
 */
package com.cynofen.infotech.whatsapp_story.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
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

public class GridViewVideoAdapter extends BaseAdapter  {

    /**
     * Video paths in grid order; they set the item count and are the source for thumbnails.
     */
    private ArrayList<String> _filePaths = new ArrayList<String>();
    Context _activity;
    ImageView imageView;
    VideoView gvideo;
    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater = null;
    Context context;
    private int imageWidth;
    /**
     * Read at the same index as _filePaths, so it must be at least as long and in the same order.
     */
    private ArrayList<File> _imageFile;


    public GridViewVideoAdapter(Activity activity, ArrayList<String> filePaths,ArrayList<File> files) {
        this._activity = activity;
        this._filePaths = filePaths;
        this._imageFile = files;

        // Obtained once from the activity passed in and reused by every getView call.
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    /**
     * Carries one row's path and File into the launched activity.
     */
    class OnImageClickListener implements View.OnClickListener {
        String file;
        File files;

        public OnImageClickListener(String file, File files) {
            this.file = file;
            this.files = files;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(_activity, video.class);
            intent.putExtra("file", file);
            // File is Serializable, so it travels as a serializable extra next to the path string.
            intent.putExtra("files", files);
            _activity.startActivity(intent);
        }

    }

    public class Holder {

        ImageView img;
        ImageButton playv;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder each call; it is never stored as a tag, so it only groups the two lookups
        // below.
        Holder holder = new Holder();
        View rowView;
        // Inflated with no parent and convertView ignored, so every call builds and decodes a
        // fresh row.
        rowView = inflater.inflate(R.layout.row_video, null);

        final File file = _imageFile.get(position);

        holder.img = (ImageView) rowView.findViewById(R.id.imageView);
        holder.playv = (ImageButton) rowView.findViewById(R.id.playv);

        // Decodes a frame from the video file on each call; a null result clears the ImageView.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
                _filePaths.get(position),
                MediaStore.Video.Thumbnails.MINI_KIND);
        // Set the Thumbnail in ImageView

        holder.img.setImageBitmap(
                bitmap
        );

        holder.playv.setOnClickListener(new OnImageClickListener(_filePaths.get(position), file));

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the zero-based index, so the first cell reports 0.
                Toast.makeText(_activity, "You Clicked " + position, Toast.LENGTH_LONG).show();
            }
        });

        return rowView;
    }
}
