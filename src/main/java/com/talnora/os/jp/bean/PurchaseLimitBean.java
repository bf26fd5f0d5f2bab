/*
 * Holds the purchase-limit query result: a code and message plus a nested DataBean with the user's
 * age, the amount allowed for that age range, bind flags and spending figures. checkPurchaseLimit
 * reads only the DataBean to choose between paying and opening an age page.
 */
package com.talnora.os.jp.bean;

public class PurchaseLimitBean {

    private String message;
    private String code;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // message is left out, and DataBean has no toString of its own, so data prints as the
        // default class name and hash.
        return "PurchaseLimitBean{" +
                "code='" + code + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * checkPurchaseLimit treats a purchase as over the limit when age is under 20 and
     * productOriginAmount plus monthlyConsumption exceeds ageRangeAmount: at age 18, 9500 plus 800
     * against 10000 is over, while 9200 plus 800 is not.
     */
    public static class DataBean {

        private int age;
        private int ageRangeAmount;
        private boolean isBind;
        private boolean isCanRebind;
        private float monthlyConsumption;
        private float productOriginAmount;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getAgeRangeAmount() {
            return ageRangeAmount;
        }

        public void setAgeRangeAmount(int ageRangeAmount) {
            this.ageRangeAmount = ageRangeAmount;
        }

        public boolean isBind() {
            return isBind;
        }

        public void setBind(boolean bind) {
            isBind = bind;
        }

        public boolean isCanRebind() {
            return isCanRebind;
        }

        public void setCanRebind(boolean canRebind) {
            isCanRebind = canRebind;
        }

        public float getMonthlyConsumption() {
            return monthlyConsumption;
        }

        public void setMonthlyConsumption(float monthlyConsumption) {
            this.monthlyConsumption = monthlyConsumption;
        }

        public float getProductOriginAmount() {
            return productOriginAmount;
        }

        public void setProductOriginAmount(float productOriginAmount) {
            this.productOriginAmount = productOriginAmount;
        }
    }
}
