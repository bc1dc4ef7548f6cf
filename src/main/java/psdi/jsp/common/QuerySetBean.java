package psdi.jsp.common;

import psdi.jsp.beans.MboSetBean;

/**
 * The user's stored queries of the app (bean "query"), edited in a table and saved.
 */
public class QuerySetBean extends MboSetBean
{
}
