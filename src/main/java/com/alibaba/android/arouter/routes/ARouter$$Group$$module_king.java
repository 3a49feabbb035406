package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.android.ui.common.Web1Fragment;
import java.util.Map;

/**
 * Routes of the group module_king: each path with the page it opens, kept by hand in the form ARouter's compiler writes.
 */
public class ARouter$$Group$$module_king implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // QtxjIndexAct opens this path as its web tab, so TAB_PATHS must change with it.
    atlas.put("/module_king/webview1", RouteMeta.build(RouteType.FRAGMENT, Web1Fragment.class, "/module_king/webview1", "module_king", null, -1, -2147483648));
  }
}
