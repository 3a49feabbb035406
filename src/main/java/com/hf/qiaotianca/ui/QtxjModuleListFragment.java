package com.hf.qiaotianca.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hf.qiaotianca.R;
import com.hf.qiaotianca.template.cache.TemplateFacade;
import com.hf.qiaotianca.ui.dialogs.PermissionsTipsDialog;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;
import com.hf.qiaotianca.utils.net.bean.TitleInfo;
import com.hf.qiaotianca.utils.net.utils.ImageLoaderKt;
import com.hf.qiaotianca.utils.net.utils.PictureImageLoader;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.qtxjNgJD;
import com.luck.picture.lib.qtxjmwgH;
import com.app.navigation.ui.utils.BaseFragment;
import com.app.navigation.ui.utils.DisplayUtils;
import com.app.navigation.ui.utils.FragmentRouter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import qtxj0tn.qtxj33x1;
import qtxj0tn.qtxjJL7.qtxjuhw.qtxjPZnr;
import qtxj0tn.qtxjKhA.qtxj2VtJ;
import qtxj0tn.qtxjQPDU;
import qtxj0tn.qtxjR6zC;
import qtxj0tn.qtxjsFih;

/**
 * Router entry point for the template list screen; its arguments are injected by the generated
 * Autowired class below before use.
 */
@Route(path = "/zx_king/list")
public final class QtxjModuleListFragment extends BaseFragment {

    /**
     * Read from the "mTitleInfo" argument and also passed to TemplateFacade, so it selects which
     * templates are listed; it may be null.
     */
    @Autowired(name = "mTitleInfo")
    public TitleInfo titleInfo;

    //是否展示标题栏
    @Autowired(name = "isShowTitle")
    public boolean showTitle;

