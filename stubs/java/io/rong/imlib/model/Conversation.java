/* Stand-in for RongCloud IMLib (io.rong.imlib.model.Conversation): a conversation with its target
 * id and latest message. Here only the ones the app opens exist, with no message yet: no object name,
 * no latest message. */
package io.rong.imlib.model;

public class Conversation {

    private String targetId;
    private String objectName = "";
    private MessageContent latestMessage;

    public static Conversation obtain(ConversationType conversationType, String targetId, String title) {
        // The type and title are dropped in this stub; IMLib's obtain keeps both.
        Conversation conversation = new Conversation();
        conversation.targetId = targetId;
        return conversation;
    }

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
