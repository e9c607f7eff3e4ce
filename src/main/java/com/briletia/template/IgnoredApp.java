/*
 * Plain record for one app in an ignore list: icon, display name, package name, a selection flag
 * and a preinstalled flag, both of which start false. The fields are public, so reading them
 * directly and using the getters and setters are equivalent.
 */
package com.briletia.template;

import android.graphics.drawable.Drawable;

public class IgnoredApp {
    public Drawable drawable;
    public String appName,packageName;
    public boolean isChecked = false,isPreinstalled;
    public void setIcon( Drawable drawable ){
        this.drawable = drawable;
    }
    
    public void setIsPreinstalled(boolean isPreinstalled){
        this.isPreinstalled=isPreinstalled;
    }
    
    public boolean getIsPreinstalled(){
        return isPreinstalled;
    }
    
    public void setAppName(String appName){
        this.appName = appName;
    }
    
    public void setChecked(boolean value){
        isChecked = value;
    }
    
    public void setPackageName(String packageName){
        this.packageName = packageName;
    }
    
    public String getPackageName(){
        return packageName;
    }
    
    
    public Drawable getIcon(){
        return drawable;
    }
    
    public String getAppName(){
        return appName;
    }
    
    public boolean getIsChecked(){
        return isChecked;
    }
}
