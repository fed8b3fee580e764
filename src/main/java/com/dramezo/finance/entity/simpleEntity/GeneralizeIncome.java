/*
 * One promotion-income row. All six values are kept as the server's text, so amounts and points
 * need parsing before any sum or comparison.
 */
package com.dramezo.finance.entity.simpleEntity;

/**
 * 一条推广收益: the invited user and the rewards earned from them.
 */
public class GeneralizeIncome {

    private String userName; //被推荐人
    private String addtime; //最近一笔出借日期
    /**
     * An amount such as "12.50" stays a string, so parse tiCheng before adding rows together.
     */
    private String tiCheng; //奖励收益
    private String points; //奖励积分
    private String ctiCheng;
    private String cpoints;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTiCheng() {
        return tiCheng;
    }

    public void setTiCheng(String tiCheng) {
        this.tiCheng = tiCheng;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getCtiCheng() {
        return ctiCheng;
    }

    public void setCtiCheng(String ctiCheng) {
        this.ctiCheng = ctiCheng;
    }

    public String getCpoints() {
        return cpoints;
    }

    public void setCpoints(String cpoints) {
        this.cpoints = cpoints;
    }
}
