package psdi.iface.mic;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import psdi.iface.util.IfaceException;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * This class was created to read in the Integration data that has
 * been imported into the integration tables in Maximo.  It stores
 * this data in a Hashtable of Hashtables The outer Hashtable is
 * to the MicSet level.  In the MicSet level the key is the Mapname.  In 
 * the Mapname Hashtable, is a Vector of MicSetInfo objects.  In each
 * MicSetInfo obj is a Vector of MicValueInfo columns.
 * 
 * When the IntegrationDD is instantiated, it loads this data out of
 * the Maximo database.  The method for pulling it out is complicated.
 * Classes are instantiated and added to vectors as it reads results from
 * the database.  As the data is returned it is then added to the different
 * vectors and hashtables.
 */

public class IntegrationDD implements Serializable
{
	
	/**
	 * Keyed by tbname exactly as stored; each value is a Hashtable keyed by mapname holding a
	 * Vector of MicSetInfo in tableorder.
	 */
	private Hashtable micsets = new Hashtable();
	private Hashtable micmaps = new Hashtable();
	private Vector micrel = new Vector();
	/**
	 * These carry the previous row's tbname and mapname so the loop can tell when a group ends.
	 */
	private String prevTbName = null;
	private String prevMapName = null;
	/**
	 * Shared with loadMicValuesInfo, which appends to this field rather than to a local vector.
	 */
	private Vector micvalue = null;
	private Connection con;

	public IntegrationDD()
	{
	}

	/**
	 * Loads every migrelationship row, because LIKE '%' matches any non-null tbname.
	 */
	public void init(Connection aval_con) throws MXException
	{
		con = aval_con;
		this.loadIntegrationDictionary("LIKE '%'");
	}

	public void init(Connection aval_con, String tablename) throws MXException
	{
		con = aval_con;
		// Loads only the rows whose tbname equals the given name exactly; quotes in the name are
		// doubled before it goes into the SQL.
		this.loadIntegrationDictionary("= '" + escapeSql(tablename) + "'");
	}

	// doubles single quotes so a value cannot end the SQL string literal
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 *
	 * This method loads the Integration Definition table (migrelationship)
	 * together with the columns of each entry.
	 *
	 **/
	private void loadIntegrationDictionary(String tblname) throws MXException
	{
		try
		{
			boolean firstrow = true;

			Statement stmt = con.createStatement();
			// The order by clause is required: grouping below assumes each tbname/mapname run is
			// contiguous, otherwise a later run would replace an earlier one in micmaps.
			stmt.execute(new SqlFormat("Select tbname, sourcetable, sourcelabel, parent, relationship, orderby, tableorder, mapname, utranstype, ifacecontrol, processsingle, tblevel, levellabel from migrelationship where tbname " + tblname + " order by tbname, mapname, tableorder").format());
			ResultSet rs = stmt.getResultSet();
			
			while (rs.next())
			{
				String mapName = rs.getString(8) == null ? "MAIN" : rs.getString(8);
				if (!firstrow)
				{
					// A row starts a new group when either tbname or mapname differs from the
					// previous row.
					if (!rs.getString(1).equals(prevTbName) || !mapName.equals(prevMapName))
					{
						// Same table with a new map closes only the map vector; a new table also
						// stores the finished map table under the previous tbname.
						if (rs.getString(1).equals(prevTbName))
						{
							//write the previous result to the table map
							//start a new one for the new map
							this.micmaps.put(prevMapName, this.micrel);
							this.micrel = new Vector();
						}
						else
						{
							//write the previous table map to the MicSet
							//start a new one for the new table
							this.micmaps.put(prevMapName, this.micrel);
							this.micrel = new Vector();
							
							this.micsets.put(prevTbName, this.micmaps);
							this.micmaps = new Hashtable();
						}
					}
				}
				else
				{
					firstrow = false;
				}

				MicSetInfo msetinfo = new MicSetInfo(rs.getString(1));
					
					// wasNull reports on the last column read, so each column is read once before
					// the null check.
					rs.getString(2);
					if (rs.wasNull())
					{
						// The handlers below pass this on to the caller, so no further rows
						// are read.
						throw new IfaceException("iface", "missingvalue");
					}
					msetinfo.setSourceTable(rs.getString(2)); 
					rs.getString(3);
					if (rs.wasNull())
					{
						// A null sourcelabel falls back to the sourcetable value.
						msetinfo.setSourceLabel(rs.getString(2));
					}
					else
					{
						msetinfo.setSourceLabel(rs.getString(3));
					}
					rs.getString(4);
					if (!rs.wasNull())
					{
						msetinfo.setParent(rs.getString(4));
					}
	
					rs.getString(5);
					if (!rs.wasNull())
					{
						msetinfo.setRelation(rs.getString(5));
					}
	
					rs.getString(6);
					if (!rs.wasNull())
					{
						msetinfo.setOrderBy(rs.getString(6));
					}
	
					rs.getString(7);
					if (rs.wasNull())
					{
						// A null tableorder defaults to 1; getInt is only called once the value is
						// known to be present.
						msetinfo.setTableOrder(1);
					}
					else
					{
						msetinfo.setTableOrder(rs.getInt(7));
					}
					
					rs.getString(8);
					if(rs.wasNull())
					{
						msetinfo.setTableMap("MAIN");
					}
					else
					{
						msetinfo.setTableMap(rs.getString(8));
					}
					
					rs.getString(9);
					if (!rs.wasNull())
					{
						msetinfo.setUtranstype(rs.getString(9));
					}

					rs.getString(10);
					if(!rs.wasNull())
					{
						msetinfo.setIfaceControl(rs.getString(10));
					}
					
					rs.getString(11);
					if(!rs.wasNull())
					{
						msetinfo.setProcessSingle(rs.getString(11));
					}
					
					rs.getString(12);
					if(rs.wasNull())
					{
						msetinfo.setLevel("HEADER");
					}
					else
					{
						msetinfo.setLevel(rs.getString(12));
					}
					
					rs.getString(13);
					if(rs.wasNull())
					{
						msetinfo.setLevelLabel("HEADER");
					}
					else
					{
						msetinfo.setLevelLabel(rs.getString(13));
					}

				//get migsyscolumns for this TableName / Map combo
				micvalue = new Vector();
				// This looks up columns by the raw mapname and sourcelabel; if none are found, it
				// retries with map MAIN.
				micvalue = loadMicValuesInfo(rs.getString(1), rs.getString(8), rs.getString(3));
				if(micvalue.isEmpty())
				{
					micvalue = loadMicValuesInfo(rs.getString(1),"MAIN", rs.getString(3));
				}
				
				//set the vector of MicValueInfo objs to msetinfo
				msetinfo.setMicValues(micvalue);

				// add new mic to vector of MicSetInfo objects
				micrel.addElement(msetinfo);
				
				//update the table and map name for the next round of variable checks
				prevTbName = rs.getString(1);
				prevMapName = mapName;
			}
			rs.close();
			stmt.close();
			
			//write the last records that we read into the structure	
			this.micmaps.put(prevMapName, this.micrel);
			this.micsets.put(prevTbName, this.micmaps);
		}
		catch (SQLException se)
		{
			se.printStackTrace();
			Object[] oa = new Object[1];
			// The SQL error code is passed as the single message argument.
			oa[0] = new Integer(se.getErrorCode()).toString();
			throw new MXSystemException("system", "sql", oa, se);
		} catch (MXException me)
		{
			throw me;
		} catch (Throwable e)
		{
			e.printStackTrace();
			throw new MXSystemException("system", "major", e);
		}
	}
	
