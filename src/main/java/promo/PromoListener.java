package promo;

/**
 * The activity that shows its promotion once a workout has run a minute.
 */
public interface PromoListener {
    void showPromo();
}
