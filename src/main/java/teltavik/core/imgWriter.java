/*
 * Loads an image, may crop it to a target aspect ratio, scales it and may pad it with a coloured
 * border, then passes it to a subclass's saveFile to write it in that subclass's format.
 * encodeAndResize drives the steps: it records the source size in the static imgWidth and
 * imgHeight, calls imageCropping (which reads and overwrites those fields), then imageResizer and,
 * in mode 2, addColoredBorder. Every field is static, so every writer instance shares the same
 * state, and each constructor call resets it. startLog is meant to run before images are encoded,
 * because encodeAndResize may write warnings to logStream, and endLog closes that stream
 * afterwards.
 */
package teltavik.core;

import java.awt.RenderingHints;
import java.awt.image.renderable.ParameterBlock;
import java.io.PrintStream;

import javax.media.jai.BorderExtender;
import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

import teltavik.Debug;
import teltavik.core.lib.IOStreamManager;
import teltavik.core.lib.imageFile;
import teltavik.core.lib.systemAccess;
import teltavik.gui.mainFrame;

/**
 * Basic class for writing an image
 * Proposes additional methods for resizing, cropping, checking if an image is ok for the program, ...
 */
public abstract class imgWriter
{
    protected static java.awt.Color borderColor = java.awt.Color.black; // default color of the color border which will have to be added
    /**
     * encodeAndResize sets these from the loaded image, and imageCropping overwrites them with the
     * crop size; imageCropping also reads them to place its crop origin.
     */
    protected static float imgWidth; // dimensions of the last image which has been processed
    protected static float imgHeight;
    /**
     * Peak value of systemAccess.getMemoryUsed seen by encodeAndResize since the last constructor
     * call; it only ever rises.
     */
    protected static long memUsed;
    /**
     * Null until startLog opens the log file.
     */
    protected static PrintStream logStream; // will contain a Stream to a log file for the writing operations
    /**
     * A subclass constructor sets these; JPEGWriter sets "JPEG" and ".jpg". Since they are static,
     * the values of the last writer constructed apply everywhere.
     */
    protected static String type = null; // name of the format that this ImgWriter is handling (JPEG...)
    protected static String ext = null; // file extension used with the format handled by this ImgWriter (.jpg...)

    /**
     * Also sets logStream to null, so constructing a writer after startLog drops the open log
     * stream; construct first, then call startLog.
     */
    protected imgWriter()
      {
        imgWidth = 1;
        imgHeight = 1;
        memUsed = 0;
        logStream = null;
      }

  /**
   * Returns the border color that the ImgWriter is using
   *
   * @return The border color that the ImgWriter is using.
   */
  public static java.awt.Color getBorderColor()
    {
          return borderColor;
    }

  /**
   * Changes the border color that the ImgWriter is using
   *
   * @param newColor The border color that the ImgWriter will use
   */
  public static void setBorderColor(java.awt.Color newColor)
        {
          // Static, so the new colour is used by every writer for any border added afterwards; the
          // default is black.
          borderColor = newColor;
        }

  /**
   * Name of the format used to store the images processed by this ImgWriter (JPEG,...)
   *
   * @return The name of the format used to store the images processed by this ImgWriter.
   */
  public static String getType()
    {
      // Returns the value last set by a subclass constructor, or null if no writer has been
      // constructed yet.
      return type;
    }

  /**
   * extension of the format used to store the images processed by this ImgWriter (.jpg,...)
   *
   * @return The file extension used with the format handled by this ImgWriter.
   */
  public static String getExtension()
    {
      return ext;
    }

  /**
   *  A simple method to write a PlanarImage in a file in a specific format
   *
   */
  protected abstract void saveFile(PlanarImage img, String outputF);

