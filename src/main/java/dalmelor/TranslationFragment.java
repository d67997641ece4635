/*
 * Lists the available translations. On start it shows a progress layout, then either uses the
 * manager's already loaded translations at once or queues a fetch whose result arrives through a
 * callback. The callback fills the list, or shows the empty view for a null or empty result, and
 * scrolls to the entry that matches the manager's locale. Picking a row opens that entry's page in
 * a browser.
 */
package dalmelor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.view.progressable.ProgressableLayout;

import java.util.Locale;

import resources.R;

public class TranslationFragment extends Fragment
{
	public TranslationViews                                 views;
	public TranslationAdapter.TranslationSelectListener selectListener =
		new TranslationAdapter.TranslationSelectListener() {

			@Override
			public void onTranslationSelected(Translation translation)
			{
				try
				{
					// The entry's url is relative and is appended to a fixed host. Any failure,
					// such as no app that can handle the view intent, is only printed.
					String url = "https://translator.example" + translation.getUrl();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					getContext().startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// views is set in onCreateView, which runs before this method.
		views.progressLayout.showWithTitle(this, null);
		final Context context = getContext();

		TranslationsManager.TranslationsCallback callback = new TranslationsManager.TranslationsCallback()
		{
			@Override
			public void onTranslationsLoaded(AppTranslations result)
			{
				// A fetched result can arrive after the fragment has started leaving, so views are
				// touched only while the activity is alive and the fragment is not being removed.
				if (isFragmentActive())
				{
					views.progressLayout.dismiss(TranslationFragment.this);
					if (result != null && !result.isEmpty())
					{
						views.emptyView.setVisibility(View.GONE);
						views.list.setVisibility(View.VISIBLE);

						TranslationAdapter adapter = new TranslationAdapter(getContext(), result, selectListener);
						views.list.setAdapter(adapter);

						Locale appLang = TranslationsManager.instance.locale;

						Translation translation = result.getTranslation(appLang);

						int pos = -1;
						if(translation != null)
						{
							for (int i = 0; i < adapter.getItemCount(); i++)
							{
								if(adapter.translations.getTranslationAt(i).equals(translation))
								{
									pos = i;
									break;
								}
							}

							// Position 0 is already at the top, so only later matches cause a
							// scroll; pos stays -1 when no row equals the match.
							if(pos > 0)
							{
								views.list.scrollToPosition(pos);
							}
						}
					}
					else
					{
						views.emptyView.setVisibility(View.VISIBLE);
						views.list.setVisibility(View.GONE);
					}
				}
			}

			private boolean isFragmentActive()
			{
				FragmentActivity activity = getActivity();
				return activity != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving();
			}
		};

		// TranslationsManager.init must run before this fragment starts; otherwise this throws.
		TranslationsManager manager = TranslationsManager.instance;
		if (manager == null)
			throw new RuntimeException("Call AppTranslations.init");
		AppTranslations translations = manager.translations;
		if (translations != null)
		{
			// Cached results are delivered synchronously on this thread, with no fetch.
			callback.onTranslationsLoaded(translations);
		}
		else
		{
			// The fetch runs on the manager's single thread and stores its result in
			// manager.translations, so fragments opened later take the cached branch.
			manager.executor.execute(new FetchTask(manager, context, callback));
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup layoutViews = (ViewGroup) inflater.inflate(R.layout.cx_app_translate, container, false);
		views = new TranslationViews(layoutViews);
		views.list.setLayoutManager(new LinearLayoutManager(getContext()));
		return layoutViews;
	}

	public final class TranslationViews
	{
		public ProgressableLayout progressLayout;
		public RecyclerView       list;
		public LinearLayout emptyView;

		public TranslationViews(ViewGroup mView)
		{
			progressLayout = (ProgressableLayout) mView.findViewById(R.id.listProgressLayout);
			TextView infoText = (TextView) mView.findViewById(R.id.app_translate_info);
			list = (RecyclerView) mView.findViewById(R.id.app_translate_list);
			emptyView = (LinearLayout) mView.findViewById(R.id.app_translate_empty_list);
		}
	}
}
