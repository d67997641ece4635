/*
 * Screen that loads a ResultList over the network and shows it in a staggered grid, or a hint card
 * when offline. onCreateView inflates the layout and fills views, which onActivityCreated then
 * needs for the progress layout and hint widgets. When the network is up, it gets the
 * FetchResultsTask provider, registers a ResultsLoadCallback and starts the load; that callback
 * builds the adapter. onDestroy shuts down the adapter's image loader.
 */
package app.results;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.base2.FragmentId;
import app.guides.GuideStringIds;
import app.loader.EmptyState;
import com.drabedex.utils.integrity.NetworkUtils;
import app.res.ids.DimenResIds;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.tasks.api.ProgressListener;
import app.res.StringResolver;
import ui.base.BaseFragment;

import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;
import com.drabedex.view.progressable.ProgressableLayout;
import com.drabedex.view.text.TextViewExtended;
import com.google.android.material.card.MaterialCardView;

@FragmentId(35)
public class ResultsFragment extends BaseFragment<Integer, EmptyState>
{
	/**
	 * Looks up each widget once, so callbacks and listeners reach them through the fragment's
	 * views field.
	 */
	public static final class ResultsViews
	{
		public MaterialCardView  hintCard;
		public TextView          hintText;
		public TextViewExtended  hintAction;
		public ProgressableLayout progressLayout;
		public RecyclerView     recyclerView;
		public LinearLayout     hintLayout;

		public ResultsViews(ViewGroup contentView)
		{
			this.hintCard = (MaterialCardView) contentView.findViewById(ResourceIds.phcxmfLjsq_rzblIwsi);
			this.hintText = (TextView) contentView.findViewById(ResourceIds.phcxmfLjsq_iwdIvob);
			this.hintAction = (TextViewExtended) contentView.findViewById(ResourceIds.phcxmfLjsq_iwdCtxfy);
			this.progressLayout = (ProgressableLayout) contentView.findViewById(ResourceIds.uvmnPethrbqhLkgwdg);
			this.recyclerView = (RecyclerView) contentView.findViewById(ResourceIds.uvmn);
			hintLayout = (LinearLayout) contentView.findViewById(ResourceIds.nzjng_qjsq);
		}
	}

	public ResultsViews views;
	/**
	 * Set in onActivityCreated for ResultDetailDialog; ResultItemClickListener shows items through
	 * it.
	 */
	public DialogManagerImpl.DialogHolder dialogManager;

	/**
	 * Passed to every adapter as its listener, carrying this fragment so cell clicks can reach
	 * dialogManager.
	 */
	public ItemClickHandler    clickListener = new ItemClickHandler(this);
	/**
	 * Stays null until a non-empty result arrives, which is why onDestroy checks it.
	 */
	public ResultsAdapter      adapter;
	public ProgressListener loaderRequest;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		dialogManager = getPresenter().dialogManager.createDialog(ResultDetailDialog.class);
		if(NetworkUtils.isNetworkAvailable(getActivity()))
		{
			// The provider is fetched or created by task class, and the callback is registered on
			// it before loadAll starts the fetch.
			this.loaderRequest = getPresenter().dialogs.observer.getOrCreateProvider(ResultsLoader.FetchResultsTask.class);
			this.loaderRequest.load(new ResultsLoadCallback(this, this.views.progressLayout));
			this.loaderRequest.loadAll(new EmptyState[0]);
		}
		else
		{
			// Offline, the grid is hidden, the hint card shows the no-internet text, and no load
			// is started.
			views.recyclerView.setVisibility(View.GONE);
			views.hintCard.setVisibility(View.VISIBLE);
			views.hintText.setText(getString(GuideStringIds.guidesList_noInternet));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		ViewGroup contentView =
			(ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_k6e_eymcyyt_ighs, container, false);
		this.views = new ResultsViews(contentView);
		// The column count comes from an integer resource, so it can differ by device
		// configuration.
		int columnSize = getResources().getInteger(DimenResIds.a6w_exercisesListColumnsCount);
		views.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(columnSize, StaggeredGridLayoutManager.VERTICAL));
		setActivityTitle(StringKeys.vrhoNnajgxrxnxTikf_qweppuqRtretbb);
		showMessage(null);
		setScreenTypes(ScreenType.PHONE, ScreenType.TABLET);
		return contentView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(adapter != null)
			adapter.imageLoader.shutdown();
		com.google.android.play.core.appupdate.d_2.f0(this.loaderRequest);
	}

	@Override
	public String getSubtitle(Context context)
	{
		return StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_qweppuqRtretbbEha, context);
	}

	/**
	 * Listener with no methods; it exists to carry the fragment to ResultItemClickListener.
	 */
	final static class ItemClickHandler implements ResultsAdapter.ItemClickListener
	{
		final ResultsFragment fragment;

		public ItemClickHandler(ResultsFragment fragment)
		{
			this.fragment = fragment;
		}
	}
}
