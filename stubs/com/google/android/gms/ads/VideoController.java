/* Stand-in for Google Mobile Ads' VideoController (ad services are not rebuilt): no ad has video. */
package com.google.android.gms.ads;

public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }

    /**
     * Dropped, so onVideoEnd never runs, unlike Google Mobile Ads.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
