/*
 * Plays a video file named by the launching intent on a loop, with a fan of three floating buttons
 * that save a copy, share the file or close the screen. onCreate reads a "file" path for playback
 * and sharing and a "files" File that downloads copies. Each action button loads a shared
 * interstitial ad and defers its action until the ad closes or fails to load. Saving runs
 * downloads, which hands the source file and a target under external storage to copyFile, and
 * shows a snackbar with the outcome. animbutton toggles the fan's visibility through the flag c.
 */
package com.cynofen.infotech.whatsapp_story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class video extends AppCompatActivity  {
    VideoView gvideo;
    FloatingActionButton imgmenu,download_video,share_video,close_video;
    /**
     * Path handed to the VideoView and to shareVideo; the separate sourceFile below is what
     * downloads copies.
     */
    String file;
    AdView mAdViewb3,mAdViewb6;
    File sourceFile;
    int chk=0;
    private Activity activity;
    /**
     * Fan state read by animbutton: 1 means the helpers are hidden, 2 means they are shown.
     */
    int c=1;
    ImageButton backButton;
    Animation fab00, fab11, fab22, fab33;
    InterstitialAd mInterstitialAd;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Only the portrait layout loads the two banner ads; other orientations skip them and set
        // up fullscreen with a back button.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            //First Banner Ad
            mAdViewb3 = (AdView) findViewById(R.id.adViewb3);
            mAdViewb3.loadAd(new AdRequest.Builder().build());

            //second Banner Ad
            mAdViewb6 = (AdView) findViewById(R.id.adViewb6);
            mAdViewb6.loadAd(new AdRequest.Builder().build());



        }
        else
        {
            ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.hide();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        backButton = (ImageButton)findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        }
        // One interstitial is shared by the three action buttons, and each click reloads it and
        // installs a new listener that replaces the last.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        gvideo  = (VideoView) findViewById(R.id.gvideo);
        download_video = (FloatingActionButton) findViewById(R.id.download_video);
        share_video = (FloatingActionButton) findViewById(R.id.share_video);
        close_video = (FloatingActionButton) findViewById(R.id.close_video);
        imgmenu = (FloatingActionButton) findViewById(R.id.imgmenu);
        // Extras are read without checks, so the caller must supply both "file" and "files", or
        // these lines fail on a null bundle or a null source.
        file = getIntent().getExtras().getString("file");
        sourceFile= (File) getIntent().getExtras().get("files");
        MediaController mediaController = new MediaController(video.this);
        mediaController.setAnchorView(gvideo);
        mediaController.setMediaPlayer(gvideo);
        gvideo.setVideoPath(file);
        gvideo.setMediaController(mediaController);
        // Looping and start run in onPrepared because the player is only usable once the path has
        // been prepared.
        gvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mMediaPlayer)
            {
                mMediaPlayer.setLooping(true);
                gvideo.start();

            }
        });
        // Show the helpful floating action buttons on click of parent button
        imgmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animbutton();

            }
        });
        // Save collapses the fan, requests an ad and performs the copy in either the closed or the
        // failed callback, then stays on this screen.
        download_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                animbutton();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Stopping playback before show keeps the video from running under the
                        // full-screen ad.
                        gvideo.stopPlayback();
                        mInterstitialAd.show();
                    }


                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.

                        gvideo.resume();
                        // downloads runs the whole copy on the calling thread before the snackbar
                        // text is chosen, so a large file delays the message until the copy ends.
                        Snackbar.make(v, downloads() ? "video was save successfully" : "video was not saved",
                                Snackbar.LENGTH_LONG).setAction("Action", null).show();

                    }
                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }
                    @Override
                    public void onAdLeftApplication() {
                        Toast.makeText(video.this, "app close", Toast.LENGTH_SHORT).show();
                        // Code to be executed when the user has left the app.

                    }
                    @Override
                    public void onAdClosed() {
                        // Resuming first means the video is playing again when the save result
                        // snackbar appears.
                        gvideo.resume();
                        // Code to be executed when when the interstitial ad is closed.
                        Snackbar.make(v, downloads() ? "video was save successfully" : "video was not saved",
                                Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    }
                });
            }
        });
        // Share uses the same ad-first pattern as save and keeps the activity open.
        share_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animbutton();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        gvideo.stopPlayback();
                        mInterstitialAd.show();
                    }
                    @Override
                    public void onAdLeftApplication() {
                        Toast.makeText(video.this, "app close", Toast.LENGTH_SHORT).show();
                        // Code to be executed when the user has left the app.
                    }
                    // Without an ad the chooser opens right away, so sharing still works when ads
                    // are unavailable.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        shareVideo();
                    }
                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }
                    @Override
                    public void onAdClosed() {
                        gvideo.resume();
                        shareVideo();

                    }
                });
            }
        });
        // Close leaves the fan untouched and ends the activity once the ad is either dismissed or
        // unavailable.
        close_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        gvideo.stopPlayback();
                        mInterstitialAd.show();
                    }
                    @Override
                    public void onAdLeftApplication() {
                        Toast.makeText(video.this, "app close", Toast.LENGTH_SHORT).show();
                        // Code to be executed when the user has left the app.
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Finishing on failure means close never waits on an ad that cannot be
                        // shown.
                        finish();
                    }
                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }
                    @Override
                    public void onAdClosed() {
                        gvideo.resume();
                        finish();

                    }
                });
            }
        });
    }
    /**
     * Copies the source bytes into destFile, creating the parent folders and the file first, and
     * closes both channels even when the copy throws.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        // Missing parent folders are created so the output stream can open a file inside them.
        if(!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        // An existing destination is not removed, and the FileOutputStream below truncates it, so
        // a second save of the same name overwrites the earlier copy.
        if(!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            // If opening the source throws, destination stays null and the finally block closes
            // nothing that was not opened.
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // A single transferFrom call asks for the whole source size starting at offset 0 of
            // the destination.
            destination.transferFrom(source, 0, source.size());
        }
        finally {
            // Closing in finally releases both files whether the copy succeeded or threw, and any
            // IOException still propagates to the caller.
            if(source != null) {
                source.close();
            }
            if(destination != null) {
                destination.close();
            }
        }
    }
    /**
     * Sends the played path as a file:// Uri in EXTRA_STREAM through a chooser.
     */
    private void shareVideo() {
        // ACTION_SEND with a generic video type lets the chooser list any app that accepts video
        // streams.
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(new File(file));
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share image using"));
    }
    /**
     * The copy keeps the source file name under WhatsAppStatus/Video in external storage. For
     * example, a source named a.mp4 ends up as <storage>/WhatsAppStatus/Video/a.mp4. IO errors are
     * printed and not rethrown; the result says whether the copy was made.
     */
    public boolean downloads(){
        try {
            // The target name reuses sourceFile.getName, so saving two sources with the same name
            // writes over the earlier copy.
            copyFile(sourceFile,new File(Environment.getExternalStorageDirectory()+"/WhatsAppStatus/Video/"+sourceFile.getName()));
            return true;
        } catch (IOException e) {
            // Any IOException from copyFile is caught here, so callers only see the boolean.
            e.printStackTrace();
            return false;
        }

    }
    /**
     * Each call flips the fan: c at 1 rotates the menu button and shows the helpers, and c at 2
     * rotates it back and hides them.
     */
    public  void animbutton(){
        if (c == 1) {
            // Perform animation on the parent button
            fab00 = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.rotate);
            // Fill-after holds the menu button at its rotated end pose once the animation ends.
            fab00.setFillAfter(true);
            imgmenu.startAnimation(fab00);

            // Perform animation on the 1st helper button
            fab11 = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.fab1_show);
            fab11.setFillAfter(true);
            download_video.startAnimation(fab11);
            download_video.setVisibility(View.VISIBLE);

            // Perform animation on the 2nd helper button
            fab22 = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.fab2_show);
            // Share and close get no fill-after, so their setVisibility calls set the state that
            // remains.
            share_video.startAnimation(fab22);
            share_video.setVisibility(View.VISIBLE);

            // Perform animation on the 3rd helper button
            fab33 = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.fab3_show);
            close_video.startAnimation(fab33);
            close_video.setVisibility(View.VISIBLE);

            // Setting c to 2 sends the next tap to the hide branch.
            c = 2;
        }
        else {
            // Perform animation on the parent button
            fab00 = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.rotate1);
            fab00.setFillAfter(true);
            imgmenu.startAnimation(fab00);

            // Perform animation on the 1st helper button
            fab11 = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.fab1_hide);
            fab11.setFillAfter(true);
            download_video.startAnimation(fab11);
            // INVISIBLE keeps the button's layout space, so reopening the fan does not move the
            // other views.
            download_video.setVisibility(View.INVISIBLE);

            // Perform animation on the 2nd helper button
            fab22 = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.fab2_hide);
            share_video.startAnimation(fab22);
            share_video.setVisibility(View.INVISIBLE);

            // Perform animation on the 3rd helper button
            fab33 = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.fab3_hide);
            close_video.startAnimation(fab33);
            close_video.setVisibility(View.INVISIBLE);
            // Back to 1 so the next tap shows the fan again.
            c = 1;
        }
    }
}
