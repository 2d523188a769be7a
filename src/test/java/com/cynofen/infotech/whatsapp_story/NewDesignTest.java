/*
 * Robolectric tests of the start screen. Each test writes files into the section folders and
 * starts new_design with or without the c extra. It then checks the selected tab, which adapter
 * fills the grid, what the grid lists, and what intent a tap on a cell starts.
 */
package com.cynofen.infotech.whatsapp_story;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.GridView;

import com.cynofen.infotech.whatsapp_story.adapter.GridViewImageAdapter;
import com.cynofen.infotech.whatsapp_story.adapter.saveGridViewImageAdapter;
import com.cynofen.infotech.whatsapp_story.adapter.saveGridViewVideoAdapter;
import com.cynofen.infotech.whatsapp_story.helper.AppConstant;
import com.cynofen.infotech.whatsapp_story.helper.AppConstant_save;
import com.cynofen.infotech.whatsapp_story.helper.AppConstant_video;
import com.cynofen.infotech.whatsapp_story.helper.AppConstant_video_save;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import static com.cynofen.infotech.whatsapp_story.TestSupport.make;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewDesignTest {

    private static new_design start(Integer c) {
        Intent intent = new Intent();
        // null leaves the extra out, so the screen falls back to section 1.
        if (c != null) {
            intent.putExtra("c", c);
        }
        return Robolectric.buildActivity(new_design.class, intent).setup().get();
    }

    private static GridView grid(new_design activity) {
        return (GridView) activity.findViewById(R.id.grid_view);
    }

    @Test
    public void opensOnStatusImagesAndListsOnlyPictures() throws Exception {
        // Five files go in the status image folder. Only the three picture extensions are
        // expected, and upper-case JPEG matches because Utils lower-cases extensions.
        File first = make(AppConstant.PHOTO_ALBUM, "a.jpg");
        make(AppConstant.PHOTO_ALBUM, "b.JPEG");
        make(AppConstant.PHOTO_ALBUM, "c.png");
        make(AppConstant.PHOTO_ALBUM, "notes.txt");
        make(AppConstant.PHOTO_ALBUM, "d.mp4");

        new_design activity = start(null);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        GridView grid = grid(activity);
        System.out.println("new_design opened section " + (tabs.getSelectedTabPosition() + 1) + " ("
                + tabs.getTabAt(tabs.getSelectedTabPosition()).getText() + ") listing "
                + grid.getAdapter().getCount() + " items");

        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(grid.getAdapter() instanceof GridViewImageAdapter);
        assertEquals(3, grid.getAdapter().getCount());
        // Items come in file-name order: a, b, c.
        assertTrue(((String) grid.getAdapter().getItem(0)).endsWith("/a.jpg"));
        assertTrue(((String) grid.getAdapter().getItem(1)).endsWith("/b.JPEG"));
        assertTrue(((String) grid.getAdapter().getItem(2)).endsWith("/c.png"));
        // After listing and building the grid, no descriptor for the first picture may stay open.
        assertFalse(held(first));
    }

    /** Whether this process still has file open, as Linux lists it in /proc/self/fd. */
    private static boolean held(File file) throws IOException {
        // toRealPath resolves links, so the path compares equal with the targets that the
        // descriptor links point to.
        Path path = file.toPath().toRealPath();
        try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
            return descriptors.anyMatch(descriptor -> {
                try {
                    return Files.readSymbolicLink(descriptor).equals(path);
                } catch (IOException gone) {
                    return false;
                }
            });
        }
    }

    @Test
    public void extraCThreeOpensSavedImages() throws Exception {
        // A status picture is present too, to show that section 3 lists only the saved folder.
        make(AppConstant.PHOTO_ALBUM, "status.jpg");
        File saved = make(AppConstant_save.PHOTO_ALBUM, "saved.jpg");

        new_design activity = start(3);

        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertTrue(grid(activity).getAdapter() instanceof saveGridViewImageAdapter);
        assertEquals(1, grid(activity).getAdapter().getCount());
        assertEquals(saved.getAbsolutePath(), grid(activity).getAdapter().getItem(0));
        assertFalse(held(saved));

        // The first cell opens the saved viewer at position 0, not the status viewer.
        grid(activity).getChildAt(0).performClick();
        Intent started = TestSupport.started(activity, saveFullScreenViewActivity.class);
        assertEquals(0, started.getIntExtra("position", -1));
    }

    @Test
    public void extraCFourListsSavedVideosAndPlayStartsSavevideo() throws Exception {
        File clip = make(AppConstant_video_save.PHOTO_ALBUM, "clip.mp4");
        new_design activity = start(4);

        assertTrue(grid(activity).getAdapter() instanceof saveGridViewVideoAdapter);
        // The play button inside the cell, not the cell itself, starts the saved video screen with
        // the clip's path.
        grid(activity).getChildAt(0).findViewById(R.id.playv).performClick();

        Intent started = TestSupport.started(activity, savevideo.class);
        assertEquals(clip.getAbsolutePath(), started.getStringExtra("file"));
    }

    @Test
    public void missingSavedFolderGivesEmptyGrid() {
        // No file is made, so the saved folder is missing and Utils.getFiles returns an empty
        // list.
        new_design activity = start(3);

        assertEquals(0, grid(activity).getAdapter().getCount());
    }

    @Test
    public void tappingStatusImageOpensFullScreenAtItsPosition() throws Exception {
        make(AppConstant.PHOTO_ALBUM, "a.jpg");
        make(AppConstant.PHOTO_ALBUM, "b.jpg");
        new_design activity = start(null);

        // The second cell opens the status viewer at position 1, the index that viewer's own
        // listing gives b.jpg.
        grid(activity).getChildAt(1).performClick();

        Intent started = TestSupport.started(activity, FullScreenViewActivity.class);
        assertEquals(1, started.getIntExtra("position", -1));
    }

    @Test
    public void videosTabPlayStartsVideoWithItsFile() throws Exception {
        File clip = make(AppConstant_video.PHOTO_ALBUM, "clip.mp4");
        // photo.jpg sits in the video folder, but the video section must not list it.
        make(AppConstant_video.PHOTO_ALBUM, "photo.jpg");
        new_design activity = start(null);

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting the tab fires the listener, which fills the grid with section 2 before this
        // count.
        assertEquals(1, grid(activity).getAdapter().getCount());
        // Runs posted main-thread work before reaching into the first cell.
        TestSupport.idle();
        grid(activity).getChildAt(0).findViewById(R.id.playv).performClick();

        Intent started = TestSupport.started(activity, video.class);
        assertEquals(clip.getAbsolutePath(), started.getStringExtra("file"));
        // The play button also passes the File object itself as the "files" extra.
        assertEquals(clip, started.getSerializableExtra("files"));
    }
}
