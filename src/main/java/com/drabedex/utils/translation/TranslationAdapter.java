/*
 * Binds each Translation of a TranslationCatalog to a list row showing the language name, a flag
 * image, a percent label and a ProgressDrawable background bar. Taps are reported through
 * OnTranslationClickListener. The catalog is read by position on every bind, so rows follow the
 * catalog's list as it currently stands.
 */
package com.drabedex.utils.translation;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.preference.adapter.LanguageSelectorAdapter;
import com.drabedex.utils.resources.ResourceIds;

public final class TranslationAdapter extends RecyclerView.Adapter {
    TranslationCatalog catalog;
    OnTranslationClickListener listener;
    private final LayoutInflater inflater;
    private Context context;

    public TranslationAdapter(Context context, TranslationCatalog catalog, OnTranslationClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.catalog = catalog;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // Row count equals the catalog size, so an empty catalog yields no rows.
        return catalog.getCount();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(ResourceIds.Layout.cx_app_translate_item, parent, false);
        // The view type is stored as the row's tag. getItemViewType is not overridden, so the tag
        // is always the default 0.
        view.setTag(viewType);
        return new TranslationViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TranslationViewHolder item = (TranslationViewHolder) holder;
        final Translation translation = catalog.get(position);
        item.languageView.setText(translation.localeName);

        // Dividing the percentage by 100 gives the fraction ProgressDrawable expects; for example,
        // 42.5 becomes 0.425, which fills 42.5% of the bar's width.
        float progress = (float)(translation.progress / 100.0);
        item.progressView.setBackgroundDrawable(new ProgressDrawable(progress));
        // The label shows the raw double, so 42.5 reads "42.5%" and 100 reads "100.0%".
        item.progressTextView.setText(Double.toString(translation.progress) + "%");
        // The flag is looked up by a drawable name derived from the locale code. getIdentifier
        // returns 0 when no drawable of that name exists in the app package.
        int flagResource = context.getResources().getIdentifier(
            LanguageSelectorAdapter.getFlagCode(translation.localeCode),
            "drawable",
            context.getPackageName());
        item.flagView.setImageResource(flagResource);
        // A new listener is set on each bind so that a recycled row reports the translation it now
        // shows, not the one it was first bound to.
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(translation);
            }
        });
    }

    public final class TranslationViewHolder extends RecyclerView.ViewHolder {
        private TextView languageView;
        private TextView progressTextView;
        private final View progressView;
        private final ImageView flagView;

        private TranslationViewHolder(View view) {
            super(view);
            languageView = (TextView) view.findViewById(ResourceIds.Id.app_translate_language);
            progressTextView = (TextView) view.findViewById(ResourceIds.Id.app_translate_progressText);
            progressView = view.findViewById(ResourceIds.Id.app_translate_progress);
            flagView = (ImageView) view.findViewById(ResourceIds.Id.app_translate_imgFlag);
        }
    }

    /**
     * Called when user click an translation item in the list.
     */
    public interface OnTranslationClickListener {
        void onItemClick(Translation item);
    }
}