	/**
	 * Appends to the micvalue field and returns that same vector, so the caller must reset
	 * micvalue first. Results are ordered by colno, then name.
	 */
	private Vector loadMicValuesInfo(String v_tbNam, String v_map, String sourceLabel) throws MXException
	{
		try
		{
			Statement stmt = con.createStatement();
			stmt.execute(new SqlFormat("select tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, nullallowed, defaultvalue, specialprocess from migsyscolumns where tbname = '" + escapeSql(v_tbNam) + "'" + " and mapname = '" + escapeSql(v_map) + "'" + (sourceLabel == null ? " and sourcelabel is null" : " and sourcelabel = '" + escapeSql(sourceLabel) + "'") + " order by colno, name").format());

			ResultSet rs2 = stmt.getResultSet();

			while (rs2.next())
			{
				MicValueInfo mvinfo = new MicValueInfo(rs2.getString(1));
					rs2.getString(2);
					if (rs2.wasNull())
					{
						// A row without a column name aborts the whole dictionary load.
						throw new IfaceException("iface", "missingvalue");
					}
					mvinfo.setName(rs2.getString(2));
						
					try 
					{
						// JDBC getInt returns 0 for SQL NULL, so this catch only covers values
						// that cannot be converted.
						mvinfo.setColumnOrder(rs2.getInt(3));
					} catch (Throwable e)
					{
						// column order is left unset when it cannot be read
					}
		
					mvinfo.setSourceTable(rs2.getString(4));
					rs2.getString(5);
					if (rs2.wasNull())
					{
						mvinfo.setSourceLabel(rs2.getString(4));
					}
					else
					{
						mvinfo.setSourceLabel(rs2.getString(5));
					}
		
					rs2.getString(6);
					if (!rs2.wasNull())
					{
						mvinfo.setSourceColumn(rs2.getString(6));
					}
		
					rs2.getString(7);
					if (rs2.wasNull())
					{
						// A null nullallowed is treated as MicConstants.sYes.
						mvinfo.setNullAllowed(MicConstants.sYes);
					}
					else
					{
						mvinfo.setNullAllowed(rs2.getString(7));
					}
					
					rs2.getString(8);
					if (!rs2.wasNull())
					{
						mvinfo.setDefaultValue(rs2.getString(8));
					}
					
					rs2.getString(9);
					if(!rs2.wasNull())
					{
						mvinfo.setSpecialProcess(rs2.getString(9));
					}
			micvalue.addElement(mvinfo);
			}
			rs2.close();
			stmt.close();
		}
		catch (SQLException se2)
		{
			Object[] oa = new Object[1];
			oa[0] = new Integer(se2.getErrorCode()).toString();
			throw new MXSystemException("system", "sql", oa, se2);
		}
		
		return micvalue;
	}
	

	/** 
	 * Allows access to the Hashtable with the Vectors of MicSetInfo objects
	 *
	 **/
	public Hashtable getMicSetInfo(String v_name)
	{
		// The name is upper-cased, so only tbname values stored in upper case are found; an
		// unknown name returns null.
		return (Hashtable)micsets.get(v_name.toUpperCase());
	}


	
	/** 
	 * Allows access to the Vector of MicSetInfo objects
	 * based on table name and mapname
	 *
	 **/
	public Vector getMicRelInfo(String v_name, String v_map)
	{
		// For a table that was not loaded this is null, and the next line throws
		// NullPointerException.
		Hashtable mic_rel_table = (Hashtable)micsets.get(v_name.toUpperCase());

		return (Vector)mic_rel_table.get(v_map.toUpperCase());
	}


	public String toString()
	{
		return micsets.toString();
	}
}
