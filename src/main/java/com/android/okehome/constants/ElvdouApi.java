/*
 * Holds the app's server address table as string constants only, with no methods or shared mutable
 * state. Two bases are defined: one for images and one for the API, and every other constant is
 * the API base joined to a relative path. Most paths live under "api2/", with others under
 * "life/integral/", "pages/budget/" and "p/details/". Most end in ".koala", some are bare
 * segments, and some end in a slash. Callers read the constants directly and need no setup or call
 * order.
 */
package com.android.okehome.constants;

/**
 * Every field in an interface is implicitly public, static and final. These fields are built only
 * from literals and other such constants, so each is a compile-time constant expression. Classes
 * that read them hold the resolved text, so after editing ELVDOU_BASEURL or a path, those classes
 * must be rebuilt too. Only ELVDOU_BASEURL feeds the endpoint strings; IMAGE_BASEURL is joined to
 * none of them here.
 */
public interface ElvdouApi {

	/**
	 * 图片地址头部
	 */
	String IMAGE_BASEURL = "http://img.homeservice.example/";

	/**
	 * 网络地址头部
	 */
	String ELVDOU_BASEURL = "http://api.homeservice.example/";

	/**
	 * 项目，安卓端
	 */
	// 登录/logOn
	String ELVDOU_LOGINON = ELVDOU_BASEURL + "api2/Login/login.koala";
	// 退出/logout
	String ELVDOU_LOGOUT = ELVDOU_BASEURL + "api2/Login/logout.koala";
	// 版本号(post方式)
	String ELVDOU_VERSION = ELVDOU_BASEURL + "api2/v";
	// 版本更新(get方式)
	String ELVDOU_CHECK_VERSION = ELVDOU_BASEURL + "api2/Version/v.koala";
	// 服务-装修
	String ELVDOU_INDEXFITMENT = ELVDOU_BASEURL + "api2/index/fitment.koala";
	// 轮播图
	String ELVDOU_BANNER = ELVDOU_BASEURL + "api2/banner/list.koala";
	// 热门套餐和品牌推荐图片
	String ELVDOU_SHOUYETAOCAN = ELVDOU_BASEURL + "api2/Pro/getRecommendCombo.koala";
	// 首页新热门套餐
	String ELVDOU_NEWSHOUYETAOCAN = ELVDOU_BASEURL + "api2/Pro/newProStyleWithProCombo.koala";
	// 品牌攻略
	String ELVDOU_INDEXARTICLE = ELVDOU_BASEURL + "api2/Article/index.koala";
	// 服务状态列表
	String ELVDOU_PROJECTLIST = ELVDOU_BASEURL + "api2/project/list";
	// 品牌攻略更多
	String ELVDOU_ARTICLEMORE = ELVDOU_BASEURL + "api2/Article/articleMore.koala";
	// 服务详情
	String ELVDOU_PROJECTDETAIL = ELVDOU_BASEURL + "api2/project/detail/";
	// 套餐列表---新
	String ELVDOU_NEWPROSTYLE = ELVDOU_BASEURL + "api2/Pro/newProStyle.koala";
	// 橙色套餐列表---新
	String ELVDOU_NEWPRO = ELVDOU_BASEURL + "api2/Pro/newPro.koala";
	// 特色套餐列表---新
	String ELVDOU_OLDPRO = ELVDOU_BASEURL + "api2/Pro/oldPro.koala";
	// 套餐详情
	String ELVDOU_TAOCANXIANGQING = ELVDOU_BASEURL + "api2/Pro/proDetail.koala";
	// 城市列表
	String ELVDOU_DISTRICT = ELVDOU_BASEURL + "api2/District/citylist.koala";
	// 所属门店
	String ELVDOU_STORE = ELVDOU_BASEURL + "api2/bespokeorder/getCounty.koala";
	// 订餐接口(审核通过进行签约)
	String ELVDOU_BESPEAK = ELVDOU_BASEURL + "api2/bespokeorder/bespeak.koala";
	// 发送验证码（修改密码）
	String ELVDOU_SMSCODE = ELVDOU_BASEURL + "api2/VerifyCode/code.koala";
	// 修改密码
	String ELVDOU_VERIFICATION = ELVDOU_BASEURL + "api2/User/verification.koala";
	// 活动回家
	String ELVDOU_ACTIVITYHOME = ELVDOU_BASEURL + "api2/Market/activity.koala";
	// 活动回家O
	String ELVDOU_ACTIVITYHOMEO = ELVDOU_BASEURL + "api2/informationMessage/list.koala";
	// 用户未读条数
	String ELVDOU_QUERYUNREAD = ELVDOU_BASEURL + "api2/push/queryUnreadNumber.koala";
	// 全部已读
	String ELVDOU_UPDATALLEREAD = ELVDOU_BASEURL + "api2/push/updateAllRead.koala";
	// 单条消息已读
	String ELVDOU_UPDATEREAD = ELVDOU_BASEURL + "api2/push/updateRead.koala";
	// 用户ID列表
	String ELVDOU_QUERYLIST = ELVDOU_BASEURL + "api2/push/queryList.koala";
	// 删除所有消息
	String ELVDOU_DELMSG = ELVDOU_BASEURL + "api2/push/delMsg.koala";
	// 我是业务达人
	String ELVDOU_YEWUDAREN = ELVDOU_BASEURL + "api2/partner/register4.koala";
	// 搜索人员信息
	String ELVDOU_SEARCH_PERSONINFO = ELVDOU_BASEURL + "api2/u/detail";
	// 圈子列表
	String ELVDOU_ARTICLELIST = ELVDOU_BASEURL + "api2/article/page/";
	// 点赞量接口
	String ELVDOU_QUERYLAUD = ELVDOU_BASEURL + "api2/home/queryLaud.koala";
	// 用户点赞接口
	String ELVDOU_LAUD = ELVDOU_BASEURL + "api2/home/laud.koala";

