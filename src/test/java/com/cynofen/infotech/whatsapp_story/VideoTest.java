/*
 * Robolectric tests of the two video screens, opened with the same "file" path and "files" File
 * extras the grid's play buttons send. Each test goes through the screen's menu. It then checks
 * the copy or deletion on disk, the chooser that share starts, the shown message, and whether the
 * screen finishes or returns to the start screen.
 */
package com.cynofen.infotech.whatsapp_story;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.cynofen.infotech.whatsapp_story.helper.AppConstant_video;
import com.cynofen.infotech.whatsapp_story.helper.AppConstant_video_save;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import static com.cynofen.infotech.whatsapp_story.TestSupport.idle;
import static com.cynofen.infotech.whatsapp_story.TestSupport.make;
import static com.cynofen.infotech.whatsapp_story.TestSupport.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /** Opens a video screen as its grid's play button does. */
    private static <T extends Activity> T play(Class<T> screen, File clip) {
        Intent intent = new Intent().putExtra("file", clip.getAbsolutePath()).putExtra("files", clip);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the menu and taps one of its buttons, then lets the ad stand-in answer. */
    private static void tap(Activity activity, int button) {
        // The video screens' menu button is imgmenu, unlike imgmenus on the picture pages.
        activity.findViewById(R.id.imgmenu).performClick();
        activity.findViewById(button).performClick();
        // Lets work posted by the taps run before the checks.
        idle();
    }

    @Test
    public void saveCopiesVideo() throws Exception {
        File clip = make(AppConstant_video.PHOTO_ALBUM, "clip.mp4");
        video activity = play(video.class, clip);

        // In the video screen, download_video saves a copy into WhatsAppStatus/Video under the
        // same name.
        tap(activity, R.id.download_video);

        File copy = new File(Environment.getExternalStorageDirectory(), "WhatsAppStatus/Video/clip.mp4");
        // make wrote the name as the bytes, so equal bytes show the copy came from this clip.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(copy.toPath()));
        assertTrue(shows(activity, "video was save successfully"));
    }

    @Test
    public void saveOfGoneVideoSaysItFailed() throws Exception {
        File clip = make(AppConstant_video.PHOTO_ALBUM, "clip.mp4");
        video activity = play(video.class, clip);
        // The clip is deleted after the screen opened with it, so the save has nothing to copy.
        clip.delete();

        tap(activity, R.id.download_video);

        assertFalse(shows(activity, "video was save successfully"));
        assertTrue(shows(activity, "video was not saved"));
    }

    /** What a video screen's share sends: a chooser for a video, as a file:// stream. */
    private static Uri shared(Activity activity) {
        tap(activity, R.id.share_video);
        return TestSupport.sent(activity, "video/*").getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void shareSendsVideo() throws Exception {
        File clip = make(AppConstant_video.PHOTO_ALBUM, "clip.mp4");
        File saved = make(AppConstant_video_save.PHOTO_ALBUM, "saved.mp4");

        assertEquals(Uri.fromFile(clip), shared(play(video.class, clip)));
        assertEquals(Uri.fromFile(saved), shared(play(savevideo.class, saved)));
    }

    @Test
    public void closeFinishes() throws Exception {
        video activity = play(video.class, make(AppConstant_video.PHOTO_ALBUM, "clip.mp4"));

        tap(activity, R.id.close_video);

        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeBackButtonFinishes() throws Exception {
        video activity = play(video.class, make(AppConstant_video.PHOTO_ALBUM, "clip.mp4"));

        activity.findViewById(R.id.backButton).performClick();

        assertTrue(activity.isFinishing());
    }

    private static void assertReturnsToSavedVideos(savevideo activity) {
        Intent started = TestSupport.started(activity, new_design.class);
        // Extra 4 brings the start screen back on the saved videos section.
        assertEquals(4, started.getIntExtra("c", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedDeleteRemovesVideoAndReturnsToSavedVideos() throws Exception {
        File clip = make(AppConstant_video_save.PHOTO_ALBUM, "clip.mp4");
        savevideo activity = play(savevideo.class, clip);

        // In savevideo, the same download_video id deletes instead of saving.
        tap(activity, R.id.download_video);

        assertFalse(clip.exists());
        assertTrue(shows(activity, "video was deleted successfully"));
        assertReturnsToSavedVideos(activity);
    }

    @Test
    public void savedDeleteOfGoneVideoShowsNothingAndStillReturns() throws Exception {
        File clip = make(AppConstant_video_save.PHOTO_ALBUM, "clip.mp4");
        savevideo activity = play(savevideo.class, clip);
        clip.delete();

        // Deleting a missing file shows neither the success message nor the no-video message, yet
        // the screen still returns to saved videos.
        tap(activity, R.id.download_video);

        assertFalse(shows(activity, "video was deleted successfully"));
        assertFalse(shows(activity, "No Video Downloaded"));
        assertReturnsToSavedVideos(activity);
    }
}
