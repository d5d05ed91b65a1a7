/*
 * Envelope for server replies read by the list fragments. It holds a status, where 1 means
 * success, a Data string with either the JSON payload or an error message, and a separate
 * system-error text.
 */
package com.dordator.developer.xzkh.model;

import java.io.Serializable;

/*
* 服务器返回数据
* */
public class BaseResultModel implements Serializable {
    /*
    * 状态值：1正常
    * */
    private int _mStatu;
    /*
    * 返回数据、异常信息
    * */
    private String mData;
    /*
    * 系统异常
    * */
    private String sysError;

    /**
     * Callers compare this with 1 before parsing getData as JSON.
     */
    public int getStatu() {
        return this._mStatu;
    }

    public void setStatu(int Statu) {
        this._mStatu = Statu;
    }

    public String getData() {
        return mData;
    }

    public void setData(String Data) {
        this.mData = Data;
    }

    public String getSysError() {
        return sysError;
    }

    public void setSysError(String sysError) {
        this.sysError = sysError;
    }
}
