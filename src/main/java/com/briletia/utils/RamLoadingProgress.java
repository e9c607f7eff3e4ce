package com.briletia.utils;

/**
 * The older screens' RAM progress circle (defined nowhere in the older version). The app-clean
 * screens only declare a field of this type and call nothing on it.
 */
public class RamLoadingProgress {
}
