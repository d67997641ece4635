/*
 * Groups named drawable identifiers used by themes as static int constants in a nested class, so
 * callers use names instead of literals.
 */
package com.drabedex.resources;

/**
 * Identyfikatory zasobów graficznych używanych przez themy.
 */
public final class ThemeResources
{
    public static final class DrawableIds
    {
        /**
         * These are compile-time constants, so the compiler copies the values into every class
         * that uses them.
         */
        public static final int list_divider_material_dark        = 2131231048;
        public static final int list_divider_material_dark_inset  = 2131231049;
        public static final int list_divider_material_light       = 2131231050;
        public static final int list_divider_material_light_inset = 2131231051;
        public static final int material_blue_ripple              = 2131231064;
        public static final int material_lightblue_ripple         = 2131231065;
        public static final int progress_horizontal_material_dark = 2131231252;

        public static final int progress_horizontal_material_light = 2131231253;
    }

}
