/*
 * News entry parsed from a JSON object, with defaults set by the no-argument constructor. The
 * required keys are id, type, sdkversion, title and message, and the optional ones are retry,
 * apps, excludedapps, timevalid, image and link. linktype is required once link is present. Any
 * parsing failure is wrapped in NewsInitializationException. getShownCount reads a per-id counter
 * from the cxnews shared preferences.
 */
package news;

import android.content.Context;

import com.drabedex.utils.reporting.news.exception.NewsInitializationException;

import org.json.JSONObject;

public final class NewsItem
{
    public int type;
    public String[] apps;
    public int linkType;
    public String excludedApps[] ;

    public NewsItem() {
        this.apps = new String[] { };
        this.excludedApps = new String[0];
        // Defaults used when the optional keys are absent; title, message, image, link and
        // yesButtonText stay null.
        this.retry = 0;
        this.validTime = 0L;
    }
    
    public final int getShownCount(final Context context) {
        // The key is st_ followed by the id, such as st_12, and the count is 0 when nothing is
        // stored under it.
        return context.getSharedPreferences("cxnews", Context.MODE_PRIVATE).getInt(new StringBuilder("st_").append(this.id).toString(), 0);
    }
    
    public long id;
    public String message;


	public int retry;

	public String image;

	public int sdkVersion;
    public String link;
    public String yesButtonText;
    public String title;
    public long validTime;

    @Override
    public final String toString() {
        return new StringBuilder("News id: ").append(this.id).append(", title: ").append(this.title).toString();
    }
    
    public NewsItem(final JSONObject jsonObject) throws NewsInitializationException {
        this();
        try {
            // Read with getInt, so the id always comes from an int value even though the field is
            // a long.
            this.id = jsonObject.getInt("id");
			// JSON type 1 becomes 2, and any other value becomes 1.
			if (jsonObject.getInt("type") == 1) {
				this.type = 2;
			} else {
				this.type = 1;
			}
            this.sdkVersion = jsonObject.getInt("sdkversion");
            this.title = jsonObject.getString("title");
            this.message = jsonObject.getString("message");
            if (jsonObject.has("retry")) {
                this.retry = jsonObject.getInt("retry");
            }
            if (jsonObject.has("apps")) {
                // Lists are #-separated; for example, a#b gives two entries.
                this.apps = jsonObject.getString("apps").split("#");
            }
            if (jsonObject.has("excludedapps")) {
                this.excludedApps = jsonObject.getString("excludedapps").split("#");
            }
            if (jsonObject.has("timevalid")) {
                this.validTime = jsonObject.getLong("timevalid");
            }
            if (jsonObject.has("image")) {
                this.image = jsonObject.getString("image");
            }
            if (jsonObject.has("link")) {
                this.link = jsonObject.getString("link");
                final int int1 = jsonObject.getInt("linktype");
                int linkType = 0;
                // JSON link types 1 to 4 become 2 to 5, and any other value, including 0, becomes
                // 1.
                switch (int1) {
                    default: {
                        linkType = 1;
                        break;
                    }
                    case 4: {
                        linkType = 5;
                        break;
                    }
                    case 3: {
                        linkType = 4;
                        break;
                    }
                    case 2: {
                        linkType = 3;
                        break;
                    }
                    case 1: {
                        linkType = 2;
                        break;
                    }
                }
                this.linkType = linkType;
                // yesbuttontext is read only when link is present.
                if (jsonObject.has("yesbuttontext")) {
                    this.yesButtonText = jsonObject.getString("yesbuttontext");
                }
            }
        }
        catch (Exception ex) {
            throw new NewsInitializationException(ex);
        }
    }
}
