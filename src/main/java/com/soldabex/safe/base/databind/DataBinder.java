package com.soldabex.safe.base.databind;

/**
 * 数据绑定者（页面逻辑）的标记接口；V为视图委托类型，M为数据模型类型
 */
public interface DataBinder<V, M> {
}
