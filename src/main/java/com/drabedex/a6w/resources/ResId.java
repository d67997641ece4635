package com.drabedex.a6w.resources;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class ResId
{
    public static final int mic_badge = com.drabedex.a6w.R.id.mic_badge;
    public static final int mic_title = com.drabedex.a6w.R.id.mic_title;
}
