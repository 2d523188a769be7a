/*
 * Shows a set of saved images as swipeable full-screen pages, one page per path, each with a
 * floating menu button that expands to delete, share and close buttons. instantiateItem inflates
 * the page, decodes a reduced bitmap and wires the four buttons; the page view itself is the key
 * the pager hands back to isViewFromObject and destroyItem. Each page has its own menu state,
 * animation holders and interstitial ad, all shared only among that page's listeners. Every action
 * button first collapses the menu, then loads the ad, and runs its action only once the ad is
 * closed or fails to load.
 */
package com.cynofen.infotech.whatsapp_story.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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
import com.cynofen.infotech.whatsapp_story.new_design;

import java.io.File;
import java.util.ArrayList;

public class saveFullScreenImageAdapter extends PagerAdapter {

	/**
	 * Used to load animations, fetch the inflater and start or finish activities from the page
	 * listeners.
	 */
	private Activity _activity;
	/**
	 * Decoded for display and used for sharing; its size is the page count.
	 */
	private ArrayList<String> _imagePaths;
	private LayoutInflater inflater;

	/**
	 * Parallel to _imagePaths: the file at the same position is the one the delete button removes.
	 */
	private ArrayList<File> _imageFile;

	// constructor
	public saveFullScreenImageAdapter(Activity activity,
			ArrayList<String> imagePaths,ArrayList<File> imageFiles) {
		// The lists are stored by reference, so changes the caller makes to them later show up
		// here.
		this._activity = activity;
		this._imagePaths = imagePaths;
        this._imageFile = imageFiles;

	}

	/**
	 * instantiateItem indexes both _imagePaths and _imageFile by the same position, so _imageFile
	 * must hold at least as many entries as _imagePaths.
	 */
	@Override
	public int getCount() {
		return this._imagePaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is the root view returned from instantiateItem.
		return view == object;
	}

    @Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A one-element array so the anonymous listeners below can both read and change it; 1
		// means the menu is collapsed and 2 means it is expanded, and every action button resets
		// it to 1.
		int[] clickState = new int[1];
		clickState[0] = 1;

	// The same one-element trick, so any listener on this page can replace the animation running
	// on a button.
	Animation[] delete_play_anim = new Animation[1];
	Animation[] share_play_anim = new Animation[1];
	Animation[] close_play_anim = new Animation[1];
	Animation[] imgmenu_play_anim = new Animation[1];



		// Fetched again for every page and kept in the field, which is only used here.
		inflater = (LayoutInflater) _activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false because the view is added to the container by hand at the end of
		// this method.
		View viewLayout = inflater.inflate(R.layout.save_layout_fullscreen_image,
				container, false);


		TouchImageView imgDisplay = (TouchImageView) viewLayout
				.findViewById(R.id.imgDisplay);
		final FloatingActionButton delete_video = (FloatingActionButton)viewLayout.findViewById(R.id.download_videos);
		final FloatingActionButton share_video = (FloatingActionButton)viewLayout.findViewById(R.id.share_videos);
		final FloatingActionButton close_video = (FloatingActionButton)viewLayout.findViewById(R.id.close_videos);
		final FloatingActionButton imgmenu = (FloatingActionButton)viewLayout.findViewById(R.id.imgmenus);


		//create interstial ad
		final InterstitialAd mInterstitialAd = new InterstitialAd(_activity);
		// One interstitial per page, shared by the delete, share and close buttons. Each tap calls
		// setAdListener again, so the button tapped last decides what runs when the ad closes or
		// fails.
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        
		// Sampled down like the grid thumbnails, as far as the shorter screen side allows, so the
		// pages the pager keeps don't each hold a full-size photo. The result is null if the file
		// cannot be decoded.
		DisplayMetrics metrics = _activity.getResources().getDisplayMetrics();
		int side = Math.min(metrics.widthPixels, metrics.heightPixels);
		Bitmap bitmap = saveGridViewImageAdapter.decodeFile(_imagePaths.get(position), side, side);
		imgDisplay.setImageBitmap(bitmap);
        // The delete path comes from _imageFile, while sharing uses _imagePaths; both are read at
        // this page's position.
        File file = _imageFile.get(position);
        final String filedelete = String.valueOf(file);


		imgmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Collapsed state: rotate the menu button and play the show animation on each of
				// the three action buttons while making them visible, then mark the menu as
				// expanded.
				if (clickState[0] == 1) {
					imgmenu_play_anim[0] = AnimationUtils.loadAnimation(_activity,
							R.anim.rotate);
					imgmenu_play_anim[0].setFillAfter(true);
					imgmenu.startAnimation(imgmenu_play_anim[0]);
					delete_play_anim[0] = AnimationUtils.loadAnimation(_activity,
							R.anim.fab1_show);
					delete_play_anim[0].setFillAfter(true);
					delete_video.startAnimation(delete_play_anim[0]);
					delete_video.setVisibility(View.VISIBLE);

					share_play_anim[0] = AnimationUtils.loadAnimation(_activity,
							R.anim.fab2_show);
					share_video.startAnimation(share_play_anim[0]);
					share_video.setVisibility(View.VISIBLE);

                    close_play_anim[0] = AnimationUtils.loadAnimation(_activity,
                            R.anim.fab3_show);
                    close_video.startAnimation(close_play_anim[0]);
                    close_video.setVisibility(View.VISIBLE);
					clickState[0] = 2;

				} else {
					// Expanded state: reverse everything with rotate1 and the hide animations,
					// make the buttons invisible and mark the menu collapsed, so the next tap
					// expands it again.
					imgmenu_play_anim[0] = AnimationUtils.loadAnimation(_activity,
							R.anim.rotate1);
					imgmenu_play_anim[0].setFillAfter(true);
					imgmenu.startAnimation(imgmenu_play_anim[0]);
					delete_play_anim[0] = AnimationUtils.loadAnimation(_activity,
							R.anim.fab1_hide);
					delete_play_anim[0].setFillAfter(true);
					delete_video.startAnimation(delete_play_anim[0]);
					delete_video.setVisibility(View.INVISIBLE);
					share_play_anim[0] = AnimationUtils.loadAnimation(_activity,
							R.anim.fab2_hide);
					share_video.startAnimation(share_play_anim[0]);
					share_video.setVisibility(View.INVISIBLE);

                    close_play_anim[0] = AnimationUtils.loadAnimation(_activity,
                            R.anim.fab3_hide);
                    close_video.startAnimation(close_play_anim[0]);
                    close_video.setVisibility(View.INVISIBLE);
					clickState[0] = 1;
				}
			}
		});






		// Deletes the current file. It first collapses the menu so the next imgmenu tap opens it
		// again.
		delete_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v)
			{


				imgmenu_play_anim[0] = AnimationUtils.loadAnimation(_activity,
						R.anim.rotate1);
				imgmenu_play_anim[0].setFillAfter(true);
				imgmenu.startAnimation(imgmenu_play_anim[0]);
				delete_play_anim[0] = AnimationUtils.loadAnimation(_activity,
						R.anim.fab1_hide);
				delete_play_anim[0].setFillAfter(true);
				delete_video.startAnimation(delete_play_anim[0]);
				delete_video.setVisibility(View.INVISIBLE);
				share_play_anim[0] = AnimationUtils.loadAnimation(_activity,
						R.anim.fab2_hide);
				share_video.startAnimation(share_play_anim[0]);
				share_video.setVisibility(View.INVISIBLE);

                close_play_anim[0] = AnimationUtils.loadAnimation(_activity,
                        R.anim.fab3_hide);
                close_video.startAnimation(close_play_anim[0]);
                close_video.setVisibility(View.INVISIBLE);
				clickState[0] = 1;



				// The file is not deleted here; deletion waits for one of the ad callbacks below.
				AdRequest adRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adRequest);
				mInterstitialAd.setAdListener(new AdListener()
				{
					@Override
					public void onAdLoaded() {
						// The ad is shown as soon as it loads, so the action in onAdClosed runs
						// only after the user dismisses it.
						mInterstitialAd.show();
					}


					@Override
					public void onAdFailedToLoad(int errorCode) {
						// If the file is already gone, nothing is deleted and no Snackbar appears,
						// but the activity is still restarted below.
						File fdelete = new File(filedelete);
						if (fdelete.exists()) {
							if (fdelete.delete()) {
								System.out.println("file Deleted :" + filedelete);
								// v is the delete button on this page, which the Snackbar uses as
								// its anchor.
								Snackbar.make(v, "Image was deleted successfully", Snackbar.LENGTH_LONG)
										.setAction("Action", null).show();
							} else {
								System.out.println("file not Deleted :" + filedelete);
							}
						}

						// Reopens new_design with CLEAR_TOP and NEW_TASK and the extra "c" set to
						// 3, then finishes this screen, so the pager is never shown again with the
						// deleted file.
						Intent intent = new Intent(_activity, new_design.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("c",3);
						_activity.startActivity(intent);
						_activity.finish();
					}
					@Override
					public void onAdOpened() {
					}

					@Override
					public void onAdClosed()
					{
						// The same steps as the load-failure path, so deletion happens whether or
						// not the ad could be shown.
						File fdelete = new File(filedelete);
						if (fdelete.exists()) {
							if (fdelete.delete()) {
								System.out.println("file Deleted :" + filedelete);
								Snackbar.make(v, "Image deleted successfully", Snackbar.LENGTH_LONG)
										.setAction("Action", null).show();
							} else {
								System.out.println("file not Deleted :" + filedelete);
							}
						}

						Intent intent = new Intent(_activity, new_design.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("c",3);
						_activity.startActivity(intent);
						_activity.finish();

					}

					@Override
					public void onAdLeftApplication() {
					}
				});
			}
		});

		//share the image

		share_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Sharing collapses the menu in the same way as delete, so clickState is back at 1
				// afterwards.
				imgmenu_play_anim[0] = AnimationUtils.loadAnimation(_activity,
						R.anim.rotate1);
				imgmenu_play_anim[0].setFillAfter(true);
				imgmenu.startAnimation(imgmenu_play_anim[0]);
				delete_play_anim[0] = AnimationUtils.loadAnimation(_activity,
						R.anim.fab1_hide);
				delete_play_anim[0].setFillAfter(true);
				delete_video.startAnimation(delete_play_anim[0]);
				delete_video.setVisibility(View.INVISIBLE);
				share_play_anim[0] = AnimationUtils.loadAnimation(_activity,
						R.anim.fab2_hide);
				share_video.startAnimation(share_play_anim[0]);
				share_video.setVisibility(View.INVISIBLE);

                close_play_anim[0] = AnimationUtils.loadAnimation(_activity,
                        R.anim.fab3_hide);
                close_video.startAnimation(close_play_anim[0]);
                close_video.setVisibility(View.INVISIBLE);
				clickState[0] = 1;


				// The share chooser opens only from onAdFailedToLoad or onAdClosed, after any ad
				// has been dismissed.
				AdRequest adRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adRequest);
				mInterstitialAd.setAdListener(new AdListener()
				{
					@Override
					public void onAdLoaded() {
						mInterstitialAd.show();
					}


					@Override
					public void onAdFailedToLoad(int errorCode) {
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						// position is captured from instantiateItem, so the path shared is the one
						// this page was built for, as a file:// Uri.
						Uri imageUri = Uri.fromFile(new File(_imagePaths.get(position)));
						shareIntent.setType("image/*");
						shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
						_activity.startActivity(Intent.createChooser(shareIntent, "Share image using"));
					}
					@Override
					public void onAdOpened() {
					}

					@Override
					public void onAdClosed()
					{
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						Uri imageUri = Uri.fromFile(new File(_imagePaths.get(position)));
						shareIntent.setType("image/*");
						shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
						_activity.startActivity(Intent.createChooser(shareIntent, "Share image using"));



					}

					@Override
					public void onAdLeftApplication() {
						// Runs when a tap on the ad leaves the app; no share is started from here.
						Toast.makeText(_activity, "app close", Toast.LENGTH_SHORT).show();
					}
				});





			}
		});



        //close the slider image
        close_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Closing collapses the menu first, like the other actions.
                imgmenu_play_anim[0] = AnimationUtils.loadAnimation(_activity,
                        R.anim.rotate1);
                imgmenu_play_anim[0].setFillAfter(true);
                imgmenu.startAnimation(imgmenu_play_anim[0]);
                delete_play_anim[0] = AnimationUtils.loadAnimation(_activity,
                        R.anim.fab1_hide);
                delete_play_anim[0].setFillAfter(true);
                delete_video.startAnimation(delete_play_anim[0]);
                delete_video.setVisibility(View.INVISIBLE);
                share_play_anim[0] = AnimationUtils.loadAnimation(_activity,
                        R.anim.fab2_hide);
                share_video.startAnimation(share_play_anim[0]);
                share_video.setVisibility(View.INVISIBLE);

                close_play_anim[0] = AnimationUtils.loadAnimation(_activity,
                        R.anim.fab3_hide);
                close_video.startAnimation(close_play_anim[0]);
                close_video.setVisibility(View.INVISIBLE);
                clickState[0] = 1;


                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd.show();
                    }


                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // With no ad to show, the activity finishes at once; otherwise it finishes
                        // in onAdClosed.
                        _activity.finish();

                    }
                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed()
                    {
                        _activity.finish();

                    }

                    @Override
                    public void onAdLeftApplication() {
                        Toast.makeText(_activity, "app close", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

		// Needed because the page was inflated without attaching; the pager only displays views
		// that are in the container.
		container.addView(viewLayout);


		return viewLayout;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the viewLayout returned by instantiateItem for this position, so this removes
		// that page's whole view.
		container.removeView((View) object);

	}

}
