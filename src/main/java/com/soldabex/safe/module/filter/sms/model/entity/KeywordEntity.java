/*
 * Holds one keyword string, null until set.
 */
package com.soldabex.safe.module.filter.sms.model.entity;

/**
 * One SMS filter keyword.
 */
public class KeywordEntity {
    public String keyword;
}
