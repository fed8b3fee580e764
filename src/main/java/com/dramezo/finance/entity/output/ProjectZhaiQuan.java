/*
 * A Serializable record of twenty-four public String fields with no accessors, read and written
 * directly. Values such as borrowApr, fee and profit are text, so arithmetic needs a parse, and
 * unset fields are null. With no serialVersionUID, adding a field changes the derived
 * serialization ID.
 */
package com.dramezo.finance.entity.output;

import java.io.Serializable;

public class ProjectZhaiQuan implements Serializable {

        public String account;

        public String accountScale;

        public String accountWait;

        public String addtime;

        public String awardScale;

        public String beforeId;

        public String beforePeriod;

        public String borrowApr;

        public String borrowName;

        public String borrowNid;

        public String borrowPeriod;

        public String borrowStyle;

        public String borrowType;

        public String creditId;

        public String creditor;

        public String customId;

        public String customText;

        public String endtime;

        public String fee;

        public String periodInterest;

        public String periodVoucherInterest;

        public String profit;

        public String status;

        public String tenderAccountMin;


}
