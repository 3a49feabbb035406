/*
 * Plain data holder for one template's details: an id, three level ids, title, subtitle and
 * template name, plus background, foreground and result URLs. It has the same fields as
 * TemplateInfo with bgUrl and fgUrl added, but it does not implement Serializable. The non-URL
 * strings default to empty, while the three URLs default to null.
 */
package com.hf.qiaotianca.utils.net.bean;

import androidx.annotation.Keep;

/**
 * @Description:  相关模板的详细信息
 */
@Keep
public class TemplateDetailInfo {
    private String id="";
    private int firstLevelId=0;
    private int secondLevelId=0;
    /**
     * Unlike the other fields, this name starts with a capital letter, so setThridLevelId assigns
     * it without using this.
     */
    private int ThridLevelId=0;
    private String title="";
    private String subTitle="";
    private String templateName="";
    /**
     * The URL fields start as null rather than empty, so callers must null-check them until they
     * are set.
     */
    private String bgUrl=null;
    private String fgUrl=null;
    private String resultUrl=null;

    public String getBgUrl() {
        return bgUrl;
    }

    public String getFgUrl() {
        return fgUrl;
    }

    public int getFirstLevelId() {
        return firstLevelId;
    }

    public String getId() {
        return id;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public int getSecondLevelId() {
        return secondLevelId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTemplateName() {
        return templateName;
    }

    public int getThridLevelId() {
        return ThridLevelId;
    }

    public String getTitle() {
        return title;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setFgUrl(String fgUrl) {
        this.fgUrl = fgUrl;
    }

    public void setFirstLevelId(int firstLevelId) {
        this.firstLevelId = firstLevelId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setSecondLevelId(int secondLevelId) {
        this.secondLevelId = secondLevelId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setThridLevelId(int thridLevelId) {
        ThridLevelId = thridLevelId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Unset URLs print as the text null inside quotes, which distinguishes them from the empty
        // strings that the other fields default to.
        return "TemplateDetailInfo{" +
                "id='" + id + '\'' +
                ", firstLevelId=" + firstLevelId +
                ", secondLevelId=" + secondLevelId +
                ", ThridLevelId=" + ThridLevelId +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", templateName='" + templateName + '\'' +
                ", bgUrl='" + bgUrl + '\'' +
                ", fgUrl='" + fgUrl + '\'' +
                ", resultUrl='" + resultUrl + '\'' +
                '}';
    }
}
