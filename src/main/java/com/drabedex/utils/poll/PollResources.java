package com.drabedex.utils.poll;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class PollResources
{

    public static final class StringIds
    {
        public static final int cxPoll_SendingPoll = com.drabedex.a6w.R.string.cxPoll_SendingPoll;
    }
}
