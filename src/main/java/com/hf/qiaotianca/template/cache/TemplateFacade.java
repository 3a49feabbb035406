/*
 * Static entry point that forwards each call to TemplateRepository. init must run before any query
 * or segmentation, because the repository's cache and loader stay null until then. The facade also
 * declares the callback type used for segmentation results and the page holder returned by
 * getPage.
 */
package com.hf.qiaotianca.template.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.hf.qiaotianca.utils.net.bean.SubTitleInfo;
import com.hf.qiaotianca.utils.net.bean.TemplateDetailInfo;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;
import com.hf.qiaotianca.utils.net.bean.TitleInfo;

import java.util.ArrayList;

/**
 * 聚合了TemplateRepository的公共方法
 */
public class TemplateFacade {

    /**
     * type echoes the mode passed in by segmentPortrait. result is 0 for a cache hit and the
     * server's error code for a fresh response, which is 0 whenever onSuccess is reached.
     */
    public static abstract class ImageCallback {
        public abstract void onSuccess(int type, int result, Bitmap image);
        public abstract void onError(int type, Throwable error);
    }

    public static void init(Context context) {
        TemplateRepository.init(context);
    }

    public static ArrayList<TitleInfo> getTitles() {
        return TemplateRepository.getTitles();
    }

    /**
     * 获取推荐位中的{@link SubTitleInfo}和{@link TemplateInfo}
     */
    public static TemplatePage getPage(TemplateInfo templateInfo, int count) {
        return TemplateRepository.getPage(templateInfo, count);
    }

    /**
     *
     * @param isFirst 是否从头开始获取
     */
    public static ArrayList<TemplateInfo> getTemplates(TitleInfo titleInfo, int count, boolean isFirst) {
        return TemplateRepository.getTemplates(titleInfo, count, isFirst);
    }

    /**
     * 获取模板详情
     */
    public static TemplateDetailInfo getTemplateDetail(TemplateInfo templateInfo) {
        return TemplateRepository.getTemplateDetail(templateInfo);
    }

    /**
     * Read on every segmentPortrait call and passed through unchanged as the callback type, so
     * changing it affects later calls only.
     */
    public static int segmentMode = 2;
    /**
     * 切割人像
     */
    public static void segmentPortrait(String imagePath, ImageCallback callback) {
        TemplateRepository.segmentPortrait(segmentMode, imagePath, callback);
    }

    public static class TemplatePage {
        /**
         * Both lists start empty, so the default page returned after a failed lookup has no null
         * fields.
         */
        public ArrayList<SubTitleInfo> subTitles = new ArrayList<>();
        public ArrayList<TemplateInfo> templates = new ArrayList<>();
    }
}
