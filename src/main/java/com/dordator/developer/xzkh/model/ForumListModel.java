/*
 * One type serves both a row in the post list and a reply inside ForumDetailModel, so a given
 * instance may leave the fields needed only by the other use as null.
 */
package com.dordator.developer.xzkh.model;

/**
 * A forum post row, or a reply in a post's detail list.
 */
public class ForumListModel extends Entity {
    private String Id;
    private String Title;
    private String UserName;
    /**
     * Reply and browse counts are strings, so they must be parsed before they can be compared or
     * added, and string order puts "10" before "9".
     */
    private String ReplyNumber;
    private String BrowseNumber;
    /**
     * CreatedAt is also kept as text, so sorting by it depends on the string format.
     */
    private String CreatedAt;
    private String Content;
    private String Image;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getReplyNumber() {
        return ReplyNumber;
    }

    public void setReplyNumber(String ReplyNumber) {
        this.ReplyNumber = ReplyNumber;
    }

    public String getBrowseNumber() {
        return BrowseNumber;
    }

    public void setBrowseNumber(String BrowseNumber) {
        this.BrowseNumber = BrowseNumber;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }
}
