package stepper;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class StepperDrawables
{
    public static final int ms_ic_chevron_end = com.drabedex.a6w.R.drawable.ms_ic_chevron_end;
    public static final int ms_ic_chevron_start = com.drabedex.a6w.R.drawable.ms_ic_chevron_start;
}
