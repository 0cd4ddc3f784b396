/*
 * Serializable record for one offline list entry: an image id, a count, an English and a Chinese
 * name, a type number, a levels string and an int VIP flag. Each field has a getter and setter,
 * and toString prints all of them.
 */
package com.example.Bean;

import java.io.Serializable;

public class OfflineListBean implements Serializable{
    private  int imgId ;
    private int nums;
    private String functionPointEName;//英文名
    private String functionPointName;//中文名
    private int typeNum;

    public OfflineListBean() {
    }

    /**
     * Both names are Strings in the order English then Chinese, so swapped arguments compile
     * without error.
     */
    public OfflineListBean(int imgId, int nums, String functionPointEName, String functionPointName, int typeNum, String levels, int isVip) {
        this.imgId = imgId;
        this.nums = nums;
        this.functionPointEName = functionPointEName;
        this.functionPointName = functionPointName;
        this.typeNum = typeNum;
        this.levels = levels;
        this.isVip = isVip;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public String getFunctionPointEName() {
        return functionPointEName;
    }

    public void setFunctionPointEName(String functionPointEName) {
        this.functionPointEName = functionPointEName;
    }

    public String getFunctionPointName() {
        return functionPointName;
    }

    public void setFunctionPointName(String functionPointName) {
        this.functionPointName = functionPointName;
    }

    public int getTypeNum() {
        return typeNum;
    }

    public void setTypeNum(int typeNum) {
        this.typeNum = typeNum;
    }

    public String getLevels() {
        return levels;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    /**
     * isVip is an int; nothing here limits it to 0 or 1.
     */
    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    /**
     * Declared below the accessors but still ordinary instance fields; the no-arg constructor
     * leaves levels null and isVip 0.
     */
    private String levels;
    private int isVip;
    @Override
    public String toString() {
        return "OfflineListBean{" +
                "imgId=" + imgId +
                ", nums=" + nums +
                ", functionPointEName='" + functionPointEName + '\'' +
                ", functionPointName='" + functionPointName + '\'' +
                ", typeNum=" + typeNum +
                ", levels='" + levels + '\'' +
                ", isVip=" + isVip +
                '}';
    }
}
