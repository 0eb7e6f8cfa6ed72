/*
 * Holds a list of Jieban records together with an int status, where each record can carry the
 * AcountInfo of one account; all of them are plain mutable objects with no logic beyond getters
 * and setters. Data moves only by a caller filling fields through the setters and another reading
 * them back through the getters; nothing here checks, converts or derives a value. All three
 * classes implement Serializable with a fixed serialVersionUID. An instance can therefore be
 * written as one Java object graph: the outer list holds Jieban objects, which in turn hold
 * AcountInfo objects.
 */
package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fields start at Java defaults, 0 for the status and null for the list, so a reader must handle a
 * null list when the setter was never called.
 */
public class JiebanListBean implements Serializable {

    /**
     * Pinned at 1L, so Java serialization treats any stream with this value as compatible. After a
     * field's type changes, bytes written before the change can fail to read back, while added or
     * removed fields are just defaulted or skipped.
     */
    private static final long serialVersionUID = 1L;
    private int resultStatus;
    /**
     * Declared as the concrete ArrayList, which implements Serializable, so the list itself never
     * blocks serializing the bean; each element must still be serializable.
     */
    private ArrayList<Jieban> resultInfo;

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this bean.
     */
    public ArrayList<Jieban> getResultInfo() {
        return resultInfo;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through getResultInfo; null is accepted.
     */
    public void setResultInfo(ArrayList<Jieban> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * One record of the list; every numeric field is 0 and every String or object field is null
     * until its setter runs.
     */
    public static class Jieban implements Serializable {
        private static final long serialVersionUID = 1L;
        private int id;
        /**
         * A set of account ids held as one String, unlike the int fields beside it; no splitting
         * or format is defined here, so a reader must know the layout the writer used.
         */
        private String togetherAccountIDs;
        /**
         * Nested account record, null unless set; because it sits inside a Serializable object,
         * AcountInfo must stay Serializable or writing a Jieban throws NotSerializableException.
         */
        private AcountInfo togetherAccountInfo;
        private int togetherCount;
        /**
         * This time and togetherUseTime are raw text; this class neither parses nor validates
         * them.
         */
        private String togetherCreateTime;
        private int togetherCreaterID;
        private int togetherGoodSum;
        private int togetherItemInfoID;
        private String togetherItemInfoName;
        /**
         * An amount stored as a String rather than a number, so arithmetic needs the caller to
         * parse it, and parse failures surface there, not here.
         */
        private String togetherPayMoney;
        private int togetherPayMoneySourceType;
        private String togetherPicUrl;
        /**
         * Status, type and the other int codes around it carry no mapping in this class; any
         * value, including a negative one, is stored as given.
         */
        private int togetherStatus;
        private int togetherTalkSum;
        private int togetherType;
        private String togetherUseTime;
        private int togetherClassID;
        private String togetherClassName;
        private String togetherName;
        private String togetherDescription;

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

        public AcountInfo getTogetherAccountInfo() {
            return togetherAccountInfo;
        }

        public void setTogetherAccountInfo(AcountInfo togetherAccountInfo) {
            this.togetherAccountInfo = togetherAccountInfo;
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

        public String getTogetherName() {
            return togetherName;
        }

        public void setTogetherName(String togetherName) {
            this.togetherName = togetherName;
        }

        public String getTogetherDescription() {
            return togetherDescription;
        }

        public void setTogetherDescription(String togetherDescription) {
            this.togetherDescription = togetherDescription;
        }
    }

    /**
     * Account details attached to a Jieban; like the other classes it only stores and returns
     * values, and any of its String fields may be null.
     */
    public static class AcountInfo implements Serializable{
        private static final long serialVersionUID = 1L;
        private int id;
        private int accountRole;
        private int accountSex;
        private String accountName;
        /**
         * Not marked transient, so Java serialization writes this value along with every other
         * field of the account.
         */
        private String accountPassWord;
        private String accountPhoneNum;
        private String accountInTime;
        private String accountNick;
        private String accountIcon;
        /**
         * Held as a single String; this class defines no structure for it.
         */
        private String accountFriend;
        private int accountSignCount;
        private String accountNickPinYin;
        private int accountScore;
        private int accountSource;
        private String accountShareKey;

        public int getAccountSex() {
            return accountSex;
        }

        public void setAccountSex(int accountSex) {
            this.accountSex = accountSex;
        }

        public String getAccountIcon() {
            return accountIcon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAccountIcon(String accountIcon) {
            this.accountIcon = accountIcon;
        }

        public String getAccountInTime() {
            return accountInTime;
        }

        public void setAccountInTime(String accountInTime) {
            this.accountInTime = accountInTime;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getAccountNick() {
            return accountNick;
        }

        public void setAccountNick(String accountNick) {
            this.accountNick = accountNick;
        }

        public String getAccountPassWord() {
            return accountPassWord;
        }

        public void setAccountPassWord(String accountPassWord) {
            this.accountPassWord = accountPassWord;
        }

        public String getAccountPhoneNum() {
            return accountPhoneNum;
        }

        public void setAccountPhoneNum(String accountPhoneNum) {
            this.accountPhoneNum = accountPhoneNum;
        }

        public int getAccountRole() {
            return accountRole;
        }

        public void setAccountRole(int accountRole) {
            this.accountRole = accountRole;
        }

        public String getAccountFriend() {
            return accountFriend;
        }

        public void setAccountFriend(String accountFriend) {
            this.accountFriend = accountFriend;
        }

        public String getAccountNickPinYin() {
            return accountNickPinYin;
        }

        public void setAccountNickPinYin(String accountNickPinYin) {
            this.accountNickPinYin = accountNickPinYin;
        }

        public int getAccountScore() {
            return accountScore;
        }

        public void setAccountScore(int accountScore) {
            this.accountScore = accountScore;
        }

        public int getAccountSignCount() {
            return accountSignCount;
        }

        public void setAccountSignCount(int accountSignCount) {
            this.accountSignCount = accountSignCount;
        }

        public int getAccountSource() {
            return accountSource;
        }

        public void setAccountSource(int accountSource) {
            this.accountSource = accountSource;
        }

        /**
         * Returned as stored, with no copy or check, like every accessor in this class.
         */
        public String getAccountShareKey() {
            return accountShareKey;
        }

        public void setAccountShareKey(String accountShareKey) {
            this.accountShareKey = accountShareKey;
        }
    }
}
