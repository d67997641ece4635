/*
 * Wizard step that lists choices built from two string arrays and lets the user pick one by
 * tapping a row. onCreateView creates the ChoiceAdapter and seeds the checked row from the parent
 * PlanWizardFragment's settings.progress. Each tap moves selectedIndex and redraws the list.
 * validate then copies the chosen item's count back into settings.progress and returns no error.
 * Both methods cast getParentFragment() to PlanWizardFragment, so the step must be hosted inside
 * one.
 */
package app.ui.tuning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.drabedex.view.text.TextViewExtended;

import java.util.ArrayList;

import app.res.StringResolver;
import app.res.ids.AttrResIds;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import ui.base.BaseFragment;
import com.stepstone.stepper.VerificationError;
import app.loader.EmptyState;
import com.stepstone.stepper.Step;

public class ChoiceFragment extends BaseFragment<EmptyState, EmptyState> implements Step
{
    /**
     * Set in onCreateView and null before it, so validate depends on the view having been created.
     */
    public ChoiceAdapter adapter;
    public ChoiceFragment()
    {
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    @Override
    public final void onStepHidden()
    {
    }

    @Override
    public final void onStepShown()
    {
    }

    @Override
    public final VerificationError validate()
    {
        // selectedIndex must be a valid position, because ArrayList.get throws
        // IndexOutOfBoundsException otherwise.
        int selected = adapter.selectedIndex;
        ChoiceItem choiceItem = (ChoiceItem)adapter.items.get(selected);
        ((PlanWizardFragment)getParentFragment()).settings.progress = choiceItem.count;
        // A null VerificationError lets the stepper move on, so this step passes whatever was
        // chosen.
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle)
    {
        ViewGroup viewGroup1 = (ViewGroup)inflater.inflate(LayoutIds.j6q_nefhmbli_gqhjex_ebwlorr_sixm, viewGroup, false);
        ListView listView = (ListView)viewGroup1.findViewById(ResourceIds.fvtuzq_xooidtd_bhcy_tvxu);
        // The stored progress is used as-is as the initially checked position.
        adapter = new ChoiceAdapter((((PlanWizardFragment)getParentFragment()).settings).progress);
        listView.setAdapter(adapter);
        return viewGroup1;
    }


    /**
     * One row: label is shown as the title, value as the subtitle, and count serves as both the
     * row id and the number stored by validate.
     */
    public final class ChoiceItem
    {
        public String label;
        public String value;
        public int count;

        public ChoiceItem(String str, String str1, int v)
        {
            label = str;
            value = str1;
            count = v;
        }
    }

    /**
     * Caches the three row views so that binding a recycled row skips findViewById.
     */
    public final class ChoiceItemViewHolder
    {
        public TextViewExtended title;
        public TextViewExtended subtitle;
        public RadioButton radio;

        public ChoiceItemViewHolder(View view)
        {
            title = (TextViewExtended)view.findViewById(ResourceIds.anxcwVnfw_lplo);
            subtitle = (TextViewExtended)view.findViewById(ResourceIds.anxcwVnfw_btrm);
            radio = (RadioButton)view.findViewById(ResourceIds.anxcwVnfw_ppcsw);
        }
    }

    /**
     * Single-choice adapter in which selectedIndex is the only selection state; every row's radio
     * button is derived from it on each bind.
     */
    public final class ChoiceAdapter extends BaseAdapter
    {

        public final LayoutInflater inflater;
        public final ArrayList items;
        public int selectedIndex;

        @Override
        public final long getItemId(int position)
        {
            // Counts double as ids, and hasStableIds reports them as stable, so two items with the
            // same count would share an id.
            return ((ChoiceItem)items.get(position)).count;
        }

        @Override
        public final boolean hasStableIds()
        {
            return true;
        }

        @Override
        public final int getCount()
        {
            return items.size();
        }

        @Override
        public final Object getItem(int position)
        {
            return (ChoiceItem)items.get(position);
        }

        @Override
        public final View getView(final int position, View v1, ViewGroup viewgroup)
        {
            ChoiceItemViewHolder viewHolder;
            // A recycled row already carries its holder in its tag; only a newly inflated row
            // builds one and attaches it.
            if (v1 == null) {
                v1 = inflater.inflate(LayoutIds.j6q_nefhmbli_gqhjex_trafl_gidw, viewgroup, false);
                viewHolder = new ChoiceItemViewHolder(v1);
                v1.setTag(viewHolder);
            } else {
                viewHolder = (ChoiceItemViewHolder) v1.getTag();
            }
            ChoiceItem choiceitem = (ChoiceFragment.ChoiceItem) items.get(position);
            viewHolder.title.setText(choiceitem.label);
            viewHolder.subtitle.setText(choiceitem.value);
            RadioButton radio = viewHolder.radio;
            // Each row is explicitly checked or unchecked, because a recycled row keeps whatever
            // checked state it had before.
            boolean flag = false;
            if(selectedIndex == position)
                flag = true;
            radio.setChecked(flag);
            // The listener is replaced on every bind so it captures this row's current position;
            // tapping row 2 sets selectedIndex to 2, and notifyDataSetChanged rebinds all rows so
            // only row 2 stays checked.
            v1.setOnClickListener(new android.view.View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    selectedIndex = position;
                    notifyDataSetChanged();
                }

            });
            return v1;
        }

        /**
         * Needs the fragment to be attached, since getContext() supplies both the inflater and the
         * string arrays. as gives one subtitle per row and as1 the matching count, so as1 must be
         * at least as long as as and hold integers, or the indexing or Integer.valueOf throws.
         */
        public ChoiceAdapter(int i)
        {
            selectedIndex = 0;
            items = new ArrayList();
            inflater = LayoutInflater.from(getContext());
            selectedIndex = i;
            String as[] = StringResolver.getStringArray(AttrResIds.fblewhyTymc, getContext());
            String as1[] = StringResolver.getStringArray(AttrResIds.fblewhyTymcVzvcmb, getContext());
            int j = as.length;
            for (int k = 0; k < j; k++) {
                String s;
                String s1;
                // Only the first row gets the "I " prefix; every later row gets "II ", each
                // followed by the same resolved string.
                if (k == 0) {
                    s = "I " + StringResolver.resolve(StringKeys.brnnqalt_bvtqmqanWilsbzuTvnt, getContext());
                } else {
                    s = "II " + StringResolver.resolve(StringKeys.brnnqalt_bvtqmqanWilsbzuTvnt, getContext());
                }
                s1 = as[k];
                // Parses text such as "12" to 12; non-numeric text throws NumberFormatException
                // and aborts building the adapter.
                int l = Integer.valueOf(as1[k]);
                items.add(new ChoiceItem(s, s1, l));
            }

        }
    }
}
