/*
 * Holds one user's profile: id, name, user name, phone, avatar reference, password, a user type
 * and a video flag. It is Serializable, so it can travel in a Bundle or be written out whole,
 * password included.
 */
package com.dordator.developer.xzkh.model;

import java.io.Serializable;

/*
* 用户信息
* */
public class UserModel implements Serializable {
    /*
    *用户id
     */
    private String mId;
    /*
    *用户姓名
     */
    private String mName;
    /*
    *用户名
     */
    private String mUserName;
    /*
    *用户电话
     */
    private String mPhone;
    /*
     *用户头像
     */
    private String mHeadPortrait;
    /*
     * 用户密码
     */
    private String mPwd;

    /**
     * UserType and IsWatchVideo are stored as raw ints with no range check; both default to 0 when
     * never set.
     */
    private int UserType;// 用户类型
    private int IsWatchVideo;

    /**
     * The getters and setters use plain names such as Id, Name and Phone while the fields carry an
     * m prefix, so code must go through these accessor names rather than the field names.
     */
    public String getId() {
        return this.mId;
    }

    public void setId(String Id) {
        this.mId = Id;
    }

    public String getName() {
        return this.mName;
    }

    public void setName(String Name) {
        this.mName = Name;
    }

    public String getUserName() {
        return this.mUserName;
    }

    public void setUserName(String UserName) {
        this.mUserName = UserName;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String Phone) {
        this.mPhone = Phone;
    }

    public String getHeadPortrait() {
        return mHeadPortrait;
    }

    public void setHeadPortrait(String HeadPortrait) {
        this.mHeadPortrait = HeadPortrait;
    }

    public String getPwd() {
        return mPwd;
    }

    public void setPwd(String Pwd) {
        this.mPwd = Pwd;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public int getIsWatchVideo() {
        return IsWatchVideo;
    }

    public void setIsWatchVideo(int isWatchVideo) {
        IsWatchVideo = isWatchVideo;
    }
}
