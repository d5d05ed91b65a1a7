/*
 * Holds one published item's id, text, time and state, all as strings. State is kept as text, so
 * any status check compares strings rather than numbers.
 */
package com.dordator.developer.xzkh.model;

/**
 * One of the user's own posts, reports or messages.
 */
public class MyPublishInfoModel extends Entity {
    private String Id;
    /**
     * Context is the item's text, not an Android Context.
     */
    private String Context;
    private String CreateAt;
    private String State;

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

    public String getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(String CreateAt) {
        this.CreateAt = CreateAt;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }
}
