/*
 * Carries a user's account snapshot: money figures as doubles, bank and card details and several
 * labels as strings, status codes as ints, and three booleans. Apart from getEvaluationStr, every
 * method only stores or returns one field, with no validation. getEvaluationStr combines
 * evaluationStatus and evaluationType into a display label, so both should be set before it is
 * read. voucherCount is declared further down among the getters, which changes nothing about how
 * it behaves.
 */
package com.dramezo.finance.entity.output;

/**
 * 刷新个人信息outPut
 */
public class RefreshUserInfoOutput extends BaseOutput {
    /**
     * await, balance, balancecash and balancefrost are doubles, which hold decimal amounts only
     * approximately; for example 0.1 + 0.2 evaluates to 0.30000000000000004, so sums of these
     * values may need rounding before display or comparison.
     */
    private double await;
    private double balance;
    private double balancecash;
    private double balancefrost;
    private String bankCode;
    /**
     * Int status fields such as bankFlag accept any int; none of the setters checks a value
     * against the codes listed in the inline comments, and an unset one reads 0.
     */
    private int bankFlag;
    private String bankName;
    private int blockStatus; // 0 未设置 1 财策锁定 2 已设置
    private String cardId;
    private int chickInStatus; // 签到活动状态 0 未签到 1已签到
    private double countRec;
    /**
     * Selects the branch in getEvaluationStr; because an int field starts at 0, an object whose
     * evaluationStatus was never set reports 已过期 rather than 未测评.
     */
    private int evaluationStatus; // 风险评测状态
    /**
     * Used as the label only when evaluationStatus is 1; if it was never set, getEvaluationStr
     * returns null for that status.
     */
    private String evaluationType;
    private double expend;
    private double frost;
    private double frostcash;
    private String grade;
    private double income;
    private int isBoundBank; // 账户安全部分  是否绑定
    private int isHaveNewPwd;// 账户安全部分  是否有新密码
    private int isOldUser; // 是否老用户
    private int isOpenDeposit; // 开通恒丰银行存管账户 1 已开通 2 未开通
    /**
     * limitQuota and quota are strings, so any comparison against a limit requires parsing them
     * first.
     */
    private String limitQuota; // 易极付限额
    private String picUrl;
    private String quota; //收款银行卡限额
    private String realname;
    private int realnameStatus; // 是否已实名
    private double repay;
    private int rookieFlag; //是否新手
    private double total;
    private String userPhone;
    private String userPoint;
    /**
     * userid is an int, so values above 2147483647 cannot be held here.
     */
    private int userid;
    private int videoStatus;
    private int vipStatus; // vip状态 1 未申请 2 已申请待审核 3已成为vip
    /**
     * Read by isOrPwd and written by setOrPwd, whose parameter is the lower-case orPwd.
     */
    private boolean OrPwd;  // 是否存在老密码
    private boolean legalAge; // 是否成年
    private boolean newFlag; // 0 新手  1老手

    public double getAwait() {
        return this.await;
    }

    public double getBalance() {
        return this.balance;
    }

    public double getBalancecash() {
        return this.balancecash;
    }

    public double getBalancefrost() {
        return this.balancefrost;
    }

    public String getBankCode() {
        return this.bankCode;
    }

    public int getBankFlag() {
        return this.bankFlag;
    }

    public String getBankName() {
        return this.bankName;
    }

    public int getBlockStatus() {
        return this.blockStatus;
    }

    public String getCardId() {
        return this.cardId;
    }

    public int getChickInStatus() {
        return this.chickInStatus;
    }

    public double getCountRec() {
        return this.countRec;
    }

    public int getEvaluationStatus() {
        return this.evaluationStatus;
    }

    /*0 已过期 -1 未测评*
       1 进取型 稳健型 成长型
     */
    public String getEvaluationStr() {
        // Starts from the not-evaluated label so a status with no matching case still returns it;
        // e.g. status 5 skips every case and yields 未测评.
        String string = "未测评";

        // Reads through getEvaluationStatus and getEvaluationType rather than the fields, so a
        // subclass overriding either getter changes this result.
        switch (getEvaluationStatus()) {
            // Assigns the same text as the starting value, so -1 and any unmatched status give
            // identical output.
            case -1:
                string = "未测评";
                break;

            // Status 0 yields the expired label.
            case 0:
                string = "已过期";
                break;

            // Status 1 returns evaluationType unchanged, so the label is whatever text was set, or
            // null.
            case 1:
                string = getEvaluationType();
                break;
        }

        // Returns the label chosen above; no case touches any other field.
        return string;
    }

