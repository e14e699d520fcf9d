/*
 * Plain serializable row for one warning, with public unchecked fields. The call time is a long,
 * while readTime is kept as text and readstate holds only the flag value.
 */
package com.soldabex.safe.module.heartconnect.model;

import java.io.Serializable;

/**
 * One stored swindle-call warning: the suspect number, when it called, how long it was listened
 * to, where the warning came from and for which connected phone.
 */
public class SwindleCallEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public int _id;
    public String number;
    public long time;
    public String readTime;
    public String message_from;
    public String follow_phone;
    /** 0 unread, 1 read. */
    public int readstate;
}
