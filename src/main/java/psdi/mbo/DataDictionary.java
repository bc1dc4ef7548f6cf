/*
 * Builds an in-memory model of objects, attributes, domains and relationships from the dictionary
 * tables over one connection, then serves lookups by name. load must run first, in its fixed
 * order: domains and objects are read before attributes because each attribute row looks up its
 * object and its domain, and relationships come last. Object names are stored and looked up in
 * upper case. Per-class copies of an object's dictionary are built lazily by getSetInfoFor and
 * cached under the object name and class.
 */
package psdi.mbo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MXFormat;
import psdi.util.MXSystemException;
import psdi.util.MaxType;

/**
 * The data dictionary, read once at start: objects (maxtables2), attributes (maxsyscolumns with
 * maxsyscolumns2), domains (maxdomain, else value lists), relationships (maxrelationship plus
 * the services' createRelationList) and the value lists (Translate).
 */
public class DataDictionary
{
	/**
	 * Keyed by upper-case object name; the linked map keeps the order in which rows came from
	 * maxtables2, and getMboSetInfos returns them in that order.
	 */
	Map objects = new LinkedHashMap();
	/**
	 * Keyed as parent, a dot and the relation name; dictionary rows are put in first, so
	 * addRelations cannot replace them.
	 */
	Map relations = new HashMap();
	/**
	 * Cache for getSetInfoFor, keyed as object name, a slash and the set's class name.
	 */
	Map classInfos = new HashMap();
	/**
	 * Keyed by the upper-cased domain id that DomainInfo stores.
	 */
	Map domains = new HashMap();
	Translate translator = new Translate();

	public void load(Connection con) throws MXException
	{
		try
		{
			translator.load(con);
			loadDomains(con);
			loadObjects(con);
			loadAttributes(con);
			loadRelations(con);
			// Commits the reads so no transaction is left open on the connection; an SQL failure
			// in any step is rethrown as an MXSystemException carrying the driver message.
			con.commit();
		}
		catch(SQLException e)
		{
			throw new MXSystemException("system", "sql", new Object[] {e.getMessage()}, e);
		}
	}

	/**
	 * Reads a dictionary flag: after trimming, "1", "Y", "YES" and "TRUE" in any case are true;
	 * null, "0", "N" and anything else are false, so " yes " gives true and "2" gives false.
	 */
	static boolean yes(String s)
	{
		if(s == null)
			return false;
		s = s.trim();
		return s.equals("1") || s.equalsIgnoreCase("Y") || s.equalsIgnoreCase("YES") || s.equalsIgnoreCase("TRUE");
	}

