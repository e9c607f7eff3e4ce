/*
 * Wraps Facebook SDK login and link sharing for one host activity. onFblogin checks for a current
 * access token. If there is one it goes straight to onShare. Otherwise it initializes the SDK,
 * starts a read-permission login and registers a callback that shares on success, shows an error
 * dialog on failure and only logs a cancel. onShare builds a ShareDialog on the same
 * CallbackManager and shows a link post built from app resources. Both the login and share
 * callbacks are registered on the CallbackManager passed to the constructor, so results only reach
 * them through it.
 */
package com.briletia.template;

import com.briletia.speedboosternewdesign.template.Constants;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.briletia.speed_booster_junk_cleaner.R;

import java.util.Arrays;

public class Facebook {

    Activity mActivity = null;
    CallbackManager mCallbackManager = null;
    ShareDialog shareDialog;
    Constants _constants;
    public Facebook(Activity act, CallbackManager mCMgr) {
        mActivity = act;
        mCallbackManager = mCMgr;
        _constants=Constants.getInstance();
    }

    /**
     * True only when the SDK reports a current access token; any exception during the lookup
     * leaves the result false.
     */
    public boolean isAlreadyLoggedIn() {
        boolean result = false;
        try {
            if (AccessToken.getCurrentAccessToken() != null) {
                result = true;
            } else {
                result = false;
            }

        } catch (Exception e) {
        }
        return result;
    }

    public void onFblogin() {
        if (isAlreadyLoggedIn()) {
            onShare();
        } else {
            // The SDK is initialized only on this path, and the already-logged-in path calls
            // onShare without it.
            FacebookSdk.sdkInitialize(mActivity);
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "user_friends"));
            // The login result arrives later through the shared CallbackManager, so registering
            // the callback after starting the login still receives it.
            LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    ShowLog("onFblogin  - success");
                    onShare();
                }

                @Override
                public void onCancel() {
                    ShowLog("onFblogin  - onCancel");
                }

                @Override
                public void onError(FacebookException e) {
                    // Shows the fb_error title with the first entry of connectionErrorMessage.
                    _constants.showDialogInternet(true, _constants.resources.getString(R.string.fb_error), _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
                    ShowLog("onFblogin  - onError" + e.getMessage());
                }
            });
        }
    }

    void onShare() {
        // Each call creates a fresh dialog and registers a new share callback on the shared
        // manager.
        shareDialog = new ShareDialog(mActivity);
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ShowLog("OnShare  - Success " + result);
            }

            @Override
            public void onCancel() {
                ShowLog("OnShare  - onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                ShowLog("OnShare  - Error " + error);
            }
        });
        // Sharing is skipped when link content can't be shown, and in that case no share callback
        // fires.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(mActivity.getResources().getString(R.string.app_name))
                    .setContentDescription(mActivity.getResources().getStringArray(R.array.fb_msg)[0])
                    .setImageUrl(Uri.parse("http://images.example/fb/Speed_Booster_1200x627.jpg"))
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.speed_booster_junk_cleaner"))
                    .build();
            shareDialog.show(linkContent);
        }

    }

    /**
     * Clears the SDK login, so the next onFblogin goes through the login flow again.
     */
    public void LogoutFB() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Logged at error level under a fixed tag.
     */
    private static void ShowLog(String msg) {
        Log.e("FacebookSDK", "Facebook : >>>> " + msg);
    }

}
