package com.android.okehome.entity;

import java.io.Serializable;

public class FormalUserInfo implements Serializable, IFormalUserInfo {

    private int id;
    private String token;
    private boolean flag;
    private String address;
    private String email;
    private String headImg;
    private String integral;
    private String inviteCode;
    private String login;
    private String loginId;
    private String mobile;
    private String qq;
    private String wechat;
    private String name;
    private int sex;
    private String recommend;
    private String rongyunToken;
    private UserPartner userPartner;
    private UserAuthentic userAuthentic;
    private boolean newcomer;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public boolean isFlag() {
        return flag;
    }

    @Override
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getHeadImg() {
        return headImg;
    }

    @Override
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    @Override
    public String getIntegral() {
        return integral;
    }

    @Override
    public void setIntegral(String integral) {
        this.integral = integral;
    }

    @Override
    public String getInviteCode() {
        return inviteCode;
    }

    @Override
    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public String getLogin() {
        return login;
    }

    @Override
    public void setLogin(String login) {
        this.login = login;
    }

    @Override
    public String getLoginId() {
        return loginId;
    }

    @Override
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String getQq() {
        return qq;
    }

    @Override
    public void setQq(String qq) {
        this.qq = qq;
    }

    @Override
    public String getWechat() {
        return wechat;
    }

    @Override
    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getSex() {
        return sex;
    }

    @Override
    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public String getRecommend() {
        return recommend;
    }

    @Override
    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    @Override
    public String getRongyunToken() {
        return rongyunToken;
    }

    @Override
    public void setRongyunToken(String rongyunToken) {
        this.rongyunToken = rongyunToken;
    }

    @Override
    public UserPartner getUserPartner() {
        return userPartner;
    }

    @Override
    public void setUserPartner(UserPartner userPartner) {
        this.userPartner = userPartner;
    }

    @Override
    public UserAuthentic getUserAuthentic() {
        return userAuthentic;
    }

    @Override
    public void setUserAuthentic(UserAuthentic userAuthentic) {
        this.userAuthentic = userAuthentic;
    }

    public boolean isNewcomer() {
        return newcomer;
    }
}
