/*
 * Collects a list of QuestionAuswerItemModel answers under the single Contexts field; the list is
 * null until set.
 */
package com.dordator.developer.xzkh.model;

import java.util.List;

public class QuestionSubmitModel {
    private List<QuestionAuswerItemModel> Contexts;

    public List<QuestionAuswerItemModel> getContexts() {
        return Contexts;
    }

    public void setContexts(List<QuestionAuswerItemModel> contexts) {
        Contexts = contexts;
    }
}
