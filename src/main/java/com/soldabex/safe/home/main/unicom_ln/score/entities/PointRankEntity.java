/*
 * Serializable pair of public, unvalidated strings: a phone value and its phoneSum, both kept as
 * text rather than numbers.
 */
package com.soldabex.safe.home.main.unicom_ln.score.entities;

import java.io.Serializable;

public class PointRankEntity implements Serializable {
    public String phone;
    public String phoneSum;
}
