// Stand-in for the Aliyun VOD download SDK's downloader (not served by any registry). It fetches
// nothing: a task with a play auth gets an empty file at its save path and is reported complete
// at once; a task without one is reported as an error.
package com.aliyun.vodplayer.downloader;

import java.io.File;
import java.io.IOException;

public class AliyunDownloadManager {

    public interface AliyunDownloadInfoListener {
        void onCompletion(AliyunDownloadMediaInfo info);

        void onError(AliyunDownloadMediaInfo info, int code, String msg);
    }

    private AliyunDownloadInfoListener listener;

    public void setDownloadInfoListener(AliyunDownloadInfoListener listener) {
        this.listener = listener;
    }

    public void startDownloadMedia(AliyunDownloadMediaInfo info, String playAuth) {
        info.setStatus(AliyunDownloadMediaInfo.Status.Start);
        if (playAuth == null || playAuth.isEmpty()) {
            info.setStatus(AliyunDownloadMediaInfo.Status.Error);
            listener.onError(info, 4001, "empty play auth");
            return;
        }
        File file = new File(info.getSavePath());
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            info.setStatus(AliyunDownloadMediaInfo.Status.Error);
            listener.onError(info, 4002, e.toString());
            return;
        }
        info.setProgress(100);
        info.setStatus(AliyunDownloadMediaInfo.Status.Complete);
        listener.onCompletion(info);
    }
}
