/*
 * Shows a chosen photo, runs portrait segmentation on it in a background thread, and lays the
 * extracted figure over the foreground and background layers of a template picked from two linked
 * horizontal lists. onFirstVisible looks up the views, builds the adapters, picks the template
 * page and source image from templateInfo's first-level id, fills both lists and loads the first
 * template's layers, then wires the click handlers. The segmentation callback stores resultBitmap,
 * which both allows saving and makes back navigation open the TipsDialog. On dismiss, the dialog's
 * choice either saves or leaves. Saving snapshots the layered view, writes it through ImageSaver
 * and routes to the save page with the stored file name.
 */
package com.hf.qiaotianca.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hf.qiaotianca.R;
import com.hf.qiaotianca.template.cache.TemplateFacade;
import com.hf.qiaotianca.ui.dialogs.TipsDialog;
import com.hf.qiaotianca.utils.net.bean.SubTitleInfo;
import com.hf.qiaotianca.utils.net.bean.TemplateDetailInfo;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;
import com.hf.qiaotianca.utils.net.utils.ImageLoaderKt;
import com.hf.qiaotianca.utils.net.utils.PictureImageLoader;
import com.hf.qiaotianca.utils.net.utils.ImageSaver;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.app.navigation.ui.utils.BaseFragment;
import com.app.navigation.ui.utils.TransitionType;
import com.veltalin.layeredimageview.LayeredImageViewContainer;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

@Route(path = "/zx_king/cutout_img")
public final class QtxjCutOutFragment extends BaseFragment {
    /**
     * Holds the template foreground, the template background and the cut-out figure as a role;
     * saving snapshots this view.
     */
    private LayeredImageViewContainer cutoutResultView;

    private SubTitleAdapter subTitleAdapter;
    private SubTemplateAdapter subTemplateAdapter;

    private RecyclerView subTitleRecycler;
    private RecyclerView subTemplateRecycler;

    /**
     * Shown when segmentation reports no person or fails; hidden again before the user picks
     * another photo.
     */
    private LinearLayout noPersonLayout;

    private ImageView addPersonImage;
    /**
     * Area holding the waiting preview; visible while segmentation runs and hidden on every
     * callback outcome.
     */
    private RelativeLayout cutoutLayout;

    private ImageView waitCutoutImage;
    /**
     * Set only by the segmentation callback; non-null makes back presses open the TipsDialog and
     * lets saveResult proceed.
     */
    private Bitmap resultBitmap;

    private TipsDialog tipsDialog;
    @Autowired
    public String imagePath = "";
    @Autowired
    public TemplateInfo templateInfo;

    /**
     * Page holding the subTitles and templates lists; both adapters and findSubTitleIndex read it,
     * so it must be set before populateAdapters runs.
     */
    private TemplateFacade.TemplatePage subInfo;

