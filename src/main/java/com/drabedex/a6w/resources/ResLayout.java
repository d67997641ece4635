package com.drabedex.a6w.resources;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class ResLayout
{
    public static final int menu_promo = com.drabedex.a6w.R.layout.menu_promo;
}
