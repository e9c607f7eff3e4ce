/*
 * Plain holder for one file's name, path and size, with no logic.
 */
package com.briletia.speedboosternewdesign.util;

public class TemperoryFileInfo {

	public String fileName;
	public String filePath;
	public float fileSize;
}