  /**
   * Add a colored border to an image when the destination x-y values are superior.
   * If the difference between x-y original values and x-y destination values are odd
   * number, the border with the inferior value due to the division by two will be removed
   * to match the exact destination size.
   * (ex : orgImg : 19x19 destImg : 22x22)
   *
   * @param src the image which will be surrounded of a border
   * @param xDst the destination horizontal dimension.
   * @param yDst the destination vertical dimension
   * @return a new image with the wanted sized. The original image has not been modified.
   */
  protected static PlanarImage addColoredBorder(PlanarImage src, float xDst, float yDst)
    {
      // On an axis where the source is already at least as large as the destination, the padding
      // stays zero, so this method never shrinks an image; the result can exceed xDst by yDst.
      int leftPadding = 0;
      int rightPadding = 0;
      int topPadding = 0;
      int bottomPadding = 0;
      ParameterBlock pbAddColorBorders;
      double [] constantsColorTab = new double [3];// Value used by the BorderExtender to know what color to use for the border to add (red, green, blue)

        Debug.trace("RGB color code : "+ borderColor.getRed() + " "+ borderColor.getGreen()+ " " + borderColor.getBlue());

      // setting RGB values for the RGB border color
      constantsColorTab[0] = borderColor.getRed();
      constantsColorTab[1] = borderColor.getGreen();
      constantsColorTab[2] = borderColor.getBlue();

      //
      // First it is necessary to know if the destination xDst (resp. yDst) is bigger of smaller than the orignal x (resp. y)
      // position (based on the image center axes). If the destination x (resp. y) is bigger than the original x (resp. y) it
      // will necessary to add a border to ensure the output file is the wanted size.
      //
      // It is also necessary to have the number of pixels to add on each side.
      // Moreover, if the number to add is odd it is necessary to round the result to the inferior integer
      // except if the actual image size was even (in that case the inferior border will be the bigger)

      // First the X size :
      if (src.getWidth() < xDst)
        {
          // True only when xDst is an even whole number; an odd or fractional xDst takes the odd
          // branch.
          if (xDst/2 == (int)(xDst/2)) // Even
            {
              Debug.trace("Destination width is even");
              // Float division equals integer division only when the width is even, so this line
              // tests the parity of the source width.
              if ((float)src.getWidth()/2 == (src.getWidth()/2) ) // even
                {
                  Debug.trace("Image actual width is even");
                  // Equal parities leave an even difference, so halving it is exact; for example,
                  // 20 to 24 gives 2 on each side.
                  leftPadding = rightPadding = (int) ((xDst - src.getWidth()) /2);
                } else // orignal X size is odd number
                    {
                      Debug.trace("Image actual width is odd");
                      // The difference is odd and the division is done in float, so ceil gives the
                      // extra pixel to the left; for example, 19 to 22 gives 1.5, so left is 2 and
                      // right is 1.
                      leftPadding = (int) Math.ceil((xDst - src.getWidth()) /2);
                      rightPadding = (int) Math.floor((xDst - src.getWidth()) /2);
                    }

            } else // Odd
                {
                  Debug.trace("Destination width is odd");
                  if ((float)src.getWidth()/2 == (src.getWidth()/2) ) // Even
                    {
                      Debug.trace("Image actual width is even");
                      // For example, 20 to 23 gives 1.5, so left is 2 and right is 1.
                      leftPadding = (int) Math.ceil((xDst - src.getWidth()) /2);
                      rightPadding = (int) Math.floor((xDst - src.getWidth()) /2);
                    } else // original X size is odd number
                        {
                          Debug.trace("Image actual width is odd");
                          // Both sizes are odd, so the difference is even and halving is exact;
                          // for example, 19 to 23 gives 2 on each side.
                          leftPadding = rightPadding = (int) ((xDst - src.getWidth()) /2);
                        }
                }
        } // just like you can see there won't have right padding if the destination size is the same has the original image size

           // Second the Y size :
        if (src.getHeight() < yDst)
          {
            // Uses the same parity logic as the width, and the top takes the larger share when the
            // difference is odd.
            if (yDst/2 == (int)(yDst/2)) // Even
              {
                Debug.trace("Destination height is even");
                if ((float)src.getHeight()/2 == (src.getHeight()/2) ) // even
                  {
                    Debug.trace("Image actual height is even");
                    topPadding = bottomPadding = (int) ((yDst - src.getHeight()) /2);
                  } else // orignal Y size is odd number
                      {
                        Debug.trace("Image actual height is odd");
                        topPadding = (int) Math.ceil((yDst - src.getHeight()) /2);
                        bottomPadding = (int) Math.floor((yDst - src.getHeight()) /2);
                      }

              } else // Odd
                  {
                    Debug.trace("Destination height is odd");
                    if ((float)src.getHeight()/2 == (src.getHeight()/2) ) // Even
                      {
                        Debug.trace("Image actual height is even");
                        topPadding = (int) Math.ceil((yDst - src.getHeight()) /2);
                        bottomPadding = (int) Math.floor((yDst - src.getHeight()) /2);
                      } else // original Y size is odd number
                          {
                            Debug.trace("Image actual height is odd");
                            topPadding = bottomPadding = (int) ((yDst - src.getHeight()) /2);
                          }
                  }
          } // just like you can see there won't have bottom padding if the destination size is the same has the original image size

      Debug.trace("leftPadding : "+leftPadding+"\nrightPadding : "+rightPadding+"\ntopPadding : "+topPadding+"\nbottomPadding : "+bottomPadding);

      // The source, the four paddings (left, right, top, bottom), the type code and the RGB fill
      // values are added in the order the Border operation reads them.
      pbAddColorBorders = new ParameterBlock();
      pbAddColorBorders.addSource(src);
      pbAddColorBorders.add(leftPadding);
      pbAddColorBorders.add(rightPadding);
      pbAddColorBorders.add(topPadding);
      pbAddColorBorders.add(bottomPadding);
      pbAddColorBorders.add(1); // border type
      pbAddColorBorders.add(constantsColorTab); // RGB color used for border

      RenderingHints rh = new RenderingHints(JAI.KEY_TILE_CACHE, JAI.createTileCache(0,0)); // setting no tile cache to limit the memory used

      // The Border operation returns a new image; only the local reference changes, so the
      // caller's image is left as it was.
      src = JAI.create("Border", pbAddColorBorders, rh);

      Debug.trace("Colored borders were added to the image");

      return src;
    }

