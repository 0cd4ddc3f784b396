package com.example.aliyunplayer.download.model;

import static org.junit.Assert.assertEquals;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadMediaBeanTest {

    @Test
    public void statusCodesMapBothWays() {
        Status[] byCode = {Status.Idle, Status.Prepare, Status.Wait, Status.Start, Status.Stop, Status.Complete, Status.Error};
        DownloadMediaBean updated = new DownloadMediaBean();
        for (int code = 0; code < byCode.length; code++) {
            AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
            info.setVid("v" + code);
            info.setStatus(byCode[code]);
            DownloadMediaBean stored = new DownloadMediaBean(info);
            assertEquals(code, stored.getStatus());
            assertEquals(byCode[code], stored.toMediaInfo().getStatus());
            assertEquals("v" + code, stored.toMediaInfo().getVid());
            assertEquals(byCode[code], DownloadMediaBean.createMediaInfo("v", "", 0, "", "", "", 0, code, 0, "", 0, 0).getStatus());
            updated.updateFrom(info);
            assertEquals(code, updated.getStatus());
        }
    }
}
