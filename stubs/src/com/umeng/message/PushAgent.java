// Stand-in for the Umeng push SDK's PushAgent (the real SDK is not on Maven Central). There is no
// push server: a test hands a message to deliverMessage(), which passes it, as the SDK would, to
// the registered UmengMessageHandler, and clickNotification() to the notification click handler.
// enable()/disable(), the registration and the tags are kept for a test to read. One agent per
// application context, so each Robolectric test starts with a fresh one.
package com.umeng.message;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final TagManager tagManager = new TagManager();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private boolean enabled;
    String registrationId;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /** Turns push on; the first time, the device registers and gets its registration id. */
    public void enable() {
        enabled = true;
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
        }
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRegistered() {
        return registrationId != null;
    }

    /** The app's start; there is no push server to report it to. */
    public void onAppStart() {
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Delivers a push message as the push service does; a disabled agent drops it. */
    public void deliverMessage(com.umeng.message.entity.UMessage msg) {
        if (enabled) {
            messageHandler.dealWithNotificationMessage(context, msg);
        }
    }

    /** The user tapped the notification of msg. */
    public void clickNotification(com.umeng.message.entity.UMessage msg) {
        clickHandler.handleMessage(context, msg);
    }

    /** The device's push tags. b(String...) adds tags and answers with the tags now set. */
    public static class TagManager {
        private final List<String> tags = new ArrayList<String>();

        public synchronized List<String> b(String... add) throws Exception {
            for (String tag : add) {
                if (!tags.contains(tag)) {
                    tags.add(tag);
                }
            }
            return new ArrayList<String>(tags);
        }

        public synchronized List<String> getTags() {
            return new ArrayList<String>(tags);
        }
    }
}
