/*
 * Loads inbound chart-of-accounts interface records into GL components and GL accounts. It reads
 * the transaction type, the GL account, twenty component slots with their texts and disabled
 * flags, and five CH values from the interface row. It then adds components, enables or disables
 * them, adds an account, or hands the row to the base MicSetIn processing. Several fields carry
 * state between calls: fillMaximoTables sets utran, accDisabled and the system ids, and
 * updateComponents sets COASet and the updateComponents flag. createMbo, checkMaximoBusinessRules
 * and setAdditionalMaximoData read those fields, so fillMaximoTables must run first.
 */
package psdi.iface.app.coa;

import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import psdi.app.financial.AccountRemote;
import psdi.app.financial.AccountSetRemote;
import psdi.app.financial.GLComponents;
import psdi.app.financial.GLComponentsSet;
import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicSetIn;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.GLFormat;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXException;

public class MaxCOAProcess extends MicSetIn implements MicSetRemote
{
	/**
	 * Segments of the incoming GL account, filled by getComponentsFromCOA and written back to the
	 * GLCOMPnn columns by setComponentsOnINT.
	 */
	private String[] AccountCompArray;
	/**
	 * Account set returned by the last enableGLComponents or disableGLComponents call. When it is
	 * non-null, createMbo adopts it as mboSet and checkMaximoBusinessRules searches it for the
	 * incoming account.
	 */
	private AccountSetRemote COASet; 
	private AccountRemote 	 COA;  
	/**
	 * GL account formatted for the sender, kept from the last getComponentsFromCOA call.
	 */
	private String ufGLAccount;
	private String utran;
	private String ownerSysID;
	private String sourceSysID;
	private String senderSysID;
	/**
	 * ADMINCTL DEFEXTSYS control value, used as the owner, source and sender id whenever the row
	 * leaves that column null.
	 */
	private String defExtSys;
	/**
	 * DISABLED column of the row, defaulting to sNo. It is passed to addGLAccount and tested in
	 * setAdditionalMaximoData.
	 */
	private String accDisabled;
	/**
	 * Becomes true once updateComponents runs an enable or disable query. Nothing shown resets it,
	 * so it stays true for the rest of this object's life and stops setAdditionalMaximoData from
	 * re-enabling the account.
	 */
	private boolean updateComponents = false;	
	
	public MaxCOAProcess() throws MXException, java.rmi.RemoteException
	{
	}

	public String getName()
	{
		return "MAX_COA_INTERFACE";
	}

