package com.jz.jar.media.enums;

/**
 * 品牌, 以 name() 存入各表的 brand 字段
 */
public enum BrandEnum {
    /**
     * Renaming a constant breaks matching of rows already stored under its name.
     */
    jz, other;
}
