package psdi.jsp.common.linkdocs;

import psdi.jsp.beans.HierarchyMboSetBean;

/**
 * The documents linked to a record, shown as a tree and saved with the record.
 */
public class LinkDocsTreeBean extends HierarchyMboSetBean
{
}
