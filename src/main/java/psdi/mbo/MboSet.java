/*
 * Loads the rows of one table into business objects, lets callers move through, edit, add and
 * delete them, and writes every change back in a shared transaction. Reading goes fetchMbos,
 * readRows, addRows and reads the whole result at once; reread matches new rows to old objects so
 * their selection and related sets survive. Saving hands the set to its transaction, which drives
 * saveTransaction (writePending, then related sets join), commitTransaction or rollbackTransaction
 * on each set. The static tableCommits counter, shared by all sets, tells a set that rows of its
 * table were committed by another set since it read them. Related sets with no transaction of
 * their own ride in their owner's and are attached and detached with it, depth first.
 */
package psdi.mbo;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import psdi.security.ConnectionKey;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.server.event.EventMessage;
import psdi.server.event.EventTopic;
import psdi.txn.MXTransaction;
import psdi.util.CombineWhereClauses;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;
import psdi.util.MXSystemException;
import psdi.util.MaxType;

/**
 * A set of business objects of one object type: fetched with the where clause built from the
 * relationship (bound to the owner), the set's own where, the app and user where, the QBE, the
 * user preference and the site/organization restriction; saved, with every instantiated related
 * set, in one transaction. Subclasses override getMboInstance, getName, initDataDictionary,
 * canAdd, setOwner, getUserPrefWhere, addToUserPrefWhere and appendToWhere.
 */
public class MboSet extends UnicastRemoteObject implements MboSetRemote, MboSetListenable, MboConstants
{
	/**
	 * Records in set order, including those marked deleted until a commit takes them out;
	 * currentIndex points into it, with -1 meaning before the first.
	 */
	protected Vector mboVec = new Vector();

	MboServerInterface mboServer;
	MboSetInfo mboSetInfo;
	UserInfo userInfo;
	MboRemote owner;
	String relationship;
	String where;
	String appWhere;
	String userWhere;
	String orderBy;
	String app;
	/**
	 * Upper-cased attribute name or REL.ATTR path to QBE text; the linked map keeps the order in
	 * which clauses are added.
	 */
	Map qbe = new LinkedHashMap();
	boolean qbeExactMatch = false;
	boolean qbeCaseSensitive = false;
	boolean fetched = false;
	int currentIndex = -1;
	/**
	 * Set-level bits such as NOADD, NOSAVE and SUPPRESSQBE, tested with all-bits-set semantics by
	 * isFlagSet.
	 */
	long flags = 0L;
	Vector warnings = new Vector();
	/**
	 * Null for a related set that uses its owner's transaction; set by getMXTransaction on a set
	 * without an owner, or by setMXTransaction.
	 */
	MXTransaction mxTransaction;
	Mbo zombie;
	Vector listeners = new Vector();
	/**
	 * Upper-cased attribute name to default text; takes precedence over the dictionary default.
	 */
	Map defaultValues = new HashMap();
	boolean autoKeyFlag = true;
	/**
	 * When true, an UPDATE that matched no row is not reported as rowchanged.
	 */
	boolean overrideOptimisticLock = false;
	String lastESigTransId;
	/**
	 * Records taken out of mboVec while marked deleted and not new: their DELETE is still written
	 * and toBeSaved still reports them until a commit or reset.
	 */
	List deletedMbos = new ArrayList();
	boolean initValues = false;	// field classes of its records are initializing
	List pendingEvents = new ArrayList();
	/**
	 * Non-null while this set holds a connection for a transaction; commitTransaction and
	 * rollbackTransaction only commit or roll back a connection when it is set.
	 */
	ConnectionKey txnKey;
	String boundRelationship;
	boolean savedSinceFetch = false;	// rows of it were committed since it was read: its where clause may no longer hold for them
	/**
	 * Keys are lower-cased table names; the counter is only increased inside a block synchronized
	 * on this map.
	 */
	static Map tableCommits = new java.util.Hashtable();	// table -> how many commits wrote rows of it
	/**
	 * Compared with tableCommits by changedSinceRead; equal values mean no other set committed
	 * rows of the table since.
	 */
	Object commitsSeen;	// its table's commits when it was read, or once it committed its own rows
	boolean ownerCommitted = false;	// its owner was committed since it was read, while it held no changes

	public MboSet(MboServerInterface ms) throws RemoteException
	{
		// UnicastRemoteObject's constructor exports the set so clients can call it through RMI.
		super();
		mboServer = ms;
		Mbo.exported(this);
	}

	// ---- setting up

	public void setMboSetInfo(MboSetInfo msi)
	{
		mboSetInfo = msi;
	}

	/**
	 * Called by the service once the set is made.
	 */
	public void initSet(UserInfo ui) throws MXException, RemoteException
	{
		userInfo = ui;
		init();
	}

	/**
	 * Hook: called once after the set is made.
	 */
	public void init() throws MXException, RemoteException
	{
	}

	/**
	 * Hook: adds non-persistent attributes to getMboSetInfo(); called once per object and class.
	 */
	public void initDataDictionary()
	{
	}

