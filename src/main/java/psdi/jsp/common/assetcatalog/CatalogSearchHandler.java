package psdi.jsp.common.assetcatalog;

/**
 * The classification (up to five levels) the catalog search of the current request is in. The
 * catalog page sets it before its beans read it.
 */
public class CatalogSearchHandler
{
	private static ThreadLocal classifications = new ThreadLocal();

	public static void setClassifications(String[] modules)
	{
		classifications.set(modules);
	}

	/** The five classification levels, or null when no classification is chosen. */
	public static String[] getClassifications()
	{
		return (String[]) classifications.get();
	}
}