	// 设计方案-装修风格
	String ELVDOU_DESIGNPLAN = ELVDOU_BASEURL + "api2/signPlan/findByOrderId.koala";
	// 橙色海报5张图
	String ELVDOU_DITYDERATE = ELVDOU_BASEURL + "api2/Pro/proCommodityDerate.koala";

	// 软装反馈单
	String RUANZHAUNG_FEEDBACK = ELVDOU_BASEURL + "api2/Pro/getSoftList.koala";
	// 橙色系常规施工工序安排表
	String CHAKANZHIZHIHETONG_FEEDBACK = ELVDOU_BASEURL + "api2/BespokeContract/preview.koala";

	// 我的优惠券
	String ELVDOU_COUPON = ELVDOU_BASEURL + "api2/Ticket/getByCityId.koala";
	// 赠送优惠券
	String ELVDOU_GIVEYOUHUI = ELVDOU_BASEURL + "api2/Ticket/give.koala";
	// 优惠券明细查询
	String ELVDOU_QUANPAGE = ELVDOU_BASEURL + "api2/TicketRecord/pageJson.koala";
	//修改后
	String ELVDOU_QUANPAGETWO = ELVDOU_BASEURL + "api2/TicketRecord/pageJson2.koala";
	// 预算/项目经历对乙方的评价列表/达人
	String ELVDOU_EVALUATELIST = ELVDOU_BASEURL + "api2/Evaluate/list.koala";
	// 阶段管理
	String ELVDOU_GUANLI = ELVDOU_BASEURL + "api2/project/getNodes.koala";

	// 进入项目预算
	String ELVDOU_PROJECTBUDGET = ELVDOU_BASEURL + "api2/project/budget/";
	
	// 获取填写或修改的客户基本信息
	String ELVDOU_GETPLAN = ELVDOU_BASEURL+"api2/project/getPlan.koala";

	// 服务成员
	String ELVDOU_PROMEMBER = ELVDOU_BASEURL + "api2/project/member.koala";
	//首页列表
	String ELVDOU_HOMEPLAN = ELVDOU_BASEURL + "api2/project/homeplan";

