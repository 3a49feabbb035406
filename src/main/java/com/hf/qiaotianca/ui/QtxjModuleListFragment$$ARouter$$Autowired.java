/*
 * Copies the fragment's arguments into its two injectable fields when ARouter injects it: the
 * serialized title info under "mTitleInfo" and the title-bar flag under "isShowTitle".
 */
package com.hf.qiaotianca.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hf.qiaotianca.utils.net.bean.TitleInfo;

public class QtxjModuleListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QtxjModuleListFragment substitute = (QtxjModuleListFragment)target;
    substitute.titleInfo = (com.hf.qiaotianca.utils.net.bean.TitleInfo)substitute.getArguments().getSerializable("mTitleInfo");
    // Bundle.getBoolean returns false for a missing key, so without this argument the title bar
    // stays hidden.
    substitute.showTitle = substitute.getArguments().getBoolean("isShowTitle");
  }
}
