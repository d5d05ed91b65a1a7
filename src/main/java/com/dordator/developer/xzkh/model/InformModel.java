/*
 * Groups a date, an int picture value and a list of InformListModel entries for one block of the
 * notice list.
 */
package com.dordator.developer.xzkh.model;

import java.util.ArrayList;
import java.util.List;

//市局公告列表
public class InformModel extends Entity {
    private String date;
    private int pic;
    private List<InformListModel> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public List<InformListModel> getList() {
        return list;
    }

    public void setList(List<InformListModel> list) {
        this.list = list;
    }

    /**
     * The no-argument form starts with an empty list, so getList is non-null until setList
     * replaces it.
     */
    public InformModel(){
        this.list = new ArrayList<>();
    }
    /**
     * Stores the given list reference without copying it, so a null argument leaves getList null.
     */
    public InformModel(String date,int pic,List<InformListModel> list){
        this.date = date;
        this.pic = pic;
        this.list = list;
    }
}
