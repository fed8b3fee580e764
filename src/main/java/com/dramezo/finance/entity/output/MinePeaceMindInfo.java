/*
 * Carries one record of String fields and an int status between Android components by flattening
 * it into a Parcel. writeToParcel writes thirteen strings and one int in a fixed sequence. The
 * protected Parcel constructor, reached through CREATOR, reads them back in that same sequence,
 * and that shared order is the only format. The public empty constructor and the setters build
 * instances any other way.
 */
package com.dramezo.finance.entity.output;

import android.os.Parcel;
import android.os.Parcelable;

public class MinePeaceMindInfo implements Parcelable{
    private String addTime;
    private String apr;
    private String desId;
    private String interest;
    private String joinMoney;
    private String name;
    private String platformApr;
    private String repaymentType;
    private int status;
    private String joinId;
    private String voucher;
    private String endTime;
    private String tenderId;
    /**
     * Public and without a getter or setter, unlike the other fields, so callers read and write it
     * directly; it is still parcelled, as the last value.
     */
    public String tenderFrost;

    /**
     * Android looks up this static field by its exact name when it rebuilds the object from a
     * Parcel, so renaming or removing it breaks unparcelling.
     */
    public static final Creator<MinePeaceMindInfo> CREATOR = new Creator<MinePeaceMindInfo>() {
        @Override
        public MinePeaceMindInfo createFromParcel(Parcel source) {
            return new MinePeaceMindInfo(source);
        }

        @Override
        public MinePeaceMindInfo[] newArray(int size) {
            // Returns an array of size nulls; the caller fills the slots.
            return new MinePeaceMindInfo[size];
        }
    };

    /**
     * Leaves every String null and status at 0.
     */
    public MinePeaceMindInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. status is the ninth value, so moving
     * its readInt earlier would make every later string come from the wrong slot. readString gives
     * back null for a null that was written.
     */
    protected MinePeaceMindInfo(Parcel in) {
        this.addTime = in.readString();
        this.apr = in.readString();
        this.desId = in.readString();
        this.interest = in.readString();
        this.joinMoney = in.readString();
        this.name = in.readString();
        this.platformApr = in.readString();
        this.repaymentType = in.readString();
        this.status = in.readInt();
        this.joinId = in.readString();
        this.voucher = in.readString();
        this.endTime = in.readString();
        this.tenderId = in.readString();
        this.tenderFrost = in.readString();
    }

    public String getAddTime() {
        return addTime;
    }

    public String getApr() {
        return apr;
    }

    public String getDesId() {
        return desId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getInterest() {
        return interest;
    }

    public String getJoinId() {
        return joinId;
    }

    public String getJoinMoney() {
        return joinMoney;
    }

    public String getName() {
        return name;
    }

    public String getPlatformApr() {
        return platformApr;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public int getStatus() {
        return status;
    }

    public String getTenderId() {
        return tenderId;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public void setDesId(String desId) {
        this.desId = desId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setJoinId(String joinId) {
        this.joinId = joinId;
    }

    public void setJoinMoney(String joinMoney) {
        this.joinMoney = joinMoney;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatformApr(String platformApr) {
        this.platformApr = platformApr;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTenderId(String tenderId) {
        this.tenderId = tenderId;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, so the output is the same for every call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addTime);
        dest.writeString(this.apr);
        dest.writeString(this.desId);
        dest.writeString(this.interest);
        dest.writeString(this.joinMoney);
        dest.writeString(this.name);
        dest.writeString(this.platformApr);
        dest.writeString(this.repaymentType);
        dest.writeInt(this.status);
        dest.writeString(this.joinId);
        dest.writeString(this.voucher);
        dest.writeString(this.endTime);
        dest.writeString(this.tenderId);
        dest.writeString(this.tenderFrost);
    }


}
