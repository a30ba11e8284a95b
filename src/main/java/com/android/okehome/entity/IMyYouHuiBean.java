/*
 * Declares getter and setter pairs for a record that ties a user id, a ticket id and an order id
 * to ticket details, timestamps and state flags. Many fields are typed Object and carry no type
 * contract, so callers must check or cast the runtime value before using it.
 */
package com.android.okehome.entity;

public interface IMyYouHuiBean {
    Object getClosed();

    void setClosed(Object closed);

    String getUserName();

    void setUserName(String userName);

    /**
     * getGetState reads a property whose own name is getState, so the doubled prefix is expected;
     * setGetState writes that same property.
     */
    int getGetState();

    void setGetState(int getState);

    Object getUseDatetime();

    void setUseDatetime(Object useDatetime);

    Object getBaseOrder();

    void setBaseOrder(Object baseOrder);

    Object getProjectManageDTO();

    void setProjectManageDTO(Object projectManageDTO);

    int getDel();

    void setDel(int del);

    int getTicketId();

    void setTicketId(int ticketId);

    Object getCreateTime();

    void setCreateTime(Object createTime);

    int getId();

    void setId(int id);

    /**
     * The gain time is a String, while the use, get, create and update times are Object.
     */
    String getGainDatetime();

    void setGainDatetime(String gainDatetime);

    Object getActivityId();

    void setActivityId(Object activityId);

    /**
     * Ticket details and the map use nested types of MyYouHuiBean, so every implementation depends
     * on that class.
     */
    MyYouHuiBean.TicketDTOBean getTicketDTO();

    void setTicketDTO(MyYouHuiBean.TicketDTOBean ticketDTO);

    Object getGetDatetime();

    void setGetDatetime(Object getDatetime);

    Object getUpdateTime();

    void setUpdateTime(Object updateTime);

    int getUseState();

    void setUseState(int useState);

    Object getGetOperator();

    void setGetOperator(Object getOperator);

    int getType();

    void setType(int type);

    int getVersion();

    void setVersion(int version);

    Object getCompanyId();

    void setCompanyId(Object companyId);

    MyYouHuiBean.MapBean getMap();

    void setMap(MyYouHuiBean.MapBean map);

    Object getUsageScenario();

    void setUsageScenario(Object usageScenario);

    int getOrderId();

    void setOrderId(int orderId);

    String getLogin();

    void setLogin(String login);

    Object getName();

    void setName(Object name);

    int getUserId();

    void setUserId(int userId);
}
