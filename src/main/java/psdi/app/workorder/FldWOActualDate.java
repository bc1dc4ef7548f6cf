/*
 * Validates an actual date on a work order: it may not be later than the server's current date,
 * and once both ActStart and ActFinish are set the start may not come after the finish.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldWOActualDate extends MboValueAdapter
{
	public FldWOActualDate( MboValue mbv )
	{
		super( mbv );
	}
	

	@Override
    public void validate( ) throws MXException, RemoteException
	{
		MboValue mbv = getMboValue();
		if ( mbv.isNull() ) return;
		Date d = MXServer.getMXServer().getDate();
		if ( mbv.getDate().after( d ) )
		{
			throw new MXApplicationException("workorder", "ActualNotFuture" );
		}

		MboValue mbvStart = getMboValue( "ActStart" );
		MboValue mbvFinish = getMboValue( "ActFinish" );
		// Both dates are read from the record, not only this field, and the order check waits
		// until both are filled.
		if ( mbvStart.isNull() || mbvFinish.isNull() ) return;
		
		if ( mbvStart.getDate().after( mbvFinish.getDate() ) )
		{
			throw new MXApplicationException("workorder", "StartAfterFinish" );
		}
	}

}
