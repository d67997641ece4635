/*
 * Shows one exercise screen. onCreateView reads a StepType from the fragment arguments, picks an
 * image, a numbered title and a multi-line description for it, binds them to the inflated layout
 * and sets the title on the hosting activity. The chosen type is kept in the public exerciseType
 * field. StartClickListener reads that field on a tap of the start button to open the workout task
 * screen, and getSubtitle reads it to append the step count. onResume notifies a PlaybackCallback
 * host each time the screen returns to the foreground.
 */
package app.exercise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.StringResolver;
import app.base2.FragmentId;
import app.callback.PlaybackCallback;
import app.res.ids.DrawableIds;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.settings.ProviderRegistry;
import app.units.TextBuilder;
import com.drabedex.view.text.TextViewExtended;
import com.google.android.material.card.MaterialCardView;
import dialog.AdRequestHolder;
import ui.base.BaseFragment;
import workout.StepType;

@FragmentId(29)
public class ExerciseFragment extends BaseFragment {
    /**
     * Null until onCreateView assigns it from the arguments. It is public so StartClickListener
     * can pass it on when the button is tapped, and getSubtitle checks it for null to fall back to
     * the bare label.
     */
    public StepType exerciseType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenTypes(ScreenType.PHONE, ScreenType.TABLET);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_ofmapcmmf_eeqyxkc, container, false);
        MaterialCardView headerCard = rootView. findViewById(ResourceIds.nkylkvxfsDcizsta_pull);
        ImageView imageView = rootView.findViewById(ResourceIds.nkylkvxfsDcizsta_vguor);
        // The cast requires the view under this id to be a TextViewExtended; a view of any other
        // class throws ClassCastException here.
        TextView descriptionText = (TextViewExtended) rootView.findViewById(ResourceIds.nkylkvxfsDcizsta_qymkenqtfmc);
        Button startButton = rootView.findViewById(ResourceIds.nkylkvxfsDcizsta_onhDrrp);

        // The label is resolved with the button's own context rather than the fragment's.
        startButton.setText(StringResolver.resolve(StringKeys.nkylkvxfDbkd, startButton.getContext()));


        // Precondition: the arguments bundle must hold a StepType under EXERCISE_TYPE. A missing
        // bundle fails on this line, and a missing key leaves exerciseType null, so the ordinal
        // call below throws.
        exerciseType = (StepType)getArguments().getSerializable("EXERCISE_TYPE");

        // Stays null unless one of the switch cases below matches. It is dereferenced without a
        // check after the switch, so the exercise type must have an ordinal from 2 to 7.
        ExerciseInfo exerciseInfo = null;
        final Context context = getContext();
        final AdRequestHolder provider = ProviderRegistry.getInstance().getProvider(context).getTheme();
        // only the exercise types with these ordinals have a description
        switch (exerciseType.ordinal()) {
            case 2: {
                // The title is the shared label resource, a space, then the exercise number, which
                // in every case is the ordinal minus one: ordinal 2 yields the label followed by
                // 1, and ordinal 7 yields the label followed by 6.
                TextBuilder title = new TextBuilder(context);
                title.appendResource(StringKeys.nkylkvxf);
                title.appendSpace();
                title.text.append(1);

                // Description lines are joined by appendNewline between resources and none after
                // the last, so the text has no trailing newline. This case has six lines; across
                // the cases the count runs from four to eight.
                TextBuilder description = new TextBuilder(context);
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_1);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_2);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_3);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_4);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_5);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_6);

                // The drawable, title and description go into ExerciseInfo, which keeps the
                // TextBuilders as CharSequence values for the view bindings after the switch.
                exerciseInfo = new ExerciseInfo(DrawableIds.j6q_ebwlorr_dhmzlvmy_01b,
                        title,
                        description);
            }
            break;

            // Same pattern for ordinal 3, numbered 2 in its title, with five description lines.
            case 3: {
                TextBuilder title = new TextBuilder(context);
                title.appendResource(StringKeys.nkylkvxf);
                title.appendSpace();
                title.text.append(2);

                TextBuilder description = new TextBuilder(context);
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_1);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_2);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_3);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_4);
                description.appendNewline();
                description.appendResource(StringKeys.nkylkvxfDbqrqsxbrbh_mk2_5);

                exerciseInfo = new ExerciseInfo(DrawableIds.j6q_ebwlorr_dhmzlvmy_02b,
                        title,
                        description);
            }
            break;

            // Ordinal 4 is numbered 3 and also has five description lines.
            case 4: {
                TextBuilder title = new TextBuilder(context);
                title.appendResource(StringKeys.nkylkvxf);
                title.appendSpace();
                title.text.append(3);

                TextBuilder description = new TextBuilder(context);
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_1);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_2);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_3);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_4);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_5);

                exerciseInfo = new ExerciseInfo(DrawableIds.j6q_ebwlorr_dhmzlvmy_03b,
                        title,
                        description);
            }
            break;

            // Ordinal 5 is numbered 4 and has four description lines.
            case 5: {
                TextBuilder title = new TextBuilder(context);
                title.appendResource(StringKeys.nkylkvxf);
                title.appendSpace();
                title.text.append(4);

                TextBuilder description = new TextBuilder(context);
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_1);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_2);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_3);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_4);

                exerciseInfo = new ExerciseInfo(DrawableIds.j6q_ebwlorr_dhmzlvmy_04b,
                        title,
                        description);
            }
            break;

            // Ordinal 6 is numbered 5 and has the longest description, eight lines.
            case 6: {
                TextBuilder title = new TextBuilder(context);
                title.appendResource(StringKeys.nkylkvxf);
                title.appendSpace();
                title.text.append(5);

                TextBuilder description = new TextBuilder(context);
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_1);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_2);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_3);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_4);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_5);
                description.appendNewline();
                description.appendResource(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_6);
                description.appendNewline();
                description.appendResource(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_7);
                description.appendNewline();
                description.appendResource(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_8);

                exerciseInfo = new ExerciseInfo(DrawableIds.j6q_ebwlorr_dhmzlvmy_05b,
                        title,
                        description);
            }
            break;

            // Ordinal 7 is numbered 6 and has four description lines.
            case 7: {
                TextBuilder title = new TextBuilder(context);
                title.appendResource(StringKeys.nkylkvxf);
                title.appendSpace();
                title.text.append(6);

                TextBuilder description = new TextBuilder(context);
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_1);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_2);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_3);
                description.appendNewline();
                description.appendResource(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_4);

                exerciseInfo = new ExerciseInfo(DrawableIds.j6q_ebwlorr_dhmzlvmy_06b,
                        title,
                        description);
            }
            break;
        }

        // The image and description go into this layout. The title is not placed in any view here;
        // it goes to the hosting activity.
        imageView.setImageResource(exerciseInfo.imageResId);
        descriptionText.setText(exerciseInfo.description);
        // The listener holds this fragment and reads exerciseType only when clicked, so it sees
        // the value assigned above.
        startButton.setOnClickListener(new StartClickListener(this));
        CharSequence title = exerciseInfo.title;
        // getActivity returns null when the fragment is not attached, and the title is then not
        // set.
        Activity activity = getActivity();
        if (activity != null)
            activity.setTitle(title);

        return rootView;
    }

    @Override
    public final void onResume() {
        // Each time the screen resumes, a host activity that implements PlaybackCallback gets
        // notifyReset; other hosts are left alone.
        super.onResume();
        if (getActivity() instanceof PlaybackCallback) {
            ((PlaybackCallback) getActivity()).notifyReset();
        }
    }

    @Override
    public final String getSubtitle(Context context) {
        // The result is the label, a space, then the step count; a type reporting 12 steps gives
        // the label followed by " 12". Before onCreateView sets exerciseType, only the label is
        // returned.
        if (exerciseType != null)
            return StringResolver.resolve(StringKeys.nkylkvxfDbrphvaEwt, context) + " " + exerciseType.getStepCount();
        return StringResolver.resolve(StringKeys.nkylkvxfDbrphvaEwt, context);
    }

}
