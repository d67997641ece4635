/*
 * Flattens a MoreAppsConfig into RecyclerView rows: a separator row for each group, followed by
 * that group's apps, leaving out the running app's own package. getItemCount rebuilds two parallel
 * arrays indexed by position, and getItemViewType and onBindViewHolder read them, so binding
 * relies on getItemCount having run first. Separators show the title for the current locale
 * language. App rows show a banner chosen for the display size when the entry has images, and app
 * info otherwise.
 */
package com.drabedex.j.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.j.model.AppEntry;
import com.drabedex.j.model.AppGroup;
import com.drabedex.j.model.MoreAppsConfig;
import com.drabedex.j.model.json.TextList;
import com.drabedex.appwall.ui.AppWallSeparatorViewHolder;
import com.drabedex.appwall.ui.AppWallViewHolder;
import com.drabedex.promo.apps.PromoResources;

import java.util.Collections;
import java.util.Locale;

public final class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public AppsAdapter(MoreAppsConfig config, MoreAppsLoader moreAppsLoader, Context context){
        packageName = context.getPackageName();
        this.config = config;
        this.listener = moreAppsLoader;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // A position is a separator exactly when groups holds a value there; app positions leave
        // it null.
        if(groups[position] != null) {
            return groupViewType;
        }
        else
            return appViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;

        // i is the view type returned by getItemViewType, not a position.
        if(i == groupViewType) {
            view = inflater.inflate(PromoResources.Layout.selrelin_apps_group, viewGroup, false);
            viewHolder = new AppWallSeparatorViewHolder(view);
        }
        else {
            view = inflater.inflate(PromoResources.Layout.selrelin_app, viewGroup, false);
            viewHolder = new AppWallViewHolder(view, listener);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(getItemViewType(i) == groupViewType){
            AppWallSeparatorViewHolder holder = (AppWallSeparatorViewHolder)viewHolder;

            AppGroup              groupItem = groups[i];
            String                lang      = Locale.getDefault().getLanguage();
            TextList.TextEntry better       = null;
            TextList              list      = groupItem.title;
            // After sorting, keeps the first title unless a later one's lang matches the locale,
            // and the last match wins; example: titles "en" and "pl" with locale "pl" give "pl",
            // while locale "de" keeps the first.
            Collections.sort(list.entries);
            for(TextList.TextEntry entry:list.entries){
                if(better == null || lang.equalsIgnoreCase(entry.lang)){
                    better = entry;
                }
            }
            // An empty title list leaves better null, and this line then throws.
            holder.separatorText.setText(better.text);
        }
        else{
            AppWallViewHolder holder = (AppWallViewHolder)viewHolder;
            AppEntry item = appEntries[i];
            holder.appEntry = item;
            if(holder.appEntry.images != null){
                MoreAppsLoader loader = holder.loader;
                holder.bannerView.setVisibility(View.VISIBLE);
                Display display = holder.loader.fragment.getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                // Display.getSize exists from API level 13; older devices read the width and
                // height directly.
                if(Build.VERSION.SDK_INT >= 13) {
                    display.getSize(size);
                }
                else {
                    size.x = display.getWidth();
                    size.y = display.getHeight();
                }
                String imageUrl = item.getImageUrl(size, Locale.getDefault().getLanguage());
                // The URL and holder are passed to the loader's cacheLoader; only size.x affects
                // which image is chosen.
                loader.cacheLoader.loadImage(imageUrl, holder);
            }
            else{
                holder.bindAppInfo(item, holder.iconView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Starts with one slot for each group plus every app; for example, groups A (a1 and this
        // app) and B (b1) give 5. Each app whose id is this package then lowers count, so the
        // arrays can keep unused slots at the end.
        int size = config.groups.size();

        int count = size;

        for(int i=0; i<size; i++){
            count += config.groups.get(i).apps.size();
        }

        appEntries = new AppEntry[count];
        groups     = new AppGroup[count];

        // Group 0 takes position 0 and later groups are placed in the loop, each just before its
        // apps. For the example above: A at 0, a1 at 1, this app skipped, B at 2 and b1 at 3,
        // returning 4. No groups at all makes this line throw.
        groups[0] = config.groups.get(0);

        int pos = 1;
        for(int g=0; g<size; g++){

            if(g > 0 && g <= size-1) {
                groups[pos] = config.groups.get(g);
                pos ++;
            }

            for(int a=0; a<config.groups.get(g).apps.size(); a++){
                if(!packageName.equalsIgnoreCase(config.groups.get(g).apps.get(a).id)){
                    appEntries[pos] = config.groups.get(g).apps.get(a);
                    pos ++;
                }
                else{
                    count --;
                }
            }
        }

        return count;
    }

    private LayoutInflater inflater;
    private String        packageName;
    int groupViewType = 0;
    int appViewType = 1;
    private AppEntry[]    appEntries;
    private AppGroup[]    groups;
    private MoreAppsConfig     config;
    private MoreAppsLoader listener;
}
