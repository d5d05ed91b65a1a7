/*
 * Holds two int counters (Number and TotalNumber), a Path string and a list of SpreadModel
 * entries. The ints default to 0 and the list to null. No relation between the two counters is
 * enforced.
 */
package com.dordator.developer.xzkh.model;

import java.util.List;

public class SuggestDetailModel {
    private int Number;
    private int TotalNumber;
    private String Path;
    private List<SpreadModel> SpreadList;

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public int getTotalNumber() {
        return TotalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        TotalNumber = totalNumber;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public List<SpreadModel> getSpreadList() {
        return SpreadList;
    }

    public void setSpreadList(List<SpreadModel> spreadList) {
        SpreadList = spreadList;
    }
}
