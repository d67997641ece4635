/*
 * Iterable list of ResultItem objects mapped from the JSON "items" array; every method delegates
 * to the one backing list.
 */
package app.results;

import com.drabedex.utils.json.JsonField;
import com.drabedex.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@JsonObject(name = ResultList.resultsKey)
public class ResultList implements Iterable<ResultItem>
{
	public final static String resultsKey = "results";

	/**
	 * JSON nodes
	 */
	@JsonField(name = "items", listClass = ResultItem.class)
	private List<ResultItem> countryList = new ArrayList<>();

	public ResultItem get(int index)
	{
		return countryList.get(index);
	}

	/**
	 * The list starts empty, so an instance built without JSON data reports true here instead of
	 * failing.
	 */
	public boolean isEmpty()
	{
		return countryList.isEmpty();
	}

	public boolean add(ResultItem item)
	{
		return countryList.add(item);
	}

	@Override
	public Iterator<ResultItem> iterator()
	{
		return countryList.iterator();
	}

	public int size()
	{
		return countryList.size();
	}
}
