// Stand-in for ShareSDK's Platform (sharing service): share() records the share with ShareSDK and answers the
// listener once, on the main thread. The answer is the one the run gives in System property "stub.share.result":
// "complete" (default), "cancel" or "error".
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The answer comes from the system property after one main-loop post, and no client or web
     * page is opened; the real share hands the content to the platform's app or API and reports
     * what happened there.
     */
    public void share(final ShareParams params) {
        ShareSDK.shares.add(new Object[]{name, params});
        final String answer = System.getProperty("stub.share.result", "complete");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if ("cancel".equals(answer)) {
                    listener.onCancel(Platform.this, ACTION_SHARE);
                } else if ("error".equals(answer)) {
                    listener.onError(Platform.this, ACTION_SHARE, new IllegalStateException(name + " share failed"));
                } else {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    public static class ShareParams {
        public String title;
        public String text;
        public int shareType;
        public String url;
        public String titleUrl;
        public String imagePath;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
