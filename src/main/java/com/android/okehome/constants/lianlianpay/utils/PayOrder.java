package com.android.okehome.constants.lianlianpay.utils;

import java.io.Serializable;

/**
 * 连连支付订单，字段名即连连支付的请求参数名（服务端 pay 接口的 data 原样解析进来）
 */
public class PayOrder implements Serializable {

    private String oid_partner;
    private String sign_type;
    private String sign;
    private String busi_partner;
    private String no_order;
    private String dt_order;
    private String name_goods;
    private String info_order;
    private String money_order;
    private String notify_url;
    private String valid_order;
    private String user_id;
    private String id_type;
    private String id_no;
    private String acct_name;
    private String card_no;
    private String no_agree;
    private String risk_item;

    public String getMoney_order() {
        return money_order;
    }
}
