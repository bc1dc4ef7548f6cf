package psdi.app.inventory;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import psdi.app.mr.MRRemote;
import psdi.mbo.DBShortcut;
import psdi.mbo.Mbo;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSession;

public class ReorderService extends AppService implements ReorderServiceRemote
{

	/**
	 * Spliced between the table name and SET/WHERE in most pad statements. Any value must be valid
	 * SQL at that spot and bring its own spacing, because some statements put no space before or
	 * after it.
	 */
	private String lockHint = "";
	/**
	 * Used only by the storeroom delete in cleanupBeforeAction; the same splicing rule as lockHint
	 * applies.
	 */
	private String lockHintTable = "";
	/**
	 * Set to true by getReorderSet on SQL Server and never reset. It switches on the SETUP lock
	 * path and the statistics refresh.
	 */
	private boolean bSqlServer = false;


    /**
	 * Creates the reorder service.
	 * @exception java.rmi.RemoteException The exception is thrown
	 */
	public ReorderService() throws RemoteException
	{
		super();
	}

	/**
	 * Creates the reorder service for a server.
	 * @param server psdi.server.MXServer
	 * @exception java.rmi.RemoteException The exception is thrown
	 */
	public ReorderService(MXServer server) throws RemoteException
	{
		super(server);
	}

	/**
	 * Return the name of the object implementing <code>AppServiceRemote</code>
	 * @return java.lang.String
	 */
	public String getName()
	{
		return "REORDER";
	}
	/**
	 * Checks, places or releases a reorder lock without a location
	 * @exception java.rmi.RemoteException The exception is thrown
	 */
	public Date changeState(UserInfo usrInfo,int state, String forType, String siteid, String orgid) throws MXException, RemoteException
	{
		return changeState(usrInfo, state, forType, null, siteid, orgid);
	}
	/**
	 * Checks, places or releases a reorder lock
	 * @exception java.rmi.RemoteException The exception is thrown
	 */
	public Date changeState(UserInfo usrInfo,int state, String forType, String location, String siteid, String orgid) throws MXException, RemoteException
	{	
		return changeState(usrInfo, state, forType, location, siteid, orgid, false);
	}

	/**
	 * Checks (0), places (1) or releases (2) a reorder lock.
	 * On SQL Server a storeroom lock may first be placed with the SETUP status.
	 * @exception java.rmi.RemoteException The exception is thrown
	 */
	private synchronized Date changeState(UserInfo usrInfo,int state, String forType, String location, String siteid, String orgid, boolean bUseSetup) throws MXException, RemoteException
	{
		DBShortcut dbShortcut = new DBShortcut();
		MXServer.out.println("reorder", "ReorderService::changeState()");
		MboSetRemote 	mboSet;	
		Date 		d = null;
		int			REORDERCHECK = 0;
		int			REORDERENTER = 1;
		int			REORDEREXIT = 2;

		MXServer mxServer;

		int useSetupStatus = 0;

		// STOREROOM and MR locks are keyed by the location argument, which for MR carries the MR
		// number, so both need it; DIRECTORDER ignores it.
		if ( (forType.equalsIgnoreCase("STOREROOM")&& location == null)
			|| (forType.equalsIgnoreCase("MR")&&location==null) )
		{
			Object[] params = { new Integer(state), forType, location }; 
		(new MXApplicationException( "reorder","InvalidArgument", params)).printStackTrace();
			throw new MXApplicationException("reorder", "InvalidArgument", params);
		}

		// SETUP handling applies only when the caller asks for it, the database is SQL Server and
		// a storeroom lock is checked or placed. bSqlServer is set only by getReorderSet, so
		// before that first runs this branch is never taken.
		if(bUseSetup && bSqlServer && state != REORDEREXIT && forType.equalsIgnoreCase("STOREROOM"))
		{
			useSetupStatus = 1;
			// Any SETUP row blocks the request, whatever its site, storeroom or user, including
			// the caller's own earlier SETUP row.
			String query = "select username from reordermutex where status like 'SETUP%'";

			if(bSqlServer)
			{
				// On SQL Server, subtracting 0.1 from getdate() goes back a tenth of a day, so
				// only SETUP rows inserted in the last 144 minutes count as live.
				query += " and insertdate > getdate() - 0.1";
			}

			try
			{
				dbShortcut.connect(usrInfo.getConnectionKey());
				ResultSet rs = dbShortcut.executeQuery(query);

				MXServer.out.println("reorder", "-----------executed----" + query);

				if(rs.next())
	   	    			throw new MXApplicationException("reorder", "ConflictDBAccess");
			}
			catch (SQLException se)
			{
				se.printStackTrace();

	   	    	throw new MXApplicationException("reorder", "ConflictDBAccess");
			}
			finally
			{
				dbShortcut.close();
			}
		}

		String where = getMutexWhere(usrInfo, forType, location, siteid, orgid);
		mboSet = (MboSetRemote)getMboSet("reordermutex", usrInfo);
		mboSet.setWhere(where);
		mboSet.reset();

		switch(state)
		{
		case 0: //check if other users have a lock
				{

					if(!mboSet.isEmpty())
					{
						throw new MXApplicationException("reorder","ForbidOtherAccess");
					}
				}
			break;
		case 1: //place a lock
				{
	
					// Sends back an MXApplicationException to display
					// to the user which storeroom is inaccessible.
					if (!mboSet.isEmpty())
						throw new MXApplicationException("reorder","ForbidOtherAccess");

					try
					{
						// Parameters are bound by number, not by position, so :9 (status) may sit
						// between :2 and :3. reorderrunning is always inserted as NO, which lets
						// the lock monitor and releaseLocks remove the row later.
						SqlFormat sqlf = new SqlFormat(usrInfo,"insert into reordermutex\n"+
							"(location, mrnum, status, type, insertdate, orgid, siteid, mxserverid, reorderrunning, username)\n" +
							"values(:1,:2,:9,:3,:4, :5, :6, :7, :NO, :8)");
						
						if(useSetupStatus != 0)
						{
							// A SETUP row is what the check above and whoHasLock look for;
							// getReorderSet later turns it into EXCLUSIVE or releases it.
							sqlf.setObject(9, "reordermutex", "status", "SETUP");
						}
						else
						{
							sqlf.setObject(9, "reordermutex", "status", "EXCLUSIVE");
						}

						mxServer = MXServer.getMXServer();
						// The server date stored here is the insertdate the lock monitor compares
						// against. It is also the value changeState returns.
						d = mxServer.getDate();
						sqlf.setTimestamp(4, d);
						sqlf.setObject(3, "reordermutex", "type", forType); 

						if (forType.equalsIgnoreCase("STOREROOM"))
						{
							sqlf.setObject(1, "reordermutex", "location", location);
							sqlf.setObject(2, "reordermutex", "mrnum", "");
						}
						else if (forType.equalsIgnoreCase("DIRECTORDER"))
						{ 
							sqlf.setObject(1, "reordermutex", "location", "");
							sqlf.setObject(2, "reordermutex", "mrnum", ""); 
						}
						else if (forType.equalsIgnoreCase("MR"))
						{
							sqlf.setObject(1, "reordermutex", "location", "");
							sqlf.setObject(2, "reordermutex", "mrnum", location); 
						}

						sqlf.setObject(5, "reordermutex", "orgid", orgid); 
						sqlf.setObject(6, "reordermutex", "siteid", siteid); 
						MXSession session = MXSession.getSession();
						// Host plus server name identifies the server that placed the lock; init()
						// deletes rows carrying this same value when the service starts.
						sqlf.setObject(7, "reordermutex", "mxserverid",
							session.getHost() + session.getServer()); 
						sqlf.setObject(8, "reordermutex", "username", usrInfo.getUserName());

						MXServer.out.println("reorder", "ReorderService::changeState():\n" + sqlf.format()); 

						try 
						{
							dbShortcut.connect(usrInfo.getConnectionKey());
							dbShortcut.execute(1,sqlf); 

							MXServer.out.println("reorder", "-----------executed----" + sqlf);

							dbShortcut.commit();
						}
						catch (SQLException se)
						{
							try 
						 	{ 
								dbShortcut.rollBack();
					 		}
					 		catch (Exception ie) {}
				   		                                                                
		        	   		Object[] params = { se.getMessage() };
					 		throw new MXApplicationException("reorder","TryAgain", params);
						}
						finally
						{          
							dbShortcut.close();          
						} 
					} 
					catch(Exception e) 
					{ 
						e.printStackTrace(); 
	    					throw new MXApplicationException("reorder", "ConflictDBAccess");
					}
				}
			break;
		case 2: //release a lock
				{

					MXServer.out.println("reorder", "ReorderService::changeState():in REORDEREXIT"); 

					try
					{
							// If no lock row matches, nothing is deleted. Otherwise the delete
							// uses the same where clause and removes every matching row, not only
							// the first one.
							if(mboSet.getMbo(0) != null)
							{
								SqlFormat sqlf = new SqlFormat(usrInfo,"delete from reordermutex \nwhere "+where);

								try
					 			{
									dbShortcut.connect(usrInfo.getConnectionKey());
									dbShortcut.execute(1,sqlf);

									MXServer.out.println("reorder", "-----------executed----" + sqlf.format());

									dbShortcut.commit();
								}	
								catch (Exception e)
								{
									try 
					 				{ dbShortcut.rollBack(); }
									catch (Exception ie) {}

									Object[] params = { e.getMessage() };
									throw new MXApplicationException("reorder",
										"TryAgain", params);
								}
								finally
								{          
									dbShortcut.close();          
								} 
							} 
					}
	          		catch(MXException em)
					{
						em.printStackTrace();
			    		throw new MXApplicationException("reorder", "ConflictDBAccess");
					}
				}
			break;
		default:
			break;
		}

		return d;
	}
	/**
	 * Builds the where clause selecting the reorder locks of a type
	 * @param usrInfo the user information
	 * @param forType java.lang.String STOREROOM, DIRECTORDER, STOREROOMDIRECTORDER or MR
	 * @param location java.lang.String storeroom or MR number of the lock
	 * @param siteid java.lang.String the site id
	 * @param orgid java.lang.String the organization id
	 * @exception java.rmi.RemoteException The exception is thrown
	 * @return java.lang.String lock where clause.
	 */

