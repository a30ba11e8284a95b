/*
 * Holds one record as a tree of mutable data holders. LatestBean carries scalar fields plus a list
 * of CommodityDTOsBean and a list of PreferentialDetailDTOsBean, and each CommodityDTOsBean in
 * turn holds lists of CommodityAnnexsBean and CommodityAreaPricesBean. Every getter returns its
 * field as stored, and every setter replaces it, with no validation, copying or derived values, so
 * data passes through unchanged. No state is shared between instances and no call order is
 * required; a field that is never set keeps its Java default: 0 for numbers, null for strings,
 * Object fields and lists.
 */
package com.android.okehome.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Describe ：活动明细
 */
public class LatestBean implements Serializable{

    /**
     * Defaults to 0 until setId is called, so an unset record and one whose id really is 0 look
     * the same to callers. equals and hashCode are not overridden, so two LatestBean objects with
     * identical field values are still unequal, and a HashSet keeps both.
     */
    private int id;
    /**
     * Any int is accepted; nothing here limits del to particular values, so callers that read it
     * as a flag decide what a nonzero value means.
     */
    private int del;
    /**
     * Stored as a long here, while the nested CommodityDTOsBean declares createTime and updateTime
     * as String. A value cannot move between the two without conversion. For example, a long of
     * 1000 has to become the String "1000" first.
     */
    private long createTime;
    private long updateTime;
    /**
     * Plain string with no format check; null until set.
     */
    private String image;
    /**
     * A plain int with range -2147483648 to 2147483647, so totals must be widened before adding.
     * For example, two prices of 1500000000 sum in int arithmetic to -1294967296; summing into a
     * long gives the true 3000000000.
     */
    private int price;
    /**
     * Declared as Object, so the getter returns whatever runtime type was stored. Callers must
     * check with instanceof before casting; casting a stored Double to Integer throws
     * ClassCastException.
     */
    private Object worth;
    private int type;
    private String title;
    /**
     * A String here, but an int in PreferentialDetailDTOsBean and an Object in
     * CommodityAnnexsBean. Matching them needs explicit conversion, for example
     * Integer.parseInt("42") == 42. A non-numeric string makes parseInt throw
     * NumberFormatException.
     */
    private String commodityId;
    private String detailUrl;
    private Object activityPhoto;
    /**
     * No relation to price is enforced: deduction may exceed price or be negative, and nothing
     * here recomputes either one when the other changes.
     */
    private int deduction;
    private int state;
    private int cityId;
    private String authName;
    /**
     * stintTimes and validDays accept any int, including 0 and negatives; no range check is made
     * on either.
     */
    private int stintTimes;
    private int validDays;
    private Object useCondition;
    private Object districtDTO;
    /**
     * Both lists are null until their setters run, so callers must null-check before iterating.
     * Java serialization of the parent also writes these lists, which works only if the List
     * implementation and every element are serializable.
     */
    private List<CommodityDTOsBean> commodityDTOs;
    private List<PreferentialDetailDTOsBean> preferentialDetailDTOs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Returns the stored reference itself, or null if setWorth was never called.
     */
    public Object getWorth() {
        return worth;
    }

