/*
 * Builds its view in code as one centred TextView showing the app name and version on two lines,
 * reading the version from the package manager each time the view is created.
 */
package com.hf.qiaotianca.ui;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.navigation.ui.utils.BaseFragment;
import com.hf.qiaotianca.R;

/**
 * 关于: the app's name and version.
 */
@Route(path = "/module_mine/index/about")
public final class QtxjAboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView about = new TextView(requireContext());
        String version;
        try {
            version = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the text ends in a bare v.
            version = "";
        }
        about.setText(getString(R.string.app_name) + "\nv" + version);
        about.setGravity(Gravity.CENTER);
        about.setTextSize(20);
        about.setBackgroundColor(Color.WHITE);
        // Being clickable with an opaque white background, the view consumes taps and hides
        // whatever lies beneath it.
        about.setClickable(true);
        return about;
    }
}
