/*
 * Holds a questionnaire option's id, its text and its share of the votes.
 */
package com.dordator.developer.xzkh.model;

/**
 * A questionnaire option; Percen is the share of votes, 0 to 100.
 */
public class OptionsModel {
    private String Id;
    private String Context;
    /**
     * An int, so shares are whole numbers. It defaults to 0, and setPercen stores any int as
     * given.
     */
    private int Percen;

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

    public int getPercen() {
        return Percen;
    }

    public void setPercen(int Percen) {
        this.Percen = Percen;
    }
}
