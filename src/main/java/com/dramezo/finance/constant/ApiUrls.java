/*
 * Holds the server endpoint addresses as public static strings. Each string is built once when the
 * class loads by joining baseUrl with a path. Some paths are written out here; others come from
 * resolvePath, which asks the Urls singleton for the text stored under an integer key, so this
 * class cannot finish loading until that singleton answers every lookup. Static fields initialize
 * top to bottom, so the lookups run in declaration order, not key order. None of the fields is
 * final, so any code may reassign one endpoint without affecting the others or baseUrl.
 */
package com.dramezo.finance.constant;

import com.dramezo.finance.util.Urls;

/**
 * Several fields hold identical text, such as quickPayListUrl and quickPayListV2Url, or
 * noticeDetail3Url and noticeDetail4Url. Each is its own string, so changing one address means
 * editing every copy. Fields that end in a parameter name and an equals sign are prefixes:
 * authImageUrl, investResultUrl, depositoryRegSuccessUrl, evaluationUrl and saveWorryDetailsUrl.
 * Whatever is appended to them becomes that parameter's value.
 */
public class ApiUrls {

    /**
     * Every field below that concatenates baseUrl copies its value at class load. Reassigning
     * baseUrl later leaves those fields on the old host, and only code that reads baseUrl directly
     * sees the change.
     */
    public static String baseUrl = System.getProperty("finance.baseUrl", "https://www.lendingplatform.example");

    /**
     * This is the first call to resolvePath, so the Urls singleton is first used here while
     * ApiUrls is initializing. An exception from getInstance or getUrl surfaces as
     * ExceptionInInitializerError, and later reads of any ApiUrls field then fail with
     * NoClassDefFoundError.
     */
    public static String configUrl = baseUrl + resolvePath(2);

    /**
     * Key 1 is looked up after key 2 because static fields initialize in source order, not by key.
     * A lookup field moved higher in the file is resolved earlier.
     */
    public static String versionUrl = baseUrl + resolvePath(1);

    /**
     * 启动页
     */
    public static String startPicUrl = baseUrl + "/newmobile/user/getStartPic";

    /**
     * 第一次标的弹窗接口
     */
    public static String firstBorrowUrl = baseUrl + "/newmobile/user/showFirstBorrow";

    /**
     * The path for this field is not written in this file; it is whatever Urls returns for key 4.
     * Changing this endpoint means changing that lookup, while the literal-path fields around it
     * are edited here.
     */
    public static String userInfoUrl = baseUrl + resolvePath(4);

    /**
     * 银行存管个人中心
     */
    public static String bankRefreshUrl = baseUrl + "/mobile/user/userBankRefresh";


    /**
     * 投标转让列表
     */
    public static String creditTenderListUrl = baseUrl + "/mobile/credit/tenderCreditList";

    /**
     * 银行存管根据ID获取标的详情
     */
    public static String bankTenderByIdUrl = baseUrl + "/mobile/tender/getBankTenderBynId";

    public static String borrowListUrl = baseUrl + resolvePath(9);

    /**
     * Every resolvePath call in this class passes a different integer. A new lookup field that
     * reused an existing key would get that field's address.
     */
    public static String borrowDetailUrl = baseUrl + resolvePath(10);

    public static String repaymentUrl = baseUrl + resolvePath(12);

    public static String rechargeUrl = baseUrl + resolvePath(14);

    public static String withdrawUrl = baseUrl + resolvePath(15);

    public static String bankCardUrl = baseUrl + resolvePath(16);

    public static String accountUrl = baseUrl + resolvePath(19);

    public static String creditInfoUrl = baseUrl + resolvePath(20);

    public static String creditDetailUrl = baseUrl + resolvePath(21);

    public static String bidUrl = baseUrl + resolvePath(22);

    /**
     * 快捷支付银行列表
     */
    public static String quickPayListUrl = baseUrl + "/jdAndbaofoo/mobile/bank/userQuickPaylist";

