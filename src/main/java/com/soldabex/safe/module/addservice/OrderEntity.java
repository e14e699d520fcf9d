package com.soldabex.safe.module.addservice;

import java.io.Serializable;

import unnamed.ScanCacheKey;

public class OrderEntity implements Serializable {
    public String buyCode;//方案编码
    public String platformUrl;//平台地址
    public String city;
    public String buyType;

    /**
     * Header rows set only type and isHeader, so every other field of a header stays null.
     */
    public Boolean isHeader; //isHeader=true 表示分组头部
    public String packageName;//包名
    public String type;
    public String name;//返回 名称
    public String descrition;//返回 描述

    /**
     * Transient, so this is null after the entity passes through an Intent extra and has to be
     * rebuilt.
     */
    public transient ScanCacheKey cacheKey;//不参与序列化

    public String imgUrl;
    public String price;//价格
    public String provinceName;//省名字
}
