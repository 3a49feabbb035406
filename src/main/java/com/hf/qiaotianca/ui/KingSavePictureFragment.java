/*
 * Shows a saved result picture above a two-column grid of templates, and lets the user pick a
 * template and then a gallery image to carry on editing. initData calls initViews, loadTemplates
 * and setListeners in that order, because the adapter created in initViews must exist before
 * loadTemplates fills it and setListeners attaches the item click. A template tap stores the
 * template in selectedTemplate and opens a single-image picker. The picker's result listener then
 * navigates to the cutout route with that template, the compressed image path and a page source of
 * 4.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hf.qiaotianca.R;
import com.hf.qiaotianca.data.camera.api.CameraApi;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;
import com.hf.qiaotianca.utils.net.utils.PictureEngineProvider;
import com.hf.qiaotianca.utils.net.utils.ImageLoader;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.mm.pp.vv.ui.utils.BaseFragment;
import com.mm.pp.vv.ui.utils.RouteNavigator;
import com.mm.pp.vv.ui.utils.DimenUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Registered under this path so the navigator can open it; route arguments reach fileName through
 * the generated injector.
 */
@Route(path = "/zx_king/save_img")
public final class KingSavePictureFragment extends BaseFragment {

    /**
     * Name of the image inside the "generate_result_img" folder of the app's external files dir;
     * empty unless set by route injection.
     */
    @Autowired
    public String fileName = "";
    private TemplateAdapter templateAdapter;
    private HashMap viewCache;
    /**
     * Null until a grid tap; it is kept until the picker returns, so it can be sent on together
     * with the picked image.
     */
    private TemplateInfo selectedTemplate;

    /**
     * Binds each grid cell: hides the card view, loads the template's result image URL and sets
     * its title.
     */
    public static final class TemplateAdapter extends BaseQuickAdapter<TemplateInfo, BaseViewHolder> {
        public TemplateAdapter(int i) {
            super(i);
        }

        @Override
        protected void convert(BaseViewHolder helper, TemplateInfo item) {
            ImageView imageView = helper.getView(R.id.img_template);
            CardView cardView = helper.getView(R.id.card_view);
            cardView.setVisibility(View.GONE);
            ImageLoader.loadImage(imageView, item.getResultUrl());
            helper.setText(R.id.tv_title, (CharSequence) item.getTemplateName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.king_fragment_save_pic, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void initData() {
        super.initData();
        initViews();
        loadTemplates();
        setListeners();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to mark back as handled, since the fragment has already navigated back
        // itself.
        getNavigator().goBack("", 0);
        return true;
    }

    private void initViews() {
        Context context = getContext();
        // Stays empty when there is no context or no external files dir; the exists check below
        // then decides whether any picture is shown.
        String dirPath = "";
        if (context != null) {
            File externalFilesDir = context.getExternalFilesDir("");
            if (externalFilesDir != null) {
                dirPath = externalFilesDir.toString();
            }
        }
        File sourceFile = new File(dirPath, "generate_result_img");
        if (sourceFile.exists()) {
            // decodeFile returns null when the file is missing or can't be decoded, and
            // setImageBitmap(null) leaves the view without an image.
            Bitmap bitmap = BitmapFactory.decodeFile(new File(sourceFile.toString(), fileName).getAbsolutePath());
            View view = getView();
            if (view != null) {
                ImageView imageView = view.findViewById(R.id.iv_example);
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
        templateAdapter = new TemplateAdapter(R.layout.king_item_template_view);
        View view1 = getView();
        if (view1 != null) {
            RecyclerView recyclerView = view1.findViewById(R.id.rv_template);
            if (recyclerView != null) {
                Context context1 = recyclerView.getContext();
                // Two columns; the spacing decoration is given the same span count and 10 dp
                // converted to pixels.
                recyclerView.setLayoutManager(new GridLayoutManager(context1, 2));
                recyclerView.setAdapter(templateAdapter);
                int spaceSize = DimenUtils.Companion.dp2px(10.0f);
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, spaceSize, false));
            }
        }
    }

    private void loadTemplates() {
        // Fetched synchronously with the arguments null, 10 and true; setList replaces the
        // adapter's whole list with the result.
        List<TemplateInfo> list = CameraApi.getTemplateList(null, 10, true);
        templateAdapter.setList(list);
    }

    private void setListeners() {
        View view = getView();
        if (view != null) {
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        getNavigator().goBack("", 0);
                    }
                });
            }
        }
        View view1 = getView();
        if (view1 != null) {
            TextView textView = view1.findViewById(R.id.btn_goon_make);
            if (textView != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Unlike back and the toolbar, which pop one step, this returns to the
                        // navigation root.
                        getNavigator().popToRoot();
                    }
                });
            }
        }

        TemplateAdapter templateAdapter = this.templateAdapter;
        templateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
                // Saved here because the picked image arrives later in PictureResultListener,
                // which reads this field to build the route arguments.
                selectedTemplate = templateAdapter.getItem(position);
                launchPictureSelector();
            }
        });

    }

    private void launchPictureSelector() {
        // Opens the gallery for images only, with selection mode 1, no camera entry and direct
        // return on a single pick. Compression is on, so the result carries the compress path read
        // in onResult.
        PictureSelectionModel selectionModel = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
        selectionModel.imageEngine(PictureEngineProvider.getImageEngine());
        selectionModel.selectionMode(1);
        selectionModel.isCamera(false);
        selectionModel.isSingleDirectReturn(true);
        selectionModel.isCompress(true);
        selectionModel.forResult(new PictureResultListener());
    }

    @Override
    public void clearCache() {
        // Does nothing when no cache map exists.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Non-static, so it can read the fragment's selectedTemplate and call getNavigator.
     */
    private final class PictureResultListener implements OnResultCallbackListener<LocalMedia> {
        public PictureResultListener() {
        }

        @Override
        @SuppressLint("LogNotTimber")
        public void onResult(List<LocalMedia> result) {
            // Only the first picked item is used; an empty result leaves the screen as it is.
            if (result.size() > 0) {
                // Relies on isCompress(true) set above, which is what fills the compress path.
                String localPath = result.get(0).getCompressPath();
                RouteNavigator navigator = getNavigator();
                // Route arguments: the template chosen in the grid, the compressed local path, and
                // the fixed value 4 as pageSource.
                navigator.navigate("/zx_king/cutout_img", MapsKt.mapOf(new Pair[]{TuplesKt.to("templateInfo", selectedTemplate), TuplesKt.to("imgLocalPath", localPath), TuplesKt.to("pageSource", 4)}));
            }
        }

        @Override
        public void onCancel() {
        }
    }
}