    /**
     * Set on every item click and read later by CutoutResultCallback, so the route carries the
     * template tapped most recently.
     */
    private TemplateInfo selectedTemplate;
    private List<TemplateInfo> templates = new ArrayList<>();
    private PermissionsTipsDialog loadingDialog;
    /**
     * Once true, a denied storage check shows the settings dialog instead of asking the system
     * again.
     */
    private boolean hasRequestedPermission;//标志位：是否发起过权限请求
    /**
     * 列表适配器
     */
    public HomeTemplateAdapter listTemplateAdapter;
    /**
     * Emptied in clearViews, which onDestroyView calls, so cached views do not outlive the
     * fragment's view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    /**
     * Runs only on the first visibility. The adapter must exist before loading data and before
     * attaching the click listener, so the order of these calls matters.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        initViews();
        initData();
        setItemClickListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qtxj_fragment_module_list,container,false);
    }

    public final HomeTemplateAdapter getListTemplateAdapter() {
        return listTemplateAdapter;
    }

    public final void setListTemplateAdapter(HomeTemplateAdapter listTemplateAdapter) {
        this.listTemplateAdapter = listTemplateAdapter;
    }

    public final PermissionsTipsDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Each lookup is null-guarded, so a layout without a back icon, title bar or list still loads
     * without crashing.
     */
    private void initViews() {
        View view = getView();
        if (view != null) {
            ImageView backIcon = view.findViewById(R.id.back_icon);
            if (backIcon != null) {
                backIcon.setOnClickListener(v -> getNavigator().goBack());
            }
        }
        listTemplateAdapter = new HomeTemplateAdapter(R.layout.qtxj_item_template_view);
        View rvView = getView();
        if (rvView != null) {
            RecyclerView rvTemplateGallery = rvView.findViewById(R.id.rv_template_gallery);
            if (rvTemplateGallery != null) {
                // Two columns, matching the span count of 2 in the spacing decoration below;
                // change both together.
                rvTemplateGallery.setLayoutManager(new GridLayoutManager(rvTemplateGallery.getContext(), 2));
                rvTemplateGallery.setAdapter(listTemplateAdapter);
                rvTemplateGallery.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.INSTANCE.dpToPx(10.0F), false));
            }
        }
        // The title bar stays in its layout default state unless the "isShowTitle" argument is
        // true.
        if (showTitle) {
            View view1 = getView();
            View titleLayout = (view1 == null ? null : view1.findViewById(R.id.title_layout));
            if (titleLayout != null) {
                titleLayout.setVisibility(View.VISIBLE);
            }

            View view2 = getView();
            TextView titleView = (view2 == null ? null : view2.findViewById(R.id.title_txt));
            if (titleView != null) {
                titleView.setText(titleInfo == null ? null : titleInfo.getTitle());
            }
        }
    }

    private void initData() {
        loadTemplates();
    }

    /**
     * Replaces the list rather than appending to it. At most 50 templates are requested for this
     * title.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void loadTemplates() {
        templates.clear();
        templates.addAll(TemplateFacade.getTemplates(titleInfo, 50, true));
        listTemplateAdapter.qtxjMUtSU(templates);
    }

    private void setItemClickListener() {
        // The clicked position is captured here and later reused as the permission request code.
        listTemplateAdapter.qtxj3tmIK((adapter, view, position) -> {
            selectedTemplate = listTemplateAdapter.getItem(position);
            pickImage(position);
        });
    }

    /**
     * The picker opens only when both storage permissions are already held. Otherwise the system
     * is asked once, and after that the user is sent to settings.
     */
    private void pickImage(int position) {
        if (com.luck.picture.lib.qtxjPDX.qtxjxcHA.qtxjzgShL(requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) && com.luck.picture.lib.qtxjPDX.qtxjxcHA.qtxjzgShL(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Same picker setup as in onRequestPermissionsResult; keep the two in step.
            qtxjNgJD selector = qtxjmwgH.qtxjzgShL(this)
                    .qtxjL3wfg(com.luck.picture.lib.qtxjWOv.qtxjxcHA.qtxjgEbL6());
            selector.qtxjBecxR(PictureImageLoader.getInstance());
            selector.qtxjvdzGI(1);
            selector.qtxjiQTBE(false);
            selector.qtxjeI8J2(true);
            selector.qtxjL3wfg(true);
            selector.qtxjzgShL(new CutoutResultCallback(position));
        } else {
            if (hasRequestedPermission) {
                showPermissionDialog(getString(R.string.picture_jurisdiction));
            } else {
                requestStoragePermissions(position);
            }
        }
    }

    /**
     * 自定义选图结果回调
     */
    private final class CutoutResultCallback implements com.luck.picture.lib.qtxjEWp.qtxjPZnr<LocalMedia> {

        /**
         * The position is accepted but not stored; the chosen template comes from
         * selectedTemplate.
         */
        public CutoutResultCallback(int position) {}

        @Override
        public void onCancel() {
        }

        @SuppressLint("LogNotTimber")
        @Override
        public void qtxjzgShL(List<LocalMedia> result) {
            // Only the first picked item is used, because the loop always breaks after one pass.
            // An empty result leads to no navigation.
            for (LocalMedia media : result) {
                String mediaPath = media.getCompressPath();
                if (result.size() > 0) {
                    qtxjQPDU[] params = new qtxjQPDU[3];
                    TemplateInfo template = selectedTemplate;
                    qtxjPZnr.qtxjeI8J2(template);
                    params[0] = qtxj33x1.qtxjzgShL("templateInfo", template);
                    params[1] = qtxj33x1.qtxjzgShL("imgLocalPath", mediaPath);
                    params[2] = qtxj33x1.qtxjzgShL("pageSource", 2);
                    // Passes the template, the compressed image path, and pageSource 2 to the
                    // cutout screen.
                    FragmentRouter.pushDefault(getNavigator(), "/zx_king/cutout_img", qtxj2VtJ.qtxjL3wfg(params), null, false, false, 28, null);
                }
                break;
            }
        }
    }

    protected final void showPermissionDialog(String msg) {
        // A dialog cannot be shown on a finishing activity, so the method returns early.
        if (requireActivity().isFinishing()) {
            return;
        }
        com.luck.picture.lib.dialog.qtxjxcHA dialog =
                new com.luck.picture.lib.dialog.qtxjxcHA(getContext(),
                        R.layout.picture_wind_base_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btn_commit = dialog.findViewById(R.id.btn_commit);
        btn_commit.setText(getString(R.string.picture_go_setting));
        TextView tv_title = dialog.findViewById(R.id.tvTitle);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        tv_title.setText(getString(R.string.picture_prompt));
        tv_content.setText(msg);
        btn_cancel.setOnClickListener(v -> {
            if (!requireActivity().isFinishing()) {
                dialog.dismiss();
            }
        });
        // Dismisses the dialog, then opens the settings screen even if the activity is finishing.
        btn_commit.setOnClickListener(v -> {
            if (!requireActivity().isFinishing()) {
                dialog.dismiss();
            }
            com.luck.picture.lib.qtxjPDX.qtxjxcHA.qtxjeI8J2(getContext());
        });
        dialog.show();
    }

    /**
     * The tips dialog is kept in loadingDialog so the result callback can dismiss it. The position
     * is sent as the request code and comes back in onRequestPermissionsResult.
     */
    public final void requestStoragePermissions(int position) {
        PermissionsTipsDialog tipsDialog = new PermissionsTipsDialog(requireActivity());
        tipsDialog.show();
        loadingDialog = tipsDialog;
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, position);
    }

    @Override
    public void onRequestPermissionsResult(int position, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(position, permissions, grantResults);

        // Any failure while dismissing the tips dialog is caught, so the permission result is
        // still handled.
        try {
            qtxj0tn.qtxjPZnr.qtxjxcHA companion = qtxj0tn.qtxjPZnr.qtxjeI8J2;
            Dialog dialog = getLoadingDialog();
            qtxjR6zC unit;
            if (dialog == null) {
                unit = null;
            } else {
                dialog.dismiss();
                unit = qtxjR6zC.qtxjzgShL;
            }
            qtxj0tn.qtxjPZnr.qtxjzgShL(unit);
        } catch (Throwable th) {
            qtxj0tn.qtxjPZnr.qtxjxcHA companion = qtxj0tn.qtxjPZnr.qtxjeI8J2;
            qtxj0tn.qtxjPZnr.qtxjzgShL(qtxjsFih.qtxjzgShL(th));
        }
        // Set before the grant check, so a later denial goes straight to the settings dialog.
        hasRequestedPermission = true; // 标记为已请求过权限
        // Only grantResults[0] decides whether the picker opens. An empty array counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            qtxjNgJD selector = qtxjmwgH.qtxjzgShL(this)
                    .qtxjL3wfg(com.luck.picture.lib.qtxjWOv.qtxjxcHA.qtxjgEbL6());
            selector.qtxjBecxR(PictureImageLoader.getInstance());
            selector.qtxjvdzGI(1);
            selector.qtxjiQTBE(false);
            selector.qtxjeI8J2(true);
            selector.qtxjL3wfg(true);
            selector.qtxjzgShL(new CutoutResultCallback(position));
        } else {
            Toast.makeText(requireActivity(), "请打开存储权限", Toast.LENGTH_SHORT).show();
        }
    }

    public final class HomeTemplateAdapter extends BaseQuickAdapter<TemplateInfo, BaseViewHolder> {
        public HomeTemplateAdapter(int layoutResId) {
            // Only the layout id is set; the other arguments are left at their defaults.
            super(layoutResId, null, 2, null);
        }

        @Override
        protected void qtxjL3wfg(BaseViewHolder baseViewHolder, TemplateInfo templateInfo) {
            ImageLoaderKt.loadImageDefault(baseViewHolder.qtxjzgShL(R.id.img_template), templateInfo.getResultUrl(), 0, 2, null);
            baseViewHolder.qtxjeI8J2(R.id.tv_title, templateInfo.getTemplateName());
        }
    }
}