	void loadDomains(Connection con) throws SQLException
	{
		Statement st = con.createStatement();
		ResultSet rs = st.executeQuery("select domainid, domaintype, objectname, validtnwhereclause, classname from maxdomain");
		while(rs.next())
		{
			DomainInfo d = new DomainInfo(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5));
			// A repeated domain id replaces the earlier row.
			domains.put(d.getDomainId(), d);
		}
		rs.close();
		st.close();
	}

	void loadObjects(Connection con) throws SQLException
	{
		Statement st = con.createStatement();
		ResultSet rs = st.executeQuery("select tbname, servicename, classname, persistent, siteorgtype from maxtables2");
		while(rs.next())
		{
			String name = rs.getString(1).toUpperCase();
			String cls = rs.getString(3);
			// A blank or missing class name falls back to the plain set class.
			if(cls == null || cls.trim().length() == 0)
				cls = "psdi.mbo.MboSet";
			String p = rs.getString(4);
			// A null persistent flag counts as persistent, so only an explicit false value such as
			// "0" or "N" marks an object as non-persistent.
			boolean persistent = p == null || yes(p);
			MboSetInfo msi = new MboSetInfo(name, name, cls.trim(), rs.getString(2) == null ? null : rs.getString(2).trim().toUpperCase(), persistent, MboSetInfo.siteOrgTypeAsInt(rs.getString(5)));
			objects.put(name, msi);
		}
		rs.close();
		st.close();
	}

	void loadAttributes(Connection con) throws SQLException
	{
		Statement st = con.createStatement();
		ResultSet rs = st.executeQuery("select c.tbname, c.name, c.maxtype, c.length, c.scale, c.nulls, c.defaultvalue, c.columntitle, c.primarykeycolseq, c.isldowner, c.sameastable, c.sameascolumn, "
			+ "c2.objectdefaultvalue, c2.domainid, c2.customclassname, c2.canautonum, c2.persistent, c2.esigenabled, c2.eauditenabled, c.ispositive "
			+ "from maxsyscolumns c left outer join maxsyscolumns2 c2 on c2.tbname = c.tbname and c2.name = c.name order by c.tbname, c.colno, c.name");
		List same = new java.util.ArrayList();
		while(rs.next())
		{
			String table = rs.getString(1).toUpperCase();
			MboSetInfo msi = (MboSetInfo)objects.get(table);
			// Columns of tables missing from maxtables2 are dropped.
			if(msi == null)
				continue;
			MboValueInfo mvi = new MboValueInfo(rs.getString(2));
			mvi.setObjectName(table);
			mvi.setDBTableName(msi.getDBTableName());
			// A missing type defaults to ALN.
			mvi.setType(rs.getString(3) == null ? "ALN" : rs.getString(3));
			mvi.setLength(rs.getInt(4));
			mvi.setScale(rs.getInt(5));
			String nulls = rs.getString(6);
			// The attribute is required only when nulls is "0" or "N"; a null flag leaves it
			// optional.
			mvi.setRequired(nulls != null && (nulls.trim().equals("0") || nulls.trim().equalsIgnoreCase("N")));
			// An object-level default from maxsyscolumns2 wins over the column's own default.
			String def = rs.getString(13) != null ? rs.getString(13) : rs.getString(7);
			mvi.setDefaultValue(def);
			mvi.setColumnTitle(rs.getString(8));
			mvi.setKeySeq(rs.getInt(9));
			mvi.setHasLongDescription(yes(rs.getString(10)));
			String domainId = rs.getString(14);
			if(domainId != null && domainId.trim().length() > 0)
			{
				domainId = domainId.trim().toUpperCase();
				mvi.setDomainId(domainId);
				DomainInfo d = (DomainInfo)domains.get(domainId);
				// A domain id with no maxdomain row is treated as a value list of that name.
				if(d == null)
					d = new DomainInfo(domainId, DomainInfo.VALUELIST, null, null, null);
				mvi.setDomainInfo(d);
			}
			mvi.setCustomClassName(rs.getString(15));
			mvi.setCanAutoNum(yes(rs.getString(16)));
			String p2 = rs.getString(17);
			// An attribute of a non-persistent object is never persistent; otherwise a null flag
			// means persistent, as it does for objects.
			mvi.setPersistent(msi.isPersistent() && (p2 == null || yes(p2)));
			mvi.setESigEnabled(yes(rs.getString(18)));
			mvi.setEAuditEnabled(yes(rs.getString(19)));
			mvi.setPositive(yes(rs.getString(20)));
			msi.addMboValueInfo(mvi);
			// Same-as links are only recorded here, because the referenced table may sort after
			// this one and not be loaded yet.
			if(rs.getString(11) != null && rs.getString(12) != null)
				same.add(new Object[] {mvi, rs.getString(11), rs.getString(12)});
			if(mvi.hasLongDescription())
			{
				// An owner of a long description gets a companion non-persistent LONGALN attribute
				// with the same title, e.g. DESCRIPTION gets DESCRIPTION_LONGDESCRIPTION.
				MboValueInfo ld = new MboValueInfo(mvi.getName() + "_LONGDESCRIPTION");
				ld.setObjectName(table);
				ld.setDBTableName(msi.getDBTableName());
				ld.setType(MaxType.LONGALN);
				ld.setPersistent(false);
				ld.setColumnTitle(mvi.getColumnTitle());
				msi.addMboValueInfo(ld);
			}
		}
		rs.close();
		st.close();
		// attributes declared "same as" another take its type, length and scale
		for(Iterator it = same.iterator(); it.hasNext();)
		{
			Object[] s = (Object[])it.next();
			MboValueInfo mvi = (MboValueInfo)s[0];
			MboSetInfo other = (MboSetInfo)objects.get(((String)s[1]).toUpperCase());
			MboValueInfo from = other == null ? null : other.getMboValueInfo((String)s[2]);
			// An unknown source table or attribute leaves the attribute's own type, length and
			// scale in place.
			if(from != null)
			{
				mvi.setType(from.getTypeAsInt());
				mvi.setLength(from.getLength());
				mvi.setScale(from.getScale());
			}
		}
	}

	void loadRelations(Connection con) throws SQLException
	{
		Statement st = con.createStatement();
		ResultSet rs = st.executeQuery("select name, parent, child, whereclause from maxrelationship");
		while(rs.next())
			addRelation(new RelationInfo(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4) == null ? "" : rs.getString(4)));
		rs.close();
		st.close();
	}

	public void addRelation(RelationInfo ri)
	{
		// The key is built from the names as given, and a later relation with the same key
		// replaces the earlier one.
		relations.put(ri.getParent() + "." + ri.getName(), ri);
	}

	/**
	 * Adds the services' relationships (those of the dictionary table win).
	 */
	public void addRelations(RelationList list)
	{
		for(Iterator it = list.getRelations().iterator(); it.hasNext();)
		{
			RelationInfo ri = (RelationInfo)it.next();
			String key = ri.getParent() + "." + ri.getName();
			if(!relations.containsKey(key))
				relations.put(key, ri);
		}
	}

	public RelationInfo getRelationInfo(String parent, String name)
	{
		if(parent == null || name == null)
			return null;
		// Both parts are upper-cased for the lookup, e.g. parent asset and name location look up
		// ASSET.LOCATION; a null part gives null.
		return (RelationInfo)relations.get(parent.toUpperCase() + "." + name.toUpperCase());
	}

	public MboSetInfo getMboSetInfo(String name)
	{
		// The lookup is case-insensitive because names were stored in upper case; a null name
		// gives null.
		return name == null ? null : (MboSetInfo)objects.get(name.toUpperCase());
	}

	public Collection getMboSetInfos()
	{
		// Returns the map's live values view, in load order.
		return objects.values();
	}

	public Translate getTranslator()
	{
		return translator;
	}

	/**
	 * The dictionary of an object as seen by one set class: a copy with the attributes the
	 * class adds in initDataDictionary (made once per object and class).
	 */
	public synchronized MboSetInfo getSetInfoFor(MboSetInfo msi, MboSet set)
	{
		// e.g. object ASSET seen by psdi.mbo.MboSet is cached as ASSET/psdi.mbo.MboSet; the method
		// is synchronized so two first calls cannot both run initDataDictionary and cache
		// different copies.
		String key = msi.getName() + "/" + set.getClass().getName();
		MboSetInfo info = (MboSetInfo)classInfos.get(key);
		if(info != null)
			return info;
		info = msi.copy();
		// The copy is set on the set before initDataDictionary, so the attributes the set adds
		// land on the copy and not on the shared dictionary entry; only the set of the first call
		// receives the copy here.
		set.setMboSetInfo(info);
		set.initDataDictionary();
		classInfos.put(key, info);
		return info;
	}

	/**
	 * The organization of a site (table SITE); null when unknown.
	 */
	public String getOrgId(String siteId) throws MXException
	{
		// A null site, an unreachable server, an SQL error or no matching row all give null.
		if(siteId == null)
			return null;
		psdi.server.DBManager db;
		try
		{
			db = MXServer.getMXServer().getDBManager();
		}
		catch(java.rmi.RemoteException e)
		{
			return null;
		}
		// Borrows a connection under a dictionary user key; the finally block returns it on every
		// path once it has been obtained.
		psdi.security.UserInfo ui = new psdi.security.UserInfo("DD");
		Connection con = db.getConnection(ui.getConnectionKey());
		try
		{
			PreparedStatement ps = con.prepareStatement("select orgid from site where siteid = ?");
			// Site ids are compared in upper case.
			ps.setString(1, siteId.toUpperCase());
			ResultSet rs = ps.executeQuery();
			String org = rs.next() ? rs.getString(1) : null;
			rs.close();
			ps.close();
			con.commit();
			return org;
		}
		catch(SQLException e)
		{
			return null;
		}
		finally
		{
			db.freeConnection(ui.getConnectionKey());
		}
	}
}
