package com.dordator.developer.xzkh.model;

import java.io.Serializable;
import java.util.List;

/**
 * The photo paths handed to the image browser.
 */
public class NearByPeopleProfile implements Serializable {
    /**
     * The list implementation must also be Serializable, as ArrayList is.
     */
    private List<String> Photos;

    public List<String> getPhotos() {
        return Photos;
    }

    public void setPhotos(List<String> Photos) {
        this.Photos = Photos;
    }
}
