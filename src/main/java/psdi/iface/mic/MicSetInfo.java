/*
 * Describes one table in an interface mapping: its name, map, source table and label, parent and
 * relation, ordering, transaction type, and control and level settings. It also holds a Vector of
 * MicValueInfo column entries. The column helpers walk that Vector from first to last and either
 * build arrays where index i matches entry i, drop entries marked LONGDESCRIPTION, or stop at the
 * first entry matching a name or special-process marker. Every walk stores the current entry in
 * the public micvalueinfo field, so afterwards that field holds the last entry examined.
 * setMicValues must be called before any helper, or the helpers throw NullPointerException.
 */
package psdi.iface.mic;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

import psdi.util.MXException;

public class MicSetInfo implements Serializable {
	private String tbName;
	private String sourceTable;
	private String sourceLabel;
	private String parent;
	private String relations;
	private String whereClause;
	private String orderby;
	/**
	 * Stays 0 until setTableOrder is called; isPrimaryTable treats only 1 as primary.
	 */
	private int tableorder = 0;
	private String mapname;
	private String utranstype;
	private String ifacecontrol;
	private String level, levelLabel;
	private String processsingle;
	/**
	 * Holds MicValueInfo entries in column order; every helper casts each element to MicValueInfo,
	 * so an element of any other type fails with ClassCastException.
	 */
	private Vector micValues;
	/**
	 * Rebuilt from scratch by the two ForDelete helpers on every call, so each holds only the
	 * result of the latest call.
	 */
	private Vector colSameAsNames, colMicNames;
	/**
	 * Public, and also used as a cursor by every helper below, so its value changes whenever one
	 * of them runs.
	 */
	public MicValueInfo micvalueinfo;

	public MicSetInfo(String tableName) {
		super();
		tbName = tableName;
	}

	public String getName() {
		return tbName;
	}

	/**
	 * Returns the same tbName as getName.
	 */
	public String getDBTableName() {
		return tbName;
	}

	public int getTableOrder() {
		return tableorder;
	}

	public void setTableOrder(int TableOrder) {
		tableorder = TableOrder;
	}

	/**
	 * Tests only the argument, not this object's tableorder: isPrimaryTable(1) is true and
	 * isPrimaryTable(2) is false, whatever setTableOrder stored.
	 */
	public boolean isPrimaryTable(int tableOrder) {
		if (tableOrder == 1)
			return true;
		else
			return false;
	}

	public String getTableMap() {
		return mapname;
	}

	public void setTableMap(String mapName) {
		mapname = mapName;
	}

	public String getSourceTable() {
		return sourceTable;
	}

	public void setSourceTable(String sourceTable) {
		this.sourceTable = sourceTable;
	}

	public String getSourceLabel() {
		return sourceLabel;
	}

	public void setSourceLabel(String sourceLabel) {
		this.sourceLabel = sourceLabel;
	}

	public String getRelation() {
		return relations;
	}

	public void setRelation(String relation) {
		this.relations = relation;
	}

	public String getOrderBy() {
		return orderby;
	}

