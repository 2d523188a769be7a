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

import com.cynofen.infotech.whatsapp_story.FullScreenViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Grid of square thumbnails imageWidth pixels per side. Tapping one opens FullScreenViewActivity
 * at that position.
 */
public class GridViewImageAdapter extends BaseAdapter{
	
	private Activity _activity;
	private ArrayList<String> _filePaths = new ArrayList<String>();
	private int imageWidth;
	
	public GridViewImageAdapter(Activity activity, ArrayList<String> filePaths,
			int imageWidth){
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ImageView imageView;
		if(convertView == null){
			imageView = new ImageView(_activity);
		}else{
			imageView = (ImageView)convertView;
		}
		
		// The bitmap is decoded again on every getView call, including when a view is recycled.
		Bitmap image = decodeFile(_filePaths.get(position),imageWidth,imageWidth);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));		
		
		imageView.setImageBitmap(image);
		
		imageView.setOnClickListener(new OnImageClickListener(position));
		
		return imageView;
	}
	
	/**
	 * Reads only the bounds first, then decodes with the largest power-of-two sample size that
	 * keeps both sides at or above WIDTH x HIGHT. For example, a 4000x3000 image with a target of
	 * 300 gets scale 8 and decodes to 500x375. Images already smaller than the target stay at
	 * scale 1. Both streams are closed. Returns null when the file is missing or can't be read.
	 */
	public static Bitmap decodeFile(String f,int WIDTH,int HIGHT){
		try {
		        //Decode image size
		        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
		        boundsOptions.inJustDecodeBounds = true;
		        try (FileInputStream boundsStream = new FileInputStream(new File(f))) {
		            BitmapFactory.decodeStream(boundsStream,null,boundsOptions);
		        }

		        //Find the correct scale value. It should be the power of 2.
		        
		        int scale = 1;
		        while (boundsOptions.outWidth / scale / 2 >= WIDTH
		     && boundsOptions.outHeight / scale / 2 >= HIGHT) {
		            scale *= 2;
		        }

		        //Decode with inSampleSize
		        BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
		        scaledOptions.inSampleSize = scale;
		        try (FileInputStream scaledStream = new FileInputStream(new File(f))) {
		            return BitmapFactory.decodeStream(scaledStream, null, scaledOptions);
		        }
		        
		       
		   
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		return null;
		
	}
	class OnImageClickListener implements View.OnClickListener{
		
		int _postion = 0;
		
		public OnImageClickListener(int position){
			this._postion = position;
		}

		@Override
		public void onClick(View v) {
			// on selecting grid view image
			// launch full screen activity
			Intent intent = new Intent(_activity, FullScreenViewActivity.class);
			// Only the index is passed, so the full-screen screen must build its list in the same
			// order as _filePaths.
			intent.putExtra("position", _postion);
			_activity.startActivity(intent);			
		}
		
	}
}
