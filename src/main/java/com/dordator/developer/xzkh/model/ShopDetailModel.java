/*
 * Holds a private Id and Name with no accessors or behavior.
 */
package com.dordator.developer.xzkh.model;

public class ShopDetailModel {
    private String Id;
    private String Name;
}
