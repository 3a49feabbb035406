/*
 * Shows a home screen with a horizontal strip of template categories, a child-page area below it,
 * and five shortcut buttons that each start a photo-to-cutout flow. When the view is created it
 * loads the category titles, builds one routed list page per title and shows the first. Tapping a
 * category marks it selected in the adapter and swaps the child page. A shortcut button stores its
 * label in kindName and calls openPicker, which checks storage permissions, requests them or shows
 * a settings prompt, and otherwise opens the gallery. The compressed image path and the stored
 * label then go to startCutout, which routes the first template of that category to the cutout
 * screen.
 */
package com.hf.qiaotianca.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hf.qiaotianca.R;
import com.hf.qiaotianca.camera.sdk.api.CameraApi;
import com.hf.qiaotianca.ui.dialog.LoadingDialog;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;
import com.hf.qiaotianca.utils.net.bean.TitleInfo;
import com.hf.qiaotianca.utils.net.utils.PictureEngineProvider;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.mm.pp.vv.ui.utils.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

@Route(path = "/module_flavors/zx_home")
public final class ZxHomeFragment extends BaseFragment {

    private RecyclerView kindRecycler;
    private HomeKindAdapter kindAdapter;
    /**
     * Label of the last shortcut button tapped. ImageResultCallback reads it to build the
     * TitleInfo for startCutout, so it must be set before the picker opens.
     */
    private String kindName = "";
    private String imagePath = "";
    private List<TitleInfo> titleInfos;
    /**
     * Pages are appended in title order, and any title for which the router returns null is
     * skipped.
     */
    private List<Fragment> pageFragments;
    /**
     * Shown by requestStoragePermissions and dismissed when the permission result arrives.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set by the first permission result. After that, openPicker shows the settings dialog instead
     * of asking the system again.
     */
    private boolean permissionRequested;

    private HashMap viewCache;

