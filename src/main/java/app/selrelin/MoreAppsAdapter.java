/*
 * Feeds a RecyclerView with a flat list built from an AppList: each section becomes a header row
 * followed by its apps, and the running app's own package is left out. getItemCount rebuilds the
 * parallel apps and groups arrays on every call. getItemViewType and onBindViewHolder then read
 * those arrays by position, so they rely on that call having happened first. Header rows show a
 * localized section title. App rows either start an image download through the manager's FileCache
 * into the holder or bind the holder's default icon.
 */
package app.selrelin;

import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import holders.AppViewHolder;
import holders.GroupViewHolder;
import app.media.CaptionList;
import app.media.EntryList;
import app.promo.AppList;
import app.promo.PromoApp;
import app.promo.PromoSection;
import app.res.LayoutResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class MoreAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Parallel to groups and indexed by adapter position; each filled position holds either an app
    * here or a section in groups, never both.
    */
   public PromoApp[] apps;
   public AppList appList;
   public PromoSection[] groups;
   /**
    * View type returned for app rows; header rows use 0, so onCreateViewHolder treats any other
    * value as an app row.
    */
   public int appViewType = 1;
   public LayoutInflater inflater;
   public MoreAppsManager loader;
   public String packageName;

   public MoreAppsAdapter(AppList appList, MoreAppsManager manager, FragmentActivity activity) {
      this.packageName = activity.getPackageName();
      this.appList = appList;
      this.loader = manager;
      this.inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
   }

   // Flattens the sections into a group header followed by its apps, leaving out this app itself.
   @Override
   public final int getItemCount() {
      int sectionCount = this.appList.sections.size();
      int count = sectionCount;

      for(int sectionIndex = 0; sectionIndex < sectionCount; ++sectionIndex) {
         count += ((PromoSection)this.appList.sections.get(sectionIndex)).apps.size();
      }

      // The arrays are sized before this app is skipped, so skipped entries leave null slots at
      // the end that lie beyond the returned count.
      this.apps = new PromoApp[count];
      this.groups = new PromoSection[count];
      // Requires at least one section; the first header is placed here, so the loop below adds
      // headers only from the second section on.
      this.groups[0] = (PromoSection)this.appList.sections.get(0);
      int position = 1;

      for(int sectionIndex = 0; sectionIndex < sectionCount; ++sectionIndex) {
         if (sectionIndex > 0 && sectionIndex <= sectionCount - 1) {
            this.groups[position] = (PromoSection)this.appList.sections.get(sectionIndex);
            ++position;
         }

         for(int appIndex = 0; appIndex < ((PromoSection)this.appList.sections.get(sectionIndex)).apps.size(); ++appIndex) {
            // Package ids are compared case-insensitively; a match takes no slot and lowers the
            // count.
            if (!this.packageName.equalsIgnoreCase(((PromoApp)((PromoSection)this.appList.sections.get(sectionIndex)).apps.get(appIndex)).id)) {
               this.apps[position] = (PromoApp)((PromoSection)this.appList.sections.get(sectionIndex)).apps.get(appIndex);
               ++position;
            } else {
               --count;
            }
         }
      }

      // Example: section A has 3 apps, one of them this package, and section B has 2 apps, which
      // gives count 7. The positions are then 0 header A, 1-2 apps of A, 3 header B and 4-5 apps
      // of B, and 6 is returned.
      return count;
   }

   @Override
   public final int getItemViewType(int position) {
      if (this.groups[position] != null) {
         return 0;
      }
      return this.appViewType;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      int itemViewType = this.getItemViewType(position);
      CaptionList.Caption caption = null;
      EntryList.Entry selected = null;
      if (itemViewType == 0) {
         TextView titleView = ((GroupViewHolder)holder).titleView;
         PromoSection section = this.groups[position];
         String language = Locale.getDefault().getLanguage();
         CaptionList title = section.title;
         // Sorting makes the pick depend on the captions' natural order: the first caption is the
         // fallback, and the last one in the device language wins. Example: sorted en, de, fr with
         // device language de yields de. The title must hold at least one caption.
         Collections.sort(title.captions);
         // Takes the first caption, replaced by one in the device language
         for (CaptionList.Caption candidate : (ArrayList<CaptionList.Caption>)title.captions) {
            if (caption != null && !language.equalsIgnoreCase(candidate.lang)) {
               continue;
            }
            caption = candidate;
         }
         titleView.setText(caption.text);
      } else {
         AppViewHolder appHolder = (AppViewHolder)holder;
         PromoApp app = this.apps[position];
         appHolder.app = app;
         if (app.image != null) {
            MoreAppsManager manager = appHolder.manager;
            appHolder.imageView.setVisibility(View.VISIBLE);
            // The screen width in pixels limits which image entry is chosen below.
            Display display = appHolder.manager.fragment.getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            String language = Locale.getDefault().getLanguage();
            EntryList image = app.image;
            Collections.sort(image.entries);
            // Prefers entries that fit the screen width and match the device language
            for (EntryList.Entry entry : (ArrayList<EntryList.Entry>)image.entries) {
               // Reduces to: skip when the entry is wider than the screen, or when the current
               // choice already matches the language and this entry does not. The first entry is
               // taken whatever its width. Example: screen 1080 wide, sorted 480 en, 720 de, 1440
               // de, device de: 480 en, then 720 de, and 1440 is skipped.
               if (selected != null && (entry.width > size.x || language.equalsIgnoreCase(selected.lang))
                       && (entry.width > size.x || !language.equalsIgnoreCase(entry.lang))) {
                  continue;
               }
               selected = entry;
            }
            String url = selected.url;
            // Entry urls are relative and are joined to the baseUrl reached through the app's
            // owner chain.
            String imageUrl = app.owner.owner.baseUrl + url;
            manager.cacheFile.loadImage(imageUrl, appHolder);
         } else {
            // Without image entries no download starts and the holder shows its default icon.
            appHolder.bindApp(app, appHolder.defaultIcon);
         }
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // View type 0 inflates a header row; every other type inflates an app row whose holder gets
      // the manager for image loading.
      if (viewType == 0) {
         View groupView = this.inflater.inflate(LayoutResources.selrelin_apps_group, parent, false);
         return new GroupViewHolder(groupView);
      } else {
         View appView = this.inflater.inflate(LayoutResources.selrelin_app, parent, false);
         return new AppViewHolder(appView, this.loader);
      }
   }
}
