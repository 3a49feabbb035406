/*
 * Shows a horizontal strip of templates for one TitleInfo, with overlap and center scaling. When a
 * template is tapped, the user picks one image from the gallery, and the cutout screen is pushed
 * with that template and the image's compressed path. Setup runs once in onFirstVisible: views and
 * adapter first, then the list load, then the click listener, because both later steps read the
 * adapter that initViews creates. A tap stores selectedTemplate and then calls openGallery, which
 * opens the picker, shows a go-to-settings dialog, or requests permissions. The permission-result
 * path opens the same picker with the same settings.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hf.qiaotianca.R;
import com.hf.qiaotianca.template.cache.TemplateFacade;
import com.hf.qiaotianca.ui.diy.CenterScaleListener;
import com.hf.qiaotianca.ui.diy.OverlapDecoration;
import com.hf.qiaotianca.ui.dialogs.PermissionsTipsDialog;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;
import com.hf.qiaotianca.utils.net.bean.TitleInfo;
import com.hf.qiaotianca.utils.net.utils.ImageLoaderKt;
import com.hf.qiaotianca.utils.net.utils.PictureImageLoader;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.app.navigation.ui.utils.BaseFragment;
import com.app.navigation.ui.utils.FragmentRouter;
import com.app.navigation.ui.utils.TransitionType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

@Route(path = "/zx_king/pic_list")
public final class QtxjPicListFragment extends BaseFragment {
    /**
     * Reused for every load: cleared, refilled from TemplateFacade, then handed to the adapter.
     */
    private List<TemplateInfo> templateList=new ArrayList<>();
    /**
     * Becomes true once any permission result arrives. After that, openGallery shows the settings
     * dialog instead of asking again while storage access is missing.
     */
    private boolean hasRequestedPermission;
    /**
     * Shown while the system permission prompt is up and dismissed in onRequestPermissionsResult;
     * null until the first request.
     */
    private PermissionsTipsDialog loadingDialog;
    /**
     * The template tapped most recently. MediaResultCallback reads it when an image comes back,
     * and requireNonNull throws if it is still null.
     */
    private TemplateInfo selectedTemplate;

    /**
     * Set from the arguments by inject. Passed to TemplateFacade.getTemplates and supplies the
     * title text.
     */
    @Autowired
    public TitleInfo mTitleInfo;
    @Autowired
    public boolean isShowTitle;
    /**
     * Null until initViews runs, so getTemplateAdapter callers must run after onFirstVisible has
     * created it.
     */
    public HomeTemplateAdapter mListTemplateAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qtxj_fragment_module_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    private void loadData() {
        loadTemplates();
    }

    /**
     * Every getView() lookup is null-checked, so a missing root or child view is skipped without
     * error.
     */
    private void initViews() {
        View root = getView();
        if (root != null) {
            ImageView backIcon = root.findViewById(R.id.back_icon);
            if (backIcon != null) {
                backIcon.setOnClickListener(v -> onBackClicked(this, v));
            }
        }

        // Must be set before loadTemplates and setItemClickListener, which both dereference the
        // adapter.
        setTemplateAdapter(new HomeTemplateAdapter(R.layout.qtxj_item_pic_view));

        View root2 = getView();
        if (root2 != null) {
            RecyclerView mRecyclerView = root2.findViewById(R.id.rv_template_gallery);
            if (mRecyclerView!=null){
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), RecyclerView.HORIZONTAL, false));
                mRecyclerView.setAdapter(getTemplateAdapter());
                mRecyclerView.setItemViewCacheSize(6);
                mRecyclerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // With clipping turned off and 30px side padding, items can draw into the padding
                // and outside their own bounds instead of being cut off at the edges.
                mRecyclerView.addItemDecoration(new OverlapDecoration());
                mRecyclerView.setPadding(30, 0, 30, 0);
                mRecyclerView.setClipToPadding(false);
                mRecyclerView.setClipChildren(false);
                mRecyclerView.setHasFixedSize(true);
                // Without an animator, setList replacements show at once instead of animating.
                mRecyclerView.setItemAnimator(null);
                mRecyclerView.addOnScrollListener(new CenterScaleListener());
            }
        }
        if (isShowTitle) {
            View root3 = getView();
            View titleLayout = root3 == null ? null : root3.findViewById(R.id.title_layout);
            if (titleLayout != null) {
                titleLayout.setVisibility(View.VISIBLE);
            }
            View root4 = getView();
            TextView title_txt = root4 == null ? null : root4.findViewById(R.id.title_txt);
            if (title_txt != null) {
                // Shows null text when mTitleInfo is null.
                title_txt.setText(mTitleInfo!=null?mTitleInfo.getTitle():null);
            }
        }
    }

    public final class HomeTemplateAdapter extends BaseQuickAdapter<TemplateInfo, BaseViewHolder> {
        public HomeTemplateAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, TemplateInfo item) {
            ImageLoaderKt.loadImageWithDefault((ImageView) helper.getView(R.id.img_template), item.getResultUrl(), 0, 2, null);
            helper.setText(R.id.tv_title, item.getTemplateName());
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadTemplates() {
        // Clearing first makes each load replace the list rather than append, so repeated loads
        // never duplicate entries.
        templateList.clear();
        templateList.addAll(TemplateFacade.getTemplates(mTitleInfo, 50, true));
        getTemplateAdapter().setList(templateList);
    }

    private void setItemClickListener() {
        // The click position indexes the adapter's current list, which onTemplateItemClick reads
        // with getItem.
        getTemplateAdapter().setOnItemClickListener((adapter, view, position) -> onTemplateItemClick(this, adapter, view, position));
    }

    public final void openGallery(int pos) {
        // Both storage permissions must already be granted to open the picker directly; CAMERA is
        // not checked here.
        if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureSelectionModel selectionModel = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
            selectionModel.imageEngine(PictureImageLoader.getInstance());
            selectionModel.selectionMode(1);
            selectionModel.isCamera(false);
            selectionModel.isSingleDirectReturn(true);
            // Compression is what makes getCompressPath the path that MediaResultCallback
            // forwards.
            selectionModel.isCompress(true);
            selectionModel.forResult(new MediaResultCallback(pos));
        } else if (hasRequestedPermission) {
            showPermissionDialog(getString(R.string.picture_jurisdiction));
        } else {
            requestStoragePermissions(pos);
        }
    }

    public final void requestStoragePermissions(int pos) {
        // A new tips dialog is made per request, and the field keeps only the latest for the
        // result handler to dismiss.
        loadingDialog = new PermissionsTipsDialog(requireActivity());
        loadingDialog.show();
        // The item position doubles as the request code and comes back as requestCode. The order
        // CAMERA, WRITE, READ matters because the result handler reads indices 1 and 2.
        requestPermissions(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, pos);
    }

    protected final void showPermissionDialog(String tips) {
        // Showing a dialog on a finishing activity is avoided by returning early.
        if (requireActivity().isFinishing()) {
            return;
        }
        PictureCustomDialog dialog = new PictureCustomDialog(getContext(), R.layout.picture_wind_base_dialog);
        // Not cancelable, so only the cancel or settings button closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btn_commit = dialog.findViewById(R.id.btn_commit);
        btn_commit.setText(getString(R.string.picture_go_setting));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        tvTitle.setText(getString(R.string.picture_prompt));
        tv_content.setText(tips);
        btn_cancel.setOnClickListener(v -> dismissDialogSafely(this, dialog, v));
        btn_commit.setOnClickListener(v -> onGoSettingsClick(this, dialog, v));
        dialog.show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Dismissal comes first so the tips dialog is gone whatever the grant outcome.
        try {
            PermissionsTipsDialog dialog = getLoadingDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
            // a failed dismissal does not stop the permission handling
        }
        // Set on every result, granted or not. It only changes openGallery's choice while storage
        // is still missing.
        hasRequestedPermission =true ;
        // The two storage results, after CAMERA in the requested order, decide whether the picker
        // opens; the camera result does not.
        if (grantResults.length > 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            PictureSelectionModel selectionModel = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
            selectionModel.imageEngine(PictureImageLoader.getInstance());
            selectionModel.selectionMode(1);
            selectionModel.isCamera(false);
            selectionModel.isSingleDirectReturn(true);
            selectionModel.isCompress(true);
            // Same picker setup as openGallery, fed with the position that came back as
            // requestCode.
            selectionModel.forResult(new MediaResultCallback(requestCode));
        } else {
            // Shows a short toast when either storage result is denied or the result array is too
            // short.
            Toast.makeText(requireActivity(), "请打开存储权限", Toast.LENGTH_SHORT).show();
        }
    }

    private final class MediaResultCallback implements OnResultCallbackListener<LocalMedia> {
        public MediaResultCallback(int position) {
        }

        @SuppressLint("LogNotTimber")
        @Override
        public void onResult(List<LocalMedia> result) {
            // An empty result does nothing; only the first item's compressed path is used.
            if (result.size() > 0) {
                String path = result.get(0).getCompressPath();
                FragmentRouter router = getRouter();
                TemplateInfo template = getSelectedTemplate(QtxjPicListFragment.this);
                Objects.requireNonNull(template);
                // Pushes the cutout route with the template, the local image path and a pageSource
                // value, using the default transition.
                router.push("/zx_king/cutout_img", MapsKt.mapOf(TuplesKt.to("templateInfo", template), TuplesKt.to("imgLocalPath", path),TuplesKt.to("pageSource",2)), TransitionType.DEFAULT, true, true);

            }
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        initViews();
        loadData();
        setItemClickListener();
    }

    private static final void onBackClicked(QtxjPicListFragment fragment, View view) {
        fragment.getRouter().goBack();
    }

    private static final void dismissDialogSafely(QtxjPicListFragment fragment, PictureCustomDialog dialog, View view) {
        // The dialog is only dismissed while the activity is still alive.
        if (!fragment.requireActivity().isFinishing()) {
            dialog.dismiss();
        }
    }

    private static final void onGoSettingsClick(QtxjPicListFragment fragment, PictureCustomDialog dialog, View view) {
        if (!fragment.requireActivity().isFinishing()) {
            dialog.dismiss();
        }
        // Opens the app's system settings page even when the activity is finishing and the dialog
        // was left alone.
        PermissionChecker.launchAppDetailsSettings(fragment.getContext());
    }

    private static final void onTemplateItemClick(QtxjPicListFragment fragment, BaseQuickAdapter adapter, View view, int position) {
        // Stored before openGallery, because the picker result can arrive through the permission
        // path long after this call returns.
        fragment.selectedTemplate = fragment.getTemplateAdapter().getItem(position);
        fragment.openGallery(position);
    }

    public HomeTemplateAdapter getTemplateAdapter() {
        return this.mListTemplateAdapter;
    }

    public void setTemplateAdapter(HomeTemplateAdapter homeTemplateAdapter) {
        this.mListTemplateAdapter = homeTemplateAdapter;
    }

    public static final TemplateInfo getSelectedTemplate(QtxjPicListFragment fragment) {
        return fragment.selectedTemplate;
    }

    /**
     * Null if no permission request has been made yet; the result handler checks for that.
     */
    public final PermissionsTipsDialog getLoadingDialog() {
        return loadingDialog;
    }
    @Override
    public void clearViews() {
        // Called from onDestroyView so cached views do not outlive the fragment's view.
        viewCache.clear();
    }
    /**
     * Insertion-ordered map that clearViews empties; nothing else in this class writes to it.
     */
    public Map<Integer, View> viewCache=new LinkedHashMap<>();
}
