/*
 * Holds one promoted app's label, picture address and package name, and has no behaviour.
 */
package app.model;

/**
 * One app of the promo server's "applist"; cached as JSON with Gson.
 */
public class AppItem {
    public String label;
    public String imageUrl;
    public String packageName;
}
