package psdi.jsp.app.buyer;

import psdi.jsp.beans.MboSetBean;

/**
 * The documents attached to the requisition in the shopping cart; saved before the requisition.
 */
public class DocLinksBean extends MboSetBean
{
}
