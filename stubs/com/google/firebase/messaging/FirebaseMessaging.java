// Stand-in for Firebase Cloud Messaging (its token is a server's work): one registration token per install (made on first use, kept in the app's preferences), and the topics subscribed to.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The token, made by the tree's task (core/imagecapture/TaskRunnable kind 6); here at once, as there is no server to wait for. */
    public Task<String> getToken() {
        com.google.android.gms.tasks.TaskCompletionSource<String> source = new com.google.android.gms.tasks.TaskCompletionSource<>();
        new androidx.camera.core.imagecapture.TaskRunnable(6, this, source).run();
        return source.getTask();
    }

    /** The install's token: the stored one, else a new one, stored. */
    public synchronized String a() {
        android.content.SharedPreferences store = android.app.ActivityThread.currentApplication()
                .getSharedPreferences("com.google.android.gms.appid", android.content.Context.MODE_PRIVATE);
        String token = store.getString("|T|token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("|T|token", token).apply();
        }
        return token;
    }

    /** How many times the subscribed topics were synced with a new token (no server here: nothing is sent). */
    public int topicSyncs;

    /** After a new token: the topics are synced for it. */
    public synchronized void g() {
        topicSyncs++;
    }

    /** Whether the install's token is made and synced on its own (auto-init, on unless turned off). */
    public final AutoInit f = new AutoInit();

    public static class AutoInit {
        public boolean enabled = true;

        public synchronized boolean a() {
            return enabled;
        }
    }

    public boolean isAutoInitEnabled() {
        return f.a();
    }

    /** The topics this install is subscribed to. */
    public final Set<String> topics = ConcurrentHashMap.newKeySet();

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(checkTopic(topic));
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(checkTopic(topic));
        return Tasks.forResult(null);
    }

    private static String checkTopic(String topic) {
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        return topic;
    }
}
