/*
 * Shows a forum page in a WebView with swipe-to-refresh and a progress bar plus loading text that
 * hide once loading reaches 90 percent. A menu item opens the same forum address in an external
 * app. Subclasses may override getForumUrl and getLoadingText. onCreateView builds the holder of
 * views that the other callbacks use, and the lifecycle overrides pause, resume and destroy the
 * WebView to match the fragment.
 */
package com.drabedex.forum;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drabedex.android.app.BaseFragment;
import com.drabedex.promo.apps.PromoResources;
import com.drabedex.view.text.TextViewExtended;

import java.io.File;

public abstract class ForumFragment extends BaseFragment
{
	/**
	 * Set in onCreateView; the lifecycle overrides check it for null because they can run without
	 * a created view.
	 */
	ViewHolder views;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public final boolean isValid()
	{
		// A back step inside the focused WebView's history is consumed here by returning true;
		// otherwise the base class decides.
		if(views.webView.isFocused() && views.webView.canGoBack())
		{
			views.webView.goBack();
			return true;
		}

		return super.isValid();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup root = (ViewGroup) inflater.inflate(PromoResources.Layout.fragment_forum, container, false);

		views = new ViewHolder(root);
		setTitle2(getString(PromoResources.Strings.forum_title));
		setSubtitle2(null);

		// Hardware layers from API 19 on, software layers below that.
		if (Build.VERSION.SDK_INT >= 19)
			views.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		else
			views.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		views.loadingText.setText(getLoadingText());
		WebSettings x = views.webView.getSettings();

		x.setRenderPriority(WebSettings.RenderPriority.HIGH);
		x.setCacheMode(WebSettings.LOAD_DEFAULT);
		x.setAppCacheEnabled(true);
		File cacheDirectory;

		// External cache is preferred, with internal cache used when it is missing, absent or
		// unwritable; a web_cache subfolder inside it holds the app cache.
		cacheDirectory = getContext().getExternalCacheDir();
		if (cacheDirectory == null || !cacheDirectory.exists() || !cacheDirectory.canWrite())
			cacheDirectory = getContext().getCacheDir();

		cacheDirectory = new File(cacheDirectory, "web_cache");
		if (!cacheDirectory.exists())
			cacheDirectory.mkdirs();
		x.setAppCachePath(cacheDirectory.getAbsolutePath());

		x.setUseWideViewPort(true);
		x.setSavePassword(true);
		x.setSaveFormData(true);

		views.webView.getSettings().setJavaScriptEnabled(true);
		views.webView.loadUrl(getForumUrl());

		views.webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// Progress is ignored while isActive() returns false.
				if (isActive())
				{
					// Example: progress 45 makes a hidden bar visible; 95 hides both bar and
					// loading text. Nothing here shows the loading text again, so it stays hidden
					// on later reloads.
					if (newProgress < 90 && views.progressBar.getVisibility() == View.GONE)
						views.progressBar.setVisibility(View.VISIBLE);
					else if (newProgress >= 90 && views.progressBar.getVisibility() == View.VISIBLE)
					{
						views.progressBar.setVisibility(View.GONE);
						views.loadingText.setVisibility(View.GONE);
					}
				}
			}
		});

		views.webView.setWebViewClient(new ForumWebViewClient());
		views.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The swipe spinner is cleared at once; the progress bar shows the reload instead.
				views.swipeRefresh.setRefreshing(false);
				views.webView.reload();
			}
		});

		setHasOptionsMenu(true);

		return root;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

		// The item opens getForumUrl(), not the page currently shown in the WebView.
		MenuItem item = menu.add(getString(PromoResources.Strings.forum_open_in_browser));
		item.setIcon(PromoResources.Drawable2.ic_open_in_browser_white_24dp);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				String url = getForumUrl();
				Intent _i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				getContext().startActivity(_i);
				return true;
			}
		});
		MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM);
	}

	public String getLoadingText()
	{
		return getString(PromoResources.Strings.forum_loading_text);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (views != null && views.webView != null)
		{
			// resumeTimers and pauseTimers act on every WebView in the process, not just this one.
			views.webView.resumeTimers();
			views.webView.onResume();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (views != null && views.webView != null)
		{
			views.webView.onPause();
			views.webView.pauseTimers();
		}
	}

	@Override
	public void onDestroy()
	{
		// Destroyed before super so the WebView is released while the fragment still holds it.
		if (views != null && views.webView != null)
			views.webView.destroy();
		super.onDestroy();
	}

	public String getForumUrl()
	{
		return "https://forum.example/";
	}

	/**
	 * Looks up the swipe layout, WebView, loading text and progress bar once from the inflated
	 * root.
	 */
	private final class ViewHolder
	{
		SwipeRefreshLayout swipeRefresh;
		WebView            webView;
		TextViewExtended   loadingText;
		ProgressBar        progressBar;

		private ViewHolder(View view)
		{
			swipeRefresh = (SwipeRefreshLayout) view.findViewById(PromoResources.Id.swiperefresh);
			webView = (WebView) view.findViewById(PromoResources.Id.hw_textGuide_webView);
			loadingText = (TextViewExtended) view.findViewById(PromoResources.Id.hw_textGuide_txtLoading);
			progressBar = (ProgressBar) view.findViewById(PromoResources.Id.hw_textGuide_progress);
		}
	}

	public final class ForumWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Web links load inside this WebView; other schemes open in the app that handles them.
			Uri uri = Uri.parse(url);
			// Examples: a mailto link goes to an external app; an https link, or one with no
			// scheme, loads here.
			String scheme = uri.getScheme();
			if (scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https"))
			{
				try
				{
					view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
				catch (ActivityNotFoundException e)
				{
					// No app can handle this link; stay on the current page.
				}
				// Returning true stops the WebView from navigating on its own after the hand-off.
				return true;
			}
			// The URL is loaded explicitly and true returned, so every web link stays in this
			// WebView.
			view.loadUrl(url);
			return true;
		}
	}
}
