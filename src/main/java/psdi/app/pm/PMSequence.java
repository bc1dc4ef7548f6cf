/*
 * Business object for one job plan sequence row; PM.getJobPlanForNextWork reads its jpnum and
 * interval.
 */
package psdi.app.pm;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * One job plan of a PM's job plan sequence (PMSEQUENCE): used every INTERVAL-th work order.
 */
public class PMSequence extends Mbo implements PMSequenceRemote
{
	public PMSequence(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
