/*
 * Holds three int values for one score entry, all set together through the constructor and
 * changeable later through setters.
 */
package com.android.okehome.entity;

public class PingfenBean {
    private int detailId;
    private int scoreOrderId;
    private int scoreLevel;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance must
     * be built with all three values.
     */
    public PingfenBean(int detailId, int scoreOrderId, int scoreLevel) {
        this.detailId = detailId;
        this.scoreOrderId = scoreOrderId;
        this.scoreLevel = scoreLevel;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public int getScoreOrderId() {
        return scoreOrderId;
    }

    public void setScoreOrderId(int scoreOrderId) {
        this.scoreOrderId = scoreOrderId;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }
}
