package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.hf.qiaotianca.ui.QtxjMeFragment;
import java.util.Map;

/**
 * Routes of the group module_pure: each path with the page it opens, kept by hand in the form ARouter's compiler writes.
 */
public class ARouter$$Group$$module_pure implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The third tab of QtxjIndexAct; the same path is repeated in its TAB_PATHS.
    atlas.put("/module_pure/me", RouteMeta.build(RouteType.FRAGMENT, QtxjMeFragment.class, "/module_pure/me", "module_pure", null, -1, -2147483648));
  }
}
