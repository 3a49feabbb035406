/*
 * Lets the user pick a portrait photo, cuts the person out with CameraApi on a worker thread, and
 * layers the returned bitmap between a template's foreground and background images in a
 * LayeredImageViewContainer. initView looks up the views, builds the subtitle and template lists,
 * and calls loadSubInfo. loadSubInfo chooses the photo source and template list from
 * templateInfo's first-level id, and refreshAdapters then shows the first template's layers.
 * Clicking a template replaces templateDetail and reloads its layers, and clicking a subtitle
 * scrolls the template list to that title's templates. resultBitmap is the shared "unsaved work"
 * flag checked by back navigation and the tips dialog, and saving renders the composite and opens
 * the save page.
 */
package com.hf.qiaotianca.ui;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hf.qiaotianca.R;
import com.hf.qiaotianca.sdk.camera.api.CameraApi;
import com.hf.qiaotianca.ui.dialog.KingTipsDialog;
import com.hf.qiaotianca.utils.net.bean.SubTitleInfo;
import com.hf.qiaotianca.utils.net.bean.TemplateDetailInfo;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;
import com.hf.qiaotianca.utils.net.utils.PictureEngineProvider;
import com.hf.qiaotianca.utils.net.utils.ListUtils;
import com.hf.qiaotianca.utils.net.utils.ImageLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.mm.pp.vv.ui.utils.BaseFragment;
import com.veltalin.layeredimageview.LayeredImageViewContainer;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 抠图
 */
@Route(path = "/zx_king/cutout_img")
public final class KingCutOutFragment extends BaseFragment {

    /**
     * Emptied by clearFindViewByIdCache when the view is destroyed.
     */
    private HashMap viewCache;

    /**
     * 照片路径
     */
    @Autowired
    public String imagePath = "";

    /**
     * 模板
     */
    @Autowired
    public TemplateInfo templateInfo;

    /**
     * 抠图结果合成View
     */
    private LayeredImageViewContainer cutoutResultView;

    /**
     * 抠图结果Bitmap
     */
    private Bitmap resultBitmap;

    /**
     * 模板信息
     */
    private TemplateDetailInfo templateDetail;

    /**
     * 子标题及模板信息
     */
    private CameraApi.SubInfo subInfo;

    /**
     * Shows subInfo.subTitleList, so a position here is an index into that list, as returned by
     * indexOfSubTitle.
     */
    private RecyclerView subTitleRecycler;
    /**
     * Shows subInfo.templateList as one flat list; each subtitle's startIndex points into it.
     */
    private RecyclerView subTemplateRecycler;

    /**
     * 添加人物按钮
     */
    private ImageView addPersonImage;

    /**
     * 没有人物提示
     */
    private LinearLayout noPersonLayout;

    /**
     * 抠图部分布局
     */
    private RelativeLayout cutoutLayout;

    /**
     * 等待抠图的原始人像
     */
    private ImageView waitCutoutImage;

    /**
     * Created in initRecyclerViews before loadSubInfo runs, because refreshAdapters fills it.
     */
    private SubTitleAdapter subTitleAdapter;
    private SubTemplateAdapter subTemplateAdapter;
    /**
     * Created in initRecyclerViews; bindListeners attaches the dismiss handler that acts on its
     * result.
     */
    private KingTipsDialog kingTipsDialog;

