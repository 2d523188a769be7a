/*
 * Plays a video file passed in by the launching intent on a loop, under a fan of three floating
 * buttons that delete the file, share it or close the screen. onCreate reads two extras: the
 * "file" path drives playback and sharing, while the "files" File, kept as text in filedelete, is
 * what delete removes. animbutton opens and closes the fan, using c as a two-state flag. Each
 * action first loads the one shared interstitial ad. Its listener stops playback and shows the ad
 * once loaded, then runs the action when the ad closes or fails to load.
 */
package com.cynofen.infotech.whatsapp_story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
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

public class savevideo extends AppCompatActivity {

    VideoView gvideo;
    FloatingActionButton imgmenu,delete_video,share_video,close_video;
    /**
     * file is the played and shared path, and filedelete is the text form of the "files" extra
     * used for deletion; the two come from separate extras and are never checked against each
     * other.
     */
    String file,filedelete;
    AdView mAdViewb3,mAdViewb6;
    File sourceFile;
    int chk=0;
    private Activity activity;
    /**
     * Fan state for animbutton: 1 means the helper buttons are hidden and the next tap shows them,
     * 2 means they are shown and the next tap hides them.
     */
    int c=1;
    ImageButton backButton;
    Animation fab00, fab11, fab22, fab33;
    InterstitialAd mInterstitialAd;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_activity_video);

        // Banner views are only looked up and loaded in portrait; in any other orientation they
        // are left null and the back button is wired instead.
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
            // Landscape hides the action bar and sets fullscreen so the video fills the window,
            // and the back button here is the only way out besides the close fab.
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
        // One interstitial serves all three action buttons, and each click reloads it and replaces
        // its listener, so only the last clicked button's action runs when the ad resolves.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        gvideo  = (VideoView) findViewById(R.id.gvideo);
        delete_video = (FloatingActionButton) findViewById(R.id.download_video);
        share_video = (FloatingActionButton) findViewById(R.id.share_video);
        close_video = (FloatingActionButton) findViewById(R.id.close_video);
        imgmenu = (FloatingActionButton) findViewById(R.id.imgmenu);
        // Both extras are read without checks, so the launching intent must carry an extras
        // bundle, since getExtras returns null when there is none.
        file = getIntent().getExtras().getString("file");
        sourceFile= (File) getIntent().getExtras().get("files");
        // String.valueOf turns a missing "files" extra into the text "null", so delete then looks
        // for a file named null, finds none and shows no snackbar.
        filedelete=String.valueOf(sourceFile);
        MediaController mediaController = new MediaController(savevideo.this);
        mediaController.setAnchorView(gvideo);
        mediaController.setMediaPlayer(gvideo);
        gvideo.setVideoPath(file);
        gvideo.setMediaController(mediaController);
        gvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mMediaPlayer)
            {
                // Looping is set inside onPrepared because the MediaPlayer only exists once
                // preparation ends, and start is deferred until then so playback begins on a ready
                // player.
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
        // Delete collapses the fan, then deletes only after the ad is closed or fails to load, and
        // in both cases leaves for new_design.
        delete_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                animbutton();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Playback is stopped before the ad covers the screen so the video's sound
                        // does not play under it.
                        gvideo.stopPlayback();
                        mInterstitialAd.show();
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        File file = new File(filedelete);
                        // A missing file skips both snackbars but still navigates away below.
                        if (file.exists()) {
                            if (file.delete()) {
                                Snackbar.make(v, "video was deleted successfully", Snackbar.LENGTH_LONG)
                                        .setAction("Action", null).show();
                            } else {
                                Snackbar.make(v, "No Video Downloaded", Snackbar.LENGTH_LONG)
                                        .setAction("Action", null).show();
                            }
                        }
                        // The same hand-off runs after the ad closes: new_design opens with extra
                        // c=4, and CLEAR_TOP removes any activities stacked above an existing
                        // new_design instance.
                        Intent intent = new Intent(getApplication(), new_design.class);
                        intent.putExtra("c", 4);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // finish removes this screen so back does not return to a player whose
                        // file may have just been deleted.
                        finish();

                    }
                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }
                    @Override
                    public void onAdLeftApplication() {
                        // Only a toast is shown when the ad sends the user out of the app; no file
                        // or navigation work happens here.
                        Toast.makeText(savevideo.this, "app close", Toast.LENGTH_SHORT).show();
                        // Code to be executed when the user has left the app.

                    }
                    @Override
                    public void onAdClosed() {
                        // resume re-opens the stopped VideoView before the delete runs, so the
                        // same delete and navigation steps follow whether or not an ad was shown.
                        gvideo.resume();
                        // Code to be executed when when the interstitial ad is closed.
                        File file = new File(filedelete);
                        if (file.exists()) {
                            if (file.delete()) {
                                Snackbar.make(v, "video was deleted successfully", Snackbar.LENGTH_LONG)
                                        .setAction("Action", null).show();
                            } else {
                                Snackbar.make(v, "No Video Downloaded", Snackbar.LENGTH_LONG)
                                        .setAction("Action", null).show();
                            }
                        }
                        Intent intent = new Intent(getApplication(), new_design.class);
                        intent.putExtra("c", 4);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();

                    }
                });
            }
        });
        // Share follows the same ad-first pattern as delete but stays on this screen afterwards.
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
                        Toast.makeText(savevideo.this, "app close", Toast.LENGTH_SHORT).show();
                        // Code to be executed when the user has left the app.
                    }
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
                        // Playback is resumed before the chooser opens, so the video is running
                        // again when the user comes back from it.
                        shareVideo();

                    }
                });

            }
        });
        // Close does not call animbutton, so the fan keeps its current state until the activity
        // finishes.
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
                        Toast.makeText(savevideo.this, "app close", Toast.LENGTH_SHORT).show();
                        // Code to be executed when the user has left the app.
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed ad finishes at once, so close always ends the activity whether
                        // or not an ad is shown.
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
     * Sends the played path as a file:// Uri in EXTRA_STREAM through a chooser.
     */
    private void shareVideo() {
        // Sharing uses the played path in file, not filedelete, so the shared file and the deleted
        // file can differ.
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(new File(file));
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share video using"));
    }
    /**
     * Performs the same exists-then-delete check as the delete button but only prints the result
     * to standard output, with no snackbar or navigation.
     */
    public void deleteVideo(){
        File file=new File(filedelete);
        if(file.exists()) {
            if (file.delete()) {
                System.out.println("file Deleted :" + filedelete);
            } else {
                System.out.println("file not Deleted :" + filedelete);
            }
        }
    }
    /**
     * Tap toggles the fan: with c at 1 it rotates the menu button and shows the three helpers, and
     * with c at 2 it reverses both and hides them.
     */
    public void animbutton(){
        if (c == 1) {
            // Perform animation on the parent button
            fab00 = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.rotate);
            // setFillAfter keeps the menu button in its rotated end pose instead of snapping back
            // when the animation ends.
            fab00.setFillAfter(true);
            imgmenu.startAnimation(fab00);

            // Perform animation on the 1st helper button
            fab11 = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.fab1_show);
            fab11.setFillAfter(true);
            delete_video.startAnimation(fab11);
            delete_video.setVisibility(View.VISIBLE);

            // Perform animation on the 2nd helper button
            fab22 = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.fab2_show);
            // The share and close animations set no fill-after, so the setVisibility call after
            // each one fixes their final state.
            share_video.startAnimation(fab22);
            share_video.setVisibility(View.VISIBLE);

            // Perform animation on the 3rd helper button
            fab33 = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.fab3_show);
            close_video.startAnimation(fab33);
            close_video.setVisibility(View.VISIBLE);

            // Flipping c last makes the next call take the hide branch.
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
            delete_video.startAnimation(fab11);
            // INVISIBLE rather than GONE keeps the hidden buttons' layout space, so the fan
            // positions stay stable between toggles.
            delete_video.setVisibility(View.INVISIBLE);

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
            // Resetting c to 1 makes the next tap show the fan again.
            c = 1;
        }
    }
}
