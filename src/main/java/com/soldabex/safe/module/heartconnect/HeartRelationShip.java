/*
 * Immutable name and code pairs for the relation picker. getHeartRelationShips builds the five
 * choices in a fixed order, and toString returns only the name. The code is what leaves the app as
 * the relation value.
 */
package com.soldabex.safe.module.heartconnect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Relation of a connected person, offered in the submit screen's picker. The label (toString) is
 * what SubmitHeartConnectDelegate maps to the followRole code.
 */
public final class HeartRelationShip implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String code;

    public HeartRelationShip(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /** The relations in picker order. */
    public static List<HeartRelationShip> getHeartRelationShips() {
        // A new list is built on every call, so a caller may sort or trim its copy without
        // changing what later callers get.
        List<HeartRelationShip> list = new ArrayList<HeartRelationShip>();
        list.add(new HeartRelationShip("父母", "01"));
        list.add(new HeartRelationShip("孩子", "02"));
        list.add(new HeartRelationShip("情侣", "03"));
        list.add(new HeartRelationShip("朋友", "05"));
        list.add(new HeartRelationShip("其他", "06"));
        return list;
    }

    @Override
    public String toString() {
        return name;
    }
}
