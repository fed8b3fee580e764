/*
 * Carries a user's promotion summary as public string fields: counts, an amount, a grade, points,
 * a recommend code, a url and a time. Each value is reachable directly or through a matching
 * getter and setter.
 */
package com.dramezo.finance.entity.output;

public class GeneralizeBean extends BaseOutput {


    /**
     * Every field in this class is a public String and null until set; reading the field and
     * calling its getter give the same value.
     */
    public String countNum;
    public String getCountNum() {
        return countNum;
    }

    public String getAllAwait() {
        return allAwait;
    }

    public String vipNumber;
    public String allAwait;

    public String getAmount() {
        return amount;
    }

    public String getSpreadGrade() {
        return spreadGrade;
    }

    public String getPoints() {
        return points;
    }

    public String amount;
    public String spreadGrade;
    public String points;

    public String getRecommendCode() {
        return recommendCode;
    }

    public String recommendCode;
    /**
     * url, like time below, sits apart from the other fields but works the same way;
     * numeric-looking values such as amount and points stay text and must be parsed by the reader.
     */
    public String url;

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getVipNumber() {
        return vipNumber;
    }

    public String time;

    public void setAllAwait(String allAwait) {
        this.allAwait = allAwait;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public void setSpreadGrade(String spreadGrade) {
        this.spreadGrade = spreadGrade;
    }



    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }
}
