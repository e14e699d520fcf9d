package com.soldabex.safe.module.tpsafe.model.entity;

/**
 * A number on the white list.
 */
public class WhiteListEntity extends BasisListEntity {
}
