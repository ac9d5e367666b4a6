/*
 * A dialog showing an amount set through setTvMoney, closed by its close button. cancelable
 * decides whether back or an outside touch closes it as well.
 */
package com.yc.clearclearhappy.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yc.clearclearhappy.R;

public class ShowMoenyDialog extends Dialog {
    private final TextView tvMoney;

    public ShowMoenyDialog(Context context, boolean cancelable) {
        super(context);
        setContentView(R.layout.dialog_show_money);
        setCancelable(cancelable);
        // The text view is kept so that setTvMoney can change the amount after construction, even
        // while the dialog is showing.
        tvMoney = findViewById(R.id.tv_money);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTvMoney(String money) {
        // The string is shown exactly as given, e.g. "34".
        tvMoney.setText(money);
    }
}
