/*
 * Dialog fragment that shows one ResultItem, taken from its param, as a large image plus an
 * optional button that opens the item's web page. onCreateView builds a fresh image loader and
 * requests the image under the same file name ResultsAdapter uses for the grid. It then picks the
 * button label from the item's source. onDestroy shuts that loader down, and onStart and
 * onCreateDialog adjust the dialog window.
 */
package app.results;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.dialog.ParamDialogFragment;
import app.image.DefaultImageLoader;
import app.image.ImageRequest;
import app.image.ImageViewTarget;
import app.image.UrlSource;
import app.loader.EmptyState;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.res.StringResolver;

import java.net.MalformedURLException;
import java.net.URL;

public class ResultDetailDialog extends ParamDialogFragment<ResultItem, EmptyState>
{
	/**
	 * Created anew in each onCreateView and shut down in onDestroy; it is null until the view is
	 * first created, hence the null check there.
	 */
	public DefaultImageLoader imageLoader;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		View view =
			inflater.inflate(LayoutIds.j6q_ebwlorr_qoacug_jpbyp_agpkyo, container, false);
		ImageView imageView = view.findViewById(ResourceIds.rzuam);
		Button button = view.findViewById(ResourceIds.xcyhBgs);
		ResultItem resultItem = this.param;
		Context applicationContext = this.getActivity().getApplicationContext();
		this.imageLoader = new DefaultImageLoader(applicationContext);
		try
		{
			// Reusing ResultsAdapter.buildFileName gives an item the same image name in the grid
			// and in this dialog.
			String imageName = ResultsAdapter.buildFileName(resultItem);
			String url = resultItem.getImageUrl();
			URL imageUrl = new URL(url);
			ImageRequest imageRequest = new ImageRequest(this.imageLoader, new UrlSource(imageUrl, imageName));
			imageRequest.scaleType = 5;

			imageRequest.into(new ImageViewTarget(imageView), null);
		}
		catch(MalformedURLException e)
		{
			// A malformed or missing image URL only leaves the image view empty; the button below
			// is still set up.
			e.printStackTrace();
		}
		// The button appears only for a non-empty web URL. Its label depends on the source; a
		// missing source uses the web label.
		if(!TextUtils.isEmpty(resultItem.getWebUrl()))
		{
			int stringId = StringKeys.lk_mpnwf_cgad_lqjyia_bufn;
			if(resultItem.getSource() != null)
			switch(resultItem.getSource())
			{
				case FACEBOOK:
					stringId = StringKeys.j6q_ebwlorr_qoacugm_lvfmod_qsxOxnaFukrgpoh;
					break;
				default:
				case WEB:
					stringId = StringKeys.lk_mpnwf_cgad_lqjyia_bufn;
					break;
				case TWITTER:
					stringId = StringKeys.j6q_ebwlorr_qoacugm_lvfmod_qsxOxnaTqqgyfr;
					break;
				case INSTAGRAM:
					stringId = StringKeys.j6q_ebwlorr_qoacugm_lvfmod_qsxOxnaIhagfhrxk;
					break;
			}
			button.setText( StringResolver.getString(stringId, getActivity()));
			// OpenUrlClickListener parses the URL at click time, so it is attached only on this
			// branch, where the URL is non-empty.
			button.setOnClickListener(new OpenUrlClickListener(this, resultItem));
		}
		else
		{
			button.setVisibility(View.GONE);
		}
		return view;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(this.imageLoader != null)
			this.imageLoader.shutdown();
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		if(this.getDialog() != null)
		{
			this.getDialog().getWindow().setLayout(-2, -2);
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle bundle)
	{
		Dialog dialog = super.onCreateDialog(bundle);
		// Window features must be requested before the dialog gets its content, which is why this
		// happens right after the dialog is created.
		dialog.requestWindowFeature(1);
		return dialog;
	}
}
