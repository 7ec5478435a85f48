/*
 * Six named frequency options, NONE through EACH, for showing ads.
 */
package app.ads.policy;

public enum ShowFrequency {

    NONE,
    ALWAYS,
    ONCE,
    ONCE_AFTER,
    DAILY,
    EACH;

}