    public static String investUrl = baseUrl + resolvePath(24);

    /**
     * 用户债权信息
     */
    public static String userCreditInfoUrl = baseUrl + "/mobile/credit/getUserCreditInfo";

    /**
     *用户可转让列表
     */
    public static String canTransferListUrl = baseUrl + "/mobile/credit/canTransferList";

    public static String creditListUrl = baseUrl + "/mobile/credit/creditList";

    /**
     * 申请债权转让
     */
    public static String showApplyUrl = baseUrl + "/mobile/credit/showApply";

    /**
     * 用户转让列表
     */
    public static String userCreditListUrl = baseUrl + "/mobile/credit/userCreditList";

    /**
     * 新手体验列表
     */
    public static String experienceListUrl = baseUrl + "/mobile/new/experienceList";

    public static String couponUrl = baseUrl + resolvePath(26);

    /**
     * 绑卡列表
     */
    public static String quickBankListUrl = baseUrl + "/jdAndbaofoo/mobile/bank/quickbanklist";

    public static String rechargeRecordUrl = baseUrl + resolvePath(27);

    public static String helpUrl = baseUrl + resolvePath(28);

    /**
     * 债权购买
     */
    public static String tenderCreditUrl = baseUrl + "/mobile/credit/tenderCredit";

    public static String accountLogUrl = baseUrl + resolvePath(31);

    public static String planUrl = baseUrl + resolvePath(32);

    public static String tenderUrl = baseUrl + resolvePath(33);

    /**
     * 回款中
     */
    public static String recoverUrl = baseUrl + "/mobile/my/recover";

    public static String contractUrl = baseUrl + resolvePath(38);

    /*极速支付url*/
    public static String signUrl = baseUrl + "/jdAndbaofoo/mobile/pay/sign";

    public static String payUrl = baseUrl + resolvePath(40);

    /**
     * Same text as signUrl above, but a separate string, so reassigning or editing one leaves the
     * other unchanged.
     */
    public static String paySignUrl = baseUrl + "/jdAndbaofoo/mobile/pay/sign";

    public static String sumUrl = baseUrl + resolvePath(43);

    public static String detailUrl = baseUrl + resolvePath(44);

    /**
     * 所有红包
     */
    public static String allVoucherUrl = baseUrl + "/mobile/new/voucher/allVoucher";

    /**
     * This one is looked up, while the /newmobile/redPacket endpoints further down, such as
     * receiveIhbUrl and regRedListUrl, spell out their paths here.
     */
    public static String redPacketUrl = baseUrl + resolvePath(46);

    public static String configuredPageUrl = baseUrl + resolvePath(47);

    public static String inviteUrl = baseUrl + resolvePath(48);

    public static String messageUrl = baseUrl + resolvePath(49);

    public static String rateUrl = baseUrl + resolvePath(50);

    public static String bonusUrl = baseUrl + resolvePath(52);

    public static String feeUrl = baseUrl + resolvePath(53);

    /**
     * 极速支付银行列表
     */
    public static String quickPayListV2Url = baseUrl + "/jdAndbaofoo/mobile/bank/userQuickPaylist";

    public static String noticeListUrl = baseUrl + resolvePath(54);

    /**
     * 体验金信息
     */
    public static String experienceInfoUrl = baseUrl + "/mobile/new/getExperienceInfo";

    /**
     * Looked up through Urls, unlike experienceListUrl, experienceInfoUrl and tenderExpUrl, which
     * write their /mobile/new paths out in this file.
     */
    public static String experienceUrl = baseUrl + resolvePath(55);

    /**
     * 体验金投资
     */
    public static String tenderExpUrl = baseUrl + "/mobile/new/tenderExp";

    /**
     * 提现银行列表
     */
    public static String cashBankListUrl = baseUrl + "/mobile/bank/getListForCash";

    /**
     * Its path comes from Urls, while cashBankListUrl above and cashFeeUrl further down are
     * literal.
     */
    public static String cashUrl = baseUrl + resolvePath(57);

