/*
 * Holds a response made of an integer status and an ArrayList of Healthy records. Each record
 * stores integer id and two class codes, and strings for name, address, old and new price, image,
 * traffic, service and area info, search key and scope, average score, phones and point key. Every
 * accessor is a plain read or write of one field, so the bean does no validation or conversion.
 * Both classes implement Serializable with fixed version ids, so an instance can be written out
 * and read back whole.
 */
package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HealthyBean implements Serializable {


    /**
     * Fixed at 1; keeping it unchanged lets serialized instances load after compatible field
     * edits, while changing it makes older data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Reads 0 until setResultStatus is called, the same as a status of zero.
     */
    private int resultStatus;
    /**
     * Typed as ArrayList rather than List, so setResultInfo accepts only ArrayList instances; null
     * until set, and the getter returns the stored list itself.
     */
    private ArrayList<Healthy> resultInfo;

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public ArrayList<Healthy> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(ArrayList<Healthy> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Static nested, so a Healthy can be built or deserialized on its own without an enclosing
     * HealthyBean instance.
     */
    public static class Healthy implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private int itemFirstClass;
        private int itemSecondClass;
        private String itemName;
        private String itemAddress;
        /**
         * Old and new price are separate strings; no relation between them is computed or
         * enforced, and neither is parsed as a number.
         */
        private String itemOldPrice;
        private String itemNewPrice;
        private String itemImageUrl;
        private String itemTrafficInfo;
        private String itemServiceInfo;
        private String itemArearInfo;
        private String itemSearchKey;
        private String itemSearchScope;
        /**
         * Average score is held as text, so any rounding or numeric format comes from whoever sets
         * it.
         */
        private String itemAvgScore;
        private String itemPhones;
        private String itemPointKey;

        /**
         * Phone and point key accessors behave like the rest: they store and return the string
         * exactly as given, null included.
         */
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

        /**
         * Static, so the nested class's serial version constant can be read without an instance.
         */
        public static long getSerialversionuid() {
            return serialVersionUID;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemAddress() {
            return itemAddress;
        }

        public void setItemAddress(String itemAddress) {
            this.itemAddress = itemAddress;
        }

        public String getItemOldPrice() {
            return itemOldPrice;
        }

        public void setItemOldPrice(String itemOldPrice) {
            this.itemOldPrice = itemOldPrice;
        }

        public String getItemNewPrice() {
            return itemNewPrice;
        }

        public void setItemNewPrice(String itemNewPrice) {
            this.itemNewPrice = itemNewPrice;
        }

        public String getItemImageUrl() {
            return itemImageUrl;
        }

        public void setItemImageUrl(String itemImageUrl) {
            this.itemImageUrl = itemImageUrl;
        }

        public String getItemTrafficInfo() {
            return itemTrafficInfo;
        }

        public void setItemTrafficInfo(String itemTrafficInfo) {
            this.itemTrafficInfo = itemTrafficInfo;
        }

        public String getItemServiceInfo() {
            return itemServiceInfo;
        }

        public void setItemServiceInfo(String itemServiceInfo) {
            this.itemServiceInfo = itemServiceInfo;
        }

        public String getItemArearInfo() {
            return itemArearInfo;
        }

        public void setItemArearInfo(String itemArearInfo) {
            this.itemArearInfo = itemArearInfo;
        }

        public String getItemSearchKey() {
            return itemSearchKey;
        }

        public void setItemSearchKey(String itemSearchKey) {
            this.itemSearchKey = itemSearchKey;
        }

        public String getItemSearchScope() {
            return itemSearchScope;
        }

        public void setItemSearchScope(String itemSearchScope) {
            this.itemSearchScope = itemSearchScope;
        }

        public String getItemAvgScore() {
            return itemAvgScore;
        }

        public void setItemAvgScore(String itemAvgScore) {
            this.itemAvgScore = itemAvgScore;
        }


    }

}
