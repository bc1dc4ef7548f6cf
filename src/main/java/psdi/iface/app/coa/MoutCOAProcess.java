/*
 * Prepares outbound interface data for chart-of-accounts and GL component records on top of the
 * inherited MicSetOut behaviour. processEvent delegates to the parent, chooses the CHARTOFACCOUNTS
 * or GLCOMP map from the inherited input table, and fills the interface table. The two
 * setAdditional hooks add per-map data. The mapName field is written by checkBusinessRules and
 * read by setAdditionalData, which therefore relies on it having been set for non-delete actions.
 * On DELETE, setAdditionalData derives mapName from the input table itself.
 */
package psdi.iface.app.coa;

import java.rmi.RemoteException;

import psdi.app.financial.GLComponents;
import psdi.app.financial.GLComponentsSet;
import psdi.iface.mic.Mic;
import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicSetOut;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

public class MoutCOAProcess extends MicSetOut implements MicSetRemote
{
	/**
	 * Map name consumed by setAdditionalData; written in checkBusinessRules, or on DELETE from the
	 * input table.
	 */
	private String mapName;

	public MoutCOAProcess() throws MXException, RemoteException
	{
	}

	public String getName()
	{
		return "MOUT_COA_INTERFACE";
	}

	public void processEvent(MboRemote mbo, String eventname, String pid, MXTransaction tran) throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "processEvent ", mbo.getName());
		super.processEvent(mbo, eventname, pid, tran);
		// The comparison ignores case, and any table other than CHARTOFACCOUNTS falls to the
		// GLCOMP map.
		if(inputTable.toUpperCase().equals("CHARTOFACCOUNTS")){
			processMap = "CHARTOFACCOUNTS";
		}else{
			processMap = "GLCOMP";
		}
		fillInterfaceTable(mbo, processMap, true);
		IfaceLog.returnProc(this, "processEvent");
	}

	public void setAdditionalDataForDelete() throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "setAdditionalDataForDelete");
		if(processMap.equals("CHARTOFACCOUNTS")){
			//Do nothing
		}else
		if(processMap.equals("GLCOMP")){
			// Appends name, escape character, value, escape character; for a component with
			// GLORDER 3 that adds GLORDER, the escape char, 3 and the escape char.
			delData += "GLORDER" + MicConstants.ESCAPECHAR + mbo.getString("GLORDER") + MicConstants.ESCAPECHAR;
		}
		IfaceLog.returnProc(this, "setAdditionalDataForDelete");
	}

	public int checkBusinessRules(String tableName, String mapName) throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "checkBusinessRules");
		this.mapName = mapName;
		IfaceLog.returnProc(this, "checkBusinessRules");
		// Only records the map name; no rule is checked and 4 is returned on every call.
		return 4;
	}

	public void setAdditionalData() throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "setAdditionalData");
		// On DELETE an input table that is neither CHARTOFACCOUNTS nor GLCOMPONENTS leaves mapName
		// as it was.
		if(action.equals("DELETE")){
			if(inputTable.toUpperCase().equals("CHARTOFACCOUNTS")){
				mapName = "CHARTOFACCOUNTS";
			}else
			if(inputTable.toUpperCase().equals("GLCOMPONENTS")){
				mapName = "GLCOMP";
			}
		}
		if(mapName.toUpperCase().equals("CHARTOFACCOUNTS")){
			GLComponentsSet glCompSet = (GLComponentsSet)getMboServer().getMboSet("GLCOMPONENTS", getUserInfo());
			// Walks the 20 slots with two-digit column names. Slot j pairs with components at
			// glorder j-1, so j=3 reads GLCOMP03 and fills COMPTEXT03 and DISABLED03 from the
			// component at glorder 2. Slots with a null value are skipped.
			for(int j=1;j<21;j++){
				String icolName = "";
				String ocolName = "";
				String dcolName = "";
				if(j<10){
					icolName = "GLCOMP0" + Integer.toString(j);
					ocolName = "COMPTEXT0" + Integer.toString(j);
					dcolName = "DISABLED0" + Integer.toString(j);
				}else{
					icolName = "GLCOMP" + Integer.toString(j);
					ocolName = "COMPTEXT" + Integer.toString(j);
					dcolName = "DISABLED" + Integer.toString(j);
				}
				if(!(interMic.isMicColumnNull(icolName))){
					// The value goes through quoteLiteral so an embedded single quote is doubled
					// inside the quoted SQL literal.
					glCompSet.setWhere("compvalue = '" + quoteLiteral(interMic.getMicColumnData(icolName)) + "' and glorder = '" + (j - 1) + "'");
					glCompSet.reset();
                    GLComponents glComp = (GLComponents)glCompSet.moveFirst();
					// moveFirst runs before the emptiness check, but glComp is only read once the
					// set is known to hold a row.
					if(!(glCompSet.isEmpty())){
						interMic.setMicData(ocolName, glComp.getString("COMPTEXT"));
						interMic.setMicData(dcolName, glComp.getString("DISABLED"));
					}
				}
			}
			// The one set is reused for every slot by resetting its where clause, and it is closed
			// once after the loop.
			glCompSet.close();
		}else
		if(mapName.toUpperCase().equals("GLCOMP")){
			int glOrder = 0;
			if(action.equals("DELETE")){
				glOrder = interMic.getMicColumnDataAsInt("GLORDER");
			}else{
				glOrder = ((Mic)interMic).getMicMbos("GLCOMPONENTS").getInt("GLORDER");
			}
			// Order 0 already belongs in slot 01, so only higher orders move. glOrder 4 copies the
			// slot-01 values into GLCOMP05, COMPTEXT05 and DISABLED05, then blanks slot 01.
			// glOrder 9 is the first to use unpadded names (GLCOMP10).
			if(glOrder > 0){
				String icolName = "";
				String ocolName = "";
				String dcolName = "";
				if(glOrder < 9){
					icolName = "GLCOMP0" + Integer.toString(glOrder + 1);
					ocolName = "COMPTEXT0" + Integer.toString(glOrder + 1);
					dcolName = "DISABLED0" + Integer.toString(glOrder + 1);
				}else{
					icolName = "GLCOMP" + Integer.toString(glOrder + 1);
					ocolName = "COMPTEXT" + Integer.toString(glOrder + 1);
					dcolName = "DISABLED" + Integer.toString(glOrder + 1);
				}
				interMic.setMicData(icolName, interMic.getMicColumnData("GLCOMP01"));
				interMic.setMicData(ocolName, interMic.getMicColumnData("COMPTEXT01"));
				interMic.setMicData(dcolName, interMic.getMicColumnData("DISABLED01"));
				interMic.setMicData("GLCOMP01", "");
				interMic.setMicData("COMPTEXT01", "");
				interMic.setMicData("DISABLED01", "");
			}
			// GLORDER is dropped from the outgoing data whether or not a move happened.
			interMic.getMicData().remove("GLORDER");
		}
		IfaceLog.returnProc(this, "setAdditionalData");
	}

	/**
	 * Doubles every single quote, so a'b becomes a''b; null is returned as null.
	 */
	private static String quoteLiteral(String value)
	{
		if(value == null){
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length());
		for(int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			if(c == '\''){
				sb.append('\'');
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
