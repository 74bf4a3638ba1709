// Stand-in for the AppLovin MAX SDK's banner, an ad service that is not rebuilt here: a plain
// view that loads no ad, so its listener is never told of one and the banner stays hidden.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MaxAdViewAdListener listener) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
