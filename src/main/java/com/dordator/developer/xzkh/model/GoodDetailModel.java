/*
 * Data holder for one product's detail view: descriptive and measured values, a list of images,
 * and a video path with its preview picture. Each field has a plain getter and setter with no
 * conversion, defaults or checks.
 */
package com.dordator.developer.xzkh.model;

import java.util.List;

//好物/非烟好物详情
public class GoodDetailModel {
    private String Name;//名	称；
    private String Packing;//包	装；
    /**
     * Price and the measured amounts below are kept as Strings, so no number parsing or unit
     * handling happens in this class.
     */
    private String Price;//价	格；
    private String ProductType;//产品类别；
    private String JYL;//焦油量；
    private String YQYJL;//烟气烟碱量；
    private String YYHTL;//一氧化碳量；
    /**
     * The two barcode values are Strings, so leading zeros are kept exactly as stored.
     */
    private String XHTXM;//箱	盒	条形码；
    private String TBTXM;//托	包	条形码；
    private String BZZSD;//标准制	定单；
    private String BZFSD;//标准发送单；
    private String Description;//图片说明；
    /**
     * Has no default value, so it is null until set; callers must handle a missing image list.
     */
    private List<ImageModel> Images;//图片集；
    /**
     * The accessors keep this field's spelling (getMp4Pahth and setMp4Pahth), so callers must use
     * that name as it stands.
     */
    private String Mp4Pahth;//视频地址；
    private String Mp4Image;//视频的截图
    private String Advice;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPacking() {
        return Packing;
    }

    public void setPacking(String packing) {
        Packing = packing;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getJYL() {
        return JYL;
    }

    public void setJYL(String JYL) {
        this.JYL = JYL;
    }

    public String getYQYJL() {
        return YQYJL;
    }

    public void setYQYJL(String YQYJL) {
        this.YQYJL = YQYJL;
    }

    public String getYYHTL() {
        return YYHTL;
    }

    public void setYYHTL(String YYHTL) {
        this.YYHTL = YYHTL;
    }

    public String getXHTXM() {
        return XHTXM;
    }

    public void setXHTXM(String XHTXM) {
        this.XHTXM = XHTXM;
    }

    public String getTBTXM() {
        return TBTXM;
    }

    public void setTBTXM(String TBTXM) {
        this.TBTXM = TBTXM;
    }

    public String getBZZSD() {
        return BZZSD;
    }

    public void setBZZSD(String BZZSD) {
        this.BZZSD = BZZSD;
    }

    public String getBZFSD() {
        return BZFSD;
    }

    public void setBZFSD(String BZFSD) {
        this.BZFSD = BZFSD;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public List<ImageModel> getImages() {
        return Images;
    }

    public void setImages(List<ImageModel> images) {
        Images = images;
    }

    public String getMp4Pahth() {
        return Mp4Pahth;
    }

    public void setMp4Pahth(String mp4Pahth) {
        Mp4Pahth = mp4Pahth;
    }

    public String getMp4Image() {
        return Mp4Image;
    }

    public void setMp4Image(String mp4Image) {
        Mp4Image = mp4Image;
    }

    public String getAdvice() {
        return Advice;
    }

    public void setAdvice(String advice) {
        Advice = advice;
    }
}
