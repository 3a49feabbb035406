/*
 * Copies the routed "fileName" argument into a KingSavePictureFragment when ARouter injects its
 * @Autowired fields, after looking up the serialization service.
 */
package com.hf.qiaotianca.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class KingSavePictureFragment$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        KingSavePictureFragment substitute = (KingSavePictureFragment)target;
        // Replaces the field's "" default; Bundle.getString gives null when the key is absent.
        substitute.fileName = substitute.getArguments().getString("fileName");
    }
}
