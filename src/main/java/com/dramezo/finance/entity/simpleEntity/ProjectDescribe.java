/*
 * Holds descriptive text for one project in eighteen String fields, each with a plain getter and
 * setter. Six fields start as empty strings and the other twelve start as null. What a getter
 * returns for an unset field therefore depends on which group the field belongs to. It does not
 * implement Serializable.
 */
package com.dramezo.finance.entity.simpleEntity;

public class ProjectDescribe {
    /**
     * address and age have no initializer, so they read null until set, unlike the empty-string
     * fields below them.
     */
    private String address;
    private String age;
    //车抵
    private String appraisalPrice = "";
    //车抵
    private String buyPrice = "";
    //车抵
    private String buyTime = "";
    //车抵
    private String carBrand = "";

    /**
     * children through imgUrlStr are likewise null until set. Concatenating them shows the word
     * null; for example, "Job: " + getJob() gives "Job: null".
     */
    private String children;
    private String education;
    private String house;
    private String income;
    private String intro;
    private String job;
    private String marriage;
    private String name;
    private String sexy;
    private String imgUrlStr;
    /**
     * kilometers and type start as empty strings. On a new object getKilometers().isEmpty() is
     * therefore true with no null check needed.
     */
    private String kilometers = "";
    private String type = "";

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    /**
     * Returns "" until set. The setter also accepts null, so a caller that passed null here gets
     * null back.
     */
    public String getAppraisalPrice() {
        return appraisalPrice;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getChildren() {
        return children;
    }

    public String getEducation() {
        return education;
    }

    public String getHouse() {
        return house;
    }

    public String getImgUrlStr() {
        return imgUrlStr;
    }

    public String getIncome() {
        return income;
    }

    public String getIntro() {
        return intro;
    }

    public String getJob() {
        return job;
    }

    public String getKilometers() {
        return kilometers;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getName() {
        return name;
    }

    public String getSexy() {
        return sexy;
    }

    public String getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAppraisalPrice(String appraisalPrice) {
        this.appraisalPrice = appraisalPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setImgUrlStr(String imgUrlStr) {
        this.imgUrlStr = imgUrlStr;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setKilometers(String kilometers) {
        this.kilometers = kilometers;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSexy(String sexy) {
        this.sexy = sexy;
    }

    public void setType(String type) {
        this.type = type;
    }
}
