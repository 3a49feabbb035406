/*
 * Static holder for the template cache and segment loader, which init creates and the query and
 * segmentation methods use; calling those methods before init dereferences a null field. Template
 * queries go straight to TemplateCache. Portrait segmentation first checks the callback and image
 * path, then hands off to SegmentLoader.
 */
package com.hf.qiaotianca.template.cache;

import android.content.Context;
import android.text.TextUtils;

import com.hf.qiaotianca.utils.net.bean.TemplateDetailInfo;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;
import com.hf.qiaotianca.utils.net.bean.TitleInfo;

import java.io.File;
import java.util.ArrayList;

public class TemplateRepository {

    public static String baseUrl = "https://api.example/";
    static {
        if(baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
    }

    private static TemplateCache cache;
    private static SegmentLoader segmentLoader;


    /**
     * Returns false when the callback is null (only logged, since there is no one to notify) or
     * when the path is empty or names no existing file (reported through onError); true lets
     * loading proceed.
     */
    private static boolean checkImage(int type, String imagePath, TemplateFacade.ImageCallback callback) {
        if (callback == null) {
            System.err.println(type + " AgeImageCallback is null");
            return false;
        }
        boolean isError = TextUtils.isEmpty(imagePath) || new File(imagePath).exists() == false;
        if (isError) {
            callback.onError(type, newError("image path is null or file not exists imagePath:" + imagePath));
            return false;
        }
        return true;
    }

    public static void init(Context context) {
        // Calling init again keeps the same cache singleton but replaces the segment loader.
        cache = TemplateCache.getInstance(context);
        segmentLoader = new SegmentLoader(context);
    }

    public static ArrayList<TitleInfo> getTitles() {
        return cache.getTitles();
    }

    public static TemplateFacade.TemplatePage getPage(TemplateInfo templateInfo, int count) {
        return cache.getPage(templateInfo, count);
    }

    public static ArrayList<TemplateInfo> getTemplates(TitleInfo titleInfo, int count, boolean isFirst) {
        return cache.getTemplates(titleInfo, count, isFirst);
    }

    public static TemplateDetailInfo getTemplateDetail(TemplateInfo templateInfo) {
        return cache.getTemplateDetail(templateInfo);
    }

    public static void segmentPortrait(int type, String imagePath, TemplateFacade.ImageCallback callback) {
        boolean isValid = checkImage(type, imagePath, callback);
        if (!isValid) return;

        segmentLoader.loadSegment(type, imagePath, callback);
    }

    /**
     * Errors are plain Throwable objects carrying only a message, and they are handed to callbacks
     * rather than thrown.
     */
    public static Throwable newError(String msg) {
        return new Throwable(msg);
    }
}
