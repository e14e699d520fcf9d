/*
 * Three contact groups, each with a display label and a lowercase server code. valueOfGroup is the
 * single lenient parser behind every lookup and never returns null, so unknown or missing input
 * becomes Other.
 */
package com.soldabex.safe.module.heartconnect;

/**
 * Group of a connected person. getGroup is the label shown (and what toString and the local
 * store use), getFollowGroup the code sent to the server as followGroup.
 */
public enum HeartGroup {
    Elder("长辈", "elder"),
    Children("孩子", "children"),
    Other("其他", "other");

    private final String group;
    private final String followGroup;

    HeartGroup(String group, String followGroup) {
        this.group = group;
        this.followGroup = followGroup;
    }

    public String getGroup() {
        return group;
    }

    public String getFollowGroup() {
        return followGroup;
    }

    /** The label of a group given by label, server code or name; Other's label for anything else. */
    public static String getGroup(String value) {
        // For example, "children" gives "孩子", and "x" gives "其他".
        return valueOfGroup(value).getGroup();
    }

    /** The group whose label, server code or name is the value; Other for anything else. */
    public static HeartGroup valueOfGroup(String value) {
        for (HeartGroup item : values()) {
            // The label and the constant name must match exactly, while the server code matches
            // ignoring case: "ELDER", "elder", "Elder" and "长辈" all give Elder. String.valueOf
            // turns null into "null", so this comparison cannot throw, and null falls through to
            // Other.
            if (item.group.equals(value) || item.followGroup.equalsIgnoreCase(String.valueOf(value))
                    || item.name().equals(value)) {
                return item;
            }
        }
        return Other;
    }

    /** The group whose server code is the value (labels and names are accepted too). */
    public static HeartGroup valueOfFollowGroup(String followGroup) {
        return valueOfGroup(followGroup);
    }

    @Override
    public String toString() {
        return group;
    }
}
