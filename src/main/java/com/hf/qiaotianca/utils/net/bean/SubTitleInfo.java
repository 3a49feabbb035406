/*
 * Plain data holder for a subtitle tied to a first-level id and a second-level id, with a start
 * index and the text itself. All fields default to zero or an empty string.
 */
package com.hf.qiaotianca.utils.net.bean;

import androidx.annotation.Keep;

/**
 * @Description:  模板标题的子标题
 */
@Keep
public class SubTitleInfo {
    private int firstLevelId=0;
    private int secondLevelId=0;
    private int startIndex=0;
    private String subTitle="";

    public int getFirstLevelId() {
        return firstLevelId;
    }

    public int getSecondLevelId() {
        return secondLevelId;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setFirstLevelId(int firstLevelId) {
        this.firstLevelId = firstLevelId;
    }

    public void setSecondLevelId(int secondLevelId) {
        this.secondLevelId = secondLevelId;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public String toString() {
        // Quotes subTitle so that an empty or blank value stays visible in the output.
        return "SubTitleInfo{" +
                "firstLevelId=" + firstLevelId +
                ", secondLevelId=" + secondLevelId +
                ", startIndex=" + startIndex +
                ", subTitle='" + subTitle + '\'' +
                '}';
    }
}