	/**
	 * Hook: a new object of this set.
	 */
	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new Mbo(ms);
	}

	public String getName() throws RemoteException
	{
		return mboSetInfo.getName();
	}

	public MboSetInfo getMboSetInfo()
	{
		return mboSetInfo;
	}

	public MboServerInterface getMboServer()
	{
		return mboServer;
	}

	public UserInfo getUserInfo()
	{
		return userInfo;
	}

	public void setUserInfo(UserInfo ui)
	{
		userInfo = ui;
	}

	public String getUserName() throws RemoteException, MXException
	{
		return userInfo == null ? null : userInfo.getUserName();
	}

	public Translate getTranslator()
	{
		return mboServer.getMaximoDD().getTranslator();
	}

	public MboRemote getOwner()
	{
		return owner;
	}

	public void setOwner(MboRemote owner) throws MXException, RemoteException
	{
		this.owner = (MboRemote)Mbo.local(owner);
	}

	public String getRelationship() throws RemoteException
	{
		return relationship;
	}

	public void setRelationship(String where) throws MXException, RemoteException
	{
		relationship = where;
	}

	public String getApp()
	{
		return app;
	}

	public void setApp(String app) throws RemoteException
	{
		this.app = app;
	}

	/**
	 * A set of another object for this set's user, shared by name (one per set).
	 */
	Map sharedSets = new HashMap();

	/**
	 * A set of another object for this set's user, one per (object, where) on this set, in this
	 * set's transaction (so it is saved and committed with it). A set handed back joins this
	 * set's current transaction again (a save starts it afresh, or this set may have moved), and
	 * is read again when it was committed, or rows of its table were, since it was read and it
	 * holds no changes.
	 */
	public MboSetRemote getSharedMboSet(String objectName, String where) throws MXException, RemoteException
	{
		// The key joins the upper-cased object name and the where text as given: "asset" and
		// "ASSET" share a set, but two spellings of the same where do not, and a null where gives
		// the key "ASSET|null".
		String key = objectName.toUpperCase() + "|" + where;
		MboSetRemote set = (MboSetRemote)sharedSets.get(key);
		if(set != null)
		{
			// A set with unsaved changes is never reset here, so pending edits survive even if its
			// rows may be stale; only a clean set that committed or saw its table committed is
			// read again.
			if(set instanceof MboSet && (((MboSet)set).savedSinceFetch || ((MboSet)set).changedSinceRead()) && !set.toBeSaved())
				set.reset();	// others may have changed its rows since
			// Joined again on every hand-out, because this set's transaction may be a different
			// object than when the shared set was made.
			set.setMXTransaction(getMXTransaction());
			return set;
		}
		set = MXServer.getMXServer().getMboSet(objectName, userInfo);
		if(where != null)
			set.setWhere(where);
		set.setMXTransaction(getMXTransaction());
		sharedSets.put(key, set);
		return set;
	}

	// ---- where clauses

	/**
	 * The set's where clause (a leading keyword "where" is dropped).
	 */
	public void setWhere(String where) throws MXException, RemoteException
	{
		if(where != null)
		{
			String t = where.trim();
			// Strips the keyword only when whitespace follows it: "where status='A'" becomes
			// "status='A'", "whereabouts=1" stays, and a lone "where" (trimmed length 5, not over
			// 6) stays as is.
			if(t.length() > 6 && t.regionMatches(true, 0, "where", 0, 5) && Character.isWhitespace(t.charAt(5)))
				where = t.substring(6);
		}
		this.where = where;
	}

	public String getWhere() throws MXException, RemoteException
	{
		return where;
	}

	public void setAppWhere(String where) throws MXException, RemoteException
	{
		appWhere = where;
	}

	public String getAppWhere() throws MXException, RemoteException
	{
		return appWhere;
	}

	public void setUserWhere(String where) throws MXException, RemoteException
	{
		userWhere = where;
	}

	public String getUserWhere() throws MXException, RemoteException
	{
		return userWhere;
	}

	public String getUserWhere(String alias) throws MXException, RemoteException
	{
		return userWhere;
	}

	public void setOrderBy(String orderBy) throws MXException, RemoteException
	{
		this.orderBy = orderBy;
	}

	public String getOrderBy() throws RemoteException
	{
		return orderBy;
	}

	/**
	 * Hook: the user preference clause of the set.
	 */
	public String getUserPrefWhere()
	{
		return "";
	}

	/**
	 * Hook: an extra clause for getUserPrefWhere.
	 */
	public String addToUserPrefWhere() throws MXException, RemoteException
	{
		return "";
	}

	/**
	 * Hook: the site or organization restriction (for a set of its own, the user's site or
	 * organization by the object's siteorgtype).
	 */
	public String appendToWhere()
	{
		// A set with an owner or a relationship gets no restriction; otherwise SITE and SITEORG
		// objects get the user's site clause, ORG objects the organization clause, and other types
		// none.
		if(owner != null || relationship != null && relationship.length() > 0)
			return "";
		int type = mboSetInfo.getSiteOrgType();
		if(type == MboSetInfo.SITE || type == MboSetInfo.SITEORG)
			return SiteOrgRestriction.getSiteRestrictionClause(userInfo);
		if(type == MboSetInfo.ORG)
			return SiteOrgRestriction.getOrgRestrictionClause(userInfo);
		return "";
	}

	public void setQbe(String attribute, String value) throws MXException, RemoteException
	{
		if(attribute == null)
			return;
		// A null or blank value removes the criterion instead of storing it.
		if(value == null || value.trim().length() == 0)
			qbe.remove(attribute.toUpperCase());
		else
			qbe.put(attribute.toUpperCase(), value);
	}

	public void setQbe(String[] attributes, String value) throws MXException, RemoteException
	{
		for(int i = 0; i < attributes.length; i++)
			setQbe(attributes[i], value);
	}

	public String getQbe(String attribute) throws MXException, RemoteException
	{
		String v = (String)qbe.get(attribute.toUpperCase());
		return v == null ? "" : v;
	}

	public String[] getQbe(String[] attributes) throws MXException, RemoteException
	{
		String[] out = new String[attributes.length];
		for(int i = 0; i < attributes.length; i++)
			out[i] = getQbe(attributes[i]);
		return out;
	}

	public boolean hasQbe() throws MXException, RemoteException
	{
		return !qbe.isEmpty();
	}

	public void resetQbe()
	{
		qbe.clear();
	}

	public void setQbeExactMatch(boolean exact) throws MXException, RemoteException
	{
		qbeExactMatch = exact;
	}

	public void setQbeCaseSensitive(boolean caseSensitive) throws MXException, RemoteException
	{
		qbeCaseSensitive = caseSensitive;
	}

	public void useStoredQuery(String queryName) throws MXException, RemoteException
	{
		// Reads the QUERY row for the name and the set's app (its own name when no app is set) and
		// takes that row's clause as the set's where; with no such row it throws noquery.
		MboSetRemote q = mboServer.getMboSet("QUERY", userInfo);
		SqlFormat sqf = new SqlFormat(userInfo, "clausename = :1 and app = :2");
		sqf.setObject(1, "QUERY", "CLAUSENAME", queryName);
		sqf.setObject(2, "QUERY", "APP", app == null ? getName() : app);
		q.setWhere(sqf.format());
		MboRemote m = q.getMbo(0);
		if(m == null)
			throw new MXApplicationException("system", "noquery", new Object[] {queryName});
		setWhere(m.getString("clause"));
		q.close();
	}

	/**
	 * The QBE as SQL: "=v" exact, "!=v", "<v" ">v" "<=v" ">=v", "a,b" any of, "null"/"!null",
	 * "%" wildcards; a plain text on a character attribute matches as a substring (unless exact
	 * match is on), without case (unless case-sensitive).
	 */
	String getQbeWhere() throws MXException
	{
		// Keys with a dot after the first character become exists-subqueries; plain attributes
		// that are unknown or not persistent are skipped silently, so a QBE on them filters
		// nothing.
		CombineWhereClauses c = new CombineWhereClauses();
		for(Iterator it = qbe.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry)it.next();
			String attr = (String)e.getKey();
			if(attr.indexOf('.') > 0)
			{
				c.addWhere(relatedQbeClause(mboSetInfo, attr, ((String)e.getValue()).trim()));
				continue;
			}
			MboValueInfo mvi = mboSetInfo.getMboValueInfo(attr);
			if(mvi == null || !mvi.isPersistent())
				continue;
			c.addWhere(qbeClause(mvi, ((String)e.getValue()).trim()));
		}
		return c.getWhereClause();
	}

	/**
	 * QBE on "REL.ATTR": records with a related record (through relationship REL) that matches.
	 */
	String relatedQbeClause(MboSetInfo parent, String path, String v) throws MXException
	{
		int dot = path.indexOf('.');
		// For WORKORDER with path ASSET.LOCATION and relationship where "assetnum = :assetnum",
		// the result is exists (select 1 from asset where (assetnum = workorder.assetnum) and
		// (location clause)); a deeper path recurses once per dot, each level tied to its own
		// parent table. An unknown relationship or a non-persistent child or attribute gives an
		// empty clause.
		RelationInfo ri = mboServer.getMaximoDD().getRelationInfo(parent.getName(), path.substring(0, dot));
		if(ri == null)
			return "";
		MboSetInfo child = mboServer.getMaximoDD().getMboSetInfo(ri.getChild());
		if(child == null || !child.isPersistent())
			return "";
		String rest = path.substring(dot + 1);
		String inner;
		if(rest.indexOf('.') > 0)
			inner = relatedQbeClause(child, rest, v);
		else
		{
			MboValueInfo mvi = child.getMboValueInfo(rest);
			if(mvi == null || !mvi.isPersistent())
				return "";
			inner = qbeClause(mvi, v);
		}
		String where = ri.getWhereClause() == null ? "" : ri.getWhereClause();
		// the relationship's binds become columns of the outer table
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(":([A-Za-z][A-Za-z0-9_]*)").matcher(where);
		StringBuffer sb = new StringBuffer();
		while(m.find())
		{
			String name = m.group(1);
			// :yes becomes 1 and :no becomes 0; any other bind becomes the parent table's column
			// of that name, quoted if it is a keyword.
			String rep = name.equalsIgnoreCase("yes") ? "1" : name.equalsIgnoreCase("no") ? "0" : parent.getDBTableName().toLowerCase() + "." + quoteColumn(name);
			m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(rep));
		}
		m.appendTail(sb);
		String t = child.getDBTableName().toLowerCase();
		return "exists (select 1 from " + t + " where " + (sb.length() > 0 ? "(" + sb + ") and " : "") + "(" + inner + "))";
	}

	String qbeClause(MboValueInfo mvi, String v) throws MXException
	{
		String col = quoteColumn(mvi.getName());
		// "null", "=" and "~null~" all mean is null; their negated forms below mean is not null,
		// and both are checked before operators so "=" alone is not read as an empty equality.
		if(v.equalsIgnoreCase("null") || v.equals("=") || v.equalsIgnoreCase("~null~"))
			return col + " is null";
		if(v.equalsIgnoreCase("!null") || v.equals("!=") || v.equalsIgnoreCase("!~null~"))
			return col + " is not null";
		// "A,B" splits into (clause A) or (clause B), each part parsed fully; a value that starts
		// with "=" or a comma is kept as one value, so "=A,B" matches the text A,B.
		if(v.indexOf(',') > 0 && !v.startsWith("="))
		{
			String[] parts = v.split(",");
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i < parts.length; i++)
				sb.append(i == 0 ? "" : " or ").append("(").append(qbeClause(mvi, parts[i].trim())).append(")");
			return sb.toString();
		}
		String op = null;
		// Two-character operators are tried before one-character ones, so "<=5" is read as <= with
		// 5 and not as < with "=5".
		String[] ops = {"!=", "<=", ">=", "=", "<", ">"};
		for(int i = 0; i < ops.length; i++)
			if(v.startsWith(ops[i]))
			{
				op = ops[i];
				v = v.substring(ops[i].length()).trim();
				break;
			}
		int type = mvi.getTypeAsInt();
		SqlFormat f = new SqlFormat(userInfo, ":1");
		boolean character = type == MaxType.ALN || type == MaxType.UPPER || type == MaxType.LOWER || type == MaxType.GL || type == MaxType.LONGALN;
		if(character)
		{
			if(type == MaxType.UPPER)
				v = v.toUpperCase();
			if(type == MaxType.LOWER)
				v = v.toLowerCase();
			// Without an operator, a character value matches as a substring unless exact match is
			// on: "pump" on an ALN attribute gives upper(description) like '%PUMP%'; with exact
			// match it gives description = 'pump'. A value with % keeps its own wildcards when
			// there is no operator or "=".
			if(op == null && !qbeExactMatch || v.indexOf('%') >= 0 && (op == null || op.equals("=")))
			{
				String pattern = v.indexOf('%') >= 0 ? v : "%" + v + "%";
				// UPPER and LOWER values were already folded to the column's case above, so their
				// LIKE needs no upper().
				if(qbeCaseSensitive || type == MaxType.UPPER || type == MaxType.LOWER)
					return col + " like " + SqlFormat.quote(pattern);
				return "upper(" + col + ") like " + SqlFormat.quote(pattern.toUpperCase());
			}
			if(op == null)
				op = "=";
			return col + " " + op + " " + SqlFormat.quote(v);
		}
		// Non-character values are bound through SqlFormat with the attribute's type, so "5" and
		// "=5" both give col = the formatted 5 and ">5" gives col > it.
		if(op == null)
			op = "=";
		f.params.put(Integer.valueOf(1), new SqlFormat.Param(type, v));
		return col + " " + op + " " + f.format();
	}

	/**
	 * A where clause with its :yes/:no and owner binds filled (named criteria keep them).
	 */
	String bind(String w)
	{
		// Text with no colon is returned unchanged; otherwise binds take their values from the
		// owner when there is one, else from the user info.
		if(w == null || w.indexOf(':') < 0)
			return w;
		return owner != null ? new SqlFormat(owner, w).format() : new SqlFormat(userInfo, w).format();
	}

	public String getUserAndQbeWhere() throws MXException, RemoteException
	{
		CombineWhereClauses c = new CombineWhereClauses();
		c.addWhere(userWhere);
		c.addWhere(getQbeWhere());
		return c.getWhereClause();
	}

	/**
	 * relationship (bound to the owner) and where and app where and user where and QBE and user
	 * preference and site/organization restriction.
	 */
	public String getCompleteWhere() throws MXException, RemoteException
	{
		CombineWhereClauses c = new CombineWhereClauses();
		// With no owner the relationship is added unbound, its binds left as written.
		if(relationship != null && relationship.trim().length() > 0)
			c.addWhere(owner != null ? new SqlFormat(owner, relationship).format() : relationship);
		c.addWhere(bind(where));
		c.addWhere(bind(appWhere));
		c.addWhere(bind(userWhere));
		// SUPPRESSQBE drops the QBE from the complete where; user where and the other parts still
		// apply.
		if(!isFlagSet(SUPPRESSQBE))
			c.addWhere(getQbeWhere());
		c.addWhere(getUserPrefWhere());
		c.addWhere(appendToWhere());
		return c.getWhereClause();
	}

	/**
	 * Upper-case words that quoteColumn wraps in double quotes.
	 */
	static final java.util.Set KEYWORDS = new java.util.HashSet(java.util.Arrays.asList(new String[] {"INTERVAL", "VALUE", "KEY", "USER", "YEAR", "MONTH", "DAY", "ROW", "DEFAULT", "ORDER", "GROUP", "LEVEL", "SIZE", "NUMBER", "DATE", "TIME", "TYPE", "COMMENT", "TABLE", "SYSTEM_USER", "MINUTE", "SECOND", "HOUR", "END", "FROM", "TO", "WHERE", "SELECT", "CHECK", "UNIQUE", "PRIMARY", "LIMIT", "OFFSET", "ALL", "AND", "OR", "NOT", "NULL", "TRUE", "FALSE", "IS", "IN", "LIKE", "BETWEEN", "CURRENT_DATE", "CURRENT_TIME", "CURRENT_TIMESTAMP", "CURRENT_USER", "ROWNUM", "SYSDATE", "SYSTIMESTAMP", "TODAY", "UNION", "MINUS", "EXCEPT", "INTERSECT", "DISTINCT", "HAVING", "JOIN", "INNER", "OUTER", "LEFT", "RIGHT", "CROSS", "NATURAL", "FULL", "ON", "USING", "CASE", "WHEN", "THEN", "ELSE", "AS", "BY", "FOR", "FETCH", "FIRST", "NEXT", "ONLY", "WITH", "EXISTS", "ANY", "SOME", "ARRAY", "CONSTRAINT", "FOREIGN", "REFERENCES", "SET", "VALUES", "INTERSECTS", "QUALIFY", "WINDOW", "IF", "_ROWID_"}));

	/**
	 * A column name for generated SQL: quoted (upper case) when it is a keyword such as interval.
	 */
	public static String quoteColumn(String name)
	{
		// "interval" becomes "INTERVAL" in double quotes, while "description" becomes description;
		// any non-keyword is lower-cased.
		String u = name.toUpperCase();
		if(KEYWORDS.contains(u))
			return "\"" + u + "\"";
		return name.toLowerCase();
	}

	// ---- fetching

	/**
	 * Hook: makes sure the rows up to the index are in mboVec (this framework reads the whole
	 * result at once).
	 */
	public void fetchMbos(int upTo) throws MXException, RemoteException
	{
		// Reads at most once until reset or reread clears fetched; a non-persistent set is marked
		// fetched with no rows, so it holds only records added to it.
		if(fetched)
			return;
		fetched = true;
		if(!mboSetInfo.isPersistent())
			return;
		addRows(readRows(), new ArrayList());
	}

	/**
	 * Puts the rows read into the set: a row whose object is in old (taken out of it) keeps that
	 * object, which takes the values read now; any other row gets a new object.
	 */
	void addRows(List rows, List old) throws MXException, RemoteException
	{
		// Each row is compared against the remaining old objects with isRow; a match is removed
		// from old so it cannot match twice, leaving in old exactly the objects whose rows are
		// gone.
		for(int i = 0; i < rows.size(); i++)
		{
			Object[] r = (Object[])rows.get(i);
			Mbo m = null;
			for(int j = 0; m == null && j < old.size(); j++)
				if(((Mbo)old.get(j)).isRow((Map)r[0], r[1]))
					m = (Mbo)old.remove(j);
			if(m != null)
			{
				m.refetched((Map)r[0], r[1]);
				mboVec.addElement(m);
				continue;
			}
			m = getMboInstance(this);
			// A new object is put into mboVec before initFetched, so its init code finds it
			// already in the set.
			m.setFetched((Map)r[0], r[1]);
			mboVec.addElement(m);
			m.initFetched();
		}
	}

	/**
	 * The rows that meet its where clause, each as {column values, row id}.
	 */
	List readRows() throws MXException, RemoteException
	{
		String table = mboSetInfo.getDBTableName().toLowerCase();
		// Taken before the query: a commit of the table that lands during the read changes the
		// counter, so changedSinceRead later reports it instead of missing it.
		commitsSeen = tableCommits.get(table);
		// All columns plus _rowid_ under the alias __ROWID__; the alias is split out as the row id
		// and never stored among the values.
		String sql = "select " + table + ".*, " + table + "._rowid_ as \"__ROWID__\" from " + table;
		String w = getCompleteWhere();
		boundRelationship = relationship != null && owner != null ? new SqlFormat(owner, relationship).format() : relationship;
		if(w.length() > 0)
			sql += " where " + w;
		if(orderBy != null && orderBy.trim().length() > 0)
			sql += " order by " + orderBy;
		ConnectionKey key = userInfo.getConnectionKey();
		Connection con = mboServer.getDBConnection(key);
		List rows = new ArrayList();
		try
		{
			Statement st = con.createStatement();
			MXServer.out.println(5, "SQL: " + sql);
			ResultSet rs = st.executeQuery(sql);
			ResultSetMetaData md = rs.getMetaData();
			int n = md.getColumnCount();
			while(rs.next())
			{
				Map row = new HashMap();
				Object rowId = null;
				for(int i = 1; i <= n; i++)
				{
					// Labels are upper-cased, so values are looked up by upper-case column name.
					String label = md.getColumnLabel(i).toUpperCase();
					Object v = rs.getObject(i);
					// A CLOB is read in full into a String, so the value is plain text like other
					// character columns.
					if(v instanceof Clob)
					{
						Clob c = (Clob)v;
						v = c.getSubString(1, (int)c.length());
					}
					if(label.equals("__ROWID__"))
						rowId = v;
					else
						row.put(label, v);
				}
				rows.add(new Object[] {row, rowId});
			}
			rs.close();
			st.close();
		}
		catch(SQLException e)
		{
			MXServer.err.println("Fetch failed: " + sql + " - " + e.getMessage());
			throw new MXSystemException("system", "sql", new Object[] {e.getMessage() + " (" + sql + ")"}, e);
		}
		finally
		{
			// The connection is freed under the same key whether the query worked or threw.
			mboServer.freeDBConnection(key);
		}
		if(owner != null && owner.toBeAdded())
		{
			// a new record that took the key of one deleted in the same save: not that one's rows
			MboSet top = this;
			// Climbs through owners to the first set with its own transaction, whose tree holds
			// the records deleted in this save.
			while(top.mxTransaction == null && top.owner instanceof Mbo)
				top = ((Mbo)top.owner).getThisMboSet();
			List deleted = new ArrayList();
			top.deletedRowIds(table, deleted);
			for(Iterator it = rows.iterator(); it.hasNext();)
				if(deleted.contains(((Object[])it.next())[1]))
					it.remove();
		}
		return rows;
	}

	/**
	 * Adds the row ids of the table's records marked for deletion in this set and in the related
	 * sets of its transaction below it (depth first).
	 */
	void deletedRowIds(String table, List ids) throws RemoteException
	{
		// Objects whose getThisMboSet is another set are skipped, so each record is reported by
		// its own set; related sets with a transaction of their own are not entered.
		List mbos = new ArrayList(mboVec);
		mbos.addAll(deletedMbos);
		for(Iterator it = mbos.iterator(); it.hasNext();)
		{
			Mbo m = (Mbo)it.next();
			if(m.getThisMboSet() != this)
				continue;
			if(m.toBeDeleted() && m.rowId != null && mboSetInfo.getDBTableName().equalsIgnoreCase(table))
				ids.add(m.rowId);
			for(Iterator ci = m.getRelatedSets().iterator(); ci.hasNext();)
			{
				Object child = ci.next();
				if(child instanceof MboSet && ((MboSet)child).mxTransaction == null)
					((MboSet)child).deletedRowIds(table, ids);
			}
		}
	}

	public MboRemote getMbo() throws RemoteException
	{
		// Does not fetch: before the first read, or with currentIndex at -1 or past the end, it
		// returns null.
		if(currentIndex < 0 || currentIndex >= mboVec.size())
			return null;
		return (MboRemote)mboVec.elementAt(currentIndex);
	}

	public MboRemote getMbo(int index) throws MXException, RemoteException
	{
		// Fetches first; currentIndex changes only for an index that exists.
		fetchMbos(index);
		if(index < 0 || index >= mboVec.size())
			return null;
		currentIndex = index;
		return (MboRemote)mboVec.elementAt(index);
	}

	public int getCurrentPosition() throws RemoteException
	{
		return currentIndex;
	}

	public MboRemote moveFirst() throws MXException, RemoteException
	{
		return getMbo(0);
	}

	public MboRemote moveNext() throws MXException, RemoteException
	{
		// Stepping past the end leaves currentIndex at the size, so a following movePrev returns
		// the last record.
		fetchMbos(currentIndex + 1);
		if(currentIndex + 1 >= mboVec.size())
		{
			currentIndex = mboVec.size();
			return null;
		}
		return getMbo(currentIndex + 1);
	}

	public MboRemote movePrev() throws MXException, RemoteException
	{
		// Stepping before the first leaves currentIndex at -1, so a following moveNext returns the
		// first record.
		if(currentIndex <= 0)
		{
			currentIndex = -1;
			return null;
		}
		return getMbo(currentIndex - 1);
	}

	public MboRemote moveLast() throws MXException, RemoteException
	{
		// On an empty set this asks for index -1 and returns null.
		fetchMbos(ALLROWS);
		return getMbo(mboVec.size() - 1);
	}

	public MboRemote moveTo(int index) throws MXException, RemoteException
	{
		return getMbo(index);
	}

	public boolean isEmpty() throws MXException, RemoteException
	{
		fetchMbos(0);
		return mboVec.isEmpty();
	}

	/**
	 * Does not fetch: 0 before the first read, and afterwards the count includes records marked
	 * deleted.
	 */
	public int getSize() throws RemoteException
	{
		return mboVec.size();
	}

	/**
	 * The number of rows in the database that meet the where clause.
	 */
	public int count() throws MXException, RemoteException
	{
		// Once read (or for a non-persistent set) it counts in memory, so added unsaved records
		// are included; otherwise it runs select count(*) with the complete where and reads no
		// rows.
		if(fetched || !mboSetInfo.isPersistent())
			return count(COUNT_EXISTING | COUNT_ADDITIONS);
		String sql = "select count(*) from " + mboSetInfo.getDBTableName().toLowerCase();
		String w = getCompleteWhere();
		if(w.length() > 0)
			sql += " where " + w;
		ConnectionKey key = userInfo.getConnectionKey();
		Connection con = mboServer.getDBConnection(key);
		try
		{
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sql);
			rs.next();
			int n = rs.getInt(1);
			rs.close();
			st.close();
			return n;
		}
		catch(SQLException e)
		{
			throw new MXSystemException("system", "sql", new Object[] {e.getMessage() + " (" + sql + ")"}, e);
		}
		finally
		{
			mboServer.freeDBConnection(key);
		}
	}

	/**
	 * Counts the objects in memory: COUNT_ADDITIONS new ones, COUNT_DELETED deleted ones,
	 * COUNT_EXISTING those not deleted, COUNT_AFTERSAVE those that remain after a save,
	 * COUNT_DATABASE the database count.
	 */
	public int count(int countFlags) throws MXException, RemoteException
	{
		// Each record counts at most once, under the first test it passes: with COUNT_EXISTING |
		// COUNT_ADDITIONS a new undeleted record counts once. COUNT_AFTERSAVE overrides the other
		// bits and counts every record not marked deleted.
		if(countFlags == COUNT_DATABASE)
			return count();
		fetchMbos(ALLROWS);
		if(countFlags == COUNT_GETSIZE)
			return mboVec.size();
		int n = 0;
		for(int i = 0; i < mboVec.size(); i++)
		{
			Mbo m = (Mbo)mboVec.elementAt(i);
			if((countFlags & COUNT_AFTERSAVE) != 0)
			{
				if(!m.toBeDeleted())
					n++;
				continue;
			}
			if((countFlags & COUNT_DELETED) != 0 && m.toBeDeleted())
				n++;
			else if((countFlags & COUNT_ADDITIONS) != 0 && m.toBeAdded() && !m.toBeDeleted())
				n++;
			else if((countFlags & COUNT_EXISTING) != 0 && !m.toBeDeleted())
				n++;
		}
		return n;
	}

	/**
	 * Reads all rows, then keeps the records not marked deleted; the aggregates below all work on
	 * this list.
	 */
	List liveMbos() throws MXException, RemoteException
	{
		fetchMbos(ALLROWS);
		List out = new ArrayList();
		for(int i = 0; i < mboVec.size(); i++)
		{
			Mbo m = (Mbo)mboVec.elementAt(i);
			if(!m.toBeDeleted())
				out.add(m);
		}
		return out;
	}

	/**
	 * The sum over the live records of the attribute, or of the product "a*b" of attributes.
	 */
	public double sum(String attribute) throws MXException, RemoteException
	{
		// For "quantity*unitcost" a record with 2 and 3.5 adds 7.0; a name without * sums that
		// attribute alone. Multiplication and addition go through MXMath.
		String[] factors = attribute.split("\\*");
		double total = 0.0;
		for(Iterator it = liveMbos().iterator(); it.hasNext();)
		{
			Mbo m = (Mbo)it.next();
			double value = m.getDouble(factors[0].trim());
			for(int i = 1; i < factors.length; i++)
				value = psdi.util.MXMath.multiply(value, m.getDouble(factors[i].trim()));
			total = psdi.util.MXMath.add(total, value);
		}
		return total;
	}

	public double max(String attribute) throws MXException, RemoteException
	{
		// Null values are skipped; with no non-null value, or no records, it returns 0.0, the same
		// as a real 0.
		double m = 0.0;
		boolean any = false;
		for(Iterator it = liveMbos().iterator(); it.hasNext();)
		{
			Mbo mbo = (Mbo)it.next();
			if(mbo.isNull(attribute))
				continue;
			double d = mbo.getDouble(attribute);
			if(!any || d > m)
				m = d;
			any = true;
		}
		return m;
	}

	public double min(String attribute) throws MXException, RemoteException
	{
		double m = 0.0;
		boolean any = false;
		for(Iterator it = liveMbos().iterator(); it.hasNext();)
		{
			Mbo mbo = (Mbo)it.next();
			if(mbo.isNull(attribute))
				continue;
			double d = mbo.getDouble(attribute);
			if(!any || d < m)
				m = d;
			any = true;
		}
		return m;
	}

	public Date earliestDate(String attribute) throws MXException, RemoteException
	{
		// Null dates are skipped; with none left it returns null.
		Date best = null;
		for(Iterator it = liveMbos().iterator(); it.hasNext();)
		{
			Date d = ((Mbo)it.next()).getDate(attribute);
			if(d != null && (best == null || d.before(best)))
				best = d;
		}
		return best;
	}

	public Date latestDate(String attribute) throws MXException, RemoteException
	{
		Date best = null;
		for(Iterator it = liveMbos().iterator(); it.hasNext();)
		{
			Date d = ((Mbo)it.next()).getDate(attribute);
			if(d != null && (best == null || d.after(best)))
				best = d;
		}
		return best;
	}

	/**
	 * Drops the objects in memory, and their related sets from the transaction; the next access
	 * reads again.
	 */
	public void reset() throws MXException, RemoteException
	{
		// Related sets are detached before mboVec and deletedMbos are cleared, because
		// detachRelatedSets finds them through those lists.
		detachRelatedSets();
		mboVec.removeAllElements();
		deletedMbos.clear();
		fetched = false;
		savedSinceFetch = false;
		ownerCommitted = false;
		currentIndex = -1;
	}

	/**
	 * Its rows may no longer be as read: its owner was committed while it held no changes (other
	 * sets of that save may have changed them), or another set committed rows of its table since
	 * it read its rows (or committed its own).
	 */
	boolean changedSinceRead()
	{
		// Only a read, persistent set compares counters; a table never committed gives null and so
		// counts as unchanged. Read at 3, another set commits and the table is at 4: 4 differs
		// from 3, so the set reports a change.
		Object commits = fetched && mboSetInfo.isPersistent() ? tableCommits.get(mboSetInfo.getDBTableName().toLowerCase()) : null;
		return ownerCommitted || commits != null && !commits.equals(commitsSeen);
	}

	/**
	 * Reads its rows again (they may have changed since it read them), keeping the object of each
	 * row still there, with its selection, non-persistent values and related sets: its persistent
	 * values become the values read now. Objects are made for new rows only; the rows gone leave
	 * the set, and their related sets the transaction.
	 */
	void reread() throws MXException, RemoteException
	{
		// The current record is kept by object: after the rebuild indexOf finds its new position,
		// or -1 when its row is gone.
		ownerCommitted = false;
		if(!fetched || !mboSetInfo.isPersistent())
			return;
		MboRemote current = getMbo();
		List old = new ArrayList(mboVec);
		List rows = readRows();
		mboVec.removeAllElements();
		addRows(rows, old);
		// After addRows, old holds only objects whose rows vanished: their related sets leave the
		// transaction and the objects are marked gone.
		detachRelatedSets(old);
		for(int i = 0; i < old.size(); i++)
			((Mbo)old.get(i)).gone = true;
		savedSinceFetch = false;
		currentIndex = mboVec.indexOf(current);
	}

	public void resetWithSelection() throws MXException, RemoteException
	{
		// With a selection, only the selected records remain and fetched is set so nothing is
		// read; with none selected, the next access reads again. The reset has already detached
		// the related sets of the kept records.
		Vector sel = getSelection();
		reset();
		if(sel.isEmpty())
			return;
		fetched = true;
		for(int i = 0; i < sel.size(); i++)
			mboVec.addElement(sel.elementAt(i));
	}

	/**
	 * Ends the reading of the set; the records it holds stay until a reset.
	 */
	public void close() throws MXException, RemoteException
	{
		// Marks the set read, so a set never read stays empty instead of querying later.
		fetched = true;
	}

	public void clear() throws MXException, RemoteException
	{
		// Unlike reset, related sets stay in the transaction and deletedMbos is kept, so removed
		// deletions are still written on save.
		mboVec.removeAllElements();
		fetched = true;
		currentIndex = -1;
	}

	public void cleanup() throws MXException, RemoteException
	{
		reset();
	}

	/**
	 * An object that belongs to no row: its values are the defaults.
	 */
	public MboRemote getZombie() throws RemoteException
	{
		// Made once per set; an MXException is wrapped because this method declares only
		// RemoteException.
		if(zombie == null)
		{
			try
			{
				zombie = getMboInstance(this);
				zombie.setZombie(true);
			}
			catch(MXException e)
			{
				throw new RemoteException("zombie", e);
			}
		}
		return zombie;
	}

	// ---- values of the current object

	Mbo current() throws MXException, RemoteException
	{
		// With no current record it falls back to the first, which also sets currentIndex to 0; an
		// empty set throws nocurrentmbo.
		MboRemote m = getMbo();
		if(m == null)
			m = getMbo(0);
		if(m == null)
			throw new MXApplicationException("system", "nocurrentmbo", new Object[] {getName()});
		return (Mbo)m;
	}

	/**
	 * A value of the current record; "ESIGID" (when the object has no such attribute) is the
	 * set's last e-signature transaction id.
	 */
	public String getString(String attribute) throws MXException, RemoteException
	{
		// The object's own ESIGID attribute, when it has one, takes precedence over the set's last
		// e-signature id.
		if(attribute != null && attribute.equalsIgnoreCase("ESIGID") && mboSetInfo.getMboValueInfo("ESIGID") == null)
			return lastESigTransId == null ? "" : lastESigTransId;
		return current().getString(attribute);
	}

	public boolean getBoolean(String attribute) throws MXException, RemoteException
	{
		return current().getBoolean(attribute);
	}

	public int getInt(String attribute) throws MXException, RemoteException
	{
		return current().getInt(attribute);
	}

	public boolean isNull(String attribute) throws MXException, RemoteException
	{
		return current().isNull(attribute);
	}

	public void setValue(String attribute, String value) throws MXException, RemoteException
	{
		current().setValue(attribute, value);
	}

	public void setValue(String attribute, String value, long accessModifier) throws MXException, RemoteException
	{
		current().setValue(attribute, value, accessModifier);
	}

	public void setValue(String attribute, boolean value) throws MXException, RemoteException
	{
		current().setValue(attribute, value);
	}

	public void setValue(String attribute, boolean value, long accessModifier) throws MXException, RemoteException
	{
		current().setValue(attribute, value, accessModifier);
	}

	public void setValue(String attribute, double value) throws MXException, RemoteException
	{
		current().setValue(attribute, value);
	}

	public void setValue(String attribute, double value, long accessModifier) throws MXException, RemoteException
	{
		current().setValue(attribute, value, accessModifier);
	}

	public void setValue(String attribute, int value) throws MXException, RemoteException
	{
		current().setValue(attribute, value);
	}

	public void setValue(String attribute, int value, long accessModifier) throws MXException, RemoteException
	{
		current().setValue(attribute, value, accessModifier);
	}

	public void setValue(String attribute, Date value) throws MXException, RemoteException
	{
		current().setValue(attribute, value);
	}

	public void setValue(String attribute, Date value, long accessModifier) throws MXException, RemoteException
	{
		current().setValue(attribute, value, accessModifier);
	}

	public void setValueNull(String attribute) throws MXException, RemoteException
	{
		current().setValueNull(attribute);
	}

	public void setValueNull(String attribute, long accessModifier) throws MXException, RemoteException
	{
		current().setValueNull(attribute, accessModifier);
	}

	/**
	 * The default a new object of this set gets (set here, else the dictionary's).
	 */
	public String getDefaultValue(String attribute) throws MXException, RemoteException
	{
		// A default set on this set overrides the dictionary's; keys are upper-cased, so the
		// attribute name ignores case.
		String v = (String)defaultValues.get(attribute.toUpperCase());
		if(v != null)
			return v;
		MboValueInfo mvi = mboSetInfo.getMboValueInfo(attribute);
		return mvi == null ? null : mvi.getDefaultValue();
	}

	public void setDefaultValue(String attribute, String value) throws MXException, RemoteException
	{
		defaultValues.put(attribute.toUpperCase(), value);
	}

	public void setDefaultValues(String[] attributes, String[] values) throws MXException, RemoteException
	{
		for(int i = 0; i < attributes.length; i++)
			setDefaultValue(attributes[i], values[i]);
	}

	public MboValueData[][] getMboValueData(int start, int count, String[] attributes) throws MXException, RemoteException
	{
		// Start 10, count 5 over 12 records gives 2 rows; a start past the end gives an empty
		// array.
		fetchMbos(start + count);
		int n = Math.max(0, Math.min(count, mboVec.size() - start));
		MboValueData[][] d = new MboValueData[n][];
		for(int i = 0; i < n; i++)
			d[i] = ((Mbo)mboVec.elementAt(start + i)).getMboValueData(attributes);
		return d;
	}

	public MboSetData getMboSetData(int start, int count, String[] attributes) throws MXException, RemoteException
	{
		fetchMbos(start + count);
		int n = Math.max(0, Math.min(count, mboVec.size() - start));
		MboData[] d = new MboData[n];
		for(int i = 0; i < n; i++)
			d[i] = ((Mbo)mboVec.elementAt(start + i)).getMboData(attributes);
		return new MboSetData(d, flags);
	}

	public MboSetData getMboSetData(String[] attributes) throws MXException, RemoteException
	{
		// Only the current record, or an empty array when there is none.
		MboRemote m = getMbo();
		if(m == null)
			return new MboSetData(new MboData[0], flags);
		return new MboSetData(new MboData[] {((Mbo)m).getMboData(attributes)}, flags);
	}

	public MboSetRemote getList(int row, String attribute) throws MXException, RemoteException
	{
		MboRemote m = getMbo(row);
		return m == null ? null : m.getList(attribute);
	}

	// ---- adding and removing

	/**
	 * Hook: may an object be added?
	 */
	public void canAdd() throws MXException
	{
	}

	public MboRemote add() throws MXException, RemoteException
	{
		return add(NONE);
	}

	/**
	 * A new object at the front of the set: defaults, then add(), then autokeys.
	 */
	public MboRemote add(long accessModifier) throws MXException, RemoteException
	{
		return addAtIndex(accessModifier, 0);
	}

	public MboRemote addAtEnd() throws MXException, RemoteException
	{
		return addAtEnd(NONE);
	}

	public MboRemote addAtEnd(long accessModifier) throws MXException, RemoteException
	{
		fetchMbos(ALLROWS);
		return addAtIndex(accessModifier, mboVec.size());
	}

	public MboRemote addAtIndex(int index) throws MXException, RemoteException
	{
		return addAtIndex(NONE, index);
	}

	public MboRemote addAtIndex(long accessModifier, int index) throws MXException, RemoteException
	{
		// NOACCESSCHECK skips both the NOADD flag and the canAdd hook.
		if((accessModifier & NOACCESSCHECK) == 0 && isFlagSet(NOADD))
			throw new MXAccessException("access", "notaddable", new Object[] {getName()});
		if((accessModifier & NOACCESSCHECK) == 0)
			canAdd();
		fetchMbos(ALLROWS);
		Mbo m = getMboInstance(this);
		m.toBeAdded = true;
		// An index below 0 or past the end appends; the object is inserted and made current before
		// defaults and init, so they see it in place.
		if(index < 0 || index > mboVec.size())
			index = mboVec.size();
		mboVec.insertElementAt(m, index);
		currentIndex = index;
		try
		{
			setDefaults(m);
			m.init();
			m.add();
			// With autokeys off, the record is marked for its keys later instead.
			if(autoKeyFlag)
				m.generateAutoKey();
			else
				m.autoKeyLater = true;
			currentIndex = mboVec.indexOf(m);	// add() may have moved through the set
		}
		catch(MXException e)
		{
			// On failure the new object leaves the set and currentIndex is clamped, -1 when the
			// set is now empty.
			mboVec.removeElement(m);
			currentIndex = Math.min(currentIndex, mboVec.size() - 1);
			throw e;
		}
		// Listeners get the index it was inserted at, even if add() moved the current position.
		for(int i = 0; i < listeners.size(); i++)
			((MboSetListener)listeners.elementAt(i)).addedMbo(m, index);
		return m;
	}

	/**
	 * Puts an object made elsewhere into this set.
	 */
	protected void addMbo(Mbo mbo, int index)
	{
		// Unlike addAtIndex: no access check, defaults, init or listener call, and the current
		// position is not moved.
		if(index < 0 || index > mboVec.size())
			index = mboVec.size();
		mboVec.insertElementAt(mbo, index);
	}

	void setDefaults(Mbo m) throws MXException, RemoteException
	{
		for(Iterator it = mboSetInfo.getAttributes(); it.hasNext();)
		{
			MboValueInfo mvi = (MboValueInfo)it.next();
			String d = getDefaultValue(mvi.getName());
			// An attribute with no default may still get its value from the owner when the
			// relationship binds it, as in "wonum = :wonum".
			if(d == null || d.length() == 0)
			{
				if(owner != null && mvi.isPersistent() && relationship != null && relationship.length() > 0 && isBoundAttribute(mvi.getName()))
					copyFromOwner(m, mvi.getName());
				continue;
			}
			MboValue mv = m.getMboValue(mvi.getName());
			String v = d;
			// &SYSDATE& takes the server's date; &USERNAME&, &SITEID&/&SITE& and &ORGID&/&ORG&
			// take the user's values, and a token the user has no value for is skipped.
			if(d.equalsIgnoreCase("&SYSDATE&"))
			{
				mv.setValue(MXServer.getMXServer().getDate(), NOACCESSCHECK | NOVALIDATION);
				continue;
			}
			if(d.equalsIgnoreCase("&USERNAME&"))
				v = userInfo.getUserName();
			else if(d.equalsIgnoreCase("&SITEID&") || d.equalsIgnoreCase("&SITE&"))
				v = userInfo.getSite();
			else if(d.equalsIgnoreCase("&ORGID&") || d.equalsIgnoreCase("&ORG&"))
				v = userInfo.getOrganization();
			if(v == null)
				continue;
			// Yes/no attributes parse the text to a boolean before setting it.
			if(mvi.getTypeAsInt() == MaxType.YORN)
				mv.setValue(MXFormat.stringToBoolean(v), NOACCESSCHECK | NOVALIDATION);
			else
				mv.setValue(v, NOACCESSCHECK | NOVALIDATION);
		}
		// Defaults do not count as changes: every instantiated value is marked unmodified after
		// they are set.
		for(Iterator it = m.getInstanciatedMboValues().iterator(); it.hasNext();)
			((MboValue)it.next()).setModified(false);
		// Site and organization missing on the new record come from the owner when both objects
		// have the attribute.
		if(owner instanceof Mbo)
		{
			MboSetInfo oi = ((Mbo)owner).getMboSetInfo();
			String[] common = {"SITEID", "ORGID"};
			for(int i = 0; i < common.length; i++)
				if(mboSetInfo.getMboValueInfo(common[i]) != null && oi.getMboValueInfo(common[i]) != null && m.isNull(common[i]) && !owner.isNull(common[i]))
					m.setValue(common[i], owner.getString(common[i]), NOACCESSCHECK | NOVALIDATION);
		}
		// Still-empty siteid comes from the user only for SITE and SITEORG objects; orgid for any
		// object that is not SYSTEM.
		if(mboSetInfo.getMboValueInfo("SITEID") != null && m.isNull("siteid") && (mboSetInfo.getSiteOrgType() == MboSetInfo.SITE || mboSetInfo.getSiteOrgType() == MboSetInfo.SITEORG) && userInfo.getSite() != null)
			m.setValue("siteid", userInfo.getSite(), NOACCESSCHECK | NOVALIDATION);
		if(mboSetInfo.getMboValueInfo("ORGID") != null && m.isNull("orgid") && mboSetInfo.getSiteOrgType() != MboSetInfo.SYSTEM && userInfo.getOrganization() != null)
			m.setValue("orgid", userInfo.getOrganization(), NOACCESSCHECK | NOVALIDATION);
		// An integer key named after the object (ASSETID for ASSET) that is still null gets a
		// generated unique id.
		MboValueInfo idInfo = mboSetInfo.getMboValueInfo(mboSetInfo.getName() + "ID");
		if(idInfo != null && idInfo.isPersistent() && (idInfo.getTypeAsInt() == MaxType.INTEGER || idInfo.getTypeAsInt() == MaxType.SMALLINT) && m.isNull(idInfo.getName()))
			m.getMboValue(idInfo.getName()).generateUniqueID();
	}

	/**
	 * The owner attribute the relationship binds the attribute to ("attr = :ownerattr"), or null.
	 */
	String boundOwnerAttribute(String attr)
	{
		// For relationship "wonum = :wonum and siteid=:siteid", attr siteid gives siteid; "status
		// = :yes" and "qty = :1" give null. Spaces around = are removed first, and the surrounding
		// character tests stop "mysiteid" or "x.siteid" from matching siteid.
		String w = relationship.toLowerCase().replaceAll("\\s*=\\s*", "=");
		java.util.regex.Matcher mt = java.util.regex.Pattern.compile("(^|[^a-z0-9_.$])" + java.util.regex.Pattern.quote(attr.toLowerCase()) + "=:([a-z0-9_]+)(?![a-z0-9_$.])").matcher(w);
		if(mt.find())
		{
			String ownerAttr = mt.group(2);
			if(ownerAttr.equals("yes") || ownerAttr.equals("no") || Character.isDigit(ownerAttr.charAt(0)))
				return null;
			return ownerAttr;
		}
		return null;
	}

	boolean isBoundAttribute(String attr)
	{
		return boundOwnerAttribute(attr) != null;
	}

	void copyFromOwner(Mbo m, String attr) throws MXException, RemoteException
	{
		String ownerAttr = boundOwnerAttribute(attr);
		if(ownerAttr == null)
			return;
		try
		{
			// A null owner value leaves the default empty, and an MXException is swallowed so a
			// failed copy does not stop the add.
			if(!owner.isNull(ownerAttr))
				m.setValue(attr, owner.getString(ownerAttr), NOACCESSCHECK | NOVALIDATION);
		}
		catch(MXException e)
		{
		}
	}

	public void deleteAll() throws MXException, RemoteException
	{
		deleteAll(NONE);
	}

	public void deleteAll(long accessModifier) throws MXException, RemoteException
	{
		// Reads all rows first, so rows not yet in memory are marked too.
		fetchMbos(ALLROWS);
		for(int i = 0; i < mboVec.size(); i++)
		{
			Mbo m = (Mbo)mboVec.elementAt(i);
			if(!m.toBeDeleted())
				m.delete(accessModifier);
		}
	}

	public void undeleteAll() throws MXException, RemoteException
	{
		// Only records still in mboVec are undeleted; records already moved into deletedMbos stay
		// deleted.
		for(int i = 0; i < mboVec.size(); i++)
		{
			Mbo m = (Mbo)mboVec.elementAt(i);
			if(m.toBeDeleted())
				m.undelete();
		}
	}

	/**
	 * Takes the current object out of the set (not out of the database).
	 */
	public void remove() throws MXException, RemoteException
	{
		remove(currentIndex);
	}

	public void remove(int index) throws MXException, RemoteException
	{
		// An index out of range, including -1 from indexOf for a record not in the set, does
		// nothing.
		if(index < 0 || index >= mboVec.size())
			return;
		Mbo m = (Mbo)mboVec.elementAt(index);
		mboVec.removeElementAt(index);
		// A deleted record that exists in the database moves to deletedMbos so its DELETE is still
		// written; a new record that was deleted is just dropped.
		if(m.toBeDeleted() && !m.toBeAdded())
			deletedMbos.add(m);
		if(currentIndex >= mboVec.size())
			currentIndex = mboVec.size() - 1;
		for(int i = 0; i < listeners.size(); i++)
			((MboSetListener)listeners.elementAt(i)).removedMbo(m, index);
	}

	public void remove(MboRemote mbo) throws MXException, RemoteException
	{
		remove(mboVec.indexOf(mbo));
	}

	public void deleteAndRemove() throws MXException, RemoteException
	{
		deleteAndRemove(currentIndex);
	}

	public void deleteAndRemove(int index) throws MXException, RemoteException
	{
		if(index < 0 || index >= mboVec.size())
			return;
		Mbo m = (Mbo)mboVec.elementAt(index);
		// Deleted before it is removed, so remove files it in deletedMbos.
		m.delete();
		remove(index);
	}

	public void deleteAndRemove(MboRemote mbo) throws MXException, RemoteException
	{
		deleteAndRemove(mboVec.indexOf(mbo));
	}

	public void copy(MboSetRemote target) throws MXException, RemoteException
	{
		for(Iterator it = liveMbos().iterator(); it.hasNext();)
			((Mbo)it.next()).copy(target);
	}

	/**
	 * The selected records of the source set become new records of this set, each source
	 * attribute copied to the target attribute at its position (as WO.copyLaborToLabTransSet asks).
	 * The set's own canAdd rule still refuses each new record.
	 */
	public void copy(MboSetRemote source, String[] sourceAttributes, String[] targetAttributes) throws MXException, RemoteException
	{
		Vector selected = source.getSelection();
		for(int i = 0; i < selected.size(); i++)
		{
			MboRemote m = (MboRemote)selected.elementAt(i);
			canAdd();
			Mbo t = (Mbo)add(NOACCESSCHECK);
			// Copied after add has set defaults and autokeys, so the copied values replace
			// defaults.
			t.copyValue(m, sourceAttributes, targetAttributes, NOACCESSCHECK | NOVALIDATIONROUTINE);
		}
	}

	// ---- selection

	public void select(int index) throws MXException, RemoteException
	{
		MboRemote m = getMbo(index);
		if(m != null)
			m.select();
	}

	public void select(int start, int count) throws MXException, RemoteException
	{
		// Each select moves currentIndex; indexes past the end are ignored.
		for(int i = start; i < start + count; i++)
			select(i);
	}

	public void select(Vector mbos) throws MXException, RemoteException
	{
		for(int i = 0; i < mbos.size(); i++)
			((MboRemote)mbos.elementAt(i)).select();
	}

	public void unselect(int index) throws MXException, RemoteException
	{
		MboRemote m = getMbo(index);
		if(m != null)
			m.unselect();
	}

	public void unselect(int start, int count) throws MXException, RemoteException
	{
		for(int i = start; i < start + count; i++)
			unselect(i);
	}

	public void unselect(Vector mbos) throws MXException, RemoteException
	{
		for(int i = 0; i < mbos.size(); i++)
			((MboRemote)mbos.elementAt(i)).unselect();
	}

	public void selectAll() throws MXException, RemoteException
	{
		// Reads all rows first; unselectAll needs no read, since rows not read cannot be selected.
		fetchMbos(ALLROWS);
		for(int i = 0; i < mboVec.size(); i++)
			((Mbo)mboVec.elementAt(i)).select();
	}

	public void unselectAll() throws MXException, RemoteException
	{
		for(int i = 0; i < mboVec.size(); i++)
			((Mbo)mboVec.elementAt(i)).unselect();
	}

	public Vector getSelection() throws MXException, RemoteException
	{
		Vector sel = new Vector();
		for(int i = 0; i < mboVec.size(); i++)
		{
			Mbo m = (Mbo)mboVec.elementAt(i);
			if(m.isSelected())
				sel.addElement(m);
		}
		return sel;
	}

	// ---- listeners

	public void addListener(MboSetListener listener) throws MXException, RemoteException
	{
		// A listener already registered is not added twice, so it is called once per event.
		if(!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public void removeListener(MboSetListener listener) throws MXException, RemoteException
	{
		listeners.removeElement(listener);
	}

	public void reportModifiedMbo(MboRemote mbo) throws MXException, RemoteException
	{
		for(int i = 0; i < listeners.size(); i++)
			((MboSetListener)listeners.elementAt(i)).modifiedMbo(mbo);
	}

	// ---- flags and warnings

	public void setFlag(long flag, boolean state)
	{
		if(state)
			flags |= flag;
		else
			flags &= ~flag;
	}

	public void setFlags(long flags)
	{
		this.flags = flags;
	}

	public boolean isFlagSet(long flag)
	{
		return (flags & flag) == flag;
	}

	public long getFlags()
	{
		return flags;
	}

	/**
	 * Whether new objects get their autokeys; returns the previous setting.
	 */
	public boolean setAutoKeyFlag(boolean b)
	{
		boolean old = autoKeyFlag;
		autoKeyFlag = b;
		return old;
	}

	public void checkMethodAccess(String methodName) throws MXException, RemoteException
	{
		if(methodName == null)
			return;
		String m = methodName.toLowerCase();
		if(m.equals("add") && isFlagSet(NOADD))
			throw new MXAccessException("access", "notaddable", new Object[] {getName()});
		if(m.equals("save") && isFlagSet(NOSAVE))
			throw new MXAccessException("access", "notsavable", new Object[] {getName()});
	}

	public void addWarning(MXException e)
	{
		if(e != null)
			warnings.addElement(e);
	}

	public void addWarnings(MXException[] es)
	{
		for(int i = 0; es != null && i < es.length; i++)
			addWarning(es[i]);
	}

	public MXException[] getWarnings() throws RemoteException
	{
		// Returns null when there are none, and empties the list, so each warning is handed out
		// once.
		if(warnings.isEmpty())
			return null;
		MXException[] w = (MXException[])warnings.toArray(new MXException[warnings.size()]);
		warnings.clear();
		return w;
	}

	public boolean hasWarnings() throws RemoteException
	{
		return !warnings.isEmpty();
	}

	public void setOverrideOptimisticLock(boolean b) throws RemoteException
	{
		overrideOptimisticLock = b;
	}

	public boolean isESigNeeded(String option) throws MXException, RemoteException
	{
		return false;
	}

	public void setLastESigTransId(String id)
	{
		lastESigTransId = id;
	}

	// ---- saving

	public boolean toBeSaved() throws MXException, RemoteException
	{
		// Deleted records waiting in deletedMbos count, and so does any change in a related set,
		// however deep.
		if(!deletedMbos.isEmpty())
			return true;
		for(int i = 0; i < mboVec.size(); i++)
		{
			Mbo m = (Mbo)mboVec.elementAt(i);
			if(m.toBeSaved())
				return true;
			for(Iterator it = m.getRelatedSets().iterator(); it.hasNext();)
				if(((MboSetRemote)it.next()).toBeSaved())
					return true;
		}
		return false;
	}

	public void validate() throws MXException, RemoteException
	{
		for(int i = 0; i < mboVec.size(); i++)
		{
			Mbo m = (Mbo)mboVec.elementAt(i);
			if(m.toBeSaved())
				m.validate();
		}
	}

	/**
	 * The set's transaction: its own (made on first use), or its owner's for a related set.
	 */
	public MXTransaction getMXTransaction() throws RemoteException
	{
		// A related set climbs owners until one holds a transaction; a set without an owner makes
		// its own on first use and registers itself in it.
		if(mxTransaction == null && owner != null)
			return owner.getMXTransaction();
		if(mxTransaction == null)
		{
			mxTransaction = MXServer.getMXServer().createMXTransaction();
			mxTransaction.add(this);
		}
		return mxTransaction;
	}

	/**
	 * null: the set leaves its owner's transaction and is saved in one of its own.
	 */
	public void setMXTransaction(MXTransaction txn) throws RemoteException
	{
		// A null argument gives the set a new transaction of its own.
		mxTransaction = txn != null ? txn : MXServer.getMXServer().createMXTransaction();
		mxTransaction.add(this);
	}

	public void save() throws MXException, RemoteException
	{
		save(NONE);
	}

	/**
	 * Saves this set and its instantiated related sets in one transaction (this set's, else a
	 * new one): validate, events, write, commit, post-commit events. On an error everything is
	 * rolled back and the objects keep their changes.
	 */
	public void save(long saveFlags) throws MXException, RemoteException
	{
		// NOSAVE makes checkMethodAccess throw before any transaction is touched.
		checkMethodAccess("save");
		MXTransaction txn = getMXTransaction();
		try
		{
			txn.add(this);
			// With NOCOMMIT only txn.save runs, and the restart of the transaction below is
			// skipped.
			if((saveFlags & NOCOMMIT) != 0)
			{
				txn.save();
				return;
			}
			txn.commit();
		}
		catch(MXException e)
		{
			// Any MXException, RemoteException or runtime exception rolls the transaction back and
			// is rethrown.
			rollbackQuietly(txn);
			throw e;
		}
		catch(RemoteException e)
		{
			rollbackQuietly(txn);
			throw e;
		}
		catch(RuntimeException e)
		{
			rollbackQuietly(txn);
			throw e;
		}
		// the committed transaction starts again with the same sets
		MboSet top = this;
		// Only when the set owning the transaction is using this same one is it cleared and
		// rebuilt; a set saved inside another set's transaction leaves that transaction alone.
		while(top.mxTransaction == null && top.owner instanceof Mbo)
			top = ((Mbo)top.owner).getThisMboSet();
		if(top.mxTransaction == txn)
		{
			txn.clear();
			top.attachTo(txn);
		}
	}

	/**
	 * Puts this set and its instantiated related sets (depth first) into the transaction.
	 */
	void attachTo(MXTransaction txn) throws RemoteException
	{
		// A related set without a transaction of its own is entered recursively; one with its own,
		// or a remote set of another class, is only added.
		txn.add(this);
		for(int i = 0; i < mboVec.size(); i++)
		{
			Mbo m = (Mbo)mboVec.elementAt(i);
			for(Iterator it = m.getRelatedSets().iterator(); it.hasNext();)
			{
				Object child = it.next();
				if(child instanceof MboSet && ((MboSet)child).mxTransaction == null)
					((MboSet)child).attachTo(txn);
				else if(child instanceof MboSetRemote)
					txn.add((MboSetRemote)child);
			}
		}
	}

	/**
	 * Takes the related sets of this set's records (depth first) out of their transaction; a set
	 * given a transaction of its own (setMXTransaction) stays where it was put.
	 */
	void detachRelatedSets() throws RemoteException
	{
		List mbos = new ArrayList(mboVec);
		mbos.addAll(deletedMbos);
		detachRelatedSets(mbos);
	}

	static void detachRelatedSets(List mbos) throws RemoteException
	{
		for(Iterator it = mbos.iterator(); it.hasNext();)
			for(Iterator ci = ((Mbo)it.next()).getRelatedSets().iterator(); ci.hasNext();)
			{
				Object child = ci.next();
				// Removal goes through the child's getMXTransaction, which for such a set is its
				// owner's, then recurses into the child's records.
				if(!(child instanceof MboSet) || ((MboSet)child).mxTransaction != null)
					continue;
				((MboSet)child).getMXTransaction().remove((MboSet)child);
				((MboSet)child).detachRelatedSets();
			}
	}

	void rollbackQuietly(MXTransaction txn)
	{
		try
		{
			// A failure is only logged, so the exception that caused the rollback is the one the
			// caller sees.
			txn.rollback();
		}
		catch(Exception e)
		{
			MXServer.err.println("Rollback failed: " + e);
		}
	}

	boolean committing = false;

	/**
	 * Saves the set; called by its transaction's commit, it only ends it.
	 */
	public void commit() throws MXException, RemoteException
	{
		// While commitTransaction runs its commit step, committing is true and this does nothing;
		// called directly it saves.
		if(!committing)
			save();
	}

	/**
	 * Drops the unsaved changes: the set is read again.
	 */
	public void rollback() throws MXException, RemoteException
	{
		// Unsaved changes are dropped with the records, and the next access reads the rows again.
		reset();
	}

	/**
	 * Writes this set's changes (in the transaction's connection) and adds the instantiated
	 * related sets to the transaction.
	 */
	public void saveTransaction(MXTransaction txn) throws MXException, RemoteException
	{
		// NOSAVE sets and non-persistent sets without changes write nothing, but their changed
		// related sets still join the transaction.
		if(isFlagSet(NOSAVE) || !mboSetInfo.isPersistent() && !hasRelatedChanges())
		{
			addRelatedSets(txn);
			return;
		}
		writePending();
		addRelatedSets(txn);
	}

	int txnRefs = 0;

	Connection txnConnection() throws RemoteException
	{
		// The key is taken once per transaction; every call counts a reference, and
		// releaseTxnConnection frees once per reference.
		if(txnKey == null)
			txnKey = userInfo.getConnectionKey();
		txnRefs++;
		return mboServer.getDBConnection(txnKey);
	}

	void releaseTxnConnection()
	{
		for(int i = 0; i < txnRefs; i++)
			mboServer.freeDBConnection(txnKey);
		txnRefs = 0;
		txnKey = null;
	}

	/**
	 * Writes the records with changes not written yet in this transaction: a record written for
	 * the first time is validated, its events fire and its save() runs; a record changed again
	 * after its write (by another set's save) gets an UPDATE of what changed since. Deleted records
	 * come first, so that a new record may take the key of one deleted in the same save.
	 */
	void writePending() throws MXException, RemoteException
	{
		// New records deleted before any write are skipped. Deletes go to the front in their
		// order: mboVec [A updated, B deleted, C updated, D deleted] plus E in deletedMbos gives
		// [B, D, E, A, C].
		List toWrite = new ArrayList();
		int deletes = 0;
		for(int i = 0; i < mboVec.size(); i++)
		{
			Mbo m = (Mbo)mboVec.elementAt(i);
			if(m.toBeDeleted() && m.toBeAdded() && !m.written)
				continue;
			if(m.needsWrite())
				toWrite.add(m.toBeDeleted() ? deletes++ : toWrite.size(), m);
		}
		for(Iterator it = deletedMbos.iterator(); it.hasNext();)
		{
			Mbo m = (Mbo)it.next();
			if(m.needsWrite())
				toWrite.add(deletes++, m);
		}
		if(toWrite.isEmpty())
			return;
		// Every record writing for the first time is validated before any SQL runs, so a failed
		// validation writes nothing.
		for(Iterator it = toWrite.iterator(); it.hasNext();)
		{
			Mbo m = (Mbo)it.next();
			if(!m.written)
				m.validate();
		}
		if(mboSetInfo.isPersistent())
		{
			Connection con = txnConnection();
			try
			{
				for(Iterator it = toWrite.iterator(); it.hasNext();)
				{
					Mbo m = (Mbo)it.next();
					if(m.toBeAdded() && m.hierarchyLink)
					{
						// a link to an existing record: the application applies it in save()
						if(!m.written)
							m.save();
						m.markWritten();
						continue;
					}
					// Events and save() run only on a record's first write; a later rewrite in the
					// same transaction only sends its new changes.
					if(!m.written)
					{
						String action = m.toBeDeleted() ? "delete" : m.toBeAdded() ? "add" : "update";
						fireSaveEvents(m, action);
						m.save();
					}
					write(con, m);
					m.markWritten();
				}
			}
			catch(SQLException e)
			{
				// SQL errors become MXSystemException, which save() catches to roll back.
				throw new MXSystemException("system", "sql", new Object[] {e.getMessage()}, e);
			}
		}
		else
		{
			// A non-persistent set runs each record's save() and marks it written, with no SQL.
			for(Iterator it = toWrite.iterator(); it.hasNext();)
			{
				Mbo m = (Mbo)it.next();
				if(!m.written)
					m.save();
				m.markWritten();
			}
		}
	}

	boolean hasRelatedChanges() throws MXException, RemoteException
	{
		return toBeSaved();
	}

	void addRelatedSets(MXTransaction txn) throws MXException, RemoteException
	{
		for(int i = 0; i < mboVec.size(); i++)
		{
			Mbo m = (Mbo)mboVec.elementAt(i);
			// Iterates a copy of the record's related sets, so the list can change while sets are
			// added.
			for(Iterator it = new ArrayList(m.getRelatedSets()).iterator(); it.hasNext();)
			{
				MboSetRemote child = (MboSetRemote)it.next();
				if(child.toBeSaved())
					txn.add(child);
			}
		}
	}

	void fireSaveEvents(Mbo m, String action) throws MXException, RemoteException
	{
		// The four steps run in this order for each topic of the object and action; the message is
		// kept until commitTransaction runs its post-commit step.
		List topics = MXServer.getEventTopicTree().getObjectTopics(mboSetInfo.getName(), action);
		for(Iterator it = topics.iterator(); it.hasNext();)
		{
			EventTopic topic = (EventTopic)it.next();
			EventMessage msg = new EventMessage(topic.getSubject(), this, m);
			topic.eventValidate(msg);
			topic.eventAction(msg);
			topic.preSaveEventAction(msg);
			topic.preSaveInternalEventAction(msg);
			pendingEvents.add(new Object[] {topic, msg});
		}
	}

	void write(Connection con, Mbo m) throws SQLException, MXException, RemoteException
	{
		String table = mboSetInfo.getDBTableName().toLowerCase();
		List cols = new ArrayList();
		List vals = new ArrayList();
		if(m.toBeDeleted())
		{
			// A new record that was never written has no row to delete.
			if(m.toBeAdded() && !m.written)
				return;
			StringBuffer sql = new StringBuffer("delete from " + table + " where ");
			List keyVals = keyWhere(m, sql);
			execute(con, sql.toString(), keyVals);
			return;
		}
		boolean insert = m.toBeAdded() && !m.written;
		for(Iterator it = mboSetInfo.getAttributes(); it.hasNext();)
		{
			MboValueInfo mvi = (MboValueInfo)it.next();
			if(!mvi.isPersistent())
				continue;
			// Attributes stored in another table are not written here.
			if(!mboSetInfo.getDBTableName().equalsIgnoreCase(mvi.getDBTableName()))
				continue;
			MboValue mv = m.getInstanciatedMboValue(mvi.getName());
			// An INSERT writes every own persistent column, taking fetched values for attributes
			// never instantiated; an UPDATE writes only values changed since the last write.
			if(insert)
			{
				cols.add(mvi.getName());
				vals.add(mv == null ? m.getFetchedValue(mvi.getName()) : mv.getDatabaseObject());
			}
			else if(mv != null && mv.changedSinceWrite(m.written))
			{
				cols.add(mvi.getName());
				vals.add(mv.getDatabaseObject());
			}
		}
		if(insert)
		{
			StringBuffer sql = new StringBuffer("insert into " + table + " (");
			StringBuffer q = new StringBuffer();
			for(int i = 0; i < cols.size(); i++)
			{
				sql.append(i == 0 ? "" : ", ").append(quoteColumn((String)cols.get(i)));
				q.append(i == 0 ? "?" : ", ?");
			}
			sql.append(") values (").append(q).append(")");
			execute(con, sql.toString(), vals);
			// its row id, as a row read has: the newest row of the values written
			m.markWritten();
			m.rowId = null;
			StringBuffer find = new StringBuffer("select max(_rowid_) from " + table + " where ");
			vals = keyWhere(m, find);
			PreparedStatement ps = prepare(con, find.toString(), vals);
			try
			{
				ResultSet rs = ps.executeQuery();
				m.rowId = rs.next() ? rs.getObject(1) : null;
			}
			finally
			{
				ps.close();
			}
			return;
		}
		// An update with no changed column sends no SQL.
		if(cols.isEmpty())
			return;
		StringBuffer sql = new StringBuffer("update " + table + " set ");
		for(int i = 0; i < cols.size(); i++)
			sql.append(i == 0 ? "" : ", ").append(quoteColumn((String)cols.get(i))).append(" = ?");
		sql.append(" where ");
		vals.addAll(keyWhere(m, sql));
		int n = execute(con, sql.toString(), vals);
		// Zero rows means the row no longer matches the key values read (or written), so
		// rowchanged is thrown unless overrideOptimisticLock is set.
		if(n == 0 && !overrideOptimisticLock)
			throw new MXApplicationException("system", "rowchanged", new Object[] {m.toString()});
	}

	/**
	 * The where clause for the object's row: its initial key values, else its row id.
	 */
	List keyWhere(Mbo m, StringBuffer sql) throws MXException
	{
		List vals = new ArrayList();
		// Keyed tables match on key values; keyless rows with a row id match on it; a keyless row
		// just inserted matches on all its own persistent non-LONGALN values.
		String[] keys = mboSetInfo.getKeyAttributes();
		if(keys.length == 0 && m.rowId != null)
		{
			sql.append("_rowid_ = ?");
			vals.add(m.rowId);
			return vals;
		}
		if(keys.length == 0)
		{
			// a row inserted in this transaction, of a table without a key: all its written values
			List names = new ArrayList();
			for(Iterator it = mboSetInfo.getAttributes(); it.hasNext();)
			{
				MboValueInfo mvi = (MboValueInfo)it.next();
				if(mvi.isPersistent() && mvi.getTypeAsInt() != MaxType.LONGALN && mboSetInfo.getDBTableName().equalsIgnoreCase(mvi.getDBTableName()))
					names.add(mvi.getName());
			}
			keys = (String[])names.toArray(new String[names.size()]);
		}
		for(int i = 0; i < keys.length; i++)
		{
			MboValue mv = m.getInstanciatedMboValue(keys[i]);
			Object v;
			if(mv != null)
			{
				// Formats the initial value (or, once written, the value written) by swapping it
				// into currentValue and back: a key changed from A to B matches A on first write
				// and B on later updates.
				MaxType initial = m.written && mv.savedValue != null ? mv.savedValue : mv.getInitialValue();
				MaxType keep = mv.currentValue;
				mv.currentValue = initial;
				v = mv.getDatabaseObject();
				mv.currentValue = keep;
			}
			else
				v = m.getFetchedValue(keys[i]);
			sql.append(i == 0 ? "" : " and ");
			// A null key value becomes "is null" with no parameter, since "= NULL" matches no row
			// in SQL.
			if(v == null)
				sql.append(quoteColumn(keys[i])).append(" is null");
			else
			{
				sql.append(quoteColumn(keys[i])).append(" = ?");
				vals.add(v);
			}
		}
		return vals;
	}

	int execute(Connection con, String sql, List vals) throws SQLException
	{
		PreparedStatement ps = prepare(con, sql, vals);
		try
		{
			return ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}

	/** The statement, its values bound (logged at level 5). */
	PreparedStatement prepare(Connection con, String sql, List vals) throws SQLException
	{
		MXServer.out.println(5, "SQL: " + sql + " " + vals);
		PreparedStatement ps = con.prepareStatement(sql);
		try
		{
			for(int i = 0; i < vals.size(); i++)
			{
				Object v = vals.get(i);
				// Nulls are bound with Types.NULL; if binding fails the statement is closed before
				// the exception passes on.
				if(v == null)
					ps.setNull(i + 1, java.sql.Types.NULL);
				else
					ps.setObject(i + 1, v);
			}
		}
		catch(SQLException e)
		{
			ps.close();
			throw e;
		}
		return ps;
	}

	/**
	 * Commits the connection, then the objects take their saved state and the post-commit
	 * events run.
	 */
	public void commitTransaction(MXTransaction txn) throws MXException, RemoteException
	{
		// changes made to this set by other sets' saves after it was written
		if(!isFlagSet(NOSAVE) && mboSetInfo.isPersistent())
			writePending();
		// Only a set that took a connection bumps its table's counter and commits. Seen 4 with the
		// table at 4: both become 5, so its own commit does not look like a change; if another set
		// had already moved it to 5, the table becomes 6 and this set's commitsSeen stays 4.
		if(txnKey != null)
		{
			savedSinceFetch = true;
			String table = mboSetInfo.getDBTableName().toLowerCase();
			synchronized(tableCommits)
			{
				Integer commits = (Integer)tableCommits.get(table);
				Integer next = Integer.valueOf(commits == null ? 1 : commits.intValue() + 1);
				if(commits == null ? commitsSeen == null : commits.equals(commitsSeen))
					commitsSeen = next;	// no other set wrote the table since: its rows are as committed
				tableCommits.put(table, next);
			}
			// Gets the transaction connection again to commit it; releaseTxnConnection then frees
			// every reference taken in the transaction.
			Connection con = txnConnection();
			try
			{
				con.commit();
			}
			catch(SQLException e)
			{
				throw new MXSystemException("system", "sql", new Object[] {e.getMessage()}, e);
			}
			finally
			{
				releaseTxnConnection();
			}
		}
		// Walks backwards so removing a deleted record does not shift records not yet visited.
		for(int i = mboVec.size() - 1; i >= 0; i--)
		{
			Mbo m = (Mbo)mboVec.elementAt(i);
			if(m.toBeDeleted())
				mboVec.removeElementAt(i);
		}
		deletedMbos.clear();
		if(currentIndex >= mboVec.size())
			currentIndex = mboVec.size() - 1;
		// Events are copied and the list emptied first, so the post-commit step runs each pending
		// event once.
		List events = new ArrayList(pendingEvents);
		pendingEvents.clear();
		for(Iterator it = events.iterator(); it.hasNext();)
		{
			Object[] e = (Object[])it.next();
			((EventTopic)e[0]).postCommitEventAction((EventMessage)e[1]);
		}
		// Every remaining record takes its committed state before the set's own commit step runs.
		for(int i = 0; i < mboVec.size(); i++)
			((Mbo)mboVec.elementAt(i)).committed();
		// the set's own commit step (a subclass's commit() acts once its changes are committed)
		committing = true;
		// The flag is cleared in finally, so a failing commit step does not leave later direct
		// commit calls doing nothing.
		try
		{
			commit();
		}
		finally
		{
			committing = false;
		}
	}

	public void rollbackTransaction(MXTransaction txn) throws MXException, RemoteException
	{
		// Records are marked unwritten so the next save writes them again and fires their events;
		// the records keep their changes.
		pendingEvents.clear();
		for(int i = 0; i < mboVec.size(); i++)
			((Mbo)mboVec.elementAt(i)).written = false;
		for(Iterator it = deletedMbos.iterator(); it.hasNext();)
			((Mbo)it.next()).written = false;
		if(txnKey != null)
		{
			Connection con = txnConnection();
			try
			{
				con.rollback();
			}
			catch(SQLException e)
			{
				throw new MXSystemException("system", "sql", new Object[] {e.getMessage()}, e);
			}
			finally
			{
				releaseTxnConnection();
			}
		}
	}

	public void undoTransaction(MXTransaction txn) throws MXException, RemoteException
	{
	}

	public String toString()
	{
		return "MboSet " + (mboSetInfo == null ? "" : mboSetInfo.getName());
	}
}
