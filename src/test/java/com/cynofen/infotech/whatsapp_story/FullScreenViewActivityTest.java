/*
 * Robolectric tests for both picture viewers and the zoomable view inside them. Each test writes
 * files with TestSupport.make and opens a viewer with the position extra its grid sends. It then
 * drives the shown page through its menu or through built touch events, and checks files on disk,
 * started intents, shown text or the image matrix.
 */
package com.cynofen.infotech.whatsapp_story;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.cynofen.infotech.whatsapp_story.adapter.FullScreenImageAdapter;
import com.cynofen.infotech.whatsapp_story.helper.AppConstant;
import com.cynofen.infotech.whatsapp_story.helper.AppConstant_save;
import com.cynofen.infotech.whatsapp_story.helper.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static com.cynofen.infotech.whatsapp_story.TestSupport.idle;
import static com.cynofen.infotech.whatsapp_story.TestSupport.make;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FullScreenViewActivityTest {

    /** Opens a viewer as its grid does, at position. */
    private static <T extends Activity> T open(Class<T> viewer, int position) {
        Intent intent = new Intent().putExtra("position", position);
        // setup() takes the activity through create, start, resume and making it visible, so the
        // pager has laid out its pages before the test looks for them.
        return Robolectric.buildActivity(viewer, intent).setup().get();
    }

    /** The page the pager shows. */
    private static View page(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children too, laid side by side. The shown
            // page is the child whose left edge equals the pager's scroll offset, not simply child
            // 0.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Opens the page's menu and taps one of its buttons, then lets the ad stand-in answer. */
    private static void tap(Activity activity, int button) {
        page(activity).findViewById(R.id.imgmenus).performClick();
        page(activity).findViewById(button).performClick();
        // Runs work the taps posted to the main looper, so their outcome is in place before the
        // assertions.
        idle();
    }

    @Test
    public void downloadCopiesShownPicture() throws Exception {
        make(AppConstant.PHOTO_ALBUM, "a.jpg");
        File shown = make(AppConstant.PHOTO_ALBUM, "b.jpg");
        // Position 1 in name order is b.jpg. Because make writes each file's own name as its
        // bytes, a copy of a.jpg would fail the byte comparison.
        FullScreenViewActivity activity = open(FullScreenViewActivity.class, 1);

        tap(activity, R.id.download_videos);

        File copy = new File(Environment.getExternalStorageDirectory(), "WhatsAppStatus/Image/b.jpg");
        assertArrayEquals(Files.readAllBytes(shown.toPath()), Files.readAllBytes(copy.toPath()));
        assertTrue(TestSupport.shows(activity, "Download successfully"));
    }

    @Test
    public void downloadOfGoneStatusSaysItFailed() throws Exception {
        File shown = make(AppConstant.PHOTO_ALBUM, "a.jpg");
        FullScreenViewActivity activity = open(FullScreenViewActivity.class, 0);
        // The file is deleted after the viewer has listed it, so the page still exists but the
        // copy has nothing to read.
        shown.delete();

        tap(activity, R.id.download_videos);

        assertFalse(TestSupport.shows(activity, "Download successfully"));
        assertTrue(TestSupport.shows(activity, "Download failed"));
    }

    /** What a viewer's share sends: a chooser for a picture, as a file:// stream. */
    private static Uri shared(Activity activity) {
        tap(activity, R.id.share_videos);
        return TestSupport.sent(activity, "image/*").getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void shareSendsShownPicture() throws Exception {
        File status = make(AppConstant.PHOTO_ALBUM, "a.jpg");
        File saved = make(AppConstant_save.PHOTO_ALBUM, "b.jpg");

        // Each viewer shares from its own folder: the status viewer from the status folder, the
        // saved viewer from the saved one.
        assertEquals(Uri.fromFile(status), shared(open(FullScreenViewActivity.class, 0)));
        assertEquals(Uri.fromFile(saved), shared(open(saveFullScreenViewActivity.class, 0)));
    }

    /** Width of the picture a viewer decoded for its shown page. */
    private static int decodedWidth(Activity activity) {
        TouchImageView image = (TouchImageView) page(activity).findViewById(R.id.imgDisplay);
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void viewersDecodeLargePhotoDownToScreen() throws Exception {
        BufferedImage photo = new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB);
        // make creates the folder and file, which ImageIO then overwrites with a real 2000 by 1500
        // PNG; copyFile puts the same picture into the saved folder.
        File status = make(AppConstant.PHOTO_ALBUM, "photo.png");
        ImageIO.write(photo, "png", status);
        FullScreenImageAdapter.copyFile(status, make(AppConstant_save.PHOTO_ALBUM, "photo.png"));

        assertTrue(decodedWidth(open(FullScreenViewActivity.class, 0)) < 2000);
        assertTrue(decodedWidth(open(saveFullScreenViewActivity.class, 0)) < 2000);
    }

    @Test
    public void closeFinishesStatusViewer() throws Exception {
        make(AppConstant.PHOTO_ALBUM, "a.jpg");
        FullScreenViewActivity activity = open(FullScreenViewActivity.class, 0);

        tap(activity, R.id.close_videos);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedViewerDeleteRemovesFileAndReturnsToSavedImages() throws Exception {
        make(AppConstant_save.PHOTO_ALBUM, "a.jpg");
        File shown = make(AppConstant_save.PHOTO_ALBUM, "b.jpg");
        // The viewer opens on b.jpg; in the saved viewer, the download_videos button deletes the
        // shown file.
        saveFullScreenViewActivity activity = open(saveFullScreenViewActivity.class, 1);

        tap(activity, R.id.download_videos);

        assertFalse(shown.exists());
        Intent started = TestSupport.started(activity, new_design.class);
        // Extra 3 sends the start screen back to the saved images section.
        assertEquals(3, started.getIntExtra("c", -1));
        assertTrue(activity.isFinishing());
    }

    private static float matrix(TouchImageView image, int value) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[value];
    }

    private static float scale(TouchImageView image) {
        // TouchImageView always scales x and y by the same factor, so the x scale stands for the
        // whole zoom.
        return matrix(image, Matrix.MSCALE_X);
    }

    /** One finger from the view's centre, by dx. */
    private static void drag(View view, float dx) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Sends down, one move by dx, then up, all sharing one down time; TouchImageView moves the
        // picture by the distance between successive events.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Two fingers on a line through the view's centre, from apart to apart. */
    private static void pinch(View view, float fromApart, float toApart) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pointers[1].id = 1;
        // The first finger goes down alone. Step 0 then sends ACTION_POINTER_DOWN with pointer
        // index 1 shifted into the action, which adds the second finger.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x - fromApart / 2, y, 0));
        for (int step = 0; step <= 10; step++) {
            // Spacing changes linearly over ten steps; for example, 200 to 400 gives 220 at step 1
            // and 300 at step 5.
            float apart = fromApart + (toApart - fromApart) * step / 10;
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = x - apart / 2;
            coords[0].y = y;
            coords[1].x = x + apart / 2;
            coords[1].y = y;
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * step, action, 2, pointers, coords,
                    0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void pinchZoomsPictureWithinBoundsAndDragMovesItWhileZoomed() throws Exception {
        make(AppConstant.PHOTO_ALBUM, "a.jpg");
        make(AppConstant.PHOTO_ALBUM, "b.jpg");
        FullScreenViewActivity activity = open(FullScreenViewActivity.class, 0);
        TouchImageView image = (TouchImageView) page(activity).findViewById(R.id.imgDisplay);
        float fitted = scale(image);
        // At fitted size the view reports no sideways scrolling, leaving swipes to the pager.
        assertFalse(image.canScrollHorizontally(1));

        float fittedLeft = matrix(image, Matrix.MTRANS_X);
        drag(image, 30);
        // A drag at zoom 1 leaves the translation alone.
        assertEquals(fittedLeft, matrix(image, Matrix.MTRANS_X), 0.01f);

        pinch(image, 200, 400);
        // The test only requires more than 1.5 times the fitted scale, not an exact factor of 2.
        assertTrue(scale(image) > fitted * 1.5f);
        // Zoomed about the centre, the picture overhangs both sides of the view, so both
        // directions report scrollable.
        assertTrue(image.canScrollHorizontally(1) && image.canScrollHorizontally(-1));
        float zoomedLeft = matrix(image, Matrix.MTRANS_X);
        drag(image, 30);
        // A 30 px drag that reaches no edge passes through keepInView unchanged.
        assertEquals(zoomedLeft + 30, matrix(image, Matrix.MTRANS_X), 0.01f);

        pinch(image, 200, 1000);
        // From about 2 times, spacing 200 to 1000 asks for 5 times more. onScale caps each factor
        // at MAX_ZOOM / zoom, so the scale stops at 4 times fitted.
        assertEquals(fitted * 4, scale(image), fitted * 0.01f);

        pinch(image, 1000, 200);
        // Shrinking the spacing fivefold is capped at 1 / zoom, which returns exactly to fitted
        // size, where sideways scrolling is off again.
        assertEquals(fitted, scale(image), fitted * 0.01f);
        assertFalse(image.canScrollHorizontally(1));
    }
}
