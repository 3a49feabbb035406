/*
 * loadInto adds three entries to the map it is given, each keyed by the same path stored in its
 * RouteMeta, all filed under group module_mine.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.hf.qiaotianca.ui.QtxjAboutFragment;
import com.hf.qiaotianca.QtxjPolicyWebFgm;
import com.hf.qiaotianca.QtxjPolicyWebAct;
import java.util.Map;

/**
 * Routes of the group module_mine: each path with the page it opens, kept by hand in the form ARouter's compiler writes.
 */
public class ARouter$$Group$$module_mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_mine/index/about", RouteMeta.build(RouteType.FRAGMENT, QtxjAboutFragment.class, "/module_mine/index/about", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/index/secrets", RouteMeta.build(RouteType.FRAGMENT, QtxjPolicyWebFgm.class, "/module_mine/index/secrets", "module_mine", null, -1, -2147483648));
    // This path maps to an activity class while the other two map to fragments, so navigating to
    // it starts an activity instead of returning a fragment instance.
    atlas.put("/module_mine/index/secrets_hw", RouteMeta.build(RouteType.ACTIVITY, QtxjPolicyWebAct.class, "/module_mine/index/secrets_hw", "module_mine", null, -1, -2147483648));
  }
}
