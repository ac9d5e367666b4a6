/*
 * A dialog showing one image. Tapping the image closes the dialog and then passes the tap on to
 * the listener given. cancelable decides whether back or an outside touch can close it too.
 */
package com.yc.clearclearhappy.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.yc.clearclearhappy.R;

public class ShowImageDialog extends Dialog {
    public ShowImageDialog(Context context, final View.OnClickListener listener, boolean cancelable) {
        super(context);
        setContentView(R.layout.dialog_show_image);
        setCancelable(cancelable);
        findViewById(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so anything the listener shows
                // appears with this dialog already gone.
                dismiss();
                listener.onClick(v);
            }
        });
    }
}
