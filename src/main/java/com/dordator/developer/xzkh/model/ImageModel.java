/*
 * Holds one image reference string; the detail models use it as the element type of their image
 * lists.
 */
package com.dordator.developer.xzkh.model;

public class ImageModel extends Entity {
    private String Image;

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
