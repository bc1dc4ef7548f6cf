/*
 * A checked exception carrying just a message text, with no cause.
 */
package psdi.search;

/**
 * The catalog search engine could not answer; callers then search the database.
 */
public class SearchException extends Exception
{
	public SearchException(String message)
	{
		super(message);
	}
}
