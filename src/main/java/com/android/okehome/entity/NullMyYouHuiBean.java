/*
 * Implements IMyYouHuiBean as an empty placeholder. Each int getter returns 0; each String getter,
 * each Object getter and each nested MyYouHuiBean type returns null; and each setter discards what
 * it is given. Because nothing is stored, the object reports the same defaults before and after
 * any setter call. A caller can hold it in place of a real bean, but it must null-check the
 * Object, String and nested values before using them.
 */
package com.android.okehome.entity;

public class NullMyYouHuiBean implements IMyYouHuiBean {
    @Override
    public Object getActivityId() {
        return null;
    }

    @Override
    public void setActivityId(Object activityId) {

    }

    @Override
    public Object getBaseOrder() {
        return null;
    }

    @Override
    public void setBaseOrder(Object baseOrder) {

    }

    @Override
    public Object getClosed() {
        return null;
    }

    @Override
    public void setClosed(Object closed) {

    }

    @Override
    public Object getCompanyId() {
        return null;
    }

    @Override
    public void setCompanyId(Object companyId) {

    }

    @Override
    public Object getCreateTime() {
        return null;
    }

    @Override
    public void setCreateTime(Object createTime) {

    }

    @Override
    public int getDel() {
        return 0;
    }

    @Override
    public void setDel(int del) {

    }

    @Override
    public String getGainDatetime() {
        return null;
    }

    @Override
    public void setGainDatetime(String gainDatetime) {

    }

    @Override
    public Object getGetDatetime() {
        return null;
    }

    @Override
    public void setGetDatetime(Object getDatetime) {

    }

    @Override
    public Object getGetOperator() {
        return null;
    }

    @Override
    public void setGetOperator(Object getOperator) {

    }

    @Override
    public int getGetState() {
        return 0;
    }

    @Override
    public void setGetState(int getState) {

    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void setId(int id) {

    }

    @Override
    public String getLogin() {
        return null;
    }

    @Override
    public void setLogin(String login) {

    }

    @Override
    public MyYouHuiBean.MapBean getMap() {
        return null;
    }

    @Override
    public void setMap(MyYouHuiBean.MapBean map) {

    }

    @Override
    public Object getName() {
        return null;
    }

    @Override
    public void setName(Object name) {

    }

    @Override
    public int getOrderId() {
        return 0;
    }

    @Override
    public void setOrderId(int orderId) {

    }

    @Override
    public Object getProjectManageDTO() {
        return null;
    }

    @Override
    public void setProjectManageDTO(Object projectManageDTO) {

    }

    @Override
    public MyYouHuiBean.TicketDTOBean getTicketDTO() {
        return null;
    }

    @Override
    public void setTicketDTO(MyYouHuiBean.TicketDTOBean ticketDTO) {

    }

    @Override
    public int getTicketId() {
        return 0;
    }

    @Override
    public void setTicketId(int ticketId) {

    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setType(int type) {

    }

    @Override
    public Object getUpdateTime() {
        return null;
    }

    @Override
    public void setUpdateTime(Object updateTime) {

    }

    @Override
    public Object getUsageScenario() {
        return null;
    }

    @Override
    public void setUsageScenario(Object usageScenario) {

    }

    @Override
    public Object getUseDatetime() {
        return null;
    }

    @Override
    public void setUseDatetime(Object useDatetime) {

    }

    @Override
    public int getUseState() {
        return 0;
    }

    @Override
    public void setUseState(int useState) {

    }

    @Override
    public int getUserId() {
        return 0;
    }

    @Override
    public void setUserId(int userId) {

    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public void setUserName(String userName) {

    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void setVersion(int version) {

    }
}
