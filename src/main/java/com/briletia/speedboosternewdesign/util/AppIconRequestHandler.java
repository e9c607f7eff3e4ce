/*
 * Supplies installed apps' icons to Picasso as bitmaps for URIs with the pname scheme.
 * canHandleRequest claims those URIs, and load takes the text after the colon as a package name
 * and passes it through the getFullResIcon overloads: from package name to ApplicationInfo, then
 * to the app's Resources and icon id, then to a Drawable chosen by API level. When the icon id is
 * 0 or the app's resources or the icon resource can't be found, the system default app icon is
 * used; it is built once and cached. Each drawable is drawn onto a new ARGB_8888 bitmap at its
 * intrinsic size.
 */
package com.briletia.speedboosternewdesign.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.ByteArrayOutputStream;

public class AppIconRequestHandler extends RequestHandler {
    public static final String SCHEME_APP_ICON = "pname";
    private final PackageManager pm;
    /**
     * The launcher's large icon density, used to request a sharper icon before API 26.
     */
    private final int dpi;
    private Bitmap defaultAppIcon;

    public AppIconRequestHandler(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        dpi = am.getLauncherLargeIconDensity();
        this.pm = mContext.getPackageManager();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return data.uri != null && TextUtils.equals(data.uri.getScheme(), SCHEME_APP_ICON);
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        try {
            // For example, "pname:com.example.app" splits into "com.example.app".
            return new Result(getFullResIcon(request.uri.toString().split(":")[1]), Picasso.LoadedFrom.DISK);
        } catch (PackageManager.NameNotFoundException ignored) {
            // An unknown package yields a null result.
            return null;
        }
    }

    private Bitmap getFullResIcon(String pkgName)
            throws PackageManager.NameNotFoundException {
        return getFullResIcon(pm.getApplicationInfo(pkgName, 0));
    }

    private Bitmap getFullResIcon(ApplicationInfo applicationInfo) {
        try {
            Resources e = pm.getResourcesForApplication(applicationInfo.packageName);
            if (e != null) {
                int iconId = applicationInfo.icon;
                // An icon id of 0 means the app declares no icon, so the default is used.
                if (iconId != 0) {
                    return getFullResIcon(e, iconId);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return getFullResDefaultActivityIcon();
    }

    private Bitmap getFullResIcon(Resources resources, int iconId) {
        Drawable d;
        try {
            // API 26 and above load at the default density. API 22 to 25 and API 16 to 21 request
            // the launcher density, with and without a theme argument. Older versions use the
            // plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                d = resources.getDrawable(iconId, null);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    d =  resources.getDrawableForDensity(iconId, dpi, null);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        d =  resources.getDrawableForDensity(iconId, dpi);
                    } else {
                        d = resources.getDrawable(iconId);
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            return getFullResDefaultActivityIcon();
        }

        return drawableToBitmap(d);
    }

    private Bitmap getFullResDefaultActivityIcon() {
        // The default icon is built once per handler and reused afterwards.
        if(defaultAppIcon == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                defaultAppIcon = drawableToBitmap(Resources.getSystem().getDrawable(android.R.drawable.sym_def_app_icon, null));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    defaultAppIcon = drawableToBitmap(Resources.getSystem().getDrawableForDensity(android.R.mipmap.sym_def_app_icon, dpi));
                } else {
                    defaultAppIcon = drawableToBitmap(Resources.getSystem().getDrawable(android.R.drawable.sym_def_app_icon));
                }
            }
        }
        return defaultAppIcon;
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        System.gc();
        Bitmap bitmap = null;
        // Drawables with no intrinsic size, such as a color drawable reporting -1, get a 1x1
        // bitmap instead.
        if(drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 5, stream);
        } else {
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
        }
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole canvas, so the drawable scales to fill the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
