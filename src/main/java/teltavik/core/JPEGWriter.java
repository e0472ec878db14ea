/*
 * Writes images as JPEG files through the JAI filestore operation. It keeps one JPEGEncodeParam
 * for its whole life, and the quality set on it by setQual is applied to every later save.
 */
package teltavik.core;

import com.sun.media.jai.codec.JPEGEncodeParam;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

/**
 * An implementation of the abstract class imgWriter to concreatly write JPEG file
 */
public class JPEGWriter extends imgWriter
{
    protected JPEGEncodeParam encodeParam = null;

    public JPEGWriter()
        {
          super();
          // These imgWriter fields are static, so setting them here sets the format name and
          // extension for all writers, including the log file name built by startLog.
          super.type = "JPEG";
          super.ext = ".jpg";
          encodeParam = new JPEGEncodeParam();
        }

   /**
    *  A simple method to write a PlanarImage in a file in the JPEG format
    *
    */
  protected void saveFile(PlanarImage img, String outputF)
        {
          JAI.create("filestore", img, outputF, super.type, encodeParam);
        }

  public float getQual()
    {
      return encodeParam.getQuality();
    }

  /**
   *
   * @param jpegQ 0 means very bad quality and low disk space needed, 0.5 means medium, 1.0 means very good quality but high disk space needed
   */
  public void setQual(float jpegQ)
    {
      encodeParam.setQuality(jpegQ);
    }
}
