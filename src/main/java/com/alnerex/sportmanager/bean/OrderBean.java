/*
 * Holds an int status and a list of Data records. Each record describes one entry with ids, a
 * count, a price, a status and an embedded ItemInfo that repeats a full item description, all as
 * plain mutable fields. Control flows only through setters and getters: a caller fills the
 * objects, and the whole graph can then be passed through Java serialization, since all three
 * classes implement Serializable with a fixed serialVersionUID. No method computes, validates or
 * converts anything, so any rule about what the values mean lives with the code that fills or
 * reads them.
 */
package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The status is 0 and the list is null until the setters run.
 */
public class OrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int resultStatus;
    /**
     * A concrete ArrayList, which is Serializable, so serializing depends only on each Data
     * element.
     */
    private ArrayList<Data> resultInfo;

    /**
     * Returns the live list; callers that modify it modify this bean.
     */
    public ArrayList<Data> getResultInfo() {
        return resultInfo;
    }

    /**
     * Stores the passed reference as is; passing null makes getResultInfo return null.
     */
    public void setResultInfo(ArrayList<Data> resultInfo) {
        this.resultInfo = resultInfo;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    /**
     * One entry of the result list. It holds both orderItemInfoID and the full orderItemInfo
     * object, and nothing here keeps the two in agreement, so setting one does not update the
     * other.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        private int id;
        private int orderAccountID;
        /**
         * A phone number kept as a String, which preserves leading zeros and symbols that an int
         * would lose.
         */
        private String orderAccountphone;
        private int orderCalssItemBigID;
        private int orderCalssItemsmallID;
        /**
         * orderCount and orderPrice are stored independently; no total is derived from them here.
         */
        private int orderCount;
        /**
         * Creation time stays raw text; neither its format nor a time zone is handled here.
         */
        private String orderCreateTime;
        private ItemInfo orderItemInfo;
        private int orderItemInfoID;
        /**
         * The order number is a String, separate from the int id above, and no link between the
         * two is enforced.
         */
        private String orderNo;
        /**
         * Price as text; parse it before any arithmetic, and expect a parse error to appear at
         * that point rather than when the value is set.
         */
        private String orderPrice;
        /**
         * Status and type are unchecked int codes; 0 is both the unset default and a possible real
         * value.
         */
        private int orderStatus;
        private int orderType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrderAccountID() {
            return orderAccountID;
        }

        public void setOrderAccountID(int orderAccountID) {
            this.orderAccountID = orderAccountID;
        }

        public String getOrderAccountphone() {
            return orderAccountphone;
        }

        public void setOrderAccountphone(String orderAccountphone) {
            this.orderAccountphone = orderAccountphone;
        }

        public int getOrderCalssItemBigID() {
            return orderCalssItemBigID;
        }

        public void setOrderCalssItemBigID(int orderCalssItemBigID) {
            this.orderCalssItemBigID = orderCalssItemBigID;
        }

        public int getOrderCalssItemsmallID() {
            return orderCalssItemsmallID;
        }

        public void setOrderCalssItemsmallID(int orderCalssItemsmallID) {
            this.orderCalssItemsmallID = orderCalssItemsmallID;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public String getOrderCreateTime() {
            return orderCreateTime;
        }

        public void setOrderCreateTime(String orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public int getOrderItemInfoID() {
            return orderItemInfoID;
        }

        public void setOrderItemInfoID(int orderItemInfoID) {
            this.orderItemInfoID = orderItemInfoID;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public ItemInfo getOrderItemInfo() {
            return orderItemInfo;
        }

        /**
         * Keeps the caller's ItemInfo reference, so later changes to that object show through this
         * order; null is accepted.
         */
        public void setOrderItemInfo(ItemInfo orderItemInfo) {
            this.orderItemInfo = orderItemInfo;
        }

        /**
         * The full item description nested inside each Data. It is Serializable because the Data
         * that holds it is written as part of the same graph; removing that interface would make
         * writing any Data with an item throw NotSerializableException.
         */
        public static class ItemInfo implements Serializable {
            private static final long serialVersionUID = 1L;
            private int id;
            private String itemAddress;
            private String itemArearInfo;
            /**
             * The average score is held as a String, so numeric sorting or averaging requires
             * parsing it first.
             */
            private String itemAvgScore;
            private int itemBelongAccount;
            private int itemDiscussCount;
            /**
             * The start and end of the enabled period are separate Strings; no check ensures that
             * the start precedes the end.
             */
            private String itemEnableEndTime;
            private String itemEnableStart;
            private int itemFirstClass;
            /**
             * This field and itemPhones are each one String with no structure defined here.
             */
            private String itemFixPhones;
            private int itemHot;
            private String itemImageUrl;
            private String itemName;
            private String itemNewPrice;
            private String itemOldPrice;
            private String itemPhones;
            /**
             * itemPointKey is stored as given; this class does not combine it with the coordinates
             * below.
             */
            private String itemPointKey;
            /**
             * Coordinates are Strings, so using them as numbers means parsing, and a null or
             * malformed value reaches the caller unchanged.
             */
            private String itemPointX;
            private String itemPointY;
            /**
             * The search key and scope are stored as given; nothing in this class searches with
             * them.
             */
            private String itemSearchKey;
            private String itemSearchScop;
            private int itemSecondClass;
            private String itemServiceInfo;
            private String itemTrafficInfo;
            private String itemUrl;
            /**
             * An int count defaulting to 0, with no range check.
             */
            private int itemYardCount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getItemAddress() {
                return itemAddress;
            }

            public void setItemAddress(String itemAddress) {
                this.itemAddress = itemAddress;
            }

            public String getItemArearInfo() {
                return itemArearInfo;
            }

            public void setItemArearInfo(String itemArearInfo) {
                this.itemArearInfo = itemArearInfo;
            }

            public String getItemAvgScore() {
                return itemAvgScore;
            }

            public void setItemAvgScore(String itemAvgScore) {
                this.itemAvgScore = itemAvgScore;
            }

            public int getItemBelongAccount() {
                return itemBelongAccount;
            }

            public void setItemBelongAccount(int itemBelongAccount) {
                this.itemBelongAccount = itemBelongAccount;
            }

            public int getItemDiscussCount() {
                return itemDiscussCount;
            }

            public void setItemDiscussCount(int itemDiscussCount) {
                this.itemDiscussCount = itemDiscussCount;
            }

            public String getItemEnableEndTime() {
                return itemEnableEndTime;
            }

            public void setItemEnableEndTime(String itemEnableEndTime) {
                this.itemEnableEndTime = itemEnableEndTime;
            }

            public String getItemEnableStart() {
                return itemEnableStart;
            }

            public void setItemEnableStart(String itemEnableStart) {
                this.itemEnableStart = itemEnableStart;
            }

            public int getItemFirstClass() {
                return itemFirstClass;
            }

            public void setItemFirstClass(int itemFirstClass) {
                this.itemFirstClass = itemFirstClass;
            }

            public String getItemFixPhones() {
                return itemFixPhones;
            }

            public void setItemFixPhones(String itemFixPhones) {
                this.itemFixPhones = itemFixPhones;
            }

            public int getItemHot() {
                return itemHot;
            }

            public void setItemHot(int itemHot) {
                this.itemHot = itemHot;
            }

            public String getItemImageUrl() {
                return itemImageUrl;
            }

            public void setItemImageUrl(String itemImageUrl) {
                this.itemImageUrl = itemImageUrl;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getItemNewPrice() {
                return itemNewPrice;
            }

            public void setItemNewPrice(String itemNewPrice) {
                this.itemNewPrice = itemNewPrice;
            }

            public String getItemOldPrice() {
                return itemOldPrice;
            }

            public void setItemOldPrice(String itemOldPrice) {
                this.itemOldPrice = itemOldPrice;
            }

            public String getItemPhones() {
                return itemPhones;
            }

            public void setItemPhones(String itemPhones) {
                this.itemPhones = itemPhones;
            }

            public String getItemPointKey() {
                return itemPointKey;
            }

            public void setItemPointKey(String itemPointKey) {
                this.itemPointKey = itemPointKey;
            }

            public String getItemPointX() {
                return itemPointX;
            }

            public void setItemPointX(String itemPointX) {
                this.itemPointX = itemPointX;
            }

            public String getItemPointY() {
                return itemPointY;
            }

            public void setItemPointY(String itemPointY) {
                this.itemPointY = itemPointY;
            }

            public String getItemSearchKey() {
                return itemSearchKey;
            }

            public void setItemSearchKey(String itemSearchKey) {
                this.itemSearchKey = itemSearchKey;
            }

            public String getItemSearchScop() {
                return itemSearchScop;
            }

            public void setItemSearchScop(String itemSearchScop) {
                this.itemSearchScop = itemSearchScop;
            }

            public int getItemSecondClass() {
                return itemSecondClass;
            }

            public void setItemSecondClass(int itemSecondClass) {
                this.itemSecondClass = itemSecondClass;
            }

            public String getItemServiceInfo() {
                return itemServiceInfo;
            }

            public void setItemServiceInfo(String itemServiceInfo) {
                this.itemServiceInfo = itemServiceInfo;
            }

            public String getItemTrafficInfo() {
                return itemTrafficInfo;
            }

            public void setItemTrafficInfo(String itemTrafficInfo) {
                this.itemTrafficInfo = itemTrafficInfo;
            }

            public String getItemUrl() {
                return itemUrl;
            }

            public void setItemUrl(String itemUrl) {
                this.itemUrl = itemUrl;
            }

            public int getItemYardCount() {
                return itemYardCount;
            }

            /**
             * The last setter of the nested item; like all the others, it assigns the value
             * without validation or copying.
             */
            public void setItemYardCount(int itemYardCount) {
                this.itemYardCount = itemYardCount;
            }
        }
    }
}
