/*
 * RecyclerView adapter that shows a ResultList as cells, each holding the author's name, an image
 * loaded by URL and a background chosen by source. Each bind starts an image request whose
 * ImageLoadCallback hides the cell's progress bar. It also attaches a ResultItemClickListener that
 * reads this adapter's listener field. The adapter owns one image loader, which ResultsFragment
 * shuts down in onDestroy.
 */
package app.results;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.image.DefaultImageLoader;
import app.image.ImageRequest;
import app.image.ImageViewTarget;
import app.image.UrlSource;
import app.res.ids.DrawableIds;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;

import com.drabedex.view.text.TextViewExtended;

import java.net.URL;

public final class ResultsAdapter extends RecyclerView.Adapter
{
	public final  LayoutInflater     inflater;
	public        ItemClickListener  listener;
	public        ResultList         items;
	public final  DefaultImageLoader imageLoader;

	public ResultsAdapter(Context applicationContext, ResultList items, ItemClickListener listener)
	{
		this.inflater = LayoutInflater.from(applicationContext);
		this.items = items;
		this.listener = listener;
		// One loader serves every cell; it is built from the application context and set to cache
		// in memory and on disk, without fade-in.
		imageLoader = new DefaultImageLoader(applicationContext.getApplicationContext());
		imageLoader.useMemoryCache = true;
		imageLoader.fadeIn = false;
		imageLoader.useDiskCache = true;
	}

	// binds the data to the views
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos)
	{
		// Every bind overwrites the title, image, click listener and background, so a recycled
		// holder keeps nothing from its previous position.
		ResultViewHolder holder = (ResultViewHolder) viewHolder;
		ResultItem item = this.items.get(pos);
		holder.title.setText(item.getAuthor());
		try
		{
			String imageName = buildFileName(item);
			URL url = new URL(item.getImageUrl());
			// Shown before the request starts; ImageLoadCallback hides it again on finish or
			// success.
			holder.progressBar.setVisibility(View.VISIBLE);
			ImageRequest imageRequest = new ImageRequest(imageLoader, new UrlSource(url, imageName));
			imageRequest.scaleType = 3;
			ImageView imageView = holder.imageView;
			imageRequest.into(new ImageViewTarget(imageView), new ImageLoadCallback(holder));
		}
		catch(Exception e)
		{
			// Clearing the drawable stops a recycled cell from showing the previous item's image
			// when this item's URL can't be parsed.
			holder.imageView.setImageDrawable(null);
			e.printStackTrace();
		}
		// A new listener on each bind ties the click to the item now at this position.
		holder.itemView.setOnClickListener(new ResultItemClickListener(this, item));
		holder.content.setBackgroundResource(
			getBackgroundImageBySource(item.getSource()));
	}

	private int getBackgroundImageBySource(ResultItem.Source source)
	{
		int drawableResource = DrawableIds.promo_socialmedia_web;
		// A missing source uses the web background.
		if(source != null)
		switch(source)
		{
			default:
			case WEB:
				drawableResource = DrawableIds.promo_socialmedia_web;
				break;
			case TWITTER:
				drawableResource = DrawableIds.promo_socialmedia_twitter;
				break;
			case INSTAGRAM:
				drawableResource = DrawableIds.promo_socialmedia_instagram;
				break;
			case FACEBOOK:
				drawableResource = DrawableIds.promo_socialmedia_facebook;
				break;
		}
		return drawableResource;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		View v =
			this.inflater.inflate(LayoutIds.j6q_zbb_wlpzneb_armotgx_iqcb, viewGroup, false);
		// The tag holds the view type, which is always 0 here because getItemViewType is not
		// overridden.
		v.setTag(i);
		return new ResultViewHolder(v);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	// stores and recycles views as they are scrolled off screen
	public final class ResultViewHolder extends RecyclerView.ViewHolder
	{
		public ProgressBar        progressBar;
		public ImageView          imageView;
		public View               content;
		public TextViewExtended   title;

		public ResultViewHolder(View itemView)
		{
			super(itemView);
			progressBar =
				(ProgressBar) itemView.findViewById(ResourceIds.abqWweppuqRtretbb_jlwtwfsp);
			imageView = (ImageView) itemView.findViewById(ResourceIds.abqWweppuqRtretbb_cgitj);
			content = itemView.findViewById(ResourceIds.abqWweppuqRtretbb_mikvfmIzmc);
			title = (TextViewExtended) itemView.findViewById(ResourceIds.abqWweppuqRtretbb_uobuts);
		}
	}

	// allows clicks events to be caught
	public interface ItemClickListener
	{
	}
	/**
	 * Builds the image file name from the author, with each space turned into an underscore, plus
	 * the name URLUtil guesses from the image URL. For example, author "Sea View" and an image
	 * path ending in cat.jpg give "Sea_View_cat.jpg". An empty or null author gives just
	 * "cat.jpg".
	 */
	public static String buildFileName(ResultItem resultItem)
	{
		StringBuilder stringBuilder = new StringBuilder();
		if (!TextUtils.isEmpty((CharSequence) resultItem.getAuthor()))
		{
			stringBuilder.append(((String) resultItem.getAuthor()).replaceAll(" ", "_"));
			stringBuilder.append("_");
		}
		stringBuilder.append(URLUtil.guessFileName((String) resultItem.getImageUrl(), null, null));
		return stringBuilder.toString();
	}
}
