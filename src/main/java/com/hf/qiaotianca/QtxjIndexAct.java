/*
 * Keeps one fragment per tab, created lazily through the fragment stack on first selection and
 * afterwards only hidden or shown, never replaced. TAB_PATHS, TAB_IDS and tabs are indexed in
 * step, so a new tab needs an entry in both arrays.
 */
package com.hf.qiaotianca;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.navigation.ui.utils.BaseActivity;
import com.mm.pp.vv.ui.utils.data.TabJumpEvent;

import java.util.HashMap;

/**
 * 主界面: home, web and me tabs over a bottom bar; TabJumpEvent switches the tab.
 */
public final class QtxjIndexAct extends BaseActivity {
    private static final String[] TAB_PATHS = {"/module_flavors/home", "/module_king/webview1", "/module_pure/me"};
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_web, R.id.tab_me};
    private final Fragment[] tabs = new Fragment[TAB_PATHS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtxj_activity_index);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        // selectTab also observes TabJumpEvent, so an index from the event must lie in 0 to 2 or
        // the array lookups throw.
        TabJumpEvent.observe(this, this::selectTab);
        selectTab(0);
    }

    public final void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setSelected(i == index);
            if (i != index && tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
        }
        if (tabs[index] == null) {
            // createFragment may return null; the slot then stays empty and the next selection of
            // this tab tries again.
            tabs[index] = getFragmentStack().createFragment(TAB_PATHS[index], new HashMap<>());
            if (tabs[index] != null) {
                transaction.add(R.id.tab_content, tabs[index]);
            }
        } else {
            transaction.show(tabs[index]);
        }
        // The commit goes through even after the activity's state is saved, where a plain commit
        // would throw.
        transaction.commitAllowingStateLoss();
    }
}
