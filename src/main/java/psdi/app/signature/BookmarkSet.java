/*
 * Set of bookmarks; its only added behaviour is making each row a Bookmark bound to this set.
 */
package psdi.app.signature;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * Set of BOOKMARK rows.
 */
public class BookmarkSet extends MboSet
{
	public BookmarkSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new Bookmark(ms);
	}
}