	// 需求列表
	String ELVDOU_RECOMMENDLIST = ELVDOU_BASEURL + "api2/recommend/page/";
	// 推荐达人
	String ELVDOU_ADDRECOMMEND = ELVDOU_BASEURL + "api2/Recommend/add.koala";
	// 个人主页
	String ELVDOU_INDEXHOME = ELVDOU_BASEURL + "api2/home/index.koala";
	// 榜单单位
	String ELVDOU_POINTWIN = ELVDOU_BASEURL + "api2/reward/change/add/";
	// 榜单
	String ELVDOU_REWARDTOTAL = ELVDOU_BASEURL + "api2/reward/total";
	// 积分明细
	String ELVDOU_REWARDCHANGELIST = ELVDOU_BASEURL + "api2/reward/change/list/";
	// 设置头像
	String ELVDOU_MODIFYHEAD = ELVDOU_BASEURL + "api2/u/modify/head";
	// 基础主材列表
	String ELVDOU_BASICS = ELVDOU_BASEURL + "api2/Pro/queryComProManage.koala";
	// 基础主材预算
	String ELVDOU_PROJECTREPAIR = ELVDOU_BASEURL + "api2/Repair/add.koala";
	// 基础主材预算列表
	String ELVDOU_PROJECTREPAIRLIST = ELVDOU_BASEURL + "api2/Repair/page.koala";
	// 报修
	String ELVDOU_REPAIR = ELVDOU_BASEURL + "api2/Repair/addRepair.koala";
	// 报修列表
	String ELVDOU_REPAIRLIST = ELVDOU_BASEURL + "api2/Repair/getRepairList.koala";
	// 优惠活动列表
	String ELVDOU_NOTIFY = ELVDOU_BASEURL + "api2/UserPreferential/list.koala";
	// 优惠活动详情
	String ELVDOU_LATEST = ELVDOU_BASEURL + "api2/Preferential/latest.koala";
	// 微信支付
	String ELVDOU_WEIXINPAY = ELVDOU_BASEURL + "api2/Preferential/pay.koala";
	// 我的订单
	String ELVDOU_ORDERlIST = ELVDOU_BASEURL + "api2/bespokeorder/list.koala";
	// 我的订单详情
	String ELVDOU_ORDERlAST = ELVDOU_BASEURL + "api2/bespokeorder/last.koala";
	// 评价
	String ELVDOU_EVALUATE = ELVDOU_BASEURL + "api2/Evaluate/evaluate.koala";
	// 是否评价
	String ELVDOU_BOOLEANEVALUATE = ELVDOU_BASEURL + "api2/Evaluate/booleanEvaluate.koala";
	// 档期重排
	String ELVDOU_LOADLAST = ELVDOU_BASEURL + "api2/bespokeorder/loadlast.koala";
	// 相册上传
	String ELVDOU_PHOTOUP = ELVDOU_BASEURL + "api2/Photo/img.koala";

	//资金托管
	String ORDERDEPOSIT = ELVDOU_BASEURL + "api2/bespokeorder/orderDeposit.koala";
	//首付款收取
	String ELVDOU_PREPAY = ELVDOU_BASEURL+"api2/bespokeorder/newPrePay.koala";

	/**
	 * Sits under the "lianlianTradeRecord" segment rather than the "lianlian" segment used by the
	 * wallet constants that follow, so it reaches a different server handler despite its place in
	 * this group. It has no comment of its own, and its name is the only hint to its purpose.
	 */
	String IS_FIRST_FREE = ELVDOU_BASEURL+"api2/lianlianTradeRecord/isFirstFree.koala";
	//返回用户是否开通连连和修改的结果
	String IS_WALLET_BANK = ELVDOU_BASEURL+"api2/lianlian/bankpaypwdset.koala";
	//返回用户是否开通钱包
	String IS_PASSWORD_BANK = ELVDOU_BASEURL+"api2/lianlian/paypwdset.koala";
	//实名认证
	String REAL_NAME_AUTHENTICATION = ELVDOU_BASEURL+"api2/lianlian/authuser.koala";
	//提现
	String WALLET_BANK_EXTRACT_MONEY = ELVDOU_BASEURL+"api2/lianlian/cashoutcombineapply.koala";
	//支付时是否验证
	String IS_BANK = ELVDOU_BASEURL+"api2/lianlian/paypwdverify.koala";
	//修改钱包支付密码
	String MODIFY_WALLET_PHONE_CODE = ELVDOU_BASEURL+"api2/lianlian/pwdauth.koala";