  /**
   * Resize image from its original size to new values given in parameters.
   * There are three modes to operate. If xyMode is equal to 0 then the image will only be
   * shrunk to fit in the specified dimensions, keeping its ratio.
   * If xyMode is equal to 1 then the image will be resized depending on the x value.
   * If xyMode is equal to 2 then the image will be resized depending on the x or y value
   * regarding the value of the laregst dimension of the original image.
   * This methods takes care of image ratio. A bad ratio image will only become better by beeing cropped for example
   *
   * @param src the image which will be resized
   * @param xyMode resizing mode (0, 1 or 2, see above)
   * @param imgWidth value of the original image x size which is going to be resized
   * @param imgHeight value of the original image y size which is going to be resized
   * @param wantedWidth x destination size
   * @param wantedHeight y destination size
   * @return a new image with the wanted sized. The original image has not been modified.
   */
  protected static PlanarImage imageResizer(PlanarImage src, float imgWidth, float imgHeight, int xyMode, float wantedWidth, float wantedHeight)
    {
      // If xyMode is not 0, 1 or 2, factor stays 1 and a scale operation still runs at the
      // unchanged size. The imgWidth and imgHeight parameters shadow the static fields, so only
      // the caller's values are used here.
      float factor = 1;
      if ((xyMode == 0) || (xyMode == 2)) // first resize operation
        {
          float factorX = wantedWidth/imgWidth;
          float factorY = wantedHeight/imgHeight;

          // Shrink case: the smaller factor makes both sides fit. For example, 800x600 into
          // 200x200 gives factors 0.25 and 0.333, so the factor is 0.25 and the result is 200x150.
          if ((imgWidth > wantedWidth) || (imgHeight > wantedHeight)) // Resizing to get the wanted x y ratio
            {
              factor = Math.min(factorX, factorY);
              float newX, newY;
              if (factorX <= factorY) // display scrennshot depending on x axe, screeny - y axe
                {
                  newX = wantedWidth;
                  newY = imgHeight * factor;
                } else
                    {
                      newY = wantedHeight;
                      newX = imgWidth * factor;
                    }
              // newX and newY exist only for this check. If either side would scale below one
              // pixel, the method returns null, which encodeAndResize treats as nothing to save;
              // for example, 1000x2 into 10x10 gives a factor of 0.01 and a height of 0.02.
              if ((newX < 1) || (newY < 1)) // impossible to resize at this point !
                {
                  Debug.trace("Scaling this image with wanted ouput x and y is impossible");
                  Debug.trace("There won't have output image");
                  return null;
                }
            } else // zoom in to fill all the mio wanted sized image
                {
                  // The image already fits inside the target, and mode 0 never enlarges an image.
                  if (xyMode == 0) // zoom not wanted for first resize operation
                    {
                      Debug.trace("No resizing operation needed !");
                      return src;
                    }
                  if ((imgWidth == wantedWidth) && (imgHeight == wantedHeight)) // image is already the wanted size
                    {
                      Debug.trace("No resizing operation needed !");
                      return src;
                    }
                  Debug.trace("Necessary zoom in is being processed");

                  // Mode 2 enlarges by the width factor unless that would overflow the height, in
                  // which case it uses the height factor, so the result still fits. For example,
                  // 100x50 into 200x200 gives a factor of 2 and a 200x100 image, which
                  // encodeAndResize then pads.
                  factor = factorX;
                  float newX, newY;
                  newY = imgHeight * factor;
                  newX = wantedWidth;
                  if (newY > wantedHeight) // display scrennshot depending on x axe, screeny - y axe
                    {
                      factor = factorY;
                      newY = wantedHeight;
                      newX = factor * imgWidth;
                    }
                }
        }

      // Mode 1 runs after the crop to the target ratio, so the width factor alone scales both
      // axes; if either side already matches, the image is returned unscaled.
      if (xyMode == 1) // no resizing if wanted x or y is the actual one
        {
          if ((wantedWidth == imgWidth) || (wantedHeight == imgHeight))
            {
              Debug.trace("No resizing operation needed !");
              return src;
            }
          factor = wantedWidth/imgWidth;
          Debug.trace(String.valueOf(factor));
        }
      // Both axes use the same factor, which keeps the aspect ratio.
      float xScale = factor;
      float yScale = factor;

      Interpolation interp = Interpolation.getInstance(Interpolation.INTERP_BICUBIC);

      // Creating the parameter block.
      ParameterBlock scalePb = new ParameterBlock();
      scalePb.addSource(src);       // The source image
      scalePb.add(xScale);          // The xScale
      scalePb.add(yScale);          // The yScale
      scalePb.add(0.0F);            // The x translation
      scalePb.add(0.0F);            // The y translation
      scalePb.add(interp);          // The interpolation method

      // Gives the bicubic scale a border extender that copies the edge pixels for the neighbour
      // pixels it needs beyond the image edge.
      RenderingHints rh = new RenderingHints(JAI.KEY_BORDER_EXTENDER, BorderExtender.createInstance(BorderExtender.BORDER_COPY));
      rh.put(JAI.KEY_TILE_CACHE, JAI.createTileCache(0,0)); // setting no tile cache to limit the memory used

      // Create the scaled image.
      src = JAI.create("scale", scalePb, rh);

      Debug.trace("Image had been resized from "+(int) imgWidth+"x"+(int) imgHeight+" to "+src.getWidth()+"x"+src.getHeight());

      return src;
    }

