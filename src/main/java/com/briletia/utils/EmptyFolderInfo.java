/*
 * Plain holder for one empty folder's name, path and size.
 */
package com.briletia.utils;

public class EmptyFolderInfo {
    public String folderName, folderPath;
    public float folderSize;
}