	//钱包个人信息开通验证
	String WALLET_USERMESSAGE_ISOK = ELVDOU_BASEURL+"api2/lianlian/openuser.koala";
	//修改钱包个人信息
	String WALLET_USERMESSAGE_MODIFY = ELVDOU_BASEURL+"api2/lianlian/modifyuserinfo.koala";
	//钱包企业信息开通验证
	String WALLET_USERMESSAGE_ENTERPRISE_ISOK = ELVDOU_BASEURL+"api2/lianlian/opensmsunituser.koala";
	//修改钱包企业信息
	String WALLET_USERMESSAGE_ENTERPRISE_MODIFY = ELVDOU_BASEURL+"api2/lianlian/modifyunituser.koala";
	//发送验证码
	String WALLET_PHONE_CODE = ELVDOU_BASEURL+"api2/lianlian/smssend.koala";
	//验证验证码
	String WALLET_PHONE_CODE_ISOK = ELVDOU_BASEURL+"api2/lianlian/smscheck.koala";
	//钱包个人照片开通验证
	String WALLET_USERPHOTO_ISOK = ELVDOU_BASEURL+"api2/lianlian/uploadcardphoto.koala";
	//钱包企业照片开通验证
	String WALLET_USERPHOTO_ENTERPRISE_ISOK = ELVDOU_BASEURL+"api2/lianlian/uploadunitphoto.koala";
	//现金钱包点击绑卡
	String ELVDOU_USERDOWNLD = ELVDOU_BASEURL+"api2/lianlian/newBindCard.koala";
	//钱包点击绑卡
	String WALLET_BANK_PHONE_CODE = ELVDOU_BASEURL+"api2/lianlian/bankcardopenauth.koala";
	//钱包点击绑卡二次提交
	String WALLET_BANK_PHONE_CODE_ISOK = ELVDOU_BASEURL+"api2/lianlian/bankcardauthverfy.koala";
	//钱包的银行列表
	String WALLET_BANKLIST = ELVDOU_BASEURL+"api2/lianlian/userbankcard.koala";
	/**
	 * The name is used as written. The path shares the "api2/fav/" segment with ELVDOU_MYFAV
	 * below, which ends in "myFav.koala", while this one ends in "create.koala".
	 */
	String ELVDOU_CAREATE = ELVDOU_BASEURL+"api2/fav/create.koala";
	//钱包获取资金明细
	String ELVDOU_QUERYEWALLET = ELVDOU_BASEURL+"api2/eWallet/queryEWallet.koala";
	//商家收款钱包明细
	String ELVDOU_QUERYERECORD = ELVDOU_BASEURL+"api2/eWallet/queryERecord.koala";
	//提交建议
	String ELVDOU_EXECUTEETASK = ELVDOU_BASEURL+"api2/eTask/executeETask.koala";
	//建议和帮助的项目
	String ELVDOU_QUERYETASK = ELVDOU_BASEURL+"api2/eTask/queryETask.koala";

