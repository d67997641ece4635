package news;

/**
 * Receives the news item that NewsReporter picked, and the end of each check.
 */
public interface NewsListener
{
    void onNews(NewsItem item);

    void onNewsChecked();
}
