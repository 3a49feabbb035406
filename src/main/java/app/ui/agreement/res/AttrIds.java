/*
 * Copies the R view ids of the web view, progress view and error layout.
 */
package app.ui.agreement.res;

import com.hf.qiaotianca.R;

public final class AttrIds {
    public static final int webViewId = R.id.web_view;
    public static final int progressViewId = R.id.progress_view;
    public static final int errorLayoutId = R.id.error_layout;
}