	/**
	 * Runs the base processing first, then passes the same record on with the table name MAIN.
	 */
	public void processExternalData(Values invdata, boolean update) throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "processExternalData");
		super.processExternalData(invdata, update);
    	fillMaximoTables(invdata, "MAIN");
    }
	
	/**
	 * Routes one interface row. If there is neither a non-empty transaction type nor a GL account,
	 * only the components are processed. If a type is present, it picks the action. If there is a
	 * GL account but no type, the account is added when CHARTOFACCOUNTS lacks it and otherwise has
	 * its segments updated. Example: UTRANSTYPE null and GLACCOUNT set to an account missing from
	 * CHARTOFACCOUNTS ends in addGLAccount.
	 */
	public void fillMaximoTables(String ifaceTableName, boolean shouldIterate) throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "fillMaximoTables generic "+ new Date());
		IfaceLog.writeLog(this, "Utranstype is "+interMic.getMicColumnData("UTRANSTYPE"));
		if (!interMic.isMicColumnNull("APISEQ"))
			IfaceLog.writeLog(this, "apiseq field is "+interMic.getMicColumnData("APISEQ"));
		
		// Slot i holds column GLCOMP(i+1) and is written to GLCOMPONENTS as glorder i. Unfilled
		// slots stay null, which every loop below skips.
		String compArray[] = new String[20];
		String descArray[] = new String[20];
		boolean fromGL[]   = new boolean[20];
		String disbArray[] = new String[20];
		String chArray[]   = new String[5];
		setCompNameArray(compArray);
		setCompDescArray(descArray, fromGL);
		setCompDisbArray(disbArray);
		setChArray(chArray);
		
		utran = interMic.getMicColumnData("UTRANSTYPE");

		// Each of the three system ids falls back to the DEFEXTSYS control value when its column
		// is null.
		defExtSys = getControl("ADMINCTL", "DEFEXTSYS");
		if  (interMic.isMicColumnNull ("OWNERSYSID")) 
		{
			ownerSysID = defExtSys;
		}
		else
		{
			ownerSysID = interMic.getMicColumnData("OWNERSYSID");
		}
		if  (interMic.isMicColumnNull ("SOURCESYSID")) 
		{
			sourceSysID = defExtSys;
		}
		else
		{
			sourceSysID = interMic.getMicColumnData("SOURCESYSID");
		}
		if  (interMic.isMicColumnNull ("SENDERSYSID")) 
		{
			senderSysID = defExtSys;
		}
		else
		{
			senderSysID = interMic.getMicColumnData("SENDERSYSID");
		}
		if  (interMic.isMicColumnNull ("DISABLED")) 
		{
			accDisabled = MicConstants.sNo;
		}
		else
		{
			accDisabled = interMic.getMicColumnData("DISABLED");
		}
		
		// True when a non-empty type exists or GLACCOUNT is not null. The short-circuit keeps
		// utran.equals from running when UTRANSTYPE is null.
		if  ( (!interMic.isMicColumnNull("UTRANSTYPE") && !utran.equals("")) || !interMic.isMicColumnNull("GLACCOUNT") ) 
		{
			// Together with the outer test, this holds only when a non-empty type is present,
			// because a non-null and a null GLACCOUNT cannot both be true.
			if  ( (!interMic.isMicColumnNull("UTRANSTYPE") && !utran.equals("")) || interMic.isMicColumnNull("GLACCOUNT") ) 
			{
				if  (utran.equals( "XGCI"))     
				{
					addComponents(compArray, descArray,disbArray);
				}
				else if  (utran.equals( "XGCU"))     
				{
					updateComponents(compArray, descArray,fromGL, disbArray);			
				}
				else if  (utran.equals( "XGCD"))     
				{
					// Delete does not remove rows; deleteComponents flags every supplied component
					// as disabled.
					deleteComponents(compArray, descArray,fromGL, disbArray);
				}
				else if  (utran.equals( "XGI"))     
				{
					// Creates the account from the row's columns and the component texts. The set
					// is then joined to the shared mxTrans with APISEQ marked in that transaction.
					AccountSetRemote aSet = (AccountSetRemote)MXServer.getMXServer().getMboSet("CHARTOFACCOUNTS", getUserInfo());
					aSet.addGLAccount(interMic.getMicColumnData("GLACCOUNT"), interMic.getMicColumnData("ACCOUNTNAME"),
							interMic.getMicColumnData("GLACCTYPE"),accDisabled,
							descArray,fromGL,chArray,ownerSysID,sourceSysID,senderSysID, interMic.getMicColumnData("EXTERNALREFID"));
		            aSet.setMXTransaction(mxTrans);
		            aSet.getMXTransaction().put("APISEQ", true);
				}
				else if  (utran.equals( "XGU"))
				{
					// Splits the incoming account into segments and enables or disables them by
					// their per-slot flags before the base processing runs. Segment k pairs with
					// descArray[k] and disbArray[k].
					AccountCompArray = getComponentsFromCOA();
					IfaceLog.writeLog(this, "calling updateComponents now... ");
					updateComponents(AccountCompArray, descArray,fromGL, disbArray);
					IfaceLog.writeLog(this, "after calling updateComponents in processExternalData()....apiseq field is:"+interMic.getMicColumnData("APISEQ")+":");
					IfaceLog.writeLog(this, "just calling processGLAccount()....apiseq field is:"+interMic.getMicColumnData("APISEQ")+":");
					super.fillMaximoTables(ifaceTableName, shouldIterate);
				}
				else if  (utran.equals( "XGD"))
				{
					// No component work happens here; createMbo later rewrites GLACCOUNT into its
					// query form for the base createMbo.
					super.fillMaximoTables(ifaceTableName, shouldIterate);
				}
				else
					throw new IfaceException(this, "iface", "invalidUtran", new String[] {utran});
			}
			else if ( !ifCOAExist(interMic.getMicColumnData("GLACCOUNT")) )
			{	
				AccountSetRemote aSet = (AccountSetRemote)MXServer.getMXServer().getMboSet("CHARTOFACCOUNTS", getUserInfo());
				aSet.addGLAccount(interMic.getMicColumnData("GLACCOUNT"), interMic.getMicColumnData("ACCOUNTNAME"),
						interMic.getMicColumnData("GLACCTYPE"),accDisabled,
						descArray,fromGL,chArray,ownerSysID,sourceSysID,senderSysID,interMic.getMicColumnData("EXTERNALREFID"));
	            aSet.setMXTransaction(mxTrans);
	            aSet.getMXTransaction().put("APISEQ", true);
			}
			else
			{
				AccountCompArray = getComponentsFromCOA();
				updateComponents(AccountCompArray, descArray,fromGL, disbArray);	
				super.fillMaximoTables(ifaceTableName, shouldIterate);
			}
		}
		else
		{
			// no transaction type and no GL account: only the components are processed
			processComponents(compArray, descArray,fromGL, disbArray, true);
		}

                IfaceLog.returnProc(this, "processExternalData()");

			
	}	

	/**
	 * Formats the external id for the sender and converts it with GLFormat to the stored query
	 * form. It returns true when CHARTOFACCOUNTS has at least one row with that glaccount, and
	 * closes the set on both paths.
	 */
	private boolean ifCOAExist(String externalID) throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "ifCOAExist()");
        String glAccountCompared = formatGLAccount(externalID, getSender());  
        GLFormat gl = new GLFormat(glAccountCompared, true);
        MboSetRemote accs = getMboServer().getMboSet("CHARTOFACCOUNTS",getUserInfo());
        SqlFormat sqf = new SqlFormat (getUserInfo(), "glaccount = :1");
        // Binding through SqlFormat gives the value the GLACCOUNT attribute's type, instead of
        // pasting text into the where clause.
        sqf.setObject(1, "CHARTOFACCOUNTS", "GLACCOUNT", gl.toQueryString() );
        accs.setWhere(sqf.format());
        accs.reset();
        accs.moveFirst();

        if (accs.isEmpty())
		{
			accs.close();
			IfaceLog.returnProc(this, "ifCOAExist()");
			return false;
		}
		accs.close();
		IfaceLog.returnProc(this, "ifCOAExist()");
                return true;
	}
	
	/**
	 * Returns true as soon as a component value at glorder i already has DISABLED set to sYes. The
	 * index i is the zero-based slot, matching how components are stored.
	 */
	private boolean ifCompDisabled(String[] compArray) throws MXException, RemoteException
	{
		MboSet compSet = (GLComponentsSet)getMboServer().getMboSet("GLCOMPONENTS", getUserInfo());
		for (int i=0;i<compArray.length;i++)
		{
			String glComp = compArray[i].toString();
			SqlFormat sqf = new SqlFormat(getUserInfo(), "compvalue = :1 and glorder = :2 and disabled = :3");
			sqf.setObject(1,"GLCOMPONENTS", "COMPVALUE",glComp);
			sqf.setInt(2,i);
			sqf.setObject(3,"GLCOMPONENTS", "DISABLED", MicConstants.sYes);
			compSet.setWhere(sqf.format());
			if (!compSet.isEmpty())
			{
				compSet.close();
				return true;
			}
		}
		compSet.close();
		return false;
	}
	
	/**
	 * Maps GLCOMP01..GLCOMP20 onto slots 0..19 and leaves null columns as null slots. Example: i=7
	 * builds GLCOMP07 for slot 6, and i=12 builds GLCOMP12 for slot 11.
	 */
	private void setCompNameArray(String[] compArray) throws MXException, RemoteException
	{
		for (int i=1; i < 21; i++)
		{
			String ifaceCompName;
			// Column names are zero-padded to two digits below 10.
			if (i < 10)
			{
				ifaceCompName = "GLCOMP0"+Integer.toString(i);
			}
			else
			{
				ifaceCompName = "GLCOMP"+Integer.toString(i);
			}
			if  (!interMic.isMicColumnNull(ifaceCompName))
			{
				compArray[i-1] = interMic.getMicColumnData(ifaceCompName);					
			}
		}
	}

	/**
	 * Takes each slot's description from COMPTEXTnn with fromGL false. When that is null or empty,
	 * it falls back to the GLCOMPnn value with fromGL true. Example: COMPTEXT03 null and GLCOMP03
	 * "400" give descArray[2]="400" and fromGL[2]=true. If both are null, the slot keeps null and
	 * false.
	 */
	private void setCompDescArray(String[] descArray, boolean[] fromGL) throws MXException, RemoteException
	{
		String ifaceCompName = null;
		for (int i=1; i < 21; i++)
		{
			if (i < 10)
			{
				ifaceCompName = "COMPTEXT0"+Integer.toString(i);
			}
			else
			{
				ifaceCompName = "COMPTEXT"+Integer.toString(i);
			}
			if  (!interMic.isMicColumnNull(ifaceCompName))
			{
				descArray[i-1] = interMic.getMicColumnData(ifaceCompName);
				fromGL[i-1] =false;
					
			}
			if ((descArray[i-1] == null) || (descArray[i-1].equals("")))
			{
				if (i < 10)
				{
					ifaceCompName = "GLCOMP0"+Integer.toString(i);
				}
				else
				{
					ifaceCompName = "GLCOMP"+Integer.toString(i);
				}
				if  (!interMic.isMicColumnNull(ifaceCompName))
				{
					descArray[i-1] = interMic.getMicColumnData(ifaceCompName);
				    fromGL[i-1] = true;
			    }    				
			}
		}
	}

	/**
	 * Every slot gets a value, with sNo when the flag column is null. updateComponents relies on
	 * this, because it calls equals on the flag of each non-empty component.
	 */
	private void setCompDisbArray(String[] disbArray) throws MXException, RemoteException
	{
		String ifaceCompName = null;
		for (int i=1; i < 21; i++)
		{
			if (i < 10)
			{
				ifaceCompName = "DISABLED0"+Integer.toString(i);
			}
			else
			{
				ifaceCompName = "DISABLED"+Integer.toString(i);
			}
			if  (!interMic.isMicColumnNull(ifaceCompName))
			{
				disbArray[i-1] = interMic.getMicColumnData(ifaceCompName);
			}
			else
			{
				disbArray[i-1] = MicConstants.sNo;
			}
		}
	}
	
	/**
	 * CH1..CH5 fill slots 0..4; no padding is needed because the suffix is always one digit.
	 */
	private void setChArray(String[] chArray) throws MXException, RemoteException
	{
		for (int i=1; i < 6; i++)
		{
			String ifaceCompName = "CH"+Integer.toString(i);
			if  (!interMic.isMicColumnNull(ifaceCompName))
			{
				chArray[i-1] = interMic.getMicColumnData(ifaceCompName);
			}
		}
	}

	/**
	 * GLFormat splits the sender-formatted account into its segments, and getSegments supplies the
	 * returned array. Its length is the segment count, which can be fewer than twenty.
	 */
	private String[] getComponentsFromCOA() throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "getComponentsFromCOA()");
		ufGLAccount = formatGLAccount(interMic.getMicColumnData("GLACCOUNT"), getSender());
		IfaceLog.writeLog(this, "Unformatted GL Account is "+ufGLAccount);	
		GLFormat gl = new GLFormat(ufGLAccount, true);
		IfaceLog.writeLog(this, "CAME HERE....1");
		String AccountCompArray[] = new String[gl.getSegmentCount()];
		IfaceLog.writeLog(this, "AccountCompArray length is: " + Integer.toString(AccountCompArray.length));
		IfaceLog.writeLog(this, "CAME HERE....2");
		AccountCompArray = gl.getSegments();
		IfaceLog.writeLog(this, "CAME HERE....3");
		IfaceLog.writeLog(this, "Number of segments are: " + Integer.toString(gl.getSegmentCount()));
		IfaceLog.returnProc(this, "getComponentsFromCOA()");
		return AccountCompArray;
	}
	
	/**
	 * Writes segment k into GLCOMP(k+1) of the interface row. Null or empty segments are written
	 * as a one-character NUL string rather than left unset. Example: three segments fill
	 * GLCOMP01..GLCOMP03 and touch no higher columns.
	 */
	private void setComponentsOnINT() throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "setComponentsOnINT()");
		int i=0;
		for (i = 1; i < AccountCompArray.length +1 ; i++)
		{
			String compNameu = null;
			if (i < 10)
			{
				compNameu = "GLCOMP0"+Integer.toString(i);
			}
			else
			{
				compNameu = "GLCOMP"+Integer.toString(i);
			}
			if ((AccountCompArray[i-1] != null) && (!AccountCompArray[i-1].equals("")))
			{
				interMic.setMicData(compNameu,AccountCompArray[i-1]);
			}
			else
			{
				interMic.setMicData(compNameu,"\0");
			}
			IfaceLog.writeLog(this,"Column that is getting set is: " + compNameu + " with value: " + AccountCompArray[i-1]);
			IfaceLog.writeLog(this,"I value is: " + Integer.toString(i));
		}
		IfaceLog.writeLog(this,"AccountCompArray length is: " + Integer.toString(AccountCompArray.length));
		IfaceLog.returnProc(this, "setComponentsOnINT()");
	}

	/**
	 * For each non-empty slot, it looks up GLCOMPONENTS by value and glorder. Missing components
	 * are added to compSet2. Existing ones are copied into the update arrays when
	 * shouldUpdateComponents is true, and those arrays then go to updateComponents. compSet2 is
	 * joined to the transaction only if it received rows, and is closed otherwise.
	 */
	private void processComponents(String[] compArray, String[] descArray, boolean[] fromGL, String[] disbArray, boolean shouldUpdateComponents) throws MXException, RemoteException
	{
        // Slots for new components stay null here, so updateComponents touches only components
        // that already exist.
        String[] compArrayForUpdate = new String[20];
        String[] disbArrayForUpdate = new String[20];
        String[] descArrayForUpdate = new String[20];
		IfaceLog.enterProc(this, "processComponents()");
		MboSet compSet = (GLComponentsSet)getMboServer().getMboSet("GLCOMPONENTS", getUserInfo());
        MboSet compSet2 = (GLComponentsSet)getMboServer().getMboSet("GLCOMPONENTS", getUserInfo());
        compSet2.close();
        for (int i=0;i<compArray.length;i++)
		{
			if ((compArray[i] != null) && (!compArray[i].equals("")))
			{	
				String glComp = compArray[i].toString();
				SqlFormat sqf = new SqlFormat(getUserInfo(), "compvalue = :1 and glorder = :2");
				sqf.setObject(1,"GLCOMPONENTS", "COMPVALUE",glComp);
				sqf.setInt(2,i);
				compSet.setWhere(sqf.format());
				compSet.reset();
				compSet.moveFirst();

				if (!compSet.isEmpty())
				{
					if (shouldUpdateComponents)
					{
						compArrayForUpdate[i] =compArray[i];
						disbArrayForUpdate[i] =disbArray[i];
						descArrayForUpdate[i] =descArray[i];
					}
				}
				else
				{
					IfaceLog.writeLog(this,"processing component: " + compArray[i] + " of order: " + Integer.toString(i));
					Mbo comp = (GLComponents)compSet2.add();
					comp.setValue("compvalue", compArray[i], 6L);
					comp.setValue("comptext", descArray[i], 6L);
					comp.setValue("disabled", disbArray[i], 6L);
					comp.setValue("glorder", i, 6L);
					comp.setValue("OWNERSYSID", ownerSysID, 6L);
					comp.setValue("SOURCESYSID", sourceSysID, 6L);
					comp.setValue("SENDERSYSID", senderSysID, 6L);
				}				
			}
		}
		if (shouldUpdateComponents)
		{
			// fromGL is passed unfiltered; it still lines up because the update arrays keep the
			// original slot indexes.
			updateComponents(compArrayForUpdate, descArrayForUpdate,fromGL,disbArrayForUpdate);
		}
		if ( !compSet2.isEmpty() )
		{
			compSet2.setMXTransaction(mxTrans);
            compSet2.getMXTransaction().put("APISEQ", true);
		}
		else compSet2.close();
		compSet.close();
		IfaceLog.returnProc(this, "processComponents()");
	}

    /**
     * Adds one GLCOMPONENTS row per non-empty slot without checking for an existing row, unlike
     * processComponents. The set is joined to mxTrans even if no row was added.
     */
    private void addComponents(String[] compArray, String[] descArray, String[] disbArray) throws MXException, RemoteException
    {
			IfaceLog.enterProc(this, "addComponents()");
		MboSetRemote compSet = getMboServer().getMboSet("GLCOMPONENTS", getUserInfo());
        compSet.close();        
		for (int i=0;i<compArray.length;i++)
		{
			if ((compArray[i] != null) && (!compArray[i].equals("")))
			{
				IfaceLog.writeLog(this,"processing component: " + compArray[i] + " of order: " + Integer.toString(i));
				MboRemote comp = compSet.add();
				comp.setValue("compvalue", compArray[i], 6L);
				comp.setValue("comptext", descArray[i], 6L); 
				comp.setValue("disabled", disbArray[i], 6L);
				comp.setValue("glorder", i, 6L);
				comp.setValue("OWNERSYSID", ownerSysID, 6L);
				comp.setValue("SOURCESYSID", sourceSysID, 6L);
				comp.setValue("SENDERSYSID", senderSysID, 6L);
			}     
		}
        compSet.setMXTransaction(mxTrans);
        compSet.getMXTransaction().put("APISEQ", true);            
		IfaceLog.returnProc(this, "addComponents()");
	}
	
	/**
	 * Sorts the non-empty slots by flag into a disable group (sYes) and an enable group (anything
	 * else). Each group gets an OR-joined where clause plus four parallel vectors of value, text,
	 * fromGL and order. Example: slot 0 "100" N, slot 2 "300" Y, slot 3 "400" N gives an enable
	 * clause for orders 0 and 3 joined by OR, and a disable clause for order 2 alone.
	 */
	private void updateComponents(String[] compArray, String[] descArray, boolean[] fromGL, String[] disbArray) throws MXException, RemoteException
	{
			int countFalse =0;
			int countTrue = 0;
			Vector vControl = new Vector();
			Vector vDesc = new Vector();
			Vector vAppend =  new Vector();
			Vector vOrder = new Vector(); 
			Vector aVControl = new Vector();
			Vector aVDesc = new Vector();
			Vector aVAppend =  new Vector();
			Vector aVOrder = new Vector();
			
            IfaceLog.enterProc(this, "updateComponents()");
	        String disableComp = "";
			String enableComp = "";
			String ssql = null;
			for (int i=0;i<compArray.length;i++)
			{
				if ((compArray[i] != null) && (!compArray[i].equals("")))
				{	
					String glComp = compArray[i].toString();
					if (disbArray[i].equals(MicConstants.sYes))
					{
						// The first match of a group starts its clause, and later ones are
						// appended as OR ( ... ).
						countTrue++;
						if (countTrue > 1)
						{
 						    SqlFormat sqf = new SqlFormat(getUserInfo(),"compvalue = :1 and glorder = :2");
						    sqf.setObject(1,"GLCOMPONENTS", "COMPVALUE",glComp);
				            sqf.setInt(2,i);
						    ssql = " OR ( " + sqf.format() + " ) ";
							disableComp = disableComp + ssql ;
						}
						else
						{
							SqlFormat sqf = new SqlFormat(getUserInfo(),"compvalue = :1 and glorder = :2");
   						       sqf.setObject(1,"GLCOMPONENTS", "COMPVALUE",glComp);
				            sqf.setInt(2,i);
				            ssql =  sqf.format();

							disableComp = ssql;
						}
						vControl.addElement(compArray[i]);
						vDesc.addElement(descArray[i]);
						vAppend.addElement(new Boolean(fromGL[i]));
						vOrder.addElement(new Integer(i));
					}
					else
					{
						countFalse++;
						if (countFalse > 1)
						{
 						    SqlFormat sqf = new SqlFormat(getUserInfo(),"compvalue = :1 and glorder = :2");
						    sqf.setObject(1,"GLCOMPONENTS", "COMPVALUE",glComp);
				            sqf.setInt(2,i);
						    ssql = " OR ( " + sqf.format() + " ) ";

							enableComp = enableComp + ssql;
						}
						else
						{
						    SqlFormat sqf = new SqlFormat(getUserInfo(),"compvalue = :1 and glorder = :2");
				            sqf.setObject(1,"GLCOMPONENTS", "COMPVALUE",glComp);
				            sqf.setInt(2,i);
						    enableComp = sqf.format();
						}
						aVControl.addElement(compArray[i]);
						aVDesc.addElement(descArray[i]);
						aVAppend.addElement(new Boolean(fromGL[i]));
						aVOrder.addElement(new Integer(i));
					}
				}
			}
			// The enable group runs first. Its query must find at least one component or
			// invalidCOA is thrown naming the GL account. The account set returned by
			// enableGLComponents becomes COASet, and the first matched component becomes
			// primaryMbo.
			if ((enableComp != null) && (!enableComp.equals("")))
			{
				MboSetRemote compSet = (GLComponentsSet)getMboServer().getMboSet("GLCOMPONENTS", getUserInfo());
    			compSet.setWhere(enableComp);
     			compSet.reset();
    			GLComponents mbx = (GLComponents)compSet.moveFirst();
				if ( compSet.isEmpty()) 
				{
					String[] noGLSet = {interMic.getMicColumnData("GLACCOUNT")};
					compSet.close();
					throw new IfaceException(this, "iface", "invalidCOA", noGLSet);
				}
				
				// The raw OWNERSYSID and SOURCESYSID columns are passed here, not the defaulted
				// fields, while the sender uses the defaulted senderSysID.
				if (interMic.getMicColumnData("GLACCOUNT") != null)
				{
					COASet =  ((GLComponentsSet)compSet).enableGLComponents(formatGLAccount(interMic.getMicColumnData("GLACCOUNT"), getSender()), aVControl, aVDesc, aVAppend,
								aVOrder, interMic.getMicColumnData("OWNERSYSID"),interMic.getMicColumnData("SOURCESYSID"), senderSysID);
				}
				else
				{
					COASet =  ((GLComponentsSet)compSet).enableGLComponents(null, aVControl, aVDesc, aVAppend,
								aVOrder, interMic.getMicColumnData("OWNERSYSID"),interMic.getMicColumnData("SOURCESYSID"),
								senderSysID);
				}
				updateComponents = true;
				compSet.setMXTransaction(mxTrans);
				if (COASet != null)
				{
                    COASet.setMXTransaction(mxTrans);
            		COASet.getMXTransaction().put("APISEQ", true);
       			}
				primaryMbo = mbx;
			}
			// The disable group repeats the enable steps. When both groups exist, COASet and
			// primaryMbo end up coming from this later call.
			if ((disableComp != null) && (!disableComp.equals("")))
			{
				MboSetRemote compSet = (GLComponentsSet)getMboServer().getMboSet("GLCOMPONENTS", getUserInfo());
     			compSet.setWhere(disableComp);
     			compSet.reset();
     			GLComponents mbx = (GLComponents)compSet.moveFirst();
				if ( compSet.isEmpty())
				{
					String[] noGLSet = {interMic.getMicColumnData("GLACCOUNT")};
					compSet.close();
					throw new IfaceException(this, "iface", "invalidCOA", noGLSet);
				}
				
				if (interMic.getMicColumnData("GLACCOUNT") != null)
				{
					COASet =  ((GLComponentsSet)compSet).disableGLComponents(formatGLAccount(interMic.getMicColumnData("GLACCOUNT"), getSender()), vControl, vDesc, vAppend,
								vOrder, interMic.getMicColumnData("OWNERSYSID"),interMic.getMicColumnData("SOURCESYSID"),
								senderSysID);
				}
				else
				{
					COASet =  ((GLComponentsSet)compSet).disableGLComponents(null, vControl, vDesc, vAppend,
								vOrder, interMic.getMicColumnData("OWNERSYSID"),interMic.getMicColumnData("SOURCESYSID"),
								senderSysID);
				}
				updateComponents = true;
				compSet.setMXTransaction(mxTrans);
     			if (COASet != null)
                {
                    COASet.setMXTransaction(mxTrans);
                    COASet.getMXTransaction().put("APISEQ", true);
                }
     			primaryMbo = mbx;
			}
			IfaceLog.returnProc(this, "updateComponents()");
	}

    /**
     * Sets the flag to sYes for every non-empty slot, changing the caller's array, so
     * updateComponents puts them all in the disable group.
     */
    private void deleteComponents(String[] compArray, String descArray[], boolean[] fromGL, String[] disbArray) throws MXException, RemoteException
    {
		for (int i = 0; i < compArray.length; i++)
		{	
			if ((compArray[i] != null) && (!compArray[i].equals("")))
			{
				disbArray[i] = MicConstants.sYes;
			}
		}
		updateComponents(compArray, descArray,fromGL, disbArray);
	}

	/**
	 * Logs the APISEQ value and passes the record on with the table name MAIN.
	 */
	private void processGLAccount(Values invdata) throws MXException, RemoteException
	{
		IfaceLog.writeLog(this, "just entering processGLAccount()....apiseq field  is:"+interMic.getMicColumnData("APISEQ")+":");
		IfaceLog.enterProc(this, "processGLAccount()");
		IfaceLog.writeLog(this, "calling fillMaximoTables now...");
		IfaceLog.writeLog(this, "before calling fillMaximoTables in processGLAccount()....apiSeq field is:"+interMic.getMicColumnData("APISEQ")+":");
		fillMaximoTables(invdata, "MAIN");
		IfaceLog.returnProc(this, "processGLAccount()");
	}

	/**
	 * For type XGD, or when no component update produced an account set, it rewrites GLACCOUNT on
	 * the interface row into GLFormat query form and defers to the base createMbo. Otherwise
	 * COASet becomes mboSet and no new record is created.
	 */
	public void createMbo(boolean addToSet, String ifaceTableName, String maximoTableName) throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "createMbo ");
		
		if  ( (!interMic.isMicColumnNull("UTRANSTYPE") && !utran.equals("") && utran.equals( "XGD")) || COASet == null ) 
		{
			String glAccountCompared = formatGLAccount(interMic.getMicColumnData("GLACCOUNT"), getSender());  
            GLFormat gl = new GLFormat(glAccountCompared, true);
            interMic.setMicData("GLACCOUNT", gl.toQueryString());
			super.createMbo(addToSet, ifaceTableName, maximoTableName);
			return;
		}
		mboSet = COASet;
		IfaceLog.returnProc(this, "createMbo()");		    
	}
	
	/**
	 * Skipped for XGD. Otherwise it writes the segments back to the row and, if COASet exists,
	 * walks it by index until getMbo returns null. It looks for an account whose sender-formatted
	 * glaccount equals the incoming one, and a hit becomes both COA and mbo. A non-empty set with
	 * no hit throws invalidCOA. Every path that does not throw returns 4.
	 */
	public int checkMaximoBusinessRules(String ifaceTableName, String maximoTableName) throws MXException, RemoteException
	{
			IfaceLog.enterProc(this, "checkMaximoBusinessRules ");
			if  ( (interMic.isMicColumnNull("UTRANSTYPE")) || (utran.equals("")) || (!utran.equals( "XGD")) ) 
			{	
				setComponentsOnINT();
				if (COASet != null)
				{
					AccountRemote accountComp;
					int count = 0;
					while ((accountComp = (AccountRemote)COASet.getMbo(count)) != null)
					{
                 		// Both sides go through the same sender formatting, so the comparison
                 		// ignores display formatting differences.
                 		String actualGL = formatGLAccount(accountComp.getString("glaccount"), getSender());
                 		String unformatGL = formatGLAccount(interMic.getMicColumnData("GLACCOUNT"), getSender());
                 		if  (actualGL.equals(unformatGL))
                 		{
                 			COA = accountComp;
                 			mbo = accountComp;
							IfaceLog.returnProc(this, "checkMaximoBusinessRules()");
							return 4;
                 		}
						count++;
					}
					String[] noGLSet = {interMic.getMicColumnData("GLACCOUNT")};
					throw new IfaceException(this, "iface", "invalidCOA", noGLSet);
				}
			}
			
            return 4;
	}

	/**
	 * When the row asks for an enabled account (sNo) and the current mbo account is disabled, it
	 * enables the account. It does this only if no component enable or disable has run in this
	 * object.
	 */
	public void setAdditionalMaximoData(String ifaceTableName) throws MXException, RemoteException
	{
			IfaceLog.enterProc(this, "setAdditionalMaximoData ");
		
			if (accDisabled.equals(MicConstants.sNo))
			{
				COA = (AccountRemote)mbo;
				if (COA.getBoolean("disabled"))
				{   
					if (!updateComponents) COA.enableGLAccount();
				}
			}
			IfaceLog.returnProc(this, "setAdditionalMaximoData()");
	}


}
