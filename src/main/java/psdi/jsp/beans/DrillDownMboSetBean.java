/*
 * Keeps a flat, ordered list of tree lines for a drill-down page over a DrillDownSetRemote mbo
 * set, and getLine renders that list one line at a time. setInitialState loads resource texts and
 * the sort order, buildNewHier fills the list from the top-level records or from a shown hierarchy
 * chain, and addLevel inserts the children of an opened line directly after it, each fetch capped
 * at maxRows with an overflow line. Entries are DrillDownLine objects, with "_ENDLEVEL_" markers
 * closing a branch. The registered display columns decide which attributes are fetched and how
 * each line's HTML text is built. Client state arrives through setValue as the pseudo-attributes
 * linenum, opened and scroll, and several getters hand out a value once and then reset it.
 */
package psdi.jsp.beans;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import psdi.app.common.virtual.DrillDownSetRemote;
import psdi.jsp.common.drilldown.DrillDownLine;
import psdi.jsp.common.drilldown.DrillDownState;
import psdi.jsp.util.Resource;
import psdi.jsp.util.Util;
import psdi.jsptags.DrilldownTreeDisplayTag;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueData;
import psdi.util.MXException;

/** handles the generation of the Drill down tree, and keeps track of the state of the drill down session
 */
public class DrillDownMboSetBean extends MboSetBean {

    private static final String EQIMAGE = "drilleq";

    private String[] columnList = null;
    private String separator = "";
    private MboSetBean recordBean = null;
    private String mboSetName = null;
    /**
     * Display columns in the order their attributes are fetched; index i here matches index i of
     * each fetched value array, so static columns inserted at the front come first.
     */
    private Vector treeColumns = new Vector();
    /**
     * Number of static columns at the front of treeColumns; addLine starts building a line's HTML
     * at this index, so those columns are fetched but not displayed.
     */
    private int descStartColumn = 0;

    /**
     * Lines as shown, top to bottom, including "OVERFLOW" lines and "_ENDLEVEL_" markers; getKey,
     * getLevel, setOpened and setFilled take 1-based line numbers, while getLine and addLine use
     * 0-based indexes.
     */
    private Vector hierarchy = new Vector();

    private String treeRelationship = null;
    /**
     * When true, the next buildNewHier call refills the list; forceRebuild sets it and a
     * successful build clears it.
     */
    private boolean needsRebuild = true;
    private boolean showHier = false;
    private String currentReturnAttribute = null;

    /**
     * Column registration is accepted only while this is true; buildNewHier sets it false after
     * its first attempt, whether or not that attempt succeeds.
     */
    public boolean setupDisplay = true;

    /**
     * Resource texts and settings filled by loadResources, read back by the same key names, for
     * example "DrillDownOverFlow" and "NoDrillDown".
     */
    public Hashtable jsVariables = new Hashtable();
    public String savedLocValue = null;
    /**
     * Count of top-level records during buildNewHier; addLine reads it so that a single top line
     * gets no end marker of its own, and it is reset to 0 once the build ends.
     */
    private int NumberOfTop = 0;
    /**
     * Drill-down state read from the "ddState" context variable in setInitialState and getTreeSet;
     * getRecordSet and the equipment branch of setValue dereference it.
     */
    private DrillDownState ddState = null;

    /**
     * Selected line, 1-based, set through the "linenum" pseudo-attribute and shifted by addLevel
     * when lines are inserted above it.
     */
    public int lineNum = 1;
    public int selectedRow = 0;

    /**
     * Comma-separated line numbers of opened lines as sent by the client under "opened"; addLevel
     * shifts the entries that lie after the opened line.
     */
    public String openedParentList = "1";

    public String pageScroll = "0,0";

    private String message = null;
    private String treemessage = null;

    /**
     * Row limit per fetch, replaced by the DrillDownMaxRows setting when present; each fetch asks
     * for one extra row to detect truncation.
     */
    private int maxRows = 2000;
    private String HtmlFieldLegend = "";
    /**
     * The legend HTML is accumulated only from the first line that has values, then this flag
     * freezes it until forceRebuild.
     */
    private boolean FieldLegendBuilt = false;
    private int newLines = 0;

    /**
     * Line number last opened by addLevel, or -1 when none; getLineOpened returns it once and
     * resets it.
     */
    public int lineOpened = -1;
	/**
	 * Text of a yes value, replaced in initialize by Util.getYes; the has-children flag and the
	 * isnetwork value are compared against it.
	 */
	public String YES = "Y";

