/*
 * Shows a centred dialog with a close button, a sure button and a close icon, and records which of
 * them ended it. onCreate inflates the layout, then setupViews wires the three click handlers and
 * sizes and styles the window. Each handler stores its code in choice and dismisses the dialog, so
 * callers read getChoice once the dialog is gone.
 */
package com.hf.qiaotianca.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.qiaotianca.R;
import com.app.navigation.ui.utils.DisplayUtils;

public final class TipsDialog extends Dialog {
    // -1 = nothing chosen, 0 = close button, 1 = sure button, 2 = close icon
    private int choice;

    public TipsDialog(Activity context){
        super(context);
        // Starting at -1 means a dismissal by any route other than the three views, such as the
        // back key, reads as no choice.
        this.choice = -1;
    }

    private final void setupViews(){
        // The lambdas hand this instance to the static handlers, which write choice on it directly
        // before dismissing.
        TipsDialog dialog = this;
        ((TextView) findViewById(R.id.btn_close)).setOnClickListener(view -> onCancelClick(dialog, view));
        ((TextView) findViewById(R.id.btn_sure)).setOnClickListener(view -> onSureClick(dialog, view));
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(view -> onIconCloseClick(dialog, view));
        Window backgroundWindow = getWindow();
        if (backgroundWindow != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            backgroundWindow.setBackgroundDrawable(colorDrawable);
        }
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        Window paramsWindow = getWindow();
        WindowManager.LayoutParams layoutParams = paramsWindow == null ? null : paramsWindow.getAttributes();
        if (layoutParams != null) {
            // Width is 90% of the screen width, truncated by the cast: 1080 pixels gives 972.
            layoutParams.width = (int) (DisplayUtils.Screen.getScreenWidth() * 0.9d);
        }
        if (layoutParams != null) {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (layoutParams != null) {
            // Centres the dialog on both axes.
            layoutParams.gravity = Gravity.CENTER;
        }
        Window window = getWindow();
        if (window != null) {
            window.setAttributes(layoutParams);
        }
    }

    private static final void onIconCloseClick(TipsDialog dialog, View v) {
        dialog.choice = 2;
        dialog.dismiss();
    }

    private static final void onCancelClick(TipsDialog dialog, View v) {
        dialog.choice = 0;
        dialog.dismiss();
    }

    private static final void onSureClick(TipsDialog dialog, View v) {
        dialog.choice = 1;
        dialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtxj_dialog_tips);
        // Has to follow setContentView: the findViewById calls in setupViews only find the buttons
        // and icon once the layout is inflated.
        setupViews();
    }

    /**
     * A new instance answers -1 until one of the three views is clicked; nothing resets the value,
     * so a dialog shown again keeps its last answer.
     */
    public final int getChoice(){
        return this.choice;
    }
}
