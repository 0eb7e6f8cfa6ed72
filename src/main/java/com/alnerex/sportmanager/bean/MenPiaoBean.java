/*
 * Holds an int status and a list of MenPiao records, each describing an item by id, class numbers,
 * name, address, prices and related text, as mutable fields with no logic beyond getters and
 * setters. A caller fills the fields through the setters and later reads the same values back. The
 * outer bean and each record implement Serializable with a fixed serialVersionUID of 1L.
 */
package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.List;

public class MenPiaoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int resultStatus;
    /**
     * Declared as the List interface, so serializing the bean succeeds only if the list
     * implementation stored here is itself Serializable, as ArrayList is.
     */
    private List<MenPiao> resultInfo;

    /**
     * Returns the stored list itself, or null if setResultInfo was never called.
     */
    public List<MenPiao> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<MenPiao> resultInfo) {
        this.resultInfo = resultInfo;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public static class MenPiao implements Serializable {
        private static final long serialVersionUID = 1L;
        private int id;
        private String itemAddress;
        private String itemArearInfo;
        private String itemEnableStart;
        /**
         * This and itemSecondClass are int codes with no mapping defined here; 0 is also the unset
         * value, so an unset field cannot be told apart from a real 0.
         */
        private int itemFirstClass;
        private String itemImageUrl;
        private String itemName;
        /**
         * Both prices are Strings; nothing here parses or compares them, so comparing the new
         * price against the old one requires converting them first.
         */
        private String itemNewPrice;
        private String itemOldPrice;
        private int itemSecondClass;
        private String itemServiceInfo;
        /**
         * An int count, 0 when unset, with no range check; a negative value is stored as given.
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

        public int getItemYardCount() {
            return itemYardCount;
        }

        /**
         * Like every setter here, this stores the value directly without validation.
         */
        public void setItemYardCount(int itemYardCount) {
            this.itemYardCount = itemYardCount;
        }
    }
}
