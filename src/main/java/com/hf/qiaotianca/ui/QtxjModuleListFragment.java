/*
 * Shows a two-column grid of templates for one title and, when a template is tapped, lets the user
 * pick one gallery image and routes to the cutout page with both. Setup waits until the fragment
 * is first visible: views and the adapter are built, the list is filled from TemplateFacade, then
 * the click listener is attached. A tap stores the chosen template in a field that the picker
 * callback reads later. If storage permission is missing, the first tap asks for it behind a tips
 * dialog, and later denied taps show a dialog that leads to the app settings.
 */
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
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.app.navigation.ui.utils.BaseFragment;
import com.app.navigation.ui.utils.DisplayUtils;
import com.app.navigation.ui.utils.TransitionType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Registered with ARouter at this path; titleInfo and showTitle are filled from the navigation
 * arguments by injection.
 */
@Route(path = "/zx_king/list")
public final class QtxjModuleListFragment extends BaseFragment {

    @Autowired(name = "mTitleInfo")
    public TitleInfo titleInfo;

    //是否展示标题栏
    @Autowired(name = "isShowTitle")
    public boolean showTitle;

    /**
     * Set on each item tap before the picker opens; CutoutResultCallback reads it and requires it
     * to be non-null.
     */
    private TemplateInfo selectedTemplate;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on every load.
     */
    private List<TemplateInfo> templates = new ArrayList<>();
    /**
     * Tips dialog shown while the system permission prompt is up; onRequestPermissionsResult
     * dismisses it through the getter.
     */
    private PermissionsTipsDialog loadingDialog;
    /**
     * Once true, a tap without storage permission shows the settings dialog instead of prompting
     * again.
     */
    private boolean hasRequestedPermission;//标志位：是否发起过权限请求
    /**
     * 列表适配器
     */
    public HomeTemplateAdapter listTemplateAdapter;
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
     * Order matters: initViews creates listTemplateAdapter, which initData and
     * setItemClickListener both use.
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
     * Each lookup goes through getView() and is skipped when the root or child view is null, so a
     * layout without the back icon or title bar still sets up the grid.
     */
    private void initViews() {
        View view = getView();
        if (view != null) {
            ImageView backIcon = view.findViewById(R.id.back_icon);
            if (backIcon != null) {
                backIcon.setOnClickListener(v -> getRouter().goBack());
            }
        }
        listTemplateAdapter = new HomeTemplateAdapter(R.layout.qtxj_item_template_view);
        View rvView = getView();
        if (rvView != null) {
            RecyclerView rvTemplateGallery = rvView.findViewById(R.id.rv_template_gallery);
            if (rvTemplateGallery != null) {
                rvTemplateGallery.setLayoutManager(new GridLayoutManager(rvTemplateGallery.getContext(), 2));
                rvTemplateGallery.setAdapter(listTemplateAdapter);
                // The 10 dp gap is converted to pixels for the decoration, which uses the same
                // span count of 2 as the layout manager.
                rvTemplateGallery.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.INSTANCE.dpToPx(10.0F), false));
            }
        }
        // The title bar is shown only when showTitle is true; its text is the title info's title,
        // or null when no title info was passed.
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

    @SuppressLint("NotifyDataSetChanged")
    private void loadTemplates() {
        // Clearing first means a repeated load replaces the contents instead of appending
        // duplicates.
        templates.clear();
        templates.addAll(TemplateFacade.getTemplates(titleInfo, 50, true));
        listTemplateAdapter.setList(templates);
    }

    private void setItemClickListener() {
        // The template is stored before the picker opens, because the picker result comes back
        // later through a callback that has no other way to find it.
        listTemplateAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedTemplate = listTemplateAdapter.getItem(position);
            pickImage(position);
        });
    }

    /**
     * Both read and write storage must be granted to open the picker. It is set up for a single
     * image with no camera entry, returns as soon as one image is picked, and compresses it, which
     * is why the callback reads the compressed path.
     */
    private void pickImage(int position) {
        if (PermissionChecker.checkSelfPermission(requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureSelectionModel selector = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage());
            selector.imageEngine(PictureImageLoader.getInstance());
            selector.selectionMode(1);
            selector.isCamera(false);
            selector.isSingleDirectReturn(true);
            selector.isCompress(true);
            selector.forResult(new CutoutResultCallback(position));
        } else {
            // The first denial path asks the system for permission; after one request has been
            // made, the user is sent toward the settings dialog instead.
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
    private final class CutoutResultCallback implements OnResultCallbackListener<LocalMedia> {

        public CutoutResultCallback(int position) {}

        @Override
        public void onCancel() {
        }

        @SuppressLint("LogNotTimber")
        @Override
        public void onResult(List<LocalMedia> result) {
            // Only the first selected item is used: the loop exits after one pass, and an empty
            // result does nothing.
            for (LocalMedia media : result) {
                String mediaPath = media.getCompressPath();
                if (result.size() > 0) {
                    Pair[] params = new Pair[3];
                    TemplateInfo template = selectedTemplate;
                    // Throws if no template was stored by the item click.
                    Intrinsics.checkNotNull(template);
                    params[0] = TuplesKt.to("templateInfo", template);
                    params[1] = TuplesKt.to("imgLocalPath", mediaPath);
                    params[2] = TuplesKt.to("pageSource", 2);
                    // Opens the cutout page with the template, the compressed local image path and
                    // a page source of 2.
                    getRouter().push("/zx_king/cutout_img", MapsKt.mapOf(params), TransitionType.DEFAULT, true, true);
                }
                break;
            }
        }
    }

    /**
     * Does nothing if the activity is finishing. The dialog cannot be cancelled by back or outside
     * touch, so the user must choose cancel or go to settings.
     */
    protected final void showPermissionDialog(String msg) {
        if (requireActivity().isFinishing()) {
            return;
        }
        PictureCustomDialog dialog =
                new PictureCustomDialog(getContext(),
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
        btn_commit.setOnClickListener(v -> {
            if (!requireActivity().isFinishing()) {
                dialog.dismiss();
            }
            // The settings screen opens even when the dismissal was skipped because the activity
            // is finishing.
            PermissionChecker.launchAppDetailsSettings(getContext());
        });
        dialog.show();
    }

    /**
     * The tips dialog is kept in loadingDialog so the result handler can dismiss it. CAMERA, WRITE
     * and READ are requested in that order, and the tapped position is passed as the request code.
     */
    public final void requestStoragePermissions(int position) {
        PermissionsTipsDialog tipsDialog = new PermissionsTipsDialog(requireActivity());
        tipsDialog.show();
        loadingDialog = tipsDialog;
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, position);
    }

    /**
     * The first argument is the request code, which is the tapped item position passed by
     * requestStoragePermissions.
     */
    @Override
    public void onRequestPermissionsResult(int position, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(position, permissions, grantResults);

        try {
            Dialog dialog = getLoadingDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable th) {
            // a failed dismissal does not stop the permission handling
        }
        // Set whatever the outcome, so any later tap without permission shows the settings dialog
        // rather than the system prompt.
        hasRequestedPermission = true; // 标记为已请求过权限
        // The two storage results, after CAMERA in the requested order, decide whether the picker
        // opens. A shorter array counts as denied.
        if (grantResults.length > 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            // Same picker setup as pickImage, opened right away once both storage permissions are
            // granted.
            PictureSelectionModel selector = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage());
            selector.imageEngine(PictureImageLoader.getInstance());
            selector.selectionMode(1);
            selector.isCamera(false);
            selector.isSingleDirectReturn(true);
            selector.isCompress(true);
            selector.forResult(new CutoutResultCallback(position));
        } else {
            // The toast text asks the user to turn on storage permission.
            Toast.makeText(requireActivity(), "请打开存储权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds each template's result image URL into img_template and its name into tv_title for the
     * grid cells.
     */
    public final class HomeTemplateAdapter extends BaseQuickAdapter<TemplateInfo, BaseViewHolder> {
        public HomeTemplateAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TemplateInfo templateInfo) {
            ImageLoaderKt.loadImageWithDefault(baseViewHolder.getView(R.id.img_template), templateInfo.getResultUrl(), 0, 2, null);
            baseViewHolder.setText(R.id.tv_title, templateInfo.getTemplateName());
        }
    }
}