    /**
     * Currently selected template detail; pending layer loads compare against it to drop results
     * from a template no longer selected.
     */
    private TemplateDetailInfo templateDetailInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qtxj_fragment_cutout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    /**
     * Every lookup yields null when there is no view, so later code null-checks these fields.
     * initRecyclerViews must run before loadInitialData, which fills the adapters, and before
     * bindListeners, which attaches handlers to the adapters and to tipsDialog.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        noPersonLayout = getView() == null ? null : getView().findViewById(R.id.ll_no_person);
        cutoutResultView = getView() == null ? null : getView().findViewById(R.id.iv_cutout_result);
        subTitleRecycler = getView() == null ? null : getView().findViewById(R.id.rv_sub_title);
        subTemplateRecycler = getView() == null ? null : getView().findViewById(R.id.rv_sub_templates);
        addPersonImage = getView() == null ? null : getView().findViewById(R.id.iv_add_person);
        cutoutLayout = getView() == null ? null : getView().findViewById(R.id.rel_cutout);
        waitCutoutImage = getView() == null ? null : getView().findViewById(R.id.iv_wait_cutout);

        initRecyclerViews();

        loadInitialData();
        bindListeners();
    }

    private void initRecyclerViews() {
        // The adapters and dialog are created even when a recycler is missing, because later code
        // uses them without null checks.
        subTitleAdapter = new SubTitleAdapter(R.layout.qtxj_item_sub_title);
        subTemplateAdapter = new SubTemplateAdapter(R.layout.qtxj_item_cutout);
        if (subTitleRecycler != null) {
            subTitleRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
            subTitleRecycler.setAdapter(subTitleAdapter);
        }
        if (subTemplateRecycler != null) {
            subTemplateRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
            subTemplateRecycler.setAdapter(subTemplateAdapter);
        }
        tipsDialog = new TipsDialog(requireActivity());
    }

    private void loadInitialData() {
        // The source image path depends on the first-level id of the template
        if (Integer.MAX_VALUE == (templateInfo == null ? 0 : templateInfo.getFirstLevelId())) {
            // In this branch the page is fetched without a template, and the image comes from a
            // fixed folder under the app-specific external files directory joined with
            // ImageSaver's current path.
            subInfo = TemplateFacade.getPage(null, 6);

            Context context = getContext();
            String filesDir = "";
            if (context != null) {
                File externalFilesDir = context.getExternalFilesDir("");
                if (externalFilesDir != null) {
                    filesDir = externalFilesDir.toString();
                }
            }
            File file = new File(filesDir, "self_camera_path");
            if (file.exists()) {
                String path = new File(file.toString(), ImageSaver.instance.getPath()).getAbsolutePath();
                loadCutoutImage(path);
            }
        } else if (Integer.MIN_VALUE == (templateInfo == null ? 0 : templateInfo.getFirstLevelId())) {
            // Same page request as the branch above, but the image comes from the injected
            // imagePath.
            subInfo = TemplateFacade.getPage(null, 6);
            File file = new File(imagePath);
            if (file.exists()) {
                String path = file.getAbsolutePath();
                loadCutoutImage(path);
            }
        } else {
            // Any other id, including a null templateInfo, which counts as 0, fetches the page for
            // the given template.
            subInfo = TemplateFacade.getPage(templateInfo, 7);
            File file = new File(imagePath);
            if (file.exists()) {
                String path = file.getAbsolutePath();
                loadCutoutImage(path);
            }
        }
        // Runs whether or not a source image was found, so the template lists always fill.
        populateAdapters();
    }

    /**
     * Replaces the add-person placeholder with the cutout area and shows the decoded file as a
     * preview, then runs segmentation off the main thread. With an empty path the cutout area
     * stays visible and no segmentation starts. Called from loadInitialData and from
     * PictureSelectCallback.
     */
    private void loadCutoutImage(String path) {
        if (addPersonImage != null) {
            addPersonImage.setVisibility(View.GONE);
        }
        if (cutoutLayout != null) {
            cutoutLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(path)) {
            if (waitCutoutImage != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                waitCutoutImage.setImageBitmap(bitmap);
            }
            new Thread(() -> runCutout(path, QtxjCutOutFragment.this)).start();
        }
    }

    private void populateAdapters() {
        subTitleAdapter.setList(subInfo.subTitles);
        subTemplateAdapter.setList(subInfo.templates);
        // Both adapters start with selectedPosition 0, so loading the first template keeps the
        // highlighted items and the shown layers in step. With no templates, no layers load and
        // templateDetailInfo stays null.
        if (subInfo.templates.size() > 0) {
            TemplateInfo firstTemplate = subInfo.templates.get(0);
            templateDetailInfo = TemplateFacade.getTemplateDetail(firstTemplate);
            loadTemplateLayers();
        }
    }

