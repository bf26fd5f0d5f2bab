/*
 * A plain mutable holder with no checks: every field is null until set, and any value is kept as
 * given.
 */
package com.talnora.os.jp.bean;

/**
 * Login server addresses and the request values read from the local store.
 */
public class RequestInfoBean {
    /**
     * The two addresses sit side by side; nothing here chooses between them.
     */
    private String preferredUrl;
    private String sparedUrl;
    private String advertisersName;
    private String partnerName;
    private String sdkLanguage;

    public String getPreferredUrl() {
        return preferredUrl;
    }

    public void setPreferredUrl(String preferredUrl) {
        this.preferredUrl = preferredUrl;
    }

    public String getSparedUrl() {
        return sparedUrl;
    }

    public void setSparedUrl(String sparedUrl) {
        this.sparedUrl = sparedUrl;
    }

    public String getAdvertisersName() {
        return advertisersName;
    }

    public void setAdvertisersName(String advertisersName) {
        this.advertisersName = advertisersName;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getSdkLanguage() {
        return sdkLanguage;
    }

    public void setSdkLanguage(String sdkLanguage) {
        this.sdkLanguage = sdkLanguage;
    }
}
