package com.briletia.speedboosternewdesign.util;

/**Log fileinfo class which contains filename , path , size
 * using in Log folder section**/

public class LogFileInfo {

	/**
	 * Log file entry for the log folder list.
	 */
	public  String fileName; //filename
	public float fileSize;   //file size
	public String filePath;  //file path
	
}
