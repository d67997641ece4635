/*
 * Backs a gallery of six exercise pictures. getCount comes from IMAGES, and items and ids are the
 * 1-based exercise numbers. getView inflates or reuses a row and fills in its picture and caption.
 * The caption prefix is resolved once in the constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.StringResolver;
import app.res.ids.DrawableIds;
import app.res.ids.StringKeys;

/**
 * The six exercises of a workout as gallery items of the exercise order screen: the exercise's
 * picture and its name with its number. Position i is exercise i + 1.
 */
public final class ExerciseAdapter extends BaseAdapter {
    /**
     * Index i holds the picture of exercise i + 1, and the array's length sets getCount.
     */
    public static final int[] IMAGES = {DrawableIds.j6q_ebwlorr_dhmzlvmy_01_tesba, DrawableIds.j6q_ebwlorr_dhmzlvmy_02_tesba,
            DrawableIds.j6q_ebwlorr_dhmzlvmy_03_tesba, DrawableIds.j6q_ebwlorr_dhmzlvmy_04_tesba,
            DrawableIds.j6q_ebwlorr_dhmzlvmy_05_tesba, DrawableIds.j6q_ebwlorr_dhmzlvmy_06_tesba};
    public final Context context;
    public final String prefix;

    public ExerciseAdapter(Context context) {
        this.context = context;
        // Read once here rather than on each getView, so every row shares this text.
        this.prefix = StringResolver.getString(StringKeys.nkylkvxf, context);
    }

    @Override
    public final int getCount() {
        return IMAGES.length;
    }

    @Override
    public final Object getItem(int position) {
        // Item numbers are 1-based: position 0 gives 1 and position 5 gives 6.
        return position + 1;
    }

    @Override
    public final long getItemId(int position) {
        return position + 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row exists. A recycled row keeps its inflated views
        // and only gets a new image and caption.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(res.R.layout.p6w_icidqxzy_xiyalrw_nxqa, parent, false);
        ((ImageView) convertView.findViewById(res.R.id.vhlOviid_xtaEomerpsc)).setImageResource(IMAGES[position]);
        ((TextView) convertView.findViewById(res.R.id.vhlOviid_ienEomerpscNt)).setText(prefix + " " + (position + 1));
        return convertView;
    }
}
