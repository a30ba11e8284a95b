package com.android.okehome.event;

/**
 * No fields: the event type alone carries the message.
 */
public class MeDecoratEvent {
}