	//扫一扫-合作详情
	String ELVDOU_DACTORS = ELVDOU_BASEURL + "api2/bespokeorder/actors/";
	//扫一扫-设置参与者
	String ELVDOU_SETACTOR = ELVDOU_BASEURL + "api2/bespokeorder/setactor/";
	//扫一扫-费用分摊情况
	String ELVDOU_DEPOSIT = ELVDOU_BASEURL + "api2/bespokeorder/deposit/";
	//扫一扫-资金托管情况
	String ELVDOU_FUNDS = ELVDOU_BASEURL + "api2/bespokeorder/funds/";
	//扫一扫-处于资金托管
	String ELVDOU_MONEY = ELVDOU_BASEURL + "api2/bespokeorder/waitPayFunds.koala";
	//扫一扫-设置类型接口
	String ELVDOU_PAYTYPE = ELVDOU_BASEURL + "api2/bespokeorder/payType/";
	//扫一扫-首付款
	String ELVDOU_DOWNPAYMENT = ELVDOU_BASEURL + "api2/bespokeorder/downPayment/";
	//存量订单支付
	String ELVDOU_OLDFUNDSPAY = ELVDOU_BASEURL + "api2/bespokeorder/oldFundsPay.koala";
	//验货页面确认并支付
	String ELVDOU_WEIXIN = ELVDOU_BASEURL + "api2/bespokeorder/WXdeposit";
	//支付,类似资金托管中的按节点支付
	String ELVDOU_PAY = ELVDOU_BASEURL + "api2/bespokeorder/pay";
	//资金托管页面全款支付
	String ELVDOU_NODEFUNDSPAY = ELVDOU_BASEURL + "api2/bespokeorder/nodeFundsPay.koala";
	//我的项目-验收
	String ELVDOU_SHIGONGYANSHOU = ELVDOU_BASEURL + "api2/NodeDetail/addUserAccept.koala";
	//套餐详情
	String ELVDOU_PRODETAIL = ELVDOU_BASEURL + "api2/pro/detail/";
	//套餐列表
	String ELVDOU_PROLIST = ELVDOU_BASEURL + "api2/pro/list";
	//我的订餐流程
	String ELVDOU_DESIGNLIST = ELVDOU_BASEURL + "api2/scheme/designlist.koala";
	//进度追踪
	String ELVDOU_PROJECTPROGRESS = ELVDOU_BASEURL + "api2/project/schedule/";
	//积分
	String ELVDOU_INTEGRALTOTAL = ELVDOU_BASEURL + "life/integral/getIntegralTotal.koala";
//	获取提现积分
	String ELVDOU_QUERYBACKAMOUNT = ELVDOU_BASEURL + "life/integral/queryBackAmount.koala";
//	收入支出明细积分
	String ELVDOU_INTEGRALWITHDRAWAL = ELVDOU_BASEURL + "life/integral/integralWithdrawal";
	//	成功退款笔数和金额
	String ELVDOU_QUERYREFUNDTOTAL = ELVDOU_BASEURL + "life/integral/queryRefundTotal";
//	查询退款记录
	String ELVDOU_QUERYREFUNDRECORD = ELVDOU_BASEURL + "life/integral/queryRefundRecord";
//	查询积分的收入明细
	String ELVDOU_QUERYINTEGRALINCOME = ELVDOU_BASEURL + "life/integral/queryIntegralIncome.koala";
	//	查询积分的支出明细
	String ELVDOU_QUERYINTEGRALCONSUMPTION = ELVDOU_BASEURL + "life/integral/queryIntegralConsumption";
//	查询积分的兑换明细
	String ELVDOU_QUERYINTEGRALEXCHANGE = ELVDOU_BASEURL + "life/integral/queryIntegralExchange";
//	根据总价计算积分
	String ELVDOU_QUERYESTIMATEINTEGRAL = ELVDOU_BASEURL + "life/integral/queryEstimateIntegral";

