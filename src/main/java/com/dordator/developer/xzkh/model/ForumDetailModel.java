/*
 * Carries one post's header fields, its image list and its reply list as plain properties; every
 * field is null until its setter runs.
 */
package com.dordator.developer.xzkh.model;

import java.util.List;

/**
 * A forum post with its images and reply list.
 */
public class ForumDetailModel {
    /**
     * Image is a single string, kept apart from the ImgPath list of ImageModel entries.
     */
    private String Image;
    private String UserName;
    private String Title;
    private String CreatedAt;
    private String Description;
    /**
     * Both lists are stored and returned as given, not copied, so a caller that changes a returned
     * list also changes this model.
     */
    private List<ImageModel> ImgPath;
    /**
     * Replies reuse ForumListModel, the same type used for rows in the post list.
     */
    private List<ForumListModel> list;

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public List<ImageModel> getImgPath() {
        return ImgPath;
    }

    public void setImgPath(List<ImageModel> ImgPath) {
        this.ImgPath = ImgPath;
    }

    public List<ForumListModel> getList() {
        return list;
    }

    public void setList(List<ForumListModel> list) {
        this.list = list;
    }
}