  /**
   * Crop an image depending on a focusing area position.
   * Areas are top left corner (1), top right corner (2), bottom right corner (3),
   * bottom left corner (4), center (5)
   *
   * @param src the image which will be cropped
   * @param xArea define the horizontal area of cropping
   * @param yArea define the vertical area of cropping
   * @return a new image cropped as wanted. The original image has not been modified.
   */
  protected static PlanarImage imageCropping(PlanarImage src, int areaFocus, float xArea, float yArea)
    {
      // The origin is computed from the static imgWidth and imgHeight, not from src, so the caller
      // must set them to src's size first, as encodeAndResize does.
      float xTopLeftCorner = 0, yTopLeftCorner = 0; // define the top left corner position where cropping is going to start
      String area = "";

      // changing focus area
      switch (areaFocus)
        {
          // An areaFocus outside 1 to 5 matches no case, so the crop starts at 0,0 as in case 1,
          // and the area name in the trace is empty.
          case 1 : area = "Top Left Corner"; // default focus position is already this one
                    xTopLeftCorner = 0; yTopLeftCorner = 0;
                    break;
          case 2 : area = "Top Right Corner";
                    // Right-aligned: the origin is placed xArea pixels in from the right edge.
                    xTopLeftCorner = imgWidth-xArea; yTopLeftCorner = 0;
                    break;
          case 3 : area = "Bottom Right Corner";
                    xTopLeftCorner = imgWidth-xArea; yTopLeftCorner = imgHeight-yArea;
                    break;
          case 4 : area = "Bottom Left Corner";
                    xTopLeftCorner = 0; yTopLeftCorner = imgHeight - yArea;
                    break;
          case 5 : area = "Center";
                    // For example, cropping 800x600 to a centred 600x600 starts at 100,0.
                    xTopLeftCorner = imgWidth/2 - xArea/2; yTopLeftCorner = imgHeight/2 - yArea/2;
                    break;
        };
      Debug.trace("xTopLeftCorner :"+xTopLeftCorner);
      Debug.trace("yTopLeftCorner :"+yTopLeftCorner);
      Debug.trace("xArea :"+xArea);
      Debug.trace("yArea :"+yArea);

      // Creating the parameter block.
      ParameterBlock pbCrop = new ParameterBlock();
      pbCrop.addSource(src);    // The source image
      pbCrop.add(xTopLeftCorner); // The x origin.
      pbCrop.add(yTopLeftCorner); // The y origin.
      pbCrop.add(xArea);        // The width.
      pbCrop.add(yArea);        // The height.

      RenderingHints rh = new RenderingHints(JAI.KEY_TILE_CACHE, JAI.createTileCache(0,0)); // setting no tile cache to limit the memory used

      // Create the cropped image.
      src = JAI.create("Crop",pbCrop,rh);

      Debug.trace("Image had been cropped from "+imgWidth+"x"+imgHeight+" to "+xArea+"x"+yArea+" focusing on area "+area);

      // It is very important to update image dimensions if you intend to make two or more successive image size-ratio
      // operation on the same image
      imgWidth = xArea;
      imgHeight = yArea;

      return src;
    }

