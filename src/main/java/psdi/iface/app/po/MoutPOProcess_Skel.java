/*
 * Receives remote method calls on the server side and routes each one to a MoutPOProcess instance.
 * dispatch first settles which method the caller means, then reads that method's arguments from
 * the call's input stream in their declared order, invokes the matching server method and writes
 * any return value to the result stream. A method is named either by a per-method hash with a
 * negative operation number, or by a non-negative number checked against one interface-wide hash.
 * The operations table lists signatures in the same order as those numbers, and getOperations
 * hands out a copy of it.
 */
package psdi.iface.app.po;

import com.wm.util.Values;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import psdi.iface.mic.MicSetUtil;
import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.txn.MXTransaction;

/**
 * Keeps nothing per call in fields: each dispatch works only on its own locals and the RemoteCall
 * it is given, and the class's only state is the static operations table and the interface hash
 * constant.
 */
public final class MoutPOProcess_Skel implements Skeleton
{
  /**
   * Validates the method identity, unmarshals arguments, calls the server and marshals the result;
   * opnum is reassigned on the hash path so the switch below always sees an index from 0 to 22.
   * Errors reading arguments become UnmarshalException, errors writing results become
   * MarshalException, and exceptions thrown by the server method itself are not caught here and
   * leave dispatch unchanged.
   */
  @Override
public void dispatch(final Remote remote, final RemoteCall call, int opnum, final long hash) throws Exception
  {
      // A negative operation number means the method is identified by its hash
      if (opnum < 0) {
          // Each accepted hash maps to one fixed index into operations; this first one selects
          // index 0, checkAdditionalControls(Values, String), and the chain continues in table
          // order.
          if (hash == -5949709830186890801L) {
              opnum = 0;
          }
          else if (hash == -8851718670846744603L) {
              opnum = 1;
          }
          else if (hash == -5746709713032702315L) {
              opnum = 2;
          }
          else if (hash == 5331001120980566632L) {
              opnum = 3;
          }
          else if (hash == 5182361633193423714L) {
              opnum = 4;
          }
          else if (hash == -3562274669637170244L) {
              opnum = 5;
          }
          else if (hash == 8346250218184587722L) {
              opnum = 6;
          }
          else if (hash == 1285759608778768969L) {
              opnum = 7;
          }
          else if (hash == 6317137956467216454L) {
              opnum = 8;
          }
          else if (hash == -5692333984921731548L) {
              opnum = 9;
          }
          else if (hash == -3351343311678080319L) {
              opnum = 10;
          }
          else if (hash == 6582261088691950983L) {
              opnum = 11;
          }
          else if (hash == -4388582959935205069L) {
              opnum = 12;
          }
          else if (hash == 7287836929046394089L) {
              opnum = 13;
          }
          else if (hash == 7537383478226448570L) {
              opnum = 14;
          }
          else if (hash == -2292423631043959308L) {
              opnum = 15;
          }
          else if (hash == 1253912839536150117L) {
              opnum = 16;
          }
          else if (hash == -4711351685802186213L) {
              opnum = 17;
          }
          else if (hash == -2782845495015988650L) {
              opnum = 18;
          }
          else if (hash == 1066555771881767378L) {
              opnum = 19;
          }
          else if (hash == -52017837658679798L) {
              opnum = 20;
          }
          else if (hash == -2100171357315698676L) {
              opnum = 21;
          }
          else {
              // The last known hash selects index 22, setUserInfo; any hash not matched anywhere
              // in the chain fails here before the server object is touched or any argument is
              // read.
              if (hash != 1001299428635104514L) {
                  throw new UnmarshalException("invalid method hash");
              }
              opnum = 22;
          }
      }
      else {
          // On the numbered path opnum is used as given, but only if the caller's hash equals the
          // same value held in interfaceHash; otherwise SkeletonMismatchException is thrown
          // without reading arguments.
          if (hash != 1709385819777217835L) {
              throw new SkeletonMismatchException("interface hash mismatch");
          }
      }
    // Throws ClassCastException if the exported object is not a MoutPOProcess; this happens only
    // after the method identity has passed validation.
    MoutPOProcess server = (MoutPOProcess)remote;
    // Case labels must equal positions in operations; their textual order does not matter, which
    // is why case 22 sits directly after case 0.
    switch (opnum)
    {
    case 0: 
      // Locals declared inside a case are in scope for the rest of the switch block, and case 19
      // relies on this by assigning values again and reusing transactionArg from case 18; every
      // case assigns them before use.
      Values values;
      String controlsArg;
      boolean controlsChecked;
      try
      {
        // Arguments must be read in exactly the parameter order of the remote method; reading them
        // in another order would make the casts fail with a ClassCastException, which is not
        // wrapped as UnmarshalException.
        final ObjectInput in = call.getInputStream();
        values = (Values)in.readObject();
        controlsArg = (String)in.readObject();
      }
      catch (final IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
          // The finally releases the input stream whether reading succeeded or failed, so the
          // argument stream is always closed off before the server method runs or an exception
          // leaves dispatch.
          call.releaseInputStream();
      }
      // Runs only after both arguments were read successfully.
      controlsChecked = server.checkAdditionalControls(values, controlsArg);
      try
      {
          // getResultStream(true) marks a normal return; the boolean is written as a primitive
          // with writeBoolean, not as an object, so the caller must read it the same way.
          call.getResultStream(true).writeBoolean(controlsChecked);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 22: 
      UserInfo userInfo;
      try
      {
          final ObjectInput in = call.getInputStream();
          userInfo = (UserInfo)in.readObject();
      }
      catch (final IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
          call.releaseInputStream();
      }
      // setUserInfo is the only method reached through number 22, the last entry in operations.
      server.setUserInfo(userInfo);
      try
      {
          // Nothing is returned, but the result stream is still opened so the call is marked as
          // completed normally.
          call.getResultStream(true);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 1: 
      String formatArg1;
      String formatArg2;
      try
      {
          final ObjectInput in = call.getInputStream();
          formatArg1 = (String)in.readObject();
          formatArg2 = (String)in.readObject();
      }
      catch (final IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
          call.releaseInputStream();
      }
      // formatGLAccount receives its two strings in the order they arrived on the stream.
      String formattedAccount = server.formatGLAccount(formatArg1, formatArg2);
      try
      {
          call.getResultStream(true).writeObject(formattedAccount);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 2: 
      String controlArg1;
      String controlArg2;
      try
      {
          final ObjectInput in = call.getInputStream();
          controlArg1 = (String)in.readObject();
          controlArg2 = (String)in.readObject();
      }
      catch (final IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
          call.releaseInputStream();
      }
      String control = server.getControl(controlArg1, controlArg2);
      try
      {
          call.getResultStream(true).writeObject(control);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 3: 
      // With no arguments to read, the input stream is released at once before the server call.
      call.releaseInputStream();
      // The same pattern serves every argument-less getter below: release input, call, write one
      // object.
      String dbName = server.getDBName();
      try
      {
          call.getResultStream(true).writeObject(dbName);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 4: 
      call.releaseInputStream();
      String externalClassName = server.getExternalClassName();
      try
      {
          call.getResultStream(true).writeObject(externalClassName);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 5: 
      call.releaseInputStream();
      String ifaceControl = server.getIfaceControl();
      try
      {
          call.getResultStream(true).writeObject(ifaceControl);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 6: 
      String tableArg;
      try
      {
          final ObjectInput in = call.getInputStream();
          tableArg = (String)in.readObject();
      }
      catch (final IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
          call.releaseInputStream();
      }
      // getIfaceTable is the only operation returning an array; it is written as a single object,
      // so a null array is sent as null.
      String[] ifaceTables = server.getIfaceTable(tableArg);
      try
      {
          // The whole String[] goes through one writeObject call, not element by element.
          call.getResultStream(true).writeObject(ifaceTables);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 7: 
      call.releaseInputStream();
      MicSetUtil micUtil = server.getMicUtil();
      try
      {
          // writeObject serializes the returned MicSetUtil; if its class cannot be written, the
          // IOException surfaces as MarshalException after the server method has already run.
          call.getResultStream(true).writeObject(micUtil);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 8: 
      call.releaseInputStream();
      String name = server.getName();
      try
      {
          call.getResultStream(true).writeObject(name);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 9: 
      call.releaseInputStream();
      String pid = server.getPID();
      try
      {
          call.getResultStream(true).writeObject(pid);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 10: 
      call.releaseInputStream();
      // The returned MboRemote is marshalled like any other object.
      MboRemote primaryMbo = server.getPrimaryMbo();
      try
      {
          // As with every return here, a marshalling failure happens after the server call, so any
          // work the server did is not undone.
          call.getResultStream(true).writeObject(primaryMbo);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 11: 
      String sequenceArg;
      try
      {
          final ObjectInput in = call.getInputStream();
          sequenceArg = (String)in.readObject();
      }
      catch (final IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
          call.releaseInputStream();
      }
      String sequence = server.getSequence(sequenceArg);
      try
      {
          call.getResultStream(true).writeObject(sequence);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 12: 
      call.releaseInputStream();
      String tid = server.getTID();
      try
      {
          call.getResultStream(true).writeObject(tid);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 13: 
      call.releaseInputStream();
      // getTransaction returns the MXTransaction that processEvent and processExternalData
      // otherwise receive as an argument.
      MXTransaction transaction = server.getTransaction();
      try
      {
          call.getResultStream(true).writeObject(transaction);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 14: 
      String controlEqArg1;
      String controlEqArg2;
      String controlEqArg3;
      try
      {
          final ObjectInput in = call.getInputStream();
          // The three strings are passed to isControlEQ in stream order; swapping reads would
          // change which value is compared.
          controlEqArg1 = (String)in.readObject();
          controlEqArg2 = (String)in.readObject();
          controlEqArg3 = (String)in.readObject();
      }
      catch (final IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
          call.releaseInputStream();
      }
      // Result is a primitive boolean, written with writeBoolean like cases 0, 15, 16 and 17.
      boolean controlEq = server.isControlEQ(controlEqArg1, controlEqArg2, controlEqArg3);
      try
      {
          call.getResultStream(true).writeBoolean(controlEq);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 15: 
      String controlNoArg1;
      String controlNoArg2;
      try
      {
          final ObjectInput in = call.getInputStream();
          controlNoArg1 = (String)in.readObject();
          controlNoArg2 = (String)in.readObject();
      }
      catch (final IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
          call.releaseInputStream();
      }
      boolean controlNo = server.isControlNo(controlNoArg1, controlNoArg2);
      try
      {
          call.getResultStream(true).writeBoolean(controlNo);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 16: 
      String controlYesArg1;
      String controlYesArg2;
      try
      {
          final ObjectInput in = call.getInputStream();
          controlYesArg1 = (String)in.readObject();
          controlYesArg2 = (String)in.readObject();
      }
      catch (final IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
          call.releaseInputStream();
      }
      // isControlYes and isControlNo (case 15) take the same two-string arguments and are told
      // apart only by their operation number.
      boolean controlYes = server.isControlYes(controlYesArg1, controlYesArg2);
      try
      {
          call.getResultStream(true).writeBoolean(controlYes);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 17: 
      String valueEqArg1;
      String valueEqArg2;
      String valueEqArg3;
      try
      {
          final ObjectInput in = call.getInputStream();
          valueEqArg1 = (String)in.readObject();
          valueEqArg2 = (String)in.readObject();
          valueEqArg3 = (String)in.readObject();
      }
      catch (final IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
          call.releaseInputStream();
      }
      // isValueEQ has the same three-string shape as isControlEQ, so the operation number alone
      // decides which method runs.
      boolean valueEq = server.isValueEQ(valueEqArg1, valueEqArg2, valueEqArg3);
      try
      {
          call.getResultStream(true).writeBoolean(valueEq);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 18: 
      MboRemote eventMbo;
      String eventArg1;
      String eventArg2;
      MXTransaction transactionArg;
      try
      {
          final ObjectInput in = call.getInputStream();
          // Four arguments are read in order: the MboRemote, two strings, then the MXTransaction,
          // matching the processEvent signature at index 18.
          eventMbo = (MboRemote)in.readObject();
          eventArg1 = (String)in.readObject();
          eventArg2 = (String)in.readObject();
          transactionArg = (MXTransaction)in.readObject();
      }
      catch (final IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
          call.releaseInputStream();
      }
      // processEvent returns nothing; an exception from it leaves dispatch before the result
      // stream is opened.
      server.processEvent(eventMbo, eventArg1, eventArg2, transactionArg);
      try
      {
          call.getResultStream(true);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 19: 
      try
      {
        final ObjectInput in = call.getInputStream();
        // Reuses values from case 0 and transactionArg from case 18, both assigned here before the
        // call, so no value from an earlier case carries over.
        values = (Values)in.readObject();
        transactionArg = (MXTransaction)in.readObject();
      }
      catch (final IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
          call.releaseInputStream();
      }
      // processExternalData takes the Values first and the transaction second, mirroring the read
      // order above.
      server.processExternalData(values, transactionArg);
      try
      {
          call.getResultStream(true);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 20: 
      call.releaseInputStream();
      // No arguments and no return value; the call only triggers processing on the server.
      server.processInterData();
      try
      {
          call.getResultStream(true);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 21: 
      call.releaseInputStream();
      // setInterTrans is likewise argument-less and void, so only the normal-return marker is
      // sent.
      server.setInterTrans();
      try
      {
          call.getResultStream(true);
      }
      catch (final IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    default: 
      // Only reachable from the numbered path, since the hash chain yields 0 to 22 or throws; for
      // example opnum 23 with a matching interface hash ends here.
      throw new UnmarshalException("invalid method number");
    }
  }
  
  /**
   * Index i describes operation number i; for example index 6 is getIfaceTable, the only entry
   * whose return type ends in [] because it returns a String array.
   */
  private static final Operation[] operations =
  {
    new Operation("boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)"), 
    new Operation("java.lang.String formatGLAccount(java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String getControl(java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String getDBName()"), 
    new Operation("java.lang.String getExternalClassName()"), 
    new Operation("java.lang.String getIfaceControl()"), 
    new Operation("java.lang.String getIfaceTable(java.lang.String)[]"), 
    new Operation("psdi.iface.mic.MicSetUtil getMicUtil()"), 
    new Operation("java.lang.String getName()"), 
    new Operation("java.lang.String getPID()"), 
    new Operation("psdi.mbo.MboRemote getPrimaryMbo()"), 
    new Operation("java.lang.String getSequence(java.lang.String)"), 
    new Operation("java.lang.String getTID()"), 
    new Operation("psdi.txn.MXTransaction getTransaction()"), 
    new Operation("boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("boolean isControlNo(java.lang.String, java.lang.String)"), 
    new Operation("boolean isControlYes(java.lang.String, java.lang.String)"), 
    new Operation("boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)"), 
    new Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)"), 
    new Operation("void processInterData()"), 
    new Operation("void setInterTrans()"), 
    new Operation("void setUserInfo(psdi.security.UserInfo)") 
  };
  
  /**
   * Same value as the literal that dispatch compares against on the numbered path.
   */
  private static final long interfaceHash = 1709385819777217835L;
  
  public Operation[] getOperations()
  {
    // clone returns a new array, so a caller replacing its entries cannot alter the shared static
    // table; the Operation objects themselves are the same ones held in operations.
    return operations.clone();
  }
}
