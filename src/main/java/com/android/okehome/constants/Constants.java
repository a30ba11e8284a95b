/*
 * Holds shared preference key names, integer codes for downloads, pictures, permissions,
 * notifications, screens and order states, and mutable static strings used as request values. The
 * final fields are fixed, but TOKEN, DEVICEID, APPVERSION, CITY and DEVICETOKEN are read through
 * SharedPreferanceUtils and DeviceUtil with ElvdouApplication.getContext() when the class is first
 * loaded. They keep those values until some code assigns them again, so a later change to the
 * stored preferences does not show up here by itself.
 */
package com.android.okehome.constants;

import android.os.Build;

import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.baseui.ElvdouApplication;
import com.android.okehome.utils.DeviceUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Constants {

   public static final String SHARED_PREFERENCE_NAME = "okehome.shared";

	public static final boolean IS_SHOW_LOG_CONSTANTS = false;
	public static final String SPLIT = ":";


	public static final String SHARED_PERFERENCE_USERINFO = "userinfo";//用户信息
	public static final String SHARED_PERFERENCE_TOKEN = "token";//token
	public static final String SHARED_PERFERENCE_SIGNIN = "signinData";//签到信息
	public static final String SHARED_PERFERENCE_TEL_NUM = "tel_num"; //储存手机号
	public static final String SHARED_PERFERENCE_PROVINCEID = "provinceId";//省份ID
	public static final String SHARED_PERFERENCE_CATEGORY = "category";//首页的门店ID
	public static final String SHARED_PERFERENCE_DECORMATION = "decorMation";//提交公装房屋信息
	public static final String SHARED_PERFERENCE_HASNEWVERSION = "hasnewversion";//是否有新版本
	public static final String SHARED_PERFERENCE_SELECTCITY = "selectcity";//选择的城市
	public static final String SHARED_PERFERENCE_SELECTCITYID = "selectcityid";//选择的城市id
	public static final String SHARED_PERFERENCE_ORDERID = "orderId";//生成的公装单ID
	public static final String SHARED_PERFERENCE_DEPOSIT = "deposit";//预约公装的金额跟退款界面使用
	public static final String SHARED_PERFERENCE_DEVICETOKEN = "devicetoken";//设备唯一标识
	public static final String SHARED_PERFERENCE_RONGYUNTOKEN = "rongtoken";//融云峰通令牌

	public static final String SHARED_PERFERENCE_HISTORYORDERID = "historyorderid";//名为historyorder文件下订单号
	public static final String SHARED_PERFERENCE_HAVEDECORATE = "NoDecorate";//存放是否购买公装状态，这个根据mtcuuid和mtuuid来表示写的true或者false；
	public static final String SHARED_PERFERENCE_SELECTDECORATETYPE = "selectDecoratetype";//提交按钮后，该值在下次提交时判断；例如再首页填的公装报价信息；
	public static final String SHARED_PERFERENCE_SELECTDECORATEID = "selectDecorateId";//介绍eddress页面存放门店地址url；
	public static final String SHARED_PERFERENCE_SELECTDECORATENAME = "selectDecorateName";//存储选择的门店名字


	public static final String SHARED_PERFERENCE_ARTICLESHARETITLE = "article_sharetitle";//存储文章分享url
	public static final String SHARED_PERFERENCE_ACTIONSHARETITLE = "action_sharetitle";//存储活动分享url
	public static final String SHARED_PERFERENCE_MALlSHARETITLE = "mall_sharetitle";//存储商城分享url
	/**
	 * Unlike the neighbouring keys, this one's value is the text "0" rather than a name.
	 */
	public static final String SHARED_PERFERENCE_ISTYPE = "0";//返回这个值是判断是否需要弹出评价按钮根据传进来的进行区分；首页传的是null，不是这个值
	public static final String SHARED_PREFERENCE_HEADERIMG = "headerimg";//用户头像
	public static final String SHARED_PREFERENCE_NICKNAME = "nickName";//用户昵称
	public static final String SHARED_PREFERENCE_ISLOGIM = "isLogin";//判断是否登录
	public static final String SHARED_PREFERENCE_APP_OPEN_COUNT = "APP_OPEN_TIME";//app打开次数
	public static final String SHARED_PREFERENCE_APP_VERSION = "VERSION";//app版本

	public static final String SHARED_PERFERENCE_BESPEAK = "bespeak";//保存用户的预约

	public static final String APK_NAME = "绿豆";
	public static final String ChannelCode = "xiaomi";//小米
	/*
    下载更新
     */
	public static final int DOWNLOADING = 0;
	/**
	 * Codes are distinct only within their own group: DOWNLOADING and ASINGLE_MSG_COUNT are both
	 * 0, and GOMAINACTIVITY equals NEWPRO_LAYOUT, so a handler must know which group a value came
	 * from.
	 */
	public static final int DOWNLOAD_COMPLETE = 1;

	/*
    调用相机页面
     */
	public static final int GET_PIC_FROM_CAMERA = 0x1111;   //相机
	/**
	 * In decimal these are 4369 and 8738, distinct from each other and from the permission codes
	 * 0x1 and 0x2.
	 */
	public static final int GET_PIC_FROM_PIC_LIB = 0x2222;  //相册

	/*
    推送
     */
	public static final int REUQEST_LOCATION_PERMISS = 0x1; //获取定位权限
	public static final int REUQEST_CALL_PERMISS = 0x2; //获取拨打电话权限

	/*
    备忘录
     */
	public static final int UPDATE_LOCAL_NOTIFICATION = 1;//修改通知
	public static final int CREATE_LOCAL_NOTIFICATION = 2;//创建备忘录
	public static final int ADD_LOCAL_NOTIFICATION = 3;//增加备忘录
	public static final int CLEAR_LOCAL_NOTIFICATION = 4;//清除通知
	public static final int DELETE_LOCAL_NOTIFICATION = 5;//删除备忘录

	/*
    经过展示
     */
	public static final int NEWPRO_LAYOUT = 1;   //新的待装修的经过展示
	public static final int OLDPRO_LAYOUT = 2;   //旧的待装修的经过展示

    /*
    无网络跳转到主界面
     */

	public static final int GOMAINACTIVITY = 1;   //跳转到主界面页面
	public static final int GOAPPGUIDEACTIVITY = 2;   //跳转到引导页面


	/**
	 * The four effect values run 0 to 3 with no gaps.
	 */
	public static final int defEffect = 0;  //正常型
	public static final int scaleEffect = 1;  //缩放型
	public static final int alphaEffect = 2;    //透明型
	public static final int translationEffect = 3;   //移动平移型

    /*
		订单中状态值
	 */
	public static final int TOPAYSTATE = 0;//待付款
	public static final int TOCONSTRUCTSTATE = 1;//准备施工
	public static final int BUILDINGCONSTRUCTSTATE = 2;//开工中
	public static final int FINISHEDCONSTRUCTSTATE = 3;//公装完成
	/**
	 * State values are not in declaration order: CHECKEDSTATE is 4, EVALUATESTATE is 5, and
	 * TOPAYSTATE9 is 10 while TOPAYSTATE8 is 8, so compare against the named constants and do not
	 * assume a sequence.
	 */
	public static final int EVALUATESTATE = 5;//验收完成（可评价的）
	public static final int CHECKEDSTATE = 4;//支付状态(工人已经退场的)
	public static final int TOPAYSTATE8 = 8;//待付款退款申请
	public static final int TOPAYSTATE9 = 10;//待付款退款中


	/*
    token过期code
     */
	public static final int ELVDOU_TOKENEXPIREDCODE = 666; //token过期
	public static final int ELVDOU_REGETTOKENCODE = 888;//重新获取token

	public static IWXAPI wx_api;

	/**
	 * Evaluated once, at class load, from stored preferences.
	 */
	public static String TOKEN = new SharedPreferanceUtils(ElvdouApplication.getContext()).getToken();
	public static String SIGN = "";
	public static String APP_ID = "YOUR_WECHAT_APP_ID";//微信好友支付
	public static String VERSION = android.os.Build.VERSION.RELEASE;
	public static String PLAFORM = "2";//平台类型安卓
	public static String DEVICEID = DeviceUtil.getDeviceId(ElvdouApplication.getContext());//设备唯一标识
	public static String APPVERSION = DeviceUtil.getVersionName(ElvdouApplication.getContext());//当前app版本
	public static String MOBILEMODEL = android.os.Build.MODEL;//设备型号
	/**
	 * Seconds are taken by integer division and then turned into text, so 12345678 ms gives
	 * "12345". The value is fixed at class load, and TIME copies the same string, so both stay the
	 * same until reassigned.
	 */
	public static String Times = System.currentTimeMillis() / 1000 + "";//sign版本生成
	public static String YOUMENG_APPKEY = "YOUR_UMENG_APPKEY";
	public static String TIME = Times;
	public static String CITY = new SharedPreferanceUtils(ElvdouApplication.getContext()).getSelectCity();
	public static String MARK = "3";//(1 IOS普通版2 andriod中普通版 3 普通版IPAD 4中国装audio版    正式版
	public static String ACITIVTYMARK = "5";//活动分享url测试版
	public static int PID = 0;
	public static String PAGENO = "0";//默认页码
	public static String PAGESIZE = "10";//默认每页几条数据
	public static String STORETITLE = "";//该字段为前段要求，为空
	/**
	 * These defaults of 480 by 800 and a size of 5 are non-final, so they hold until some code
	 * assigns other values.
	 */
	public static float ANDROID_WIDTH = 480;
	public static float ANDROID_HEIGHT = 800;
	public static int LISTITEMNUMS = 10;//缓存的条数
	public static double SCREENSIZE = 5;//手机大小
	public static String STATUSOK = "N000000";//请求成功
	public static String STATUSERROR = "E000000";//当返回的不是2.0.0.0 把该值付给STATUS
	/**
	 * Token expiry appears in two forms, as the int codes 666 and 888 above and as these string
	 * status codes, so a check against one form does not match the other.
	 */
	public static String STATUSTOKENERROR = "10161002";//当返回的是新的token过期
	public static String RELOGGODIN = "10161001";//当返回的是重新登录的标识
	public static String CITYCODE = "";//该字段为前段要求，为空
	public static String DEVICETOKEN = new SharedPreferanceUtils(ElvdouApplication.getContext()).getDeviceToken();
	public static String CLIENT = "0";//客户端标识,0：app
	/**
	 * Being final with a constant value, TIME_OUT is copied into the code that uses it when
	 * compiled, so changing it means recompiling those callers.
	 */
	public static final int TIME_OUT = 10;  //超时时间 单位：秒

	public static final int ASINGLE_MSG_COUNT = 0;
	public static final int GETPROJECT_MSG_COUNT = 0;

}
