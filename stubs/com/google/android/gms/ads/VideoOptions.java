/*
 * Stand-in for the Google Mobile Ads SDK, which no served package has: the stand-in's ads have no
 * video, so the options change nothing.
 */
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
