/*
 * Stand-in for the ShareSDK framework (not served): a share target as the share menus see it
 * (getDb().getPlatformNname(), the nested ShareParams they fill in ShareActionListener.onShare,
 * SHARE_WEBPAGE). Nothing is sent anywhere: share() answers false ("not done").
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {

    /** Share type for a web page link; the callers also pass it as the literal 4. */
    public static final int SHARE_WEBPAGE = 4;

    private final PlatformDb db;

    public Platform(String name) {
        this.db = new PlatformDb(name);
    }

    public PlatformDb getDb() {
        return db;
    }

    /** No share service is present: nothing is sent, and the answer is always false. */
    public boolean share(ShareParams params) {
        return false;
    }

    /** What is known locally about a platform; the callers only read its name. */
    public static class PlatformDb {
        private final String platformName;

        PlatformDb(String platformName) {
            this.platformName = platformName;
        }

        /** The platform's name (the callers use this spelling). */
        public String getPlatformNname() {
            return platformName;
        }
    }

    /** The content of one share, filled by the share menu and by ShareActionListener.onShare. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String comment;
        private String site;
        private String siteUrl;
        private String imagePath;
        private String imageUrl;
        private Bitmap imageData;
        private int shareType;

        public void setTitle(String title) { this.title = title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setText(String text) { this.text = text; }
        public void setUrl(String url) { this.url = url; }
        public void setComment(String comment) { this.comment = comment; }
        public void setSite(String site) { this.site = site; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setImageData(Bitmap imageData) { this.imageData = imageData; }
        public void setShareType(int shareType) { this.shareType = shareType; }
    }
}
