/*
 * Order record mapped field by field to JSON by Gson through SerializedName; each name matches its
 * field except prepayId, which is read and written as "prepay_id". Fields are public with no
 * accessors, and toString prints all of them.
 */
package com.example.Bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    @SerializedName(value = "appID")
    public int appID;
    @SerializedName(value = "appEName")
    public String appEName;
    @SerializedName(value = "dayType")
    public int dayType;
    @SerializedName(value = "userID")
    public String userID; // 用户id
    @SerializedName(value = "userName")
    public String userName; // 用户名称
    @SerializedName(value = "appName")
    public String appName;
    @SerializedName(value = "orderID")
    public String orderID; // 订单号
    @SerializedName(value = "price")
    public int price; // 费用
    /**
     * Kept as the raw string; nothing here parses it as a time.
     */
    @SerializedName(value = "now")
    public String now; //现在的时间
    @SerializedName(value = "video")
    public boolean video;
    /**
     * A String, not a boolean like video, so its text is kept as sent.
     */
    @SerializedName(value = "isOnline")
    public String isOnline; // 是否在线
    @SerializedName(value = "questionID")
    public int questionID;
    @SerializedName(value = "allTestID")
    public int allTestID;
    @SerializedName(value = "childTableID")
    public int childTableID;
    /**
     * This annotation ties the field to the snake_case JSON key; without it Gson would use
     * "prepayId".
     */
    @SerializedName(value = "prepay_id")
    public String prepayId; // 预支付交易会话标识
    /**
     * No annotation, so Gson uses the field name under its default naming policy; JSON without
     * this key leaves it 0.
     */
    public int wxPayType;


    @Override
    public String toString() {
        return "OrderInfo{" +
                "appID=" + appID +
                ", appEName='" + appEName + '\'' +
                ", dayType=" + dayType +
                ", userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", appName='" + appName + '\'' +
                ", orderID='" + orderID + '\'' +
                ", price=" + price +
                ", now='" + now + '\'' +
                ", video=" + video +
                ", isOnline='" + isOnline + '\'' +
                ", questionID=" + questionID +
                ", allTestID=" + allTestID +
                ", childTableID=" + childTableID +
                ", prepayId='" + prepayId + '\'' +
                ", wxPayType=" + wxPayType +
                '}';
    }
}
