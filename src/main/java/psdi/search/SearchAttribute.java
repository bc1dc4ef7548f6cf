/*
 * Holds only the column name of a hit field, fixed at construction.
 */
package psdi.search;

/**
 * One field of a search hit: the column it comes from.
 */
public class SearchAttribute
{
	private String column;

	public SearchAttribute(String column)
	{
		this.column = column;
	}

	public String getColumn()
	{
		return column;
	}
}
