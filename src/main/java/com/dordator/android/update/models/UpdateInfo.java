/*
 * Holds one update record: an integer version number, a description text and a download link, each
 * with a matching getter and setter and no validation.
 */
package com.dordator.android.update.models;

public class UpdateInfo {

    private int Number; //版本号

    private String Describet;//描述

    private String Url;//下载链接

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public String getDescribet() {
        return Describet;
    }

    public void setDescribet(String describet) {
        Describet = describet;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
