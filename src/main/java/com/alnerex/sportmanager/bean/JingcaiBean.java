/*
 * Holds an int status and a list of Zixun records, each a plain set of int ids, a name and URL
 * text, filled and read only through getters and setters.
 */
package com.alnerex.sportmanager.bean;

import java.util.List;

/**
 * Unlike the other beans in this package, neither this class nor Zixun implements Serializable, so
 * writing an instance with Java object serialization throws NotSerializableException.
 */
public class JingcaiBean {

    private int resultStatus;
    /**
     * Typed as the List interface and null until set; the getter returns the same reference the
     * setter stored, with no copying.
     */
    private List<Zixun> resultInfo;

    public List<Zixun> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<Zixun> resultInfo) {
        this.resultInfo = resultInfo;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public static class Zixun {
        private int id;
        private int itemFirstClass;
        private String itemImageUrl;
        private String itemName;
        private int itemSecondClass;
        /**
         * This URL and itemImageUrl are plain Strings; nothing checks their form.
         */
        private String itemUrl;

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

        public int getItemSecondClass() {
            return itemSecondClass;
        }

        public void setItemSecondClass(int itemSecondClass) {
            this.itemSecondClass = itemSecondClass;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }
    }
}
