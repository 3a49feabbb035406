/*
 * Displays one fixed screen: onCreate only inflates a single layout resource, with no listeners,
 * state or other behaviour added.
 */
package com.hf.qiaotianca.ui.demo;

import android.app.Activity;
import android.os.Bundle;

import com.hf.qiaotianca.R;

public class StaticPage3Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtxj_com_hf_qiaotianca_ui_rtvghab26_activity_wypwxd3);
    }
}
