package psdi.iface.mic;

import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import psdi.iface.migexits.ExternalExit;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.GLFormat;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueData;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class MicSetOut extends MicSet implements MicSetRemote, MicConstants
{
	private MboRemote eventMbo;
	
	protected boolean maximoUpdate = true;
	protected String inputTable;
	protected String delData = null;

	private String utran;
	private MicRemote newInterMic;
	
	private int startPosition = 0;
	private Values convertedData;
	private String[] colDefArray;
	private String[] colSameAsNameArray;
	private String controlName = null;
	private String ifaceControl = null;
	private Locale locale;
	

	public MicSetOut() throws MXException, RemoteException
	{
	}

	/************************************************************************
	 *  Initializes the set for an outbound event on the given mbo
	 *
	 *@param  i_eventMbo mbo that raised the event
	 *@param  action action of the event
	 *@param  i_className external system class
	 *@param  mxTrans transaction the outbound data is added to
	 */
	public void processEvent(MboRemote i_eventMbo, String action, String i_className, MXTransaction mxTrans) throws MXException, RemoteException
	{
		this.action = action;
		this.mxTrans = mxTrans;
		this.inputTable = i_eventMbo.getName();
		this.eventMbo = i_eventMbo;
		this.extSystemClass = i_className;

		
		// The user info must be set first, because the user id, the MicSetUtil and the locale are
		// all taken from it.
		setUserInfo(i_eventMbo.getThisMboSet().getUserInfo());
		setUserId(getUserInfo().getUserName());
		
		if (getUserId() != null)
			setUserEMail();
		
		micutil = new MicSetUtil(getUserInfo());
		
		locale = getUserInfo().getLocale();
	}

	/************************************************************************
	 *  Fills the interface data from the mbo according to the process map
	 *
	 *@param  i_mbo primary mbo
	 *@param  i_processMap process map name
	 *@param  maximoUpdate whether the transaction is queued
	 */
	public void fillInterfaceTable(MboRemote i_mbo, String i_processMap, boolean maximoUpdate) throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "fillInterfaceTable");
		
		this.mbo = i_mbo;
		this.processMap = i_processMap;
		this.maximoUpdate = maximoUpdate;
		
		int allzero = 0;

		micmaps = getInterDD().getMicSetInfo(getName());
		
		micsetrel = getInterDD().getMicRelInfo(getName(), i_processMap);
		if (micsetrel == null) // the map is not installed: nothing to send
			return;
		

		interMic = new Mic(this,micutil,false);
		add(interMic);
		
		// This is the index of the mic just added for the primary table. Every related-table pass
		// walks the mics from here on.
		startPosition = getSize() - 1;

		/* setting map info in the MicSet */
		for (int i = 0; i < micsetrel.size(); i++)
		{
			setMicSetInfo((MicSetInfo) micsetrel.elementAt(i));
			colSameAsNameArray = getMicSetInfo().getSameAsColumns();
			colNameArray = getMicSetInfo().getColumnNames();
			colDefArray = getMicSetInfo().getDefaultValues();
			controlName = getMicSetInfo().getIfaceControl();
			level = getMicSetInfo().getLevel();

			if (getMicSetInfo().isPrimaryTable(getMicSetInfo().getTableOrder())) /* if the primary table */
			{
				ifaceControl = getMicSetInfo().getIfaceControl();
			
				if (!checkControl(controlName))/* check for the control */
				{
					// If the control is off for every external system, nothing is queued, even
					// though the mic was already added.
					return;
				}
				// The primary table uses the mbo passed in, not a queried set.
				primaryMboSet = mbo.getThisMboSet();
				mboSet = mbo.getThisMboSet();
				allzero = 1;

				if (!setInterfaceValues())
				{
					return;
				}
				setUtranstype();
			}
			else
			{
				IfaceLog.writeLog(this, "Parent " + getMicSetInfo().getParent());

				// A related table whose control is off drops the whole transaction, including the
				// primary data already filled.
				if (!checkControl(controlName))/* check for the control */
				{
					return;
				}

				// MAXVARS and VALUELIST rows fill constant values into every mic from
				// startPosition, without reading any mbo.
				if (((getMicSetInfo().getSourceLabel()).toUpperCase()).equals("MAXVARS")) /* maxvars table */
				{
					setMaxVars();
				}
				else
				{
					if (((getMicSetInfo().getSourceLabel()).toUpperCase()).equals("VALUELIST")) /* valuelist table */
					{
						setValueList();
					}
					else
					{
						// allzero is captured before the walk, so mics that loopMicSet appends
						// during this pass lie beyond it and are not walked again here. When
						// setMultipleMic returns false, the mic at index j has been removed and
						// the next one has shifted into j. Stepping j and allzero back keeps the
						// walk on that mic.
						allzero = getSize();
						for (int j = startPosition; j < allzero; j++)
						{
							interMic = (Mic) moveTo(j);

							mboParent = ((Mic)interMic).getMicMbos(getMicSetInfo().getParent());

							// Mics that have no mbo for this row's parent get no values from this
							// table.
							if (mboParent != null)
							{
								mboSet = getNextMboSet(mboParent,
										getMicSetInfo().getRelation(),
										getMicSetInfo().getSourceLabel(),
										getMicSetInfo().getTableMap());
								
								if (!setMultipleMic(mboSet))
								{
									//  delete this instance
									--j;
									--allzero;
								}
							}
						}

					}
				}
			}
		}
		// allzero is still zero only if no mapping row set it. It also ends at zero when a related
		// pass starting at index 0 removed every mic.
		if (allzero == 0)
		{
			return;
		}
		
		try
		{
			if (maximoUpdate)
			{
				setInterTrans();
			}
		}
		catch (IfaceException e)
		{
			// SKIP_TRANSACTION2 ends quietly before setMaximoValues runs, so EXPDONE is not set.
			if (e.getErrorKey().equalsIgnoreCase("SKIP_TRANSACTION2"))
			{
				return;
			}
			else
			{
				throw e;
			}
		}

		setMaximoValues();
		IfaceLog.returnProc(this, "fillInterfaceTable");
	}

	/************************************************************************
	 *  Sets the interface values for the mbos of the given set
	 *
	 *@param  mboSet set holding the mbos to process
	 *@return true if no error, false otherwise
	 */
	public boolean setMultipleMic(MboSetRemote mboSet) throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "setMultipleMic ", mboSet.getName());
		if (mboSet.isEmpty())
		{
			return true;
		}
		// getMbo(1) being non-null means the set has at least two mbos. Only then, and when
		// processsingle is not yes, is one mic built per mbo; otherwise only the first mbo is
		// used.
		if ((mboSet.getMbo(1) != null) && !(getMicSetInfo().getProcessSingle()).equals(sYes))  /* if processsingle is no */
		{
			if (!loopMicSet(mboSet))
			{
				return false;
			}
		}
		else
		{
			mbo = findMboInMboSet(mboSet);
			
			// An mbo marked for delete sends nothing for this level, but the instance is kept.
			if (mbo.toBeDeleted())
			{
				return true;
			}
			
			if (!setInterfaceValues())
			{
				return false;
			}
		}
		IfaceLog.returnProc(this, "setMultipleMic");
		return true;
	}

	/************************************************************************
	 *  loops through the mbo set, adding a mic for each further mbo
	 *
	 *@param  mboSet set to loop through
	 *@return true if no error or false on error for the first mbo
	 */
	public boolean loopMicSet(MboSetRemote mboSet) throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "loopMicSet");
		
		boolean ret = true;
		int size = getSize();
		
		// These are snapshots of the parent mic's mbos and data, taken before this level writes
		// anything. Each extra mic then starts from the parent's state rather than a sibling's.
		Hashtable swapMicMbos = (Hashtable) ((Mic) interMic).getMicMbos().clone();
		Values swapMicData = (Values) ((Mic) interMic).getMicData().clone();

		for (int i = 0; (mbo = mboSet.getMbo(i)) != null; i++)
		{
			if (!mbo.toBeDeleted())
			{
				if (i != 0)
				{
					newInterMic = new Mic(this,micutil,false);
					add(newInterMic);
					((Mic)newInterMic).micmbos = (Hashtable) swapMicMbos.clone();
					((Mic)newInterMic).micdata = (Values) swapMicData.clone();
					interMic = newInterMic;				
				}

				// Only a failure on the first mbo is reported, because that mic is the one the
				// caller holds at index j. A failed later mbo removes only its own appended mic,
				// and ret stays true.
				if ((setInterfaceValues() == false) && (i == 0))
				{
					ret = false;
				}
			}
		}

		IfaceLog.returnProc(this, "loopMicSet");
		
		return ret;
	}

	/************************************************************************
	 * Sets the interface values
	 * 
	 * @return false if the transaction is skipped, true otherwise
	 */
	public boolean setInterfaceValues() throws MXException, RemoteException
	{
		
		IfaceLog.enterProc(this, "setInterfaceValues");
		int bRules = checkBusinessRules(getMicSetInfo().getSourceLabel(), getMicSetInfo().getTableMap());
		
		// A result of 2 drops the current mic and reports failure, so callers step back over the
		// removed index. A result of 3 leaves the mic in place without this level's values.
		if (bRules == 2)
		{
			remove(interMic);
			return false;
		}
		else
		if (bRules == 3)
		{
			return true;
		}

		((Mic)interMic).setMicMbos(mbo,getMicSetInfo().getSourceLabel());

		Object swapObj = null;
		
		for (int j = 0; j < colNameArray.length; j++)
		{
			IfaceLog.writeLog(this, "Name " + colNameArray[j]);

			if (!colSameAsNameArray[j].equals("NO")) 
			{
				if (colSameAsNameArray[j].equals("SENDERSYSID"))
				{
					interMic.setMicData(colNameArray[j], getMaxVar("MXSYSID"));
				}
				else
				{

					// The value-info vector is indexed in parallel with colNameArray.
					String specialProcess = ((MicValueInfo) getMicSetInfo().getMicValues().elementAt(j)).getSpecialProcess();

					MboValueData mvd = null;
					
					try
					{
						mvd = mbo.getMboValueData(colSameAsNameArray[j]);
					}
					catch (MXException m)
					{
						throw new IfaceException("iface", "invalidattribute", new Object[]{colSameAsNameArray[j]}, m);
					}

					if (mvd.isNull())
					{
						if (colDefArray[j] != null)
						{

							if ((specialProcess != null) && (specialProcess.equals("MAXVARS")))
							{
								interMic.setMicData(colNameArray[j], getMaxVar(colDefArray[j]));
							}
							else
							if (colDefArray[j].equals("&CURRENTDATE"))
							{
								interMic.setMicData(colNameArray[j], dateToJmigString(new Date(MXServer.getMXServer().getDate().getTime())));
							}
							else
							if (colDefArray[j].equals("&YES"))
							{
								interMic.setMicData(colNameArray[j], sYes);
							}
							else
							if (colDefArray[j].equals("&NO"))
							{
								interMic.setMicData(colNameArray[j], sNo);
							}
							else
							{
								interMic.setMicData(colNameArray[j], colDefArray[j]);								
							}
						}
						else
						{
							// A value already in the mic column, such as one cloned from the
							// parent mic, is kept.
							if(interMic.isMicColumnNull(colNameArray[j]))
							{
								interMic.setMicDataNull(colNameArray[j]);
							}
						}
					}
					else
					{
						if ((specialProcess != null) && (specialProcess.equals("GLACCOUNT")))
						{
						}

						if ((specialProcess != null) && (specialProcess.equals("LONGDESCRIPTION")))
						{
							interMic.setMicData(colNameArray[j], mvd.getData());
						}
						else
						{
						
							swapObj = mvd.getDataAsObject();

							String value;
							
							if((swapObj instanceof Double) || (swapObj instanceof Float))
							{
								// Values with a scale are formatted to that precision and then
								// parsed back. String.valueOf on the parsed double drops trailing
								// zeros, so 2.50 at scale 2 is sent as "2.5".
								int decimalPrecision = mvd.getClonedMaxType().getScale();
								
								String doubleString;
																
								if(decimalPrecision > 0)
									doubleString = String.valueOf(MXFormat.stringToDouble(MXFormat.doubleToString(mvd.getDataAsDouble(),decimalPrecision)));
								else
									doubleString = swapObj.toString();
								
								value = doubleString;
							}
							else
							if((swapObj instanceof Integer) || (swapObj instanceof Long))
								value = swapObj.toString();
							else
							if(swapObj instanceof Date)
								value = dateToJmigString((Date) swapObj);
							else
							{
								value = swapObj.toString(); // a YORN value may come as a Boolean
								int type = mvd.getClonedMaxType().getType();
								
								// 13: GL account, 12: yes/no
								if(type == 13)
								{
									GLFormat glFormat = new GLFormat(value, false);
									
									String storageString = glFormat.toStorageString();
									
									IfaceLog.writeLog(this, "Column Name is:" + colNameArray[j] + ", " + "Original Column Value is:" + value + ", " + "New Column Value is:" + storageString);
									
									value = storageString;
								}
								else
								if(type == 12)
								{
									value =  MXFormat.convertToStoreYNValue(value, locale);
								}
							}
								
							
							interMic.setMicData(colNameArray[j], value);
							
							
							IfaceLog.writeLog(this, "Data after " + mvd.getData());
						}
					}
				}
			}
		}
		
		IfaceLog.returnProc(this, "setInterfaceValues");
		return true;
	}

	/**
	 * Sets the MAXVARS values on every mic from the start position
	 */
	public void setMaxVars() throws MXException, RemoteException
	{
		for (int i = startPosition; i < getSize(); i++)
		{
			interMic = (Mic) moveTo(i);
			for (int j = 0; j < colNameArray.length; j++)
			{
				interMic.setMicData(colNameArray[j], 
						getMaxVar(((MicValueInfo) getMicSetInfo().getMicValues().elementAt(j)).getSpecialProcess()));
			}
		}
	}

	/**
	 * Sets the internal value list values on every mic from the start position
	 */
	public void setValueList() throws MXException, RemoteException
	{
		for (int i = startPosition; i < getSize(); i++)
		{
			interMic = (Mic) moveTo(i);
			for (int j = 0; j < colNameArray.length; j++)
			{
				interMic.setMicData(colNameArray[j], MXServer.getMXServer().getMaximoDD().getTranslator().toInternalString(((MicValueInfo) getMicSetInfo().getMicValues().elementAt(j)).getSpecialProcess(), ((MicValueInfo) getMicSetInfo().getMicValues().elementAt(j)).getDefaultValue()));
			}
		}
	}

	/**
	 * Sets the utranstype attribute of the mic
	 */
	public void setUtranstype() throws MXException, RemoteException
	{
		if (getMicSetInfo().getUtranstype() == null)// if not insert into Primary table
		{
			return;
		}

		// A delete always gets the D suffix, whatever EXPDONE holds.
		if (isActionDelete(action))
		{
			interMic.setMicData("UTRANSTYPE", "M" + getMicSetInfo().getUtranstype() + "D");			
			return;
		}

		if(MXServer.getMXServer().getMaximoDD().getMboSetInfo(getMicSetInfo().getSourceTable()).getMboValueInfo("EXPDONE") != null)
		{
			// Tables with EXPDONE decide insert or update from whether the record was exported
			// before, not from the action.
			if(!mbo.getMboValueData("EXPDONE").isNull())
			{
				utran = "M" + getMicSetInfo().getUtranstype() + "U";
			}
			else
			{
				utran = "M" + getMicSetInfo().getUtranstype() + "I";
			}
			
			interMic.setMicData("UTRANSTYPE", utran);
			return;
		}
		
				
		if (isActionInsert(action))
		{
			utran = "M" + getMicSetInfo().getUtranstype() + "I";
		}
		else
		{
			utran = "M" + getMicSetInfo().getUtranstype() + "U";
		}

		interMic.setMicData("UTRANSTYPE", utran);
	}

	/**
	 * sets the EXPDONE attribute of the maximo object
	 */
	public void setMaximoValues() throws MXException, RemoteException
	{
		// The loop in fillInterfaceTable leaves the last mapping row active. The status and
		// EXPDONE checks must run against the first row, the primary table, and against the event
		// mbo.
		setMicSetInfo((MicSetInfo) micsetrel.elementAt(0));
		String status = getMicSetInfo().getStatus();
		IfaceLog.writeLog(this, "Status " + status);

		mbo = eventMbo;

		if (status != null
				&& (mbo.getString(status).equals("CLOSE") || interMic.getMicColumnData(status).equals("CAN")))
		{
			return;
		}
		
		if(MXServer.getMXServer().getMaximoDD().getMboSetInfo(getMicSetInfo().getSourceTable()).getMboValueInfo("EXPDONE") != null)
		{
			// EXPDONE is set only once. Later events leave it at yes.
			if (!mbo.isNull("EXPDONE") && mbo.getString("EXPDONE").equals(sYes))
			{
				return;
			}

			mbo.setValue("EXPDONE", sYes, MboConstants.NOACCESSCHECK);
		}
	}

	/**
	 * Converts the mics into the outbound structure and queues it
	 */
	public void setInterTrans() throws MXException, RemoteException
	{
		IfaceLog.enterProc(this, "setInterTrans");

		// The control area takes one sequence value, and each mic draws its own sequence value
		// below.
		convertedData = setControlArea(inputTable.toUpperCase(),
				getName(), getMaxVar("MXSYSID"), getTID(), getSequence("apiseq"));

		String bod = (String) convertedData.keys().nextElement();

		
		for (int j = 0; j < getSize(); j++)
		{
			interMic = (Mic) moveTo(j);
			
			// A null mic ends the method before the structure is resized or queued.
			if (interMic == null)
				return;

			setAdditionalData();

			setApiSequence(getSequence("apiseq"));

			convertToStructure(((Values) convertedData.getValues(bod)).getValues("DATAAREA"), interMic.getMicData(), j, getSize());
			
			//Additional Conversion
			convertAdditionalData(((Values) convertedData.getValues(bod)).getValues("DATAAREA"));
		}

		resizeStructure(((Values) convertedData.getValues(bod)).getValues("DATAAREA"));
				
		addToQueue();
		
		IfaceLog.returnProc(this, "setInterTrans");
	}

	/**
	 * Adds the data returned by the exits to the transaction
	 */
	public void addToQueue() throws MXException, RemoteException
	{
		Hashtable processList = null;
		
		try
		{
			processList = processExitsOut(true);
		}
		catch (IfaceException e)
		{
			// SKIP_TRANSACTION queues nothing but returns normally. fillInterfaceTable then still
			// reaches setMaximoValues and may set EXPDONE.
			if (e.getErrorKey().equalsIgnoreCase("SKIP_TRANSACTION"))
			{
				return;
			}
			else
				throw e;
		}		
								
		MicData data;

		for (Enumeration tnum = processList.keys(); tnum.hasMoreElements();)
		{
			String modname = (String) tnum.nextElement();
			Values[] values = (Values[]) processList.get(modname);
			for (int i = 0; i < values.length; i++)
			{
				Values value = values[i];
				// Each non-null Values becomes its own MicData with a new ID. Null entries are
				// skipped.
				if (value != null)
				{
					data = new MicData(getName(), inputTable.toUpperCase(), action, getNextID(),getUserId(), modname, extSystemClass, ifaceControl, getUserInfo().getConnectionKey(), isControlYes("ADMINCTL", "LASTTRANSACTION"));
					
					data.setData(value);
					mxTrans.add(data);
				}
			}
		}
	}

	/**
	 * checks business rules Kicks in after interfacevalues are determined
	 * 
	 * @return 1 to process the record, 2 to skip the transaction, 3 to skip the record
	 */
	public int checkBusinessRules(String sourceLabel, String tableMap) throws MXException, RemoteException
	{
		// The default processes every record. Subclasses return 2 or 3 to skip.
		return 1;
	}

	/************************************************************************
	 *gets the next mboset according to relationship
	 *
	 *@param parentMbo mbo that needs to query mboset
	 *@param where relationship name
	 *@return MboSetRemote for next level mboset
	 */
	public MboSetRemote getNextMboSet(MboRemote parentMbo, String where, String tableName, String thisTable) throws MXException, RemoteException
	{

		MboSetRemote mboSetr = parentMbo.getMboSet(where);
		if(mboSetr != null)
		{
			// Applying the order requires a reset, so a set with pending changes keeps its current
			// order.
			if(getMicSetInfo().getOrderBy() != null && !mboSetr.toBeSaved())
			{
				mboSetr.setOrderBy(getMicSetInfo().getOrderBy());
				mboSetr.reset();
			}
		}
		
		return mboSetr;
	}

	/**
	 * can be used to find the correct mbo for mboset
	 * 
	 * @param mboSet
	 *                mbo set
	 * @return Mbo
	 */
	public MboRemote findMboInMboSet(MboSetRemote mboSet) throws MXException, RemoteException
	{
		return mboSet.moveFirst();
	}

	public void setAdditionalData() throws MXException, RemoteException
	{
	}

	public void convertAdditionalData(Values dataArea) throws MXException, RemoteException
	{
	}

	/**
	 * Returns all modules processlist for this process module.
	 * 
	 * @return The processList value
	 */
	public Hashtable processExitsOut(boolean msgid) throws MXException, RemoteException
	{
		return ((ExternalExit)new ExternalExit()).setExtExitsOut(this, convertedData, getUserInfo());
	}

	/**
	 * Checks the interface control against the external systems.
	 * 
	 * @param ifaceControlStr
	 *                name of the interface control
	 * @return true if there is no control or it is not NO for some external
	 *         system, false otherwise
	 */
	public boolean checkControl(String ifaceControlStr) throws MXException, RemoteException
	{

		if (ifaceControlStr == null)
		{
			return true;
		}

		for (Enumeration list = getMicUtil().getExternalSystems().keys(); list.hasMoreElements();)
		{
			String classname = (String) list.nextElement();


			// One external system with the control not set to NO is enough to process. With no
			// external systems at all, the result is false.
			if (!isControlNo(classname, ifaceControlStr))
			{
				return true;
			}
		}
		return false;
	}

	/************************************************************************
	 *checks if additional controls are reached
	 *@return true
	 */
	public boolean checkAdditionalControls(Values activeprops, String status) throws MXException, RemoteException
	{
		return true;
	}

	/************************************************************************
	 * Gets the mbo associated with this object
	 * 
	 * @return mbo for this class
	 */
	public MboRemote getPrimaryMbo() throws MXException, RemoteException
	{
		return eventMbo;
	}

	public String getIfaceControl() throws MXException, RemoteException
	{
		return ifaceControl;
	}
	
	public String getExternalClassName() throws MXException, RemoteException
	{
		return extSystemClass;
	}
	
	public MXTransaction getTransaction() throws MXException, RemoteException 
	{
		return mxTrans;
	}

	/************************************************************************
	 * Gets the status
	 * 
	 * @param context
	 *                value list the status belongs to
	 * @param controltype
	 *                name of the GLOBALCTL control holding the status to
	 *                compare against
	 * @return The status value based on current mbo status and status control
	 */
	public int checkStatus(String context, String controltype, boolean lastCheck) throws MXException, RemoteException
	{

		String eventStatus = MXServer.getMXServer().getMaximoDD().getTranslator().toInternalString(context, getPrimaryMbo().getString("STATUS"));
		
		int statnum = convertStatus(eventStatus);
		int ctlstatnum = convertStatus(MXServer.getMXServer().getMaximoDD().getTranslator().toInternalString(context, 
				getControl("GLOBALCTL", controltype)));

		boolean flg = false;
		if (statnum >= ctlstatnum)
		{
			flg = true;
		}
		if (getPrimaryMbo().getString("EXPDONE").equals(sYes))
		{
			flg = true;
		}
		
		// A cancelled or closed record that was never exported always fails, even when its status
		// ranks above the control.
		if ((eventStatus.equals("CAN") || eventStatus.equals("CLOSE")) && !(getPrimaryMbo().getString("EXPDONE")).equals(sYes))
		{
			flg = false;
		}

		if (flg == false)
		{
			return 2;
		}
		
		
		
		// A status equal to the control returns 4 before lastCheck is considered.
		if (statnum == ctlstatnum)
		{	
			return 4;
		}
		
		if (lastCheck)
		{
			if (statnum == ctlstatnum)
				return 4;
				
			// For a record already exported, the last check passes only if the status changed from
			// its initial value.
			if (!getPrimaryMbo().isNull("EXPDONE"))
			{
				int oldstatnum = convertStatus(MXServer.getMXServer().getMaximoDD().getTranslator().toInternalString(context,(getPrimaryMbo().getMboInitialValue("STATUS").asString())));
				if (statnum != oldstatnum)
				{
					return 1;
				}
				else
				{
					return 2;
				}
			}
			
			if (statnum > ctlstatnum) 
			{
				return 1;
			}
			
			return 2;
		}
		
		return 1;
	}

	/************************************************************************
	 * Converts status to int
	 * 
	 * @param status
	 *                String status
	 * @return integer equivalent
	 */
	public int convertStatus(String status)
	{
		if (status.equals("WAPPR"))
		{
			return 1;
		}
		else if (status.equals("WMATL"))
		{
			return 2;
		}

		else if (status.equals("WSCH"))
		{
			return 3;
		}
		else if (status.equals("APPR"))
		{
			return 4;
		}

		else if (status.equals("INPRG"))
		{
			return 5;
		}
		else if (status.equals("COMP"))
		{
			return 6;
		}

		else if (status.equals("CLOSE"))
		{
			return 7;
		}
		
		else if (status.equals("CAN"))
		{
			return 8;
		}
		else if (status.equals("HISTEDIT"))
		{
			return 9;
		}
		
		// Unknown statuses map to 0, so they rank below every known control status. For example,
		// an unknown status against APPR (4) gives 0 >= 4, which is false.
		return 0;
	}

	public boolean isActionInsert(String action)
	{
		// The match is a case-insensitive suffix, so both "add" and "WOADD" count as inserts.
		if (action.toUpperCase().endsWith("ADD"))
			return true;
			
		return false;
	}

	public boolean isActionUpdate(String action)
	{
		if (action.toUpperCase().endsWith("UPDATE"))
			return true;
			
		return false;
	}

	public boolean isActionDelete(String action)
	{
		if (action.toUpperCase().endsWith("DELETE"))
			return true;
			
		return false;
	}

	public String dateToJmigString(Date date)
	{
		return MicUtil.dateToJmigString(date);
	}
	
	public Locale getClientLocale() 
	{
		return locale;		
	}
}
