package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.hf.qiaotianca.ui.QtxjHomeFragment;
import java.util.Map;

/**
 * Routes of the group module_flavors: each path with the page it opens, kept by hand in the form ARouter's compiler writes.
 */
public class ARouter$$Group$$module_flavors implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key repeats the path; -1 and Integer.MIN_VALUE are ARouter's defaults for priority and
    // extras.
    atlas.put("/module_flavors/home", RouteMeta.build(RouteType.FRAGMENT, QtxjHomeFragment.class, "/module_flavors/home", "module_flavors", null, -1, -2147483648));
  }
}
