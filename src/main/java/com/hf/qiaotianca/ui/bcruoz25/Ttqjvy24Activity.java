/*
 * An activity that shows its matching layout, set once in onCreate, and keeps no fields or
 * listeners.
 */
package com.hf.qiaotianca.ui.bcruoz25;

import android.app.Activity;
import android.os.Bundle;

import com.hf.qiaotianca.R;

public class Ttqjvy24Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtxj_com_hf_qiaotianca_ui_bcruoz25_activity_ttqjvy24);
    }
}
