/*
 * Stand-in for Java Advanced Imaging (JAI), which no registry reachable here serves: only the
 * operations and members TeltaVik calls, doing the work with javax.imageio and java.awt.image.
 * Each operation computes its whole image at once, so no tiles are cached.
 */
package javax.media.jai;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import com.sun.media.jai.codec.JPEGEncodeParam;

public class JAI {
    public static final RenderingHints.Key KEY_TILE_CACHE = new Key(1, Object.class);
    public static final RenderingHints.Key KEY_BORDER_EXTENDER = new Key(2, BorderExtender.class);

    private static class Key extends RenderingHints.Key {
        private final Class<?> valueClass;

        Key(int privateKey, Class<?> valueClass) {
            super(privateKey);
            this.valueClass = valueClass;
        }

        public boolean isCompatibleValue(Object val) {
            return valueClass.isInstance(val);
        }
    }

    /** No tiles are kept, so the cache is an empty token for KEY_TILE_CACHE. */
    public static Object createTileCache(int tileCapacity, long memCapacity) {
        return new Object();
    }

    /** Runs "fileload", "scale", "Crop" or "Border" (names in any case). */
    public static PlanarImage create(String operation, ParameterBlock pb, RenderingHints hints) {
        String op = operation.toLowerCase();
        if (op.equals("fileload"))
            return load((String) pb.getObjectParameter(0));
        BufferedImage src = ((PlanarImage) pb.getSource(0)).image;
        if (op.equals("scale")) {
            int w = Math.round(src.getWidth() * pb.getFloatParameter(0));
            int h = Math.round(src.getHeight() * pb.getFloatParameter(1));
            BufferedImage out = canvas(src, w, h);
            Graphics2D g = out.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g.drawImage(src, 0, 0, w, h, null);
            g.dispose();
            return new PlanarImage(out);
        }
        if (op.equals("crop")) {
            Rectangle r = new Rectangle2D.Float(pb.getFloatParameter(0), pb.getFloatParameter(1),
                    pb.getFloatParameter(2), pb.getFloatParameter(3)).getBounds()
                    .intersection(new Rectangle(src.getWidth(), src.getHeight()));
            BufferedImage out = canvas(src, r.width, r.height);
            Graphics2D g = out.createGraphics();
            g.drawImage(src, -r.x, -r.y, null);
            g.dispose();
            return new PlanarImage(out);
        }
        if (op.equals("border")) {
            // left, right, top, bottom, then the type (1, a constant fill) and its R, G, B values
            int left = pb.getIntParameter(0), right = pb.getIntParameter(1);
            int top = pb.getIntParameter(2), bottom = pb.getIntParameter(3);
            double[] rgb = (double[]) pb.getObjectParameter(5);
            BufferedImage out = canvas(src, src.getWidth() + left + right, src.getHeight() + top + bottom);
            Graphics2D g = out.createGraphics();
            g.setColor(new Color((int) rgb[0], (int) rgb[1], (int) rgb[2]));
            g.fillRect(0, 0, out.getWidth(), out.getHeight());
            g.drawImage(src, left, top, null);
            g.dispose();
            return new PlanarImage(out);
        }
        throw new IllegalArgumentException("operation " + operation + " is not stood in for");
    }

    /** Runs "filestore": writes the image to the file in the format, at the JPEG param's quality. */
    public static PlanarImage create(String operation, PlanarImage img, Object fileName, Object format, Object param) {
        if (!operation.equalsIgnoreCase("filestore"))
            throw new IllegalArgumentException("operation " + operation + " is not stood in for");
        BufferedImage rgb = img.image;
        if (rgb.getColorModel().hasAlpha()) { // JPEG has no alpha channel
            rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            g.drawImage(img.image, 0, 0, null);
            g.dispose();
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName((String) format).next();
        ImageWriteParam wp = writer.getDefaultWriteParam();
        wp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        wp.setCompressionQuality(((JPEGEncodeParam) param).getQuality());
        try (OutputStream out = new FileOutputStream((String) fileName);
             ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(ios);
            writer.write(null, new IIOImage(rgb, null, null), wp);
        } catch (IOException e) {
            throw new RuntimeException("cannot write " + fileName, e);
        } finally {
            writer.dispose();
        }
        return img;
    }

    private static PlanarImage load(String fileName) {
        BufferedImage img;
        try {
            img = ImageIO.read(new File(fileName));
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + fileName, e);
        }
        if (img == null)
            throw new IllegalArgumentException(fileName + " is not a readable image");
        return new PlanarImage(img);
    }

    /** A blank image of that size, with an alpha channel where the source has one. */
    private static BufferedImage canvas(BufferedImage like, int w, int h) {
        return new BufferedImage(w, h, like.getColorModel().hasAlpha()
                ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
    }
}
