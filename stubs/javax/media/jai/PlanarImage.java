/*
 * Stand-in for Java Advanced Imaging (JAI), which no registry reachable here serves: only the
 * members TeltaVik calls, written over java.awt.image. It holds one whole image in memory.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class PlanarImage {
    final BufferedImage image;

    PlanarImage(BufferedImage image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /** Frees the memory held for the pixels. */
    public void dispose() {
        image.flush();
    }
}
