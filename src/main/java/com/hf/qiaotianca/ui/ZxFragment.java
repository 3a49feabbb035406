/*
 * Home screen that sets up the camera API, rotates three banner images every 3 seconds on a
 * main-thread handler, and maps taps on the banner and six recommendation images to entries of a
 * title list. initData starts the banner loop, reloads titles from CameraApi.getTitleList, and
 * wires each image to openTitleAt with a fixed index. openTitleAt drops indices outside the list
 * and otherwise navigates to the list route with that title. A banner tap reads
 * currentBannerIndex, so the image on screen decides the target, and onDestroyView removes all
 * handler callbacks to stop the loop.
 */
package com.hf.qiaotianca.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hf.qiaotianca.R;
import com.hf.qiaotianca.data.camera.api.CameraApi;
import com.hf.qiaotianca.utils.net.bean.TitleInfo;
import com.mm.pp.vv.ui.utils.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

@Route(path = "/module_flavors/home")
public final class ZxFragment extends BaseFragment {

    /**
     * Bound to the main looper so the banner runnable may update views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled in initData; the fixed indices in the click handlers are positions in this list.
     */
    private List<TitleInfo> titles = new ArrayList<>();
    /**
     * Shown in turn; its size of 3 is the modulus for currentBannerIndex.
     */
    private final List<Integer> bannerImages = CollectionsKt.listOf(R.drawable.king_banner_1, R.drawable.king_banner_2, R.drawable.king_banner_3);
    /**
     * Starts at 0, but the first run advances it to 1 before setting an image, so king_banner_2 is
     * the first one set.
     */
    private int currentBannerIndex;
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //将application进行初始化
        CameraApi.init(requireActivity().getApplication());
        return inflater.inflate(R.layout.king_home_fragment, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message, ending the runnable that would
        // otherwise repost itself every 3000 ms with no end.
        handler.removeCallbacksAndMessages(null);
        clearCache();
    }

    @Override
    public void initData() {
        super.initData();
        View view = getView();
        // May be null; the runnable still runs and reposts, only skipping the image update.
        final ImageView bannerImage = view != null ? view.findViewById(R.id.iv_banner) : null;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Example: index 2 becomes (2 + 1) % 3 = 0, so after king_banner_3 it wraps back
                // to king_banner_1.
                currentBannerIndex = (currentBannerIndex + 1) % bannerImages.size();
                if (bannerImage != null) {
                    bannerImage.setImageResource(bannerImages.get(currentBannerIndex));
                }
                // Reposts itself until onDestroyView removes it.
                handler.postDelayed(this, 3000);
            }
        };
        if (bannerImage != null) {
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Ignores taps until titles have been loaded.
                    if (titles.size() <= 0) {
                        return;
                    }
                    // Banner 0 opens title 4, banner 1 opens title 7, banner 2 opens title 9;
                    // openTitleAt ignores the tap when the list is too short.
                    switch (currentBannerIndex) {
                        case 0:
                            openTitleAt(4);
                            return;
                        case 1:
                            openTitleAt(7);
                            return;
                        case 2:
                            openTitleAt(9);
                            return;
                        default:
                            return;
                    }
                }
            });
        }
        // The first run happens as soon as the handler processes it, then each later run follows 3
        // seconds after the previous one.
        handler.post(runnable);
        // Clearing first keeps a repeated initData from adding the titles twice.
        titles.clear();
        List<TitleInfo> list = CameraApi.getTitleList();
        titles.addAll(list);
        View view2 = getView();
        if (view2 != null) {
            // The six recommendation images use title indices 2, 3, 6, 1, 5 and 8 in turn; with
            // the banner's 4, 7 and 9, index 0 is never opened from this screen.
            ImageView imageView = view2.findViewById(R.id.iv_recommend1);
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        openTitleAt(2);
                    }
                });
            }
        }

        View view3 = getView();
        if (view3 != null) {
            ImageView imageView = view3.findViewById(R.id.iv_recommend2);
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        openTitleAt(3);
                    }
                });
            }
        }

        View view4 = getView();
        if (view4 != null) {
            ImageView imageView = view4.findViewById(R.id.iv_recommend3);
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        openTitleAt(6);
                    }
                });
            }
        }

        View view5 = getView();
        if (view5 != null) {
            ImageView imageView = view5.findViewById(R.id.iv_recommend4);
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        openTitleAt(1);
                    }
                });
            }
        }

        View view7 = getView();
        if (view7 != null) {
            ImageView imageView = view7.findViewById(R.id.iv_recommend5);
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        openTitleAt(5);
                    }
                });
            }
        }

        View view8 = getView();
        if (view8 != null) {
            ImageView imageView = view8.findViewById(R.id.iv_recommend6);
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        openTitleAt(8);
                    }
                });
            }
        }

    }


    private final void openTitleAt(int position) {
        int size = titles.size();
        // Example: with 8 titles, openTitleAt(8) returns because 8 <= 8, while openTitleAt(7)
        // navigates.
        if (position < 0 || size <= position) {
            return;
        }
        // Sends the title object and isShowTitle true as route arguments.
        getNavigator().navigate("/zx_king/list",
                MapsKt.mapOf(new Pair[]{
                        TuplesKt.to("mTitleInfo", titles.get(position)), TuplesKt.to("isShowTitle", true)}));
    }

    public final int getCurrentBannerIndex() {
        return currentBannerIndex;
    }

    /**
     * The next banner tick shows the image after this index, and a banner tap until then uses this
     * index.
     */
    public final void setCurrentBannerIndex(int i) {
        currentBannerIndex = i;
    }

    public final List<Integer> getBannerImages() {
        return bannerImages;
    }

    @Override
    public void clearCache() {
        // Does nothing when no cache map exists.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

}