    public void setWorth(Object worth) {
        this.worth = worth;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public Object getActivityPhoto() {
        return activityPhoto;
    }

    public void setActivityPhoto(Object activityPhoto) {
        this.activityPhoto = activityPhoto;
    }

    public int getDeduction() {
        return deduction;
    }

    public void setDeduction(int deduction) {
        this.deduction = deduction;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public int getStintTimes() {
        return stintTimes;
    }

    public void setStintTimes(int stintTimes) {
        this.stintTimes = stintTimes;
    }

    public int getValidDays() {
        return validDays;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public Object getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(Object useCondition) {
        this.useCondition = useCondition;
    }

    public Object getDistrictDTO() {
        return districtDTO;
    }

    public void setDistrictDTO(Object districtDTO) {
        this.districtDTO = districtDTO;
    }

    /**
     * Returns the same list object the bean holds, not a copy. Adding or removing elements through
     * it changes this bean's contents, and it may be null.
     */
    public List<CommodityDTOsBean> getCommodityDTOs() {
        return commodityDTOs;
    }

    /**
     * Keeps the caller's list reference. Later changes the caller makes to that list show up in
     * this bean, and passing null clears the field.
     */
    public void setCommodityDTOs(List<CommodityDTOsBean> commodityDTOs) {
        this.commodityDTOs = commodityDTOs;
    }

    /**
     * Same contract as getCommodityDTOs: returns the held reference or null, never a copy.
     */
    public List<PreferentialDetailDTOsBean> getPreferentialDetailDTOs() {
        return preferentialDetailDTOs;
    }

    public void setPreferentialDetailDTOs(List<PreferentialDetailDTOsBean> preferentialDetailDTOs) {
        this.preferentialDetailDTOs = preferentialDetailDTOs;
    }

    /**
     * Static nested class, so it can be created without a LatestBean instance. It implements
     * Serializable.
     */
    public static class PreferentialDetailDTOsBean implements Serializable {

        /**
         * No serialVersionUID is declared in any class shown, so the JVM computes one from the
         * class shape. Adding, removing or retyping a field changes that value, and bytes
         * serialized before the change then fail to deserialize with InvalidClassException.
         */
        private String title;
        /**
         * An int here, unlike the String commodityId in the enclosing LatestBean; an unset value
         * reads as 0.
         */
        private int commodityId;
        private String detailImageId;
        /**
         * Null until setImagePathList runs. An empty list and null are different states, and
         * callers must handle both before reading elements.
         */
        private List<String> imagePathList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public String getDetailImageId() {
            return detailImageId;
        }

        public void setDetailImageId(String detailImageId) {
            this.detailImageId = detailImageId;
        }

        /**
         * Returns the held list, so changes made through it alter this object.
         */
        public List<String> getImagePathList() {
            return imagePathList;
        }

        /**
         * Stores the given reference with no copy, and null is accepted.
         */
        public void setImagePathList(List<String> imagePathList) {
            this.imagePathList = imagePathList;
        }
    }

    /**
     * Static nested commodity record with many loosely typed Object fields. It implements
     * Serializable, so it can sit in LatestBean's list during Java serialization of the parent.
     */
    public static class CommodityDTOsBean implements Serializable {

        /**
         * This class also leaves equals and hashCode as identity-based. Two commodity records with
         * the same id are therefore different keys in a HashMap unless the caller compares ids
         * explicitly.
         */
        private int id;
        private String title;
        private String brandName;
        /**
         * epLevel is an int, while the neighbouring epLevelName is an Object. The two are set
         * independently, and nothing keeps them consistent.
         */
        private int epLevel;
        private Object epLevelName;
        private String description;
        /**
         * isNonStandard, isNeedMeasured and isNeedRetest are ints, not booleans. The class does
         * not restrict them to 0 and 1, so any int a caller sets is kept as is.
         */
        private int isNonStandard;
        private int isNeedMeasured;
        private int isNeedRetest;
        private int status;
        /**
         * The four newDone fields are Object, while the four reform fields below are int. Their
         * defaults differ: an unset newDone reads as null, but an unset reform reads as 0.
         */
        private Object newDoneOne;
        private Object newDoneTwo;
        private Object newDoneThree;
        private Object newDoneFour;
        private int reformOne;
        private int reformTwo;
        private int reformThree;
        private int reformFour;
        private int userId;
        /**
         * An Object here, but an int in LatestBean, so the same-named value must be cast or
         * converted before comparing across the two classes.
         */
        private Object cityId;
        private Object isLevleIIIzone;
        private Object supplierType;
        private Object countyId;
        private String commodityCode;
        private Object color;
        private Object style;
        private int flag;
        private Object categoryName;
        private Object materialCode;
        private Object materialName;
        private Object commodityRate;
        private Object basicCarriage;
        private Object materialDesc;
        /**
         * All the price-like fields from here down are Object, so arithmetic needs a type check
         * and cast first. If a stored value is not a Number, casting it to Number throws
         * ClassCastException.
         */
        private Object uniteSettlementPrice;
        private Object salesPrice;
        private Object settlementPrice;
        private Object costPrice;
        private Object coefficientPrice;
        private Object coefficientPriceState;
        private Object updateUserId;
        private Object auditUserId;
        private Object coefficientPriceAfter;
        private Object productPresentation;
        private int categoryId;
        private Object commodityCategory1;
        private Object commodityCategory2;
        private Object commodityStandard;
        private Object commodityUnit;
        private Object allSalesVolume;
        private Object companyId;
        private Object companyName;
        private Object districtId;
        private Object districtName;
        private Object reason;
        private Object num;
        /**
         * Shadows nothing: this Object price belongs to the commodity and is unrelated to the int
         * price of the enclosing LatestBean.
         */
        private Object price;
        private Object commodityAreaPriceId;
        private Object commodityDosage;
        private Object pid;
        private int del;
        /**
         * createTime and updateTime are Strings here, but longs in LatestBean and in both nested
         * beans below. Parsing one into a long throws NumberFormatException if the text is not
         * numeric.
         */
        private String createTime;
        private String updateTime;
        /**
         * Accepts any int; the bean does not increment or compare version itself.
         */
        private int version;
        /**
         * Both lists start null, and their getters hand back the held references for callers to
         * read or change.
         */
        private List<CommodityAnnexsBean> commodityAnnexs;
        private List<CommodityAreaPricesBean> commodityAreaPrices;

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

        /**
         * Returns the stored Object unchanged; its runtime type depends entirely on what
         * setCompanyId received.
         */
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int getEpLevel() {
            return epLevel;
        }

        public void setEpLevel(int epLevel) {
            this.epLevel = epLevel;
        }

        /**
         * May return null even when epLevel is nonzero, because the two fields are set separately.
         */
        public Object getEpLevelName() {
            return epLevelName;
        }

        public void setEpLevelName(Object epLevelName) {
            this.epLevelName = epLevelName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getIsNonStandard() {
            return isNonStandard;
        }

        public void setIsNonStandard(int isNonStandard) {
            this.isNonStandard = isNonStandard;
        }

        public int getIsNeedMeasured() {
            return isNeedMeasured;
        }

        public void setIsNeedMeasured(int isNeedMeasured) {
            this.isNeedMeasured = isNeedMeasured;
        }

        public int getIsNeedRetest() {
            return isNeedRetest;
        }

        public void setIsNeedRetest(int isNeedRetest) {
            this.isNeedRetest = isNeedRetest;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getNewDoneOne() {
            return newDoneOne;
        }

        public void setNewDoneOne(Object newDoneOne) {
            this.newDoneOne = newDoneOne;
        }

        public Object getNewDoneTwo() {
            return newDoneTwo;
        }

        public void setNewDoneTwo(Object newDoneTwo) {
            this.newDoneTwo = newDoneTwo;
        }

        public Object getNewDoneThree() {
            return newDoneThree;
        }

        public void setNewDoneThree(Object newDoneThree) {
            this.newDoneThree = newDoneThree;
        }

        public Object getNewDoneFour() {
            return newDoneFour;
        }

        public void setNewDoneFour(Object newDoneFour) {
            this.newDoneFour = newDoneFour;
        }

        public int getReformOne() {
            return reformOne;
        }

        public void setReformOne(int reformOne) {
            this.reformOne = reformOne;
        }

        public int getReformTwo() {
            return reformTwo;
        }

        public void setReformTwo(int reformTwo) {
            this.reformTwo = reformTwo;
        }

        public int getReformThree() {
            return reformThree;
        }

        public void setReformThree(int reformThree) {
            this.reformThree = reformThree;
        }

        public int getReformFour() {
            return reformFour;
        }

        public void setReformFour(int reformFour) {
            this.reformFour = reformFour;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public Object getCityId() {
            return cityId;
        }

        public void setCityId(Object cityId) {
            this.cityId = cityId;
        }

        public Object getIsLevleIIIzone() {
            return isLevleIIIzone;
        }

        public void setIsLevleIIIzone(Object isLevleIIIzone) {
            this.isLevleIIIzone = isLevleIIIzone;
        }

        public Object getSupplierType() {
            return supplierType;
        }

        public void setSupplierType(Object supplierType) {
            this.supplierType = supplierType;
        }

        public Object getCountyId() {
            return countyId;
        }

        public void setCountyId(Object countyId) {
            this.countyId = countyId;
        }

        public String getCommodityCode() {
            return commodityCode;
        }

        public void setCommodityCode(String commodityCode) {
            this.commodityCode = commodityCode;
        }

        public Object getColor() {
            return color;
        }

        public void setColor(Object color) {
            this.color = color;
        }

        public Object getStyle() {
            return style;
        }

        public void setStyle(Object style) {
            this.style = style;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public Object getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(Object categoryName) {
            this.categoryName = categoryName;
        }

        public Object getMaterialCode() {
            return materialCode;
        }

        public void setMaterialCode(Object materialCode) {
            this.materialCode = materialCode;
        }

        public Object getMaterialName() {
            return materialName;
        }

        public void setMaterialName(Object materialName) {
            this.materialName = materialName;
        }

        public Object getCommodityRate() {
            return commodityRate;
        }

        public void setCommodityRate(Object commodityRate) {
            this.commodityRate = commodityRate;
        }

        public Object getBasicCarriage() {
            return basicCarriage;
        }

        public void setBasicCarriage(Object basicCarriage) {
            this.basicCarriage = basicCarriage;
        }

        public Object getMaterialDesc() {
            return materialDesc;
        }

        public void setMaterialDesc(Object materialDesc) {
            this.materialDesc = materialDesc;
        }

        public Object getUniteSettlementPrice() {
            return uniteSettlementPrice;
        }

        public void setUniteSettlementPrice(Object uniteSettlementPrice) {
            this.uniteSettlementPrice = uniteSettlementPrice;
        }

        public Object getSalesPrice() {
            return salesPrice;
        }

        public void setSalesPrice(Object salesPrice) {
            this.salesPrice = salesPrice;
        }

        public Object getSettlementPrice() {
            return settlementPrice;
        }

        public void setSettlementPrice(Object settlementPrice) {
            this.settlementPrice = settlementPrice;
        }

        public Object getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(Object costPrice) {
            this.costPrice = costPrice;
        }

        public Object getCoefficientPrice() {
            return coefficientPrice;
        }

        public void setCoefficientPrice(Object coefficientPrice) {
            this.coefficientPrice = coefficientPrice;
        }

        public Object getCoefficientPriceState() {
            return coefficientPriceState;
        }

        public void setCoefficientPriceState(Object coefficientPriceState) {
            this.coefficientPriceState = coefficientPriceState;
        }

        public Object getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(Object updateUserId) {
            this.updateUserId = updateUserId;
        }

        public Object getAuditUserId() {
            return auditUserId;
        }

        public void setAuditUserId(Object auditUserId) {
            this.auditUserId = auditUserId;
        }

        public Object getCoefficientPriceAfter() {
            return coefficientPriceAfter;
        }

        public void setCoefficientPriceAfter(Object coefficientPriceAfter) {
            this.coefficientPriceAfter = coefficientPriceAfter;
        }

        public Object getProductPresentation() {
            return productPresentation;
        }

        public void setProductPresentation(Object productPresentation) {
            this.productPresentation = productPresentation;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public Object getCommodityCategory1() {
            return commodityCategory1;
        }

        public void setCommodityCategory1(Object commodityCategory1) {
            this.commodityCategory1 = commodityCategory1;
        }

        public Object getCommodityCategory2() {
            return commodityCategory2;
        }

        public void setCommodityCategory2(Object commodityCategory2) {
            this.commodityCategory2 = commodityCategory2;
        }

        public Object getCommodityStandard() {
            return commodityStandard;
        }

        public void setCommodityStandard(Object commodityStandard) {
            this.commodityStandard = commodityStandard;
        }

        public Object getCommodityUnit() {
            return commodityUnit;
        }

        public void setCommodityUnit(Object commodityUnit) {
            this.commodityUnit = commodityUnit;
        }

        public Object getAllSalesVolume() {
            return allSalesVolume;
        }

        public void setAllSalesVolume(Object allSalesVolume) {
            this.allSalesVolume = allSalesVolume;
        }

        public Object getCompanyName() {
            return companyName;
        }

        public void setCompanyName(Object companyName) {
            this.companyName = companyName;
        }

        public Object getDistrictId() {
            return districtId;
        }

        public void setDistrictId(Object districtId) {
            this.districtId = districtId;
        }

        public Object getDistrictName() {
            return districtName;
        }

        public void setDistrictName(Object districtName) {
            this.districtName = districtName;
        }

        public Object getReason() {
            return reason;
        }

        public void setReason(Object reason) {
            this.reason = reason;
        }

        public Object getNum() {
            return num;
        }

        public void setNum(Object num) {
            this.num = num;
        }

        /**
         * Returns an Object. Code written for LatestBean.getPrice, which returns int, cannot be
         * reused here without a cast.
         */
        public Object getPrice() {
            return price;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public Object getCommodityAreaPriceId() {
            return commodityAreaPriceId;
        }

        public void setCommodityAreaPriceId(Object commodityAreaPriceId) {
            this.commodityAreaPriceId = commodityAreaPriceId;
        }

        public Object getCommodityDosage() {
            return commodityDosage;
        }

        public void setCommodityDosage(Object commodityDosage) {
            this.commodityDosage = commodityDosage;
        }

        public Object getPid() {
            return pid;
        }

        public void setPid(Object pid) {
            this.pid = pid;
        }

        /**
         * Returns the held list or null; adding elements through it changes this commodity's
         * attachments.
         */
        public List<CommodityAnnexsBean> getCommodityAnnexs() {
            return commodityAnnexs;
        }

        public void setCommodityAnnexs(List<CommodityAnnexsBean> commodityAnnexs) {
            this.commodityAnnexs = commodityAnnexs;
        }

        public List<CommodityAreaPricesBean> getCommodityAreaPrices() {
            return commodityAreaPrices;
        }

        public void setCommodityAreaPrices(List<CommodityAreaPricesBean> commodityAreaPrices) {
            this.commodityAreaPrices = commodityAreaPrices;
        }

        /**
         * Attachment record nested in CommodityDTOsBean. Static, so it can be created on its own.
         * It implements Serializable.
         */
        public static class CommodityAnnexsBean implements Serializable {

            /**
             * Starts at 0 until set; equality is again identity-based, so duplicate ids in the
             * list are not detected.
             */
            private int id;
            private Object commodityId;
            private Object commodityCode;
            /**
             * Declared as Object rather than String, so callers must check the runtime type before
             * using it as text.
             */
            private Object url;
            private Object annexType;
            private Object annexIndex;
            private int del;
            /**
             * A long here, while the enclosing CommodityDTOsBean stores createTime as a String.
             */
            private long createTime;
            private long updateTime;
            private int version;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns whatever object setUrl stored, or null if it was never set.
             */
            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public Object getAnnexType() {
                return annexType;
            }

            public void setAnnexType(Object annexType) {
                this.annexType = annexType;
            }

            public Object getAnnexIndex() {
                return annexIndex;
            }

            public void setAnnexIndex(Object annexIndex) {
                this.annexIndex = annexIndex;
            }

            public int getDel() {
                return del;
            }

            public void setDel(int del) {
                this.del = del;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public Object getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(Object commodityId) {
                this.commodityId = commodityId;
            }

            public Object getCommodityCode() {
                return commodityCode;
            }

            public void setCommodityCode(Object commodityCode) {
                this.commodityCode = commodityCode;
            }
        }

        /**
         * Area price record nested in CommodityDTOsBean. Static and Serializable.
         */
        public static class CommodityAreaPricesBean implements Serializable {

            /**
             * Defaults to 0 until set. No uniqueness across a commodity's area price list is
             * checked.
             */
            private int id;
            private Object districtId;
            private Object provinceId;
            private Object cityId;
            private Object countyId;
            /**
             * retailPrice, salesPrice and settlementPrice are independent Objects. No ordering
             * between them is enforced, and none is derived from another.
             */
            private Object retailPrice;
            private Object salesPrice;
            private Object settlementPrice;
            private Object commodityId;
            private Object supplyCycle;
            private Object qrCodeUrl;
            private Object salesVolume;
            private int del;
            private long createTime;
            private long updateTime;
            /**
             * A String here, an Object in CommodityAnnexsBean and a String in the enclosing
             * CommodityDTOsBean. Nothing keeps this code equal to the parent commodity's
             * commodityCode.
             */
            private String commodityCode;
            private Object districtName;
            private Object provinceName;
            private Object cityName;
            private Object countyName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getDistrictId() {
                return districtId;
            }

            public void setDistrictId(Object districtId) {
                this.districtId = districtId;
            }

            public Object getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(Object provinceId) {
                this.provinceId = provinceId;
            }

            public Object getCityId() {
                return cityId;
            }

            public void setCityId(Object cityId) {
                this.cityId = cityId;
            }

            public Object getCountyId() {
                return countyId;
            }

            public void setCountyId(Object countyId) {
                this.countyId = countyId;
            }

            /**
             * Returns the stored Object as is; a caller needing a number must test instanceof
             * Number first.
             */
            public Object getRetailPrice() {
                return retailPrice;
            }

            public void setRetailPrice(Object retailPrice) {
                this.retailPrice = retailPrice;
            }

            public Object getSalesPrice() {
                return salesPrice;
            }

            public void setSalesPrice(Object salesPrice) {
                this.salesPrice = salesPrice;
            }

            public Object getSettlementPrice() {
                return settlementPrice;
            }

            public void setSettlementPrice(Object settlementPrice) {
                this.settlementPrice = settlementPrice;
            }

            public Object getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(Object commodityId) {
                this.commodityId = commodityId;
            }

            public Object getSupplyCycle() {
                return supplyCycle;
            }

            public void setSupplyCycle(Object supplyCycle) {
                this.supplyCycle = supplyCycle;
            }

            public Object getQrCodeUrl() {
                return qrCodeUrl;
            }

            public void setQrCodeUrl(Object qrCodeUrl) {
                this.qrCodeUrl = qrCodeUrl;
            }

            public Object getSalesVolume() {
                return salesVolume;
            }

            public void setSalesVolume(Object salesVolume) {
                this.salesVolume = salesVolume;
            }

            public int getDel() {
                return del;
            }

            public void setDel(int del) {
                this.del = del;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Returns the String exactly as set; no trimming or case change is applied.
             */
            public String getCommodityCode() {
                return commodityCode;
            }

            public void setCommodityCode(String commodityCode) {
                this.commodityCode = commodityCode;
            }

            public Object getDistrictName() {
                return districtName;
            }

            public void setDistrictName(Object districtName) {
                this.districtName = districtName;
            }

            public Object getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(Object provinceName) {
                this.provinceName = provinceName;
            }

            public Object getCityName() {
                return cityName;
            }

            public void setCityName(Object cityName) {
                this.cityName = cityName;
            }

            /**
             * As with the other name fields, this returns an Object that is null until
             * setCountyName runs.
             */
            public Object getCountyName() {
                return countyName;
            }

            public void setCountyName(Object countyName) {
                this.countyName = countyName;
            }
        }
    }
}