    public String getFieldLegend() {
        return HtmlFieldLegend;
    }

	public void initialize(PageContext context) {
		super.initialize(context);
		YES=Util.getYes(context);
	}

    public int getLineOpened() {
        int retval = lineOpened;
        lineOpened = -1;
        return retval;
    }

    /**
     * Returns the row count added by the last addLevel and resets it to 0, so a second call yields
     * 0.
     */
    public int getNewLines() {
        int retval = newLines;
        newLines = 0;
        return retval;
    }

    /**
     * Must run after setMboSetName, since the order-by test dereferences mboSetName, and before
     * buildNewHier or getRecordSet, which read ddState.
     */
    public void setInitialState(PageContext context, MboSetBean theBean, String initialReturnAttribute, boolean Default,
            String ReturnOrderBy) throws MXException, RemoteException {
        loadResources(context);
        DrillDownSetRemote theDDMS = (DrillDownSetRemote) getMboSet();

        ddState = (DrillDownState) Util.getSAContextVariable(context, "ddState");

        // A caller-supplied order is used except for the "locations" set, which always orders by
        // the current return attribute.
        if ((ReturnOrderBy != null) && (!mboSetName.equals("locations")))
            orderBy = ReturnOrderBy;
        else
            orderBy = getCurrentReturnAttribute();

        theDDMS.setup();
        // Mode passed to setOriginatingInfo: 3 when the state is a default table field, else 2
        // when Default is set, else 1; the table-field test wins even when Default is true.
        int mode = 1;
        if (ddState.isDefaultTableField())
            mode = 3;
        else if (Default)
            mode = 2;

        theDDMS.setOriginatingInfo(theBean.getMboSet(), initialReturnAttribute, mode);
    }

	public String getReturnField() throws MXException, RemoteException {
		return getReturnField(true);
	}

	/**
	 * With the current attribute "location", defaultLoc true returns the location field and false
	 * the equipment field; for any other attribute the two answers swap. The test is
	 * case-sensitive, unlike getValueName.
	 */
	public String getReturnField(boolean defaultLoc) throws MXException, RemoteException {
		DrillDownSetRemote theDDMS = (DrillDownSetRemote) getMboSet();
		String currentvalue = getCurrentReturnAttribute();
        String locfield = theDDMS.getLocationField();
        String eqfield = theDDMS.getEquipmentField();
		if (currentvalue.equals("location")) {
			if (defaultLoc)
				return locfield;
			return eqfield;
		}
		if (defaultLoc)
			return eqfield;
		return locfield;
	}

    /**
     * Static columns go to the front and raise descStartColumn, so after two calls the later
     * column comes first and both are skipped when lines are rendered.
     */
    public void addStaticDisplayColumn(String attributeName) {
		if (!setupDisplay)
			return;
        ++descStartColumn;
        treeColumns.insertElementAt(new treeColumn(attributeName), 0);
    }

    public void setMboSetName(String name) {
        mboSetName = name;
    }

    public String getMboSetName() {
        return mboSetName;
    }

    public void setCurrentReturnAttribute(String attribute) {
        currentReturnAttribute = attribute;
    }

    public String getCurrentReturnAttribute() {
        return currentReturnAttribute;
    }

    public String getKey(int line) {
        DrillDownLine ddl = ((DrillDownLine) (hierarchy.elementAt(line - 1)));
        return ddl.key;
    }

    /**
     * Removes the first non-marker line whose key and level both match, then all of its
     * descendants; end markers are skipped, and nothing changes when no line matches.
     */
    public void keyInLevel(String key, int level) {
        boolean foundkey = false;
        for (int i = 0; i < hierarchy.size(); i++) {
            DrillDownLine ddl = ((DrillDownLine) hierarchy.elementAt(i));
            if (ddl.key.equalsIgnoreCase("_ENDLEVEL_"))
                continue;
            if (ddl.key.equals(key) && ddl.level == level) {
                hierarchy.removeElementAt(i);
                foundkey = true;
                break;
            }
        }
        if (foundkey)
            handleDescendants(key, level);
    }

    /**
     * Removes each line whose parent is the given key and whose level is deeper, then recurses on
     * the removed line's key and level to clear that line's own children.
     */
    private void handleDescendants(String parent, int parentlevel) {
        for (int i = 0; i < hierarchy.size(); i++) {
            DrillDownLine ddl = ((DrillDownLine) hierarchy.elementAt(i));
            if (ddl.key.equalsIgnoreCase("_ENDLEVEL_"))
                continue;
            if (ddl.parent != "" && ddl.parent != null && ddl.parent.equals(parent) && ddl.level > parentlevel) {
                hierarchy.removeElementAt(i);
                // Stepping back one keeps the scan on the element that moved into the removed
                // slot.
                --i;
                handleDescendants(ddl.key, ddl.level);
            }
        }
    }

