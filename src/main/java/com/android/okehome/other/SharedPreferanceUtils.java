/*
 * Wraps one private SharedPreferences file named "okehome.shared" with typed getter and setter
 * pairs, each bound to a fixed string key. Both constructors open that file and keep one editor.
 * Each setter puts a single value and calls commit(), which writes to disk before returning, so a
 * later getter on any instance over the same file sees it. Getters return a fixed default when the
 * key is absent, mostly "" or 0. The open-count pair uses a key chosen at construction, and the
 * user-info pair stores a serialized object as a Base64 string.
 */
package com.android.okehome.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SharedPreferanceUtils {
    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor editor = null;
    /**
     * Holds the last value read by getActivityOpenCount; addActivityOpenCount does not update it.
     */
    private int openCount = 0;
    /**
     * Holds the last value read by getContract; addContract does not update it.
     */
    private int contract = 0;
    /**
     * Key for the open counter. Only the two-argument constructor sets it, so it stays null after
     * the one-argument constructor.
     */
    private String shared_preferences_flag = null;
    /**
     * Key under which getContract and addContract read and write their int.
     */
    private String shared_openCount_flag = null;

    /**
     * Delegates to the context constructor first so the file is open, then stores the counter key.
     * The context must be non-null here because sharedPreferences is used directly afterwards.
     */
    public SharedPreferanceUtils(String shared_preferences_flag, Context context) {
        this(context);
        this.shared_preferences_flag = shared_preferences_flag;
        editor = sharedPreferences.edit();
    }

    public SharedPreferanceUtils(Context context) {
        // With a null context both fields stay null, so any later accessor call throws a
        // NullPointerException; callers must pass a real context.
        if (context != null) {
            // Every instance opens the same file name, so all instances share every key below;
            // MODE_PRIVATE limits the file to this app.
            sharedPreferences = context.getSharedPreferences("okehome.shared", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }
    }

    //获取当前最新的版本号
    public String getAppVersion() {
        // Returns "" until setAppVersion has stored a value.
        return sharedPreferences.getString("VERSION", "");
    }

    //把app最新的版本号存起来
    public void setAppVersion(String version) {
        editor.putString("VERSION", version);
        // commit() returns a success boolean that is ignored here, as in every setter of this
        // class.
        editor.commit();
    }

    public int getActivityOpenCount() {
        // Reads under the per-instance key from the constructor, gives 0 before the first save,
        // and caches the result in openCount.
        openCount = sharedPreferences.getInt(shared_preferences_flag, 0);
        return openCount;
    }

    /**
     * Stores the value as given rather than incrementing it: a caller that read 2 from
     * getActivityOpenCount passes 3 to record one more opening.
     */
    public void addActivityOpenCount(int openCount) {
        editor.putInt(shared_preferences_flag, openCount);
        editor.commit();
    }

    public int getContract() {
        // Uses the shared_openCount_flag key with default 0, caching the result in contract.
        contract = sharedPreferences.getInt(shared_openCount_flag, 0);
        return contract;
    }

    /**
     * Overwrites the stored contract value with the argument; despite its name, the parameter goes
     * to the contract key, not the open-count key.
     */
    public void addContract(int openCount) {
        editor.putInt(shared_openCount_flag, openCount);
        editor.commit();
    }


    public void setHasNewVersion(String hasnewversion) {
        editor.putString("hasnewversion", hasnewversion);
        editor.commit();
    }

    public String getHasNewVersion() {
        // Defaults to "0" rather than the "" used by most string getters, so an unset flag
        // compares equal to "0".
        return sharedPreferences.getString("hasnewversion", "0");
    }

    public void setPhoneNum(String tel_num) {
        editor.putString("tel_num", tel_num);
        editor.commit();
    }

    public String getPhoneNum() {
        return sharedPreferences.getString("tel_num", "");
    }

    //保存用户信息
    public void setSaveUserInfo(FormalUserInfo mInfo) {
        // Serializes mInfo with Java object serialization into memory, Base64-encodes the bytes
        // with DEFAULT flags (which wrap long output into lines) and stores the text under
        // "userinfo". A non-null FormalUserInfo must be Serializable, or writeObject throws.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将字节输出流通过Base64编码写入String
            oos.writeObject(mInfo);
            String info_buff = new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            editor.putString("userinfo", info_buff);
            editor.commit();
        } catch (Exception e) {
        }
        // This log runs after the try block whether or not the write succeeded. Any exception
        // inside the block is swallowed, which leaves the previous "userinfo" value in place.
        LogUtils.i("ok", "存储成功");
    }

    //获取用户信息保存的shared
    public FormalUserInfo getUserInfo() {
        // When nothing is saved, "" decodes to an empty byte array, and the ObjectInputStream
        // constructor then hits end of stream while reading the header. That EOFException is
        // caught below, so the method returns null.
        String book_buff = sharedPreferences.getString("userinfo", "");
        byte[] info_buff = Base64.decode(book_buff.getBytes(), Base64.DEFAULT); // 将String通过Base64解码为字节数组
        ByteArrayInputStream bais = new ByteArrayInputStream(info_buff); // 创建字节输入流对象，传入解码后的字节数组
        FormalUserInfo info = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            try {
                // The cast assumes "userinfo" holds bytes written by setSaveUserInfo;
                // ClassCastException is not among the caught types.
                info = (FormalUserInfo) ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null here means either nothing was stored or reading failed, so callers must check for
        // it.
        return info;
    }

    //登录保存判断是否用户已经登录
    public void setIsLogin(String str) {
        editor.putString("isLogin", str);
        editor.commit();
    }

    //获取是否登录成功
    public String getIsLogin() {
        // Returns "" until setIsLogin has stored a value.
        return sharedPreferences.getString("isLogin", "");
    }


    //保存首页那个装修是选中的颜色
    public void setMengBanColor(String str) {
        editor.putString("mengbancolor", str);
        editor.commit();
    }

    //获取
    public String getMengBanColor() {
        return sharedPreferences.getString("mengbancolor", "");
    }

    //保存头像地址
    public void setHeaderImg(String str) {
        editor.putString("headerimg", str);
        editor.commit();
    }

    //获取头像地址
    public String getHeaderImg() {
        return sharedPreferences.getString("headerimg", "");
    }

    //保存登录后用户昵称
    public void setNickName(String str) {
        editor.putString("nickName", str);
        editor.commit();
    }

    //获取
    public String getNickName() {
        return sharedPreferences.getString("nickName", "");
    }

    //保存token
    public void setToken(String token) {
        // Stored under "token", a separate key from the device and Rongyun tokens below.
        editor.putString("token", token);
        editor.commit();
    }

    //获取保存的token
    public String getToken() {
        return sharedPreferences.getString("token", "");
    }

    /**
     * The boxed Boolean is unboxed for putBoolean, so passing null throws a NullPointerException.
     */
    public void setFlag(Boolean flag) {
        editor.putBoolean("flag", flag);
        editor.commit();
    }

    public Boolean getFlag() {
        // Returns false when unset, boxed as a Boolean.
        return sharedPreferences.getBoolean("flag", false);
    }

    //存储当前首页选择的城市
    public void setSelectCity(String str) {
        editor.putString("selectcity", str);
        editor.commit();
    }
    
    /**
     * Uses "positionselectcity", separate from the "selectcity" key written by setSelectCity.
     */
    public void setPositioningSelectCity(String str) {// 定位后直播的城市
        editor.putString("positionselectcity", str);
        editor.commit();
    }
    
    public String getPositioningSelectCity() {// 定位后直播的城市
    	return sharedPreferences.getString("positionselectcity", "");
    }
    
    //存储当前（秒杀场）选择的城市
    public void setSelectCity1(String str) {
        // "selectcity1" is independent of "selectcity", so the two city choices never overwrite
        // each other.
        editor.putString("selectcity1", str);
        editor.commit();
    }
    
 // 获取当前（秒杀场）选择的城市
    public String getSelectCity1() {
    	return sharedPreferences.getString("selectcity1", "");
    }

    //存储首页城市的cityId
    public void setSelectCityId(int cityId) {
        editor.putInt("selectcityid", cityId);
        editor.commit();
    }

    //获取首页城市ID
    public int getSelectCityId() {
        // Returns 0 until a city id is saved.
        return sharedPreferences.getInt("selectcityid", 0);
    }
    
    //存储秒杀场的cityId
    public void setSelectCityId1(int cityId) {
        editor.putInt("selectcityid1", cityId);
        editor.commit();
    }
    
    //获取秒杀场城市ID
    public int getSelectCityId1() {
        return sharedPreferences.getInt("selectcityid1", 0);
    }

    /**
     * Reads the value written by setSelectCity under "selectcity".
     */
    public String getSelectCity() {
        return sharedPreferences.getString("selectcity", "");
    }

    //存储优惠场城市id
    public void setSelectCityYouHuiId(int cityId) {
        // The key starts with a capital letter; keys are case-sensitive, so the getter must use
        // exactly "SelectCityYouHuiId".
        editor.putInt("SelectCityYouHuiId", cityId);
        editor.commit();
    }

    //获取优惠场城市id
    public int getSelectCityYouHuiId() {
        return sharedPreferences.getInt("SelectCityYouHuiId", 0);
    }

    //存储活动推广的title
    public void setActionShareTitle(String mTitle) {
        editor.putString("action_sharetitle", mTitle);
        editor.commit();
    }

    //获取活动分享的title
    public String getActionShareTitle() {
        return sharedPreferences.getString("action_sharetitle", "");
    }
    
  //存储商城的分享title
    public void setMallShareTitle(String mTitle) {
    	editor.putString("mall_sharetitle", mTitle);
    	editor.commit();
    }
    
    //获取商城分享的title
    public String getMallShareTitle() {
    	return sharedPreferences.getString("mall_sharetitle", "");
    }
    
    //存储文章分享的title
    public void setArticleShareTitle(String mTitle) {
    	editor.putString("article_sharetitle", mTitle);
    	editor.commit();
    }
    
    //获取文章分享的title
    public String getArticleShareTitle() {
    	return sharedPreferences.getString("article_sharetitle", "");
    }

    //存储签到的数据、
    public void setSignIn(String signinData) {
        editor.putString("signinData", signinData);
        editor.commit();
    }

    //获取签到数据
    public String getSignIn() {
        return sharedPreferences.getString("signinData", "");
    }

    //保存设备的Token
    public void setDeviceToken(String devicetoken) {
        // Uses "devicetoken", distinct from the login "token" and "rongtoken" keys.
        editor.putString("devicetoken", devicetoken);
        editor.commit();
    }

    //获取该设备的Token
    public String getDeviceToken() {
        return sharedPreferences.getString("devicetoken", "");
    }

    //保存融云的token
    public void setRongyunToken(String rongtoken) {
        editor.putString("rongtoken", rongtoken);
        editor.commit();
    }

    //获取融云的token
    public String getRongyunToken() {
        return sharedPreferences.getString("rongtoken", "");
    }

    //保存预约的信息
    public void setBesPeak(String bespeak) {
        editor.putString("bespeak", bespeak);
        editor.commit();
    }

    //获取预约的信息
    public String getBesPeak() {
        return sharedPreferences.getString("bespeak", "");
    }

    //保存定金规则的信息
    public void setDeposit(String deposit) {
        editor.putString("deposit", deposit);
        editor.commit();
    }

    //获取定金规则的信息
    public String getDeposit() {
        return sharedPreferences.getString("deposit", "");
    }
    

    //保存支付的订单的id
    public void setOrderId(int orderId) {
        // Stored as an int; getOrderId returns 0 when none was saved.
        editor.putInt("orderId", orderId);
        editor.commit();
    }

    //获取支付的订单的Id
    public int getOrderId() {
        return sharedPreferences.getInt("orderId", 0);
    }

    //保存需要查看的某一个订单
    public void setHistoryOrderId(int orderId) {
        // "historyorderid" is separate from "orderId", so saving one does not change the other.
        editor.putInt("historyorderid", orderId);
        editor.commit();
    }

    //获取需要查看的订单的Id
    public int getHistoryOrderId() {
        return sharedPreferences.getInt("historyorderid", 0);
    }

    //保存需要查看的工地的详细信息的id
    public void setDecorMation(String DecorMation) {
        editor.putString("decorMation", DecorMation);
        editor.commit();
    }

    //获取用需要查看的工地信息的参数
    public String getDecorMation() {
        return sharedPreferences.getString("decorMation", "");
    }

    //保存所选择工地的id
    public void setSelectDecorateId(int decorateId) {
        editor.putInt("selectDecorateId", decorateId);
        editor.commit();
    }
    /**
     * Stores under the generic key "name", which any other writer of "name" in this shared file
     * would overwrite.
     */
    public void setFengge(String fengname) {
        editor.putString("name", fengname);
        editor.commit();
    }
    public String getFengge() {
        return sharedPreferences.getString("name", "");
    }

    //保存所选择工地的name
    public void setSelectDecorateName(String decoratename) {
        editor.putString("selectDecorateName", decoratename);
        editor.commit();
    }

    //获取用户选择的工地的id
    public int getSelectDecorateId() {
        // Defaults to -1, unlike the other int getters that default to 0, so callers can tell an
        // unsaved id from a stored 0.
        return sharedPreferences.getInt("selectDecorateId", -1);
    }

    //获取用户所选择的工地的名字
    public String getSelectDecorateName() {
        return sharedPreferences.getString("selectDecorateName", "");
    }

    //保存工地的类型
    public void setSelectDecorateType(int decoratetype) {
        // The key is spelled "selectDecoratetype" with a lowercase t, and getSelectDecorateType
        // reads the same spelling.
        editor.putInt("selectDecoratetype", decoratetype);
        editor.commit();
    }

    //获取工地的类型
    public int getSelectDecorateType() {
        return sharedPreferences.getInt("selectDecoratetype", 0);
    }

    //保存是否有工地
    public void setHaveDecorate(String NoDecorate) {
        // Stored under "NoDecorate" even though the method names say "Have"; getHaveDecorate reads
        // the same key.
        editor.putString("NoDecorate", NoDecorate);
        editor.commit();
    }

    //获取是否有工地
    public String getHaveDecorate() {
        return sharedPreferences.getString("NoDecorate", "");
    }
    

    //保存省级的Id
    public void setProvinceId(int provinceId) {
        editor.putInt("provinceId", provinceId);
        editor.commit();
    }

    //获取省级的ID
    public int getProvinceId() {
        return sharedPreferences.getInt("provinceId", 0);
    }
    
    //保存省级的Id1
    public void setProvinceId1(int provinceId) {
        // "provinceId1" is kept apart from "provinceId", so the two province choices are
        // independent.
        editor.putInt("provinceId1", provinceId);
        editor.commit();
    }

    //获取省级的ID1
    public int getProvinceId1() {
        return sharedPreferences.getInt("provinceId1", 0);
    }
    

    //保存分类
    public void setCategory(String category) {
        editor.putString("category", category);
        editor.commit();
    }

    //获取分类
    public String getCategory() {
        return sharedPreferences.getString("category", "");
    }

    //保存券的分类id
    public void setQuanID(String category) {
        // The parameter is named category, but the value goes to "quanid", not to the "category"
        // key.
        editor.putString("quanid", category);
        editor.commit();
    }

    //获取存储券的分类id
    public String getQuanID() {
        return sharedPreferences.getString("quanid", "");
    }

    //保存券的分类name
    public void setQuanName(String category) {
        editor.putString("quanname", category);
        editor.commit();
    }

    //获取存储券的分类name
    public String getQuanName() {
        return sharedPreferences.getString("quanname", "");
    }

    //保存在订单界面中的活动id
    public void setHuoDongID(String id) {
        // Uses "huodongid", a different key from "activityID" used by setActivityID.
        editor.putString("huodongid", id);
        editor.commit();
    }

    //获取存储在订单中活动的id
    public String getHuoDongID() {
        return sharedPreferences.getString("huodongid", "");
    }

    //抢购场中活动的id
    public void setActivityID(String id) {
        editor.putString("activityID", id);
        editor.commit();
    }

    //获取抢购场中活动的id
    public String getActivityID() {
        return sharedPreferences.getString("activityID", "");
    }


    //订单中券的类型
    public void setQuanType(String id) {
        editor.putString("quanType", id);
        editor.commit();
    }

    //获取购券场中券的类型
    public String getQuanType() {
        return sharedPreferences.getString("quanType", "");
    }

    //订单中支付方式
    public void setPayType(String id) {
        editor.putString("payType", id);
        editor.commit();
    }

    //获取订单中支付方式
    public String getPayType() {
        return sharedPreferences.getString("payType", "");
    }

    //保存在活动场点击的城市
    public void setcityName(String str) {
        // "cityName" is distinct from "selectcity" and "selectcity1".
        editor.putString("cityName", str);
        editor.commit();
    }

    //获取在活动场点击的城市
    public String getcityName() {
        return sharedPreferences.getString("cityName", "");
    }

    public void setnumber(String str) {
        editor.putString("number", str);
        editor.commit();
    }
    public String getnumber() {
        return sharedPreferences.getString("number", "");
    }

    /**
     * The web_* pairs each store one string under a key equal to the part of the method name after
     * "set"/"get", defaulting to "".
     */
    public void setweb_flage(String str) {
        editor.putString("web_flage", str);
        editor.commit();
    }
    public String getweb_flage() {
        return sharedPreferences.getString("web_flage", "");
    }
    public void setweb_id(String str) {
        editor.putString("web_id", str);
        editor.commit();
    }
    public String getweb_id() {
        return sharedPreferences.getString("web_id", "");
    }
    public void setweb_groupName(String str) {
        editor.putString("web_groupName", str);
        editor.commit();
    }
    public String getweb_groupName() {
        return sharedPreferences.getString("web_groupName", "");
    }
    public void setweb_orderId(String str) {
        editor.putString("web_orderId", str);
        editor.commit();
    }
    public String getweb_orderId() {

        // Returns "" if no order id string was saved for the web flow.
        return sharedPreferences.getString("web_orderId", "");
    }
    public void setweb_orderNum(String str) {
        editor.putString("web_orderNum", str);
        editor.commit();
    }
    public String getweb_orderNum() {
        return sharedPreferences.getString("web_orderNum", "");
    }
    public void setweb_content(String str) {
        editor.putString("web_content", str);
        editor.commit();
    }
    public String getweb_content() {
        return sharedPreferences.getString("web_content", "");
    }
    /**
     * Stored under "raiders_flage", spelled differently from the method name; the getter reads
     * that same key with default 0.
     */
    public void setRaidrs_flage(int id) {
        editor.putInt("raiders_flage", id);
        editor.commit();
    }
    public int getRaidrs_flage() {
        return sharedPreferences.getInt("raiders_flage", 0);
    }
    public void setTickid_str(String id) {
        // Setter and getter both use the key "tiekid_str", so values stay readable only through
        // this pair.
        editor.putString("tiekid_str", id);
        editor.commit();
    }
    public String getTickid_str() {
        return sharedPreferences.getString("tiekid_str", "");
    }
}
