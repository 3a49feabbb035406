/*
 * Copies the "url" string from the fragment's arguments bundle into QtxjPolicyWebFgm.url when
 * ARouter injects the fragment, after fetching the SerializationService into a field.
 */
package com.hf.qiaotianca;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QtxjPolicyWebFgm$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QtxjPolicyWebFgm substitute = (QtxjPolicyWebFgm)target;
    // getArguments() is used without a null check, so the fragment must be created with an
    // arguments bundle; a bundle without "url" sets url to null.
    substitute.url = substitute.getArguments().getString("url");
  }

}
