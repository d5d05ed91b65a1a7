/*
 * A plain holder of a board's Id and Name, both kept as strings and null until they are set.
 */
package com.dordator.developer.xzkh.model;

/**
 * A forum board.
 */
public class BKModel {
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
