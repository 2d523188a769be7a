// Stand-in for the ads SDK's banner AdView: an empty view that layouts can hold; it never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad network can be reached, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
