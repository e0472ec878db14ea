package teltavik.core.lib;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import teltavik.Debug;

/**
 * Reads and writes the text files of the program: the source and result lists,
 * the registration data and the writer log.
 * A file that cannot be read or written is reported on the standard output.
 */
public class IOStreamManager {

/**
 * Reads a whole text file, line ends included
 * @param fileName The path of the file to read
 * @return the text of the file, or an empty string if it cannot be read
 */
	public static String readInput(String fileName)
	{
		try
		{
			return new String(Files.readAllBytes(Paths.get(fileName)));
		}
		catch (IOException e)
		{
			System.out.println("ERROR : file "+fileName+" cannot be read");
			return "";
		}
	}

/**
 * Replaces the content of a text file, creating the file if it doesn't exist
 * @param fileName The path of the file to write
 * @param text The new content of the file
 */
	public static void writeOutput(String fileName, String text)
	{
		try
		{
			Files.write(Paths.get(fileName), text.getBytes());
			Debug.trace("File "+fileName+" written");
		}
		catch (IOException e)
		{
			System.out.println("ERROR : file "+fileName+" cannot be written");
		}
	}

/**
 * Opens a log file, replacing an older one
 * @param fileName The path of the log file
 * @return the stream to the log file, or null if it cannot be created
 */
	public static PrintStream createLogFile(String fileName)
	{
		try
		{
			return new PrintStream(new FileOutputStream(fileName));
		}
		catch (IOException e)
		{
			System.out.println("ERROR : log file "+fileName+" cannot be created");
			return null;
		}
	}

/**
 * Writes an entry in a log file, followed by a new line
 * @param stream The stream to the log file
 * @param text The entry to write
 */
	public static void writeTextFile(PrintStream stream, String text)
	{
		stream.print(text+"\r\n");
	}

/**
 * Flushes and closes a log file
 * @param stream The stream to the log file
 */
	public static void closePrintStream(PrintStream stream)
	{
		stream.flush();
		stream.close();
	}
}
