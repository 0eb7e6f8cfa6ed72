/*
 * Holds a response made of an integer status and a list of Results records. Each record is a flat
 * set of integer id, class codes and yard count plus string name, address, image, price and info
 * fields. Getters and setters only read or store fields, with no checks, copying or derived
 * values. Callers fill an instance through the setters and read it back through the getters.
 */
package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 热门赛事Bean
 *
 */

public class GuansaiBean implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable after compatible field changes; changing
     * the value makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private int resultStatus;
    /**
     * Null until setResultInfo is called; the getter returns the stored list object itself, so
     * edits made through it change this bean.
     */
    private List<Results> resultInfo;

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public List<Results> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<Results> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Static nested, so a Results can be created and serialized without an enclosing GuansaiBean;
     * it declares its own serialVersionUID for the same compatibility reason as the outer class.
     */
    public static class Results implements Serializable {
        private static final long serialVersionUID = 1L;
        private int id;
        private int itemFirstClass;
        private int itemSecondClass;
        /**
         * Integer fields such as this read 0 until set, so callers cannot tell a real zero from a
         * value that was never filled.
         */
        private int itemYardCount;
        private String itemImageUrl;
        private String itemImagesUrl;
        private String itemAddress;
        private String itemArearInfo;
        private String itemTrafficInfo;
        private String itemServiceInfo;
        private String itemName;
        private String itemEnableStart;
        /**
         * Kept as text; nothing here parses it as a number, so any format the supplier uses passes
         * through unchanged.
         */
        private String itemNewPrice;


        public String getItemArearInfo() {
            return itemArearInfo;
        }

        public void setItemArearInfo(String itemArearInfo) {
            this.itemArearInfo = itemArearInfo;
        }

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

        public String getItemTrafficInfo() {
            return itemTrafficInfo;
        }

        public void setItemTrafficInfo(String itemTrafficInfo) {
            this.itemTrafficInfo = itemTrafficInfo;
        }


        public int getItemYardCount() {
            return itemYardCount;
        }

        public void setItemYardCount(int itemYardCount) {
            this.itemYardCount = itemYardCount;
        }

        public String getItemEnableStart() {
            return itemEnableStart;
        }

        public void setItemEnableStart(String itemEnableStart) {
            this.itemEnableStart = itemEnableStart;
        }

        public String getItemImageUrl() {
            return itemImageUrl;
        }

        public void setItemImageUrl(String itemImageUrl) {
            this.itemImageUrl = itemImageUrl;
        }

        public String getItemImagesUrl() {
            return itemImagesUrl;
        }

        public void setItemImagesUrl(String itemImagesUrl) {
            this.itemImagesUrl = itemImagesUrl;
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

        public String getItemServiceInfo() {
            return itemServiceInfo;
        }

        public void setItemServiceInfo(String itemServiceInfo) {
            this.itemServiceInfo = itemServiceInfo;
        }

        /**
         * Static, so the nested class's constant can be read without an instance.
         */
        public static long getSerialversionuid() {
            return serialVersionUID;
        }

        public int getItemFirstClass() {
            return itemFirstClass;
        }

        public void setItemFirstClass(int itemFirstClass) {
            this.itemFirstClass = itemFirstClass;
        }

        public int getItemSecondClass() {
            return itemSecondClass;
        }

        public void setItemSecondClass(int itemSecondClass) {
            this.itemSecondClass = itemSecondClass;
        }

    }

}
