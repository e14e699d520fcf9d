/*
 * Serializable sign-in record that holds status, totals, streak, next reward, score, growth
 * values, rank and a description, with public fields plus getters, setters and three constructors.
 * Fields are public, so code can read or write them directly and skip the accessors.
 */
package com.soldabex.safe.home.main.unicom_ln.score.entities;

import java.io.Serializable;

/**
* <p>
* 用户签到所有数据获取实体类
* </P>
*/

public class UserSignEntity implements Serializable {

    /**
     * Fixed version id, so serialized instances stay readable across rebuilds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 6209368246812152931L;

    /**
     * 是否签到（如已签到，该字段返回sumNum）
     * 0: 未签到 1: 已签到
     */
    public int status;

    /**
     * 签到总天数
     */
    public String sumNum;

    /**
     * 连续签到天数（未签到返回上一次连续签到天数）
     */
    public int continueDate;

    /**
     * 下次签到奖励分数
     */
    public int nextScore;

    /**
     * 已获得积分
     */
    public int score;

    /**
     * 签到所获成长值
     */
    public int type;

    /**
     * 成长值总分
     */
    public int sum;

    /**
     * 签到排名
     */
    public int sort;

    /**
     * 签到状态描述
     */
    public String describe;

    /**
     * Leaves every int at 0 and both strings null, so status reads as not signed in until it is
     * set.
     */
    public UserSignEntity() {
    }

    /**
     * Exposes the private constant statically; it has nothing to do with any instance's state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSumNum() {
        return sumNum;
    }

    public void setSumNum(String sumNum) {
        this.sumNum = sumNum;
    }

    /**
     * The argument is ignored; the method always returns the stored continueDate field, so callers
     * may pass any int.
     */
    public int getContinueDate(int continueDate) {
        return this.continueDate;
    }

    public void setContinueDate(int continueDate) {
        this.continueDate = continueDate;
    }

    /**
     * As with getContinueDate, the argument has no effect and the stored nextScore is returned.
     */
    public int getNextScore(int nextScore) {
        return this.nextScore;
    }

    public void setNextScore(int nextScore) {
        this.nextScore = nextScore;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Sets all fields except describe, which stays null; use the nine-argument form when a
     * description is known.
     */
    public UserSignEntity(int status, String sumNum, int continueDate, int nextScore, int score, int type, int sum, int sort) {
        this.status = status;
        this.sumNum = sumNum;
        this.continueDate = continueDate;
        this.nextScore = nextScore;
        this.score = score;
        this.type = type;
        this.sum = sum;
        this.sort = sort;
    }

    /**
     * Same as the eight-argument constructor, but also sets describe.
     */
    public UserSignEntity(int status, String sumNum, int continueDate, int nextScore, int score, int type, int sum, int sort, String describe) {
        this.status = status;
        this.sumNum = sumNum;
        this.continueDate = continueDate;
        this.nextScore = nextScore;
        this.score = score;
        this.type = type;
        this.sum = sum;
        this.sort = sort;
        this.describe = describe;
    }

    @Override
    public String toString() {
        // sumNum is printed in single quotes but describe is not, so a null description appears as
        // describe=null and an empty one as describe=.
        return "UserSignEntity{" +
                "status=" + status +
                ", sumNum='" + sumNum + '\'' +
                ", continueDate=" + continueDate+
                ", nextScore=" + nextScore +
                ", score=" + score +
                ", type=" + type +
                ", sum=" + sum +
                ", sort=" + sort+
                ", describe=" + describe +
                '}';
    }
}
