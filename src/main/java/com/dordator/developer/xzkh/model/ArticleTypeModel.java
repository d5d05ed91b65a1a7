/*
 * Holds a single Name string, which stays null until setName is called.
 */
package com.dordator.developer.xzkh.model;

/**
 * A tab name.
 */
public class ArticleTypeModel {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
