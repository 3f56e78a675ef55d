package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (not served). It plays the platform's client on this device:
 * showUser authorizes this device's platform account (an id derived from the platform and the
 * device, so the same account comes back each time) and reports it; share reports the share as
 * done. Results arrive later on the main thread, as the platform's callbacks do.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private final String displayName;
    private PlatformActionListener listener;
    private boolean authorized;

    protected Platform(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    /** The signed-in account; null before authorization. */
    public PlatformDb getDb() {
        if (!authorized) {
            return null;
        }
        String device = Integer.toHexString((Build.FINGERPRINT + Build.MODEL).hashCode());
        return new PlatformDb(name.toLowerCase() + "_" + device, displayName + "用户", "");
    }

    /**
     * Always true in this stub, whereas ShareSDK reports whether the platform's app is installed.
     */
    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public boolean isValid() {
        return authorized;
    }

    public void removeAccount() {
        authorized = false;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    /**
     * Ignored here; ShareSDK uses it to turn single sign-on through the platform's app off.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Authorizes if needed, then reports the account's user info. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        // Authorizes without any login, unlike ShareSDK. Results come only through onComplete;
        // onError and onCancel never come.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                authorized = true;
                PlatformDb db = getDb();
                HashMap<String, Object> res = new HashMap<>();
                res.put("nickname", db.getUserName());
                res.put("headimgurl", db.getUserIcon());
                res.put("figureurl_qq_1", db.getUserIcon());
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    /**
     * Sends nothing yet always reports onComplete with an empty map, whereas ShareSDK reports the
     * real outcome.
     */
    public void share(final ShareParams params) {
        final PlatformActionListener l = listener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /** What a share sends; this stand-in's share reports done without sending, so nothing is kept. */
    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImagePath(String imagePath) {
        }

        public void setImageData(Bitmap imageData) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }

        public void setShareType(int shareType) {
        }
    }
}
