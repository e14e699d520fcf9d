/*
 * Three fixed constants, each pairing a flag key with a Chinese placeholder label. values()
 * returns them in declaration order: father, mother, child. There is no behaviour beyond the two
 * getters.
 */
package com.soldabex.safe.module.heartconnect.provider;

/**
 * The preset family members shown as placeholders in the heart list until they are connected or
 * deleted. The tag keys the member's flags, the name is the placeholder label.
 */
public enum HeartInitMember {
    FATHER("init_member_father", "爸爸"),
    MOTHER("init_member_mother", "妈妈"),
    CHILD("init_member_child", "孩子");

    private final String memberTag;
    private final String memberName;

    HeartInitMember(String memberTag, String memberName) {
        this.memberTag = memberTag;
        this.memberName = memberName;
    }

    public String getMemberTag() {
        return memberTag;
    }

    public String getMemberName() {
        return memberName;
    }
}