    /**
     * Each view is looked up again here, and a missing one is simply skipped. The icon and the two
     * buttons in the no-person area all open the picture selector; the buttons first hide that
     * area. Save and download both go through saveResult.
     */
    private void bindListeners() {
        if (getView() != null) {
            View backButton = getView().findViewById(R.id.iv_back);
            if (backButton != null) {
                backButton.setOnClickListener((v) -> onBackClick(this, v));
            }
        }
        if (getView() != null) {
            View backHomeButton = getView().findViewById(R.id.btn_back_home);
            if (backHomeButton != null) {
                backHomeButton.setOnClickListener((v) -> onBackHomeClick(this, v));
            }
        }
        if (getView() != null) {
            View addPersonIcon = getView().findViewById(R.id.iv_add_person);
            if (addPersonIcon != null) {
                addPersonIcon.setOnClickListener((v) -> onAddPersonIconClick(this, v));
            }
        }
        if (getView() != null) {
            View addPersonButton = getView().findViewById(R.id.btn_add_person);
            if (addPersonButton != null) {
                addPersonButton.setOnClickListener((v) -> onAddPersonClick(this, v));
            }
        }
        if (getView() != null) {
            View retryButton = getView().findViewById(R.id.btn_retry);
            if (retryButton != null) {
                retryButton.setOnClickListener((v) -> onRetryClick(this, v));
            }
        }
        if (getView() != null) {
            View saveButton = getView().findViewById(R.id.btn_save);
            if (saveButton != null) {
                saveButton.setOnClickListener((v) -> onSaveClick(this, v));
            }
        }
        if (getView() != null) {
            View downloadButton = getView().findViewById(R.id.btn_download);
            if (downloadButton != null) {
                downloadButton.setOnClickListener((v) -> onDownloadClick(this, v));
            }
        }

        subTemplateAdapter.setOnItemClickListener((adapter, view, position) -> onSubTemplateItemClick(this, adapter, view, position));
        subTitleAdapter.setOnItemClickListener((adapter, view, position) -> onSubTitleItemClick(this, adapter, view, position));

        tipsDialog.setOnDismissListener((dialog) -> onTipsDialogDismiss(this, dialog));
    }

    @Override
    public boolean shouldInterceptBack() {
        if (resultBitmap != null) {
            tipsDialog.show();
            return true;
        }
        return super.shouldInterceptBack();
    }

