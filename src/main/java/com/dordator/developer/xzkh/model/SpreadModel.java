/*
 * Holds an id and a name as strings, both null until their setters run.
 */
package com.dordator.developer.xzkh.model;

/**
 * An entry of SuggestDetailModel.SpreadList.
 */
public class SpreadModel {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
