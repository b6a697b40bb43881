/* Stand-in for Facebook Audience Network's AdChoicesView (ad services are not rebuilt): a plain view. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeBannerAd ad, NativeAdLayout adLayout) {
        super(context);
    }
}
