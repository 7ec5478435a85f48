package app.ads.model;

import app.ads.policy.ShowFrequency;

/**
 * One stored ad: a row of the "ads" table, or an entry of the ad server's statuses answer.
 */
public final class Ad {
    public final String adName;
    public final String icon;
    public final ShowFrequency frequency;
    public final int frequencyEach;
    public final boolean customDisplayed;
    public final boolean fanDisplayed;
    public final boolean admobDisplayed;
    public final long displayTime;
    public final int eachCounter;
    public final String frequencyType;
    public final String adCode;
    public final String adValue;

    public Ad(String adName, String icon, ShowFrequency frequency, int frequencyEach,
              boolean customDisplayed, boolean fanDisplayed, boolean admobDisplayed, long displayTime,
              int eachCounter, String frequencyType, String adCode, String adValue) {
        this.adName = adName;
        this.icon = icon;
        this.frequency = frequency;
        this.frequencyEach = frequencyEach;
        this.customDisplayed = customDisplayed;
        this.fanDisplayed = fanDisplayed;
        this.admobDisplayed = admobDisplayed;
        this.displayTime = displayTime;
        this.eachCounter = eachCounter;
        this.frequencyType = frequencyType;
        this.adCode = adCode;
        this.adValue = adValue;
    }
}
