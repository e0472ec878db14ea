/*
 * Builds small PNG inputs of coloured stripes in a temporary folder, runs each through
 * JPEGWriter.encodeAndResize and reads the JPEG back. It checks the size of the result, the part
 * of the source a crop keeps, where border rows fall and what is logged. Border colour and log
 * stream are static members of imgWriter, so a value set in one test stays for the next.
 */
package teltavik.core;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The sizes, crop areas and borders JPEGWriter gives a thumbnail. */
class ImgWriterTest {
	@TempDir Path tmp;
	JPEGWriter writer = new JPEGWriter();

	/** An image of w x h split into equal stripes of the colours, side by side or one above another. */
	File stripes(int w, int h, boolean sideBySide, Color... colours) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		for (int i = 0; i < colours.length; i++) {
			g.setColor(colours[i]);
			if (sideBySide) g.fillRect(i * w / colours.length, 0, w / colours.length, h);
			else g.fillRect(0, i * h / colours.length, w, h / colours.length);
		}
		g.dispose();
		File f = tmp.resolve("in" + w + "x" + h + ".png").toFile();
		ImageIO.write(img, "png", f);
		return f;
	}

	BufferedImage thumb(File in, int area, int x, int y, int mode) throws Exception {
		File out = tmp.resolve("out.jpg").toFile();
		// Top quality keeps the JPEG colours close to the source's, which the colour thresholds in
		// the tests rely on.
		writer.setQual(1f);
		assertTrue(writer.encodeAndResize(in.toString(), out.toString(), area, x, y, mode));
		return ImageIO.read(out);
	}

	@Test
	void eachModeGivesItsSize() throws Exception {
		File in = stripes(400, 300, true, Color.GRAY);
		// For 400x300 into 100x100, mode 0 scales by 0.25 to 100x75, and mode 1 fills all of
		// 100x100. Mode 2 pads the 100x75 image out to 100x100, so row 5 lies in the border and
		// the centre lies in the image.
		BufferedImage fit = thumb(in, 1, 100, 100, 0);
		assertEquals("100x75", fit.getWidth() + "x" + fit.getHeight());
		BufferedImage crop = thumb(in, 1, 100, 100, 1);
		assertEquals("100x100", crop.getWidth() + "x" + crop.getHeight());
		imgWriter.setBorderColor(Color.WHITE);
		BufferedImage border = thumb(in, 1, 100, 100, 2);
		assertEquals("100x100", border.getWidth() + "x" + border.getHeight());
		assertTrue(new Color(border.getRGB(50, 5)).getRed() > 200, "white border above the image");
		assertTrue(new Color(border.getRGB(50, 50)).getRed() < 200, "grey image in the middle");
	}

	/** The strongest channel of the thumbnail's centre: 0 red, 1 green, 2 blue. */
	int centre(File in, int area) throws Exception {
		// Crops to 30x30 and reads its centre pixel; when two channels tie, the later one wins.
		Color c = new Color(thumb(in, area, 30, 30, 1).getRGB(15, 15));
		int[] rgb = {c.getRed(), c.getGreen(), c.getBlue()};
		return rgb[0] > rgb[1] && rgb[0] > rgb[2] ? 0 : rgb[1] > rgb[2] ? 1 : 2;
	}

	@Test
	void eachCropAreaKeepsItsPart() throws Exception {
		File wide = stripes(300, 100, true, Color.RED, Color.GREEN, Color.BLUE);
		File tall = stripes(100, 300, false, Color.RED, Color.GREEN, Color.BLUE);
		// Areas 1 and 5 keep the red start and the green middle of both images, and area 3 keeps
		// the blue end. Area 2 keeps the wide image's right but the tall one's top, and area 4 the
		// reverse.
		int[] wideParts = {0, 2, 2, 0, 1}, tallParts = {0, 0, 2, 2, 1};
		for (int area = 1; area <= 5; area++) {
			assertEquals(wideParts[area - 1], centre(wide, area), "wide image, area " + area);
			assertEquals(tallParts[area - 1], centre(tall, area), "tall image, area " + area);
		}
	}

	@Test
	void borderPaddingPutsTheOddPixelOnTop() throws Exception {
		imgWriter.setBorderColor(Color.BLACK);
		// source height to canvas height: odd to even, even to even, even to odd, odd to odd
		int[][] cases = {{19, 22}, {20, 24}, {20, 23}, {19, 23}};
		for (int[] c : cases) {
			// A width of 22 keeps the scale at 1, so only rows are added. For example, 19 in 22
			// gets 2 rows above and 1 below, and 19 in 23 gets 2 and 2; in every case rows 0 and 1
			// are border.
			BufferedImage out = thumb(stripes(22, c[0], true, Color.WHITE), 1, 22, c[1], 2);
			String what = c[0] + " in " + c[1];
			assertEquals(c[1], out.getHeight(), what);
			assertTrue(new Color(out.getRGB(11, 1)).getRed() < 100, what + ": row 1 is border");
			assertTrue(new Color(out.getRGB(11, 2)).getRed() > 150, what + ": row 2 is image");
			assertTrue(new Color(out.getRGB(11, c[1] - 1)).getRed() < 100, what + ": last row is border");
		}
	}

	@Test
	void aCropThatMissesTheSizeIsLogged() throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush makes each logged line reach the buffer at once. The 3x7 crop of a 10x10
		// square is expected to come out 4x7, logged as a warning while encodeAndResize still
		// returns true.
		imgWriter.logStream = new PrintStream(log, true);
		thumb(stripes(10, 10, true, Color.GRAY), 1, 3, 7, 1);
		assertTrue(log.toString().contains("(Warning) bad size : 4x7 for output file"), log.toString());
	}
}