    /**
     * Looked up, while getAutoUrl, addAutoUrl and updateAutoStatusUrl just below are literal
     * /mobile/auto paths; this address need not share their prefix.
     */
    public static String autoUrl = baseUrl + resolvePath(58);

    /**
     * 获取自动配置
     */
    public static String getAutoUrl = baseUrl + "/mobile/auto/getAuto";

    /**
     * 更新自动配置
     */
    public static String addAutoUrl = baseUrl + "/mobile/auto/addAuto";

    /**
     * 更新自动配置状态
     */
    public static String updateAutoStatusUrl = baseUrl + "/mobile/auto/updateStatus";

    /**
     * 根据ID获取债权信息
     */
    public static String creditByIdUrl = baseUrl + "/mobile/credit/getById";

    /**
     * 会员中心
     */
    public static String memberCenterUrl = baseUrl + "/mobile/new/memberCenter";

    /**
     * A separate endpoint from loginUrl and registerUrl below. All three are distinct
     * /newmobile/user paths, so reassigning one does not move the others.
     */
    public static String loginOrRegUrl = baseUrl + "/newmobile/user/loginOrReg";

    /**
     * 登录接口
     */
    public static String loginUrl = baseUrl + "/newmobile/user/login";

    /**
     * 图形验证码
     */
    public static String authImageUrl = baseUrl + "/AuthImageForApp?phone=";

    /**
     * 验证手机号
     */
    public static String identifyCodeUrl = baseUrl + "/newmobile/user/getNewIdentifyingCodeBefore";

    /**
     * 注册
     */
    public static String registerUrl = baseUrl + "/newmobile/user/register";

    /**
     * 提现费用
     */
    public static String cashFeeUrl = baseUrl + "/mobile/user/account/getCashFee";

    public static String bankAssetsUrl = baseUrl + "/newmobile/new/myBankAssets";

    /**
     * 立即投资
     */
    public static String tenderNowUrl = baseUrl + "/newmobile/uc/tenderNow";

    /**
     * 获取我的回款数据信息
     */
    public static String recoverPlanUrl = baseUrl + "/newmobile/uc/getRecoverPlan";

    /**
     * 公告
     */
    public static String noticeAppUrl = baseUrl + "/html5/app/notice";

    /**
     * 活动介绍
     */
    public static String activityUrl = baseUrl + "/html5/app/activity";

    public static String tenderPacketCountUrl = baseUrl + "/newmobile/redPacket/tenderPacketCount";

    /**
     * 领取红包
     */
    public static String receiveIhbUrl = baseUrl + "/newmobile/redPacket/receiveIHB";

    /**
     * 领取注册红包列表
     */
    public static String regRedListUrl = baseUrl + "/newmobile/redPacket/regRedList";

    /**
     * 领取红包
     */
    public static String receiveRhbUrl = baseUrl + "/newmobile/redPacket/receiveRHB";

    /**
     * 已领取
     */
    public static String alreadyObtainUrl = baseUrl + "/newmobile/redPacket/alreadyObtain";

    /**
     * 红包规则
     */
    public static String redPacketRuleUrl = baseUrl + "/html5/app/redPacketRule";

    /**
     * 邀请规则
     */
    public static String invitationRuleUrl = baseUrl + "/html5/app/invitationRule";

    /**
     * 公告详情
     */
    public static String noticeDetailUrl = baseUrl + "/html5/app/nt_detail?id=1761&typeId=gonggao";

    /**
     * 我的推广列表
     */
    public static String userSpreadUrl = baseUrl + "/newmobile/spread/getUserSpread";

    /**
     * 我的推广详情
     */
    public static String userTenderDetailUrl = baseUrl + "/newmobile/spread/getUserTenderDetail";

    /**
     * 签到
     */
    public static String checkInUrl = baseUrl + "/newmobile/user/checkInLj";

