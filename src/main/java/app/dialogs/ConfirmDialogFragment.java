package app.dialogs;

import androidx.fragment.app.Fragment;

/**
 * A screen that carries out a pending action once the user confirms dialog "am"
 * (ActivityDialogHandler looks it up in the fragment container and calls confirm()).
 */
public abstract class ConfirmDialogFragment extends Fragment
{
    public abstract void confirm();
}
