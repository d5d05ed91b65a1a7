/*
 * Pairs a title with a list of LYSubModel entries; the list is null until setList is called.
 */
package com.dordator.developer.xzkh.model;

import java.util.List;

public class LYDetailModel {
    private String Title;
    private List<LYSubModel> list;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public List<LYSubModel> getList() {
        return list;
    }

    public void setList(List<LYSubModel> list) {
        this.list = list;
    }
}
