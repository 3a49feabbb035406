package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the app: each group name with its route table, kept by hand in the form ARouter's compiler writes.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each name must equal the first path segment of its group's routes, because ARouter finds the
    // group by that segment.
    routes.put("module_flavors", ARouter$$Group$$module_flavors.class);
    routes.put("module_king", ARouter$$Group$$module_king.class);
    routes.put("module_mine", ARouter$$Group$$module_mine.class);
    routes.put("module_pure", ARouter$$Group$$module_pure.class);
    routes.put("zx_king", ARouter$$Group$$zx_king.class);
  }
}