    public String getEvaluationType() {
        return this.evaluationType;
    }

    public double getExpend() {
        return this.expend;
    }

    public double getFrost() {
        return this.frost;
    }

    public double getFrostcash() {
        return this.frostcash;
    }

    public String getGrade() {
        return this.grade;
    }

    public double getIncome() {
        return this.income;
    }

    public int getIsBoundBank() {
        return this.isBoundBank;
    }

    public int getIsHaveNewPwd() {
        return this.isHaveNewPwd;
    }

    public int getIsOldUser() {
        return this.isOldUser;
    }

    public int getIsOpenDeposit() {
        return this.isOpenDeposit;
    }

    public String getLimitQuota() {
        return this.limitQuota;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public String getQuota() {
        return this.quota;
    }

    public String getRealname() {
        return this.realname;
    }

    public int getRealnameStatus() {
        return this.realnameStatus;
    }

    public double getRepay() {
        return this.repay;
    }

    public int getRookieFlag() {
        return this.rookieFlag;
    }

    public double getTotal() {
        return this.total;
    }

    public String getUserPhone() {
        return this.userPhone;
    }

    public String getUserPoint() {
        return this.userPoint;
    }

    public int getUserid() {
        return this.userid;
    }

    public int getVideoStatus() {
        return this.videoStatus;
    }

    public int getVipStatus() {
        return this.vipStatus;
    }

    /**
     * voucherCount is declared just below this getter; Java lets methods use fields declared later
     * in the class.
     */
    public int getVoucherCount() {
        return this.voucherCount;
    }

    private int voucherCount; // 用户代金券数量

    public boolean isLegalAge() {
        return this.legalAge;
    }

    public boolean isNewFlag() {
        return this.newFlag;
    }

    public boolean isOrPwd() {
        return this.OrPwd;
    }


    public void setAwait(double await) {
        this.await = await;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBalancecash(double balancecash) {
        this.balancecash = balancecash;
    }

    public void setBalancefrost(double balancefrost) {
        this.balancefrost = balancefrost;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankFlag(int bankFlag) {
        this.bankFlag = bankFlag;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBlockStatus(int blockStatus) {
        this.blockStatus = blockStatus;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setChickInStatus(int chickInStatus) {
        this.chickInStatus = chickInStatus;
    }

    public void setCountRec(double countRec) {
        this.countRec = countRec;
    }

    public void setEvaluationStatus(int evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public void setEvaluationType(String evaluationType) {
        this.evaluationType = evaluationType;
    }

    public void setExpend(double expend) {
        this.expend = expend;
    }

    public void setFrost(double frost) {
        this.frost = frost;
    }

    public void setFrostcash(double frostcash) {
        this.frostcash = frostcash;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setIsBoundBank(int isBoundBank) {
        this.isBoundBank = isBoundBank;
    }

    public void setIsHaveNewPwd(int isHaveNewPwd) {
        this.isHaveNewPwd = isHaveNewPwd;
    }

    public void setIsOldUser(int isOldUser) {
        this.isOldUser = isOldUser;
    }

    public void setIsOpenDeposit(int isOpenDeposit) {
        this.isOpenDeposit = isOpenDeposit;
    }

    public void setLegalAge(boolean legalAge) {
        this.legalAge = legalAge;
    }

    public void setLimitQuota(String limitQuota) {
        this.limitQuota = limitQuota;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }

    public void setOrPwd(boolean orPwd) {
        this.OrPwd = orPwd;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRealnameStatus(int realnameStatus) {
        this.realnameStatus = realnameStatus;
    }

    public void setRepay(double repay) {
        this.repay = repay;
    }

    public void setRookieFlag(int rookieFlag) {
        this.rookieFlag = rookieFlag;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserPoint(String userPoint) {
        this.userPoint = userPoint;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * Writes the count read by getVoucherCount; it is an int and reads 0 until set.
     */
    public void setVoucherCount(int voucherCount) {
        this.voucherCount = voucherCount;
    }
}
