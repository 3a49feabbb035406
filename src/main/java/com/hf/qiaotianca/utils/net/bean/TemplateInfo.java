/*
 * Plain data holder for a template: an id, three level ids, title, subtitle, template name and a
 * result URL. It implements Serializable, so an instance can be written with Java object
 * serialization; every field is a String or an int. The strings default to empty, except
 * resultUrl, which defaults to null.
 */
package com.hf.qiaotianca.utils.net.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @Description:  模板信息
 */
@Keep
public class TemplateInfo implements Serializable {
    private String id="";
    private int firstLevelId=0;
    private int secondLevelId=0;
    /**
     * This field name is capitalized, and setThridLevelId assigns it without using this because
     * the parameter name differs in case.
     */
    private int ThridLevelId=0;
    private String title="";
    private String subTitle="";
    private String templateName="";
    /**
     * resultUrl starts as null, so getResultUrl returns null until setResultUrl is called.
     */
    private String resultUrl=null;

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
        // An unset resultUrl prints as 'null', which distinguishes it from the empty defaults of
        // the other strings.
        return "TemplateInfo{" +
                "id='" + id + '\'' +
                ", firstLevelId=" + firstLevelId +
                ", secondLevelId=" + secondLevelId +
                ", ThridLevelId=" + ThridLevelId +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", templateName='" + templateName + '\'' +
                ", resultUrl='" + resultUrl + '\'' +
                '}';
    }
}
