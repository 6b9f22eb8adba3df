// Stand-in for the ad SDK's banner view: there is no ad network here, so it shows no ad and keeps
// the request it was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the request: there is no ad to load. */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
