/*
 * Plain holder for a response envelope: an integer status, a data payload kept as a string and an
 * error message, each with its own getter and setter and no checks.
 */
package com.dordator.android.update.models;

/**
 * 描述：基础信息模型
 */
public class BaseRespModel {

    private int _mStatu; //执行状态

    private String mData; //数据

    private String mSysErr; //错误消息

    public int getStatu() {
        return _mStatu;
    }

    public void setStatu(int _mStatu) {
        this._mStatu = _mStatu;
    }

    public String getData() {
        return mData;
    }

    public void setData(String mData) {
        this.mData = mData;
    }

    public String getSysErr() {
        return mSysErr;
    }

    public void setSysErr(String mSysErr) {
        this.mSysErr = mSysErr;
    }

}
