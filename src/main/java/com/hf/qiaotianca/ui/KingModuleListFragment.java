/*
 * Shows a two-column grid of templates for one title and sends the chosen template plus a picked
 * photo to the cutout route. On lazy load it builds the views, fills the adapter from
 * CameraApi.loadMainData and wires item clicks. A click stores the template in selectedTemplate,
 * then opens a single-image gallery picker if both storage permissions are held. Otherwise it asks
 * for permissions the first time, or shows a go-to-settings dialog once a request has already been
 * answered. The compressed image path comes back through PictureResultCallback, which navigates on
 * with the template. titleInfo and showTitle are read by initView and loadTemplates, so they need
 * their values before onLazyLoad runs.
 */
package com.hf.qiaotianca.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hf.qiaotianca.R;
import com.hf.qiaotianca.data.remote.api.CameraApi;
import com.hf.qiaotianca.ui.dialog.LoadingDialog;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;
import com.hf.qiaotianca.utils.net.bean.TitleInfo;
import com.hf.qiaotianca.utils.net.utils.PictureEngineProvider;
import com.hf.qiaotianca.utils.net.utils.ImageLoader;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.mm.pp.vv.ui.utils.BaseFragment;
import com.mm.pp.vv.ui.utils.RouteNavigator;
import com.mm.pp.vv.ui.utils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.MapsKt;

@Route(path = "/zx_king/list")
public final class KingModuleListFragment extends BaseFragment {

