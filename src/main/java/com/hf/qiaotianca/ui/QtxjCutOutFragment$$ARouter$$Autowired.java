/*
 * Copies the target fragment's argument bundle into its fields: the serialized TemplateInfo under
 * "templateInfo" and the local image path under "imgLocalPath".
 */
package com.hf.qiaotianca.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;

public class QtxjCutOutFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QtxjCutOutFragment substitute = (QtxjCutOutFragment)target;
    // getArguments() must be non-null, and the caller must have stored a TemplateInfo-compatible
    // Serializable under this key or the cast fails.
    substitute.templateInfo = (TemplateInfo) substitute.getArguments().getSerializable("templateInfo");
    substitute.imagePath = substitute.getArguments().getString("imgLocalPath");
  }
}
