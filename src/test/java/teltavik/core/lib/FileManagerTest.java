/*
 * Checks that filenamePolicy swaps a file's extension for the given one and keeps a name without
 * one unchanged.
 */
package teltavik.core.lib;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class FileManagerTest {
	@Test
	void outputNameTakesTheNewExtensionOrKeepsAName() {
		assertEquals("photo.jpg", FileManager.filenamePolicy(new File("dir", "photo.png"), ".jpg"));
		assertEquals("noext", FileManager.filenamePolicy(new File("dir", "noext"), ".jpg"));
	}
}