    public int getLevel(int line) {
        DrillDownLine ddl = ((DrillDownLine) (hierarchy.elementAt(line - 1)));
        return ddl.level;
    }

    public void setOpened(int line, boolean opened) {
        DrillDownLine ddl = ((DrillDownLine) (hierarchy.elementAt(line - 1)));
        ddl.opened = opened;
        hierarchy.setElementAt(ddl, line - 1);
    }

    /**
     * Takes a 1-based line; addLevel marks an opened line with 1, and buildNewHier uses 2 for the
     * lines of a shown hierarchy chain.
     */
    public void setFilled(int line, int filled) {
        DrillDownLine ddl = ((DrillDownLine) (hierarchy.elementAt(line - 1)));
        ddl.filled = filled;
        hierarchy.setElementAt(ddl, line - 1);
    }

    public void saveLocValue(String value) {
        savedLocValue = value;
    }

    /**
     * Returns the saved value once and clears it; buildNewHier uses it to write locValue back
     * after a rebuild.
     */
    public String getSavedLocValue() {
        String retval = savedLocValue;
        savedLocValue = null;
        return retval;
    }

    /**
     * Reads the "DrillDownCleanup" table from the given context, or from this bean's pageContext
     * when none is given, and stores the key under the next name by size: with two entries already
     * present the new one becomes "key2".
     */
    public void addToVariableList(PageContext context, String key) {
        Hashtable varList = null;
        if (context != null)
            varList = ((Hashtable) Util.getSAContextVariable(context, "DrillDownCleanup"));
        else
            varList = ((Hashtable) Util.getSAContextVariable(pageContext, "DrillDownCleanup"));

        if (varList == null)
            varList = new Hashtable();

        varList.put("key" + varList.size(), key);
        Util.putSAContextVariable(context, "DrillDownCleanup", varList);
    }

    /**
     * Only while setupDisplay is true; the tag's attribute, title, style, class and separator are
     * copied into a column inserted at position i.
     */
    public void addDisplayColumn(int i, DrilldownTreeDisplayTag tag) {
	if (!setupDisplay)
	    return;
        treeColumn tcol = new treeColumn(tag.attributeName, tag.title, tag.HTMLstyle, tag.HTMLClass, tag.separator);
        treeColumns.insertElementAt(tcol, i);
    }

    public void addDisplayColumn(DrilldownTreeDisplayTag tag) {
        addDisplayColumn(treeColumns.size(), tag);
    }

    public void refreshDisplayColumns() {
        treeColumns = new Vector();
    }

    public int getColumnCount() {
        return treeColumns.size();
    }

    /**
     * Fills jsVariables from the "jspsettings" and "jspmessages" resources of the current request.
     */
    public void loadResources(PageContext context) {
        HttpServletRequest theRequest = (HttpServletRequest) context.getRequest();

        jsVariables.put("DrillImageWidth", Resource.getMessage(theRequest, "jspsettings", "DrillImageWidth"));

        jsVariables.put("DrillreturnImage", Resource.getMessage(theRequest, "jspsettings", "DrillreturnImage"));
        jsVariables.put("DrillreturnImageOver", Resource.getMessage(theRequest, "jspsettings", "DrillreturnImageOver"));
        jsVariables.put("Drillplus", Resource.getMessage(theRequest, "jspsettings", "Drillplus"));
        jsVariables.put("Drillmore", Resource.getMessage(theRequest, "jspsettings", "Drillmore"));
        jsVariables.put("DrillMinus", Resource.getMessage(theRequest, "jspsettings", "DrillMinus"));
        jsVariables.put("DrillBlank", Resource.getMessage(theRequest, "jspsettings", "DrillBlank"));
        jsVariables.put("DrillOverFlowImage", Resource.getMessage(theRequest, "jspsettings", "DrillOverFlow"));
        jsVariables.put("DrillChild", Resource.getMessage(theRequest, "jspsettings", "DrillChild"));
        jsVariables.put("DrillDownMaxRows", Resource.getMessage(theRequest, "jspsettings", "DrillDownMaxRows"));

        jsVariables.put("DrillDownTop", Resource.getMessage(theRequest, "jspmessages", "DrillDownTop"));
        jsVariables.put("NoDrillDown", Resource.getMessage(theRequest, "jspmessages", "NoDrillDown"));
        jsVariables.put("DrillDownOpenClose", Resource.getMessage(theRequest, "jspmessages", "DrillDownOpenClose"));
        jsVariables.put("DrillDownReturn", Resource.getMessage(theRequest, "jspmessages", "selectrecord"));
        jsVariables.put("DrillDownSelect", Resource.getMessage(theRequest, "jspmessages", "DrillDownSelect"));

        // Parsed before the overflow messages are built, so their first token shows the configured
        // limit and the second the mbo set name, for example "2000" and "locations".
        String strMaxRows = (String) jsVariables.get("DrillDownMaxRows");
        if (strMaxRows != null)
            maxRows = Integer.parseInt(strMaxRows);

        String[] tokens = new String[2];
        tokens[0] = "" + maxRows;
        tokens[1] = mboSetName;
        jsVariables.put("DrillDownOverFlowLine", Resource.getMessage(theRequest, "jspmessages", "DrillDownOverFlowLine",
                tokens));
        jsVariables.put("DrillDownOverFlow", Resource.getMessage(theRequest, "jspmessages", "DrillDownOverFlow",
                tokens));
    }

