/*
 * Read-only view onto a stretch of points in a source list, starting at index and spanning span
 * points. get and size work with positions relative to the window. The iterator instead walks
 * absolute source positions, starting one point early when index is above zero and possibly
 * running past the window's end, capped at the source's last index.
 */
package com.drabedex.ui.chart;

import com.drabedex.ui.chart.b.DataPoint2;
import com.drabedex.ui.chart.b.DataPointList;

import java.util.Iterator;

public final class SeriesWindow<X,Y> implements DataPointList<X, Y>
{
	public DataPointList<X, Y> source;
	
	/**
	 * First index of the window within the source
	 */
	public int index = 0;
	private int span;
	
	public SeriesWindow(DataPointList<X, Y> source, int index, int span)
	{
		this.source = source;
		this.index = index;
		this.span = span;
	}
	
	final public int getEndIndex()
	{
		// Example: index 5, span 6 and source.size() 20 give min(11, 19) = 11.
		return Math.min(index + span, source.size() - 1);
	}
	
	public final DataPoint2<X, Y> getCurrentPoint()
	{
		return source.get(index);
	}
	
	@Override
	final public DataPoint2<X, Y> get(int index)
	{
		// There is no bounds check: each position maps straight onto the source position shifted
		// by index.
		return source.get(this.index + index);	
	}
	
	@Override
	final public int getType()
	{
		return source.getType();
	}
	
	@Override
	final public int size()
	{
		// Returns span even when the source holds fewer points after index.
		return span;
	}
	
	@Override
	final public Iterator<DataPoint2<X, Y>> iterator()
	{
		// Example: index 5, span 6 and source size 20 give a start of -1 and an end of min(7, 14)
		// = 7, so the iterator yields source indices 4 to 12. Index 0, span 6 and size 4 yield
		// indices 0 to 3.
		return new SeriesIterator<X,Y>(hasPrevious() ? -1 : 0,
					Math.min(span + (getEndIndex() < source.size() - 1 ? 1 : 0), source.size() - 1 - index), index, source);
	}
	
	final public boolean hasPrevious()
	{
		return index > 0;
	}
	
	private static final class SeriesIterator<X,Y> implements Iterator
	{
		int cursor, end, offset;
		DataPointList<X,Y> source;
		
		public SeriesIterator(int start, int end, int offset, DataPointList<X,Y> source)
		{
			// cursor and end are absolute source indices, and end is inclusive.
			cursor = start + offset;
			this.end = end + offset;
			this.offset = offset;
			this.source = source;
		}
		
		@Override
		final public boolean hasNext()
		{
			return cursor <= end;
		}
		
		@Override
		public final void remove()
		{
			throw new UnsupportedOperationException();
		}
		
		@Override
		final public Object next()
		{
			return source.get(cursor++);
		}
	}
}
