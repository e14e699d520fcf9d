/*
 * Package item that is also its own Comparator, so any instance can sort a list of items by
 * ascending typeTag.
 */
package com.soldabex.safe.module.cellular;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One package item of a traffic query (elemType 3 of the server's productArray). Amounts are in
 * bytes. typeTag groups the items (0 carried over, 1 this month's plan, 2 other) and is the sort
 * order of the comparator.
 */
public class CellularPackageDetailEntity implements Serializable, Comparator<CellularPackageDetailEntity> {
    // 分组说明, 分组后为标题或null
    public String additionInfo;

    public String packageName;

    public String packageId;

    public long used;

    public long rest;

    public long total;

    // 超出流量
    public long exceeded;

    // 到期时间
    public long expireDate;

    public int typeTag;

    @Override
    public int compare(CellularPackageDetailEntity first, CellularPackageDetailEntity second) {
        // An explicit three-way comparison. For example, typeTag 0 against 2 gives -1, so
        // carried-over items come first. Equal tags give 0, and since Java's list sort is stable,
        // items with the same tag keep their order.
        return first.typeTag < second.typeTag ? -1 : (first.typeTag == second.typeTag ? 0 : 1);
    }
}