	//收费标准
	String ELVDOU_TICKETAPI = ELVDOU_BASEURL + "api2/BudgetDecoration/getTicketAPI.koala";
	//优惠后金额
	String ELVDOU_DISCOUNT = ELVDOU_BASEURL + "api2/TicketRecord/getDiscountPrice.koala";
	//获取使用的优惠劵ID
	String ELVDOU_UPDATETICK = ELVDOU_BASEURL + "api2/TicketRecord/updateTicketState.koala";
	//优惠劵最新记录
	String ELVDOU_LIMITTIME_EVENTLIST = ELVDOU_BASEURL + "api2/activity/page/";
	//评价
	String ELVDOU_COMMITSCOREORDER =ELVDOU_BASEURL+"api2/scoreOrder/commitScoreOrder";
	//验收进程
	String ELVDOU_SHOWPROGRESS =ELVDOU_BASEURL+"api2/scoreOrder/showProgress";
	//显示项目
	String ELVDOU_SHOWPROJECT =ELVDOU_BASEURL+"api2/scoreOrder/showProject";
	//获取订单
	String ELVDOU_SHOWSCOREORDER =ELVDOU_BASEURL + "api2/scoreOrder/showScoreOrder";
	/**
	 *我的收藏页面
	 */
	//收藏列表
	String ELVDOU_COLLECTLIST =ELVDOU_BASEURL + "api2/collect/page/";
	//我的收藏
	String ELVDOU_MYFAV =ELVDOU_BASEURL + "api2/fav/myFav.koala";
	//添加收藏接口
	String ELVDOU_ADDCOLLECT =ELVDOU_BASEURL + "api2/collect/add/";
	/**
	 * 积分商城
	 */
	String ELVDOU_GIFTDETAIL =ELVDOU_BASEURL + "api2/gift/pro/detail/";
	/**
	 * Ends in a slash, so any text appended to it forms a deeper path under "api2/gift/list/". It
	 * resolves to exactly the same string as ELVDOU_GIFTLISTS, so both names reach one endpoint.
	 */
	String ELVDOU_GIFTLIST =ELVDOU_BASEURL + "api2/gift/list/";
	/**
	 * Like the other gift paths with a trailing slash, it has no ".koala" suffix and is a prefix
	 * rather than a complete path.
	 */
	String ELVDOU_GIFTORDERLIST =ELVDOU_BASEURL + "api2/gift/order/list/";
	/**
	 * Shares "api2/gift/order/" with ELVDOU_GIFTORDERLIST. Only the last segment, "detail/" versus
	 * "list/", separates the two.
	 */
	String ELVDOU_GIFTORDERDETAIL =ELVDOU_BASEURL + "api2/gift/order/detail/";
	/**
	 * Its text is character for character the same as ELVDOU_GIFTLIST. Changing either constant
	 * alone makes the two diverge.
	 */
	String ELVDOU_GIFTLISTS =ELVDOU_BASEURL + "api2/gift/list/";
	/**
	 * Unlike the other gift constants, it has neither a trailing slash nor a ".koala" suffix, so
	 * it is used as a complete path as it stands.
	 */
	String ELVDOU_GIFTEXCHANGE =ELVDOU_BASEURL + "api2/gift/exchange";
	//网页
	String ELVDOU_YUSUANWEB =ELVDOU_BASEURL + "pages/budget/budget.html";
	/**
	 * Sits outside "api2/", directly under the API base at "p/details/", and ends in a slash so a
	 * caller can append to it. It is one of the few entries that has no ".koala" suffix and is not
	 * an html page.
	 */
	String ELVDOU_EVENTGIFTANDARTICLE_DETAIL =ELVDOU_BASEURL + "p/details/";
	//合同审核失败
	String ELVDOU_CONFIRM =ELVDOU_BASEURL + "api2/project/newConfirm.koala";
	/**
	 * 1期项目
	 */
	String ELVDOU_XUANCAI =ELVDOU_BASEURL + "api2/BudgetDecoration/getTicketAPIXC.koala";
	/**
	 * Shares "api2/BudgetDecoration/" with ELVDOU_XUANCAI above. "audite.koala" is a distinct path
	 * from the "auditeAPI.koala" used by ELVDOU_XUANCAIQUEREN, so the two names cannot be swapped.
	 */
	String ELVDOU_QUEREN =ELVDOU_BASEURL + "api2/BudgetDecoration/audite.koala";
	/**
	 * Moves back to the "api2/project/" segment, which is shared with ELVDOU_GETPLAN,
	 * ELVDOU_PROMEMBER and ELVDOU_CONFIRM, even though it is grouped with the budget entries.
	 */
	String ELVDOU_GETEXTERNAL_BASIS =ELVDOU_BASEURL + "api2/project/getExternalImgs.koala";
	//当前城市管理的地点
	String ELVDOU_DISTRICT_STORELIST =ELVDOU_BASEURL + "api2/District/storelist.koala";
	//我的比率
	String EXPECT_MONEY =ELVDOU_BASEURL + "api2/EstimatedIncome/detail.koala";
	//是否超过指标
	String EXCESS_EXPECT_MONEY =ELVDOU_BASEURL + "api2/EstimatedIncome/excess.koala";
	//所得佣金
	String PROJECT_EXPECT_MONEY =ELVDOU_BASEURL + "api2/EstimatedIncome/commission.koala";
	//是否出现邀请信息
	String IS_WALLET_USER =ELVDOU_BASEURL + "api2/EstimatedIncome/introduction.koala";
	//邀请业主奖励
	String INVITE_EXPECT_MONEY =ELVDOU_BASEURL + "api2/EstimatedIncome/invite.koala";
	//	切换城市
	String ELVDOU_INDEXCITY =ELVDOU_BASEURL + "api2/District/indexCityToUser.koala";
	//	定位城市
	String ELVDOU_POSICITY =ELVDOU_BASEURL + "api2/District/position.koala";
	//依据城市获取活动
	String Elvdou_ADVANCEBYDISTRICTID =ELVDOU_BASEURL + "api2/District/getAdvanceByDistrictId.koala";
	//用户的搜索条件，请求声明的返回
	String MONEY_DETAIL =ELVDOU_BASEURL + "api2/incomeExpensesRecord/pageJson.koala";
	//加减项目搜素获取结果
	String ELVDOU_INCREASEITEM =ELVDOU_BASEURL + "api2/AddItemList/getListAddSubItem.koala";
	//	加减项目web审核
	String ELVDOU_INCREASEITEMWEB =ELVDOU_BASEURL + "api2/AddItemList/auditDesignItem.koala";
//	imgdepom
	String ELVDOU_IMGDEPOT= ELVDOU_BASEURL + "api2/Imgdepot/getTypes.koala";
//	分页查询
	String ELVDOU_IMGDEPOTPAGEJSON = ELVDOU_BASEURL + "api2/Imgdepot/queryPage.koala";
	//详细页面
	String ELVDOU_IMGDEPOTDETAIL=ELVDOU_BASEURL + "api2/Imgdepot/detail.koala";
	//设计详情
	String ELVDOU_IMGDETOTAL = ELVDOU_BASEURL + "api2/Imgdepot/total.koala";
	//案例分页查询
	String ELVDOU_CASEPAGEQUERY = ELVDOU_BASEURL + "api2/Case/pageQuery.koala";
	/**
	 * 新闻相关
	 */
	//文章列表
	String ELVDOU_ARTICLEHOME = ELVDOU_BASEURL + "api2/Article/home.koala";
	//发布日志
	String ELVDOU_ARTICLEDIARY = ELVDOU_BASEURL + "api2/Article/diary.koala";
	//橙色花色推荐
	String ELVDOU_ARTICLEHORTMORE = ELVDOU_BASEURL + "api2/Article/hortMore.koala";
	/**
	 * 橙色签约合同
	 */
	//合同预览html
	String ELVDOU_BUDGEtTECORATION = ELVDOU_BASEURL + "api2/BudgetDecoration/get.koala";
	/**
	 * Uses "api2/BespokeContract/get.koala", while ELVDOU_BUDGEtTECORATION just above uses the
	 * "get.koala" path under BudgetDecoration. Only the controller segment tells them apart.
	 */
	String ELVDOU_PROJECTCOMPACT = ELVDOU_BASEURL + "api2/BespokeContract/get.koala";
	//合同列表
	String ELVDOU_BESPOKECONTRACT = ELVDOU_BASEURL + "api2/BespokeContract/list/";
	/**
	 * Points at a static html page under "pages/budget/" on the API base, beside ELVDOU_YUSUANWEB
	 * and ELVDOU_INCREASEWEB, and not at a ".koala" endpoint.
	 */
	String ELVDOU_YUSUANXUANCAIWEB = ELVDOU_BASEURL + "pages/budget/material.html";
	//加项减项Web
	String ELVDOU_INCREASEWEB = ELVDOU_BASEURL + "pages/budget/increase.html";
	// 路径中的双斜杠与服务端接口一致
	String ELVDOU_SKIPMATERIAL= ELVDOU_BASEURL + "/api2/BudgetDecoration/skipAPI.koala";

