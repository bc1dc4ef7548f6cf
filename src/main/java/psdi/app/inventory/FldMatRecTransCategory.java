package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * check if the category comes from a PO... some categories are available to
 * misc transactions but we can only pick up those that are applicable to a PO
 * if there is one
 * 
 * 
 */
public class FldMatRecTransCategory extends MboValueAdapter
{

	public FldMatRecTransCategory(MboValue mbv)
	{
		super(mbv);
	}

	/**
	 * setup initial value
	 */
	public void initValue() throws MXException, RemoteException
	{
		MboRemote mbo = getMboValue().getMbo();
		if (mbo.isZombie())
		{
			return;
		} // deals with broken zombies
		MatRecTrans matrecTrans = (MatRecTrans) mbo;
		MboRemote poline = matrecTrans.getPOLine();
		// When the receipt has a PO line, the category is copied from it and the field flag is
		// set. Otherwise the entered category stands.
		if (poline != null)
		{
			mbo.setFieldFlag("category", 7L, true);
			mbo.setValue("category", poline.getString("category"), 11L);
		}
	}
}
