/*
 * Declares accessor pairs for a user profile: a numeric id and sex, a boolean flag, String contact
 * and login details, and two nested objects, UserPartner and UserAuthentic.
 */
package com.android.okehome.entity;

public interface IFormalUserInfo {

    int getId();

    void setId(int id);

    String getToken() ;

    void setToken(String token);

    boolean isFlag() ;

    void setFlag(boolean flag);

    String getAddress();

    void setAddress(String address) ;

    String getEmail();

    void setEmail(String email);

    String getHeadImg();

    void setHeadImg(String headImg) ;

    /**
     * integral is declared as a String, not a number, so callers must parse it before any
     * arithmetic.
     */
    String getIntegral();

    void setIntegral(String integral) ;

    String getInviteCode();

    void setInviteCode(String inviteCode);

    String getLogin() ;

    void setLogin(String login) ;

    String getLoginId() ;

    void setLoginId(String loginId);

    String getMobile();

    void setMobile(String mobile) ;

    String getQq() ;

    void setQq(String qq) ;

    String getWechat() ;

    void setWechat(String wechat) ;

    String getName() ;

    void setName(String name) ;

    int getSex() ;

    void setSex(int sex) ;

    String getRecommend();

    void setRecommend(String recommend) ;

    String getRongyunToken();

    void setRongyunToken(String rongyunToken) ;
    /**
     * The nested UserPartner and UserAuthentic values are exchanged as whole objects rather than
     * as separate fields.
     */
    UserPartner getUserPartner();
    void setUserPartner(UserPartner userPartner) ;
    UserAuthentic getUserAuthentic();
    void setUserAuthentic(UserAuthentic userAuthentic);
}
