/*
 * Data holder for one reported case: merchant name, id and address, the reported content, its
 * handling state, the reply message and attached images. Every field has a plain getter and
 * setter.
 */
package com.dordator.developer.xzkh.model;

import java.util.List;

public class JBDetailModel {
    private String MerchanName;//	商户名称
    private String MerchanId;//	商户Id
    private String MerchanAddress;//	商户地址
    private String Content;//	所要上报的问题
    /**
     * Handling state is a String, so its values are not constrained here.
     */
    private String HandState;//处理状态
    /**
     * Null until set; there is no default list.
     */
    private List<ImageModel> Images;//图片
    private String ReturnMsg;//处理信息
    public String getMerchanName() {
        return MerchanName;
    }
    public void setMerchanName(String merchanName) {
        MerchanName = merchanName;
    }
    public String getMerchanId() {
        return MerchanId;
    }
    public void setMerchanId(String merchanId) {
        MerchanId = merchanId;
    }
    public String getMerchanAddress() {
        return MerchanAddress;
    }
    public void setMerchanAddress(String merchanAddress) {
        MerchanAddress = merchanAddress;
    }
    public String getContent() {
        return Content;
    }
    public void setContent(String content) {
        Content = content;
    }
    public String getHandState() {
        return HandState;
    }
    public void setHandState(String handState) {
        HandState = handState;
    }
    public List<ImageModel> getImages() {
        return Images;
    }
    public void setImages(List<ImageModel> images) {
        Images = images;
    }
    public String getReturnMsg() {
        return ReturnMsg;
    }
    public void setReturnMsg(String returnMsg) {
        ReturnMsg = returnMsg;
    }





}
