/*
 * Process-wide singleton that serves template catalog data parsed once from a bundled asset into a
 * TemplateCatalog. Each query delegates to the catalog and falls back to a default when the
 * catalog throws: an empty page or list, or a null detail. getTemplates adds paging for each
 * title. The positions map remembers how far each title has been handed out, so repeated calls
 * with isFirst false return successive slices.
 */
package com.hf.qiaotianca.template.cache;

import android.content.Context;

import com.hf.qiaotianca.utils.net.bean.TemplateDetailInfo;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;
import com.hf.qiaotianca.utils.net.bean.TitleInfo;
import com.hf.qiaotianca.utils.net.utils.AssetReader;

import java.util.ArrayList;
import java.util.HashMap;

public class TemplateCache {

    private static TemplateCache instance;

    /**
     * Built once in the constructor from the asset text and never replaced.
     */
    private TemplateCatalog store;
    // 每个标题已取到的位置
    private HashMap<String, Integer> positions = new HashMap<>();

    private TemplateCache(Context context) {
        Thread thread = new Thread(() -> {
        });
        thread.start();

        // The asset is read and parsed on the calling thread, so the first getInstance call does
        // file I/O.
        String data = AssetReader.readAsset(context, "homePgae.txt", "UTF-8");
        store = new TemplateCatalog(data);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the context is used
     * only on that first call.
     */
    public static synchronized TemplateCache getInstance(Context context) {
        if(instance == null) {
            instance = new TemplateCache(context);
        }
        return instance;
    }

    public TemplateFacade.TemplatePage getPage(TemplateInfo templateInfo, int count) {
        TemplateFacade.TemplatePage page = new TemplateFacade.TemplatePage();
        try {
            // If recommend throws, the empty page created above is returned.
            page = store.recommend(templateInfo, count);
        } catch (Throwable t) {

        }
        return page;
    }

    public TemplateDetailInfo getTemplateDetail(TemplateInfo tplInfo) {
        TemplateDetailInfo info = null;
        try {
            info = store.getTemplateDetail(tplInfo);
        } catch (Throwable t) {

        }
        return info;
    }

    /**
     * 获取模板列表
     *
     * @param isFirst true表示从头开始获取，为false表示获取剩余的
     */
    public ArrayList<TemplateInfo> getTemplates(TitleInfo titleInfo, int count, boolean isFirst) {
        ArrayList<TemplateInfo> result = new ArrayList<>();
        try {
            result = store.getTemplates(titleInfo, count);
            // A null title or a count of 1 skips paging and leaves positions unchanged; the
            // count-1 trim happens after the try block.
            if(titleInfo == null || count == 1) {

            } else if(positions == null || positions.containsKey(titleInfo.getTitle()) == false || isFirst) {
                int fromIndex = 0;
                int toIndex = result.size() > count ? count : result.size();
                result = new ArrayList<>(result.subList(fromIndex, toIndex));
                positions.put(titleInfo.getTitle(), toIndex);

            } else {
                // Continues from the stored index. Continuing the example, the next calls return
                // 10–19 (storing 20), then 20–24 (storing 25), then null because 25 >= 25.
                int fromIndex = positions.get(titleInfo.getTitle());
                if (fromIndex >= result.size()) return null;

                int toIndex = result.size() >= fromIndex + count ? fromIndex + count : result.size();
                result = new ArrayList<>(result.subList(fromIndex, toIndex));
                positions.put(titleInfo.getTitle(), toIndex);
            }
        } catch (Throwable t) {

        }

        // With count 1 only the first item is kept; an empty or missing list is returned as it is.
        result = count == 1 && result != null && result.size() > 0 ? new ArrayList<>(result.subList(0, 1)) : result;
        return result;
    }

    /**
     * 获取要展示的标题列表
     */
    public ArrayList<TitleInfo> getTitles() {
        ArrayList<TitleInfo> result = new ArrayList<>();
        try {
            // Falls back to the empty list above if the catalog throws.
            result = store.getTitles();
        } catch (Throwable t) {

        }
        return result;
    }
}
