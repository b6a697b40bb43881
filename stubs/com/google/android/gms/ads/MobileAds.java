/* Stand-in for Google Mobile Ads (ad services are not rebuilt): there is nothing to set up. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
