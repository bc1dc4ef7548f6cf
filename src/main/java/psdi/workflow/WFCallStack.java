/*
 * One call stack level of a workflow instance: it keeps the process id and revision being run and
 * the nodeid the record is at. add copies the owning instance's wfid, initCurrentNode then places
 * the level on the process's START node, and getCurrentNode and setCurrentNode read nodes of that
 * same revision through per-node named sets. The level also supplies the instance's active
 * notifications and assignments and draws the process as a GIF.
 */
package psdi.workflow;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * One level of the call stack: the main process at callseq 1, a called sub-process above it. It
 * remembers the node the record is at in that process.
 */
public class WFCallStack extends Mbo implements WFCallStackRemote
{
    public WFCallStack(MboSet ms) throws RemoteException
    {
        super(ms);
    }

    /**
     * A new level takes wfid from the owning WFInstance and starts active.
     */
    public void add() throws MXException, RemoteException
    {
        super.add();
        setValue("wfid", getOwner().getInt("wfid"), 11L);
        setValue("active", true, 11L);
    }

    WFInstance getWFInstance() throws RemoteException
    {
        return (WFInstance) getOwner();
    }

    public void initCurrentNode(WFProcessRemote process) throws MXException, RemoteException
    {
        // processid and processrev are stored first because getNode and getViewAsGIF build their
        // queries from them.
        setValue("processid", process.getString("processid"), 11L);
        setValue("processrev", process.getInt("processrev"), 11L);
        SqlFormat sqf = new SqlFormat(getUserInfo(), "processid = :1 and processrev = :2 and nodetype = :3");
        sqf.setObject(1, "WFNODE", "PROCESSID", process.getString("processid"));
        sqf.setObject(2, "WFNODE", "PROCESSREV", process.getString("processrev"));
        // START is turned into the value stored for the WFNODETYPE domain through the translator,
        // so the query matches what the database holds.
        sqf.setObject(3, "WFNODE", "NODETYPE", getTranslator().toExternalDefaultValue("WFNODETYPE", "START"));
        // The set name carries the processid, so each process gets its own named START set.
        MboSetRemote start = getMboSet("$START" + process.getString("processid"), "WFNODE", sqf.format());
        // A process without a START node cannot be entered; nostartnode names the process.
        if (start.isEmpty())
            throw new MXApplicationException("workflow", "nostartnode", new Object[] { process.getString("processid") });
        setValue("nodeid", start.getMbo(0).getInt("nodeid"), 11L);
    }

    /**
     * Each node gets its own child set, so a node and what hangs below it (its task and
     * assignments) stay the same objects for the whole transaction.
     */
    public WFNodeRemote getCurrentNode() throws MXException, RemoteException
    {
        return getNode(getString("nodeid"));
    }

    private WFNodeRemote getNode(String nodeID) throws MXException, RemoteException
    {
        SqlFormat sqf = new SqlFormat(getUserInfo(), "processid = :1 and processrev = :2 and nodeid = :3");
        sqf.setObject(1, "WFNODE", "PROCESSID", getString("processid"));
        sqf.setObject(2, "WFNODE", "PROCESSREV", getString("processrev"));
        sqf.setObject(3, "WFNODE", "NODEID", nodeID);
        // An unknown nodeid for this process and revision throws nonode with the node and process
        // ids.
        MboSetRemote nodes = getMboSet("$NODE" + nodeID, "WFNODE", sqf.format());
        if (nodes.isEmpty())
            throw new MXApplicationException("workflow", "nonode", new Object[] { nodeID, getString("processid") });
        return (WFNodeRemote) nodes.getMbo(0);
    }

    public WFNodeRemote setCurrentNode(String nodeID) throws MXException, RemoteException
    {
        // The node is fetched before nodeid changes, so an invalid id throws and leaves the
        // current node as it was.
        WFNodeRemote node = getNode(nodeID);
        setValue("nodeid", nodeID, 11L);
        return node;
    }

    public WFNotificationSetRemote getActiveNotifications() throws MXException, RemoteException
    {
        // Notifications are selected by the instance's wfid, so every level of one instance
        // returns the same rows.
        SqlFormat sqf = new SqlFormat(getUserInfo(), "wfid = :1 and active = :yes");
        sqf.setObject(1, "WFNOTIFICATION", "WFID", getString("wfid"));
        return (WFNotificationSetRemote) getMboSet("$ACTIVENOTIFY", "WFNOTIFICATION", sqf.format());
    }

