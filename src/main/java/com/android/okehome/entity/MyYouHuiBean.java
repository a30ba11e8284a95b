/*
 * Holds one record as a plain Serializable data object: private fields, each read and written only
 * through its own getter and setter, plus two nested static holders, MapBean and TicketDTOBean,
 * reached through the map and ticketDTO fields. No method computes, validates or converts
 * anything. Each setter stores its argument as given, null included, and each getter returns the
 * stored value or the same object reference. Fields typed Object keep whatever was assigned, so
 * readers must cast them. Every outer getter and setter carries @Override, which ties its
 * signature to IMyYouHuiBean.
 */
package com.android.okehome.entity;

import java.io.Serializable;

/**
 * Java serialization of an instance succeeds only if every non-null Object field, and the objects
 * under map and ticketDTO, are themselves serializable at write time; otherwise writeObject throws
 * NotSerializableException. No serialVersionUID is declared, so the runtime derives one from the
 * class shape. Adding, removing or retyping a field therefore makes bytes written by the older
 * shape fail to read back with InvalidClassException.
 */
public class MyYouHuiBean implements Serializable, IMyYouHuiBean
{
    /**
     * Fields typed Object, like this one, accept any value with no type check. A reader must test
     * with instanceof or cast, and a wrong cast fails only at that point, with ClassCastException.
     */
    private Object activityId;

    private Object baseOrder;

    private Object closed;

    private Object companyId;

    private Object createTime;

    /**
     * Primitive int fields such as del, getState, id, orderId, ticketId, type, useState, userId
     * and version start at 0 when never set, so within this class 0 cannot be told apart from a
     * value that was never assigned.
     */
    private int del;

    /**
     * gainDatetime is a String while getDatetime below is an Object; they are separate fields with
     * separate accessors, and nothing here keeps them in step.
     */
    private String gainDatetime;

    private Object getDatetime;

    private Object getOperator;

    private int getState;

    private int id;

    private String login;

    /**
     * Starts null until setMap runs, so a chained read such as getMap().getOrder() needs a null
     * check first or it throws NullPointerException.
     */
    private MapBean map;

    private Object name;

    private int orderId;

    private Object projectManageDTO;

    /**
     * Starts null until setTicketDTO runs; a caller reading nested ticket fields must check it
     * first, as with map.
     */
    private TicketDTOBean ticketDTO;

    private int ticketId;

    private int type;

    private Object updateTime;

    private Object usageScenario;

    private Object useDatetime;

    private int useState;

    private int userId;

    private String userName;

    private int version;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public Object getCompanyId() {
        return companyId;
    }

    @Override
    public void setCompanyId(Object companyId) {
        this.companyId = companyId;
    }

    @Override
    public Object getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    @Override
    public int getDel() {
        return del;
    }

    @Override
    public void setDel(int del) {
        this.del = del;
    }

    @Override
    public Object getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String getGainDatetime() {
        return gainDatetime;
    }

    @Override
    public void setGainDatetime(String gainDatetime) {
        this.gainDatetime = gainDatetime;
    }

    /**
     * Accessor for the getDatetime field. The doubled Get comes from the bean rule of prefixing
     * get to the field name, so the pair reads getGetDatetime and setGetDatetime.
     */
    @Override
    public Object getGetDatetime() {
        return getDatetime;
    }

    @Override
    public void setGetDatetime(Object getDatetime) {
        this.getDatetime = getDatetime;
    }

    /**
     * Returns the int getState field, 0 if never set. As with getGetDatetime, the name is the get
     * prefix added to a field that already begins with get.
     */
    @Override
    public int getGetState() {
        return getState;
    }

