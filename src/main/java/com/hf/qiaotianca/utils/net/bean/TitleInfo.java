/*
 * Serializable pair of a first-level id and a title. It has a no-argument constructor that keeps
 * the defaults and a second constructor that sets both values.
 */
package com.hf.qiaotianca.utils.net.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @Description:  每个 title 的信息
 */
@Keep
public class TitleInfo implements Serializable {
    private int firstLevelId=0;
    private String title="";

    /**
     * Leaves firstLevelId at 0 and title empty; setters can fill them later.
     */
    public TitleInfo(){}

    /**
     * Stores title exactly as given, including null; neither argument is checked.
     */
    public TitleInfo(int firstLevelId, String title) {
        this.firstLevelId = firstLevelId;
        this.title = title;
    }

    public int getFirstLevelId() {
        return firstLevelId;
    }

    public String getTitle() {
        return title;
    }

    public void setFirstLevelId(int firstLevelId) {
        this.firstLevelId = firstLevelId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "TitleInfo{" +
                "firstLevelId=" + firstLevelId +
                ", title='" + title + '\'' +
                '}';
    }
}
