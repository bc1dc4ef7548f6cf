/*
 * Finds document type descriptions by scanning the rows of this bean's set.
 */
package psdi.jsp.common.linkdocs;

import java.rmi.RemoteException;

import psdi.jsp.beans.MboSetBean;
import psdi.util.MXException;

/**
 * The document types (DOCTYPES) known to the linked-documents tree.
 */
public class DocTypesBean extends MboSetBean
{
	/** The description of a document type, or "" when it is unknown. */
	public String getDescription(String docType) throws MXException, RemoteException
	{
		// Rows are walked from 0 until getMbo returns null; the first case-insensitive match wins,
		// and a null docType never matches, so it gives "".
		for (int i = 0; getMbo(i) != null; i++)
		{
			if (docType != null && docType.equalsIgnoreCase(getString(i, "doctype")))
				return getString(i, "description");
		}
		return "";
	}
}
