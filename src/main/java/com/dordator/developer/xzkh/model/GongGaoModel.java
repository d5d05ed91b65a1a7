package com.dordator.developer.xzkh.model;

/**
 * An announcement or article; Url is the page that is opened for it.
 */
public class GongGaoModel extends Entity {
    private String Id;
    private String Url;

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
}
