/*
 * Copies route arguments into a KingModuleListFragment: inject casts the target, then reads the
 * serializable "mTitleInfo" into titleInfo and the boolean "isShowTitle" into showTitle from its
 * arguments Bundle.
 */
package com.hf.qiaotianca.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hf.qiaotianca.utils.net.bean.TitleInfo;

public class KingModuleListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KingModuleListFragment substitute = (KingModuleListFragment)target;
    // The fragment must have an arguments Bundle; a missing key gives null here and false for
    // showTitle.
    substitute.titleInfo = (TitleInfo)substitute.getArguments().getSerializable("mTitleInfo");
    substitute.showTitle = substitute.getArguments().getBoolean("isShowTitle");
  }
}
