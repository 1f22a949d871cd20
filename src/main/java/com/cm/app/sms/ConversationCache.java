/*
 * Process-wide map from thread id to ConversationInfo, reached through static methods;
 * ConversationInfo.fromCursor checks it before building an entry and stores each new one. Entries
 * stay until clear() is called.
 */
package com.cm.app.sms;

import java.util.HashMap;
import java.util.Map;

final class ConversationCache {
    private static Map cache;

    static {
        ConversationCache.cache = new HashMap();
    }

    public static ConversationInfo getConversation(final long l) {
        return (ConversationInfo) ConversationCache.cache.get(Long.valueOf(l));
    }

    public static void clear() {
        ConversationCache.cache.clear();
    }

    public static void putConversation(final ConversationInfo conversationInfo) {
        // A second entry for the same thread id replaces the first.
        ConversationCache.cache.put(conversationInfo.threadId, conversationInfo);
    }
}
