/*
 * Displays a single fixed layout when created; no state, input handling or other lifecycle work
 * happens in it.
 */
package com.hf.qiaotianca.ui.pages;

import android.app.Activity;
import android.os.Bundle;

import com.hf.qiaotianca.R;

public class StaticPage29Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtxj_com_hf_qiaotianca_ui_evzqcdb29_activity_uwmyydb29);
    }
}
