/*
 * Serializable data record for one search result, holding a web URL, image URL, author and source.
 * It is filled either from JSON through the field annotations or through the full constructor.
 */
package app.results;

import com.drabedex.utils.json.JsonField;
import com.drabedex.utils.json.JsonObject;

import java.io.Serializable;

@JsonObject(name = "results")
public class ResultItem implements Serializable
{
	public final static String resultItemKey = "resultItem";

	/**
	 * JSON nodes
	 */
	@JsonField(name = "webUrl")
	private String webUrl;

	@JsonField(name = "imageUrl")
	private String imageUrl;

	@JsonField(name = "author")
	private String author;

	@JsonField(name = "source")
	private Source source;

	/**
	 * Selects the grid background and the detail button label; both callers treat a null source
	 * like WEB.
	 */
	public enum Source
	{
		FACEBOOK,
		TWITTER,
		INSTAGRAM,
		WEB
	}

	public ResultItem()
	{
	}

	public ResultItem(String webUrl, String imageUrl, String author, Source source)
	{
		this.webUrl = webUrl;
		this.imageUrl = imageUrl;
		this.author = author;
		this.source = source;
	}

	public String getAuthor()
	{
		return author;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public Source getSource()
	{
		return source;
	}

	public String getWebUrl()
	{
		return webUrl;
	}
}
