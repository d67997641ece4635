/*
 * Shows each translation as a row with its name, a progress bar with a percentage, and a flag
 * looked up by resource name. Tapping a row passes its translation to the select listener through
 * a click listener made for that row. Positions index straight into the AppTranslations list, so
 * that list must not change without notifying the adapter.
 */
package dalmelor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.LanguageCountryMapper;
import resources.R;

public final class TranslationAdapter extends RecyclerView.Adapter<TranslationAdapter.TranslationViewHolder>
{
	public Context                 context;
	public final LayoutInflater    inflater;
	public TranslationSelectListener listener;

	public AppTranslations translations;

	public interface TranslationSelectListener
	{
		void onTranslationSelected(Translation translation);
	}

	public TranslationAdapter(Context context, AppTranslations translations, TranslationSelectListener listener)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.translations = translations;
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(TranslationViewHolder holder, int position)
	{
		Translation translation = translations.getTranslationAt(position);

		holder.title.setText(translation.getLocaleName());

		// The percent becomes a 0 to 1 fraction for the drawable: 57.5 gives 0.575, and the label
		// reads "57.5%".
		float progress = (float) (translation.getProgress() / 100.0d);
		holder.progressView.setBackgroundDrawable(new ProgressBarDrawable(progress));
		holder.progressText.setText(Double.toString(translation.getProgress()) + "%");
		String countryFlagResource = LanguageCountryMapper.mapLanguageToCountry(translation.getLocaleCode());
		// getIdentifier returns 0 when no drawable has the mapped name, so an unmapped language
		// gets no usable flag.
		int drawableResourceId =
			context.getResources().getIdentifier(countryFlagResource, "drawable", context.getPackageName());
		holder.flagImage.setImageResource(drawableResourceId);
		// A new listener is bound on every bind, so a recycled row reports the translation it now
		// shows.
		holder.itemView.setOnClickListener(new TranslationClickListener(this, translation));
	}

	@Override
	public TranslationViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View contentView = inflater.inflate(R.layout.cx_app_translate_item, parent, false);
		contentView.setTag(viewType);
		return new TranslationViewHolder(contentView);
	}

	@Override
	public int getItemCount()
	{
		return translations.getTranslationCount();
	}

	public final class TranslationViewHolder extends RecyclerView.ViewHolder
	{
		public TextView  title;
		public TextView progressText;
		public final View progressView;
		public final ImageView flagImage;

		public TranslationViewHolder(final View v)
		{
			super(v);
			// These view ids come from the cx_app_translate_item layout inflated in
			// onCreateViewHolder.
			title = (TextView) v.findViewById(R.id.app_translate_language);
			progressText = (TextView) v.findViewById(R.id.app_translate_progressText);
			progressView = v.findViewById(R.id.app_translate_progress);
			flagImage = (ImageView) v.findViewById(R.id.app_translate_imgFlag);
		}
	}
}
