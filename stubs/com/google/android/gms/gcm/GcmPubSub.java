/*
 * STAND-IN for GCM's topic subscriptions, which are not served here. It keeps the topics each
 * token is subscribed to, on this device only, and refuses a malformed topic name.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class GcmPubSub {
    private static final Pattern TOPIC = Pattern.compile("/topics/[a-zA-Z0-9-_.~%]{1,900}");
    private static GcmPubSub sInstance;
    private final Set<String> mSubscriptions = new HashSet<String>();

    public static synchronized GcmPubSub getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GcmPubSub();
        }
        return sInstance;
    }

    public synchronized void subscribe(String token, String topic, Bundle extras) throws IOException {
        check(token, topic);
        mSubscriptions.add(token + topic);
    }

    public synchronized void unsubscribe(String token, String topic) throws IOException {
        check(token, topic);
        mSubscriptions.remove(token + topic);
    }

    private static void check(String token, String topic) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Invalid token: " + token);
        }
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
    }
}
