package com.android.okehome.entity;

/**
 * Mutable wallet record. Amounts and counts are all Strings, so parse them before any arithmetic;
 * null means unset, not zero.
 */
public class WalletBean {

    /**
     * partnership is the only int field and reads 0 when never set.
     */
    private int partnership;
    private String amount;
    private String des;
    private String busiPartnerName;
    private String moneyOrder;
    private String createTime;
    private String num;
    private String noOrder;
    private String sign;
    /**
     * Fields come in amount/description/count groups by name: busi* with des, design* with des1,
     * home* with des2. Keep them together when adding fields.
     */
    private String busiAmount;
    private String busiNum;
    private String designAmount;
    private String des1;
    private String designNum;
    private String homeAmount;
    private String des2;
    private String homeNum;
    /**
     * getOrder() returns null until setOrder runs, so check it before calling
     * getDismantleAmount().
     */
    private OrderBean order;
    private String orderNum;
    private String detail;

    public int getPartnership() {
        return partnership;
    }

    public void setPartnership(int partnership) {
        this.partnership = partnership;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getBusiPartnerName() {
        return busiPartnerName;
    }

    public void setBusiPartnerName(String busiPartnerName) {
        this.busiPartnerName = busiPartnerName;
    }

    public String getMoneyOrder() {
        return moneyOrder;
    }

    public void setMoneyOrder(String moneyOrder) {
        this.moneyOrder = moneyOrder;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNoOrder() {
        return noOrder;
    }

    public void setNoOrder(String noOrder) {
        this.noOrder = noOrder;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBusiAmount() {
        return busiAmount;
    }

    public void setBusiAmount(String busiAmount) {
        this.busiAmount = busiAmount;
    }

    public String getBusiNum() {
        return busiNum;
    }

    public void setBusiNum(String busiNum) {
        this.busiNum = busiNum;
    }

    public String getDesignAmount() {
        return designAmount;
    }

    public void setDesignAmount(String designAmount) {
        this.designAmount = designAmount;
    }

    public String getDes1() {
        return des1;
    }

    public void setDes1(String des1) {
        this.des1 = des1;
    }

    public String getDesignNum() {
        return designNum;
    }

    public void setDesignNum(String designNum) {
        this.designNum = designNum;
    }

    public String getHomeAmount() {
        return homeAmount;
    }

    public void setHomeAmount(String homeAmount) {
        this.homeAmount = homeAmount;
    }

    public String getDes2() {
        return des2;
    }

    public void setDes2(String des2) {
        this.des2 = des2;
    }

    public String getHomeNum() {
        return homeNum;
    }

    public void setHomeNum(String homeNum) {
        this.homeNum = homeNum;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Static nested class, so it can be created without an enclosing WalletBean instance.
     */
    public static class OrderBean {

        private String dismantleAmount;

        public String getDismantleAmount() {
            return dismantleAmount;
        }

        public void setDismantleAmount(String dismantleAmount) {
            this.dismantleAmount = dismantleAmount;
        }
    }
}