    /**
     * Clears the list, selection, scroll position, legend and global message, flags a rebuild and
     * notifies listeners; the tree message is kept.
     */
    public void forceRebuild() {
        FieldLegendBuilt = false;
        HtmlFieldLegend = "";
        lineNum = 1;
        needsRebuild = true;
        hierarchy = new Vector();
        selectedRow = 0;
        openedParentList = "0";
        pageScroll = "0,0";
        message = null;
        fireDataChangedEvent();
        fireStructureChangedEvent(0);
    }

    public void setMessage(String inString) {
        setMessage(inString, false);
    }

    /**
     * Global text goes to message, anything else to treemessage; the one-argument form writes the
     * tree message.
     */
    public void setMessage(String inString, boolean global) {
        if (global)
            message = inString;
        else
            treemessage = inString;
    }

    /**
     * Returns the global message once and clears it.
     */
    public String getMessage() {
        String retval = message;
        message = null;
        return retval;
    }

    public String getTreeMessage() {
        String retval = treemessage;
        treemessage = null;
        return retval;
    }

    /**
     * Case-insensitive: "Location" also maps to "locValue", and any other attribute gives
     * "eqValue".
     */
    public String getValueName() {
        return currentReturnAttribute.equalsIgnoreCase("location") ? "locValue" : "eqValue";
    }

    public String getHierValueName() {
        return currentReturnAttribute.equalsIgnoreCase("location") ? "locInHierarchy" : "eqInHierarchy";
    }

    /**
     * Attribute names come out in column order, which is the order addLine reads the fetched
     * values in: key, parent, has-children flag, then the displayed columns.
     */
    public String[] getColumnNames() {
        String[] columnList = new String[treeColumns.size()];
        int row = 0;
        for (Enumeration e = treeColumns.elements(); e.hasMoreElements();) {
            treeColumn tcol = (treeColumn) e.nextElement();
            columnList[row] = tcol.attribute;
            row++;
        }
        return columnList;
    }

    public void setRecordBean(MboSetBean theBean) {
        recordBean = theBean;
    }

    public MboSetBean getRecordBean() {
        return recordBean;
    }

    public String getTreeRelationship() {
        return treeRelationship;
    }

    /**
     * Fires change events, pauses 6 ms and refreshes ddState from pageContext, ignoring any
     * exception there, then returns the treeRelationship set of the first mbo ordered by orderBy,
     * which defaults to the current return attribute.
     */
    public MboSetRemote getTreeSet() throws MXException, RemoteException {
        fireDataChangedEvent();
        fireStructureChangedEvent(0);
        try {
            Thread.sleep(6);
            if (pageContext != null)
                ddState = (DrillDownState) Util.getSAContextVariable(pageContext, "ddState");
        } catch (Exception ex) {
        }
        MboSetRemote theSet = getMbo(0).getMboSet(treeRelationship);
        if (super.orderBy == null)
            super.orderBy = currentReturnAttribute;
        theSet.setOrderBy(super.orderBy);
        return theSet;
    }

