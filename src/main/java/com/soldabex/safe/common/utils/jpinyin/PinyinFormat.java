package com.soldabex.safe.common.utils.jpinyin;

/**
 * 拼音输出格式
 */
public enum PinyinFormat {
    /**
     * 不带声调，如 "zhong"
     */
    WITHOUT_TONE
}