	public void setOrderBy(String orderBy) {
		this.orderby = orderBy;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getUtranstype() {
		return utranstype;
	}

	public void setUtranstype(String transType) {
		utranstype = transType;
	}

	public String getIfaceControl() {
		return ifacecontrol;
	}

	public void setIfaceControl(String ifaceControl) {
		ifacecontrol = ifaceControl;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String newLevel) {
		level = newLevel;
	}

	public String getLevelLabel() {
		return levelLabel;
	}

	public void setLevelLabel(String label) {
		levelLabel = label;
	}

	public String getProcessSingle() {
		return processsingle;
	}

	public void setProcessSingle(String processSingle) {
		processsingle = processSingle;
	}

	public Vector getMicValues() {
		return micValues;
	}

	public void setMicValues(Vector values) {
		micValues = values;
	}

	public MicValueInfo getMicValueInfo() {
		return micvalueinfo;
	}

	public void setMicValueInfo(MicValueInfo info) {
		micvalueinfo = info;
	}

	/**
	 * Index i of the result is the source column of entry i, so it lines up with getColumnNames,
	 * getDefaultValues and getSourceLabels; an empty Vector gives an empty array.
	 */
	public String[] getSameAsColumns() throws MXException, RemoteException {
		String columnNames[] = new String[micValues.size()];
		for (int i = 0; i < micValues.size(); i++) {
			setMicValueInfo((MicValueInfo) micValues.elementAt(i));
			columnNames[i] = micvalueinfo.getSourceColumn();
		}
		return columnNames;
	}

	public String[] getSameAsColumnsForDelete() throws MXException,
			RemoteException {
		colSameAsNames = new Vector();
		for (int i = 0; i < micValues.size(); i++) {
			setMicValueInfo((MicValueInfo) micValues.elementAt(i));
			// Entries with no special process are kept, as are those with any marker other than
			// LONGDESCRIPTION; for entries marked null, LONGDESCRIPTION and STATUS the result has
			// two elements.
			if (micvalueinfo.getSpecialProcess() == null
					|| !micvalueinfo.getSpecialProcess().equals(
							"LONGDESCRIPTION"))
				colSameAsNames.addElement(micvalueinfo.getSourceColumn());
		}
		String columnNames[] = new String[colSameAsNames.size()];
		// The array is sized from the filtered Vector first, so copyInto fills it exactly.
		colSameAsNames.copyInto(columnNames);
		return columnNames;
	}

	public String[] getColumnNames() throws MXException, RemoteException {
		String columnNames[] = new String[micValues.size()];
		for (int i = 0; i < micValues.size(); i++) {
			setMicValueInfo((MicValueInfo) micValues.elementAt(i));
			columnNames[i] = micvalueinfo.getName();
		}
		return columnNames;
	}

	public String[] getColumnNamesForDelete() throws MXException,
			RemoteException {
		// Applies the same filter as getSameAsColumnsForDelete, so the two delete arrays stay
		// aligned entry for entry.
		colMicNames = new Vector();
		for (int i = 0; i < micValues.size(); i++) {
			setMicValueInfo((MicValueInfo) micValues.elementAt(i));
			if (micvalueinfo.getSpecialProcess() == null
					|| !micvalueinfo.getSpecialProcess().equals(
							"LONGDESCRIPTION"))
				colMicNames.addElement(micvalueinfo.getName());
		}
		String columnNames[] = new String[colMicNames.size()];
		colMicNames.copyInto(columnNames);
		return columnNames;
	}

	public String[] getDefaultValues() throws MXException, RemoteException {
		String defaultValue[] = new String[micValues.size()];
		for (int i = 0; i < micValues.size(); i++) {
			setMicValueInfo((MicValueInfo) micValues.elementAt(i));
			defaultValue[i] = micvalueinfo.getDefaultValue();
		}
		return defaultValue;
	}

	public String[] getSourceLabels() throws MXException, RemoteException {
		String sourceLabels[] = new String[micValues.size()];
		for (int i = 0; i < micValues.size(); i++) {
			setMicValueInfo((MicValueInfo) micValues.elementAt(i));
			sourceLabels[i] = micvalueinfo.getSourceLabel();
		}
		return sourceLabels;
	}

	public boolean checkColumn(String tbName, String columnName)
			throws MXException, RemoteException {
		for (int i = 0; i < micValues.size(); i++) {
			setMicValueInfo((MicValueInfo) micValues.elementAt(i));
			// Matching is exact and case-sensitive on the entry name, and the first match returns
			// true without checking later entries.
			if (micvalueinfo.getName().equals(columnName))
				return true;
		}
		return false;
	}

	public boolean isLongdescription(String name) throws MXException,
			RemoteException {
		for (int j = 0; j < getMicValues().size(); j++) {
			setMicValueInfo((MicValueInfo) getMicValues().elementAt(j));
			// Only the first entry with this name decides: if it lacks the LONGDESCRIPTION marker
			// the result is false, even when a later duplicate has the marker.
			if (micvalueinfo.getName().equals(name)) {
				if (micvalueinfo.getSpecialProcess() != null
						&& micvalueinfo.getSpecialProcess().equals(
								"LONGDESCRIPTION"))
					return true;
				else
					return false;
			}
		}
		return false;
	}

	public String getLevelKey() throws MXException, RemoteException {
		for (int j = 0; j < getMicValues().size(); j++) {
			setMicValueInfo((MicValueInfo) getMicValues().elementAt(j));
			// Returns the name of the first LEVELKEY entry, whereas getStatus returns the source
			// column of its first STATUS entry; both return null when no entry carries the marker.
			if (micvalueinfo.getSpecialProcess() != null
					&& micvalueinfo.getSpecialProcess().equals("LEVELKEY"))
				return micvalueinfo.getName();
		}
		return null;
	}

	public String getStatus() throws MXException, RemoteException {
		for (int j = 0; j < getMicValues().size(); j++) {
			setMicValueInfo((MicValueInfo) getMicValues().elementAt(j));
			if (micvalueinfo.getSpecialProcess() != null
					&& micvalueinfo.getSpecialProcess().equals("STATUS"))
				return micvalueinfo.getSourceColumn();
		}
		return null;
	}

	public String toString() {
		// tbName, mapname, sourceTable and micValues are used without null checks, so they must be
		// set before printing; parent, relations, utranstype and ifacecontrol print as a single
		// space when null.
		return tbName.toString() + ", " + mapname.toString() + ", "
				+ (parent == null ? " " : parent.toString()) + ", "
				+ (relations == null ? " " : relations.toString()) + ", "
				+ sourceTable.toString() + ", " + tableorder + ", "
				+ (utranstype == null ? " " : utranstype.toString()) + ", "
				+ (ifacecontrol == null ? " " : ifacecontrol.toString()) + ", "
				+ micValues.toString();
	}
}
