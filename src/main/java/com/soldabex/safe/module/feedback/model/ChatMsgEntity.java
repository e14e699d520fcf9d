/*
 * Message data holder with public fields; the date is kept as text and not parsed.
 */
package com.soldabex.safe.module.feedback.model;

/**
 * One message of the feedback conversation: who sent it, when, and its text.
 */
public class ChatMsgEntity {
    public String name;
    public String date;
    public String text;
    /** True for a message the user sent, false for a reply. */
    public boolean isComMsg;
}
