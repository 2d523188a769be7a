/*
 * Hosts one grid whose adapter is swapped per tab. onCreate sizes the grid, opens the section
 * named by the extra, then listens for tab changes. Each section change relists its folder through
 * Utils.getFiles, so files added since the last visit appear. Image sections get path lists plus
 * the computed cell width; video sections get paths plus the File list.
 */
package com.cynofen.infotech.whatsapp_story;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.widget.GridView;

import com.cynofen.infotech.whatsapp_story.adapter.GridViewImageAdapter;
import com.cynofen.infotech.whatsapp_story.adapter.GridViewVideoAdapter;
import com.cynofen.infotech.whatsapp_story.adapter.saveGridViewImageAdapter;
import com.cynofen.infotech.whatsapp_story.adapter.saveGridViewVideoAdapter;
import com.cynofen.infotech.whatsapp_story.helper.AppConstant;
import com.cynofen.infotech.whatsapp_story.helper.AppConstant_save;
import com.cynofen.infotech.whatsapp_story.helper.AppConstant_video;
import com.cynofen.infotech.whatsapp_story.helper.AppConstant_video_save;
import com.cynofen.infotech.whatsapp_story.helper.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Start screen: four tabs over one grid. 1 status images, 2 status videos, 3 saved images, 4 saved
 * videos. The extra "c" picks the section it opens on, section 1 without it.
 */
public class new_design extends AppCompatActivity {
    GridView gridView;
    TabLayout tabLayout;
    /**
     * Set by initGridLayout and read by showSection for the image adapters, so initGridLayout must
     * run first or image cells get width 0.
     */
    int columnWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_design);
        gridView = (GridView) findViewById(R.id.grid_view);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        initGridLayout();

        // Section numbers run from 1 to 4 while tab positions run from 0, hence c - 1 here and + 1
        // in the listener.
        int c = getIntent().getIntExtra("c", 1);
        // Selecting before the listener is attached fires nothing, and the first tab may already
        // be selected anyway, so the grid is filled once by the direct call below.
        tabLayout.getTabAt(c - 1).select();
        showSection(c);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showSection(tab.getPosition() + 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the shown tab again does not relist the folder.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * NUM_OF_COLUMNS columns with GRID_PADDING dp around and between them; an image cell takes
     * what is left of the screen width.
     */
    private void initGridLayout() {
        // GRID_PADDING is in dp and is converted to pixels for this screen's density; for example,
        // 8 dp at density 2 gives 16 px.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                AppConstant.GRID_PADDING, getResources().getDisplayMetrics());
        // A row holds NUM_OF_COLUMNS cells and NUM_OF_COLUMNS + 1 gaps (two edges plus the inner
        // spaces). For a 1080 px screen, 3 columns and 16 px gaps this gives (1080 - 4 * 16) / 3 =
        // 338 px, with the cast dropping the fraction.
        columnWidth = (int) ((getResources().getDisplayMetrics().widthPixels
                - ((AppConstant.NUM_OF_COLUMNS + 1) * padding)) / AppConstant.NUM_OF_COLUMNS);
        gridView.setNumColumns(AppConstant.NUM_OF_COLUMNS);
        gridView.setColumnWidth(columnWidth);
        // Edge padding and spacing use the same pixel value the width was computed with, so cells
        // plus gaps fill the screen width.
        gridView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
    }

    /** Lists the section's folder and fills the grid with that section's adapter. */
    void showSection(int c) {
        ArrayList<File> files;
        // Every call builds a fresh adapter from a fresh listing; any value other than 2, 3 or 4
        // falls to the status images.
        switch (c) {
            case 2:
                files = Utils.getFiles(AppConstant_video.PHOTO_ALBUM, AppConstant_video.FILE_EXTN);
                gridView.setAdapter(new GridViewVideoAdapter(this, Utils.getFilePaths(files), files));
                break;
            case 3:
                files = Utils.getFiles(AppConstant_save.PHOTO_ALBUM, AppConstant_save.FILE_EXTN);
                gridView.setAdapter(new saveGridViewImageAdapter(this, Utils.getFilePaths(files), columnWidth));
                break;
            case 4:
                files = Utils.getFiles(AppConstant_video_save.PHOTO_ALBUM, AppConstant_video_save.FILE_EXTN);
                gridView.setAdapter(new saveGridViewVideoAdapter(this, Utils.getFilePaths(files), files));
                break;
            default:
                files = Utils.getFiles(AppConstant.PHOTO_ALBUM, AppConstant.FILE_EXTN);
                gridView.setAdapter(new GridViewImageAdapter(this, Utils.getFilePaths(files), columnWidth));
        }
    }
}
