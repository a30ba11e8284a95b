/* Stand-in for RongCloud IMLib (io.rong.imlib.model.Conversation): a conversation with its target
 * id and latest message. None is ever delivered here, since no IM server is reachable. */
package io.rong.imlib.model;

public class Conversation {

    private String targetId;
    private String objectName;
    private MessageContent latestMessage;

    public String getTargetId() {
        return targetId;
    }

    public String getObjectName() {
        return objectName;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public enum ConversationType {
        GROUP
    }
}