    // 定义适配器
    public HomeTemplateAdapter templateAdapter;
    /**
     * Set on each item click before the picker opens; PictureResultCallback.onResult requires it
     * to be non-null.
     */
    private TemplateInfo selectedTemplate;
    /**
     * Becomes true after the first permission result, whatever its outcome, and is never reset
     * here, so later denials lead to the settings dialog instead of a new system prompt.
     */
    private boolean permissionRequested = false;
    @Autowired
    public TitleInfo titleInfo;//场景信息标题信息
    @Autowired
    public boolean showTitle;//是否显示标题
    /**
     * Cleared and refilled by loadTemplates, then handed to the adapter.
     */
    private List<TemplateInfo> templates = new ArrayList<>();//模板数据
    /**
     * Shown while the system permission prompt is up and dismissed when the result arrives.
     */
    private LoadingDialog loadingDialog;
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.king_fragment_module_list, container, false);
    }


    // === Fragment lifecycle ===
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onLazyLoad() {
        // Order matters: initView creates templateAdapter, which loadTemplates and
        // setItemClickListener both use, so running them first would hit a null adapter.
        super.onLazyLoad();
        initView();
        initData();
        setItemClickListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 关闭申请权限时显示的弹窗，忽略其中的异常
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Throwable ignored) {
        }
        // Set before the grant check so that a refusal also counts as an answered request.
        permissionRequested = true;
        // A short grantResults array (request interrupted) counts as refused. The two storage
        // entries, after CAMERA, are tested here.
        if (grantResults.length > 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            // Same picker setup as in checkPermissionAndPick: images only, single selection, no
            // camera entry, direct return on one pick, compression on.
            PictureSelectionModel selectionModel = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage());
            selectionModel.imageEngine(PictureEngineProvider.getEngine());
            selectionModel.selectionMode(1);
            selectionModel.isCamera(false);
            selectionModel.isSingleDirectReturn(true);
            selectionModel.isCompress(true);
            // requestCode here is the clicked item position that checkPermissionAndPick passed
            // through requestStoragePermissions.
            selectionModel.forResult(new PictureResultCallback(requestCode));
        } else {
            Toast.makeText(requireActivity(), "请打开存储权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择图片
     */
    private final class PictureResultCallback implements OnResultCallbackListener<LocalMedia> {
        public PictureResultCallback(int requestCode) {
        }

        @Override
        @SuppressLint("LogNotTimber")
        public void onResult(List<LocalMedia> result) {
            // An empty result does nothing; with single selection only the first item is used.
            if (result.size() > 0) {
                LocalMedia localMedia = result.get(0);
                // The compressed path is filled because the picker was opened with
                // isCompress(true).
                String localPath = localMedia.getCompressPath();
                RouteNavigator navigator = routeNavigator();
                // Throws NullPointerException if no template was selected before the picker
                // returned.
                TemplateInfo template = Objects.requireNonNull(selectedTemplate);
                // The cutout route receives the template, the local image path and pageSource 2 as
                // a map built from these pairs.
                Pair[] params = new Pair[]{
                        new Pair<>("templateInfo", template),
                        new Pair<>("imgLocalPath", localPath),
                        new Pair<>("pageSource", 2)
                };
                navigator.navigate("/zx_king/cutout_img", MapsKt.mapOf(params));
            }
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 权限申请
     *
     * @param requestCode
     */
    public final void requestStoragePermissions(int requestCode) {
        // The dialog covers the wait for the system prompt; onRequestPermissionsResult dismisses
        // it and ignores any error while doing so.
        loadingDialog = new LoadingDialog(requireActivity());
        loadingDialog.show();
        // Keep this order in step with the grantResults indexes tested in
        // onRequestPermissionsResult.
        requestPermissions(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }


    // === Core logic ===
    private void initData() {
        loadTemplates();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadTemplates() {
        // Clearing first means a repeated call replaces the items instead of appending to them.
        templates.clear();
        templates.addAll(CameraApi.loadMainData(titleInfo, 50, true));
        templateAdapter.setList(templates);
    }

    private void checkPermissionAndPick(int position) {

        // Only the two storage permissions are checked here, even though CAMERA is also requested.
        if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionChecker
                .checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureSelectionModel selectionModel = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage());
            selectionModel.imageEngine(PictureEngineProvider.getEngine());
            selectionModel.selectionMode(1);
            selectionModel.isCamera(false);
            selectionModel.isSingleDirectReturn(true);
            selectionModel.isCompress(true);
            selectionModel.forResult(new PictureResultCallback(position));
        } else {
            // After a first request has been answered, a still-missing permission shows the
            // settings dialog instead of prompting again.
            if (permissionRequested) {
                showPermissionDialog(getString(R.string.picture_jurisdiction));
            } else {
                requestStoragePermissions(position);
            }
        }
    }

    private void setItemClickListener() {
        templateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(
                    @NonNull BaseQuickAdapter<?, ?> adapter,
                    @NonNull View view,
                    int position
            ) {
                // Assigned before checkPermissionAndPick because the picker callback reads
                // selectedTemplate once an image is chosen.
                selectedTemplate = getTemplateAdapter().getItem(position);
                checkPermissionAndPick(position);
            }
        });
    }

    private void initView() {
        // Each view lookup is null-checked, so a missing root view or id skips that step and does
        // not throw.
        View view = this.getView();
        if (view != null) {
            ImageView imageViewBack = (ImageView) view.findViewById(R.id.back_icon);
            if (imageViewBack != null) {
                imageViewBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        routeNavigator().back();
                    }
                });
            }
        }

        // Created outside the null checks, so templateAdapter exists even when getView() returns
        // null.
        templateAdapter = new HomeTemplateAdapter(R.layout.king_item_template_view);
        View rootView = this.getView();
        if (rootView != null) {
            RecyclerView rvTemplate = (RecyclerView) rootView.findViewById(R.id.rv_template_gallery);
            if (rvTemplate != null) {
                // Two columns, with a GridSpacingItemDecoration of 10dp spacing for the same span
                // count and no outer edge spacing.
                rvTemplate.setLayoutManager(new GridLayoutManager(rvTemplate.getContext(), 2));
                rvTemplate.setAdapter(getTemplateAdapter());
                rvTemplate.addItemDecoration(
                        new GridSpacingItemDecoration(2,
                                DimenUtils.INSTANCE.dp2px(10f), false)
                );
            }
        }

        // 是否显示标题
        if (showTitle) {
            View rootLayout = this.getView();
            if (rootLayout != null) {
                View title_layout = rootLayout.findViewById(R.id.title_layout);
                if (title_layout != null) {
                    title_layout.setVisibility(View.VISIBLE);
                }
            }

            View v = this.getView();
            if (v != null) {
                TextView titleTxt = (TextView) v.findViewById(R.id.title_txt);
                if (titleTxt != null) {
                    // A null titleInfo leaves the title text empty.
                    titleTxt.setText(titleInfo != null ? titleInfo.getTitle() : null);
                }
            }
        }
    }

    /**
     * 提示
     */
    protected final void showPermissionDialog(String content) {
        // No dialog is built for a finishing activity.
        if (requireActivity().isFinishing()) {
            return;
        }
        final PictureCustomDialog dialog = new PictureCustomDialog(getContext(),
                R.layout.picture_wind_base_dialog);
        // Neither back nor an outside tap closes it, so the user has to press one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btnCommit = dialog.findViewById(R.id.btn_commit);
        btnCommit.setText(getString(R.string.picture_go_setting));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvTitle.setText(getString(R.string.picture_prompt));
        tvContent.setText(content);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!requireActivity().isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!requireActivity().isFinishing()) {
                    dialog.dismiss();
                }
                // The app details settings page opens even when the dismiss was skipped.
                PermissionChecker.launchAppDetailsSettings(getContext());
            }
        });
        dialog.show();
    }

    public final HomeTemplateAdapter getTemplateAdapter() {
        return this.templateAdapter;
    }

    @Override
    public void clearCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    // === Helper classes / callbacks ===
    public final class HomeTemplateAdapter extends BaseQuickAdapter<TemplateInfo, BaseViewHolder> {
        public HomeTemplateAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, @NonNull TemplateInfo item) {
            ImageView imgTemplate = helper.getView(R.id.img_template);
            // Loads the template's result image.
            ImageLoader.load(imgTemplate, item.getResultUrl());
            helper.setText(R.id.tv_title, item.getTemplateName());
        }
    }
}
