package app.subscriptions.ui;

/**
 * The list that holds the purchase screen's product rows.
 */
public interface PlanItemHost {
}
