/*
 * Turns a JSON entitlement record into a comma-separated list of "has..." keys, and maps such a
 * key to a menu label and a drawable resource. selectData emits only the eight keys that
 * getVideoMenuInfo has cases for, so each emitted key gets its own label and icon. Any other name
 * falls to the "其他" default. Both methods are static and keep no state.
 */
package com.example.Bean;

import com.blankj.utilcode.util.LogUtils;
import com.yingsoft.ksbao.zhiye.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineInfoCanstance {
    /**
     * Returns a new map with keys "functionName" and "imgID"; a null name throws
     * NullPointerException from the switch on a String.
     */
    public static Map<String, Object> getVideoMenuInfo(String name) {

        Map<String, Object> map = new HashMap<>();
        switch (name) {
            case "hasSpeakPoint":
                map.put("functionName", "考点精讲");
                map.put("imgID", R.drawable.speakpoint);
                break;

            case "hasPaperVideo":
                map.put("functionName", "论文指导");
                map.put("imgID", R.drawable.papervideo);
                break;

            case "hasSprintOldExam":
                map.put("functionName", "真题精讲");
                map.put("imgID", R.drawable.sprintoldexam);
                break;

            case "hasSpeakError":
                map.put("functionName", "错题精讲");
                map.put("imgID", R.drawable.speakerror);
                break;

            case "haszdaljjk":
                map.put("functionName", "重点案例精讲课");
                map.put("imgID", R.drawable.zdaljjk);
                break;

            case "hasgpkdcck":
                map.put("functionName", "高频考点冲刺课");
                map.put("imgID", R.drawable.gpkdcck);
                break;

            case "hasmsqtfdk":
                map.put("functionName", "名师圈题辅导课");
                map.put("imgID", R.drawable.msqtfdk);
                break;

            case "hasYMLJPVideo":
                map.put("functionName", "一模练讲评");
                map.put("imgID", R.drawable.ymljpvideo);
                break;

            // Unrecognized keys get a generic label and the img_down drawable.
            default:
                map.put("functionName", "其他");
                map.put("imgID", R.drawable.img_down);
                break;

        }

        return map;
    }

    /**
     * Example: curVipStatus "2099.01.01" with data.SpeakError.isVip true and data.PaperVideo.isVip
     * false gives "hasSpeakError,". Every entry ends in a comma, and the order follows the checks
     * below, not the JSON.
     */
    public static String selectData(String data) {
        StringBuffer sb = new StringBuffer("");
        LogUtils.e("视频换成---" + data);
        // Null or zero-length input yields an empty result without parsing.
        if (data == null || data.length() <= 0) {
            return sb.toString();
        }
        try {
            JSONObject object = new JSONObject(data);
            // A missing curVipStatus or data throws JSONException, which is caught below, so the
            // result is empty.
            String curVipStatus = object.getString("curVipStatus");
            JSONObject data1 = object.getJSONObject("data");
            // Any status containing "free" grants nothing, and the date is never read.
            if (curVipStatus.contains("free")) {
                return sb.toString();
            }

            // The status is parsed as midnight of that day in the default time zone, e.g.
            // "2030.06.30". Only a date strictly later than now unlocks the checks; an unparsable
            // status ends in ParseException and an empty result.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            Date date = sdf.parse(curVipStatus);
            long time = date.getTime();
            long nowTime = new Date().getTime();
            if (time > nowTime) {
                // The contains test scans the raw text, not data1's keys. A name found elsewhere
                // but absent from data1 makes getJSONObject throw, which skips the remaining
                // checks.
                if (data.contains("SpeakError")) {
                    boolean isVip = data1.getJSONObject("SpeakError").getBoolean("isVip");

                    if (isVip) {
                        sb.append("hasSpeakError" + ",");
                    }


                }
                if (data.contains("SpeakPoint")) {
                    boolean isVip = data1.getJSONObject("SpeakPoint").getBoolean("isVip");

                    if (isVip) {
                        sb.append("hasSpeakPoint" + ",");
                    }

                }
                if (data.contains("SprintOldExam")) {
                    boolean isVip = data1.getJSONObject("SprintOldExam").getBoolean("isVip");

                    if (isVip) {
                        sb.append("hasSprintOldExam" + ",");
                    }

                }
                if (data.contains("PaperVideo")) {
                    boolean isVip = data1.getJSONObject("PaperVideo").getBoolean("isVip");

                    if (isVip) {
                        sb.append("hasPaperVideo" + ",");
                    }

                }
                if (data.contains("zdaljjk")) {
                    boolean isVip = data1.getJSONObject("zdaljjk").getBoolean("isVip");

                    if (isVip) {
                        sb.append("haszdaljjk" + ",");
                    }
                }
                if (data.contains("gpkdcck")) {
                    boolean isVip = data1.getJSONObject("gpkdcck").getBoolean("isVip");

                    if (isVip) {
                        sb.append("hasgpkdcck" + ",");
                    }
                }
                if (data.contains("msqtfdk")) {
                    boolean isVip = data1.getJSONObject("msqtfdk").getBoolean("isVip");

                    if (isVip) {
                        sb.append("hasmsqtfdk" + ",");
                    }
                }
                if (data.contains("YMLJPVideo")) {
                    boolean isVip = data1.getJSONObject("YMLJPVideo").getBoolean("isVip");

                    if (isVip) {
                        sb.append("hasYMLJPVideo" + ",");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("视频换成--" + "针" + e.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
            LogUtils.e("视频换成--" + "空指针" + e.toString());
        }
        // Reached after success or any caught exception, so it returns whatever was appended
        // before a failure.
        return sb.toString();
    }
}
