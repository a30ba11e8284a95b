/* Stand-in for RongCloud IMLib (io.rong.imlib.model.MessageContent): the content of an IM message. */
package io.rong.imlib.model;

public abstract class MessageContent {
}
