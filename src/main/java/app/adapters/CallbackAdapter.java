/*
 * Bundles several unrelated callbacks into one class. Each interface method casts the shared
 * target to the type it needs and then acts on it or forwards to it, so an instance works only
 * through the method that matches the object it was built with. The type code is read only in
 * apply: 4 selects the event-store cleanup on a database, and any other value groups cursor rows
 * into a map. If the target does not match the method called, the cast throws a
 * ClassCastException.
 */
package app.adapters;

import android.content.ClipData;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import app.update.AppUpdateHelper;

import app.dispatch.Callback;

import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.h.s;
import com.applovin.exoplayer2.h.u_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.internal.x_2;
import com.google.android.material.search.SearchView;

import coreview.ContentPayload;
import coreview.ViewInsets;
import coreview.Views;

import eventstore.EventStore;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import service.BoundServiceConnection;

public final class CallbackAdapter implements LocaleTag, p_2.a_2,
        s.a_2, OnSuccessListener, EventStore.Function,
        Callback, x_2.b_2,
        Continuation, OnCompleteListener {
    /**
     * Read only by apply; every other callback ignores it.
     */
    public final int type;
    /**
     * Stored as given and cast separately in each callback, so its runtime type must match the
     * interface method that will be called.
     */
    public final Object target;

    public CallbackAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public s createProgressiveMediaExtractor() {
        // Passes the target, which must be an l_2, to u_2.a_2.b and keeps no state of its own.
        return u_2.a_2.b((l_2) target);
    }

    @Override
    public void invoke(Object instance) {
        // Passes the held target and the supplied instance to a_2.p; the instance must be a b_2.
        com.applovin.exoplayer2.a.a_2.p((com.applovin.exoplayer2.a.b_2.a_2) target, (com.applovin.exoplayer2.a.b_2) instance);
    }

    /**
     * Pads the search view's h child by the base paddings plus the horizontal insets, and swaps
     * paddings a and c when x_2.f(h) is true. Example: with a=8, c=16, left inset 24 and right
     * inset 0, a true result gives left 16+24=40 and right 8+0=8, while a false result gives 32
     * and 16. The insets are returned unchanged.
     */
    @Override
    public ViewInsets a(View v, ViewInsets insets, x_2.c_2 paddings) {
        SearchView searchView = (SearchView) target;

        boolean rootViewRtl = x_2.f(searchView.h);

        int startPadding = rootViewRtl ? paddings.c : paddings.a;

        int endPadding = rootViewRtl ? paddings.a : paddings.c;

        final int finalPaddingStart = startPadding + insets.getLeftInset();
        final int finalPaddingEnd = endPadding + insets.getRightInset();

        // Only the horizontal insets are added; b and d are used as top and bottom as they are.
        searchView.h.setPadding(
                finalPaddingStart,
                paddings.b,
                finalPaddingEnd,
                paddings.d);
        return insets;
    }

    @Override
    public Object apply(Object input) {
        // For type 4 the input must be a SQLiteDatabase, and for any other type a Cursor; both
        // branches work by side effect and return null.
        switch (type) {
            case 4: {
                EventStore eventStore = (EventStore) target;
                SQLiteDatabase db = (SQLiteDatabase) input;
                // Clears every dropped-event row and then stamps the upload time from the store's
                // clock; the time is written into the SQL text as a number.
                db.compileStatement("DELETE FROM log_event_dropped").execute();
                db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                return null;
            }
            default: {
                // Fills the target map in place. Each long id from column 0 maps to a set of
                // Metadata built from columns 1 and 2. Example: rows (7,a,b), (7,c,d) and (9,e,f)
                // give 7 mapped to two entries and 9 mapped to one. The cursor is read to its end
                // and is not closed here.
                Map persistedEvents = (Map) target;
                Cursor cursor = (Cursor) input;

                // Groups the metadata rows by the id in the first column
                while (cursor.moveToNext()) {
                    long bufferId = cursor.getLong(0);
                    Set events = (Set) persistedEvents.get(bufferId);
                    // The first row for an id creates and stores that id's set, and later rows
                    // with the same id add to it.
                    if (events == null) {
                        events = new HashSet<>();
                        persistedEvents.put(bufferId, events);
                    }
                    events.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
                }
                return null;
            }
        }
    }

    /**
     * Turns content committed by an input method into a payload for the target view. On API 25 and
     * later, when flag bit 1 is set, read permission is requested first, and if that fails the
     * commit returns false. The platform InputContentInfo is then added to the extras under the
     * androidx key.
     */
    public boolean commitContent(InputContentHolder inputContentInfoCompat, int i, Bundle bundle) {
        View view = (View) target;

        if (Build.VERSION.SDK_INT >= 25) {
            if ((i & 1) != 0) {
                try {
                    inputContentInfoCompat.impl.requestPermission();
                } catch (Exception e10) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e10);
                    return false;
                }
                InputContentInfo contentInfo = (InputContentInfo) inputContentInfoCompat.impl.getInputContentInfo();
                // Works on a copy, so the caller's bundle is never modified; a null bundle is
                // replaced by a new empty one.
                if (bundle == null) {
                    bundle = new Bundle();
                } else {
                    bundle = new Bundle(bundle);
                }
                bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
            }
        }
        // Wraps the content URI and description in a clip with one item. The payload uses source
        // 2, and API 31 and later use the Api31Builder.
        ClipData clipData = new ClipData(inputContentInfoCompat.impl.getDescription(), new ClipData.Item(inputContentInfoCompat.impl.getContentUri()));
        ContentPayload.Builder builder = Build.VERSION.SDK_INT >= 31 ? new ContentPayload.Api31Builder(clipData, 2) : new ContentPayload.LegacyBuilder(clipData, 2);
        builder.setLinkUri(inputContentInfoCompat.impl.getLinkUri());
        builder.setExtras(bundle);
        // Returns true only when receiveContent returns null; any non-null result gives false.
        return Views.receiveContent(view, builder.build()) == null;
    }

    @Override
    public void onComplete(Task task) {
        // Completes the request's source with null whatever the outcome of the given task;
        // trySetResult leaves an already completed source as it is.
        BoundServiceConnection.PendingRequest request = ((BoundServiceConnection.PendingRequest) target);
        request.taskSource.trySetResult(null);
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be an AppUpdateInfo. The flow requires availability equal to 2,
        // staleness that is unknown or at least 3 days, and the flexible type being allowed.
        // Example: an update that is 2 days stale is not started.
        AppUpdateHelper helper = (AppUpdateHelper) target;
        com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo = (com.google.android.play.core.appupdate.AppUpdateInfo) result;

        // The update flow starts only when all three checks pass. Otherwise install status 11
        // reports a finished download.
        if ((appUpdateInfo.updateAvailability() == 2) &&
                (appUpdateInfo.clientVersionStalenessDays() == null || appUpdateInfo.clientVersionStalenessDays() >= 3) &&
                appUpdateInfo.isUpdateTypeAllowed(com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE)) {
            try {
                // The listener is registered before the flow starts, so it is already in place
                // when the flow begins.
                helper.appUpdateManager.registerListener(helper.stateListener);
                helper.appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo, com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE,
                        helper.activityRef.get(), 70835
                );
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (appUpdateInfo.installStatus() == 11) {
            helper.showUpdateSnackbar();
        }
    }

    @Override
    public Object then(Task task) {
        // Copies the given task's outcome into the held source: the result on success, otherwise
        // the exception. A cancelled task carries no exception, so requireNonNull throws instead
        // of completing the source. The continuation itself returns null.
        TaskCompletionSource source = ((TaskCompletionSource) target);
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            source.trySetException(exception);
        }
        return null;
    }
}
