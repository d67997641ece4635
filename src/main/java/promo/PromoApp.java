/*
 * Holds the data for one promoted app, which PromoAppRow reads to fill its views.
 */
package promo;

/**
 * Promotion application
 *
 */
public final class PromoApp {
	public String title;
	public double rating;
	public String downloads;
	public String link;
	public int iconRes;
	public String description;
}
