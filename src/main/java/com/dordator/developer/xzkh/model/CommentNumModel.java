/*
 * Holds three comment counts (good, medium and poor) as plain ints that stay 0 until set. It keeps
 * no total and does no validation.
 */
package com.dordator.developer.xzkh.model;

public class CommentNumModel {
    private int Good;
    private int Medium;
    private int Poor;

    public int getGood() {
        return Good;
    }

    public void setGood(int good) {
        Good = good;
    }

    public int getMedium() {
        return Medium;
    }

    public void setMedium(int medium) {
        Medium = medium;
    }

    public int getPoor() {
        return Poor;
    }

    public void setPoor(int poor) {
        Poor = poor;
    }
}
