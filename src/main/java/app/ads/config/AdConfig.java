package app.ads.config;

/**
 * The look of the ad container; every value may be null.
 */
public final class AdConfig {
    public final Integer adBgColor;
    public final Integer adBorderColor;
    public final Integer adBorderStrokeWidth;
    public final Integer adProgressColor;

    public AdConfig(Integer adBgColor, Integer adBorderColor, Integer adBorderStrokeWidth, Integer adProgressColor) {
        this.adBgColor = adBgColor;
        this.adBorderColor = adBorderColor;
        this.adBorderStrokeWidth = adBorderStrokeWidth;
        this.adProgressColor = adProgressColor;
    }
}
