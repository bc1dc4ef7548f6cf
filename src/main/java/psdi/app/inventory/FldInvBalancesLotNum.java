package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class FldInvBalancesLotNum extends FldLotnum
{

	public FldInvBalancesLotNum(MboValue mbv) throws MXException
	{
		super(mbv);
	}

	public MboSetRemote getList() throws MXException, RemoteException
	{
		setUpListCriteriaForUseBy();
		return super.getList();
	}

	/**
	 * Limits the lot list to lots whose use-by date is after the server's current date or is
	 * unset. The date is formatted in the user's locale and time zone and bound as an INVLOT useby
	 * value.
	 */
	private void setUpListCriteriaForUseBy() throws MXException, RemoteException
	{
		Date currentDate = ((AppService) getMboValue().getMbo().getMboServer()).getMXServer().getDate();
		SqlFormat sqlf = new SqlFormat(getMboValue().getMbo(), "useby > :1 OR useby is null");
		UserInfo ui = getMboValue().getMbo().getUserInfo();
		sqlf.setObject(1, "INVLOT", "useby", MXFormat.dateToString(currentDate, ui.getLocale(), ui
				.getTimeZone()));
		setListCriteria(sqlf.format());
	}

	/**
	 * Validate lot number value. Make sure that this attribute is editable
	 * before allowing user to change its value
	 * 
	 * 
	 * @exception psdi.util.MXException
	 *                Failed because the lot number is not editable
	 * @exception java.rmi.RemoteException
	 *                Failed because of RMI problems
	 */
	public void validate() throws MXException, java.rmi.RemoteException
	{
		MboRemote anInvReserveMboRemote = null;
		MboValue mboVal = getMboValue();
		// A read-only lot number can still be filled in while empty; only changing an existing
		// value is rejected.
		if (!mboVal.isNull() && mboVal.isReadOnly())
		{
			throw new MXApplicationException("inventory", "readOnlyLotNum");
		}
		
		// Rebuilds the use-by list criteria against the current server date.
		setUpListCriteriaForUseBy();
		
	}

	public void action() throws MXException, RemoteException
	{
		Date matchingLotsUseBy = null;
		String matchingLotsShelfLife = null;
		MboRemote aSameLotNumInLocationMbo = null;

		String anInvBalancesLotDescription = null;
		String anInvBalancesStatus = null;
		InvBalances aBalance = (InvBalances) getMboValue().getMbo();
		MboSetRemote aSameLotNumInLocationSet = aBalance.getSharedInvLotSet();

		// Only the first shared lot is used. When none exists, shelf life and use-by are left as
		// they are.
		aSameLotNumInLocationMbo = aSameLotNumInLocationSet.getMbo(0);
		// If a lot with the same lot number and at this location and item
		// exists
		// then take its shelf life and use-by date

		if (aSameLotNumInLocationMbo != null)
		{
			matchingLotsShelfLife = aSameLotNumInLocationMbo.getString("shelflife");
			matchingLotsUseBy = aSameLotNumInLocationMbo.getDate("useby");
			aBalance.setValue("shelflife", matchingLotsShelfLife, 11L);
			aBalance.setValue("useby", matchingLotsUseBy, 11L);
		}
	}

}