    /**
     * Applies the selected template's layers. With both URLs set, both layers load. With only one
     * set, the other layer is cleared so a previous template's layer does not remain. With neither
     * set, nothing changes and the earlier layers stay. Each layer is filled asynchronously when
     * its bitmap arrives, unless another template was chosen meanwhile.
     */
    private void loadTemplateLayers() {
        // Captured so each callback can tell whether the selection changed while its bitmap was
        // loading.
        final TemplateDetailInfo detail = templateDetailInfo;
        if (!TextUtils.isEmpty(templateDetailInfo.getBgUrl()) && !TextUtils.isEmpty(templateDetailInfo.getFgUrl())) {
            RequestBuilder<Bitmap> foregroundRequest = Glide.with(requireActivity()).asBitmap();
            foregroundRequest.load(templateDetailInfo.getFgUrl());
            foregroundRequest.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (cutoutResultView != null && detail == templateDetailInfo) {
                        cutoutResultView.setForegroundBitmap(resource);
                    }
                }
            });

            RequestBuilder<Bitmap> backgroundRequest = Glide.with(requireActivity()).asBitmap();
            backgroundRequest.load(templateDetailInfo.getBgUrl());
            backgroundRequest.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (cutoutResultView != null && detail == templateDetailInfo) {
                        cutoutResultView.setBackgroundBitmap(resource);
                    }
                }
            });
        }

        // This check runs after the block above. When both URLs are set, neither single-URL branch
        // matches, so at most one block issues requests.
        if (!TextUtils.isEmpty(templateDetailInfo.getFgUrl()) && TextUtils.isEmpty(templateDetailInfo.getBgUrl())) {
            if (cutoutResultView != null) {
                cutoutResultView.setBackgroundBitmap(null);
            }
            RequestBuilder<Bitmap> foregroundRequest = Glide.with(requireActivity()).asBitmap();
            foregroundRequest.load(templateDetailInfo.getFgUrl());
            foregroundRequest.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (cutoutResultView != null && detail == templateDetailInfo) {
                        cutoutResultView.setForegroundBitmap(resource);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(templateDetailInfo.getBgUrl()) && TextUtils.isEmpty(templateDetailInfo.getFgUrl())) {
            if (cutoutResultView != null) {
                cutoutResultView.setForegroundBitmap(null);
            }

            RequestBuilder<Bitmap> backgroundRequest = Glide.with(requireActivity()).asBitmap();
            backgroundRequest.load(templateDetailInfo.getBgUrl());
            backgroundRequest.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (cutoutResultView != null && detail == templateDetailInfo) {
                        cutoutResultView.setBackgroundBitmap(resource);
                    }
                }
            });
        }
    }

    /**
     * Needs both a segmentation result and at least one role in the view; otherwise only a toast
     * is shown. The file name is read after saveBitmap, so it names the file just written, and it
     * is passed to the save page with pageSource 1.
     */
    private void saveResult() {
        if (resultBitmap != null && cutoutResultView.getRoles().length > 0) {
            ImageSaver imageSaver = ImageSaver.instance;
            imageSaver.saveBitmap(cutoutResultView.createSnapshot(1.0f), requireContext());
            getRouter().push("/zx_king/save_img", MapsKt.mapOf(
                    TuplesKt.to("fileName", imageSaver.getFileName()),
                    TuplesKt.to("pageSource", 1)
            ), TransitionType.DEFAULT, true, true);
        } else {
            Toast.makeText(requireActivity(), "请选择含有人像的图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Highlights the row whose adapter position equals selectedPosition; setSelectedPosition
     * rebinds every row, so the previous highlight is cleared.
     */
    public static final class SubTitleAdapter extends BaseQuickAdapter<SubTitleInfo, BaseViewHolder> {
        private int selectedPosition;

        public SubTitleAdapter(int layoutResId) {
            super(layoutResId);
        }

        public final void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, SubTitleInfo item) {
            TextView textView = helper.getView(R.id.tv_sub_title);
            helper.setText(R.id.tv_sub_title, item.getSubTitle());
            if (helper.getAdapterPosition() == selectedPosition) {
                textView.setSelected(true);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textView.setSelected(false);
                textView.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * Shows each template's result thumbnail and shows the bg_select overlay only on the selected
     * position.
     */
    public static final class SubTemplateAdapter extends BaseQuickAdapter<TemplateInfo, BaseViewHolder> {
        private int selectedPosition;

        public SubTemplateAdapter(int layoutResId) {
            super(layoutResId);
        }

        public final void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, TemplateInfo item) {
            ImageView imageView = helper.getView(R.id.img_cutout_template);

            ImageLoaderKt.loadImageWithDefault(imageView, item.getResultUrl(), 0, 2, null);
            helper.getView(R.id.bg_select).setVisibility(helper.getAdapterPosition() == selectedPosition ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Takes the compressed path of the first picked item. That path is filled because
     * openPictureSelector turns compression on. An empty result does nothing, and a cancel leaves
     * the screen as it was.
     */
    private final class PictureSelectCallback implements OnResultCallbackListener<LocalMedia> {
        @Override
        @SuppressLint("LogNotTimber")
        public void onResult(List<LocalMedia> result) {
            if (result.size() > 0) {
                String path = result.get(0).getCompressPath();

                loadCutoutImage(path);
            }
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Linear scan returning the first match, or 0 when none matches, so the first tab is chosen by
     * default. For example, with subtitles A, B, C and input "C", it returns 2.
     */
    private int findSubTitleIndex(String subTitle) {
        int i = 0;
        for (SubTitleInfo item : subInfo.subTitles) {
            if (subTitle.equals(item.getSubTitle())) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * Static and handed the fragment explicitly, so it reaches the views through the getters
     * below. A personCode of 0 takes the success path: it hides the cutout area, stores the bitmap
     * and adds it as a role when non-null. Any other code, and onError, show the no-person area
     * instead.
     */
    private static void runCutout(String path, QtxjCutOutFragment host) {
        TemplateFacade.segmentPortrait(path, new TemplateFacade.ImageCallback() {
            @Override
            public void onSuccess(int requestCode, int personCode, Bitmap bitmap) {
                if (personCode == 0) {
                    if (host.getCutoutLayout() != null) {
                        host.getCutoutLayout().setVisibility(View.GONE);
                    }

                    host.setResultBitmap(bitmap);
                    if (bitmap != null) {
                        if (host.getCutoutResultView() != null) {
                            host.getCutoutResultView().addRole(bitmap, true);
                        }
                    }
                } else {
                    if (host.getNoPersonLayout() != null) {
                        host.getNoPersonLayout().setVisibility(View.VISIBLE);
                    }
                    if (host.getCutoutLayout() != null) {
                        host.getCutoutLayout().setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(int requestCode, Throwable throwable) {
                if (host.getNoPersonLayout() != null) {
                    host.getNoPersonLayout().setVisibility(View.VISIBLE);
                }
                if (host.getCutoutLayout() != null) {
                    host.getCutoutLayout().setVisibility(View.GONE);
                }
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * These accessors exist for runCutout's callback, which works through the host reference.
     */
    private LayeredImageViewContainer getCutoutResultView() {
        return cutoutResultView;
    }

    private LinearLayout getNoPersonLayout() {
        return noPersonLayout;
    }

    private RelativeLayout getCutoutLayout() {
        return cutoutLayout;
    }

    private void setResultBitmap(Bitmap resultBitmap) {
        this.resultBitmap = resultBitmap;
    }

    /**
     * Scrolls the template list until the group's start index is at its start, so the group's
     * templates are in view.
     */
    private static void onSubTitleItemClick(QtxjCutOutFragment fragment, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        SubTitleInfo item = fragment.subTitleAdapter.getItem(position);
        fragment.subTitleAdapter.setSelectedPosition(position);
        if (fragment.subTemplateRecycler != null) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(fragment.requireContext()) {
                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
            // startIndex is the template-list position of the group's first template. For example,
            // a startIndex of 5 scrolls until template 5 sits at the left edge.
            scroller.setTargetPosition(item.getStartIndex());
            fragment.subTemplateRecycler.getLayoutManager().startSmoothScroll(scroller);
        }
    }

    /**
     * Reassigning templateDetailInfo before loadTemplateLayers makes pending loads for the
     * previous template fail their identity check. The subtitle tab is then synced to the
     * template's group by scrolling to it and highlighting it.
     */
    private static void onSubTemplateItemClick(QtxjCutOutFragment fragment, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        TemplateInfo item = fragment.subTemplateAdapter.getItem(position);
        fragment.subTemplateAdapter.setSelectedPosition(position);

        fragment.templateInfo = item;
        fragment.templateDetailInfo = TemplateFacade.getTemplateDetail(item);
        fragment.loadTemplateLayers();
        int index = fragment.findSubTitleIndex(item.getSubTitle());
        if (fragment.subTitleRecycler != null) {
            fragment.subTitleRecycler.smoothScrollToPosition(index);
        }
        fragment.subTitleAdapter.setSelectedPosition(index);
    }

    private static void onTipsDialogDismiss(QtxjCutOutFragment fragment, DialogInterface dialog) {
        // A choice of 1 saves and 0 goes back; any other value leaves the screen as it is.
        if (fragment.tipsDialog.getChoice() == 1) {
            fragment.saveResult();
        } else if (fragment.tipsDialog.getChoice() == 0) {
            fragment.getRouter().goBack();
        } else {
            fragment.tipsDialog.getChoice();
        }
    }

    private static void onBackClick(QtxjCutOutFragment fragment, View view) {
        // Mirrors shouldInterceptBack for the on-screen back button: a result prompts the dialog,
        // while no result navigates straight back.
        if (fragment.resultBitmap != null) {
            fragment.tipsDialog.show();
        } else {
            fragment.getRouter().goBack();
        }
    }

    private static void onBackHomeClick(QtxjCutOutFragment fragment, View view) {
        fragment.getRouter().forward("", 0);
    }

    private static void onAddPersonIconClick(QtxjCutOutFragment fragment, View view) {
        fragment.openPictureSelector();
    }

    private static void onAddPersonClick(QtxjCutOutFragment fragment, View view) {
        if (fragment.noPersonLayout != null) {
            fragment.noPersonLayout.setVisibility(View.GONE);
        }
        fragment.openPictureSelector();
    }

    private static void onRetryClick(QtxjCutOutFragment fragment, View view) {
        if (fragment.noPersonLayout != null) {
            fragment.noPersonLayout.setVisibility(View.GONE);
        }
        fragment.openPictureSelector();
    }

    private static void onSaveClick(QtxjCutOutFragment fragment, View view) {
        fragment.saveResult();
    }

    private static void onDownloadClick(QtxjCutOutFragment fragment, View view) {
        fragment.saveResult();
    }

    /**
     * Gallery of images only, one item at a time, with no camera entry. isSingleDirectReturn
     * returns as soon as an item is tapped, and compression is on so that getCompressPath is
     * filled for PictureSelectCallback.
     */
    private void openPictureSelector() {
        PictureSelectionModel selector = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
        selector.imageEngine(PictureImageLoader.getInstance());
        selector.selectionMode(1);
        selector.isCamera(false);
        selector.isCompress(true);
        selector.isSingleDirectReturn(true);

        selector.forResult(new QtxjCutOutFragment.PictureSelectCallback());
    }
}
