/*
 * Copies the launching intent's "url" string extra into QtxjPolicyWebAct.targetUrl when ARouter
 * injects the activity, after first fetching the SerializationService into a field.
 */
package com.hf.qiaotianca;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QtxjPolicyWebAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QtxjPolicyWebAct substitute = (QtxjPolicyWebAct)target;
    // If the intent has no "url" extra, getStringExtra returns null, and that null replaces the
    // empty-string default of targetUrl.
    substitute.targetUrl = substitute.getIntent().getStringExtra("url");
  }

}
