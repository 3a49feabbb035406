/*
 * Copies the "fileName" string from the target's arguments bundle into its fileName field; the
 * target must be a QtxjSavePictureFragment with non-null arguments, or the cast or lookup throws.
 */
package com.hf.qiaotianca.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QtxjSavePictureFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QtxjSavePictureFragment substitute = (QtxjSavePictureFragment)target;
    substitute.fileName = substitute.getArguments().getString("fileName");
  }
}
