/*
 * Keeps a work order's failure report lines in chain order. The first line hangs off the failure
 * class's FAILURELIST entry, and each later line is a FAILURELIST child of the line before it.
 * generateReportOrder builds that order lazily into frsReport, and lastFailureListNum tracks the
 * entry the next line must descend from. Giving a line a code clears every line below it, and
 * deleting or undeleting runs from a line to the end. The top line's code is kept equal to the
 * work order's ProblemCode in both directions, and registered levels are mirrored onto FR<n>CODE
 * attributes of the work order.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FailureReportSet extends MboSet
    implements FailureReportSetRemote
{
    /**
     * Holds the owner only when it is a WORKORDER; otherwise null, and getWoOwner then refuses
     * edits.
     */
    private MboRemote woOwner;
    /**
     * Lines in chain order, built once by generateReportOrder; lines marked for deletion stay in
     * it, which is how undeleteFromHere finds them again.
     */
    private Vector frsReport;
    /**
     * FAILURELIST number the next line must be a child of; null after add until codeSet gives the
     * new line a code, or when there is no failure class.
     */
    private String lastFailureListNum;
    private FailureReport topLevelFR;
    /**
     * While true, generateReportOrder does nothing and getMbo reads the underlying set directly.
     */
    private boolean fromDeleteAll;
    /**
     * Read by FailureReport.delete through doDelete; allowUndelete plays the same role for
     * undelete.
     */
    private boolean allowDelete;
    /**
     * True while the top line's code and the work order's ProblemCode are being copied into each
     * other, so the reverse copy does not start again.
     */
    boolean settingPC1stLevel;
    /**
     * When true, isComplete recomputes instead of returning the cached reportIsComplete.
     */
    private boolean recalcComplete;
    private boolean reportIsComplete;
    /**
     * One flag per report level registered for FR<n>CODE mirroring; eleven slots, so levels 0 to
     * 10.
     */
    private boolean actives[] = {
        false, false, false, false, false, false, false, false, false, false, 
        false
    };
    private boolean allowUndelete;

    public FailureReportSet(MboServerInterface mboserverinterface)
        throws MXException, RemoteException
    {
        super(mboserverinterface);
        woOwner = null;
        frsReport = null;
        lastFailureListNum = null;
        topLevelFR = null;
        fromDeleteAll = false;
        allowDelete = false;
        settingPC1stLevel = false;
        recalcComplete = true;
        allowUndelete = false;
    }

    public String getName()
    {
        return "FAILUREREPORT";
    }

    protected Mbo getMboInstance(MboSet mboset)
        throws MXException, RemoteException
    {
        return new FailureReport(mboset);
    }

    public void setOwner(MboRemote owner)
        throws MXException, RemoteException
    {
        super.setOwner(owner);
        if(owner != null && owner.getName().equals("WORKORDER"))
            woOwner = owner;
        else
            woOwner = null;
    }

    public void canAdd()
        throws MXException
    {
        try
        {
            // Adding needs a failure class on the work order and a report that has not yet reached
            // a leaf of the failure list; remote failures surface as an access error for the Add
            // method.
            if(getWoOwner().isNull("FailureCode"))
                throw new MXAccessException("access", "nullcode");
            if(isComplete())
            {
                throw new MXAccessException("access", "completereport");
            } else
            {
                return;
            }
        }
        catch(RemoteException remoteexception)
        {
            Object params[] = {
                "Add", "FailureReport"
            };
            throw new MXAccessException("access", "method", params, remoteexception);
        }
    }

    MboRemote getWoOwner()
        throws MXException, RemoteException
    {
        if(woOwner == null)
            throw new MXApplicationException("workorder", "FRNoEditWithOutWO");
        else
            return woOwner;
    }

    private void generateReportOrder()
        throws MXException, RemoteException
    {
        // Once frsReport exists, later calls return immediately, so the order is worked out only
        // once.
        if(frsReport != null || fromDeleteAll)
            return;
        frsReport = new Vector();
        lastFailureListNum = null;
        recalcComplete = true;
        topLevelFR = null;
        Mbo mbo = (Mbo)getWoOwner();
        // The chain starts at the failure class's own FAILURELIST entry.
        lastFailureListNum = getFailureClassListNum();
        if(lastFailureListNum == null)
        {
            // without a failure class there may be no live report lines
            boolean found = false;
            int nextMbo = 0;
            for(MboRemote line = getMbo(nextMbo); line != null && !found; line = getMbo(nextMbo))
            {
                found = !line.toBeDeleted();
                nextMbo++;
            }

            if(found)
            {
                Object params[] = {
                    "generateReportOrder"
                };
                MXApplicationException mxapplicationexception = new MXApplicationException("workorder", "FRBroken", params);
                mxapplicationexception.printStackTrace();
                throw mxapplicationexception;
            } else
            {
                return;
            }
        }
        if(!fromDeleteAll)
            putReportIntoOrder();
    }

    private String getFailureClassListNum()
        throws MXException, RemoteException
    {
        Mbo workOrder = (Mbo)getWoOwner();
        if(workOrder.isNull("FailureCode"))
            return null;
        // The failure class is the FAILURELIST row for the work order's FailureCode that has no
        // parent; if none exists the report cannot be ordered and FRBroken is thrown.
        MboSetRemote classEntries = workOrder.getMboSet("$getInitFC", "FAILURELIST", "failurecode = :failurecode and parent is null");
        MboRemote classEntry = classEntries.getMbo(0);
        if(classEntry == null)
        {
            Object params[] = {
                "getFailureClassListNum"
            };
            throw new MXApplicationException("workorder", "FRBroken", params);
        } else
        {
            classEntry.getThisMboSet().cleanup();
            return classEntry.getString("FailureList");
        }
    }

    private void putReportIntoOrder()
        throws MXException, RemoteException
    {
        Vector unordered = new Vector();
        int k = 0;
        MboRemote line;
        // super.getMbo reads the raw set; this class's getMbo would index into frsReport, which is
        // still empty here.
        for(line = super.getMbo(k); line != null; line = super.getMbo(k))
        {
            unordered.addElement(line);
            k++;
        }

        while(!unordered.isEmpty()) 
        {
            SqlFormat sqlformat = new SqlFormat(getUserInfo(), "parent = :1");
            sqlformat.setObject(1, "FAILURELIST", "FailureList", lastFailureListNum);
            MboSetRemote children = ((Mbo)woOwner).getMboSet("$FailChild", "FailureList", sqlformat.format());
            int childIndex = findChildOfParent(children, unordered);
            if(childIndex == -1)
            {
                Object params[] = {
                    "putReportIntoOrder"
                };
                throw new MXApplicationException("workorder", "FRBroken", params);
            }
            line = (FailureReport)unordered.elementAt(childIndex);
            frsReport.addElement(line);
            if(topLevelFR == null)
                topLevelFR = (FailureReport)line;
            // Parent is not stored, so it is filled in from the entry the line was matched under.
            line.setValue("parent", lastFailureListNum, NOACCESSCHECK);
            lastFailureListNum = line.getString("LineNum");
            unordered.removeElementAt(childIndex);
            children.cleanup();
        }
    }

    private int findChildOfParent(MboSetRemote children, Vector lines)
        throws MXException, RemoteException
    {
        int i = lines.size();
        MboRemote line = null;
        for(int j = 0; j < i; j++)
        {
            line = (MboRemote)lines.elementAt(j);
            if(isMemberOf(line.getString("LineNum"), children))
                return j;
        }

        return -1;
    }

    private boolean isMemberOf(String lineNum, MboSetRemote children)
        throws MXException, RemoteException
    {
        int i = 0;
        MboRemote child;
        for(child = children.getMbo(i); child != null; child = children.getMbo(i))
        {
            // A line belongs when its LineNum equals the child's FailureList number.
            if(lineNum.equals(child.getString("FailureList")))
                return true;
            i++;
        }

        return false;
    }

    public void initDataDictionary()
    {
        super.initDataDictionary();
        MboSetInfo setInfo = getMboSetInfo();
        // Parent is typed like LineNum and marked non-persistent, so it only lives in memory.
        MboValueInfo parentInfo = new MboValueInfo("Parent");
        parentInfo.setPersistent(false);
        parentInfo.setType(setInfo.getMboValueInfo("LineNum").getType());
        setInfo.addMboValueInfo(parentInfo);
    }

    public synchronized MboRemote add(long accessModifier)
        throws MXException, RemoteException
    {
        // The order is built before super.add; otherwise the new, still uncoded line would be
        // among the lines to chain and would fail to match.
        generateReportOrder();
        FailureReport newLine = (FailureReport)super.add(accessModifier);
        frsReport.addElement(newLine);
        if(frsReport.size() == 1)
            topLevelFR = newLine;
        // The new line hangs off the current end of the chain, and it becomes the current position
        // in report order.
        newLine.setValue("parent", lastFailureListNum, NOACCESSCHECK);
        lastFailureListNum = null;
        moveTo(frsReport.size() - 1);
        return newLine;
    }

    public boolean doDelete()
    {
        return allowDelete;
    }

    public void clearFromHere(FailureReport fromLine)
        throws MXException, RemoteException
    {
        generateReportOrder();
        int start = frsReport.indexOf(fromLine);
        if(start == -1)
        {
            Object params[] = {
                "clearFromHere"
            };
            throw new MXApplicationException("workorder", "FRBroken", params);
        }
        // The next line added will again descend from the removed line's parent.
        lastFailureListNum = fromLine.getString("Parent");
        allowDelete = true;
        int end = frsReport.size();
        // With allowDelete set, each FailureReport.delete reached here goes straight to
        // super.delete instead of back into this method.
        for(int k = start; k < end; k++)
            ((MboRemote)frsReport.elementAt(k)).delete(2L);

        allowDelete = false;
        // Removing the top line also clears the work order's ProblemCode.
        if(fromLine == topLevelFR)
        {
            topLevelFR = null;
            getWoOwner().setValueNull("ProblemCode", 11L);
        }
        recalcComplete = true;
    }

    public synchronized void deleteAll(long accessModifier)
        throws MXException, RemoteException
    {
        // fromDeleteAll stops ordering and makes getMbo read the raw set while super.deleteAll
        // walks the lines.
        fromDeleteAll = true;
        generateReportOrder();
        // The top line's parent is saved so that, after everything is removed, the next line
        // starts from the same FAILURELIST entry.
        String parentOfProblemCode = getParentOfProblemCode();
        allowDelete = true;
        super.deleteAll(accessModifier);
        allowDelete = false;
        topLevelFR = null;
        getWoOwner().setValueNull("ProblemCode", 11L);
        lastFailureListNum = parentOfProblemCode;
        refreshFRCodes();
        fromDeleteAll = false;
    }

    public void codeSet(MboRemote line)
        throws MXException, RemoteException
    {
        generateReportOrder();
        // If line is not in frsReport, indexOf gives -1 and i becomes 0, so the whole report
        // is cleared.
        int i = frsReport.indexOf(line) + 1;
        // Every line below the one whose code changed is removed, since its children depend on
        // that code.
        if(i < frsReport.size())
            clearFromHere((FailureReport)frsReport.elementAt(i));
        lastFailureListNum = line.getString("LineNum");
        // A new code on the top line is copied to ProblemCode; the flag keeps reflectProblemCode
        // from acting on that change, and skips the copy when the change came from
        // reflectProblemCode.
        if(line == topLevelFR && !settingPC1stLevel)
        {
            settingPC1stLevel = true;
            getWoOwner().setValue("ProblemCode", line.getString("FailureCode"), NOACCESSCHECK);
            settingPC1stLevel = false;
        }
        recalcComplete = true;
        refreshFRCodes();
    }

    public boolean isComplete()
        throws MXException, RemoteException
    {
        // The cached answer is reused until codeSet or clearFromHere sets recalcComplete again.
        if(!recalcComplete)
            return reportIsComplete;
        recalcComplete = false;
        generateReportOrder();
        // Complete means the last coded entry has no FAILURELIST children, so a leaf was reached;
        // with no current entry (a blank last line, or no failure class) it is not complete.
        if(lastFailureListNum == null)
        {
            reportIsComplete = false;
        } else
        {
            SqlFormat sqlformat = new SqlFormat(getUserInfo(), "parent = :1");
            sqlformat.setObject(1, "FAILURELIST", "FailureList", lastFailureListNum);
            MboSetRemote children = ((Mbo)getWoOwner()).getMboSet("$FailChild", "FailureList", sqlformat.format());
            reportIsComplete = children.isEmpty();
            children.cleanup();
        }
        return reportIsComplete;
    }

    public void reflectFailureClass()
        throws MXException, RemoteException
    {
        // A new failure class invalidates all lines, so they are deleted; FailDate is cleared when
        // the class is removed, and the chain restarts at the new class entry.
        MboRemote workOrder = getWoOwner();
        if(count() != 0)
            deleteAll(2L);
        if(workOrder.isNull("FailureCode"))
            workOrder.setValueNull("FailDate", 11L);
        lastFailureListNum = getFailureClassListNum();
    }

    public void reflectProblemCode()
        throws MXException, RemoteException
    {
        // Ignored while codeSet or this method is itself making the change.
        if(settingPC1stLevel)
            return;
        MboRemote workOrder = getWoOwner();
        if(workOrder.isNull("ProblemCode"))
        {
            deleteAll(2L);
        } else
        {
            // A ProblemCode with no report yet creates the top line first.
            if(topLevelFR == null)
                topLevelFR = (FailureReport)add();
            settingPC1stLevel = true;
            topLevelFR.setValue("FailureCode", workOrder.getString("ProblemCode"), NOACCESSCHECK);
            settingPC1stLevel = false;
        }
    }

    public String getParentOfProblemCode()
        throws MXException, RemoteException
    {
        generateReportOrder();
        // Returns the entry the top line hangs from, or, with no top line, the entry the next line
        // would start from.
        if(topLevelFR != null)
            return topLevelFR.getString("parent");
        else
            return lastFailureListNum;
    }

    public synchronized MboRemote getMbo(int i)
        throws MXException, RemoteException
    {
        MXServer.out.println("FRSET", "FRS.getMbo(index), entered with index = " + i);
        if(i < 0)
            return null;
        // Without a work order or a failure class, or during deleteAll, indexes map to the raw
        // set; otherwise index i is the i-th line of the chain, and indexes past its end give
        // null.
        if(woOwner == null || fromDeleteAll || woOwner.isNull("FailureCode"))
        {
            return super.getMbo(i);
        } else
        {
            generateReportOrder();
            MXServer.out.println("FRSET", "FRS.getMbo(index), report generated with " + frsReport.size() + " members.");
            if(i >= frsReport.size())
                return null;
            else
                return (MboRemote)frsReport.elementAt(i);
        }
    }

    public void undeleteAll()
        throws MXException, RemoteException
    {
    }

    public MboRemote getEndOfReport()
        throws MXException, RemoteException
    {
        // Returns the line to fill next: null when the report is complete, the last line when it
        // still has no code, otherwise a newly added blank line.
        if(isComplete())
            return null;
        MboRemote lastLine = getMbo(frsReport.size() - 1);
        if(!lastLine.isNull("FailureCode"))
            lastLine = add();
        return lastLine;
    }

    public void register(int level)
    {
        // Marks level n so that refreshFRCodes maintains FR<n>CODE.
        actives[level] = true;
    }

    public boolean isLevelEditable(int level)
        throws MXException, RemoteException
    {
        generateReportOrder();
        int lineCount = frsReport.size();
        // Existing levels are editable, the level just past the last line only while the report is
        // incomplete, and deeper ones never. With 2 lines, levels 0 and 1 give true, level 2
        // follows isComplete, and level 3 gives false.
        if(level < lineCount)
            return true;
        if(level == lineCount)
            return !isComplete();
        else
            return false;
    }

    private void refreshFRCodes()
        throws MXException, RemoteException
    {
        generateReportOrder();
        if(woOwner == null)
            return;
        int lineCount = 0;
        if(frsReport != null)
            lineCount = frsReport.size();
        int j = actives.length;
        // For each registered level, FR<level>CODE (FR0CODE for level 0) gets that line's
        // FailureCode, or null past the end; its field flag 7L is on exactly when isLevelEditable
        // is false.
        for(int level = 0; level < j; level++)
            if(actives[level])
            {
                String attribute = "FR" + Integer.toString(level) + "CODE";
                if(level < lineCount)
                    woOwner.setValue(attribute, ((MboRemote)frsReport.elementAt(level)).getString("FailureCode"), 11L);
                else
                    woOwner.setValueNull(attribute, 11L);
                woOwner.setFieldFlag(attribute, 7L, !isLevelEditable(level));
            }

    }

    public boolean doUndelete()
    {
        return allowUndelete;
    }

    public void undeleteFromHere(FailureReport fromLine)
        throws MXException, RemoteException
    {
        generateReportOrder();
        int start = frsReport.indexOf(fromLine);
        if(start == -1)
        {
            Object params[] = {
                "undeleteFromHere"
            };
            throw new MXApplicationException("workorder", "FRBroken", params);
        }
        int end = frsReport.size();
        // Restoring is refused while any earlier line is still marked deleted, since the restored
        // lines would have no live parent.
        for(int k = 0; k < start; k++)
        {
            MboRemote line = (MboRemote)frsReport.elementAt(k);
            if(line.toBeDeleted())
            {
                Object params[] = {
                    "undeleteFromHere"
                };
                throw new MXApplicationException("workorder", "FRNoUnDelete", params);
            }
        }

        allowUndelete = true;
        MboRemote restored = null;
        for(int l = start; l < end; l++)
        {
            restored = (MboRemote)frsReport.elementAt(l);
            restored.undelete();
        }

        allowUndelete = false;
        // The chain end moves to the last restored line.
        if(restored != null)
            lastFailureListNum = restored.getString("LineNum");
        // Restoring the top line puts its code back on the work order's ProblemCode.
        if(topLevelFR == null)
        {
            topLevelFR = fromLine;
            getWoOwner().setValue("ProblemCode", fromLine.getString("FailureCode"), 11L);
        }
    }
}
