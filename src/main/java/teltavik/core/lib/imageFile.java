/*
 * Loads an image file through JAI's "fileload" operation with a tile cache of zero capacity, so
 * decoded tiles are not kept between requests. It prints whether an image came back and returns
 * whatever JAI produced.
 */
package teltavik.core.lib;

import java.awt.RenderingHints;
import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

/**
 * Loads images through JAI, without keeping their tiles in a cache.
 */
public class imageFile {

    public static PlanarImage loadImage(String imageName) {
    PlanarImage src = null;
    ParameterBlock pb = new ParameterBlock().add(imageName);
    RenderingHints rh = new RenderingHints(JAI.KEY_TILE_CACHE, JAI.createTileCache(0,0L));
    src = JAI.create("fileload",pb,rh);

    if(src == null)
    System.out.println("image "+imageName+" not loaded");
    else
    System.out.println("Image "+imageName+" loaded");

    return src;
  }

}
