/*
 * Registers four fragment routes of group zx_king; loadInto only writes into the given map, so a
 * path already present there is replaced by put.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.hf.qiaotianca.ui.QtxjCutOutFragment;
import com.hf.qiaotianca.ui.QtxjModuleListFragment;
import com.hf.qiaotianca.ui.QtxjPicListFragment;
import com.hf.qiaotianca.ui.QtxjSavePictureFragment;
import java.util.Map;

/**
 * Routes of the group zx_king: each path with the page it opens, kept by hand in the form ARouter's compiler writes.
 */
public class ARouter$$Group$$zx_king implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path's first segment, the group argument and the name under which ARouter$$Root$$app
    // lists this class are all zx_king; keep the three in step when adding a route.
    atlas.put("/zx_king/cutout_img", RouteMeta.build(RouteType.FRAGMENT, QtxjCutOutFragment.class, "/zx_king/cutout_img", "zx_king", null, -1, -2147483648));
    atlas.put("/zx_king/list", RouteMeta.build(RouteType.FRAGMENT, QtxjModuleListFragment.class, "/zx_king/list", "zx_king", null, -1, -2147483648));
    atlas.put("/zx_king/pic_list", RouteMeta.build(RouteType.FRAGMENT, QtxjPicListFragment.class, "/zx_king/pic_list", "zx_king", null, -1, -2147483648));
    atlas.put("/zx_king/save_img", RouteMeta.build(RouteType.FRAGMENT, QtxjSavePictureFragment.class, "/zx_king/save_img", "zx_king", null, -1, -2147483648));
  }
}
