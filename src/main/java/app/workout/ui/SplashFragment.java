/*
 * Shows a splash layout; 1500 ms after its view is created it pops itself from the back stack and
 * tells the host, which must implement SplashCallback, that the splash is finished.
 */
package app.workout.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base2.FragmentId;
import app.main.SplashCallback;
import app.res.ids.LayoutIds;
import ui.base.BaseFragment;

@FragmentId(39)
public class SplashFragment extends BaseFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenTypes(ScreenType.PHONE);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The no-argument Handler binds to the looper of the current thread, which here is the
        // main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final
            void run() {
                // When the activity is no longer alive, both the pop and the callback are skipped;
                // otherwise the pop comes before the host is notified.
                if(isActivityAlive()) {
                    getPresenter().screenChanger.popBackStack();
                    ((SplashCallback) getActivity()).onSplashFinished();
                }
            }
        }, 1500);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view =
                (ViewGroup)inflater.inflate(LayoutIds.j6q_nefhmbli_vwimvha_ni, container, false);
        return view;
    }
}
