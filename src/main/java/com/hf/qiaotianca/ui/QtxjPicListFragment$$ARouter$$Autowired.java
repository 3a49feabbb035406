/*
 * Fills the two @Autowired fields of a QtxjPicListFragment from its argument bundle, each read
 * under the field's own name, when inject is called with that fragment as the target.
 */
package com.hf.qiaotianca.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hf.qiaotianca.utils.net.bean.TitleInfo;

public class QtxjPicListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QtxjPicListFragment substitute = (QtxjPicListFragment)target;
    // Needs getArguments() to be non-null; an absent key leaves mTitleInfo null and isShowTitle
    // false.
    substitute.mTitleInfo = (com.hf.qiaotianca.utils.net.bean.TitleInfo)substitute.getArguments().getSerializable("mTitleInfo");
    substitute.isShowTitle = substitute.getArguments().getBoolean("isShowTitle");
  }
}