    @Override
    public void setGetState(int getState) {
        this.getState = getState;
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
    public Object getName() {
        return name;
    }

    @Override
    public void setName(Object name) {
        this.name = name;
    }

    @Override
    public int getOrderId() {
        return orderId;
    }

    @Override
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public int getTicketId() {
        return ticketId;
    }

    @Override
    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Object getUsageScenario() {
        return usageScenario;
    }

    @Override
    public void setUsageScenario(Object usageScenario) {
        this.usageScenario = usageScenario;
    }

    @Override
    public Object getUseDatetime() {
        return useDatetime;
    }

    @Override
    public void setUseDatetime(Object useDatetime) {
        this.useDatetime = useDatetime;
    }

    @Override
    public int getUseState() {
        return useState;
    }

    @Override
    public void setUseState(int useState) {
        this.useState = useState;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the getOperator field as an Object, null if never set; the caller casts it to
     * whatever type was stored.
     */
    @Override
    public Object getGetOperator() {
        return getOperator;
    }

    @Override
    public void setGetOperator(Object getOperator) {
        this.getOperator = getOperator;
    }

    @Override
    public Object getClosed() {
        return closed;
    }

    @Override
    public void setClosed(Object closed) {
        this.closed = closed;
    }

    @Override
    public Object getActivityId() {
        return activityId;
    }

    @Override
    public void setActivityId(Object activityId) {
        this.activityId = activityId;
    }

    /**
     * Returns the stored TicketDTOBean itself, not a copy, so setters called on the result change
     * what this bean holds and what is later serialized with it.
     */
    @Override
    public TicketDTOBean getTicketDTO() {
        return ticketDTO;
    }

    @Override
    public void setTicketDTO(TicketDTOBean ticketDTO) {
        this.ticketDTO = ticketDTO;
    }

    @Override
    public Object getBaseOrder() {
        return baseOrder;
    }

    @Override
    public void setBaseOrder(Object baseOrder) {
        this.baseOrder = baseOrder;
    }

    @Override
    public MapBean getMap() {
        return map;
    }

    /**
     * Stores the given MapBean by reference with no null check. Passing null clears it, and later
     * changes made to that MapBean show through getMap.
     */
    @Override
    public void setMap(MapBean map) {
        this.map = map;
    }

    @Override
    public Object getProjectManageDTO() {
        return projectManageDTO;
    }

    @Override
    public void setProjectManageDTO(Object projectManageDTO) {
        this.projectManageDTO = projectManageDTO;
    }


    /**
     * Holder for an order and a project reference. It implements Serializable so that a non-null
     * map can be written along with the outer bean.
     */
    public static class MapBean implements Serializable {

        /**
         * MapBean declares no constructor, so Java supplies a no-arg one, and both order and
         * project begin null until their setters run.
         */
        private OrderBean order;

        private ProjectBean project;

        /**
         * Returns the project reference as stored, or null if setProject has not been called.
         */
        public ProjectBean getProject() {
            return project;
        }

        public void setProject(ProjectBean project) {
            this.project = project;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }
    }

    /**
     * Ticket details nested inside a coupon entry. It implements Serializable so that a non-null
     * ticketDTO can be written along with the outer bean.
     */
    public static class TicketDTOBean implements Serializable {
        /**
         * Every field in this nested class starts at null or 0 and changes only through its
         * setter. Nothing derives one field from another, so values such as validityStartDatetime
         * and validityEndDatetime are not checked against each other.
         */
        private Object activityId;
        private Object advance;
        private String assessor;
        private Object brand;
        private String checktime;
        private int cityId;
        private String cityName;
        private Object companyId;
        /**
         * createTime and updateTime are Strings here but Object in the outer bean, so values moved
         * between the two need converting by the caller.
         */
        private String createTime;
        private String creator;
        private Object deduction;
        private int del;
        private Object expenseType;
        private int getType;
        /**
         * giftMoney, satisfyMoney and orderAmount are stored as int, so they hold only whole
         * numbers and default to 0; no range or sign check is applied.
         */
        private int giftMoney;
        private int givingStage;
        private int id;
        private Object imagePath;
        private Object imgPath;
        /**
         * Held as an int read through getIsPermanent rather than as a boolean. Any int is
         * accepted, and nothing here limits it to particular values.
         */
        private int isPermanent;
        private String name;
        private int orderAmount;
        private Object orderNum;
        private Object photos;
        private Object price;
        private Object ruleDescription;
        private int satisfyMoney;
        private Object scope;
        private Object specification;
        private int state;
        private String updateTime;
        private String updator;
        private Object useType;
        private String validityEndDatetime;
        private String validityStartDatetime;
        private Object validityType;
        private int version;

        public int getDel() {
            return del;
        }

        public void setDel(int del) {
            this.del = del;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public Object getCompanyId() {
            return companyId;
        }

        public void setCompanyId(Object companyId) {
            this.companyId = companyId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public Object getPhotos() {
            return photos;
        }

        public void setPhotos(Object photos) {
            this.photos = photos;
        }

        public Object getImgPath() {
            return imgPath;
        }

        public void setImgPath(Object imgPath) {
            this.imgPath = imgPath;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getUseType() {
            return useType;
        }

        public void setUseType(Object useType) {
            this.useType = useType;
        }

        /**
         * Returns the int getType field. The name is the get prefix added to a field that already
         * starts with get, giving getGetType and setGetType.
         */
        public int getGetType() {
            return getType;
        }

        public void setGetType(int getType) {
            this.getType = getType;
        }

        public Object getPrice() {
            return price;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public Object getExpenseType() {
            return expenseType;
        }

        public void setExpenseType(Object expenseType) {
            this.expenseType = expenseType;
        }

        public Object getDeduction() {
            return deduction;
        }

        public void setDeduction(Object deduction) {
            this.deduction = deduction;
        }

        public Object getValidityType() {
            return validityType;
        }

        public void setValidityType(Object validityType) {
            this.validityType = validityType;
        }

        public String getValidityStartDatetime() {
            return validityStartDatetime;
        }

        public void setValidityStartDatetime(String validityStartDatetime) {
            this.validityStartDatetime = validityStartDatetime;
        }

        public String getValidityEndDatetime() {
            return validityEndDatetime;
        }

        public void setValidityEndDatetime(String validityEndDatetime) {
            this.validityEndDatetime = validityEndDatetime;
        }

        public Object getRuleDescription() {
            return ruleDescription;
        }

        public void setRuleDescription(Object ruleDescription) {
            this.ruleDescription = ruleDescription;
        }

        public Object getScope() {
            return scope;
        }

        public void setScope(Object scope) {
            this.scope = scope;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Object getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(Object orderNum) {
            this.orderNum = orderNum;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getAssessor() {
            return assessor;
        }

        public void setAssessor(String assessor) {
            this.assessor = assessor;
        }

        public String getChecktime() {
            return checktime;
        }

        public void setChecktime(String checktime) {
            this.checktime = checktime;
        }

        public String getUpdator() {
            return updator;
        }

        public void setUpdator(String updator) {
            this.updator = updator;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Object getImagePath() {
            return imagePath;
        }

        public void setImagePath(Object imagePath) {
            this.imagePath = imagePath;
        }

        public Object getBrand() {
            return brand;
        }

        public void setBrand(Object brand) {
            this.brand = brand;
        }

        public Object getSpecification() {
            return specification;
        }

        public void setSpecification(Object specification) {
            this.specification = specification;
        }

        public int getGivingStage() {
            return givingStage;
        }

        public void setGivingStage(int givingStage) {
            this.givingStage = givingStage;
        }

        public int getIsPermanent() {
            return isPermanent;
        }

        public void setIsPermanent(int isPermanent) {
            this.isPermanent = isPermanent;
        }

        public int getSatisfyMoney() {
            return satisfyMoney;
        }

        public void setSatisfyMoney(int satisfyMoney) {
            this.satisfyMoney = satisfyMoney;
        }

        public int getGiftMoney() {
            return giftMoney;
        }

        public void setGiftMoney(int giftMoney) {
            this.giftMoney = giftMoney;
        }

        public int getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(int orderAmount) {
            this.orderAmount = orderAmount;
        }

        /**
         * Returns advance as an Object, null unless set; the caller must know the stored type to
         * use it.
         */
        public Object getAdvance() {
            return advance;
        }

        public void setAdvance(Object advance) {
            this.advance = advance;
        }

        public Object getActivityId() {
            return activityId;
        }

        public void setActivityId(Object activityId) {
            this.activityId = activityId;
        }
    }
}
