/*
 * Extends Entity with a single private name field and no accessors.
 */
package com.dordator.developer.xzkh.model;

public class InformDetailListModel extends Entity {
    private String name;
}
