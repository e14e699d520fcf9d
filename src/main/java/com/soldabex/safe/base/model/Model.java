package com.soldabex.safe.base.model;

/**
 * 数据模型的标记接口
 */
public interface Model {
}
