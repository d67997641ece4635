/*
 * A key and value pair, sent as one field of a poll submission.
 */
package poll;

public final class PollEntry {
	public String key;
	public String value;
	
	public PollEntry( String key, String value )
	{
		this.key = key;
		this.value = value;
	}
}
