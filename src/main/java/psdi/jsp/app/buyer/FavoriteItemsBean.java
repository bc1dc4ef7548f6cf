/*
 * Lets the favourites page ask, by row index, whether a listed requisition line is a marketplace
 * item, by casting that row's record to MRLineRemote.
 */
package psdi.jsp.app.buyer;

import java.rmi.RemoteException;

import psdi.app.mr.MRLineRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.util.MXException;

/**
 * The lines of the user's favourite (recurring) requisitions offered for adding to the cart.
 */
public class FavoriteItemsBean extends MboSetBean
{
	public boolean isMarketplaceItem(int row) throws MXException, RemoteException
	{
		return ((MRLineRemote) getMbo(row)).isMarketplaceItem();
	}
}
