/*
 * Holds one medium ad's texts, icon and banner addresses and target package, and has no logic.
 */
package app.model;

/**
 * One entry of the promo server's "medium_ad" list: a small ad with a banner picture.
 */
public class MediumAdItem {
    public String title;
    public String description;
    public String buttonText;
    public String iconUrl;
    public String packageName;
    public String bannerUrl;
}
