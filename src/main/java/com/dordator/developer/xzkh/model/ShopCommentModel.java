/*
 * Holds one merchant comment and is declared Serializable so it can be serialized inside
 * ShangjiaModel's CommentList.
 */
package com.dordator.developer.xzkh.model;

import java.io.Serializable;

/**
 * A merchant comment. Evaluation 0, 3 and 5 mean bad, medium and good.
 */
public class ShopCommentModel extends Entity implements Serializable {
    /**
     * An int that is left at 0 when unset, the same value as a bad rating, so an absent evaluation
     * cannot be told apart from a bad one.
     */
    private int Evaluation;
    private String Context;
    private String UserName;
    private String CreatedAt;

    public int getEvaluation() {
        return Evaluation;
    }

    public void setEvaluation(int Evaluation) {
        this.Evaluation = Evaluation;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String Context) {
        this.Context = Context;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }
}
