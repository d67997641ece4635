/*
 * Holds one fixed integer id constant named view_tree_view_model_store_owner.
 */
package app.viewmodel;

public final class ViewTreeOwnerIds {
    public static final int view_tree_view_model_store_owner = 2131363055;
}