	/**
	 * 橙色签收合同
	 */
	String ELVDOU_PRICE=ELVDOU_BASEURL + "api2/BudgetDecoration/getXC.koala";
	/**
	 * Has the "API" suffix on "auditeAPI.koala". ELVDOU_QUEREN uses the plain "audite.koala" path
	 * under the same BudgetDecoration segment.
	 */
	String ELVDOU_XUANCAIQUEREN=ELVDOU_BASEURL + "api2/BudgetDecoration/auditeAPI.koala";
	/**
	 * Ends in a slash under "api2/BespokeContract/update/". It follows the same prefix pattern as
	 * ELVDOU_BESPOKECONTRACT, which ends in "list/".
	 */
	String ELVDOU_ELECTRONICCONTRACTS=ELVDOU_BASEURL + "api2/BespokeContract/update/";
	/**
	 * Another html page in "pages/budget/", so it is a page path rather than a ".koala" endpoint.
	 */
	String ELVDOU_SUBTRACTION=ELVDOU_BASEURL + "pages/budget/subtraction.html";
	/**
	 * 橙色合同签字
	 */
	String ELVDOU_CONTRACTSIGNPREVIEW=ELVDOU_BASEURL + "api2/BespokeContract/preview.koala";
	/**
	 * Shares the BespokeContract segment with the preview constant above, whose path equals
	 * CHAKANZHIZHIHETONG_FEEDBACK. This one ends in "sign.koala".
	 */
	String ELVDOU_CONTRACTSIGNSIGN=ELVDOU_BASEURL + "api2/BespokeContract/sign.koala";
	/**
	 * Leaves BespokeContract for a separate "api2/eSign/" segment, and the handler name repeats
	 * the segment name.
	 */
	String ELVDOU_ESIGN=ELVDOU_BASEURL + "api2/eSign/eSign.koala";
	/**
	 * Same "api2/eSign/" segment as ELVDOU_ESIGN, with a "query" prefix on the handler name.
	 */
	String ELVDOU_QUERYESIGN=ELVDOU_BASEURL + "api2/eSign/queryESign.koala";

