/*
 * Composite component that stacks child components in one slot and forwards layout, measuring,
 * label layout and drawing to its visible children. All children share the group's full bounds,
 * and the group's measured size is the largest child width and the largest child height. Children
 * added before the group is attached get attached along with it, and children added later are
 * attached at once. The group's own drawLabels draws nothing, because each child's labels are
 * drawn, with that child's own offset, inside drawForeground.
 */
package com.drabedex.ui.chart;

import android.graphics.Canvas;

import com.drabedex.ui.chart.c.SeriesProvider;
import com.drabedex.utils.Point2;

import java.util.ArrayList;
import java.util.List;

final public class ComponentGroup extends ChartComponent
{
	List<ChartComponent> children = new ArrayList<ChartComponent>();
	
	public ComponentGroup()
	{
		super(null);
		scrolls = true;
	}
	
	final public boolean add(ChartComponent child)
	{
		// Before the group is attached, attach picks up any pending children instead.
		if (chart != null)
			child.attach(chart);
		return children.add(child);
	}
	
	@Override
	final public void attach(ChartView chart)
	{
		super.attach(chart);
		for (ChartComponent child : children)
			if (child.chart == null)
				child.attach(chart);
	}
	
	@Override
	final public void layout(int left, int top, int right, int bottom)
	{
		super.layout(left, top, right, bottom);
		
		for (ChartComponent child : children)
			if (child.isVisible())
				child.layout(left, top, right, bottom);
	}
	
	@Override
	final public Point2 measureLabel(SeriesProvider provider)
	{
		Point2 size = new Point2();
		for (ChartComponent child : children)
			if (child.isVisible())
			{
				Point2 cSize = child.measureLabel(provider);
				// Width and height are maximised separately: children of 40x10 and 20x30 give
				// 40x30.
				if (cSize.x > size.x)
					size.x = cSize.x;
				if (cSize.y > size.y)
					size.y = cSize.y;
			}
		
		return size;
	}

	@Override
	final public void drawForeground(Canvas canvas, ChartInfo info)
    {
        final float offset = chart.getNavigation().offset;
        for (ChartComponent child : children) {
            if (child.underlay && child.isVisible()) {
                canvas.save();
                if (child.scrolls)
                    canvas.translate(offset, 0);



                canvas.restore();
            }
        }

		// Save and restore keep one child's scroll translation from carrying into the next child.
		for(ChartComponent child : children)
			if (child.isVisible())
			{
				canvas.save();
				
				child.drawForeground(canvas, info);
				if (child.scrolls)
					canvas.translate(offset, 0);
				child.drawLabels(canvas, info);
				
				canvas.restore();
			}
	}

	@Override
	final public void layoutLabels(ChartInfo info)
	{
		for (ChartComponent child : children)
			if (child.isVisible())
				child.layoutLabels(info);
	}

	@Override
	final public void prepareLayout(ChartInfo info) {
		for (ChartComponent child : children)
			if (child.isVisible())
				child.prepareLayout(info);
	}

	@Override
	final public void drawLabels(Canvas canvas, ChartInfo info) {}
}