    /**
     * 找回密码
     */
    public static String resetPswUrl = baseUrl + "/newmobile/user/resetUserPsw";

    public static String checkUrl = baseUrl + "/newmobile/user/getCheck";

    /**
     * 最新公告
     */
    public static String newNoticeUrl = baseUrl + "/newmobile/user/showNewGonggao";

    /**
     * 标的列表
     */
    public static String tenderListUrl = baseUrl + "/newmobile/tender/getTenderListByTypeV3";

    public static String sixTenderUrl = baseUrl + "/newmobile/user/showSixTender";

    /**
     * 服务热线
     */
    public static String callNumberUrl = baseUrl + "/newmobile/user/getCallNumber";

    /**
     * 优惠券列表
     */
    public static String voucherList1Url = baseUrl + "/newmobile/user/getVoucherList1";

    /**
     * 资金存管介绍
     */
    public static String depositoryCashUrl = baseUrl + "/html5/app/depositoryCash";

    /**
     * 投资交易结果
     */
    public static String investResultUrl = baseUrl + "/html5/app/investResult?tenderId=";

    /**
     * 邀请活动规则说明
     */
    public static String inviteAppUrl = baseUrl + "/html5/app/invite";

    /**
     * 优惠券规则说明
     */
    public static String couponAppUrl = baseUrl + "/html5/app/coupon";

    /**
     * 新手资金存管
     */
    public static String depositoryNewbieUrl = baseUrl + "/html5/app/depositoryNewblie";

    /**
     * 新手指引
     */
    public static String noviceIndexUrl = baseUrl + "/front/novice/index";

    public static String transferExpUrl = baseUrl + "/html5/app/transferExp";

    /**
     * 安全保障
     */
    public static String depositorySafetyUrl = baseUrl + "/html5/app/depositorySafety";

    /**
     * 关于我们
     */
    public static String depositoryKnowUsUrl = baseUrl + "/html5/app/depositoryKnowUs";

    public static String informUrl = baseUrl + "/html5/app/infrom";

    /**
     * 存管注册成功
     */
    public static String depositoryRegSuccessUrl = baseUrl + "/html5/app/depositoryRegSuccess?userId=";

    /**
     * 公告详情
     */
    public static String noticeDetail2Url = baseUrl + "/html5/app/nt_detail?id=1278&typeId=gonggao";


    /**
     * 优惠券列表
     */
    public static String voucherListUrl = baseUrl + "/newmobile/user/getVoucherList";

    /**
     * A sibling of identifyCodeUrl with a different last path segment; neither value is derived
     * from the other.
     */
    public static String identifyCodeNewUrl = baseUrl + "/newmobile/user/getNewIdentifyingCodeNew";

    public static String codeCheckUrl = baseUrl + "/newmobile/user/getCodeCheck";

    /**
     * 系统自动投标规则说明
     */
    public static String autoRuleUrl = baseUrl + "/html5/app/autoRule";

    public static String firstUrl = baseUrl + "/newmobile/user/getFirst";

    public static String updateVouStuUrl = baseUrl + "/newmobile/new/updateVouStu";

    /**
     * 常见的问题
     */
    public static String problemsUrl = baseUrl + "/newmobile/user/getProblems";

    /**
     * 是否显示帮助页面
     */
    public static String isAppHelpUrl = baseUrl + "/newmobile/user/isAppHelp";

    /**
     * 充值信息
     */
    public static String rechargeInfoUrl = baseUrl + "/mobile/depository/user/getRehchargeInfo";


    /**
     * 获取快捷支付订单号
     */
    public static String quickPayNoUrl = baseUrl + "/mobile/depository/user/getQucikPayNO";

    /**
     * 手机端银行卡支付充值接口
     */
    public static String quickPayRechargeUrl = baseUrl + "/mobile/depository/user/qucikPayRecharge";

    /**
     * 银行存管重置密码
     */
    public static String bankResetPswUrl = baseUrl + "/newmobile/new/bankResetUserPsw";