	public String getMutexWhere(UserInfo usrInfo, String forType, String location, String siteid, 
			String orgid)
								throws MXException, RemoteException
	{
		int STOREROOM = 0;		
		int DIRECTORDER = 1;
		int MR = 2;
		int targetType = -1;

		if ( (forType.equalsIgnoreCase("STOREROOM")&& location == null) 
			|| (forType.equalsIgnoreCase("MR")&&location==null) )
		{
			Object[] params = { forType, location }; 
			throw new MXApplicationException("reorder", "InvalidArgument", params);
		}

		// Joined directly to the type-specific clause below; the trailing "and " expects that
		// clause to follow.
		SqlFormat head = new SqlFormat(usrInfo,"orgid=:1 and siteid=:2 and ");
		head.setObject(1, "reordermutex", "orgid", orgid);
		head.setObject(2, "reordermutex", "siteid", siteid);

		SqlFormat select;

		if (forType.equalsIgnoreCase("STOREROOM"))
		{
			targetType = STOREROOM;
	        select = new SqlFormat(usrInfo,"location=:1 and type=:2");
			select.setObject(1, "reordermutex", "location", location);
			select.setObject(2, "reordermutex", "type", forType);
		}
		else if (forType.equalsIgnoreCase("DIRECTORDER"))
		{ 
			targetType = DIRECTORDER;
	        select = new SqlFormat(usrInfo,"type=:1");
			select.setObject(1, "reordermutex", "type", forType);
		}
    	else if (forType.equalsIgnoreCase("MR"))
        {
        	targetType = MR;
			select = new SqlFormat(usrInfo,"mrnum=:1 and type=:2");
        	select.setObject(1, "reordermutex", "mrnum", location);
        	select.setObject(2, "reordermutex", "type", forType);
        }
		else if(forType.equalsIgnoreCase("STOREROOMDIRECTORDER"))
		{
	        // Matches the storeroom lock of this location, or any direct-order lock, since
	        // direct-order locks have no location.
	        select = new SqlFormat(usrInfo,"((location=:1 and type=:2) or (location is null and type=:3))");
			select.setObject(1, "reordermutex", "location", location);
			select.setObject(2, "reordermutex", "type", "STOREROOM");
			select.setObject(3, "reordermutex", "type", "DIRECTORDER");
		}
		else
		{
			Object[] params = { new String(forType) };
			throw new MXApplicationException("reorder", "InvalidRequest", params);
		}

		// Example for STOREROOM: "orgid=... and siteid=... and location=... and type=...", with
		// the values already formatted into the text.
		return (head.format() + select.format());
	}

	/**
	 * Return the name of the user who already has a lock
	 * @exception java.rmi.RemoteException The exception is thrown
	 */
	public String whoHasLock(UserInfo usrInfo,int state, String forType, String location, String siteid, String orgid) throws MXException, RemoteException
	{
		// On SQL Server the holder of a recent SETUP storeroom row is reported first, ahead of the
		// lock of the requested key. State 2 skips this lookup.
		if(bSqlServer && state != 2 && forType.equalsIgnoreCase("STOREROOM"))
		{
			DBShortcut dbShortcut = null;
			String query = "select username from reordermutex where status like 'SETUP%'";

			if(bSqlServer)
			{
				query += " and insertdate > getdate() - 0.1";
			}

			try
			{
				dbShortcut = new DBShortcut();
				dbShortcut.connect(usrInfo.getConnectionKey());
				ResultSet rs = dbShortcut.executeQuery(query);

				MXServer.out.println("reorder", "-----------executed----" + query);

				String user = null;

				if(rs.next())
				{
					user = rs.getString(1);
				}

				// An empty or missing username falls through to the lookup by key below.
				if(user != null && !user.equals(""))
				{
					return user;
				}
			}
			catch (SQLException se)
			{
				se.printStackTrace();

	   	    		throw new MXApplicationException("reorder", "ConflictDBAccess");
			}
			finally
			{
				dbShortcut.close();
			}
		}

		MboSetRemote 	mboSet;
		mboSet = (MboSetRemote)getMboSet("reordermutex", usrInfo);

		String where = getMutexWhere(usrInfo, forType, location, siteid, orgid);
		mboSet.setWhere(where);

		return mboSet.getMbo(0).getString("username");		
	}
	
	/**
	 * This methods starts a thread to clean up expired locks 
	 */	
	public void monitorThisLock(UserInfo userinfo, String type, String storeroom, Date d, String siteid, String orgid)
				throws MXException, RemoteException
	{
		// One thread is started per call, and d should be the date returned when the lock was
		// placed. Errors inside the thread are only printed.
		new Thread(new ReorderLockMonitor(userinfo, type, storeroom, d, this, siteid, orgid)).start();
	}

	class ReorderLockMonitor implements Runnable
	{
		ReorderService reorderService = null;
		UserInfo 	userInfo = null;
		String 		key = null;
		String 		type = null;
		Date		insertDate = null;
		String		siteID = null;
		String		orgID = null;

		public ReorderLockMonitor(UserInfo userinfo, String type, String storeroom, Date d, ReorderService reorderService, String siteid, String orgid)
		{
			this.reorderService = reorderService;
			userInfo = userinfo;
			key = storeroom;
			this.type = type;
			insertDate = d;
			siteID = siteid;
			orgID = orgid;
		}
		
