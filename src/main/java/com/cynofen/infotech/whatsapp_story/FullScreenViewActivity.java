/*
 * Builds the status picture pager once, in onCreate: Utils.getFiles lists the status folder, and
 * the same list goes to the adapter both as absolute paths and as File objects. The pager then
 * jumps to the index the caller passed.
 */
package com.cynofen.infotech.whatsapp_story;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cynofen.infotech.whatsapp_story.adapter.FullScreenImageAdapter;
import com.cynofen.infotech.whatsapp_story.helper.AppConstant;
import com.cynofen.infotech.whatsapp_story.helper.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the status images, listed as new_design's first section lists them, starting at
 * the extra "position".
 */
public class FullScreenViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // This uses the same folder and extensions as new_design's default section, so an index
        // from that grid names the same picture here.
        ArrayList<File> files = Utils.getFiles(AppConstant.PHOTO_ALBUM, AppConstant.FILE_EXTN);
        viewPager.setAdapter(new FullScreenImageAdapter(this, Utils.getFilePaths(files), files));
        // Without the extra, the first picture shows.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