    /**
     * 申请转让
     */
    public static String bankApplyCreditUrl = baseUrl + "/mobile/credit/bankApplyCredit";

    /**
     * 银行存管立即投资
     */
    public static String bankTenderNowUrl = baseUrl + "/newmobile/uc/bankTenderNow";

    /**
     * 银行存管回款列表
     */
    public static String bankRecoverUrl = baseUrl + "/mobile/my/bankRecover";

    /**
     * 银行存管系统可转让列表
     */
    public static String canBankTransferListUrl = baseUrl + "/mobile/credit/canBankTransferList";

    /**
     * 银行存管申请转让
     */
    public static String bankShowApplyUrl = baseUrl + "/mobile/credit/bankShowApply";

    /**
     * 银行存管根据债权Id获取债券
     */
    public static String bankGetByIdUrl = baseUrl + "/mobile/credit/BankGetById";

    /**
     * 银行存管用户债权转让列表
     */
    public static String userBankCreditListUrl = baseUrl + "/mobile/credit/userBankCreditList";

    /**
     * 银行存管获取帐户日志详情
     */
    public static String bankAccLogByIdUrl = baseUrl + "/mobile/acc/getBankAccLogById";

    /**
     * 银行存管可购买债权列表
     */
    public static String bankTenderCreditListUrl = baseUrl + "/mobile/credit/bankTenderCreditList";

    /**
     * 银行存管购买债权
     */
    public static String bankTenderCreditUrl = baseUrl + "/mobile/credit/bankTenderCredit";

    /**
     * 银行存管债权转让列表
     */
    public static String bankCreditListUrl = baseUrl + "/mobile/credit/bankCreditList";

    /**
     *获取我的回款数据信息
     */
    public static String bankRecoverPlanUrl = baseUrl + "/newmobile/uc/getBankRecoverPlan";

    /**
     *获取平台累计投资
     */
    public static String bankTotalAccountUrl = baseUrl + "/newmobile/user/showBankTotalAccount";

    /**
     * 获取累计收益（银行存管）
     */
    public static String bankIncomeUrl = baseUrl + "/newmobile/user/showBankIncome";

    /**
     *选择存管银行
     */
    public static String depositorySelectBankUrl = baseUrl + "/html5/app/depositorySelectBank";

    /**
     * 获取用户开户详情接口（手机端）
     */
    public static String depositoryUserInfoUrl = baseUrl + "/mobile/depository/users/getInfo";

    /**
     *手机端开户接口
     */
    public static String openAccountUrl = baseUrl + "/mobile/depository/users/openaccount";

    public static String checkBookingPwdUrl = baseUrl + "/mobile/borrow/checkBookingPwd";

    /**
     * 充值信息
     */
    public static String rechargeByIdUrl = baseUrl + "/mobile/depository/acc/getRechargeById";

    /**
     * 公告详情
     */
    public static String noticeDetail3Url = baseUrl + "/html5/app/nt_detail?id=152&typeId=gonggao";


    /**
     *存管账列表
     */
    public static String bankZqListUrl = baseUrl + "/newmobile/uc/getBankZqList";

    /**
     * 修改用户密码接口
     */
    public static String newUpdatePswUrl = baseUrl + "/newmobile/user/newUpdateUserPsw";

    /**
     * 重置密码接口
     */
    public static String newResetPswUrl = baseUrl + "/mobile/user/newResetUserPsw";

    /**
     * 风险评估问卷
     */
    public static String evaluationUrl = baseUrl + "/html5/app/evaluation?param=";

    /**
     * 预约标的列表
     */
    public static String freeBorrowListUrl = baseUrl + "/mobile/borrow/free_borrow_list";

    /**
     * 预约标的详情
     */
    public static String appFreeBorrowDetailUrl = baseUrl + "/mobile/borrow/app_free_borrow_detail";

    /**
     * 关爱保障详情
     */
    public static String saveWorryDetailsUrl = baseUrl + "/html5/app/saveWorry/getDetails?param=";