  /**
   * To encode and modify if necessarily an image from a file and to write the resulted image to another file.
   * See also {@link #imageCropping imageCropping}, {@link #imageResizer imageResizer} and
   * {@link #addColoredBorder addColoredBorder}.
   * <br>There are special cases where the image won't be written in the specified destination:
   * if the image could not be loaded, resized or cropped, or if the proportion
   * of the image was too different to be transformed into the wanted ratio
   * <br>If the mode 1 is used there will have a check on the resulted image dimensions.
   * If they are not equal to the specified dimensions, a warning is written in the log.
   * For the mode 1 and 2 the aspect of the ratio will be saved but there may have some precision errors
   * in the ratio If the difference in dimensio is too big (unlikely that it will happen).
   *
   * @param inputFile filename of the image which will be processed
   * @param outFile filename of the image which will be written and modified
   * @param areaFocus area kept when the image is cropped (see {@link #imageCropping imageCropping})
   * @param xDst the horizontal destination dimension.
   * @param yDst the vertical destination dimension.
   * If xyMode is equal to 2 it represents the minimum vertical size needed for border adding.
   * @param xyMode 0=image only shrunk to fit, 1=image cropped to the wanted ratio then resized,
   * 2=image resized to fit then a border added if it is smaller than the specified values.
   * @return always <code>true</code>
   * @throws Exception
   */
  public boolean encodeAndResize(String inputFile, String outFile, int areaFocus, float xDst, float yDst, int xyMode) throws Exception
    {
      // newX and newY hold the crop size chosen in mode 1. Every path that does not throw returns
      // true; a failure is printed to standard output and leaves src null, so nothing is written.
      float newX = 0, newY = 0;

      PlanarImage src = null;
      // Loading image
      try
        {
          // A load failure is printed rather than thrown, so the method goes on and only skips the
          // save.
          src = imageFile.loadImage(inputFile);
        } catch (Exception e)
            {
              System.out.println("ERROR : image "+inputFile+" load failed");
              src = null;
            }

      // checking image gloally validity
      if (src != null)
        {
          try
            {
              // Records the source size in the static fields that the crop and resize steps below
              // rely on.
              imgWidth = src.getWidth();
              imgHeight = src.getHeight();
            } catch (Exception eof) // exception thrown by method getWidth() if the image is not corrupted but not an image too!
              {
                System.out.println("ERROR : This file is not a supported image file");
                src = null;
              }
        }

      // In case of xyMode == 1 image must be cropped to produce a final image that keep a constant ratio ! src image must be cropped
      if ((src != null) && (xyMode == 1))
        if ((imgWidth != xDst) || (imgHeight != yDst)) // no cropping needed if image is same size as specified dimensions
          {

            // factorX is the target width per unit of height and factorY is its inverse; factorX
            // <= factorY exactly when xDst <= yDst, that is, for a portrait or square target.
            float factorX = xDst/yDst;
            /*
             * First attempt : we keep image height as the starting point
             * => newY = 100px
             * => we try to get newX to factxX * newY
             * Second attempt the opposite formula is applied
             */
            float factorY = yDst/xDst;
            if (factorX <= factorY)
              {
                // Starts from the full width and derives the height; if the image is too short for
                // that, it keeps the full height and derives the width instead. For example,
                // 800x600 to 100x200: 800*2 = 1600 is capped at 600, so the width becomes 600*0.5
                // = 300 and the crop is 300x600.
                newX = imgWidth; // We try to keep original width as the startung point
                newY = Math.min(newX*factorY, imgHeight);
                if (newY == imgHeight) // Second attempt
                  newX = newY*factorX;
              } else // convert y axis
                  {
                    // Mirror case: for example, 800x600 to 200x100: 600*2 = 1200 is capped at 800,
                    // so the height becomes 800*0.5 = 400 and the crop is 800x400.
                    newY = imgHeight;
                    newX = Math.min(newY*factorX, imgWidth);
                    if (newX == imgWidth) // Second attempt
                      newY = newX*factorY;
                  }

            if ((newX > 1) && (newY > 1)) // cropping is possible (images aren't too small)
              {
                try
                  {
                    // imageCropping also sets imgWidth and imgHeight to newX and newY, so the
                    // resize below works from the cropped size.
                    src = imageCropping(src, areaFocus, newX, newY); // Cropping a portion of the image
                  } catch (Exception e)
                      {
                        System.out.println("ERROR : image crop failed");
                        src = null;
                      }
              } else // can't continue for this image : edit set to null (won't be saved on disk, that is why this image is not a "good" one)
                  {
                    Debug.trace("Cropping this image to match wanted proportion is impossible since it is to small");
                    src = null;
                  }
          }

      if (src != null)
        {
          try
            {
              // Receives the static size, which is the cropped size in mode 1 and the loaded size
              // otherwise; a null return means the image was too small to shrink.
              src = imageResizer(src, imgWidth, imgHeight, xyMode, xDst, yDst);
            } catch (Exception e)
                {
                  System.out.println("ERROR : while resizing the image");
                  src = null;
                }

          if ((xyMode == 2) && (src != null)) // e.g: we keep up wanted ratio x canvas-wise
            {
              // Only mode 2 pads. imageResizer has made the image fit, so the border fills the
              // rest of the canvas, and a side already at or above its target gets no padding.
              if ((src.getWidth() < xDst) || (src.getHeight() < yDst)) // Not the wanted size ! to save CPU and memory resources
                {
                  // We add a BorderPadding to have the wanted canvas size
                  // The Padding size has to be equaly distributed at the top/at the bottom or at the right/at the left of the src image
                  src = addColoredBorder(src, xDst, yDst);
                } // else : picture is bigger then it will be saved as it is (already ok)
            }
        }

      if (src != null)
        {
          // saveFile and addColoredBorder run outside any try block, so their exceptions reach the
          // caller through the throws clause.
          saveFile(src, outFile); // writing final file to disk
          System.out.println("File "+outFile+" created");
          // In mode 1, any mismatch between the saved size and the target is logged as a warning
          // to logStream, which startLog must have opened.
          if ((xyMode == 1) && ((src.getWidth() != xDst) || (src.getHeight() != yDst))) // File image size kept is not good enough
            IOStreamManager.writeTextFile(logStream, "(Warning) bad size : "+src.getWidth()+"x"+src.getHeight()+" for output file "+outFile);
        }
      // Memory is sampled after the save and before dispose; memUsed keeps the peak across calls.
      long currentMemInUse = systemAccess.getMemoryUsed();
      if (currentMemInUse > memUsed) // to measure maximum memory significantly used (and not just allocated memory to this JVM)
        memUsed = currentMemInUse;
      if (src != null)
        src.dispose(); // to save memory resources
      return true;
    } // encodeAndResize

