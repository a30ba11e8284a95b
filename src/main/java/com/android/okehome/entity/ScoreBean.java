/*
 * Plain holder of one score record's ids, names and type values, with getters and setters; unlike
 * many beans here, it does not implement Serializable.
 */
package com.android.okehome.entity;

public class ScoreBean {

    /**
     * detailId and scoreOrderId are ints and read as 0 until set.
     */
    private int detailId;
    private int   scoreOrderId;
    /**
     * subjectId and owerPartnerShip are Object, so readers must check the runtime type before
     * casting.
     */
    private Object subjectId;
    private String scoreName;
    /**
     * A String here, whereas PingfenBean keeps scoreLevel as an int, so moving a value across
     * needs parsing; Integer.parseInt("4") gives 4, and a non-numeric string throws
     * NumberFormatException.
     */
    private String scoreLevel;
    private String partnerShip;
    private Object owerPartnerShip;
    private String scoreType;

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

    public Object getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Object subjectId) {
        this.subjectId = subjectId;
    }

    public String getScoreName() {
        return scoreName;
    }

    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }

    public String getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(String scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public String getPartnerShip() {
        return partnerShip;
    }

    public void setPartnerShip(String partnerShip) {
        this.partnerShip = partnerShip;
    }

    public Object getOwerPartnerShip() {
        return owerPartnerShip;
    }

    public void setOwerPartnerShip(Object owerPartnerShip) {
        this.owerPartnerShip = owerPartnerShip;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }
}
