/*
 * Entry point for a catalog keyword search over modules and attribute filters; whatever the
 * arguments, it always throws SearchException, so callers must treat that exception as the normal
 * outcome.
 */
package psdi.jsp.common.assetcatalog;

import javax.servlet.http.HttpSession;

import psdi.search.SearchException;
import psdi.search.SearchResultSet;

/**
 * Searches the item catalog through a catalog search engine. No engine is installed with this
 * server, so every search answers SearchException and the callers search the database.
 */
public class SearchCatalog
{
	public static SearchResultSet searchItems(HttpSession session, String keyword, String[] modules, String[][] attributes) throws SearchException
	{
		throw new SearchException("No catalog search engine is configured.");
	}
}