    /**
     * The active assignments of the whole instance, read only to tell their holders.
     */
    public WFAssignmentSetRemote getAssignmentSet() throws MXException, RemoteException
    {
        SqlFormat sqf = new SqlFormat(getUserInfo(), "wfid = :1 and assignstatus = :2");
        sqf.setObject(1, "WFASSIGNMENT", "WFID", getString("wfid"));
        sqf.setObject(2, "WFASSIGNMENT", "ASSIGNSTATUS", getTranslator().toExternalDefaultValue("WFASGNSTATUS", "ACTIVE"));
        return (WFAssignmentSetRemote) getMboSet("$ACTIVEASSIGN", "WFASSIGNMENT", sqf.format());
    }

    /**
     * Layout in pixels: each node is a BOX_W by BOX_H box, with GAP between boxes and at the
     * edges.
     */
    private static final int BOX_W = 140;
    private static final int BOX_H = 40;
    private static final int GAP = 40;

    /**
     * Draws the nodes of the process left to right in nodeid order, an arrow for each action
     * labelled with its value, and the current node filled.
     */
    public byte[] getViewAsGIF() throws MXException, RemoteException
    {
        SqlFormat sqf = new SqlFormat(getUserInfo(), "processid = :1 and processrev = :2");
        sqf.setObject(1, "WFNODE", "PROCESSID", getString("processid"));
        sqf.setObject(2, "WFNODE", "PROCESSREV", getString("processrev"));
        MboSetRemote nodes = getMboSet("$VIEWNODES", "WFNODE", sqf.format());
        // The order takes effect only once reset refetches the set, so boxes run in nodeid order.
        nodes.setOrderBy("nodeid");
        nodes.reset();
        // The clause built for WFNODE is reused for WFACTION, which is filtered on the same two
        // columns.
        MboSetRemote actions = getMboSet("$VIEWACTIONS", "WFACTION", sqf.format());
        int count = nodes.count();
        // For 3 nodes the image is 3 * (140 + 40) + 40 = 580 wide and 3 * 40 + 2 * 40 = 200 high;
        // with no nodes Math.max keeps it one box wide, as an image cannot be zero pixels wide.
        BufferedImage img = new BufferedImage(Math.max(1, count) * (BOX_W + GAP) + GAP, 3 * BOX_H + 2 * GAP, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        // Maps each drawn nodeid to its box's left x so actions can find their end points.
        Hashtable xByNode = new Hashtable();
        int y = GAP + BOX_H;
        MboRemote node;
        for (int i = 0; (node = nodes.getMbo(i)) != null; i++)
        {
            int x = GAP + i * (BOX_W + GAP);
            xByNode.put(node.getString("nodeid"), Integer.valueOf(x));
            boolean current = node.getString("nodeid").equals(getString("nodeid"));
            g.setColor(current ? Color.ORANGE : Color.LIGHT_GRAY);
            g.fillRect(x, y, BOX_W, BOX_H);
            g.setColor(Color.BLACK);
            g.drawRect(x, y, BOX_W, BOX_H);
            g.drawString(node.getString("nodetype"), x + 4, y + 15);
            g.drawString(node.getString("title"), x + 4, y + 32);
        }
        g.setStroke(new BasicStroke(1.5f));
        MboRemote action;
        for (int i = 0; (action = actions.getMbo(i)) != null; i++)
        {
            Integer from = (Integer) xByNode.get(action.getString("ownernodeid"));
            Integer to = (Integer) xByNode.get(action.getString("membernodeid"));
            // An action whose owner or member node was not drawn is skipped.
            if (from == null || to == null)
                continue;
            // forward actions run above the boxes, backward ones below
            boolean forward = to.intValue() > from.intValue();
            // Line heights cycle over three offsets so overlapping lines separate: with boxes at y
            // = 80, forward lines run at 70, 62, 54 and backward ones at 130, 138, 146 for i % 3 =
            // 0, 1, 2.
            int ly = forward ? y - 10 - (i % 3) * 8 : y + BOX_H + 10 + (i % 3) * 8;
            int x1 = from.intValue() + BOX_W / 2;
            int x2 = to.intValue() + BOX_W / 2;
            // Each connection is three segments: from the source box centre out to the line
            // height, across, and back to the target box centre.
            g.drawLine(x1, forward ? y : y + BOX_H, x1, ly);
            g.drawLine(x1, ly, x2, ly);
            g.drawLine(x2, ly, x2, forward ? y : y + BOX_H);
            g.drawString(action.getString("actionvalue"), Math.min(x1, x2) + 6, forward ? ly - 2 : ly + 12);
        }
        g.dispose();
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // ImageIO's GIF writer encodes the image; an IOException becomes MXSystemException.
            ImageIO.write(img, "gif", out);
            return out.toByteArray();
        }
        catch (IOException e)
        {
            throw new MXSystemException("system", "ioexception", e);
        }
    }
}
