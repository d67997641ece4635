package com.drabedex.utils.resources;

public final class ResourceIds {
    public static final class ChartViewStyleable {
        public static final int ChartView_fontColor = 0;
        public static final int ChartView_fontSize = 1;
        public static final int ChartView_gridColor = 2;
        public static final int ChartView_pathWidth = 3;
        public static final int ChartView_visiblePoints = 4;
        /**
         * Attribute ids in the same order as the ChartView_* constants above, so each constant is
         * the index of its attribute here.
         */
        public static final int[] ChartView = new int[]{2130968867, 2130968875, 2130968882, 2130969014, 2130969183};
    }

    public static final class StringIds {
        public static final int chart_empty = 2131755248;
        public static final int hello = 2131755539;
    }
}
