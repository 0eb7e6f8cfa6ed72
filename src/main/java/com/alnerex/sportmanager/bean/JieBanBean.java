/*
 * Holds a response made of an integer status and a list of Data records, each describing one group
 * entry by id, names, class and item ids, creator id, picture, use time, payment type and amount,
 * member count, account ids, type, like and talk counts, create time and status. Every method is a
 * plain getter or setter of one field, with no parsing or checks. Unlike the other beans, Data is
 * an inner (non-static) class, so every record is tied to an enclosing JieBanBean instance.
 * Neither class declares a serialVersionUID.
 */
package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Without a declared serialVersionUID, the runtime derives one from the class structure, so
 * adding, removing or retyping a field changes it and makes earlier serialized instances fail to
 * load.
 */
public class JieBanBean implements Serializable {

    private int resultStatus;
    /**
     * Null until setResultInfo is called; the getter returns the stored list itself, so edits
     * through it change this bean.
     */
    private List<Data> resultInfo;

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public List<Data> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<Data> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Non-static inner class: a Data can be created only through an existing JieBanBean (outer.new
     * Data()), and serializing a Data also writes its enclosing JieBanBean, which in turn holds
     * the result list.
     */
    public class Data implements Serializable {
        private int id;
        private String togetherName;
        private int togetherClassID;
        private String togetherClassName;
        private int togetherItemInfoID;
        private String togetherItemInfoName;
        private int togetherCreaterID;
        private String togetherPicUrl;
        /**
         * Use time and create time are plain strings; no date parsing or format check happens
         * here.
         */
        private String togetherUseTime;
        /**
         * Payment source type is an int code and amount a String; nothing here ties the code to
         * the amount or parses the amount.
         */
        private int togetherPayMoneySourceType;
        private String togetherPayMoney;
        /**
         * Member count is stored separately from togetherAccountIDs; this class does not keep the
         * two consistent.
         */
        private int togetherCount;
        /**
         * A single String rather than a list, stored and returned exactly as given.
         */
        private String togetherAccountIDs;
        private int togetherType;
        /**
         * Like and talk counts are ints that read 0 until set.
         */
        private int togetherGoodSum;
        private int togetherTalkSum;
        private String togetherCreateTime;
        /**
         * Integer status that reads 0 until set; no transitions between values are enforced here.
         */
        private int togetherStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTogetherAccountIDs() {
            return togetherAccountIDs;
        }

        public void setTogetherAccountIDs(String togetherAccountIDs) {
            this.togetherAccountIDs = togetherAccountIDs;
        }

        public int getTogetherClassID() {
            return togetherClassID;
        }

        public void setTogetherClassID(int togetherClassID) {
            this.togetherClassID = togetherClassID;
        }

        public String getTogetherClassName() {
            return togetherClassName;
        }

        public void setTogetherClassName(String togetherClassName) {
            this.togetherClassName = togetherClassName;
        }

        public int getTogetherCount() {
            return togetherCount;
        }

        public void setTogetherCount(int togetherCount) {
            this.togetherCount = togetherCount;
        }

        public String getTogetherCreateTime() {
            return togetherCreateTime;
        }

        public void setTogetherCreateTime(String togetherCreateTime) {
            this.togetherCreateTime = togetherCreateTime;
        }

        public int getTogetherCreaterID() {
            return togetherCreaterID;
        }

        public void setTogetherCreaterID(int togetherCreaterID) {
            this.togetherCreaterID = togetherCreaterID;
        }

        public int getTogetherGoodSum() {
            return togetherGoodSum;
        }

        public void setTogetherGoodSum(int togetherGoodSum) {
            this.togetherGoodSum = togetherGoodSum;
        }

        public int getTogetherItemInfoID() {
            return togetherItemInfoID;
        }

        public void setTogetherItemInfoID(int togetherItemInfoID) {
            this.togetherItemInfoID = togetherItemInfoID;
        }

        public String getTogetherItemInfoName() {
            return togetherItemInfoName;
        }

        public void setTogetherItemInfoName(String togetherItemInfoName) {
            this.togetherItemInfoName = togetherItemInfoName;
        }

        public String getTogetherName() {
            return togetherName;
        }

        public void setTogetherName(String togetherName) {
            this.togetherName = togetherName;
        }

        public String getTogetherPayMoney() {
            return togetherPayMoney;
        }

        public void setTogetherPayMoney(String togetherPayMoney) {
            this.togetherPayMoney = togetherPayMoney;
        }

        public int getTogetherPayMoneySourceType() {
            return togetherPayMoneySourceType;
        }

        public void setTogetherPayMoneySourceType(int togetherPayMoneySourceType) {
            this.togetherPayMoneySourceType = togetherPayMoneySourceType;
        }

        public String getTogetherPicUrl() {
            return togetherPicUrl;
        }

        public void setTogetherPicUrl(String togetherPicUrl) {
            this.togetherPicUrl = togetherPicUrl;
        }

        public int getTogetherStatus() {
            return togetherStatus;
        }

        public void setTogetherStatus(int togetherStatus) {
            this.togetherStatus = togetherStatus;
        }

        public int getTogetherTalkSum() {
            return togetherTalkSum;
        }

        public void setTogetherTalkSum(int togetherTalkSum) {
            this.togetherTalkSum = togetherTalkSum;
        }

        public int getTogetherType() {
            return togetherType;
        }

        public void setTogetherType(int togetherType) {
            this.togetherType = togetherType;
        }

        public String getTogetherUseTime() {
            return togetherUseTime;
        }

        public void setTogetherUseTime(String togetherUseTime) {
            this.togetherUseTime = togetherUseTime;
        }
    }
}
