/*
 * Lists saved videos as rows, each with a thumbnail built from the video file and a play button.
 * The play button opens savevideo with both the path and the File, and tapping the row itself
 * shows a toast with its position. _filePaths and _imageFiles are read at the same position, so
 * they must run in parallel.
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
import com.cynofen.infotech.whatsapp_story.savevideo;

import java.io.File;
import java.util.ArrayList;

public class saveGridViewVideoAdapter extends BaseAdapter {

    private ArrayList<String> _filePaths = new ArrayList<String>();
    Context _activity;
    private LayoutInflater inflater = null;
    private ArrayList<File> _imageFiles;
    private int imageWidth;
    VideoView gvideo;
    ImageView imageView;
    Context context;

    public saveGridViewVideoAdapter(Activity activity, ArrayList<String> filePaths, ArrayList<File> files) {
        this._activity = activity;
        this._filePaths = filePaths;
        this._imageFiles = files;
        // Each adapter keeps the inflater of its own activity.
        inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return this._filePaths.size();
    }

    public Object getItem(int position) {
        return this._filePaths.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated for every call; the holder is not
        // stored on the row and is only a local grouping.
        Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.row_video, null);

        final File file = _imageFiles.get(position);



        holder.img = (ImageView) rowView.findViewById(R.id.imageView);
        holder.playv = (ImageButton) rowView.findViewById(R.id.playv);

        // A mini-size frame taken from the video; the result can be null when no frame can be
        // extracted, and the image then stays empty.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(_filePaths.get(position),
                MediaStore.Video.Thumbnails.MINI_KIND);

        holder.img.setImageBitmap(thumb);
        // The path and the File are captured for this row, so the play button opens this row's
        // video.
        holder.playv.setOnClickListener(new OnImageClickListener(_filePaths.get(position), file));




        rowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Shows the zero-based index of the row.
                Toast.makeText(_activity, "You Clicked " + position, Toast.LENGTH_LONG).show();
            }
        });


        return rowView;
    }

    public class Holder {
        ImageView img;
        ImageButton playv;
    }


    class OnImageClickListener implements View.OnClickListener {

        String file;
        File files;

        public OnImageClickListener( String file,File files) {

            this.file = file;
            this.files= files;

        }

        @Override
        public void onClick(View v) {
            // on pressing play, open the video screen
            Intent i = new Intent(_activity, savevideo.class);
            // The File goes in as a Serializable extra under "files", next to the path string
            // under "file".
            i.putExtra("file", file);
            i.putExtra("files", files);
            _activity.startActivity(i);
        }

    }


}
