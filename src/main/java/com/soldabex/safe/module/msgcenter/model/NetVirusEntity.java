/*
 * Serializable entry for one network-pushed virus item: name, icon, category and timestamp.
 */
package com.soldabex.safe.module.msgcenter.model;

import java.io.Serializable;

public class NetVirusEntity implements Serializable {

    public String name;
    public String icon;
    public String category;
    public long date;

}
