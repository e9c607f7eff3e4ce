/*
 * Callback with one no-argument method, setButtoncleandatasize, for classes that implement it.
 */
package com.briletia.speedboosternewdesign.util;

public interface Adpaterlistner {
   public void setButtoncleandatasize();
}
