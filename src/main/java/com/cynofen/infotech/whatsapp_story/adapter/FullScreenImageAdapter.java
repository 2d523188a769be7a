/*
 * Shows one full-screen page per image in a ViewPager, each page with its own zoomable picture and
 * a floating menu button that fans out download, share and close buttons. Each page is built in
 * instantiateItem, which captures per-page state (toggle flag, animations, one interstitial ad) in
 * final locals shared by its listeners. Every action button first collapses the menu and then
 * requests an interstitial ad. Only when that ad closes or fails to load does the button act:
 * download copies the file with copyFile, share opens a chooser, and close finishes the activity.
 * The path list and the File list are read in parallel by position.
 */
package com.cynofen.infotech.whatsapp_story.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cynofen.infotech.whatsapp_story.R;
import com.cynofen.infotech.whatsapp_story.helper.TouchImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

    /**
     * The host activity, used to inflate layouts, load animations, create the ad, start share
     * intents and finish on close.
     */
    private Activity _activity;
    /**
     * Paths in page order; their count is the page count and they feed both decoding and the share
     * Uri.
     */
    private ArrayList<String> _imagePaths;
    /**
     * Reassigned on every instantiateItem call rather than set once.
     */
    private LayoutInflater inflater;
    /**
     * Read at the same index as _imagePaths, so it must hold at least as many entries in the same
     * order, or download throws for later pages.
     */
    private ArrayList<File> _imageFile;


    // constructor
    public FullScreenImageAdapter(Activity activity,
                                  ArrayList<String> imagePaths,ArrayList<File> imageFiles) {
        this._activity = activity;
        this._imagePaths = imagePaths;
        this._imageFile = imageFiles;

    }

    @Override
    public int getCount() {
        // Only the path list sets the count, so a shorter _imageFile list fails at
        // instantiateItem, not here.
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // One-element arrays let the anonymous listeners below both read and replace these values.
        // click[0] is 1 while the menu is collapsed and 2 while it is open, and it belongs to this
        // page only.
        final int click[] = {1};
        final Animation anim[] = new Animation[1];
        final Animation fab1_anim[] = new Animation[1];
        final Animation fab2_anim[] = new Animation[1];
        final Animation fab3_anim[] = new Animation[1];


        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
        final FloatingActionButton download = (FloatingActionButton) viewLayout.findViewById(R.id.download_videos);
        final FloatingActionButton share = (FloatingActionButton) viewLayout.findViewById(R.id.share_videos);
        final FloatingActionButton close = (FloatingActionButton) viewLayout.findViewById(R.id.close_videos);
        final FloatingActionButton menu = (FloatingActionButton) viewLayout.findViewById(R.id.imgmenus);
        // One ad object per page, shared by the download, share and close buttons; each tap
        // installs a new listener that replaces the previous button's behaviour.
        final InterstitialAd interstitialAd = new InterstitialAd(_activity);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Sampled down like the grid thumbnails, as far as the shorter screen side allows, so the
        // pages the pager keeps don't each hold a full-size photo.
        DisplayMetrics metrics = _activity.getResources().getDisplayMetrics();
        // For a 1080x1920 screen, side is 1080. A 4000x3000 photo then gets sample size 2 and
        // decodes to 2000x1500, because one more halving would make it 1500 wide and 1000 high,
        // below 1080.
        int side = Math.min(metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = GridViewImageAdapter.decodeFile(_imagePaths.get(position), side, side);
        imgDisplay.setImageBitmap(bitmap);

        // Download copies this File, while share builds its Uri from the path string at the same
        // position.
        final File sourceFile = _imageFile.get(position);


        View.OnClickListener buttonlistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap (state 1) rotates the menu button and reveals the three action
                // buttons; the next tap runs the else branch and hides them again.
                if (click[0] == 1) {

                    anim[0] = AnimationUtils.loadAnimation(_activity, R.anim.rotate);
                    anim[0].setFillAfter(true);
                    menu.startAnimation(anim[0]);

                    fab1_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab1_show);
                    fab1_anim[0].setFillAfter(true);
                    download.startAnimation(fab1_anim[0]);
                    download.setVisibility(View.VISIBLE);

                    fab2_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab2_show);
                    share.startAnimation(fab2_anim[0]);
                    share.setVisibility(View.VISIBLE);

                    fab3_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab3_show);
                    close.startAnimation(fab3_anim[0]);
                    close.setVisibility(View.VISIBLE);

                    // Marks the menu as open so the next menu tap takes the hiding branch.
                    click[0] = 2;


                } else {

                    // Reverse animations; setFillAfter keeps the rotated and hidden end states
                    // instead of snapping back.
                    anim[0] = AnimationUtils.loadAnimation(_activity, R.anim.rotate1);
                    anim[0].setFillAfter(true);
                    menu.startAnimation(anim[0]);

                    fab1_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab1_hide);
                    fab1_anim[0].setFillAfter(true);
                    download.startAnimation(fab1_anim[0]);
                    download.setVisibility(View.INVISIBLE);


                    fab2_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab2_hide);
                    share.startAnimation(fab2_anim[0]);
                    share.setVisibility(View.INVISIBLE);


                    fab3_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab3_hide);
                    close.startAnimation(fab3_anim[0]);
                    close.setVisibility(View.INVISIBLE);


                    // Back to collapsed, matching the state every action button also resets to.
                    click[0] = 1;

                }

            }
        };
        menu.setOnClickListener(buttonlistener);


        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Collapses the menu exactly as the menu's hiding branch does, so the buttons
                // disappear before the ad appears.
                animationbutton();

                anim[0] = AnimationUtils.loadAnimation(_activity, R.anim.rotate1);
                anim[0].setFillAfter(true);
                menu.startAnimation(anim[0]);

                fab1_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab1_hide);
                fab1_anim[0].setFillAfter(true);
                download.startAnimation(fab1_anim[0]);
                download.setVisibility(View.INVISIBLE);


                fab2_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab2_hide);
                share.startAnimation(fab2_anim[0]);
                share.setVisibility(View.INVISIBLE);


                fab3_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab3_hide);
                close.startAnimation(fab3_anim[0]);
                close.setVisibility(View.INVISIBLE);


                // Resets the toggle so the next menu tap opens the menu again.
                click[0] = 1;
                final AdRequest adRequest = new AdRequest.Builder().build();
                // A fresh ad request on every tap; the copy waits for this ad to close or fail.
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Showing the ad defers the copy to onAdClosed.
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        try {
                            // A file named a.jpg lands at external storage
                            // /WhatsAppStatus/Image/a.jpg; a file already there with that name is
                            // overwritten by copyFile.
                            copyFile(sourceFile, new File(Environment.getExternalStorageDirectory()+"/WhatsAppStatus/Image/" + sourceFile.getName()));
                            // The Snackbar is anchored to the tapped download button v.
                            Snackbar.make(v, "Download successfully", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Snackbar.make(v, "Download failed", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {

                        try {
                            // Same copy as the failure path, so the file is saved whether or not
                            // the ad was shown.
                            copyFile(sourceFile, new File(Environment.getExternalStorageDirectory()+"/WhatsAppStatus/Image/" + sourceFile.getName()));
                            Snackbar.make(v, "Download successfully", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Snackbar.make(v, "Download failed", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }
                    }
                });




            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationbutton();

                anim[0] = AnimationUtils.loadAnimation(_activity, R.anim.rotate1);
                anim[0].setFillAfter(true);
                menu.startAnimation(anim[0]);

                fab1_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab1_hide);
                fab1_anim[0].setFillAfter(true);
                download.startAnimation(fab1_anim[0]);
                download.setVisibility(View.INVISIBLE);


                fab2_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab2_hide);
                share.startAnimation(fab2_anim[0]);
                share.setVisibility(View.INVISIBLE);


                fab3_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab3_hide);
                close.startAnimation(fab3_anim[0]);
                close.setVisibility(View.INVISIBLE);


                click[0] = 1;
                // Like download, the share chooser opens only after the ad closes or fails to
                // load.
                final AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        // The page's path becomes a file:// stream Uri.
                        Uri uri = Uri.fromFile(new File(_imagePaths.get(position)));
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        _activity.startActivity(Intent.createChooser(share, "Share image using"));
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Shown when tapping the ad leaves the app.
                        Toast.makeText(_activity,"app close",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAdClosed() {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        // Same Uri as the failure path, taken from the page's own position.
                        Uri uri = Uri.fromFile(new File(_imagePaths.get(position)));
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        _activity.startActivity(Intent.createChooser(share, "Share image using"));
                    }


                });


            }
        });




         // Close collapses the menu and plays an ad like the other buttons before ending the
         // viewer.
         close.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 animationbutton();

                 anim[0] = AnimationUtils.loadAnimation(_activity, R.anim.rotate1);
                 anim[0].setFillAfter(true);
                 menu.startAnimation(anim[0]);

                 fab1_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab1_hide);
                 fab1_anim[0].setFillAfter(true);
                 download.startAnimation(fab1_anim[0]);
                 download.setVisibility(View.INVISIBLE);


                 fab2_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab2_hide);
                 share.startAnimation(fab2_anim[0]);
                 share.setVisibility(View.INVISIBLE);


                 fab3_anim[0] = AnimationUtils.loadAnimation(_activity,R.anim.fab3_hide);
                 close.startAnimation(fab3_anim[0]);
                 close.setVisibility(View.INVISIBLE);


                 click[0] = 1;
                 final AdRequest adRequest = new AdRequest.Builder().build();
                 interstitialAd.loadAd(adRequest);
                 // Closing the viewer waits for the ad to close or fail before the activity
                 // finishes.
                 interstitialAd.setAdListener(new AdListener() {
                     @Override
                     public void onAdLoaded() {
                         interstitialAd.show();
                     }

                     @Override
                     public void onAdFailedToLoad(int i) {
                         _activity.finish();
                     }

                     @Override
                     public void onAdOpened() {
                     }

                     @Override
                     public void onAdLeftApplication() {
                     }

                     @Override
                     public void onAdClosed() {
                         _activity.finish();
                     }

                 });


             }
         });

        // The page must be attached to the pager's container here; destroyItem removes this same
        // view.
        container.addView(viewLayout);


        return viewLayout;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page view returned by instantiateItem; the pager decides which positions to
        // drop.
        container.removeView((View) object);

    }

    /**
     * Copies sourceFile's full contents into destFile through file channels, first creating any
     * missing parent folders and the file itself. Opening a FileOutputStream truncates an existing
     * destination, so it ends up as an exact copy; an empty source gives an empty file. Open and
     * transfer failures propagate as IOException.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {

        // mkdirs builds the whole missing chain, for example both WhatsAppStatus and Image when
        // neither exists yet.
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            // If this open throws, destination is still null and only the checks in finally run.
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // transferFrom starts at position 0 and asks for source.size() bytes, the whole file.
            destination.transferFrom(source, 0, source.size());
        } finally {
            // Closes whichever channels were opened, whether the copy succeeded or threw.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    public void animationbutton(){

    }


}