    /**
     * 预约标的已投（详情）
     */
    public static String joinTenderListUrl = baseUrl + "/mobile/borrow/join_tender_list";

    /**
     * 借款授权
     */
    public static String freeBorrowAuthUrl = baseUrl + "/html5/app/free_borrow_authorization";

    /**
     * 预约标的回款计划
     */
    public static String appBorrowRecoverUrl = baseUrl + "/mobile/borrow/app_borrow_recover";

    public static String planJoinTenderUrl = baseUrl + "/mobile/borrow/plan_join_tender";

    /**
     * 预约记录
     */
    public static String appTenderMessageUrl = baseUrl + "/mobile/borrow/app_tender_message";

    /**
     * 出借标的列表
     */
    public static String freeTenderListUrl = baseUrl + "/mobile/tender/free_tender_list";

    /**
     * 出借标的详情
     */
    public static String appTenderDetailUrl = baseUrl + "/mobile/tender/app_tender_detail";

    /**
     * 出借记录
     */
    public static String appInnerTenderListUrl = baseUrl + "/mobile/tender/app_inner_tender_list";

    /**
     * 发布预约
     */
    public static String toAddFreeBorrowUrl = baseUrl + "/mobile/borrow/to_add_free_borrow";

    /*系统运营奖励列表*/
    public static String operationAwardUrl = baseUrl + "/front/system/getAllOperationAward";

    /**
     * 注册协议
     */
    public static String lawRegisterUrl = baseUrl + "/html5/law_register";

    /**
     * 结清确认书协议
     */
    public static String lawJdUrl = baseUrl + "/html5/app/law_jd";

    /**
     * 公告详情
     */
    public static String noticeDetail4Url = baseUrl + "/html5/app/nt_detail?id=152&typeId=gonggao";

    /**
     * 术语
     */
    public static String termIndexUrl = baseUrl + "/term/index.html";

    /**
     * 我的积分
     */
    public static String myPointUrl = baseUrl + "/newmobile/uc/getMyPoint";

    /**
     * 积分明细列表
     */
    public static String pointDetailListUrl = baseUrl + "/newmobile/uc/getPointDetailList";

    /**
     * 提现准备信息（银行卡、可提现余额）
     */
    public static String prepareWithdrawUrl = baseUrl + "/newmobile/uc/prepareWithdraw";

    /**
     * 提现说明
     */
    public static String withdrawExplainUrl = baseUrl + "/html5/app/withdrawExplain";

    /**
     * 优惠券使用说明
     */
    public static String couponExplainUrl = baseUrl + "/html5/app/couponExplain";

    /**
     * 已失效抵用券列表
     */
    public static String CASH_VOUCHER_LIST = baseUrl + "/newmobile/uc/getCashVoucherList";

    /**
     * 已失效加息券列表
     */
    public static String COUPON_VOUCHER_LIST = baseUrl + "/newmobile/uc/getCouponVoucherList";

    /**
     * 总资产
     */
    public static String TOTAL_ASSETS = baseUrl + "/newmobile/uc/getTotalAssets";

    /**
     * 受让记录回款计划
     */
    public static String REPAY_PLAN_LIST = baseUrl + "/newmobile/uc/getRepayPlanList";

    /**
     * 添加提现银行卡（AddbankActivity）
     */
    public static String ADD_BANK = baseUrl + "/mobile/bank/addBank";

    /**
     * 修改提现银行卡（AddbankActivity）
     */
    public static String MODIFY_BANK = baseUrl + "/mobile/bank/modifyBank";

    /**
     * Returns the Urls singleton's getUrl result for the given integer unchanged. It is static
     * because it runs inside static field initializers, before any instance could exist, and
     * private, so only this class's own fields call it.
     */
    private static String resolvePath(int pathName) {
        // A null result would be concatenated into the caller's field as the text null after the
        // host, because Java string concatenation turns null into that word.
        return Urls.getInstance().getUrl(pathName);
    }
}
