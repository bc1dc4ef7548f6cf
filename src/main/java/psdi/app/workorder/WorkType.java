/*
 * Builds a work type row for its set; the constructor only hands the owning set to Mbo.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A work type of an organization (WORKTYPE) with its failure and downtime prompts.
 */
public class WorkType extends Mbo
{
	public WorkType(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
