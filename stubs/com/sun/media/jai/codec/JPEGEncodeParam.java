/*
 * Stand-in for the codec part of Java Advanced Imaging (JAI), which no registry reachable here
 * serves: only the members TeltaVik calls. It holds the JPEG quality, from 0 to 1.
 */
package com.sun.media.jai.codec;

public class JPEGEncodeParam {
    private float quality = 0.75f;

    public float getQuality() {
        return quality;
    }

    public void setQuality(float quality) {
        this.quality = quality;
    }
}
