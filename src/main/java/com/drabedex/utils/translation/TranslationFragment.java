/*
 * Shows the translation list screen: a progress indicator while the catalog loads, then either the
 * list of translations or an empty view. The catalog comes from the shared
 * TranslationLoader.instance, which either reuses an already loaded catalog or queues a
 * TranslationLoadTask on the loader's executor. Tapping a row opens that translation's web page.
 * TranslationLoader.instance must be set before the fragment's activity is created.
 */
package com.drabedex.utils.translation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.utils.resources.ResourceIds;
import com.drabedex.view.progressable.ProgressableLayout;

public class TranslationFragment extends Fragment {
    /**
     * Fragment views.
     */
    private ViewRefs views;

    /**
     * Holds the views found in the inflated layout so onActivityCreated and the load callback can
     * reach them after onCreateView.
     */
    private final class ViewRefs {
        ProgressableLayout progressLayout;
        LinearLayout emptyView;
        private TextView infoView;
        RecyclerView listView;

        private ViewRefs(View view) {
            progressLayout = (ProgressableLayout) view.findViewById(ResourceIds.Id.listProgressLayout);
            infoView = (TextView) view.findViewById(ResourceIds.Id.app_translate_info);
            listView = (RecyclerView) view.findViewById(ResourceIds.Id.app_translate_list);
            emptyView = (LinearLayout) view.findViewById(ResourceIds.Id.app_translate_empty_list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(ResourceIds.Layout.cx_app_translate, container, false);
        views = new ViewRefs(view);
        views.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The indicator stays up until the callback dismisses it, which happens for empty and null
        // catalogs too.
        views.progressLayout.showWithTitle(this, null);

        final Context context = getContext();
        final TranslationLoader.LoadCallback callback = new TranslationLoader.LoadCallback() {
            @Override
            public final void onLoaded(TranslationCatalog catalog) {
                // The callback may run after the user has left the screen. It returns early when
                // the activity is gone or finishing, when the activity is destroyed (checked from
                // API 17, where isDestroyed exists), or when the fragment is being removed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving()) {
                    } else {
                        return;
                    }
                } else {
                    if (getActivity() != null && !getActivity().isFinishing() && !isRemoving()) {
                    } else {
                        return;
                    }
                }

                views.progressLayout.dismiss(TranslationFragment.this);

                // A null catalog, as delivered when loading fails, is shown the same way as an
                // empty one.
                if (catalog != null && !catalog.translations.isEmpty()) {
                    views.emptyView.setVisibility(View.GONE);
                    views.listView.setVisibility(View.VISIBLE);
                    TranslationAdapter adapter = new TranslationAdapter(getContext(), catalog, listener);
                    views.listView.setAdapter(adapter);
                    // The current translation is matched against the loader's locale, then located
                    // again by equals, which compares localeCode only.
                    Translation current = catalog.findByLocale(TranslationLoader.instance.locale);
                    if (current != null) {
                        int index = -1;
                        if (current != null) {
                            for (int i = 0; i < catalog.getCount(); ++i) {
                                if (catalog.get(i).equals(current)) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                        // Index 0 is already at the top, so scrolling is needed only for later
                        // rows; -1 means no entry matched.
                        if (index > 0) {
                            views.listView.scrollToPosition(index);
                        }
                    }
                } else {
                    views.emptyView.setVisibility(View.VISIBLE);
                    views.listView.setVisibility(View.GONE);
                }
            }
        };

        if (TranslationLoader.instance == null) {
            throw new RuntimeException("Call AppTranslations.init");
        }

        // A catalog stored by an earlier load is delivered synchronously on this thread. Otherwise
        // the task runs on the loader's single worker thread and posts the result back through the
        // loader's handler.
        if (TranslationLoader.instance.translations != null) {
            callback.onLoaded(TranslationLoader.instance.translations);
        } else {
            TranslationLoader loader = TranslationLoader.instance;
            loader.executor.execute(new TranslationLoadTask(loader, context, callback));
        }
    }

    private TranslationAdapter.OnTranslationClickListener listener = new TranslationAdapter.OnTranslationClickListener() {
        @Override
        public void onItemClick(Translation item) {
            try {
                // item.url is appended directly to a fixed base, so it must begin with the path
                // part of the address.
                String url = "http://translator.example" + item.url;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

}