	/**
	 * 征收验收
	 */
	String ELVDOU_CAILIAOYANSHOU=ELVDOU_BASEURL + "api2/collectMaterial/findUserAccInsList.koala";
	/**
	 * Shares "api2/collectMaterial/" with ELVDOU_CAILIAOYANSHOU. The first ends in a "find…List"
	 * handler and this one in "userAccInsGoods.koala".
	 */
	String ELVDOU_CAILIAOYANSHOUQUEREN=ELVDOU_BASEURL + "api2/collectMaterial/userAccInsGoods.koala";
	//我的好友
	String ELVDOU_TOKEN=ELVDOU_BASEURL + "api2/u/token";

	/**
	 * Resolves to the same string as ELVDOU_RONGUSER further down, so both names reach one
	 * endpoint.
	 */
	String ELVDOU_RONGYUSER=ELVDOU_BASEURL + "api2/rongyun/user.koala";

	/**
	 * Same segment as ELVDOU_RONGYUSER, ending in "group.koala" instead of "user.koala".
	 */
	String ELVDOU_RONGYUNGROUP=ELVDOU_BASEURL + "api2/rongyun/group.koala";

	/**
	 * Differs from the ELVDOU_ERYAOSU path only by the trailing "4" before ".koala", so the two
	 * reach different handlers.
	 */
	String ELVDOU_USERAUTENTIC=ELVDOU_BASEURL + "api2/User/userautentic4.koala";
	//用户认证
	String ELVDOU_ERYAOSU=ELVDOU_BASEURL + "api2/User/userautentic.koala";
	/**
	 * Same text as ELVDOU_RONGYUSER, so updating only one of the two leaves them pointing at
	 * different paths.
	 */
	String ELVDOU_RONGUSER=ELVDOU_BASEURL + "api2/rongyun/user.koala";
	//	预约宜居点
	String ELVDOU_STORELIST=ELVDOU_BASEURL + "api2/district/storelist/";
	//解除绑定
	String ELVDOU_CARDUNBUND=ELVDOU_BASEURL + "api2/lianlian/relieve.koala";
	//获取个人修改信息
	String ELVDOU_USERDETAIL=ELVDOU_BASEURL + "api2/User/detail.koala";
	/**
	 * Resolves to exactly the same path as ELVDOU_USERDETAIL on the line above.
	 */
	String ELVDOU_PARTNERUSER =ELVDOU_BASEURL + "api2/User/detail.koala";
	//修改用户昵称
	String ELVDOU_MODIFYUSERINFO =ELVDOU_BASEURL + "api2/User/modify.koala";
	//修改头像
	String ELVDOU_MOFITYPHOTO =ELVDOU_BASEURL + "api2/User/photo.koala";

	/**
	 * 地址管理
	 */
	String ELVDOU_TAKEADSLIST=ELVDOU_BASEURL + "api2/u/takeads/list";
	/**
	 * Uses "api2/u/takeads/" like the list entry. It has neither a slash nor a ".koala" suffix, so
	 * it stands as a complete path.
	 */
	String ELVDOU_TAKEADSADD=ELVDOU_BASEURL + "api2/u/takeads/add";
	/**
	 * Ends in a slash, so it is a prefix under "takeads/modify/". The rm and def entries below
	 * follow the same pattern.
	 */
	String ELVDOU_TAKEADSMODIFY=ELVDOU_BASEURL + "api2/u/takeads/modify/";
	/**
	 * Same trailing-slash prefix pattern as ELVDOU_TAKEADSMODIFY, under the "rm/" segment.
	 */
	String ELVDOU_TAKEADSRM=ELVDOU_BASEURL + "api2/u/takeads/rm/";
	/**
	 * Last of the takeads family, again ending in a slash under "def/". It closes the interface
	 * with no further members.
	 */
	String ELVDOU_TAKEADSDEF=ELVDOU_BASEURL + "api2/u/takeads/def/";
}
