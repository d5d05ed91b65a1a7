/*
 * Holds a reply's id, text, returned name and time, all as strings that start as null.
 */
package com.dordator.developer.xzkh.model;

/**
 * A reply in a message thread.
 */
public class LYSubModel extends Entity {
    private String Id;
    /**
     * Context here is a text field, not an Android Context. The time field is named CreateAt,
     * unlike CreatedAt in other models.
     */
    private String Context;
    private String ReturnName;
    private String CreateAt;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String Context) {
        this.Context = Context;
    }

    public String getReturnName() {
        return ReturnName;
    }

    public void setReturnName(String ReturnName) {
        this.ReturnName = ReturnName;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(String CreateAt) {
        this.CreateAt = CreateAt;
    }
}
