package app.sync;

import android.accounts.Account;

/**
 * The account that history syncs go to; null until the user signs in to the fitness service.
 */
public final class SyncConfig {
    public Account account;
}
