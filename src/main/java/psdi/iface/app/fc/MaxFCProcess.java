/*
 * Takes inbound records through the integration layer and maps them onto records of the source
 * object. processExternalData hands the Values to the parent class first, then passes them to
 * fillMaximoTables with the MAIN label. checkMaximoBusinessRules rejects records that break the
 * project/task rules, and setAdditionalMaximoData fills in a derived FCTYPE and parent fields.
 * createMbo looks the record up by the three-column key from getKeyArray. The inherited interMic,
 * mbo and mboSet carry one record between these methods.
 */
package psdi.iface.app.fc;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetIn;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.server.MXServer;
import psdi.util.MXException;

public class MaxFCProcess extends MicSetIn implements MicSetRemote
{
	public MaxFCProcess() throws MXException, RemoteException
	{	
		super();
	}
	/**
	 * It should return the name of this data container.
	 */
	public String getName()
	{
        return "MAX_FC_INTERFACE";
	}
	/**
	 * This method takes a Values object, which contains external data and puts it in an MBO.
	 */
	public void processExternalData(Values v, boolean flow) throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "processExternalData");
		super.processExternalData(v, flow);
		fillMaximoTables(v, "MAIN");		
	}
	/**
	 * This method checks for Maximo specific business rules.
	 */
	public int checkMaximoBusinessRules(String t, String tid) throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "checkMaximoBusinessRules");
		
		// A missing PROJECTID is always rejected, since it is the first column of the lookup key.
		if (interMic.isMicColumnNull("PROJECTID"))
			throw new IfaceException("iface", "noprojectid");

		if (!interMic.isMicColumnNull("FCTYPE"))
		{
			// FCTYPE is compared after translation to its internal value: a code that translates
			// to TASK needs a TASKID, and one that translates to PROJECT must not have one. A null
			// FCTYPE skips both checks.
			String tempFCType = getTranslator().toInternalString("FCTYPE", interMic.getMicColumnData("FCTYPE"));
			if (tempFCType.equals("TASK") && interMic.isMicColumnNull("TASKID"))
				throw new IfaceException("iface", "notaskid");
			else if (tempFCType.equals("PROJECT") && !interMic.isMicColumnNull("TASKID"))
				throw new IfaceException("iface", "invalidfctype");
		}
		IfaceLog.returnProc(this, "checkMaximoBusinessRules");
		// This is the only value returned, because every failed rule throws instead.
		return 1;
	}
	/**
	 * This method adds data not in the external class to the MBO.
	 */
	public void setAdditionalMaximoData(String t) throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "setAdditionalMaximoData");
		if (interMic.isMicColumnNull("FCTYPE"))
		{
			final String value;
			// A missing FCTYPE is derived from TASKID: no TASKID gives the translator's external
			// default for PROJECT, and a TASKID gives the default for TASK.
			if (interMic.isMicColumnNull("TASKID"))
				value = getTranslator().toExternalDefaultValue("FCTYPE", "PROJECT");
			else
				value = getTranslator().toExternalDefaultValue("FCTYPE", "TASK");
			mbo.setValue("FCTYPE", value, 6L);
		}
		if (!interMic.isMicColumnNull("PARENTPROJECTID"))
		{
			mbo.setValue("PARENTPROJECTID", interMic.getMicColumnData("PARENTPROJECTID"), 6L);
		}
		if (!interMic.isMicColumnNull("PARENTTASKID"))
		{
			mbo.setValue("PARENTTASKID", interMic.getMicColumnData("PARENTTASKID"), 6L);
		}
		IfaceLog.returnProc(this, "setAdditionalMaximoData");
	}

	/* Method overridden to handle for key columns that have null values */
    public void createMbo(boolean exists, String tid, String t) throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "createMbo " + tid);
        String sourceObjectName = getMicSetInfo().getSourceLabel();

        this.mboSet = MXServer.getMXServer().getMboSet(sourceObjectName, getUserInfo());
        // With no set, the method returns before primaryMboSet is assigned, so that field keeps
        // its earlier value.
        if(mboSet == null)
        {
            IfaceLog.returnProc(this, "createMbo " + tid);
            return;
        }

        this.primaryMboSet = mboSet;

        String arrayOfKeys[] = getKeyArray();
        // Exact matching is switched on before any QBE value is set, so that each key column must
        // match in full.
        mboSet.setQbeExactMatch(true);

        for(int i = 0; i < arrayOfKeys.length; i++)
        {
            // A null key column is queried with "~NULL~" rather than left unset. For example, a
            // record with PROJECTID and SITEID but no TASKID matches only rows whose TASKID is
            // null.
            if(interMic.isMicColumnNull(arrayOfKeys[i]))
            {
                mboSet.setQbe(arrayOfKeys[i], "~NULL~");
            } else
            {
                String value = interMic.getMicColumnData(arrayOfKeys[i]);
                if(value != null) {
                    mboSet.setQbe(arrayOfKeys[i], value);
                }
            }

        }

        // reset runs last so that the set reflects every key condition added above.
        mboSet.reset();
        IfaceLog.returnProc(this, "createMbo " + tid);
    }

 	/**
	 * Method overridden to support composite keys
	 * @return String[]
	 */
	public String[] getKeyArray() throws MXException, RemoteException 
	{
		return new String[]{"PROJECTID", "TASKID", "SITEID"};
	}
}
