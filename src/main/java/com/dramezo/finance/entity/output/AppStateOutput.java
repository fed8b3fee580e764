/*
 * Response model for app-wide state that extends BaseOutput with an evaluation flag and a list of
 * OperationAwardListEntity rows. Each row carries an id, a status code, a type, a type name, a
 * remark and an update time.
 */
package com.dramezo.finance.entity.output;

import java.util.List;

/**
 * app状态
 */

public class AppStateOutput extends BaseOutput {

    // 状态
    private boolean isOpenEvaluate;

    // APP各种状态开启
    private List<OperationAwardListEntity> operationAwardList;

    /**
     * The getter is named getIsOpenEvaluate rather than isOpenEvaluate, mirroring the field name.
     * The flag defaults to false when never set.
     */
    public boolean getIsOpenEvaluate() {
        return isOpenEvaluate;
    }

    public List<OperationAwardListEntity> getOperationAwardList() {
        return operationAwardList;
    }

    public void setIsOpenEvaluate(boolean isOpenEvaluate) {
        this.isOpenEvaluate = isOpenEvaluate;
    }

    public void setOperationAwardList(List<OperationAwardListEntity> operationAwardList) {
        this.operationAwardList = operationAwardList;
    }

    /**
     * A static nested type, so rows can be built without an enclosing AppStateOutput. status is an
     * int code, while type is a String key.
     */
    public static class OperationAwardListEntity {

        private int id;
        private String remark;
        private int status;
        private String type;
        private String typeName;
        private long updateTime;

        public int getId() {
            return id;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * status is a primitive int, so an absent value reads as 0 rather than null.
         */
        public int getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
