package com.soldabex.safe.module.tpsafe.model.entity;

/**
 * A number on the red list.
 */
public class RedListEntity extends BasisListEntity {
}
