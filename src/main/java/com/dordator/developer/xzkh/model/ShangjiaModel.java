/*
 * Carries a merchant's details, location and comments. It is declared Serializable so it can be
 * written into Intent extras or Bundles, and its CommentList entries, ShopCommentModel, are
 * declared Serializable as well.
 */
package com.dordator.developer.xzkh.model;

import java.io.Serializable;
import java.util.List;

/**
 * A merchant (shop). SortLetters is filled on the client for the A-Z index, not by the server.
 */
public class ShangjiaModel extends Entity implements Serializable {
    private String Id;
    private String Name;
    private String Address;
    private String Fixed;
    /**
     * Stars is an int, and the class sets no range on it.
     */
    private int Stars;
    /**
     * The unit of Distance is not set by this class; the value is stored as given.
     */
    private double Distance;
    private String Picture;
    private String About;
    /**
     * Latitude and Longitude default to 0.0, so an unset location reads as a real point rather
     * than as missing.
     */
    private double Latitude;
    private double Longitude;
    /**
     * Stored by reference and null until it is set.
     */
    private List<ShopCommentModel> CommentList;
    /**
     * Stays null until the client sets it, so code that groups by it must handle null.
     */
    private String SortLetters;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getFixed() {
        return Fixed;
    }

    public void setFixed(String Fixed) {
        this.Fixed = Fixed;
    }

    public int getStars() {
        return Stars;
    }

    public void setStars(int Stars) {
        this.Stars = Stars;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double Distance) {
        this.Distance = Distance;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String Picture) {
        this.Picture = Picture;
    }

    public String getAbout() {
        return About;
    }

    public void setAbout(String About) {
        this.About = About;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public List<ShopCommentModel> getCommentList() {
        return CommentList;
    }

    public void setCommentList(List<ShopCommentModel> CommentList) {
        this.CommentList = CommentList;
    }

    public String getSortLetters() {
        return SortLetters;
    }

    public void setSortLetters(String SortLetters) {
        this.SortLetters = SortLetters;
    }
}