    public ZxHomeFragment() {
        super();
        new Handler(Looper.getMainLooper());
        // These lists are fields, so they outlive a destroyed view; onViewCreated clears them
        // before refilling.
        titleInfos = new ArrayList<TitleInfo>();
        pageFragments = new ArrayList<Fragment>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        // CameraApi is initialised with the application before onViewCreated calls loadTitleList
        // on it.
        CameraApi.init(activity.getApplication());
        return inflater.inflate(R.layout.king_home_two_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A failure while dismissing is swallowed, so the picker or toast step below still runs.
        try {
            Dialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable ignored) {
        }
        permissionRequested = true;
        // The storage results, after CAMERA in the order of requestStoragePermissions, decide;
        // the camera result is not looked at here.
        if (grantResults.length > 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            // Uses the same picker settings as openPicker: images only, no camera entry,
            // compressed output.
            PictureSelectionModel model = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
            model.imageEngine(PictureEngineProvider.getEngine());
            model.selectionMode(1);
            model.isCamera(false);
            model.isSingleDirectReturn(true);
            model.isCompress(true);
            model.forResult(new ImageResultCallback(requestCode));
        } else {
            Toast.makeText(requireActivity(), "请打开存储权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first so a recreated view does not add the titles and pages a second time.
        titleInfos.clear();
        pageFragments.clear();
        titleInfos.addAll(CameraApi.loadTitleList());
        View fragmentContainer = view.findViewById(R.id.fragment_container);
        FrameLayout fragmentContainerFrame = (FrameLayout) fragmentContainer;
        View rvKind = view.findViewById(R.id.rv_template_kind);
        kindRecycler = (RecyclerView) rvKind;

        kindAdapter = new HomeKindAdapter(R.layout.item_template_kind);
        kindRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        kindRecycler.setAdapter(kindAdapter);
        kindAdapter.setList(titleInfos);
        kindAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int i) {
                // The selection is stored first, and a full rebind then lets convert clear the old
                // highlight and set the new one.
                kindAdapter.setSelectedPosition(i);
                kindAdapter.notifyDataSetChanged();
                // The clicked position indexes pageFragments directly.
                showPage(i);
            }
        });
        for (TitleInfo titleInfo : titleInfos) {
            // Each page gets its TitleInfo under the key "mTitleInfo", and the router builds the
            // page from the path.
            Fragment fragment = getRouter().createFragment("/zx_king/list", MapsKt.mapOf(
                    TuplesKt.to("mTitleInfo", titleInfo)
            ));
            if (fragment != null) {
                pageFragments.add(fragment);
            }
        }
        // showPage(0) would throw on an empty list, so the first page is shown only when at least
        // one exists.
        if (pageFragments.size() > 0) {
            showPage(0);
        }
        view.findViewById(R.id.btn_flowers).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each shortcut only records its label and opens the picker; the label later
                // becomes the title of a TitleInfo whose first constructor argument is 0.
                setKindName("花海");
            }
        });
        view.findViewById(R.id.btn_certificate).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setKindName("证件照");
            }
        });
        view.findViewById(R.id.btn_images_border).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setKindName("相框");
            }
        });
        view.findViewById(R.id.btn_holiday_bless).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setKindName("祝福");
            }
        });
        view.findViewById(R.id.btn_travel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setKindName("旅行");
            }
        });
    }

    /**
     * Replace swaps out whichever page is in the container. commitAllowingStateLoss lets this run
     * after state is saved, but such a change can be lost on restore. The index must lie within
     * pageFragments, or get throws.
     */
    private void showPage(int index) {
        Fragment fragment = pageFragments.get(index);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void startCutout(TitleInfo titleInfo, String imagePath) {
        // Templates for the category are fetched with the arguments 1 and false, and only the
        // first one is used. A null or empty list, or a null first entry, makes the pick end
        // silently.
        ArrayList<TemplateInfo> templateInfos = CameraApi.loadTemplateList(titleInfo, 1, false);
        if (templateInfos == null || templateInfos.size() <= 0) {
            return;
        }
        TemplateInfo templateInfo = templateInfos.get(0);
        if (templateInfo == null) {
            return;
        }
        // The cutout screen receives the template, the local image path and a pageSource of 1.
        getRouter().navigate("/zx_king/cutout_img",
                MapsKt.mapOf(
                        TuplesKt.to("templateInfo", templateInfo),
                        TuplesKt.to("imgLocalPath", imagePath),
                        TuplesKt.to("pageSource", 1)));
    }

    private void setKindName(String kindName) {
        this.kindName = kindName;
        // Shortcut flows always use request code 0.
        openPicker(0);
    }

    protected final void showPermissionDenied(String msg) {
        // Does nothing while the activity is finishing. Otherwise it shows a dialog that back
        // presses and outside touches cannot close.
        if (requireActivity().isFinishing()) {
            return;
        }
        PictureCustomDialog dialog = new PictureCustomDialog(getContext(), R.layout.picture_wind_base_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnCommit = (Button) dialog.findViewById(R.id.btn_commit);
        btnCommit.setText(getString(R.string.picture_go_setting));
        TextView tv_title = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_title.setText(getString(R.string.picture_prompt));
        tv_content.setText(msg);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!requireActivity().isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!requireActivity().isFinishing()) {
                    dialog.dismiss();
                }
                // App settings open even when the dismiss is skipped, so the user can grant
                // storage there.
                PermissionChecker.launchAppDetailsSettings(getContext());
            }
        });
        dialog.show();
    }

    public final void requestStoragePermissions(int requestCode) {
        // A new loading dialog replaces the field on each call.
        loadingDialog = new LoadingDialog(requireActivity());
        loadingDialog.show();
        // The permission order is fixed: CAMERA, then WRITE, then READ. onRequestPermissionsResult
        // checks storage at indexes 1 and 2.
        requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
    }

    private void openPicker(final int requestCode) {
        // Read and write storage are both required; if either is missing, the request or prompt
        // branch runs.
        if (!PermissionChecker.checkSelfPermission(requireActivity(), "android.permission.READ_EXTERNAL_STORAGE")
                || !PermissionChecker.checkSelfPermission(requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Only the first miss asks the system. Once any result has arrived, later misses go to
            // the settings dialog.
            if (permissionRequested) {
                showPermissionDenied(getString(R.string.picture_jurisdiction));
            } else {
                requestStoragePermissions(requestCode);
            }
            return;
        }
        // Permissions are already held here, so the gallery opens directly.
        PictureSelectionModel model = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
        model.imageEngine(PictureEngineProvider.getEngine());
        model.selectionMode(1);
        model.isCamera(false);
        model.isSingleDirectReturn(true);
        model.isCompress(true);
        model.forResult(new ImageResultCallback(requestCode));
    }

    private final class ImageResultCallback implements OnResultCallbackListener<LocalMedia> {
        public ImageResultCallback(int requestCode) {
            // no-op
        }

        @SuppressLint("LogNotTimber")
        @Override
        public void onResult(List<LocalMedia> result) {
            // An empty result does nothing. Otherwise the first item's compressed path is used,
            // matching the isCompress(true) request.
            if (result.size() > 0) {
                LocalMedia localMedia = result.get(0);
                String path = localMedia.getCompressPath();
                imagePath = path;
                // kindName is read when the result arrives, so it holds the label of the last
                // button pressed.
                startCutout(new TitleInfo(0, kindName), imagePath);
            }
        }

        @Override
        public void onCancel() {
            // no-op
        }
    }

    /**
     * Highlights one row through its TextView's selected state. selectedPosition starts at 0, so
     * the first row looks selected before any tap, matching showPage(0).
     */
    public static final class HomeKindAdapter extends BaseQuickAdapter<TitleInfo, BaseViewHolder> {
        private int selectedPosition;

        public HomeKindAdapter(int layoutResId) {
            // no initial data
            super(layoutResId);
        }

        public final void setSelectedPosition(int i) {
            selectedPosition = i;
        }

        @Override
        protected void convert(BaseViewHolder helper, TitleInfo titleInfo) {
            TextView textView = (TextView) helper.getView(R.id.tv_kind);
            textView.setText(titleInfo.getTitle());
            // The holder's adapter position is compared with selectedPosition, so after a full
            // rebind only that row's text is selected.
            textView.setSelected(helper.getAdapterPosition() == selectedPosition);
        }
    }

    @Override
    public void clearCache() {
        // A null map means nothing was cached, so there is nothing to clear.
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
