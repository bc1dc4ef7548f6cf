/*
 * Pairs the hit list with the engine's total count; the Vector is stored as passed, so changes
 * made through resultsAsVector reach this object.
 */
package psdi.search;

import java.util.Vector;

/**
 * The hits of a catalog search: one Hashtable (SearchAttribute -> value) per hit, and how many
 * hits the engine found in all.
 */
public class SearchResultSet
{
	private Vector results;
	private int hitCount;

	public SearchResultSet(Vector results, int hitCount)
	{
		this.results = results;
		this.hitCount = hitCount;
	}

	public Vector resultsAsVector()
	{
		return results;
	}

	public int getHitCount()
	{
		return hitCount;
	}
}
