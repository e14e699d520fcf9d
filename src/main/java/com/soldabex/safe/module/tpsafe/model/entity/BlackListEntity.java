package com.soldabex.safe.module.tpsafe.model.entity;

/**
 * A number on the black list.
 */
public class BlackListEntity extends BasisListEntity {
}
