package com.drabedex.guides;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class GuidesResources
{

    public static final class Strings
    {
        public static final int guidesList_noInternet = com.drabedex.a6w.R.string.guidesList_noInternet;
    }
}
