package psdi.jsp.common.assetcatalog;

/**
 * The classification (five levels) the catalog search is narrowed to. The catalog page searches by
 * keyword only, so no classification is ever chosen.
 */
public class CatalogSearchHandler
{
	/** The five classification levels, or null when no classification is chosen. */
	public static String[] getClassifications()
	{
		return null;
	}
}
