package teltavik.core.lib;

import java.io.File;

import teltavik.Debug;

/**
 * File Manager class.
 * This class performs various manipulations over the files managed by Thumb
 * Generator, including the filename policy
 */
public class FileManager{

/**
 * Proceeds to the out filename policy. Apply the file extension on the name of the destination file.
 * @param fileListOccurence File that can be the input file or the result of the resize operation.
 * @param fileExtension The file extension according to the selected writer
 *
 */
	public static String filenamePolicy(File fileListOccurence,String fileExtension)
	{
		int dotIndex=0;
		int separatorIndex=0;
		String imgOutName="";

      separatorIndex = fileListOccurence.toString().lastIndexOf(File.separator);
      dotIndex=fileListOccurence.toString().lastIndexOf('.');

      if(dotIndex <= separatorIndex)
		{
		Debug.trace("Inputfile "+fileListOccurence+" has no extension available");
      imgOutName = fileListOccurence.toString().substring(separatorIndex+1,fileListOccurence.toString().length());
		}
	   else
		{
 		imgOutName = fileListOccurence.toString().substring(separatorIndex+1,dotIndex)+fileExtension;
		}
      return imgOutName;
	}

/**
 * Action to delete a file, given a pathname
 * @param filename The path of the file to delete. Can be a full or a relative path.
 * @see Debug
 */
	public static void deleteFile(String filename){
		File F =new File(filename);
      	if(F.delete())
		Debug.trace("File "+filename+" successfully deleted");
		else
		Debug.trace("File "+filename+" cannot be deleted");
 	}

/**
 * Deleting all files in a directory
 * To avoid system problems, non files objects are not deleted see : deleteFile method
 * @param dir The directory to be cleaned
 * @see deleteFile method
 */
  public static void deleteDirFiles(File dir){
  File[] filesList=dir.listFiles();
  int index=0;
    for(index=0;index<=filesList.length-1;index++)
    {
      if(filesList[index].isFile())
        deleteFile(filesList[index].toString());
    }
  }


/**
 * Deletes a directory
 * @param dir The directory to be deleted
 */
  public static void deleteDir(File dir){
	if(dir.delete())
	Debug.trace("Directory "+dir+" has been successfully deleted");
	else
	Debug.trace("Could'nt delete Directory "+dir);
  }

/**
 * This is like a touch procedure. Creates the source directory if its doesn't exist.
 * Used by the initialisation process of Thumb generator, this function ensures
 * that the source directory is present on the system and display a message in the
 * debug logger
 * @param folder The source directory to check for.
 * @see Debug
 */

  public static void restorePrimaryFolder(File folder)
  {
   if(!folder.exists())
    {
     if(folder.mkdirs() )
     	Debug.trace("The source directory "+folder.toString()+" has been created");
     else
        Debug.trace("Cannot create the source directory "+folder.toString());
    }
  }

}
