/*
 * Holds one small ad's texts, icon address and target package, and has no logic of its own.
 */
package app.model;

/**
 * One entry of the promo server's "small_ad" list, shown in the exit dialogs.
 */
public class SmallAdItem {
    public String title;
    public String description;
    public String buttonText;
    public String iconUrl;
    public String packageName;
}
