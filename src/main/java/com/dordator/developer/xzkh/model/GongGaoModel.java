/*
 * Holds the fields of an announcement row. GongGaoListAdapter shows Title and CreatedAt unchanged
 * and does not read Id or Url.
 */
package com.dordator.developer.xzkh.model;

/**
 * An announcement or article; Url is the page that is opened for it.
 */
public class GongGaoModel extends Entity {
    private String Id;
    /**
     * Stored as given, with no check that it is a well-formed address.
     */
    private String Url;
    private String Title;
    private String CreatedAt;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }
}
