/*
 * Dialog subclass whose constructor only passes the context to Dialog, with a static slot for one
 * instance.
 */
package com.briletia.utils;

import android.app.Dialog;
import android.content.Context;

public class Dialog_Progress_BackUp extends Dialog {


    static Dialog_Progress_BackUp _instance;

    void setLayout() {

    }


    public Dialog_Progress_BackUp(Context context) {
        super(context);

    }
}
