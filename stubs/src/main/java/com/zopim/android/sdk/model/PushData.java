package com.zopim.android.sdk.model;

import java.util.Map;

/**
 * Stand-in for the Zopim (Zendesk Chat v1) SDK's chat push: its kind ("type" chat.end or
 * chat.msg), author and message.
 */
public class PushData {

    public enum Type {
        END, MESSAGE, NOT_CHAT
    }

    private final Type type;
    private final String author;
    private final String message;

    private PushData(Type type, String author, String message) {
        this.type = type;
        this.author = author;
        this.message = message;
    }

    public static PushData getChatNotification(Map<String, String> data) {
        String type = data.get("type");
        Type kind = "chat.end".equals(type) ? Type.END : "chat.msg".equals(type) ? Type.MESSAGE : Type.NOT_CHAT;
        return new PushData(kind, data.get("author"), data.get("message"));
    }

    public Type getType() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }
}
