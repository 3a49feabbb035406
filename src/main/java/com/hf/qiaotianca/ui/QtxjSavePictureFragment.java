/*
 * Shows a previously saved result image from the app's external "generate_result_img" folder, with
 * a two-column grid of templates beneath it. Tapping a template stores it in selectedTemplate and
 * opens a single-image gallery picker. The compressed image the user picks is then pushed,
 * together with that template, to the "/zx_king/cutout_img" route. On first visibility, initView
 * must run before loadTemplates and bindListeners, because both use the adapter that initView
 * creates. The toolbar's back arrow and the system back button both call forward("", 0), while the
 * continue button calls goBack.
 */
package com.hf.qiaotianca.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hf.qiaotianca.R;
import com.hf.qiaotianca.template.cache.TemplateRepository;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;
import com.hf.qiaotianca.utils.net.utils.ImageLoaderKt;
import com.hf.qiaotianca.utils.net.utils.PictureImageLoader;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.app.navigation.ui.utils.BaseFragment;
import com.app.navigation.ui.utils.DisplayUtils;
import com.app.navigation.ui.utils.FragmentRouter;
import com.app.navigation.ui.utils.TransitionType;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

@Route(path = "/zx_king/save_img")
public final class QtxjSavePictureFragment extends BaseFragment {
    /**
     * Set by the router's injection from the "fileName" argument. It names the file inside
     * generate_result_img that is shown at the top.
     */
    @Autowired
    public String fileName = "";
    /**
     * Created in initView and used by loadTemplates and bindListeners, so it is null until
     * initView has run.
     */
    private TemplateAdapter templateAdapter;
    /**
     * Written by the grid's item click just before the picker opens. MediaResultListener reads it
     * later and fails if it is still null.
     */
    private TemplateInfo selectedTemplate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qtxj_fragment_save_pic, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties viewCache once the view hierarchy is gone, so no views outlive onDestroyView.
        clearViews();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // The order matters: the adapter must exist before it is filled with templates and before
        // the click listener is attached to it.
        initView();
        loadTemplates();
        bindListeners();
    }

    private void bindListeners() {
        if (getView() != null) {
            final Toolbar toolbar = getView().findViewById(R.id.toolbar);
            if (toolbar != null) {
                // Does the same as shouldInterceptBack, so the arrow and the system back button
                // lead to the same place.
                toolbar.setNavigationOnClickListener(view -> getRouter().forward("", 0));
            }
        }

        if (getView() != null) {
            final TextView tvGoOnMake = getView().findViewById(R.id.btn_goon_make);
            if (tvGoOnMake != null) {
                tvGoOnMake.setOnClickListener(view -> {
                    getRouter().goBack();
                });
            }
        }

        // The picker result arrives later in MediaResultListener. The template has to be stored
        // first so that the callback can send it along.
        templateAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedTemplate = templateAdapter.getItem(position);
            openPictureSelector();
        });
    }

    private void initView() {
        // If there is no context, or getExternalFilesDir returns null, the base path stays empty
        // instead of throwing.
        String externalStorageDirectoryPath = "";
        if (getContext() != null) {
            final File externalFilesDir = getContext().getExternalFilesDir("");
            if (externalFilesDir != null) {
                externalStorageDirectoryPath = externalFilesDir.toString();
            }
        }
        final File dirImg = new File(externalStorageDirectoryPath, "generate_result_img");
        // The image is loaded only when the folder exists. decodeFile returns null for a missing
        // or unreadable file, and setImageBitmap(null) then leaves the view blank.
        if (dirImg.exists()) {
            final Bitmap bitmap = BitmapFactory.decodeFile(new File(dirImg.toString(), fileName).getAbsolutePath());
            if (getView() != null) {
                final ImageView ivExample = getView().findViewById(R.id.iv_example);
                if (ivExample != null) {
                    ivExample.setImageBitmap(bitmap);
                }
            }
        }

        // The adapter is built even when the view is missing, so later calls never see a null
        // adapter.
        templateAdapter = new TemplateAdapter(R.layout.qtxj_item_template_view);
        if (getView() != null) {
            final RecyclerView recyclerView = getView().findViewById(R.id.rv_template);
            if (recyclerView != null) {
                final Context context = recyclerView.getContext();
                final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(templateAdapter);

                // The spacing is 10dp converted to pixels. The first argument of 2 matches the
                // grid's span count, and false leaves out spacing on the outer edges.
                final int decorationMargin = DisplayUtils.INSTANCE.dpToPx(10f);
                final GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2,
                        decorationMargin,
                        false);
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
    }

    private void loadTemplates() {
        ArrayList<TemplateInfo> datas = TemplateRepository.getTemplates(null,
                10,
                true);
        // setList replaces any current items with the repository's result.
        templateAdapter.setList(datas);
    }

    private void openPictureSelector() {
        // The picker shows images only. It uses single selection, offers no camera entry, and
        // returns as soon as one image is tapped. Compression is turned on so that getCompressPath
        // is filled.
        final PictureSelectionModel selectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage());
        selectionModel.imageEngine(PictureImageLoader.getInstance());
        selectionModel.selectionMode(1);
        selectionModel.isCamera(false);
        selectionModel.isSingleDirectReturn(true);
        selectionModel.isCompress(true);
        selectionModel.forResult(new MediaResultListener());
    }

    @Override
    public boolean shouldInterceptBack() {
        // Returning true consumes the back press, so the default back handling never runs after
        // this forward call.
        getRouter().forward("", 0);
        return true;
    }

    private final class MediaResultListener implements OnResultCallbackListener<LocalMedia> {
        @Override
        @SuppressLint("LogNotTimber")
        public void onResult(List<LocalMedia> result) {
            // An empty result is ignored. Otherwise only the first item is used, which fits the
            // picker's single selection.
            if (result.size() > 0) {
                final String clipPath = result.get(0).getCompressPath();
                final FragmentRouter router = getRouter();
                // Throws NullPointerException if the picker result arrives with no template
                // chosen.
                final TemplateInfo templateInfo = Objects.requireNonNull(selectedTemplate);
                // The route parameters are the chosen template, the compressed image path and a
                // pageSource of 4.
                router.push("/zx_king/cutout_img",
                        MapsKt.mapOf(TuplesKt.to("templateInfo",
                                        templateInfo),
                                TuplesKt.to("imgLocalPath",
                                        clipPath),
                                TuplesKt.to("pageSource", 4)),
                        TransitionType.DEFAULT, true, true);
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


    /**
     * Binds each template to a grid cell that shows its result image and its name.
     */
    public static final class TemplateAdapter extends BaseQuickAdapter<TemplateInfo, BaseViewHolder> {

        public TemplateAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, TemplateInfo item) {
            final ImageView ivTemplate = helper.getView(R.id.img_template);
            final CardView cardView = helper.getView(R.id.card_view);
            // The card view is hidden on every cell, so only the image and the title stay visible.
            cardView.setVisibility(View.GONE);

            // 2 is the bit mask of the argument that keeps its default value
            ImageLoaderKt.loadImageWithDefault(ivTemplate, item.getResultUrl(), 0, 2, null);
            helper.setText(R.id.tv_title, item.getTemplateName());
        }
    }

    /**
     * A LinkedHashMap keyed by integer that clearViews empties whenever the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
