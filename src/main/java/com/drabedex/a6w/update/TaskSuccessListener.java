/*
 * Completion listener for a Play services task that calls b() on the given callback only when the
 * task succeeded. Failed or cancelled tasks lead to no call. The checker and callback are fixed at
 * construction.
 */
package com.drabedex.a6w.update;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskSuccessListener implements OnCompleteListener<Void> {

    final VersionChecker checker;
    final com.google.firebase.d.a_2 callback;

    public TaskSuccessListener(VersionChecker checker, com.google.firebase.d.a_2 callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            callback.b();
        }
    }
}
