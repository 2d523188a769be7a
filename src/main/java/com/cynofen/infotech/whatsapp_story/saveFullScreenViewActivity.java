/*
 * Lists the saved images once, hands that list to a pager adapter as both paths and files, then
 * opens the page the caller asked for.
 */
package com.cynofen.infotech.whatsapp_story;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cynofen.infotech.whatsapp_story.adapter.saveFullScreenImageAdapter;
import com.cynofen.infotech.whatsapp_story.helper.AppConstant_save;
import com.cynofen.infotech.whatsapp_story.helper.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the saved images, listed as new_design's third section lists them, starting at
 * the extra "position".
 */
public class saveFullScreenViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // A missing or empty album gives an empty list, so the pager has no pages.
        ArrayList<File> files = Utils.getFiles(AppConstant_save.PHOTO_ALBUM, AppConstant_save.FILE_EXTN);
        // Both arguments come from the same list, so index i names the same image in each.
        viewPager.setAdapter(new saveFullScreenImageAdapter(this, Utils.getFilePaths(files), files));
        // This must follow setAdapter, because ViewPager ignores a current item while it has no
        // adapter; without the extra it opens page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
