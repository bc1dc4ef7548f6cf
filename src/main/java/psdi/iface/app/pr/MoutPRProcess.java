package psdi.iface.app.pr;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicSetOut;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
	This class publishes Purchase Requisitions as Interface documents.
	<P>This class sets UTRANSTYPE to MPRS when PRLINENUM is missing.
**/
public class MoutPRProcess extends MicSetOut implements MicSetRemote
{
	/**
	 * No setup beyond the superclass constructor.
	 */
	public MoutPRProcess() throws MXException, RemoteException
	{
	}
	
	/**
	Publicly visible name of this subclass.
	@return		The name - MOUT_PR_INTERFACE
	**/
	public String getName()
	{
		return "MOUT_PR_INTERFACE";
	}
  
  /**
  Reliant on the STATUS of a Purchase Requisition, creates HEADER info
  or MAIN.  Depending on control GLOBALCTL UPDPOOUT, skips PRs that
  were already exported.
  @param primary The main business object for the PR.
  @param event   The IFACECTRL value.
  @param eventcode Passed on to the base class.
  @param trans   Current Transaction.
  **/
  public void processEvent(MboRemote primary, String event,
  String eventcode, MXTransaction trans) throws MXException, RemoteException
  {
    IfaceLog.enterProc(this,"processEvent");
    
    // The base class handles the event before any of the early returns below, so it runs even when
    // nothing is published.
    super.processEvent(primary,event,eventcode,trans);
    
    // If nothing saved on the line, silently return.
    MboSetRemote lines = primary.getMboSet("PRLINE");
    // A PR with no saved lines is never published.
    if(lines.isEmpty()) return;
    
    // 1: create the PR as HEADER, 2: nothing to publish.
    int start = checkStatus("PRSTATUS", "PRSTART", true);
    
    // checkStatus result 2 ends processing. Only 1 selects HEADER; every other value falls through
    // to MAIN.
    if(start == 2) {
      IfaceLog.returnProc(this,"processEvent");
      return;
      }
    
    if(start == 1)
      fillInterfaceTable(primary,"HEADER", true);
    else {
      // If global control says not to update, skip PRs already
      // flagged by EXPDONE.
      if(isControlNo("GLOBALCTL","UPDPOOUT")) {
        // getMboInitialValue gives STATUS as it was before the current change. So a PR already
        // marked by EXPDONE is skipped unless it started out as WAPPR.
        if(!primary.isNull("EXPDONE") &&
          // If just now status set to WAPPR, allow publishing.
          !primary.getMboInitialValue("STATUS").asString().equals("WAPPR")) {
            return;
          }
        }
        
      fillInterfaceTable(primary,"MAIN", true);
      }
    
    IfaceLog.returnProc(this,"processEvent");
    }
  
  /**
  <B>Side Effect</B>
  If PRLINENUM is null, sets UTRANSTYPE to MPRS
  <P>Also adds TOTALLINES = size of child elements
  <P>Defaults LOTTYPE, CAPITALIZED and ROTATING when they are missing
  @see MicConstants
  **/
  public void setAdditionalData() throws MXException, RemoteException
  {
    IfaceLog.enterProc(this,"setAdditionalData");
    
    // UTRANSTYPE is set only when the line number is absent. TOTALLINES is written as text, for
    // example getSize() of 3 gives "3".
    if(interMic.isMicColumnNull("PRLINENUM"))
      interMic.setMicData("UTRANSTYPE","MPRS");
      
    // make up TOTALLINES
    interMic.setMicData("TOTALLINES",
      (new Integer(getSize())).toString());
      
    if(interMic.isMicColumnNull("LOTTYPE")) {
      String lottype = MXServer.getMXServer().getMaximoDD().
        getTranslator().
        toExternalDefaultValue("LOTTYPE","NOLOT");
      // Falls back to NOLOT when the translator has no external default for it.
      if(lottype == null) lottype = "NOLOT";
      interMic.setMicData("LOTTYPE",lottype);
      }
      
    if(interMic.isMicColumnNull("CAPITALIZED"))
      interMic.setMicData("CAPITALIZED",MicConstants.sNo);
      
    if(interMic.isMicColumnNull("ROTATING"))
      interMic.setMicData("ROTATING",MicConstants.sNo);
      
    IfaceLog.returnProc(this,"setAdditionalData");
    }

  /**
	Calls base class resize() on linked PR detail information.
	In this case, PRLINE and PRCOST.
	@param	inComing The original transaction
	**/
	public void resizeStructure(Values inComing) throws MXException, RemoteException
	{
    // PRLINE and PRCOST are passed in this order, the line first and then its cost detail.
    resize(inComing,"PRLINE","PRCOST");
    }
  
  /**
  Returns false for an internal PR when control PRINT is no.
  If status is CLOSE and control POOUT is yes, returns false
  when every PRLINE already has a PONUM.  Otherwise returns true.
  **/
  public boolean checkAdditionalControls(Values inComing, String event) throws MXException, RemoteException
  {
    // Is there even an internal element
    Values head = inComing.getValues("PR").getValues("DATAAREA").getValues("HEADER");
    
    // A missing or empty INTERNAL element skips the PRINT check entirely.
    if(head.getString("INTERNAL")!= null &&
      !head.getString("INTERNAL").equals("")) {
	  if(head.getString("INTERNAL").equals(MicConstants.sYes)) {
          // Internal PRs are not published when control PRINT is no
	      if(isControlNo(event,"PRINT") == true)
              return false;
	}
    }
        
    // must translate external stat to internal stat
    String stat = MXServer.getMXServer().getMaximoDD().
      getTranslator().
      toInternalString("PRSTATUS",
      head.getString("STATUS"));
      
    // Both values go through the same translator, so the comparison below is between internal
    // status values.
    String close = MXServer.getMXServer().getMaximoDD().
      getTranslator().
      toInternalString("PRSTATUS","CLOSE");
        
    IfaceLog.writeLog(this,"Stat is " + stat);
    IfaceLog.writeLog(this,"Close stat is " + close);

    // detect close
    if(stat.equals(close) &&
      isControlYes(event,"POOUT") == true) {
      // Despite the name, this becomes true when at least one line has no PONUM.
      boolean polinepresent = false;
      MboSetRemote prlines = getPrimaryMbo().getMboSet("PRLINE");
      // Walks lines from index 0 until getMbo returns null. With no lines the loop does not run.
      for(int i = 0; prlines.getMbo(i) != null; i++) {
        MboRemote line = prlines.moveTo(i);
        IfaceLog.writeLog(this,"PONUM for line " + i + " is " + line.getString("PONUM"));
        if(line.isNull("PONUM") ||
          line.getString("PONUM").equals("")) {
          polinepresent = true;
          }
        }
      // With no lines, or with every line holding a PONUM, the document is not published.
      if(!polinepresent) {
        IfaceLog.writeLog(this,"Returning since all prline have been assigned to PO's");
        return false;
        }
      }
      
    return true;
    }
    
  } // end class declaration
