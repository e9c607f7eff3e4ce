/*
 * Plain holder for one log file's name, path and size.
 */
package com.briletia.utils;

public class LogFileInfo {
	public String fileName;
	public String filePath;
	public float fileSize;
}
