/*
 * Shows a borderless tip panel against the top of the screen without dimming what lies behind it.
 * onCreate inflates the layout first and only then runs setupWindow, which sets the background,
 * size, gravity and dim amount on the dialog's window. The dialog keeps no state and wires no
 * listeners of its own.
 */
package com.hf.qiaotianca.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.hf.qiaotianca.R;
import com.app.navigation.ui.utils.DisplayUtils;

public final class PermissionsTipsDialog extends Dialog {

    public PermissionsTipsDialog(Activity context){
        super(context);
    }

    /**
     * Each step fetches getWindow() again and skips itself when the result is null, so a dialog
     * without a window keeps its defaults instead of throwing.
     */
    private final void setupWindow(){
        Window window = getWindow();
        if (window != null) {
            // Fully transparent, so only the layout's own drawn shape shows, not the default dialog
            // frame.
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
        }
        Window paramsWindow = getWindow();
        WindowManager.LayoutParams layoutParams = paramsWindow == null ? null : paramsWindow.getAttributes();
        if (layoutParams != null) {
            // Width is 90% of the screen width, truncated toward zero by the int cast: a
            // 1080-pixel screen gives 972.
            layoutParams.width = (int) (DisplayUtils.Screen.getScreenWidth() * 0.9d);
        }
        if (layoutParams != null) {
            // Height follows the inflated layout.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.TOP;
        }
        Window targetWindow = getWindow();
        if (targetWindow != null) {
            targetWindow.setAttributes(layoutParams);
        }
        Window dimWindow = getWindow();
        if (dimWindow != null) {
            // A dim amount of zero leaves the screen behind the tip fully visible while it shows.
            dimWindow.setDimAmount(0.0f);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtxj_dialog_permissions_tips);
        setupWindow();
    }
}