		public void run()
		{
			try
			{				
				  // The sleep is computed in int milliseconds, so the property must stay at or
				  // below 35791 minutes. The default of 30 gives 1,800,000 ms. A non-numeric or
				  // negative value throws, the outer catch prints it, and the lock is then never
				  // removed by this monitor.
				  int previewTimeout = new Integer(MXServer.getMXServer().getConfig().getProperty("mxe.reorder.previewtimeout", "30")).intValue();
				
				//sleep for previewTimeout number of minutes
				Thread.currentThread().sleep(60000 * previewTimeout);

				//If at this point there is still an existing lock then unlock the storeroom
				//This is to make sure a preview lock is eventually freed
				SqlFormat sqlf = new SqlFormat(userInfo, "delete from reordermutex where " + 
					"reorderrunning=:NO and insertdate<=:1 and " +reorderService.getMutexWhere(userInfo, type, key, siteID, orgID));

				// The delete only takes rows whose insertdate is no later than the date of the
				// lock being watched and that are not marked as running a reorder. A lock placed
				// again after this one has a later insertdate and survives.
				sqlf.setTimestamp(1, insertDate);

				DBShortcut dbShortcut = new DBShortcut();

				try
		 		{
					dbShortcut.connect(userInfo.getConnectionKey());
					dbShortcut.execute(1, sqlf);
					dbShortcut.commit();
				}
				catch (SQLException se)
				{
					try
				 	{ dbShortcut.rollBack(); }
					catch (Exception ie) {ie.printStackTrace();}
				}
				finally
				{          
					dbShortcut.close();          
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/* Locks the storeroom and/or the direct orders, fills the reorderpad
	 * for the user and returns the reorder set built on it.
	 *
	 * @param  where	the where clause selecting the inventory
	 * @param  location the storeroom
	 * @return the reorder set
	 * @exception psdi.util.MXException
	 * @exception java.rmi.RemoteException
	 */
	private ReorderSetRemote getReorderSet(UserInfo usrInfo, boolean viewOnly, String where, String location, 
		String siteid, String orgid, int period, boolean directOrder, boolean useOrderQty)
									throws MXException, RemoteException
	{
		MXServer.out.println("reorder", "ReorderService::getReorderSet() at " + new java.util.Date());

		String		strWhere = where;
		String		storeRoom = location;
		String 		userName = usrInfo.getUserName();
 		ReorderSetRemote 	mboSet;
		DBShortcut dbShortcut = new DBShortcut();
		Date d = null;
		
		if(MXServer.getMXServer().getDBManager().getDatabaseProductName().equalsIgnoreCase("Microsoft SQL Server"))
		{
			bSqlServer = true;
		}

		boolean accessDirectOrder = false;
		boolean accessStoreRoom = false;
	 	String lockHolder = "";

	 	Vector 	errors = new Vector();

		// allow a storeroom to be unspecified, in which case, the user is only allowed
		// to access the direct order only
		if(!directOrder && (location == null || location.equals("")))
	    	throw new MXApplicationException("reorder", "StoreRoomMissing");

		// An empty where clause skips the storeroom entirely; the direct-order-only entry point
		// relies on this.
		if ((strWhere != null) && !(strWhere.equals("")))
		{
			try
			{
				// viewOnly maps to state 0, which only checks for a lock and places none; d then
				// stays null. Passing true lets SQL Server hold the storeroom lock as SETUP while
				// the pad is filled.
				d = changeState(usrInfo, viewOnly?0:1, "STOREROOM", storeRoom, siteid, orgid, true);
				accessStoreRoom = true;
			}
			catch (MXException wsce)
			{
				lockHolder = whoHasLock(usrInfo,viewOnly?0:1,"STOREROOM",storeRoom, siteid, orgid);

				Object[] params = { storeRoom, lockHolder };
				errors.addElement(new MXApplicationException("reorder","StoreRoomNotGranted",params));
			}
		}

		if (directOrder)
		{
			try
			{
				d = changeState(usrInfo, viewOnly?0:1, "DIRECTORDER", siteid, orgid);
				accessDirectOrder = true;
			}
			catch (MXException wsce)
			{
				// Overwrites any storeroom holder, so Abort reports the direct-order holder when
				// both requests fail.
				lockHolder = whoHasLock(usrInfo,viewOnly?0:1,"DIRECTORDER",null, siteid, orgid);
				errors.addElement(new MXApplicationException("reorder","DirectOrderNotGranted"));
			}
		}

		// Aborts only when neither lock was granted; a partial grant continues and is reported as
		// a warning on the set.
		if(!accessDirectOrder && !accessStoreRoom)
		{
			throw new MXApplicationException("reorder", "Abort", new String[]{lockHolder});
		}
			
		try
		{
			dbShortcut.connect(usrInfo.getConnectionKey());

			cleanupBeforeAction(usrInfo, userName, location, 
					accessStoreRoom, accessDirectOrder, siteid);

			if (accessStoreRoom)
			{
				addStoreRoomParts(dbShortcut, usrInfo, 
						strWhere, period, userName, storeRoom, siteid, orgid, useOrderQty);
			}
			
			if(accessDirectOrder)
			{
				MXServer.out.println("reorder", "ReorderService::getReorderSet:direct order granted. ");
				addFromWPMaterial(dbShortcut, usrInfo, userName, period, siteid, orgid);
			}

			dbShortcut.commit();

			// On SQL Server a storeroom lock placed for editing is promoted from SETUP to
			// EXCLUSIVE once the pad is filled, and a view-only run calls changeState with state 2
			// instead.
			if(bSqlServer)
			{
				if(accessStoreRoom)
				{
					if(viewOnly)
					{
						changeState(usrInfo,2, "STOREROOM", storeRoom, siteid, orgid, true);
					}
					else
					{
						dbShortcut.execute(1,
							new SqlFormat("update reordermutex set status = 'EXCLUSIVE' where " +
								getMutexWhere(usrInfo, "STOREROOM", storeRoom, siteid, orgid)));
					}
				}

				Connection con = MXServer.getMXServer().getDBManager().getConnection(usrInfo.getConnectionKey());
				Statement stmt = null;
				boolean autoCommitting = true;

				try
				{
					autoCommitting = con.getAutoCommit();

					if(!autoCommitting)
					{
						con.setAutoCommit(true);
					}
			
					// Refreshes the optimizer statistics of reorderpad after the bulk inserts and
					// updates above.
					stmt = con.createStatement();
					stmt.execute("update statistics dbo.reorderpad");
				}
				finally
				{
					try
					{
						if(!autoCommitting)
						{
							con.setAutoCommit(false);
						}

						if(stmt != null)
						{
							stmt.close();
						}
					}
					finally
					{
						MXServer.getMXServer().getDBManager().freeConnection(usrInfo.getConnectionKey());
					}
				}
            }

			if(MXServer.getMXServer().getDBManager().getDatabaseProductName().equalsIgnoreCase("Oracle"))
			{
					// recalculate the statistics of the reorderpad table
					dbShortcut.execute(new SqlFormat(usrInfo,
				  	"analyze table reorderpad estimate statistics"));
			}

		} 
		catch (SQLException se)
		{
			se.printStackTrace();

			try
			{
				dbShortcut.rollBack();
			}catch (Exception ie) {}

			// Each lock placed by this run is released on any failure; they use the plain
			// release without the SETUP path.
			if(accessStoreRoom && !viewOnly)
				changeState(usrInfo,2, "STOREROOM", storeRoom, siteid, orgid);
			if(accessDirectOrder && !viewOnly)
				changeState(usrInfo,2, "DIRECTORDER", siteid, orgid);

			Object[] params = { se.getMessage() };
			throw new MXApplicationException("reorder", "TryAgain", params);
		}
		catch (MXException em)
		{
			if(accessStoreRoom && !viewOnly)
				changeState(usrInfo,2, "STOREROOM", storeRoom, siteid, orgid);
			if(accessDirectOrder && !viewOnly)
				changeState(usrInfo,2, "DIRECTORDER", siteid, orgid);

			try
			{ dbShortcut.rollBack(); }
			 catch (Exception ie) {}

			em.printStackTrace();
			throw em;

		}
		finally
		{          
			dbShortcut.close();          
		}

		mboSet = (ReorderSetRemote)getMboSet("reorderpad", usrInfo);

		if (accessStoreRoom && accessDirectOrder)
		{
			((ReorderSet)mboSet).setKey(this,storeRoom, "STOREROOMDIRECTORDER", siteid, orgid);
		}
		else 
		{
			if(accessStoreRoom)
			{
				((ReorderSet)mboSet).setKey(this,storeRoom, "STOREROOM", siteid, orgid);
			}
			else
			{
				((ReorderSet)mboSet).setKey(this,storeRoom, "DIRECTORDER", siteid, orgid);
			}
		}

		((ReorderSet)mboSet).setInsertDate(this,d);
				
		((ReorderSet)mboSet).setUserName(this, userName);

		((ReorderSet)mboSet).setViewOnly(this, viewOnly);

		String orwhere = null;

		if(accessStoreRoom)
			orwhere = new String("location=:4 and usrname=:1");

		if(accessDirectOrder)
		{
			if(orwhere != null)
			{
				orwhere += " or (location is null and usrname=:1)";
			}
			else
			{
				// Without storeroom access, direct-order rows of MRs under an MR lock are hidden.
				// :4 appears only when a storeroom is accessed, and it is bound only when
				// storeRoom is not null.
				orwhere = new String("location is null and usrname=:1" +
					" and (mrnum is null or mrnum not in (select mrnum from " + 
					this.getSchemaOwner() + ".reordermutex where type='MR' and mrnum is not null))");
			}
		}
		
		// reorderqty>0 drops rows with nothing to order, including clamped and direct-order rows
		// whose quantity is 0.
		String regwhere = "(" + orwhere + ") and orgid=:2 and siteid=:3 and reorderqty>0";

		SqlFormat sqlf2 = new SqlFormat(usrInfo,regwhere);

		sqlf2.setObject(1, "reorderpad", "usrname", userName);
        sqlf2.setObject(2, "reorderpad", "orgid", orgid);
        sqlf2.setObject(3, "reorderpad", "siteid", siteid);

		 if (storeRoom !=null)
		 	sqlf2.setObject(4, "reorderpad", "location", storeRoom);

		mboSet.setWhere(sqlf2.format());

		MXServer.out.println("reorder", "ReorderService::getReorderSet():Reorder set's where clause " + sqlf2.format());

		for (Enumeration e = errors.elements(); e.hasMoreElements();)
         	((ReorderSet) mboSet).addWarning((MXException) e.nextElement());
	
		mboSet.reset();

		// An empty set is cancelled but still returned.
		if(mboSet.getMbo(0) == null)
			mboSet.cancelReorder();

		return mboSet;

	}

    /* The method generates a where clause used by getReorderSet to
     * retrieve the set of items in the REORDERPAD.  It operates 
     * on the INVENTORY table and serves as the initial
     * filter for the REORDERPAD set creation.
     *
     * @param  set		the inventory set.
     * @param  indices	the selections
     * @return a string representing the where clause for this viewing
     * @exception psdi.util.MXException
     * @exception java.rmi.RemoteException
     */
    private String genWhereFromSetAndIndices(InventorySetRemote set, int[] indices, String location,
		String siteid)
					throws RemoteException, MXException
	{
		MXServer.out.println("reorder", "ReorderService::genWhereFromSetAndIndices()");
		String where2 = set.getCompleteWhere();
		
		if (!(where2.equals("")))
		{
			where2 += " AND ";	
		}

		// The result always contains the location condition, so it is never empty.
		where2 += "location=:1";

		SqlFormat sqlf2 = new SqlFormat(set.getUserInfo(),where2);
		sqlf2.setObject(1,"INVENTORY","LOCATION",location);

		String finalwhere;
		if (set.getOwner() == null) 
			finalwhere = sqlf2.format();
		else
			finalwhere = sqlf2.format();
		
		finalwhere.trim();

		MboRemote m0 = set.getMbo(0);

		if(indices != null && indices.length != 0)
	 	{	
			// These parameter numbers stay far above the 1..n used for the item numbers, so they
			// cannot collide. Example with three selections: "orgid=:100000 and siteid=:100001 and
			// itemnum in (:1,:2,:3)".
			int	olsl = 100000;
			int	olsl2 = 100001;

			String where3 = new String("orgid=:" + olsl +" and siteid=:"+olsl2+" and itemnum in (");

			for (int i = 0; i < indices.length; i++)
			{
				if (i != 0) 
					where3 += ",";
			
				where3 += ":" + (i+1);
			}
			
			where3 += ")";

			SqlFormat sqlf3 = new SqlFormat(set.getUserInfo(),where3);
			// orgid and siteid come from the first row of the set, so all selected rows must share
			// them.
			sqlf3.setObject(olsl, "inventory", "orgid", m0.getString("orgid"));
			sqlf3.setObject(olsl2, "inventory", "siteid", m0.getString("siteid"));

			for (int i = 0; i < indices.length; i++)
	    	{
				MboRemote m = set.getMbo(indices[i]);
				sqlf3.setObject(i+1, "INVENTORY", "ITEMNUM", m.getString("itemnum"));
			}
			
			finalwhere += " AND " + sqlf3.format();
		}

		MXServer.out.println("reorder",
		"ReorderService::genWhereFromSetAndIndeices():final where  " + finalwhere);

		return finalwhere;
	}

    /* The method generates a where clause used by getReorderSet to
     * retrieve the set of items in the REORDERPAD.  It operates 
     * on the INVENTORY table and serves as the initial
     * filter for the REORDERPAD set creation, limited to the
     * selected inventory records.
     *
     * @param  set		the inventory set.
     * @param  selectedV	the selected inventory records
     * @return a string representing the where clause for this viewing
     * @exception psdi.util.MXException
     * @exception java.rmi.RemoteException
     */
    private String genWhereFromSetAndSelected(InventorySetRemote set, Vector selectedV, String location)
					throws RemoteException, MXException
	{
		int i=0;
		MXServer.out.println("reorder", "ReorderService::genWhereFromSetAndIndices()");
		String where2 = set.getCompleteWhere();

		if (!(where2.equals("")))
		{
			where2 += " AND ";	
		}

		where2 += "location=:1";

		SqlFormat sqlf2 = new SqlFormat(set.getUserInfo(),where2);
		sqlf2.setObject(1,"INVENTORY","LOCATION",location);

		String finalwhere;
		if (set.getOwner() == null) 
		{
			finalwhere = sqlf2.format();
		}
		else
		{
			finalwhere = sqlf2.format();
		}
		
		finalwhere.trim();

		MboRemote m0 = set.getMbo(0);
	
		// An empty vector leaves only the set's where clause and the location.
		if (!selectedV.isEmpty())
		{	
			int	olsl = 100000;
			int	olsl2 = 100001;

			String where3 = new String("orgid=:" + olsl +" and siteid=:"+olsl2+" and itemnum in (");

			for (i = 0; i < selectedV.size(); i++)
			{
				if (i != 0) 
					where3 += ",";
			
				where3 += ":" + (i+1);
			}
			
			where3 += ")";

			SqlFormat sqlf3 = new SqlFormat(set.getUserInfo(),where3);
			sqlf3.setObject(olsl, "inventory", "orgid", m0.getString("orgid"));
			sqlf3.setObject(olsl2, "inventory", "siteid", m0.getString("siteid"));

			int	pos = 0;

			for (Enumeration e = selectedV.elements() ; e.hasMoreElements() ;)
  	    	{
  	    		MboRemote mbo = (MboRemote)e.nextElement();	
				pos = pos+1;
				sqlf3.setObject(pos, "INVENTORY", "ITEMNUM", mbo.getString("itemnum"));
			}
			
			finalwhere += " AND " + sqlf3.format();
		}

		MXServer.out.println("reorder",
			"ReorderService::genWhereFromSetAndIndeices():final where  " + finalwhere);

		return finalwhere;
	}

	/**
	 * Create an instance of a Reorder set for all inventory of the set in the storeroom,
	 * using orderqty as reorderqty
	 * @exception psdi.util.MXException
	 * @exception java.rmi.RemoteException The exception occurred.
	 */
	public ReorderSetRemote getReorderSet(UserInfo usrInfo, boolean viewOnly,
			InventorySetRemote set, String location, int period, boolean bDirectOrderOnly)
			throws MXException, RemoteException
	{
		return getReorderSet(usrInfo, viewOnly, set, location, period, bDirectOrderOnly, true);
	}

	/**
	 * Create an instance of a Reorder set for all inventory of the set in the storeroom
	 * @return the reorder set, or null if no where clause could be built
	 * @exception psdi.util.MXException
	 * @exception java.rmi.RemoteException The exception occurred.
	 */
	public ReorderSetRemote getReorderSet(UserInfo usrInfo, boolean viewOnly,
			InventorySetRemote set, String location, int period, boolean bDirectOrderOnly, boolean useOrderQty)
			throws MXException, RemoteException
	{
		String				siteid = usrInfo.getSite();
		String 				orgid = usrInfo.getOrganization();

		String strWhere = genWhereFromSetAndIndices(set, null, location, siteid);

		if ((strWhere != null) && !(strWhere.equals("")))
		{
			return getReorderSet(usrInfo, viewOnly, strWhere, location, siteid, orgid, period, bDirectOrderOnly, useOrderQty);
		}

		return null;
	}

	/**
	 * Locks the MR and creates a reorder set with its direct request lines
	 * that are not yet on a PR.
	 *
	 * @return	a reorder set
	 * @exception psdi.util.MXException
	 * @exception java.rmi.RemoteException
	 */
	public ReorderSetRemote getReorderSetForMR(boolean viewOnly, MRRemote mr)
		throws MXException, RemoteException
	{
    	DBShortcut dbShortcut = new DBShortcut();

		MXServer.out.println("reorder", "ReorderService::getReorderSetForMR()");
		try
		{
			// Any MXException from the lock, including a bad argument, is reported as
			// MRBeingOrdered.
			changeState(mr.getUserInfo(), viewOnly?0:1,"MR", mr.getString("mrnum"), mr.getString("siteid"), mr.getString("orgid")); 
		}
		catch (MXException wsce) 
		{
			Object[] params = { new String(mr.getString("mrnum")) }; 
    		throw new MXApplicationException("reorder", "MRBeingOrdered", params);
		}

		String userName = mr.getUserInfo().getUserName();
		String mrnum = mr.getString("mrnum");

		try
		{

			// Earlier direct-order pad rows of this MR are removed before the lines are copied
			// again.
			SqlFormat sqlf = new SqlFormat(mr,"delete from reorderpad "+lockHint+" "+
					"where mrnum=:1 and location is null and orgid=:2 and siteid=:3");
	
			sqlf.setObject(1, "REORDERPAD", "mrnum", mrnum);
			sqlf.setObject(2, "reorderpad", "orgid", mr.getString("orgid"));
			sqlf.setObject(3, "reorderpad", "siteid", mr.getString("siteid"));
			MXServer.out.println("reorder", "ReorderService::getReorderSetForMR():SQL statement\n"+sqlf.format());
			try
			{
				dbShortcut.connect(mr.getUserInfo().getConnectionKey());
				dbShortcut.execute(1,sqlf); 
				MXServer.out.println("reorder", "-----------executed----" + sqlf);
				dbShortcut.commit();
			}
			catch (Exception e)
			{                               
				try { dbShortcut.rollBack(); } catch (Exception ie) { }	
		
				Object[] params = { e.getMessage() }; 
				throw new MXApplicationException("reorder", "TryAgain", params);
			}
			finally
			{          
        		dbShortcut.close();          
			}
		}
		catch (MXApplicationException ex)
		{
			if(!viewOnly)
				changeState(mr.getUserInfo(), 2,"MR", mr.getString("mrnum"), mr.getString("siteid"), mr.getString("orgid")); 
			throw ex;	
		}
		catch (Exception ex)
		{
			changeState(mr.getUserInfo(), 2,"MR", mr.getString("mrnum"), mr.getString("siteid"), mr.getString("orgid")); 

			Object[] params = { ex.getMessage() }; 
			throw new MXApplicationException("reorder", "TryAgain", params);
		}

 		ReorderSetRemote mboSet;

		mboSet = (ReorderSetRemote)getMboSet("reorderpad",mr.getUserInfo());
		try
		{
			((ReorderSet)mboSet).setKey(this,mr.getString("mrnum"),"MR", 
				mr.getString("siteid"), mr.getString("orgid"));
			
			((ReorderSet)mboSet).setUserName(this,userName);

			((ReorderSet)mboSet).setViewOnly(this, viewOnly);

			String internalstatus = mr.getInternalStatus();

			// Only an MR in an APPR or WMATL synonym gets lines; otherwise the empty, keyed set is
			// returned.
			if(!internalstatus.equalsIgnoreCase("APPR")&&!internalstatus.equalsIgnoreCase("WMATL")) 
				return mboSet;


			MboSetRemote mboRemote;		
			mboRemote = mr.getMboSet("MRLINE");	
		
			int count=0;	 
			MboRemote 		mboReorderRemote;
			MboRemote		mboMRLineRemote;
 		
			// getMbo returns null past the last line, which ends the loop.
			while (null!= (mboMRLineRemote=mboRemote.getMbo(count++)))
			{//while
				// Skips lines that are not direct requests, are already on a PR, or are marked for
				// deletion.
				if (!mboMRLineRemote.getBoolean("directreq") 
					|| !(mboMRLineRemote.isNull("prnum"))
				 	|| mboMRLineRemote.toBeDeleted())
				{
					continue;
				}

				mboReorderRemote = mboSet.add();
				mboReorderRemote.setValue("usrname",userName,MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("itemnum",mboMRLineRemote.getString("itemnum"),MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("vendor",mboMRLineRemote.getString("vendor"),MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("category",mboMRLineRemote.getString("category"),MboConstants.NOACCESSCHECK);

				// A null quantity leaves orderqty and reorderqty unset on the pad row.
				if (!mboMRLineRemote.isNull("qty"))
				{
					mboReorderRemote.setValue("orderqty",mboMRLineRemote.getDouble("qty"),MboConstants.NOACCESSCHECK);
					mboReorderRemote.setValue("reorderqty",mboMRLineRemote.getDouble("qty"),MboConstants.NOACCESSCHECK);
				}
				mboReorderRemote.setValue("orderunit", 
					mboMRLineRemote.getString("orderunit"), MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("unitcost", 
					mboMRLineRemote.getDouble("unitcost"), MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("currencycode", 
					mboMRLineRemote.getString("currencycode"), MboConstants.NOACCESSCHECK);
				// A service line without a quantity takes the line cost as its unit cost.
				if(mboMRLineRemote.getBoolean("service") && mboMRLineRemote.isNull("qty"))
					mboReorderRemote.setValue("unitcost", mboMRLineRemote.getString("linecost"), 
						MboConstants.NOACCESSCHECK);

				mboReorderRemote.setValue("conversion", 1.0, 11L);

				// The line's own work order wins over the MR's.
				if (!mboMRLineRemote.isNull("refwo"))
				{
					mboReorderRemote.setValue("wonum",mboMRLineRemote.getString("refwo"),MboConstants.NOACCESSCHECK);
				}// refwo
				else
				{
					mboReorderRemote.setValue("wonum",mr.getString("wonum"),MboConstants.NOACCESSCHECK);
				}
  		
				mboReorderRemote.setValue("eqnum", mr.getString("eqnum"), MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("eqlocation", mr.getString("location"), MboConstants.NOACCESSCHECK);
				//the requested delivery date
				mboReorderRemote.setValue("requiredate", mboMRLineRemote.getDate("requireddate"), MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("requestby", mr.getString("enterby"), MboConstants.NOACCESSCHECK);

				mboReorderRemote.setValue("shipto", mr.getString("shipto"), MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("gldebitacct", 
					mboMRLineRemote.getString("gldebitacct"), MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("mrnum",mr.getString("mrnum"),MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("mrlinenum",mboMRLineRemote.getString("mrlinenum"),MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("catalogcode",mboMRLineRemote.getString("catalogcode"),MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("manufacturer",mboMRLineRemote.getString("manufacturer"),MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("modelnum",mboMRLineRemote.getString("modelnum"),MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("service",mboMRLineRemote.getString("service"),MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("schargecode",mboMRLineRemote.getString("schargecode"),MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("description",mboMRLineRemote.getString("description"),MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("agreementponum", 
					mboMRLineRemote.getString("agreementponum"), MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("vendorpackcode", 
					mboMRLineRemote.getString("vendorpackcode"), MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("vendorpackquantity", 
					mboMRLineRemote.getString("vendorpackquantity"), MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("vendorwarehouse", 
					mboMRLineRemote.getString("vendorwarehouse"), MboConstants.NOACCESSCHECK);
				mboReorderRemote.setValue("mktplcitem", 
					mboMRLineRemote.getString("mktplcitem"), MboConstants.NOACCESSCHECK);

				// The item is looked up through the new pad row's itemnum; a missing item leaves
				// in19 to in23 unset.
				if(!mboReorderRemote.isNull("itemnum"))
				{
					// copy the in19 to in23 values of the item
					MboRemote item = ((Mbo)mboReorderRemote).getMboSet("$item","item","itemnum=:itemnum").getMbo(0);
		
					if(item != null)
					{
						mboReorderRemote.setValue("in19", item.getString("in19"), MboConstants.NOACCESSCHECK);
						mboReorderRemote.setValue("in20", item.getString("in20"), MboConstants.NOACCESSCHECK);
						mboReorderRemote.setValue("in21", item.getString("in21"), MboConstants.NOACCESSCHECK);
						mboReorderRemote.setValue("in22", item.getString("in22"), MboConstants.NOACCESSCHECK);
						mboReorderRemote.setValue("in23", item.getString("in23"), MboConstants.NOACCESSCHECK);
					}
				}
			}

			// Saved first so the re-query below finds the new rows in the database.
			mboSet.save();

			// Selects all pad rows of this MR at its org and site, regardless of user.
			SqlFormat sqlf2 = new SqlFormat(mr,"mrnum=:1 and orgid=:2 and siteid=:3");
			sqlf2.setObject(1, "REORDERPAD", "MRNUM", mrnum);
			sqlf2.setObject(2, "REORDERPAD", "ORGID", mr.getString("orgid"));
			sqlf2.setObject(3, "REORDERPAD", "SITEID", mr.getString("siteid")); 

			mboSet = null;
			mboSet = (ReorderSetRemote)getMboSet("reorderpad",mr.getUserInfo());
	
			String regwhere = sqlf2.format();

			mboSet.setWhere(regwhere);

			if( mboSet.getMbo(0) ==null)
				mboSet.cancelReorder();

			((ReorderSet)mboSet).mrPassedIn=(MRRemote)Mbo.local(mr);

			((ReorderSet)mboSet).setKey(this,mr.getString("mrnum"),"MR", 
				mr.getString("siteid"), mr.getString("orgid"));

			((ReorderSet)mboSet).setUserName(this,userName);

			((ReorderSet)mboSet).setViewOnly(this, viewOnly);

			// A view-only set is built the same way and then cancelled.
			if(viewOnly)
			{
				mboSet.cancelReorder();
			}
		
		}
		catch (MXException em)
		{
			// undo the reorder set changes when the save failed
			mboSet.cancelReorder();

		throw em;
	    }
	    catch (RemoteException ere)
	    {
		ere.printStackTrace();
		mboSet.cancelReorder();
		throw ere;
	    }
	    catch(Exception e)
	    {
		e.printStackTrace();
		mboSet.cancelReorder();
		Object[] params = { new String(e.getMessage()) }; 
		throw new MXApplicationException("reorder", "reorderFail", params);
	    }

	    return mboSet;
	} //getReorderSetForMR

	/** allows creating a set of just DIRECTORDERITEMS */
	public ReorderSetRemote getReorderSetForDirectOrderOnly(UserInfo usrInfo, boolean viewOnly) throws MXException, RemoteException
	{
		// get a reorder set with just the direct order items
		// period of 0
		// location is null
		return getReorderSet(usrInfo,viewOnly,"",null,usrInfo.getSite(), usrInfo.getOrganization(), 0, true, false);
	}

	
	/**
	 * Create an instance of a Reorder set for one inventory record
	 * @param usrInfo psdi.security.UserInfo
	 * @param mbo the inventory record
	 * @exception psdi.util.MXException
	 * @exception java.rmi.RemoteException The exception occurred.
	 * @return psdi.app.inventory.ReorderSetRemote
	 */
	public ReorderSetRemote getReorderSet(UserInfo usrInfo, boolean viewOnly, InventoryRemote mbo) 
		throws MXException, RemoteException
	{
		return getReorderSet(usrInfo, viewOnly, mbo, false);
	}
	
	/**
	 * Create an instance of a Reorder set for one inventory record, using orderqty as reorderqty
	 * if necessary.
	 * @param usrInfo psdi.security.UserInfo
	 * @param mbo the inventory record
	 * @exception psdi.util.MXException
	 * @exception java.rmi.RemoteException The exception occurred.
	 * @return psdi.app.inventory.ReorderSetRemote
	 */
	public ReorderSetRemote getReorderSet(UserInfo usrInfo, boolean viewOnly, InventoryRemote mbo, boolean useOrderQty) 
		throws MXException, RemoteException
	{
		String whereClause = new String("itemnum=:1 and location=:2 and orgid=:3 and siteid=:4");
		SqlFormat orphan = new SqlFormat(usrInfo,whereClause);

		// the where clause uses the inventory's fields
		String location = mbo.getString("location");
		String siteid = mbo.getString("siteid");
		String orgid = mbo.getString("orgid");

        orphan.setObject(1, "INVENTORY", "ITEMNUM", mbo.getString("itemnum"));
        orphan.setObject(2, "INVENTORY", "LOCATION", location);
        orphan.setObject(3, "INVENTORY", "ORGID", orgid);
        orphan.setObject(4, "INVENTORY", "SITEID", siteid);


		// Period 0 and no direct orders; only this item in its storeroom is reordered.
		return getReorderSet(usrInfo, viewOnly, orphan.format(), location, siteid, orgid, 0, false, useOrderQty);
	}

	/**
	 * Create an instance of a Reorder set
	 *
	 * The searching and filtering is mostly done by where clause on the database.
	 *
	 * @param usrInfo psdi.security.UserInfo
	 * @param set InventorySet mbo containing all Inventory records to try
	 * @param location the storeroom being ordered
	 * @param indices the selections
	 * @exception psdi.util.MXException
	 * @exception java.rmi.RemoteException The exception occurred.
	 * @return psdi.app.inventory.ReorderSetRemote
	 */
	public ReorderSetRemote getReorderSet(UserInfo usrInfo, boolean viewOnly,
			InventorySetRemote set, String location, int[] indices, int period, boolean bDirectOrderOnly)
			throws MXException, RemoteException
	{
		return getReorderSet(usrInfo, viewOnly, set, location, indices, period, bDirectOrderOnly, false);
	}

	/**
	 * Create an instance of a Reorder set
	 *
	 * The searching and filtering is mostly done by where clause on the database.
	 *
	 * @param usrInfo psdi.security.UserInfo
	 * @param set InventorySet mbo containing all Inventory records to try
	 * @param location the storeroom being ordered
	 * @param indices the selections
	 * @exception psdi.util.MXException
	 * @exception java.rmi.RemoteException The exception occurred.
	 * @return psdi.app.inventory.ReorderSetRemote
	 */
	public ReorderSetRemote getReorderSet(UserInfo usrInfo, boolean viewOnly, 
			InventorySetRemote set, String location, int[] indices, int period, boolean bDirectOrderOnly, boolean useOrderQty)
			throws MXException, RemoteException
	{
		String 				strWhere = null;
		String 				orgid = usrInfo.getOrganization();
		String				siteid = usrInfo.getSite();

		//We have to select from all the inventory whose itemnum is in
		//the inventory selected and inventory's location = location
		strWhere = genWhereFromSetAndIndices(set, indices, location, siteid);

		if ((strWhere == null) || (strWhere.equals("")))
	    	{
				MXApplicationException e = new MXApplicationException("reorder",
					"FailGetSet");
				e.printStackTrace();
				throw e;
	    	}

		return getReorderSet(usrInfo, viewOnly, strWhere, location, siteid, orgid, period, bDirectOrderOnly, useOrderQty);
	}

	public ReorderSetRemote getReorderSet(UserInfo usrInfo, boolean viewOnly,
			InventorySetRemote set, String location, Vector selectedV, int period, boolean bDirectOrderOnly)
			throws MXException, RemoteException
	{
		return getReorderSet(usrInfo, viewOnly, set, location, selectedV, period, bDirectOrderOnly, false);
	}

	/**
	 * Create an instance of a Reorder set
	 * @param usrInfo psdi.security.UserInfo
	 * @param set InventorySet mbo containing all Inventory records to try
	 * @param location the storeroom being ordered
	 * @param period the period ahead of the current date to search
	 * @exception psdi.util.MXException
	 * @exception java.rmi.RemoteException The exception occurred.
	 * @return psdi.app.inventory.ReorderSetRemote
	 */
	public ReorderSetRemote getReorderSet(UserInfo usrInfo, boolean viewOnly, 
			InventorySetRemote set, String location, Vector selectedV, int period, boolean bDirectOrderOnly, boolean useOrderQty)
			throws MXException, RemoteException
	{
		String 				strWhere = null;
		String 				orgid = usrInfo.getOrganization();
		String				siteid = usrInfo.getSite();

		//We have to select from all the inventory whose itemnum is in
		//the inventory selected and inventory's location = location
		strWhere = genWhereFromSetAndSelected(set, selectedV, location);


		if ((strWhere == null) || (strWhere.equals("")))
	    	{
				MXApplicationException e = new MXApplicationException("reorder",
					"FailGetSet");
				e.printStackTrace();
				throw e;
	    	}

		return getReorderSet(usrInfo, viewOnly, strWhere, location, siteid, orgid, period, bDirectOrderOnly, useOrderQty);
	}

	/**
	 * Fills the reorderpad with the storeroom's items and calculates their reorder quantities.
	 */
	private void addStoreRoomParts(DBShortcut ds, UserInfo usrInfo, String strWhere, int days, String userName,
		String storeroom, String siteid, String orgid, boolean useOrderQty)
				throws MXException, RemoteException, SQLException
	{
		MXServer.out.println("reorder", "ReorderService::addStoreRoomParts()");

		// Order matters. The insert creates the rows with zeroed quantities plus the deliverytime
		// and lottype that later steps read. MatRecTrans adds to curbal, so it must follow
		// InvBalance, which makes curbal non-null. calcReorderQty reads every column, so it runs
		// last.
		copyFromInvAndItem(ds, usrInfo, strWhere, userName, storeroom, siteid, orgid);
		copyFromInvBalance(ds, usrInfo, userName, storeroom, siteid);
		copyFromInvres(ds, usrInfo, days, userName, storeroom, siteid, orgid);
		copyFromPR(ds, usrInfo, userName, storeroom, siteid);
		copyFromPO(ds, usrInfo, userName, storeroom, siteid, orgid);
		copyFromExpiredLot(ds, usrInfo, userName, storeroom, siteid, orgid);
		copyFromMatRecTrans(ds, usrInfo, userName, storeroom, siteid);
		calcReorderQty(ds, usrInfo, userName, storeroom, useOrderQty, siteid);
	}

	/**The following items are retrieved from the inventory
	 * The itemnum, category, orderunit, minlevel, orderqty, deliverytime
	 * vendor, manufacturer, modelnum; lottype, description and in19 to in23
	 * come from the item.
	 *
	 * Private to this class
	 */
	private void copyFromInvAndItem(DBShortcut ds, UserInfo usrInfo, String strWhere, String userName, String storeroom, 
		String siteid, String orgid)
				throws MXException, RemoteException, SQLException
	{
		MXServer.out.println("reorder", "ReorderService::copyFromInvAndItem()");

		String			stk = getMXServer().getMaximoDD().getTranslator().toExternalList("CATEGORY","STK");


		 // Only items in a stocked (STK synonym) category with orderqty above 0 are inserted.
		 // Every quantity starts at 0, so the pad arithmetic later never sees a null in those
		 // columns. strWhere is embedded as formatted text.
		 SqlFormat sqlf = new SqlFormat(usrInfo, "Insert into REORDERPAD (prqty, poqty, reorderqty, reservedqty, explotqty, curbal, service, mktplcitem, orgid, siteid, usrname, itemnum, location, vendor, manufacturer, modelnum,\n catalogcode, minlevel, category, orderqty, orderunit, \n conversion, deliverytime, gldebitacct, glaccount) \nselect 0, 0, 0, 0, 0, 0,  :NO, :NO, :4, :5, :3,itemnum, location, vendor, manufacturer, modelnum, \ncatalogcode, minlevel, category, orderqty, orderunit, \nconversion, deliverytime, controlacc, glaccount \nfrom INVENTORY where ("+strWhere+" and (category in ("+stk+") and orderqty >0))");

		sqlf.setObject(2, "REORDERPAD", "CATEGORY", stk);
		sqlf.setObject(3, "REORDERPAD", "USRNAME", userName);
		sqlf.setObject(4, "REORDERPAD", "ORGID", orgid);
		sqlf.setObject(5, "REORDERPAD", "SITEID", siteid);


		MXServer.out.println("reorder", "ReorderService::copyFromInvAndItem():SQL statement\n"+sqlf.format());

		ds.execute(1, sqlf);

		ds.commit();

		MXServer.out.println("reorder", "-----------executed.");

		String updatecost = null;
		// Copies lot type, description and in19 to in23 from the item with the same itemnum and
		// orgid; a row without a matching item gets nulls there.
		updatecost =
			"update REORDERPAD"+lockHint+""+

			" set"+

			"    lottype=(select lottype from item where item.itemnum=reorderpad.itemnum and item.orgid=reorderpad.orgid),\n"+

			"    description=(select description from item where item.itemnum=reorderpad.itemnum and item.orgid=reorderpad.orgid), \n"+

			"    in19=(select in19 from item where item.itemnum=reorderpad.itemnum and item.orgid=reorderpad.orgid), \n "+
			"    in20=(select in20 from item where item.itemnum=reorderpad.itemnum and item.orgid=reorderpad.orgid), \n"+
			"    in21=(select in21 from item where item.itemnum=reorderpad.itemnum and item.orgid=reorderpad.orgid), \n"+
			"    in22=(select in22 from item where item.itemnum=reorderpad.itemnum and item.orgid=reorderpad.orgid), \n"+
			"    in23=(select in23 from item where item.itemnum=reorderpad.itemnum and item.orgid=reorderpad.orgid) \n"+
			
			"where usrname=:3 and location=:4 and itemnum is not null and siteid=:6";

		SqlFormat sqlf2 = new SqlFormat(usrInfo, updatecost);

		sqlf2.setObject(2, "REORDERPAD", "CATEGORY", stk);
		sqlf2.setObject(3, "REORDERPAD", "USRNAME", userName);
		sqlf2.setObject(4, "REORDERPAD", "LOCATION", storeroom);
		sqlf2.setObject(6, "REORDERPAD", "SITEID", siteid);


		MXServer.out.println("reorder", "ReorderService::copyFromInvAndItem():SQL statement\n"+sqlf2.format());
		
		ds.execute(1, sqlf2);

		ds.commit();

		MXServer.out.println("reorder", "-----------executed----" + sqlf2);


	}


	/**
	 * Private to the reorderPad
 	 * Copy current balances from INVBALANCES into the reorderpad;
	 * entries without balances get 0.
	 */

	private void copyFromInvBalance(DBShortcut ds, UserInfo usrInfo, String userName, String storeroom, String siteid)
					throws MXException,RemoteException, SQLException
	{
		MXServer.out.println("reorder", "ReorderService:copyFromInvBalance()");

		 // Sums all balances of the item in the storeroom. A row with no balances gets null here
		 // and is set to 0 by the next statement, which copyFromMatRecTrans depends on.
		 SqlFormat sqlf = new SqlFormat(usrInfo,
			"update reorderpad "+lockHint+"set curbal = (select SUM(curbal) " + 
			"from invbalances " +
			"where  itemnum = reorderpad.itemnum and "+
			"location = reorderpad.location and siteid=:4) " +
			"where usrname=:1 and location=:2 and siteid=:4");
		sqlf.setObject(1, "REORDERPAD", "USRNAME", userName);
		sqlf.setObject(2, "REORDERPAD", "LOCATION", storeroom);
		sqlf.setObject(4, "REORDERPAD", "SITEID", siteid);

		MXServer.out.println("reorder", "ReorderService::copyFromInvBalance():SQL statement\n"+sqlf.format());

		ds.execute(1, sqlf);

		ds.commit();

		MXServer.out.println("reorder", "-----------executed----" + sqlf);

		// reset all itemnums not in inventory to 0.
		SqlFormat sqlf2 = new SqlFormat(usrInfo,
			"update reorderpad "+lockHint+"set curbal = 0 " +
			"where usrname=:4 and location=:5  and siteid=:7 and curbal is null");
		sqlf2.setObject(4, "REORDERPAD", "USRNAME", userName);
		sqlf2.setObject(5, "REORDERPAD", "LOCATION", storeroom);
		sqlf2.setObject(7, "REORDERPAD", "SITEID", siteid);

		ds.execute(1, sqlf2);

		ds.commit();

		MXServer.out.println("reorder", "-----------executed----" + sqlf2.format());

	}

	/**
	 * Private to the reorderpad
	 * Copy the reserved quantities and the earliest required date from invreserve
	 * to the reorderpad. Direct request reservations are not included, and only
	 * reservations required within the given number of days (less the delivery time),
	 * or without a required date, are counted.
	 * Required dates in the past are set to the current date.
 	 */
	private 	void copyFromInvres(DBShortcut ds, UserInfo usrInfo, int days, String userName, String storeroom, String siteid, String orgid)
							throws MXException,RemoteException, SQLException
	{
		MXServer.out.println("reorder", "ReorderService::copyFromInvres()");

			// Counts only non-direct-request reservations whose requireddate less deliverytime (in
			// days) falls on or before today plus days. Reservations without a date count when
			// deliverytime plus days is not negative. The minimum requireddate is taken from the
			// same rows.
			SqlFormat sqlf = new SqlFormat(usrInfo,"update reorderpad "+lockHint+""+
				"set reservedqty = (select SUM(reservedqty) " + 
				"from invreserve " + 
				"where orgid=:6 and siteid=:7 and itemnum = reorderpad.itemnum and "+
				"location = reorderpad.location and "+
				"directreq = :1 and " +
				"((requireddate - reorderpad.deliverytime) <= :2  or " +
				"(requireddate is null and (reorderpad.deliverytime + :3) >= 0)))"+

		", requiredate = (select min(requireddate) " + 
				"from invreserve " + 
				"where orgid=:6 and siteid=:7 and itemnum = reorderpad.itemnum and "+
				"location = reorderpad.location and "+
				"directreq = :1 and " +
				"((requireddate - reorderpad.deliverytime) <= :2  or " +
				"(requireddate is null and (reorderpad.deliverytime + :3) >= 0)))" +
				
			"where usrname=:4 and location=:5 and siteid=:7");


			sqlf.setBoolean(1, false);
			sqlf.setInt(3, days);
			sqlf.setObject(4, "REORDERPAD", "USRNAME", userName);
			sqlf.setObject(5, "REORDERPAD", "LOCATION", storeroom);
			sqlf.setObject(6, "REORDERPAD", "ORGID", orgid);
			sqlf.setObject(7, "REORDERPAD", "SITEID", siteid);

			// the current date plus the number of days
			Date sysdate = MXServer.getMXServer().getDate();
			// Example: days=7 and deliverytime=3. A reservation due in 9 days gives 9-3=6, which
			// is within 7, so it counts. One due in 12 days gives 9, which is beyond 7, so it does
			// not.
			Calendar	cld = Calendar.getInstance();

				cld.setTime(sysdate);
				cld.add(cld.DATE, days);

			sqlf.setTimestamp(2, cld.getTime());

			MXServer.out.println("reorder", "ReorderService::copyFromInvres():SQL statement\n"+sqlf.format());

			ds.execute(1, sqlf);

			ds.commit();

			MXServer.out.println("reorder", "-----------executed----" + sqlf);


		// set the required date to the current date
		// where the reservations have already expired
		String datefunction = sqlf.getDateFunction(sysdate);

		// Reservations already past due get today's date, so the pad never shows a required date
		// in the past.
		SqlFormat sqlf2 = new SqlFormat(usrInfo,
			"update reorderpad "+lockHint+"set requiredate = " +  datefunction +
			" where usrname=:4 and location=:5 and siteid=:7 and requiredate < :8");

		sqlf2.setObject(4, "REORDERPAD", "USRNAME", userName);
		sqlf2.setObject(5, "REORDERPAD", "LOCATION", storeroom);
		sqlf2.setObject(7, "REORDERPAD", "SITEID", siteid);
		sqlf2.setDate(8, sysdate);

		ds.execute(1, sqlf2);
		ds.commit();

		// reset all items not of itemnums in the reservations to 0
		SqlFormat sqlf3 = new SqlFormat(usrInfo,
			"update reorderpad "+lockHint+"set reservedqty = 0 " +
			"where usrname=:4 and location=:5 and siteid=:7 and reservedqty is null");

		sqlf3.setObject(4, "REORDERPAD", "USRNAME", userName);
		sqlf3.setObject(5, "REORDERPAD", "LOCATION", storeroom);
		sqlf3.setObject(7, "REORDERPAD", "SITEID", siteid);

		ds.execute(1, sqlf3);
		ds.commit();

		MXServer.out.println("reorder", "-----------executed----" + sqlf3.format());
		
	}

	/**
	 * Private to the reorderpad
	 * Copy the quantities of the open PR lines of the storeroom to the reorderpad.
	 * Only lines without a PO and with a conversion are counted.
	 */


	 private void copyFromPR(DBShortcut ds, UserInfo usrInfo, String userName, String storeroom, String siteid)
					throws MXException,RemoteException, SQLException
	{
		MXServer.out.println("reorder", "ReorderService::copyFromPR()");


		String	function = SqlFormat.getNullValueFunction("conversion", "1");

		// Only open PR lines count. The PR must be in a WAPPR or APPR synonym and not history, and
		// the line must be for storeroom receipt (issue false), have no PO yet and have a
		// conversion. Quantities are multiplied by conversion.
		String	prstatuses = getMXServer().getMaximoDD().getTranslator().toExternalList("PRSTATUS","WAPPR")+","
			+getMXServer().getMaximoDD().getTranslator().toExternalList("PRSTATUS","APPR");

		// get the prqty from each belonging to this storeroom
		 SqlFormat sqlf = new SqlFormat(usrInfo,
			"update reorderpad "+lockHint+"set prqty = (select sum(orderqty * "+function+") " +
			"from prline, pr "+
			"where " +
			"pr.siteid=prline.siteid and pr.prnum=prline.prnum and "+
			"prline.siteid=:9 and prline.itemnum=reorderpad.itemnum and "+
			"prline.storeloc = :6 and " +
			"prline.issue = :4 and " +
			"prline.ponum is null and " +	// no po issued yet.
			"prline.conversion is not null and "+
			"pr.status in ("+prstatuses+") and "+
			"pr.historyflag=:3) " +
			"where usrname=:5 and location=:6 and siteid=:9 ");

		sqlf.setBoolean(3, false);
		sqlf.setBoolean(4, false);
		sqlf.setObject(5, "REORDERPAD", "USRNAME", userName);
		sqlf.setObject(6, "REORDERPAD", "LOCATION", storeroom);
		sqlf.setObject(9, "REORDERPAD", "SITEID", siteid);

		MXServer.out.println("reorder", "ReorderService::copyFromPR():SQL statement\n"+sqlf.format());

		ds.execute(1, sqlf);
		ds.commit();

		MXServer.out.println("reorder", "-----------executed----" + sqlf);

		// reset all items without PR quantities to 0
		SqlFormat sqlf2 = new SqlFormat(usrInfo,
			"update reorderpad "+lockHint+"set prqty = 0 " +
			"where usrname=:4 and location=:5 and siteid=:7 and prqty is null");

		sqlf2.setObject(4, "REORDERPAD", "USRNAME", userName);
		sqlf2.setObject(5, "REORDERPAD", "LOCATION", storeroom);
		sqlf2.setObject(7, "REORDERPAD", "SITEID", siteid);

		ds.execute(1, sqlf2);
		ds.commit();

		MXServer.out.println("reorder", "-----------executed----" + sqlf2.format());


	}

	/**
	 * Private to the reorderpad
	 * Copy the quantities still to be received on the open PO lines
	 * of the storeroom to the reorderpad.
	 */

	 private void copyFromPO(DBShortcut ds, UserInfo usrInfo, String userName, String storeroom, String siteid, 
		 String orgid) throws MXException, RemoteException, SQLException
	{
		MXServer.out.println("reorder", "ReorderService::copyFromPO()");

		// Outstanding quantity in issue units: orderqty*conversion - receivedqty*conversion, with
		// a null conversion counted as 1 and a null receivedqty as 0. Example: 10*2 - 4*2 = 12.
		String	function = SqlFormat.getNullValueFunction("conversion", "1");
		String	function2 = SqlFormat.getNullValueFunction("receivedqty", "0");
		String	function3 = SqlFormat.getNullValueFunction("conversion", "1");

		String	potypes = "("+
			getMXServer().getMaximoDD().getTranslator().toExternalList("POTYPE","STD")+", "+
			getMXServer().getMaximoDD().getTranslator().toExternalList("POTYPE","REL")+", "+
			getMXServer().getMaximoDD().getTranslator().toExternalList("POTYPE","CHG")+")";

		String	postatuses = "("+
				getMXServer().getMaximoDD().getTranslator().toExternalList("POSTATUS","WAPPR")+","+
				getMXServer().getMaximoDD().getTranslator().toExternalList("POSTATUS","APPR")+","+
				getMXServer().getMaximoDD().getTranslator().toExternalList("POSTATUS","INPRG")+")";
		String	receiptstatuses = "("+
				getMXServer().getMaximoDD().getTranslator().toExternalList("RECEIPTS","COMPLETE")+")";

		// get the poqty from each belonging to this storeroom
		 SqlFormat sqlf = new SqlFormat(usrInfo,
							"update reorderpad "+lockHint+"set poqty = (select sum(orderqty * "+function+" - "+function2+" * "+function3+") " +
							"from poline, po "+
							"where po.orgid=poline.orgid and po.ponum=poline.ponum and "+
							"poline.orgid=:8 and poline.siteid=:9 and poline.itemnum=reorderpad.itemnum and "+
							"poline.storeloc = :7 and " +
							"poline.issue = :5 and " +
							"(poline.orderqty > poline.receivedqty or poline.receivedqty is null) and "+
							"po.potype in "+potypes+" "+	// of receiptable po type
							"and po.status in "+postatuses+" and "+
							"po.historyflag=:4 and poline.receiptscomplete=:10) " +
							"where usrname=:6 and location=:7 and siteid=:9 ");

		sqlf.setBoolean(4, false);
		sqlf.setBoolean(5, false);
		sqlf.setBoolean(10, false);
		sqlf.setObject(6, "REORDERPAD", "USRNAME", userName);
		sqlf.setObject(7, "REORDERPAD", "LOCATION", storeroom);
		sqlf.setObject(8, "REORDERPAD", "ORGID", orgid);
		sqlf.setObject(9, "REORDERPAD", "SITEID", siteid);

		MXServer.out.println("reorder", "ReorderService::copyFromPO():SQL statement\n"+sqlf.format());

		ds.execute(1, sqlf);
		ds.commit();

		MXServer.out.println("reorder", "-----------executed----" + sqlf);

		// reset all items without PO quantities to 0
		SqlFormat sqlf2 = new SqlFormat(usrInfo,
			"update reorderpad "+lockHint+"set poqty = 0 " +
			"where usrname=:4 and location=:5 and siteid=:7 and poqty is null");


		sqlf2.setObject(4, "REORDERPAD", "USRNAME", userName);
		sqlf2.setObject(5, "REORDERPAD", "LOCATION", storeroom);
		sqlf2.setObject(7, "REORDERPAD", "SITEID", siteid);

		ds.execute(1, sqlf2);
		ds.commit();

		MXServer.out.println("reorder", "-----------executed----" + sqlf2.format());

	}

	/**
	 * Private to reorderpad
	 * Copy expired lot quantities to the reorderpad
	 */
	private void copyFromExpiredLot(DBShortcut ds, UserInfo usrInfo, String userName, String storeroom, String siteid, 
		String orgid) throws MXException, RemoteException, SQLException
	{
		MXServer.out.println("reorder", "copyFromExpiredLot");

		 // Sums the balances of lots whose useby date is before today. This applies only to rows
		 // whose lottype, copied from the item earlier, equals the default LOT value; other rows
		 // get null and then 0.
		 SqlFormat sqlf = new SqlFormat(usrInfo,
													"update reorderpad "+lockHint+"set explotqty = (select sum(curbal) " +
													"from invbalances, invlot " +
													"where invbalances.itemnum=reorderpad.itemnum and invbalances.siteid=:6 and "+
													"invbalances.location = reorderpad.location and "+
													"invlot.lotnum = invbalances.lotnum and invlot.siteid=invbalances.siteid and "+
													"reorderpad.lottype = :4 and "+
													":1 > invlot.useby) " +
													"where usrname=:2 and location=:3 and siteid=:6");

		sqlf.setDate(1, MXServer.getMXServer().getDate());
		sqlf.setObject(2, "REORDERPAD", "USRNAME", userName);
		sqlf.setObject(3, "REORDERPAD", "LOCATION", storeroom);
		sqlf.setObject(4, "REORDERPAD", "LOTTYPE", getMXServer().getMaximoDD().getTranslator().toExternalDefaultValue("LOTTYPE", "LOT"));
		sqlf.setObject(6, "REORDERPAD", "SITEID", siteid);

		MXServer.out.println("reorder", "ReorderService::copyFromExpiredLot():SQL statement\n"+sqlf.format());

		ds.execute(1, sqlf);
		ds.commit();

		MXServer.out.println("reorder", "-----------executed----" + sqlf);

		// reset all items not to expired to 0
		SqlFormat sqlf2 = new SqlFormat(usrInfo,
			"update reorderpad "+lockHint+"set explotqty = 0 " +
			"where usrname=:4 and location=:5 and siteid=:7 and explotqty is null");

		sqlf2.setObject(4, "REORDERPAD", "USRNAME", userName);
		sqlf2.setObject(5, "REORDERPAD", "LOCATION", storeroom);
		sqlf2.setObject(7, "REORDERPAD", "SITEID", siteid);

		ds.execute(1, sqlf2);
		ds.commit();

		MXServer.out.println("reorder", "-----------executed----" + sqlf2.format());
	}

	/**
	 * Uses the min-max logic.
	 *
	 * The reorder quantity is either the order quantity, or
	 * MinLevel + 1 - CURBAL - PRQTY - POQTY + RESERVEDQTY + EXPLOTQTY (not below 0),
	 * rounded up to a whole multiple of the order quantity.
	 */
	private void calcReorderQty(DBShortcut ds, UserInfo usrInfo, String userName, String storeroom, boolean useOrderQty, String siteid) 
			throws MXException, RemoteException, SQLException
	{
		MXServer.out.println("reorder", "calcReorderQty");

		String		function = SqlFormat.getNullValueFunction("conversion", "1");

		SqlFormat sqlf;
		if(useOrderQty)
		{
			sqlf = new SqlFormat(usrInfo,
				"update reorderpad "+lockHint+"set reorderqty = orderqty " +
				"where usrname=:2 and location=:3 and siteid=:6");
		}
		else 
		{

			// Min-max quantity that brings stock to one above minlevel. Example: minlevel 10,
			// curbal 4, prqty 0, poqty 2, reservedqty 3, explotqty 1 gives 10+1-4-0-2+3+1 = 9.
			// This relies on the earlier steps having replaced every null quantity with 0.
			sqlf = new SqlFormat(usrInfo, "update reorderpad "+lockHint+"set reorderqty = (minlevel +1.0 -curbal-prqty-poqty+reservedqty+explotqty ) " +
														"where usrname=:2 and location=:3 and siteid=:6");
		}

		sqlf.setObject(2, "REORDERPAD", "USRNAME", userName);
		sqlf.setObject(3, "REORDERPAD", "LOCATION", storeroom);
		sqlf.setObject(6, "REORDERPAD", "SITEID", siteid);

		MXServer.out.println("reorder", "ReorderService::calcReorderQty():SQL statement\n"+sqlf.format());

		ds.execute(1, sqlf);
		ds.commit();

		MXServer.out.println("reorder", "-----------executed----" + sqlf);

		// make sure that reorderqty is not < 0 then gettin every orderunit multiple.
		if(!useOrderQty)
		{
			// Clamps before rounding, so a negative result such as 10+1-20-2+3+1 = -7 becomes 0
			// and is then skipped by the rounding and by the reorderqty>0 filter of the pad set.
			SqlFormat sqlf0 = new SqlFormat(usrInfo,
				"update reorderpad "+lockHint+"set reorderqty=0 " +
				"where usrname=:2 and location=:3 and siteid=:6 and reorderqty<0");

			sqlf0.setObject(2, "REORDERPAD", "USRNAME", userName);
			sqlf0.setObject(3, "REORDERPAD", "LOCATION", storeroom);
			sqlf0.setObject(6, "REORDERPAD", "SITEID", siteid);

			MXServer.out.println("reorder", "ReorderService::calcReorderQty():SQL statement\n"+sqlf0.format());

			ds.execute(1, sqlf0);
			ds.commit();

			MXServer.out.println("reorder", "-----------executed----" + sqlf0);
		}

		// Rounds reorderqty up to a whole multiple of the order quantity with the ceiling trick
		// FLOOR((x + q - 1) / q). Here q is orderqty times conversion, and a null conversion
		// counts as 1. Example: x=9, orderqty=5, conversion 1: FLOOR(13/5)*5 = 10. Rows at 0 are
		// left alone.
		SqlFormat sqlf2 = new SqlFormat(usrInfo,
			"update reorderpad "+lockHint+"set reorderqty=FLOOR( (reorderqty+orderqty*"+function+
			"   -1.0 ) / (orderqty*"+function+" ) )*orderqty " +
			"where usrname=:2 and location=:3 and siteid=:6 and " +
			"reorderqty > 0");

		sqlf2.setObject(2, "REORDERPAD", "USRNAME", userName);
		sqlf2.setObject(3, "REORDERPAD", "LOCATION", storeroom);
		sqlf2.setObject(6, "REORDERPAD", "SITEID", siteid);

		MXServer.out.println("reorder", "ReorderService::calcReorderQty():SQL statement\n"+sqlf2.format());

		ds.execute(1, sqlf2);
		ds.commit();

		MXServer.out.println("reorder", "-----------executed----" + sqlf2);


	}
		
	/**
	 * Private to the reorderpad
 	 *
	 * Adds to CURBAL the received quantity less the rejected quantity
	 * of the receipts in WAPPR status.
	 */

	private void copyFromMatRecTrans(DBShortcut ds, UserInfo usrInfo, String userName, String storeroom, String siteid)
					throws MXException,RemoteException, SQLException
	{
		MXServer.out.println("reorder", "ReorderService:copyFromMatRecTrans()");


		String	function = SqlFormat.getNullValueFunction("sum(quantity)", "0");
		String	function2 = SqlFormat.getNullValueFunction("sum(rejectqty)", "0");

		String 	receiptstatuses = getMXServer().getMaximoDD().getTranslator().toExternalList("RECEIPTSTATUS","WAPPR");

	
		 // Adds received-less-rejected quantities of WAPPR receipts to curbal. Example: quantities
		 // summing to 8 with 2 rejected add 6. No receipts add 0.
		 SqlFormat sqlf = new SqlFormat(usrInfo,
			"update reorderpad "+lockHint+"set curbal = curbal + (select "+function+" - "+function2+" from matrectrans " + 
			"where itemnum = reorderpad.itemnum and "+
			"tostoreloc = reorderpad.location and status in ("+receiptstatuses+") and siteid=:4) " +
			"where usrname=:1 and location=:2 and siteid=:4");
		sqlf.setObject(1, "REORDERPAD", "USRNAME", userName);
		sqlf.setObject(2, "REORDERPAD", "LOCATION", storeroom);
		sqlf.setObject(4, "REORDERPAD", "SITEID", siteid);

		MXServer.out.println("reorder", "ReorderService::copyFromMatRecTrans():SQL statement\n"+sqlf.format());

		ds.execute(1, sqlf);

		ds.commit();

		MXServer.out.println("reorder", "-----------executed----" + sqlf); 

	}

	/**
	 * Removes the user's earlier storeroom and/or direct order entries
	 * from the reorderpad before it is filled again.
	 */

	private void cleanupBeforeAction(UserInfo usrInfo, String userName, String storeroom, boolean exitstoreroom, boolean exitdirectorder, String siteid) 
		throws MXException, RemoteException, SQLException
	{
		DBShortcut dbShortcut = null;
		MXServer.out.println("reorder", "cleanupBeforeAction()");
		try
		{
			// Uses its own connection and commits each delete at once, so the old rows are gone
			// even if the later fill is rolled back.
			dbShortcut = new DBShortcut();
			dbShortcut.connect(usrInfo.getConnectionKey());

			SqlFormat sqlf = null;

			if(exitstoreroom)
			{
				sqlf = new SqlFormat(usrInfo,
				"delete from REORDERPAD "+lockHintTable+" where usrname=:1 and location=:2 and siteid=:4");

				sqlf.setObject(1, "REORDERPAD", "USRNAME", userName);
				sqlf.setObject(4, "REORDERPAD", "SITEID", siteid);

				// With no storeroom, the location is bound to DIRECTORDERONLY instead of an empty
				// value.
				if (storeroom == null || storeroom.equals(""))
					sqlf.setObject(2, "REORDERPAD", "LOCATION", DIRECTORDERONLY);
				else 
					sqlf.setObject(2, "REORDERPAD", "LOCATION", storeroom);

				MXServer.out.println("reorder", "ReorderService::cleanUpBeforeAction():SQL statement\n"+sqlf.format());

				dbShortcut.execute(1, sqlf);
				dbShortcut.commit();

				MXServer.out.println("reorder", "-----------executed----" + sqlf);
			}

			if(exitdirectorder)
			{
				// Rows whose MR is currently locked for an MR reorder are kept, so a direct-order
				// refresh does not wipe a pad built by getReorderSetForMR.
				sqlf = new SqlFormat(usrInfo,
				"delete from REORDERPAD "+lockHint+" where siteid=:3 and usrname=:1 and location is null " +
					"and (mrnum is null or mrnum not in (select mrnum from reordermutex where type='MR' and siteid=:3 and mrnum is not null))");
	
		   		sqlf.setObject(1, "REORDERPAD", "USRNAME", userName);
				sqlf.setObject(3, "REORDERPAD", "SITEID", siteid);

				MXServer.out.println("reorder", "ReorderService::cleanUpBeforeAction():SQL statement\n"+sqlf.format());

				dbShortcut.execute(1, sqlf);
				dbShortcut.commit();

				MXServer.out.println("reorder", "-----------executed----" + sqlf);
			}
		}
		finally
		{          
			dbShortcut.close();          
		}
	}

	/**
	 * Add directorder items to reorder pad from the wpmaterial of the work orders
	 * in APPR, WSCH, WMATL or INPRG status.
	 */ 
	public void addFromWPMaterial(DBShortcut ds, UserInfo usrInfo, String userName, int days, String siteid, String orgid) 
			throws MXException, RemoteException, SQLException
	{
		MXServer.out.println("reorder", "addFromWPMaterial()");

		String appr = getMXServer().getMaximoDD().getTranslator().toExternalList("WOSTATUS", "APPR");
		String wsch = getMXServer().getMaximoDD().getTranslator().toExternalList("WOSTATUS", "WSCH");
		String wmatl = getMXServer().getMaximoDD().getTranslator().toExternalList("WOSTATUS", "WMATL");
		String inprg = getMXServer().getMaximoDD().getTranslator().toExternalList("WOSTATUS", "INPRG");

		 // Direct-order rows are inserted with no location, and that null location is what every
		 // later query uses to tell them from storeroom rows. Only direct-request materials not
		 // yet on a PR, on work orders of the site in an APPR, WSCH, WMATL or INPRG synonym, are
		 // taken. unitcost falls back from vendorunitcost to unitcost.
		 SqlFormat sqlf = new SqlFormat(usrInfo,"Insert into reorderpad (service, orgid, siteid, usrname, itemnum, vendor, orderqty, reorderqty, unitcost, conversion, wonum, requiredate, requestby, schedstart, targstartdate, vendorpackcode, vendorpackquantity, vendorwarehouse, mktplcitem, manufacturer, modelnum, catalogcode, description, eqnum, eqlocation, gldebitacct, orderunit) "+
				"select :NO, :9, :10, :1, w.itemnum, w.vendor, w.itemqty, w.itemqty, "+
				SqlFormat.getNullValueFunction("w.vendorunitcost", "w.unitcost")+", 1, w.wonum, w.requiredate, "+
				"w.requestby, o.schedstart, o.targstartdate, "+			
				"w.vendorpackcode, w.vendorpackquantity, w.vendorwarehouse, w.mktplcitem, "+
				"w.manufacturer, w.modelnum, w.catalogcode, w.description ,"+
				"o.eqnum, o.location, o.glaccount, w.orderunit "+
				"from wpmaterial w, workorder o "+
				"where w.directreq=:4 and "+
				"w.pr is null and "+
				"w.wonum=o.wonum and w.siteid=o.siteid and o.status in ("+appr+","+wsch+","+wmatl+","+inprg+") and o.siteid=:10");

		sqlf.setObject(1, "REORDERPAD", "USRNAME", userName);
		sqlf.setBoolean(4, true);
		sqlf.setObject(9, "REORDERPAD", "ORGID", orgid);
		sqlf.setObject(10, "REORDERPAD", "SITEID", siteid);

		MXServer.out.println("reorder", "ReorderService::addFromWPMaterial():SQL statement\n"+sqlf.format());

		ds.execute(1, sqlf);
		ds.commit();

		MXServer.out.println("reorder", "-----------executed----" + sqlf);
	}

	/**
	 * Initializes the service and removes the reorder locks left by this server
	 */
	public void init()
	{
		super.init();

		try
		{
			MXSession session = MXSession.getSession();
			// Removes locks left by this same host and server, for example by a stop without
			// release. Failures are only printed, so service start continues.
			SqlFormat sqlf = new SqlFormat(session.getLocale(), session.getTimeZone(),
				"delete from reordermutex where mxserverid='" + session.getHost() + session.getServer() + "'");

			DBShortcut dbShortcut = new DBShortcut();

			try
		 	{
				dbShortcut.connect(MXServer.getMXServer().getSystemUserInfo().getConnectionKey());

				dbShortcut.execute(1, sqlf); 
				dbShortcut.commit();
			}
			catch (SQLException se)
			{
				se.printStackTrace();
			}
			finally
			{          
				dbShortcut.close();          
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Releases all reorder locks of the user at the user's site that are not running a reorder
	 * @param usrinfo the user information
	 * @return the number of released locks
	 * @exception java.rmi.RemoteException The exception is thrown
	 */
	public int releaseLocks(UserInfo usrinfo) throws MXException, RemoteException
	{
		String siteid = usrinfo.getSite();
		MboSetRemote mutexSet = getMboSet("reordermutex", usrinfo);

		// Only this user's locks at the user's default site that are not running a reorder are
		// removed.
		SqlFormat sqlf = new SqlFormat(usrinfo,"username=:1 and siteid=:2 and reorderrunning=:NO");
		sqlf.setObject(1, "reordermutex", "username", usrinfo.getUserName());
		sqlf.setObject(2, "reordermutex", "siteid", siteid);
		mutexSet.setWhere(sqlf.format());

		// Counted before deleting, so the return value is the number of rows removed.
		int count = mutexSet.count();

		// we don't care if there were actually any locks or not
		mutexSet.deleteAll();
		mutexSet.save();

		return count;
	}
}
