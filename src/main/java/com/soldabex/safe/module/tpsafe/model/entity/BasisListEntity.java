/*
 * Shared fields for a listed number. The red, white and black list classes extend it without
 * adding anything, so they differ only by type. Unlike the other entities, it is not Serializable.
 */
package com.soldabex.safe.module.tpsafe.model.entity;

/**
 * A number on one of the red, white or black lists.
 */
public class BasisListEntity {
    public int _id;
    public String number;
    public String name;
    public long time;
    public String attribution;
}
