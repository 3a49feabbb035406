/*
 * Builds the home tab from the template titles. Titles other than the four card titles fill a
 * horizontal kind list, and each one gets a picture-list child fragment created through the
 * router. Choosing a kind swaps that fragment into the fragment_pic container. Four image cards
 * look up their own title in the full, unfiltered title list and push a list screen for it, while
 * ivPingtu posts a tab-jump event. All wiring happens in onFirstVisible, which reads titles from
 * the TemplateFacade that onCreateView initialises.
 */
package com.hf.qiaotianca.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hf.qiaotianca.R;
import com.hf.qiaotianca.databinding.QtxjFragmentHomeBinding;
import com.hf.qiaotianca.template.cache.TemplateFacade;
import com.hf.qiaotianca.utils.net.bean.TitleInfo;
import com.app.navigation.ui.utils.BaseFragment;
import com.app.navigation.ui.utils.TransitionType;
import com.mm.pp.vv.ui.utils.data.TabJumpEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Home tab fragment: kind chooser, quick-access cards and the picture list.
 */
@Route(path = "/module_flavors/home")
public final class QtxjHomeFragment extends BaseFragment {
    private QtxjFragmentHomeBinding binding;
    // Titles reached through the quick-access cards; left out of the kind list
    private final List<String> kindNames = CollectionsKt.listOf("花海", "古典", "春天", "旅行");
    private HomeKindAdapter homeKindAdapter;
    /**
     * Titles remaining after kindNames are removed; entry n is the kind bound to adapter row n.
     */
    private List<TitleInfo> titleList = new ArrayList<>();
    /**
     * Holds one picture-list fragment per titleList entry, in the same order, so a clicked row
     * position is used directly as an index here.
     */
    private List<Fragment> fragments = new ArrayList<>();
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The facade is initialised with the application before any title lookup, because
        // onFirstVisible later calls TemplateFacade.getTitles().
        TemplateFacade.init(requireActivity().getApplication());
        binding = QtxjFragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Emptied first so titleList holds only this load's filtered titles.
        titleList.clear();
        final ArrayList<TitleInfo> loadTitleList = TemplateFacade.getTitles();
        // Drops every title equal to one of the four kindNames; for example, loaded titles [A, 花海,
        // B] leave [A, B].
        Collection<TitleInfo> filtered = new ArrayList<>();
        for (TitleInfo info : loadTitleList) {
            if (!kindNames.contains(info.getTitle())) {
                filtered.add(info);
            }
        }
        titleList.addAll(filtered);
        homeKindAdapter = new HomeKindAdapter(R.layout.qtxj_item_template_kind);
        binding.rvTemplateKind.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvTemplateKind.setAdapter(homeKindAdapter);
        // The adapter's selectedPosition starts at 0, matching the child fragment shown by
        // showFragment(0) below.
        homeKindAdapter.setNewData(titleList);
        homeKindAdapter.setOnItemClickListener((adapter, view, position) -> onKindSelected(this, adapter, view, position));
        for (TitleInfo titleInfo : titleList) {
            // The title goes in under the "mTitleInfo" key; a null result is skipped, so row n
            // matches fragments[n] only while every call returns a fragment.
            Fragment picFragment = getRouter().createFragment("/zx_king/pic_list", MapsKt.mapOf(TuplesKt.to("mTitleInfo", titleInfo)));
            if (picFragment != null) {
                fragments.add(picFragment);
            }
        }
        // Skipping this check would make showFragment(0) throw on an empty list when no titles
        // remain after filtering.
        if (fragments.size() > 0) {
            showFragment(0);
        }
        binding.ivPingtu.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                postTabJump(view);
            }
        });
        // The card listeners capture loadTitleList, not titleList, because the titles they search
        // for were filtered out of titleList.
        binding.ivHuahai.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                jumpToFlowers(loadTitleList, QtxjHomeFragment.this, view);
            }
        });
        binding.ivGudian.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                jumpToAncient(loadTitleList, QtxjHomeFragment.this, view);
            }
        });
        binding.ivChuntian.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                jumpToSpring(loadTitleList, QtxjHomeFragment.this, view);
            }
        });
        binding.ivLvxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                jumpToTravel(loadTitleList, QtxjHomeFragment.this, view);
            }
        });
    }

    /**
     * Replaces whatever child is in fragment_pic with fragments[position]; the position must be a
     * valid index into fragments.
     */
    private void showFragment(int position) {
        Fragment fragment = fragments.get(position);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_pic, fragment);
        // Allowing state loss lets the swap commit even after the fragment's state has been saved,
        // though the change may then be dropped on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Records the new selection and rebinds every row, so the previously selected row loses its
     * selected and bold styling before the matching child fragment is shown.
     */
    private static void onKindSelected(QtxjHomeFragment fragment, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        fragment.homeKindAdapter.setSelectedPosition(position);
        fragment.homeKindAdapter.notifyDataSetChanged();
        fragment.showFragment(position);
    }

    private static void postTabJump(View view) {
        // Sends the value 1 through TabJumpEvent; this screen does no navigation itself.
        TabJumpEvent.postValue(1);
    }

    /**
     * Pushes "/zx_king/list" for the first title equal to 花海, passing it as "mTitleInfo" with
     * "isShowTitle" set to true. The three sibling methods below repeat this with their own title.
     */
    private static void jumpToFlowers(ArrayList<TitleInfo> list, QtxjHomeFragment fragment, View view) {
        for (TitleInfo info : list) {
            if ("花海".equals(info.getTitle())) {
                fragment.getRouter().push("/zx_king/list", MapsKt.mapOf(TuplesKt.to("mTitleInfo", info), TuplesKt.to("isShowTitle", Boolean.TRUE)), TransitionType.DEFAULT, true, true);
                return;
            }
        }
        // When no loaded title matches, the click throws instead of navigating, so the facade's
        // titles must include this one.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    private static void jumpToAncient(ArrayList<TitleInfo> list, QtxjHomeFragment fragment, View view) {
        for (TitleInfo info : list) {
            if ("古典".equals(info.getTitle())) {
                fragment.getRouter().push("/zx_king/list", MapsKt.mapOf(TuplesKt.to("mTitleInfo", info), TuplesKt.to("isShowTitle", Boolean.TRUE)), TransitionType.DEFAULT, true, true);
                return;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    private static void jumpToSpring(ArrayList<TitleInfo> list, QtxjHomeFragment fragment, View view) {
        for (TitleInfo info : list) {
            if ("春天".equals(info.getTitle())) {
                fragment.getRouter().push("/zx_king/list", MapsKt.mapOf(TuplesKt.to("mTitleInfo", info), TuplesKt.to("isShowTitle", Boolean.TRUE)), TransitionType.DEFAULT, true, true);
                return;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    private static void jumpToTravel(ArrayList<TitleInfo> list, QtxjHomeFragment fragment, View view) {
        for (TitleInfo info : list) {
            if ("旅行".equals(info.getTitle())) {
                fragment.getRouter().push("/zx_king/list", MapsKt.mapOf(TuplesKt.to("mTitleInfo", info), TuplesKt.to("isShowTitle", Boolean.TRUE)), TransitionType.DEFAULT, true, true);
                return;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Binds one title per row and styles the row whose adapter position equals selectedPosition.
     */
    public static final class HomeKindAdapter extends BaseQuickAdapter<TitleInfo, BaseViewHolder> {
        /**
         * Callers must call notifyDataSetChanged after setting it, because the setter does not
         * rebind rows.
         */
        private int selectedPosition;

        public HomeKindAdapter(int layoutResId) {
            super(layoutResId, null);
        }

        public final void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        protected void convert(BaseViewHolder helper, TitleInfo titleInfo) {
            TextView tvKind = helper.getView(R.id.tv_kind);
            tvKind.setText(titleInfo.getTitle());
            // Selected state and fake bold are both driven by the same comparison, so exactly the
            // matching row is highlighted.
            tvKind.setSelected(helper.getAdapterPosition() == selectedPosition);
            tvKind.getPaint().setFakeBoldText(helper.getAdapterPosition() == selectedPosition);
        }
    }
}
