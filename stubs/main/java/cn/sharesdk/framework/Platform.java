/*
 * Stand-in for a Mob ShareSDK platform (an outside share and sign-in service that can't be had
 * here). Nothing leaves the device: a share, an authorisation or a user query ends at once with
 * onComplete to the listener the caller attached, as the service does when the user confirms.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return db.get("userId") != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void authorize() {
        if (!isAuthValid()) {
            db.put("userId", name + "-" + UUID.randomUUID());
        }
        complete(ACTION_AUTHORIZING, new HashMap<String, Object>());
    }

    /** Reports the account this platform holds (authorising first when it holds none). */
    public void showUser(String userId) {
        if (!isAuthValid()) {
            db.put("userId", name + "-" + UUID.randomUUID());
        }
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", userId != null ? userId : db.get("userId"));
        user.put("nickname", name);
        user.put("sex", 0);
        complete(ACTION_USER_INFOR, user);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void complete(int action, HashMap<String, Object> result) {
        if (listener != null) {
            listener.onComplete(this, action, result);
        }
    }

    /** What a share sends; the setters fill the map the platform would send. */
    public static class ShareParams {

        private final HashMap<String, Object> map = new HashMap<>();

        public void setImagePath(String imagePath) {
            map.put("imagePath", imagePath);
        }

        public void setImageFileProviderPath(String path) {
            map.put("imageFileProviderPath", path);
        }

        public void setImageUrl(String imageUrl) {
            map.put("imageUrl", imageUrl);
        }

        public void setText(String text) {
            map.put("text", text);
        }

        public String getText() {
            return (String) map.get("text");
        }

        public void setTitle(String title) {
            map.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            map.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            map.put("url", url);
        }

        public String getUrl() {
            return (String) map.get("url");
        }

        public void setSite(String site) {
            map.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            map.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            map.put("shareType", shareType);
        }

        public HashMap<String, Object> toMap() {
            return map;
        }
    }
}
