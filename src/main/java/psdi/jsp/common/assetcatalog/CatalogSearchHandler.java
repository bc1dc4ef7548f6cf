/*
 * Holds the chosen classification levels per thread, so a value set while one request is being
 * served is seen only by code running on that same thread.
 */
package psdi.jsp.common.assetcatalog;

/**
 * The classification (five levels) the catalog search of the request being served is narrowed
 * to; the catalog page sets it from the levels the user picked.
 */
public class CatalogSearchHandler
{
	/**
	 * Nothing here clears the value: a thread keeps the last array it was given until
	 * setClassifications is called again, null included.
	 */
	private static final ThreadLocal classifications = new ThreadLocal();

	/** The five classification levels, or null when no classification is chosen. */
	public static String[] getClassifications()
	{
		return (String[]) classifications.get();
	}

	public static void setClassifications(String[] levels)
	{
		classifications.set(levels);
	}
}
