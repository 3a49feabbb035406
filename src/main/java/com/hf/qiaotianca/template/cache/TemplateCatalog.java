/*
 * Turns a response payload into an in-memory template catalog and answers queries on it. The
 * constructor reads four arrays from the data object: level-one categories, level-two categories,
 * image templates and per-template detail rows. It then fills the lookup maps in a fixed order,
 * because each loader reads maps built by the one before it. Templates find their level-one id
 * through levelTwoIdsByParent, and detail rows copy fields from templatesById. The public methods
 * only read these maps. They list titles, find a template's detail by name, return templates by
 * title or at random, and build a recommendation page of sub-titles with their templates. Image
 * paths are moved onto a fixed protocol and host by buildImageUrl.
 */
package com.hf.qiaotianca.template.cache;

import android.text.TextUtils;

import com.hf.qiaotianca.utils.net.bean.BaseResponse;
import com.hf.qiaotianca.utils.net.bean.SubTitleInfo;
import com.hf.qiaotianca.utils.net.bean.TemplateDetailInfo;
import com.hf.qiaotianca.utils.net.bean.TemplateInfo;
import com.hf.qiaotianca.utils.net.bean.TitleInfo;
import com.hf.qiaotianca.utils.net.utils.JsonUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateCatalog extends BaseResponse {
    /**
     * Data object taken from getData in the constructor; every array below is read from it by key.
     */
    private JSONObject config;

    /**
     * 以下变量为JSONArray，在loadAll方法中进行初始化（赋值）
     */
    private JSONArray levelOneCategories;
    private JSONArray levelTwoCategories;
    private JSONArray imageTemplates;
    /**
     * Unlike the other arrays, each element here is itself a JSONArray holding all detail rows of
     * one template.
     */
    private JSONArray templateDetailRows;

    //一级分类名称列表
    private ArrayList<String> levelOneNames = new ArrayList<>();

    //二级分类名称列表
    private ArrayList<String> levelTwoNames = new ArrayList<>();

    //以一级分类的id为key,以一级分类的名称为value的集合
    //使用LinkedHashMap，确保按照key values被存储时的顺序进行排序
    private LinkedHashMap<Integer, String> levelOneNamesById = new LinkedHashMap<>();

    //以一级分类的id为key,以该一级分类下的所有二级分类id列表为value的集合
    //使用LinkedHashMap，确保按照key values被存储时的顺序进行排序
    private LinkedHashMap<Integer, ArrayList<Integer>> levelTwoIdsByParent = new LinkedHashMap<>();

    //以二级分类的id为key,以该二级分类下的所有模板的id列表为value的集合
    //使用LinkedHashMap，确保按照key values被存储时的顺序进行排序
    private LinkedHashMap<Integer, ArrayList<Integer>> templateIdsByCategory = new LinkedHashMap<>();

    //以二级分类的id为key,以二级分类的名称为value的集合
    //使用LinkedHashMap，确保按照key values被存储时的顺序进行排序
    private LinkedHashMap<Integer, String> levelTwoNamesById = new LinkedHashMap<>();

    //以一级分类名称为key,以该一级分类名称下的所有模板Bean类列表为value的集合
    //使用LinkedHashMap，确保按照key values被存储时的顺序进行排序
    private LinkedHashMap<String, ArrayList<TemplateInfo>> templatesByTitle = new LinkedHashMap<String, ArrayList<TemplateInfo>>();

    //以模板名称为key,以模板详细信息Bean类为value的集合
    //使用LinkedHashMap，确保按照key values被存储时的顺序进行排序
    private LinkedHashMap<String, TemplateDetailInfo> detailsByName = new LinkedHashMap<>();

    /**
     * Every template that parsed, in input order; the random pick in getTemplates and the scan in
     * recommend both read it.
     */
    private ArrayList<TemplateInfo> allTemplates = new ArrayList<>();

    /**
     * Keyed by template id; loadTemplateDetails resolves each detail row's pid through this map,
     * so it must be filled first.
     */
    private LinkedHashMap<Integer, TemplateInfo> templatesById = new LinkedHashMap<>();

    public TemplateCatalog(String content) {
        super(content);
        // config must be set before loadAll, which reads every array from it.
        config = getData();
        loadAll();
    }

    /**
     * 查找指定二级分类所在的一级分类Id是什么
     *
     * @param secondLevelId 二级分类Id
     * @return 一级分类Id
     */
    private int findFirstLevelId(int secondLevelId) {
        // Linear scan in insertion order that returns the first parent whose list holds the id.
        // Example: with {1:[10,11], 2:[20]}, 20 gives 2 and 30 gives -1.
        Set<Integer> firstLevelIdSet = levelTwoIdsByParent.keySet();
        for (int firstLevelId : firstLevelIdSet) {
            ArrayList<Integer> secondLevelIds = levelTwoIdsByParent.get(firstLevelId);
            if (secondLevelIds.contains(secondLevelId)) {
                return firstLevelId;
            }
        }
        // -1 is also the default used for a missing pid, so an orphaned category and an unknown
        // one both end up under -1.
        return -1;
    }

    /**
     * 加载一级分类名称，初始化levelOneNamesById
     */
    private void loadLevelOne() {
        // A null or empty array leaves the maps empty; a bad element is logged and skipped without
        // stopping the rest.
        if (levelOneCategories != null && levelOneCategories.length() > 0) {
            for (int i = 0; i < levelOneCategories.length(); i++) {
                try {
                    JSONObject levelOneCategory = levelOneCategories.getJSONObject(i);
                    // A missing id defaults to -1 and a missing name to "". A duplicate id
                    // replaces the name in the map but keeps its first position, while
                    // levelOneNames keeps both names.
                    int id = JsonUtils.getInt(levelOneCategory, "id", -1);
                    String name = JsonUtils.getString(levelOneCategory, "name", "");
                    levelOneNames.add(name);
                    levelOneNamesById.put(id, name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载资源
     */
    private void loadAll() {
        try {
            long start = System.currentTimeMillis();
            levelOneCategories = JsonUtils.getArray(config, "level_one_category");
            levelTwoCategories = JsonUtils.getArray(config, "level_two_category");
            imageTemplates = JsonUtils.getArray(config, "image_template");
            templateDetailRows = JsonUtils.getArray(config, "image_template_detail");
            // This order is required: templates read both category maps, and details read
            // templatesById.
            loadLevelOne();
            loadLevelTwo();
            loadTemplates();
            loadTemplateDetails();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 加载二级分类名称，初始化levelTwoNamesById和levelTwoIdsByParent
     */
    private void loadLevelTwo() {
        if (levelTwoCategories != null && levelTwoCategories.length() > 0) {
            for (int i = 0; i < levelTwoCategories.length(); i++) {
                try {
                    JSONObject levelTwoCategory = levelTwoCategories.getJSONObject(i);
                    // pid is the level-one id; entries without it are grouped under -1.
                    int parent = JsonUtils.getInt(levelTwoCategory, "pid", -1);
                    int id = JsonUtils.getInt(levelTwoCategory, "id", -1);
                    String name = JsonUtils.getString(levelTwoCategory, "name", "");
                    levelTwoNames.add(name);
                    levelTwoNamesById.put(id, name);

                    // Get-or-create for the parent's list. Example: rows (pid 1, id 10) and (pid
                    // 1, id 11) give {1:[10,11]}; putting back the same list does no harm.
                    ArrayList<Integer> ids = new ArrayList<>();
                    if (levelTwoIdsByParent.containsKey(parent)) {
                        ids = levelTwoIdsByParent.get(parent);
                    }
                    ids.add(id);
                    levelTwoIdsByParent.put(parent, ids);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载模板详细信息,初始化detailsByName
     */
    private void loadTemplateDetails() {
        if (templateDetailRows != null && templateDetailRows.length() > 0) {
            for (int i = 0; i < templateDetailRows.length(); i++) {
                try {
                    // getJSONArray throws if an element is not an array, and that element is then
                    // skipped by the catch below.
                    JSONArray rows = templateDetailRows.getJSONArray(i);
                    TemplateDetailInfo info = new TemplateDetailInfo();
                    if (rows != null && rows.length() > 0) {
                        for (int j = 0; j < rows.length(); j++) {
                            JSONObject row = rows.getJSONObject(j);
                            // Here pid is a template id, not a category id, and it defaults to 0.
                            int parent = JsonUtils.getInt(row, "pid", 0);
                            TemplateInfo template = templatesById.get(parent);
                            // Only the first row's pid decides which template's fields are copied;
                            // later rows add images only.
                            if (j == 0) {
                                info.setFirstLevelId(template.getFirstLevelId());
                                info.setSecondLevelId(template.getSecondLevelId());
                                info.setThridLevelId(template.getThridLevelId());
                                info.setTitle(template.getTitle());
                                info.setSubTitle(template.getSubTitle());
                                info.setTemplateName(template.getTemplateName());
                                info.setResultUrl(template.getResultUrl());
                            }
                            String pic = buildImageUrl(JsonUtils.getString(row, "pic", ""));
                            int position = JsonUtils.getInt(row, "position", 0);
                            // Position 2 is the background and 3 the foreground; other positions
                            // are ignored, and a later row with the same position overwrites an
                            // earlier one.
                            if (position == 2) {
                                info.setBgUrl(pic);
                            } else if (position == 3) {
                                info.setFgUrl(pic);
                            }

                        }
                    }
                    // Keyed by template name, so a later group whose template has the same name
                    // replaces the earlier entry.
                    detailsByName.put(info.getTemplateName(), info);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载模板数据,初始化templateIdsByCategory和templatesByTitle
     */
    private void loadTemplates() {
        if (imageTemplates != null && imageTemplates.length() > 0) {
            for (int i = 0; i < imageTemplates.length(); i++) {
                try {
                    JSONObject imageTemplate = imageTemplates.getJSONObject(i);
                    // cid is the level-two category id, default -1.
                    int category = JsonUtils.getInt(imageTemplate, "cid", -1);
                    int id = JsonUtils.getInt(imageTemplate, "id", -1);
                    String name = JsonUtils.getString(imageTemplate, "name", "");
                    String picUrl = JsonUtils.getString(imageTemplate, "pic", "");
                    // Runs before any map is touched, so if the URL cannot be parsed the template
                    // is skipped whole, with no partial entries.
                    picUrl = buildImageUrl(picUrl);

                    ArrayList<Integer> ids = new ArrayList<>();
                    if (templateIdsByCategory.containsKey(category)) {
                        ids = templateIdsByCategory.get(category);
                    }
                    ids.add(id);
                    templateIdsByCategory.put(category, ids);

                    // For an unknown category the parent is -1 and the title usually null; the
                    // template is then grouped under a null key, which LinkedHashMap allows.
                    int parent = findFirstLevelId(category);
                    String title = levelOneNamesById.get(parent);

                    ArrayList<TemplateInfo> templateInfos = new ArrayList<>();

                    TemplateInfo templateInfo = new TemplateInfo();
                    templateInfo.setFirstLevelId(parent);
                    templateInfo.setSecondLevelId(category);
                    // The third-level id is the template's own id.
                    templateInfo.setThridLevelId(id);
                    templateInfo.setTitle(title);
                    templateInfo.setSubTitle(levelTwoNamesById.get(category));
                    templateInfo.setTemplateName(name);
                    templateInfo.setResultUrl(picUrl);

                    allTemplates.add(templateInfo);

                    templatesById.put(id, templateInfo);

                    // Appends to the list for an existing title. Example: two templates under
                    // level-one "A" give {"A":[t1,t2]} in input order.
                    if (templatesByTitle.containsKey(title)) {
                        templateInfos = templatesByTitle.get(title);
                    }
                    templateInfos.add(templateInfo);
                    templatesByTitle.put(title, templateInfos);
                } catch (JSONException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取一个在[min,max]范围内的随机整数
     *
     * @param min 最小值
     * @param max 最大值
     * @return 一个在[min,max]范围内的随机整数
     */
    public static int randomInt(int min, int max) {
        Random random = new Random();
        // Bound max - min + 1 makes both ends inclusive. Example: (0,4) calls nextInt(5) and
        // yields 0 to 4. max must be at least min, or the bound is not positive and nextInt
        // throws.
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * 获取一级标题集合
     *
     * @return 一级标题集合
     */
    public ArrayList<TitleInfo> getTitles() {
        // One TitleInfo per level-one id, in insertion order; the result is an empty list, never
        // null, when there are none.
        ArrayList<TitleInfo> titleInfos = new ArrayList<>();
        if (levelOneNamesById != null && levelOneNamesById.size() > 0) {
            Set<Integer> keys = levelOneNamesById.keySet();
            for (int firstLevelId : keys) {
                TitleInfo titleInfo = new TitleInfo();
                titleInfo.setFirstLevelId(firstLevelId);
                titleInfo.setTitle(levelOneNamesById.get(firstLevelId));
                titleInfos.add(titleInfo);
            }
        }
        return titleInfos;
    }

    /**
     * 根据模板信息读取该模板的背景和前景
     *
     * @param templateInfo 模板信息
     * @return 模板详细信息
     */
    public TemplateDetailInfo getTemplateDetail(TemplateInfo templateInfo) {
        TemplateDetailInfo templateDetailInfo = null;
        if (templateInfo != null) {
            if (detailsByName != null && detailsByName.size() > 0) {
                // Matched by template name, not id; the result is null for a null argument, an
                // empty map or an unknown name.
                templateDetailInfo = detailsByName.get(templateInfo.getTemplateName());
            }
        }
        return templateDetailInfo;
    }

    /**
     * 获取指定一级标题下的所有模板；未指定标题时随机取count个模板
     *
     * @param titleInfo 一级标题，可为null
     * @param count     随机取模板的数量
     * @return 模板集合
     */
    public ArrayList<TemplateInfo> getTemplates(TitleInfo titleInfo, int count) {
        ArrayList<TemplateInfo> templates = null;
        if (templatesByTitle != null && templatesByTitle.size() > 0) {
            if (titleInfo != null) {
                // Returns the list held in the map itself, not a copy, or null if the title is not
                // a key.
                templates = templatesByTitle.get(titleInfo.getTitle());
            } else if (allTemplates != null && allTemplates.size() > 0) {
                // The shuffle works on a copy so allTemplates keeps its order. count must not
                // exceed the number of templates, or subList throws.
                ArrayList<TemplateInfo> shuffleTemplates = new ArrayList<>(allTemplates);
                Collections.shuffle(shuffleTemplates);
                templates = new ArrayList<>(shuffleTemplates.subList(0, count));
            }
        }
        return templates;
    }

    /**
     * 使用固定的协议和主机，拼接给定地址的路径
     */
    public String buildImageUrl(String path) {
        String prefix = "";
        String url = path;
        // A null or empty path is returned as is.
        if (!TextUtils.isEmpty(path)) {
            try {
                URL result = new URL("https://cdn.example/956/agreements");
                // Only the protocol and host of the fixed address are kept, not its port or path.
                prefix = result.getProtocol() + "://" + result.getHost();
                result = new URL(url);
                // Keeps only the input's path: its protocol, host, port, query and fragment are
                // dropped. A relative input throws MalformedURLException, which is rethrown as
                // RuntimeException.
                url = prefix + result.getPath();
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        }
        return url;
    }

    /**
     * Builds a page around one template. It picks about count sub-titles, with the template's own
     * sub-title first, then collects their templates with the given template first. Each sub-title
     * is tagged with where its templates start.
     */
    public TemplateFacade.TemplatePage recommend(TemplateInfo templateInfo, int count) {
        //如若 templateInfo = null，那么随机取模板
        if (templateInfo == null) {
            templateInfo = allTemplates.get(randomInt(0, allTemplates.size() - 1));
        }
        TemplateFacade.TemplatePage templatePage = new TemplateFacade.TemplatePage();
        //存放小标题
        ArrayList<SubTitleInfo> pickedSubTitleInfos = new ArrayList<>();
        ArrayList<String> pickedSubTitles = new ArrayList<>();
        ArrayList<TemplateInfo> templates = new ArrayList<>();
        // Shuffled ids only decide which categories are eligible; the loop below still walks them
        // in insertion order.
        ArrayList<Integer> secondLevelIds = new ArrayList<>(levelTwoNamesById.keySet());
        Collections.shuffle(secondLevelIds);
        ArrayList<Integer> scope = new ArrayList<>(secondLevelIds.subList(0, count));
        //如果 scope 已包含当前 templateInfo 的 secondLevelId，则多取一个
        if (scope.contains(templateInfo.getSecondLevelId())) {
            // Taking one extra keeps count other categories in scope. Example: count 3, shuffled
            // [7,4,9,2], current category 4 gives scope [7,4,9,2].
            scope = new ArrayList<>(secondLevelIds.subList(0, count + 1));
        }
        //获取小标题
        if (levelTwoNamesById != null && levelTwoNamesById.size() > 0) {
            Set<Integer> keys = levelTwoNamesById.keySet();
            boolean currentReached = false;
            for (int secondLevelId : keys) {
                SubTitleInfo subTitleInfo = new SubTitleInfo();
                subTitleInfo.setFirstLevelId(findFirstLevelId(secondLevelId));
                subTitleInfo.setSecondLevelId(secondLevelId);
                subTitleInfo.setSubTitle(levelTwoNamesById.get(secondLevelId));
                if (levelTwoNamesById.get(secondLevelId).equals(templateInfo.getSubTitle())) {
                    // Once the current sub-title is reached, currentReached stays true, so each later
                    // category is accepted with no scope check until the list holds count entries.
                    currentReached = true;
                }
                // Before the current category, a category is taken only if it is in scope and
                // fewer than count-1 are held, which leaves room for the current one. Example:
                // count 3, keys [1..5], scope {1,3,5}, current 4 gives [4,1,3].
                if (currentReached || (!currentReached && (pickedSubTitleInfos.size() < count - 1) && scope.contains(secondLevelId))) {
                    pickedSubTitles.add(levelTwoNamesById.get(secondLevelId));
                    //如果当前小标题与当前显示的小标题一致，那么置顶
                    if (levelTwoNamesById.get(secondLevelId).equals(templateInfo.getSubTitle())) {
                        pickedSubTitleInfos.add(0, subTitleInfo);
                    } else {
                        pickedSubTitleInfos.add(subTitleInfo);
                    }
                }
                //已包含当前小标题且数量已足够时，退出循环
                if (currentReached && pickedSubTitleInfos.size() >= count) {
                    break;
                }
            }
        }
        //获取模板
        for (TemplateInfo template : allTemplates) {
            // Only templates in the picked categories are kept; names and sub-titles are compared
            // as strings.
            if (pickedSubTitles.contains(template.getSubTitle())) {
                if (!template.getTemplateName().equals(templateInfo.getTemplateName())) {
                    if (!template.getSubTitle().equals(templateInfo.getSubTitle())) {
                        templates.add(template);
                        continue;
                    }
                    //如果 template的 subTitle 和 templateInfo的 subTitle一致，那么排在第二位
                    if (templates.size() > 0) {
                        // Same-category templates go to index 1, ahead of those before them.
                        // Example: scan order x, s1, cur, s2 gives [cur, s2, x, s1].
                        templates.add(1, template);
                        continue;
                    }
                }
                //如果 template的 name和 templateInfo的 name一致，那么置顶
                templates.add(0, template);
            }
        }
        // Unfiltered for now; it is replaced below by the list with start indexes.
        templatePage.subTitles = pickedSubTitleInfos;
        templatePage.templates = templates;
        //记录每个小标题在模板列表中的起始位置，去掉没有模板的小标题
        ArrayList<SubTitleInfo> subTitleInfos = new ArrayList<>();
        // startIndex is the position of the first template with that sub-title, and the block may
        // not be contiguous. Sub-titles with no template are dropped. Example: [cur(4), s2(4),
        // x(1), s1(4)] gives sub-title 4 at 0 and sub-title 1 at 2.
        for (SubTitleInfo subTitleInfo : templatePage.subTitles) {
            int index = 0;
            for (TemplateInfo template : templatePage.templates) {
                if (template.getSubTitle().equals(subTitleInfo.getSubTitle())) {
                    subTitleInfo.setStartIndex(index);
                    subTitleInfos.add(subTitleInfo);
                    break;
                }
                index++;
            }
        }
        templatePage.subTitles = subTitleInfos;
        return templatePage;
    }
}
