/*
 * Checks the two lookups of OfflineInfoCanstance: selectData, which turns a VIP status reply into
 * a list of feature keys, and getVideoMenuInfo, which gives each key's display name and icon.
 */
package com.example.Bean;

import static org.junit.Assert.assertEquals;

import com.yingsoft.ksbao.zhiye.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OfflineInfoCanstanceTest {

    private static String status(String curVipStatus) throws Exception {
        // Only SpeakPoint is not VIP, so it is the one feature expected to be missing from the
        // list.
        JSONObject data = new JSONObject()
                .put("SpeakPoint", new JSONObject().put("isVip", false))
                .put("YMLJPVideo", new JSONObject().put("isVip", true))
                .put("PaperVideo", new JSONObject().put("isVip", true))
                .put("SpeakError", new JSONObject().put("isVip", true));
        return new JSONObject().put("curVipStatus", curVipStatus).put("data", data).toString();
    }

    private static String day(long offsetDays) {
        // The offset is in days of 86400000 ms and is kept as a long: 30 days is 2592000000 ms,
        // more than an int can hold.
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() + offsetDays * 86400000L));
    }

    @Test
    public void selectDataListsVipFeaturesWhileTheVipLasts() throws Exception {
        // A date 30 days ahead lists the three VIP features in that fixed order, each followed by
        // a comma. A date two days past, text that is not a date, null and an empty reply all
        // return no keys.
        assertEquals("hasSpeakError,hasPaperVideo,hasYMLJPVideo,", OfflineInfoCanstance.selectData(status(day(30))));
        assertEquals("", OfflineInfoCanstance.selectData(status(day(-2))));
        assertEquals("", OfflineInfoCanstance.selectData(status("free")));
        assertEquals("", OfflineInfoCanstance.selectData(null));
        assertEquals("", OfflineInfoCanstance.selectData(""));
    }

    @Test
    public void videoMenuInfoNamesEachFeature() {
        // Each row pairs a feature key with the function name and drawable that getVideoMenuInfo
        // must return for it; hasOther gets img_down.
        Object[][] menu = {
                {"hasSpeakPoint", "考点精讲", R.drawable.speakpoint}, {"hasPaperVideo", "论文指导", R.drawable.papervideo},
                {"hasSprintOldExam", "真题精讲", R.drawable.sprintoldexam}, {"hasSpeakError", "错题精讲", R.drawable.speakerror},
                {"haszdaljjk", "重点案例精讲课", R.drawable.zdaljjk}, {"hasgpkdcck", "高频考点冲刺课", R.drawable.gpkdcck},
                {"hasmsqtfdk", "名师圈题辅导课", R.drawable.msqtfdk}, {"hasYMLJPVideo", "一模练讲评", R.drawable.ymljpvideo},
                {"hasOther", "其他", R.drawable.img_down}};
        for (Object[] item : menu) {
            Map<String, Object> info = OfflineInfoCanstance.getVideoMenuInfo((String) item[0]);
            assertEquals(item[1], info.get("functionName"));
            assertEquals(item[2], info.get("imgID"));
        }
    }
}