  /**
   * Create the log file, write the informations about the beginning of the Java process for encoding of the files
   *
   */
  public static void startLog()
    {
      // The log file name joins the log directory from mainFrame with the static type, for example
      // JPEGWriter.log for a JPEG writer, so a subclass must be constructed before this call.
      logStream = IOStreamManager.createLogFile(mainFrame.getLogDir()+java.io.File.separator+type+"Writer.log");
      String header = "*** "+type+"Writer Program ***\r\n";
      String start_msg = "Started at : "+new java.util.Date(System.currentTimeMillis())+"\r\n";
      String error_msg = "Files which were not processed because incorrect :";
      // The header, the start time and the heading for rejected files go out in a single write;
      // the lines end with CR LF.
      IOStreamManager.writeTextFile(logStream, header+start_msg+error_msg);
      // the newline will have been inserted after this error_msg if one or more picture wasn't written
      System.out.println();
    }

  public static void endLog(String endResult)
    {
      // Writes the end time and then endResult exactly as given; the stream opened by startLog is
      // closed after this write.
      String end_msg = "Ended at : "+new java.util.Date(System.currentTimeMillis())+"\r\n";

      IOStreamManager.writeTextFile(logStream, end_msg+endResult);
      IOStreamManager.closePrintStream(logStream); // flush stream and close it
    }
}
