/*
 * Holds one answer's text in the Context field, with a getter and setter.
 */
package com.dordator.developer.xzkh.model;

public class QuestionAuswerItemModel {
    private String Context;

    public String getContext() {
        return Context;
    }

    public void setContext(String context) {
        Context = context;
    }
}