    /**
     * Uses the top-level equipment of the drill-down set when the state asks for it, else the
     * mboSetName relationship of the first mbo; ddState must already be set.
     */
    public MboSetRemote getRecordSet() throws MXException, RemoteException {
        fireDataChangedEvent();
        fireStructureChangedEvent(0);
        MboSetRemote theSet = null;
        if (ddState.getShowTopEQ()) {
            DrillDownSetRemote theDDMS = (DrillDownSetRemote) getMboSet();
            theSet = theDDMS.findTopLevelEquipment();
        } else
            theSet = getMbo(0).getMboSet(mboSetName);

        if (super.orderBy == null)
            super.orderBy = currentReturnAttribute;
        theSet.setOrderBy(super.orderBy);
        return theSet;
    }

    /**
     * The flag lasts for one rebuild; buildNewHier clears it.
     */
    public void setShowHier() {
        showHier = true;
        forceRebuild();
    }

    /**
     * A null name is derived from the set name, for example "locations" gives
     * "LOCATIONSDDCHILDREN".
     */
    public void setTreeRelationship(String inRel) {
        if (inRel == null)
            treeRelationship = mboSetName.toUpperCase() + "DDCHILDREN";
        else
            treeRelationship = inRel;
    }

    /**
     * Inserts the children of a 1-based line directly after it, one level deeper; a 1-based line
     * number equals the 0-based index just past that line, so linenum + addedLines is always the
     * next insert position.
     */
    public void addLevel(PageContext context, int linenum) {
        try {
            int level = getLevel(linenum);
            ++level;
            lineOpened = linenum;
            setFilled(linenum, 1);
            MboValueData[][] inData = null;
            String[] columns = getColumnNames();
            MboSetRemote theSet = getTreeSet();
            // Fetching maxRows + 1 rows detects overflow: with maxRows 2000 and 2001 rows back,
            // 2000 lines are added, then an overflow line and the global overflow message.
            inData = theSet.getMboValueData(0, maxRows + 1, columns);
            int addedLines = 0;
            int numadded = inData.length;
            newLines = 0;
            boolean truncated = false;
            if (!truncated)
                truncated = (numadded > maxRows);
            if (truncated)
                --numadded;
            for (int i = 0; i < numadded; i++)
                addedLines += addLine(linenum + addedLines, inData[i], level, 0, false);
            newLines = numadded;
            if (truncated) {
                setMessage((String) jsVariables.get("DrillDownOverFlow"), true);
                ++addedLines;
                // addOverFlowLine takes a 1-based position, so the overflow line lands right after
                // the added children.
                addOverFlowLine(linenum + addedLines, level);
            }
            if (lineNum > linenum)
                lineNum += addedLines;
            adjustParentList(linenum, addedLines);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shifts each opened line number greater than linenum by addedLines: "1,5,9" with linenum 5
     * and 3 added becomes "1,5,12".
     */
    private void adjustParentList(int linenum, int addedLines) {
        StringTokenizer st = new StringTokenizer(openedParentList, ",");
        String retval = "";
        int parent = 0;
        while (st.hasMoreTokens()) {
            parent = Integer.parseInt(st.nextToken());
            if (parent > linenum) {
                parent += addedLines;
            }
            retval = retval + parent + ",";
        }
        openedParentList = retval.substring(0, retval.length() - 1);
    }

    /**
     * Runs only when needsRebuild is set; fetches the top records with one extra row, then fills
     * the list as a shown hierarchy chain, as a single opened top line with its children, or as a
     * sorted list of top lines.
     */
    public void buildNewHier(PageContext context) {
        if (!needsRebuild)
            return;

        try {
            MboValueData[][] inData = null;
            String[] columns = getColumnNames();
            MboSetRemote theSet = getRecordSet();
            inData = theSet.getMboValueData(0, maxRows + 1, columns);
            NumberOfTop = inData.length;
            boolean truncated = false;
            if (!truncated)
                truncated = (NumberOfTop > maxRows);

            if (truncated)
                --NumberOfTop;

            DrillDownSetRemote theDDMS = (DrillDownSetRemote) getMboSet();
            // The chain from the first record gets one line per level, line i at level i with
            // filled 2, and every chain line is recorded as opened; end markers for all levels
            // follow, and the selection moves to line numHier, the deepest chain line.
            if (showHier) {
                theSet = theDDMS.showHierarchy(theSet.getMbo(0));
                inData = theSet.getMboValueData(0, maxRows + 1, columns);
                int numHier = inData.length;
                openedParentList = "";
                if (numHier > maxRows) {
                    truncated = true;
                    --numHier;
                }
                for (int i = 0; i < numHier; i++) {
                    // Each chain line has its own level, so the sorted search in addLine finds no
                    // peer and appends it; showHier also suppresses per-line end markers.
                    addLine(-1, inData[i], i, 2, false);
                    openedParentList = openedParentList + i + ",";
                }
                if (numHier > maxRows) {
                    ++numHier; // counts as a line also
                    addOverFlowLine(-1, 2);
                }
                openedParentList = openedParentList.substring(0, openedParentList.length() - 1);
                // Null values add only an "_ENDLEVEL_" marker, one per chain level.
                for (int i = 0; i < numHier; i++)
                    addLine(-1, null, i, 1, false);
                lineNum = numHier;
            } else if (inData != null && NumberOfTop > 0 && inData[0] != null) {
                if (NumberOfTop != 1) {
                    if (!truncated)
                        truncated = (NumberOfTop > maxRows);

                    if (truncated)
                        --NumberOfTop;

                    // Each top record goes in at level 0, and addLine's sorted search places it
                    // before the first level-0 line whose key is not less than its own, keeping
                    // top lines in key order.
                    for (int i = 0; i < NumberOfTop; i++)
                        addLine(-1, inData[i], 0, 0, false);
                    if (truncated)
                        addOverFlowLine(-1, 0);
                } else {
                    // a single top record starts the tree as an opened top line
                    addLine(-1, inData[0], 0, 1, true);
                }
                // The single top line's key is stored under the hierarchy value name, and its
                // children from getTreeSet are added at level 1, followed by one marker that
                // closes the top branch.
                if (NumberOfTop == 1) {
                    String theVal = inData[0][0].getData();

                    // remember the top of the hierarchy
                    setValue(getHierValueName(), theVal);

                    theSet = getTreeSet();
                    inData = theSet.getMboValueData(0, maxRows + 1, columns);
                    int numadded = inData.length;
                    if (!truncated)
                        truncated = (numadded > maxRows);

                    if (truncated)
                        --numadded;

                    for (int i = 0; i < numadded; i++)
                        addLine(-1, inData[i], 1, 0, false);
                    if (truncated) {
                        setMessage((String) jsVariables.get("DrillDownOverFlow"), true);
                        ++numadded;
                        addOverFlowLine(-1, 0);
                    }

                    // This marker stands in for the one addLine skipped for the single top line,
                    // since NumberOfTop is 1 at level 0.
                    addLine(-1, null, 0, 1, false);
                }
                setValue("linenum", "1");
            }
            // Clearing these closes column setup and ends hierarchy mode until setShowHier or
            // forceRebuild is called.
            needsRebuild = false;
            setupDisplay = false;
            showHier = false;
            // A location value saved with saveLocValue before the rebuild is written back once.
            String holder = getSavedLocValue();
            if (holder != null) {
                setValue("locValue", holder);
            }
            // Back to 0 so that addLine again adds end markers for level-0 lines with children.
            NumberOfTop = 0;
            if (truncated) {
                setMessage((String) jsVariables.get("DrillDownOverFlow"), true);
            }
        } catch (Exception ex) {
            // On failure the rebuild stays pending for the next call, but column setup is closed
            // and hierarchy mode dropped.
            needsRebuild = true;
            setupDisplay = false;
            showHier = false;
            ex.printStackTrace();
        }
    }

    public int addLine(MboValueData[] values) // values holds the key, the parent, the has-children flag and the display columns
    {
        return addLine(-1, values, 0);
    }

    /**
     * Level-0 lines are added as filled top lines, deeper lines as unfilled ones.
     */
    public int addLine(int linenum, MboValueData[] values, int level) {
        if (level == 0)
            return addLine(linenum, values, level, 1, true);

        return addLine(linenum, values, level, 0, false);
    }

    /**
     * linenum is 1-based: 1 inserts at index 0, while 0 or -1 drop below 0 and append.
     */
    public void addOverFlowLine(int linenum, int level) {
        --linenum;
        DrillDownLine ddl = new DrillDownLine("OVERFLOW", false, "", level, 0, false);
        if (linenum > -1)
            hierarchy.insertElementAt(ddl, (int) linenum);
        else
            hierarchy.add(ddl);
    }

    /**
     * Adds one tree line and, when needed, an "_ENDLEVEL_" marker right after it, and returns how
     * many entries went in (0, 1 or 2). Null values add only the marker. A linenum of -1 means the
     * position is found by sorting, and any other value is a 0-based insert index.
     */
    public int addLine(int linenum, MboValueData[] values, int level, int filled, boolean top) {
        DrillDownLine ddl = null;
        DrillDownLine endLevel = null;
        int retval = 0;
        String strippedName = "";
        String parent = "";
        if (values != null) {
            String line = "";
            boolean hasChildren = false;
            strippedName = values[0].getData();
            parent = values[1].getData();
            // When the bean's "isnetwork" value is set and not yes, any line with the same key at
            // this level is removed with its descendants first, so the new line replaces it
            // instead of doubling it.
            String netExpanded = getString("isnetwork");

            if (netExpanded == null || netExpanded.equalsIgnoreCase(YES)) {

            } else {
                keyInLevel(strippedName, level);
            }
            if (values[2].getData().equals(YES))
                hasChildren = true;
            String classDef = "";
            String styleDef = "";
            String titleDef = "";
            // Display text starts at column descStartColumn; each value is HTML-escaped and
            // followed by its column's separator, wrapped in a span only when the column has a
            // non-empty class, style or title. Example: "A&B" with separator " - " and no styling
            // gives "A&#38;B - ".
            for (int i = descStartColumn; i < values.length; i++) {
                treeColumn tcol = (treeColumn) treeColumns.elementAt(i);
                if (tcol.HTMLClass != null)
                    classDef = "class=\"" + tcol.HTMLClass + "\"";
                if (tcol.HTMLstyle != null)
                    styleDef = "style=\"" + tcol.HTMLstyle + "\"";
                if (tcol.title != null)
                    titleDef = "title=\"" + tcol.title + "\"";

                String dataStuff = getHTMLSafe(values[i].getData());

                if ((tcol.HTMLClass != null && !tcol.HTMLClass.equals("")) || (tcol.HTMLstyle != null && !tcol.HTMLstyle.equals(""))
                        || (tcol.title != null && !tcol.title.equals("")))
                    line = line + "<span " + classDef + " " + styleDef + " " + titleDef + " >" + dataStuff + "</span>"
                            + tcol.separator;
                else
                    line = line + dataStuff + tcol.separator;
                String title = tcol.title;
                if (title == null)
                    title = tcol.attribute;

                // The legend shows the column title, or the attribute name when the title is null,
                // with a default cursor.
                if (!FieldLegendBuilt)
                    HtmlFieldLegend = HtmlFieldLegend + "<span " + classDef + " " + styleDef
                            + " style=\"cursor: default\">" + title + "</span>" + tcol.separator;

            }

            FieldLegendBuilt = true;
            ddl = new DrillDownLine(strippedName, hasChildren, line, level, filled, top, parent);
            // A line with children gets a closing marker right after it, except in hierarchy mode,
            // where markers are appended separately, and for the single top line, whose marker
            // follows its children.
            if (hasChildren && !showHier && !(NumberOfTop == 1 && level == 0))
                endLevel = new DrillDownLine("_ENDLEVEL_", false, "", 0, 0, false);
        } else {
            endLevel = new DrillDownLine("_ENDLEVEL_", false, "", 0, 0, false);
        }
        // Sorted placement: with level-0 keys "A" and "C" present, adding "B" at level 0 inserts
        // it at the index of "C". compareTo is case-sensitive and the scan covers the whole list,
        // not only one parent's children; if nothing qualifies, the line is appended.
        if (linenum == -1 && hierarchy.size() > 0 && strippedName.length() > 0)
            for (int i = 0; i < hierarchy.size(); i++) {
                DrillDownLine tddl = ((DrillDownLine) hierarchy.elementAt(i));
                if (tddl.key.equalsIgnoreCase("_ENDLEVEL_"))
                    continue;
                if (tddl.key.compareTo(strippedName) >= 0 && tddl.level == level) {
                    linenum = i;
                    break;
                }
            }
        if (linenum == -1) {
            if (ddl != null) {
                hierarchy.add(ddl);
                ++retval;
            }
            if (endLevel != null) {
                hierarchy.add(endLevel);
                ++retval;
            }
        } else {
            if (ddl != null) {
                hierarchy.insertElementAt(ddl, (int) linenum);
                ++retval;
            }
            if (endLevel != null) {
                // The marker goes right after its line.
                hierarchy.insertElementAt(endLevel, linenum + 1);
                ++retval;
            }
        }
        return retval;
    }

    public String getHTMLSafe(String text) {
        // "&" is replaced first so the entities added afterwards are not escaped a second time.
        // For example, "a<b" becomes "a&#60;b".
        String escaped = Util.replaceString(text, "&", "&#38;");
        escaped = Util.replaceString(Util.replaceString(escaped, "<", "&#60;"), ">", "&#62;");
        // Backslash, double quote and single quote become numeric entities too, for example it's
        // becomes it&#39;s.
        return Util.replaceString(Util.replaceString(Util.replaceString(escaped, "\\", "&#92;"), "\"", "&#34;"), "'",
                "&#39;");
    }

    /**
     * Puts a backslash before each double or single quote: say "hi" becomes say \"hi\".
     */
    public String getJSSafe(String text) {
        return Util.replaceString(Util.replaceString(text, "\"", "\\\""), "'", "\\'");
    }

    /**
     * The index is 0-based; an empty list sets the tree message to NoDrillDown and returns null,
     * and an index past the end also returns null, so null ends a caller's loop over lines.
     */
    public String getLine(int index) {
        int size = hierarchy.size();
        DrillDownLine ddl = null;
        if (size == 0) {
            setMessage((String) jsVariables.get("NoDrillDown"));
            return null;
        } else if (index >= size)
            return null;
        ddl = (DrillDownLine) hierarchy.elementAt(index);
        return ddl.toString();
    }

    /**
     * The pseudo-attributes "linenum", "opened" and "scroll" are handled here and never reach the
     * parent setValue; every other attribute does. Any exception is printed and not passed to the
     * caller.
     */
    public synchronized void setValue(int row, String attribute, String value, long flags) throws MXException,
            RemoteException {
        try {
            if (attribute.equalsIgnoreCase("linenum")) {
                String attr = getValueName();
                // An empty or missing line number is read as 0.
                if (value == null || value.equals(""))
                    value = "0";
                int lineNum = Integer.parseInt(value);
                this.lineNum = lineNum;
                String theKey = getKey(lineNum);
                // In equipment mode locValue is cleared before eqValue takes the line's key.
                if (attr.equalsIgnoreCase("eqValue"))
                    setValue("locValue", null);
                if (theKey != null)
                    setValue(attr, theKey);

                // In location mode up to 100 "systemid" list entries are joined into the
                // comma-separated "sysids" and "systext" values; entries lacking a description or
                // an id are skipped.
                if (!attr.equalsIgnoreCase("eqValue")) {
                    String ids = "";
                    String text = "";
                    MboSetRemote theSet = getList("systemid");
                    if (theSet != null) {
                        MboValueData[][] data = theSet.getMboValueData(0, 100, new String[]{"description", "systemid"});
                        int numData = data.length;
                        for (int i = 0; i < numData; i++) {
                            MboValueData description = data[i][0];
                            MboValueData systemid = data[i][1];
                            if (description == null || systemid == null)
                                continue;
                            text = text + data[i][0].getData() + (i < numData - 1 ? "," : "");
                            ids = ids + data[i][1].getData() + (i < numData - 1 ? "," : "");
                        }
                    }
                    setValue("sysids", ids);
                    setValue("systext", text);
                }
                fireDataChangedEvent();
                fireStructureChangedEvent(0);

                // In equipment mode the record bean is switched to the record set at row 0, and
                // its location, when not blank, is stored in ddState.
                if (attr.equalsIgnoreCase("eqValue"))
                {
                    MboSetRemote theSet = getRecordSet();
                    recordBean.setMboSet(theSet);
                    recordBean.setCurrentRow(0);
                    String theLoc = recordBean.getString("location");
                    if (theLoc != null && !theLoc.trim().equals(""))
                        ddState.setStoredLoc(theLoc);
                }

                return;
            } else if (attribute.equalsIgnoreCase("opened")) {
                // The client's list replaces the stored one as sent.
                openedParentList = value;
                return;
            } else if (attribute.equalsIgnoreCase("scroll")) {
                pageScroll = value;
                return;
            }
            super.setValue(row, attribute, value, flags);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // display settings for one column of the tree
    public class treeColumn {
        public String attribute = null;
        public String title = "";
        public String HTMLstyle = "";
        public String HTMLClass = "";
        public String separator = "";

        /**
         * All display settings start empty, only the attribute name is kept.
         */
        public treeColumn(String attributeName) {
            attribute = attributeName;
            title = "";
            HTMLstyle = "";
            HTMLClass = "";
            separator = "";
        }

        public treeColumn(String attributeName, String columnTitle, String htmlStyle, String htmlClass, String columnSeparator) {
            attribute = attributeName;
            title = columnTitle;
            HTMLstyle = htmlStyle;
            HTMLClass = htmlClass;
            separator = columnSeparator;
        }

        /**
         * Title followed by separator, for example "Name" and " / " give "Name / ".
         */
        public String toString() {
            return title + separator;
        }
    }
}