    /**
     * 加载抠图
     *
     * @param imagePath 用户上传的原始人像
     */
    private void loadCutoutImage(final String imagePath) {
        // The add button is hidden and the cutout layout shown before the path is checked, so an
        // empty path leaves the screen in this state and starts no cutout.
        if (addPersonImage != null) {
            addPersonImage.setVisibility(View.GONE);
        }
        if (cutoutLayout != null) {
            cutoutLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(imagePath)) {
            if (waitCutoutImage != null) {
                // Decodes the whole file on the calling thread to preview the photo while the
                // cutout runs.
                waitCutoutImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            }
            // Each call starts a new thread, so picking another photo before the first cutout
            // finishes runs both cutouts.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CameraApi.cutoutImage(imagePath, new CameraApi.CutoutCallback() {

                        @Override
                        public void onResult(int cutoutCode, int checkPersonCode, Bitmap bitmap) {
                            // Success needs a detected person and a returned bitmap; otherwise the
                            // no-person layout with its retry is shown.
                            if (checkPersonCode == 0 && bitmap != null) {// 图片含有人像
                                if (cutoutLayout != null) {
                                    cutoutLayout.setVisibility(View.GONE);
                                }
                                // Back navigation and saving treat a non-null resultBitmap as
                                // "there is unsaved work".
                                resultBitmap = bitmap;
                                if (bitmap != null) {
                                    if (cutoutResultView != null) {
                                        cutoutResultView.addRole(bitmap, true);
                                    }
                                }
                            } else {// 图片不含人像
                                if (noPersonLayout != null) {
                                    noPersonLayout.setVisibility(View.VISIBLE);
                                }
                                if (cutoutLayout != null) {
                                    cutoutLayout.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onError(int code, Throwable err) {
                            if (noPersonLayout != null) {
                                noPersonLayout.setVisibility(View.VISIBLE);
                            }
                            if (cutoutLayout != null) {
                                cutoutLayout.setVisibility(View.GONE);
                            }

                            if (err != null) {
                                err.printStackTrace();
                            }
                        }

                    });
                }
            }).start();
        }
    }

    /**
     * The first-level id picks one of three cases. MAX_VALUE reads the self-camera file and calls
     * getSubInfos(null, 6). MIN_VALUE uses imagePath with getSubInfos(null, 6). Any other id uses
     * getSubInfos(templateInfo, 7), and a null templateInfo counts as id 0, so it also falls into
     * this case.
     */
    @SuppressLint("SuspiciousIndentation")
    private void loadSubInfo() {
        if (Integer.MAX_VALUE == (templateInfo == null ? 0 : templateInfo.getFirstLevelId())) {
            subInfo = CameraApi.getSubInfos(null, 6);
            File externalFilePath = getContext() == null ? null : getContext().getExternalFilesDir("");
            File selfCameraImageDir = new File(externalFilePath == null ? "" : externalFilePath.toString(),
                    "self_camera_path");
            File selfCameraImage;
            // If the self-camera directory is missing, no cutout starts and the add-person button
            // stays visible.
            if (selfCameraImageDir.exists()) {

                // 自拍照片
                selfCameraImage = new File(selfCameraImageDir.toString(),
                        ListUtils.INSTANCE.getCameraFileName());
                // Here only the directory is checked, not the file itself, so loadCutoutImage
                // always gets a non-empty path in this case.
                loadCutoutImage(selfCameraImage.getAbsolutePath());

            }
        } else if (Integer.MIN_VALUE == (templateInfo == null ? 0 : templateInfo.getFirstLevelId())) {
            subInfo = CameraApi.getSubInfos(null, 6);
            File selfCameraImage = new File(imagePath);
            // A missing file starts no cutout; the list data still loads below.
            if (selfCameraImage.exists()) {
                loadCutoutImage(selfCameraImage.getAbsolutePath());
            }
        } else {
            subInfo = CameraApi.getSubInfos(templateInfo, 7);
            File selfCameraImage = new File(imagePath);
            if (selfCameraImage.exists()) {
                loadCutoutImage(selfCameraImage.getAbsolutePath());
            }
        }
        // Runs in every case, possibly while the cutout thread is still working.
        refreshAdapters();
    }

    /**
     * Linear search returning the first title whose text equals subTitle. A title that is not
     * found maps to 0, so the first title is highlighted. For example, titles [A, B, C] give 2 for
     * "C" and 0 for "D". subTitle must be non-null because equals is called on it.
     */
    private int indexOfSubTitle(String subTitle) {
        int position = 0;
        for (SubTitleInfo subTitleInfo : subInfo.subTitleList) {
            if (subTitle.equals(subTitleInfo.getSubTitle())) {
                return position;
            }
            position++;
        }
        return 0;
    }

    /**
     * Single-image gallery pick with no camera entry and compression on. The first choice returns
     * at once to PictureSelectCallback, which uses the compressed path.
     */
    private void openAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureEngineProvider.getImageEngine())
                .selectionMode(1)
                .isCamera(false)
                .isCompress(true)
                .isSingleDirectReturn(true)
                .forResult(new PictureSelectCallback());
    }

    /**
     * Saving needs both a successful cutout and at least one role in the layered view. Otherwise a
     * toast asks for a photo containing a person.
     */
    private void saveCutoutImage() {
        if (resultBitmap == null || cutoutResultView.getRoles().length <= 0) {
            Toast.makeText(requireActivity(), "请选择含有人像的图片", Toast.LENGTH_SHORT).show();
            return;
        }

        /*
         * 保存结果
         */
        final Bitmap bitmap = cutoutResultView.createBitmap(1.0F);
        // The bitmap must be written before navigating, because the save page gets its file name
        // from getSavedFileName right after. pageSource 1 tells that page where the request came
        // from.
        ListUtils.INSTANCE.saveBitmap(bitmap, requireContext());
        getNavigator().navigate("/zx_king/save_img",
                MapsKt.mapOf(TuplesKt.to("fileName", ListUtils.INSTANCE.getSavedFileName()),
                        TuplesKt.to("pageSource", 1)));
    }

    /**
     * Exactly one branch applies per URL combination: both URLs load both layers; only one URL
     * clears the other layer first so a previous template's layer does not linger. With neither
     * URL nothing changes, leaving the previous layers in place. templateDetail must be non-null.
     * A layer that arrives after another template was chosen is dropped.
     */
    private void loadLayerImages() {
        // Snapshot compared by reference in each callback. Any later assignment to templateDetail,
        // even for the same template, makes these results stale.
        final TemplateDetailInfo detail = templateDetail;
        if (!TextUtils.isEmpty(templateDetail.getBgUrl()) && !TextUtils.isEmpty(templateDetail.getFgUrl())) {
            // Foreground and background requests run independently, so either layer can appear
            // first.
            RequestBuilder<Bitmap> fgRequest = Glide.with(requireActivity()).asBitmap();
            fgRequest.load(templateDetail.getFgUrl());
            fgRequest.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (cutoutResultView != null && detail == templateDetail) {
                        cutoutResultView.setForegroundBitmap(resource);
                    }
                }
            });

            RequestBuilder<Bitmap> bgRequest = Glide.with(requireActivity()).asBitmap();
            bgRequest.load(templateDetail.getBgUrl());
            bgRequest.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (cutoutResultView != null && detail == templateDetail) {
                        cutoutResultView.setBackgroundBitmap(resource);
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(templateDetail.getFgUrl()) && TextUtils.isEmpty(templateDetail.getBgUrl())) {
            if (cutoutResultView != null) {
                cutoutResultView.setBackgroundBitmap(null);
            }
            RequestBuilder<Bitmap> fgRequest = Glide.with(requireActivity()).asBitmap();
            fgRequest.load(templateDetail.getFgUrl());
            fgRequest.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (cutoutResultView != null && detail == templateDetail) {
                        cutoutResultView.setForegroundBitmap(resource);
                    }
                }
            });

        }

        if (TextUtils.isEmpty(templateDetail.getFgUrl()) && !TextUtils.isEmpty(templateDetail.getBgUrl())) {
            if (cutoutResultView != null) {
                cutoutResultView.setForegroundBitmap(null);
            }
            RequestBuilder<Bitmap> bgRequest = Glide.with(requireActivity()).asBitmap();
            bgRequest.load(templateDetail.getBgUrl());
            bgRequest.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (cutoutResultView != null && detail == templateDetail) {
                        cutoutResultView.setBackgroundBitmap(resource);
                    }
                }
            });

        }
    }

    /**
     * subInfo must be set first. With an empty template list, templateDetail and the layers keep
     * their previous values. The adapters' selected positions are not reset here.
     */
    private void refreshAdapters() {
        subTitleAdapter.setList(subInfo.subTitleList);
        subTemplateAdapter.setList(subInfo.templateList);

        if (subInfo.templateList.size() > 0) {
            // The first template is applied to match the adapter's default selectedPosition of 0.
            templateDetail = CameraApi.loadTemplateDetailInfo(subInfo.templateList.get(0));
            loadLayerImages();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Each lookup yields null when the view is absent, and later code checks these fields for
        // null before use.
        noPersonLayout = getView() == null ? null : getView().findViewById(R.id.ll_no_person);
        cutoutResultView = getView() == null ? null : getView().findViewById(R.id.iv_cutout_result);
        subTitleRecycler = getView() == null ? null : getView().findViewById(R.id.rv_sub_title);
        subTemplateRecycler = getView() == null ? null : getView().findViewById(R.id.rv_sub_templates);
        addPersonImage = getView() == null ? null : getView().findViewById(R.id.iv_add_person);
        cutoutLayout = getView() == null ? null : getView().findViewById(R.id.rel_cutout);
        waitCutoutImage = getView() == null ? null : getView().findViewById(R.id.iv_wait_cutout);

        // Order matters: the adapters and dialog created here are used by refreshAdapters in
        // loadSubInfo and by bindListeners.
        initRecyclerViews();// 初始化RecyclerViews
        loadSubInfo();// 加载数据并刷新
        bindListeners();

    }

    @SuppressLint("SuspiciousIndentation")
    private void initRecyclerViews() {
        // The adapters are created even when a RecyclerView is missing, so later calls on them
        // still work.
        subTitleAdapter = new SubTitleAdapter(R.layout.king_item_sub_title);
        subTemplateAdapter = new SubTemplateAdapter(R.layout.king_item_cutout);

        if (subTitleRecycler != null) {
            subTitleRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
            subTitleRecycler.setAdapter(subTitleAdapter);
        }
        if (subTemplateRecycler != null) {
            subTemplateRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
            subTemplateRecycler.setAdapter(subTemplateAdapter);
        }

        kingTipsDialog = new KingTipsDialog(requireActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container; the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.king_fragment_cutout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    private void bindListeners() {
        if (getView() != null) {
            ImageView ivBack = getView().findViewById(R.id.iv_back);
            if (ivBack != null) {
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same rule as onBackPressed: with a cutout present, the tips dialog
                        // decides, otherwise the screen closes.
                        if (resultBitmap != null) {
                            kingTipsDialog.show();
                        } else {
                            getNavigator().back();
                        }

                    }
                });
            }
        }
        if (getView() != null) {
            ImageView ivBackHome = getView().findViewById(R.id.btn_back_home);
            if (ivBackHome != null) {
                ivBackHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getNavigator().backTo("", 0);
                    }
                });
            }
        }
        if (getView() != null) {
            // The same view as the addPersonImage field, looked up again to attach the click
            // handler.
            ImageView ivAddPerson = getView().findViewById(R.id.iv_add_person);
            if (ivAddPerson != null) {
                ivAddPerson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAlbum();
                    }
                });
            }
        }
        if (getView() != null) {
            TextView tvAddPerson = getView().findViewById(R.id.btn_add_person);
            if (tvAddPerson != null) {
                tvAddPerson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The no-person layout is hidden before picking, so the next result can
                        // show either the cutout or the layout again.
                        if (noPersonLayout != null) {
                            noPersonLayout.setVisibility(View.GONE);
                        }
                        openAlbum();
                    }
                });
            }
        }
        if (getView() != null) {
            TextView tvRetry = getView().findViewById(R.id.btn_retry);
            if (tvRetry != null) {
                tvRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (noPersonLayout != null) {
                            noPersonLayout.setVisibility(View.GONE);
                        }
                        openAlbum();
                    }
                });
            }
        }
        if (getView() != null) {
            TextView tvSave = getView().findViewById(R.id.btn_save);
            if (tvSave != null) {
                tvSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The save and download buttons both run the same save path.
                        saveCutoutImage();
                    }
                });
            }
        }
        if (getView() != null) {
            TextView tvDownload = getView().findViewById(R.id.btn_download);
            if (tvDownload != null) {
                tvDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveCutoutImage();
                    }
                });
            }
        }

        subTemplateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<Object, BaseViewHolder> adapter, @NonNull View view, int position) {
                final TemplateInfo templateInfo = subTemplateAdapter.getItem(position);
                subTemplateAdapter.setSelectedPosition(position);
                // Updates the fragment's templateInfo so it follows the latest choice in the list.
                KingCutOutFragment.this.templateInfo = templateInfo;
                // Assigning templateDetail before loadLayerImages makes layer loads still pending
                // for the previous template fail their reference check.
                templateDetail = CameraApi.loadTemplateDetailInfo(templateInfo);
                loadLayerImages();
                // Keeps the subtitle row in step with the chosen template's subtitle, falling back
                // to the first title when none matches.
                final int position1 = indexOfSubTitle(templateInfo.getSubTitle());
                if (subTitleRecycler != null) {
                    subTitleRecycler.smoothScrollToPosition(position1);
                }
                subTitleAdapter.setSelectedPosition(position1);
            }
        });

        subTitleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<Object, BaseViewHolder> adapter, @NonNull View view, int position) {
                final SubTitleInfo subTitleInfo = subTitleAdapter.getItem(position);
                subTitleAdapter.setSelectedPosition(position);
                if (subTemplateRecycler != null) {
                    // startIndex is the title's first template in the flat template list; it is
                    // scrolled to the start so that title's templates come into view.
                    LinearSmoothScroller scroller = new LinearSmoothScroller(requireContext()) {
                        @Override
                        protected int getHorizontalSnapPreference() {
                            return SNAP_TO_START;
                        }
                    };
                    // The title's startIndex is used directly as the target adapter position in
                    // the template list.
                    scroller.setTargetPosition(subTitleInfo.getStartIndex());
                    subTemplateRecycler.getLayoutManager().startSmoothScroll(scroller);
                }
            }
        });

        // Result 1 saves and result 0 navigates back. Any other result keeps the user on this
        // screen.
        kingTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (kingTipsDialog.getResult() == 1) {
                    saveCutoutImage();
                } else if (kingTipsDialog.getResult() == 0) {
                    getNavigator().back();
                } else {
                    kingTipsDialog.getResult();
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        if (resultBitmap != null) {
            kingTipsDialog.show();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Template thumbnails with one highlighted entry. selectedPosition starts at 0, so the first
     * item is highlighted until a click. Changing it rebinds every row.
     */
    public static final class SubTemplateAdapter extends BaseQuickAdapter<TemplateInfo, BaseViewHolder> {
        private int selectedPosition;

        public SubTemplateAdapter(int layoutResId) {
            super(layoutResId);
        }

        public final void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, @NonNull TemplateInfo item) {
            ImageLoader.loadImage((ImageView) helper.getView(R.id.img_cutout_template), item.getResultUrl());
            // The selection overlay is shown only on the row at selectedPosition and hidden on
            // every other row, because rows are recycled.
            helper.getView(R.id.bg_select).setVisibility(helper.getAdapterPosition() == selectedPosition ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Subtitle tabs. The row at selectedPosition is marked selected and bold, and every other row
     * is reset, because rows are recycled.
     */
    public static final class SubTitleAdapter extends BaseQuickAdapter<SubTitleInfo, BaseViewHolder> {
        private int selectedPosition;

        public SubTitleAdapter(int layoutResId) {
            super(layoutResId);
        }

        public final void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, @NonNull SubTitleInfo item) {
            TextView textView = (TextView) helper.getView(R.id.tv_sub_title);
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
     * Receives the gallery pick and starts a cutout on its first item.
     */
    private final class PictureSelectCallback implements OnResultCallbackListener<LocalMedia> {
        @SuppressLint("LogNotTimber")
        @Override
        public void onResult(List<LocalMedia> result) {
            if (result.size() > 0) {
                // Uses the compressed copy because openAlbum turns compression on. An empty result
                // starts nothing.
                loadCutoutImage(result.get(0).getCompressPath());
            }

        }

        @Override
        public void onCancel() {
        }
    }
}
