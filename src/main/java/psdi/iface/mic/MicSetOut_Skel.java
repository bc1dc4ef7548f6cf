/*
 * Server-side RMI skeleton that takes one remote call aimed at a MicSetOut object, works out which
 * method is wanted, reads its arguments from the call's input stream, invokes that method on the
 * target and writes the result back. dispatch accepts either a per-method hash (when the operation
 * number is negative) or an operation index checked against the interface hash, and turns both
 * into a case of its switch. Each case index must equal the position of the matching signature in
 * the operations table. Every case releases the input stream before the server method runs and
 * opens the result stream only after it returns.
 */
package psdi.iface.mic;

import com.wm.util.Values;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.txn.MXTransaction;

/**
 * Holds no instance state, only the static tables, and dispatch works on locals alone, so one
 * instance can serve several dispatches at once.
 */
public final class MicSetOut_Skel implements Skeleton {
  /**
   * Signatures indexed by operation number: entry n describes the method run by case n of
   * dispatch. For example, index 3 is getDBName and case 3 calls server.getDBName(). Inserting or
   * reordering entries shifts every later number, so the hash mapping and the switch must be
   * changed to match.
   */
  private static final java.rmi.server.Operation[] operations = { new java.rmi.server.Operation(
      "boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)"), new java.rmi.server.Operation(
      "java.lang.String formatGLAccount(java.lang.String, java.lang.String)"), new java.rmi.server.Operation(
      "java.lang.String getControl(java.lang.String, java.lang.String)"), new java.rmi.server.Operation(
      "java.lang.String getDBName()"), new java.rmi.server.Operation(
      "java.lang.String getExternalClassName()"), new java.rmi.server.Operation("java.lang.String getIfaceControl()"),
      new java.rmi.server.Operation("java.lang.String getIfaceTable(java.lang.String)[]"), new java.rmi.server.Operation(
          "psdi.iface.mic.MicSetUtil getMicUtil()"), new java.rmi.server.Operation("java.lang.String getName()"),
      new java.rmi.server.Operation("java.lang.String getPID()"), new java.rmi.server.Operation(
          "psdi.mbo.MboRemote getPrimaryMbo()"), new java.rmi.server.Operation(
          "java.lang.String getSequence(java.lang.String)"), new java.rmi.server.Operation("java.lang.String getTID()"),
      new java.rmi.server.Operation("psdi.txn.MXTransaction getTransaction()"), new java.rmi.server.Operation(
          "boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)"), new java.rmi.server.Operation(
          "boolean isControlNo(java.lang.String, java.lang.String)"), new java.rmi.server.Operation(
          "boolean isControlYes(java.lang.String, java.lang.String)"), new java.rmi.server.Operation(
          "boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)"), new java.rmi.server.Operation(
          "void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)"),
      new java.rmi.server.Operation(
          "void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)"), new java.rmi.server.Operation(
          "void processInterData()"), new java.rmi.server.Operation("void setInterTrans()"),
      new java.rmi.server.Operation("void setUserInfo(psdi.security.UserInfo)") };

  /**
   * Interface hash that a caller sending a non-negative operation number must also send. dispatch
   * compares against the same value written as a literal, so the two must stay identical.
   */
  private static final long interfaceHash = 1709385819777217835L;
  
  /**
   * Runs one remote call against remote, which must be a MicSetOut or the cast below throws
   * ClassCastException. Failures reading arguments become UnmarshalException and failures writing
   * the return become MarshalException. Any exception thrown by the invoked server method leaves
   * dispatch unchanged, and the result stream is then never opened.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
    // A negative opnum means the caller named the method by its own hash rather than by index.
    // Each known hash is translated to the table index, so the first hash selects 0,
    // checkAdditionalControls.
    if (opnum < 0) {
      // The chain is checked in table order, and an unknown hash ends the call with
      // UnmarshalException before any argument is read.
      if (hash == -5949709830186890801L)
        opnum = 0;
      else if (hash == -8851718670846744603L)
        opnum = 1;
      else if (hash == -5746709713032702315L)
        opnum = 2;
      else if (hash == 5331001120980566632L)
        opnum = 3;
      else if (hash == 5182361633193423714L)
        opnum = 4;
      else if (hash == -3562274669637170244L)
        opnum = 5;
      else if (hash == 8346250218184587722L)
        opnum = 6;
      else if (hash == 1285759608778768969L)
        opnum = 7;
      else if (hash == 6317137956467216454L)
        opnum = 8;
      else if (hash == -5692333984921731548L)
        opnum = 9;
      else if (hash == -3351343311678080319L)
        opnum = 10;
      else if (hash == 6582261088691950983L)
        opnum = 11;
      else if (hash == -4388582959935205069L)
        opnum = 12;
      else if (hash == 7287836929046394089L)
        opnum = 13;
      else if (hash == 7537383478226448570L)
        opnum = 14;
      else if (hash == -2292423631043959308L)
        opnum = 15;
      else if (hash == 1253912839536150117L)
        opnum = 16;
      else if (hash == -4711351685802186213L)
        opnum = 17;
      else if (hash == -2782845495015988650L)
        opnum = 18;
      else if (hash == 1066555771881767378L)
        opnum = 19;
      else if (hash == -52017837658679798L)
        opnum = 20;
      else if (hash == -2100171357315698676L)
        opnum = 21;
      else if (hash == 1001299428635104514L)
        opnum = 22;
      else
        throw new UnmarshalException("invalid method hash");
    } else if (hash != 1709385819777217835L)
      throw new SkeletonMismatchException("interface hash mismatch");
    
    // The cast comes only after the operation is resolved, so a bad hash or interface hash is
    // reported before a wrong target type.
    MicSetOut server = (MicSetOut) remote;
    // Each case reads its arguments in declared parameter order because the stream is positional.
    // Swapping two readObject calls for String parameters would silently bind the wrong values,
    // and swapping differently typed ones would fail the cast.
    switch (opnum) {
    case 0:
      boolean additionalControls = false;
      Values data = null;
      String extSystem = null;
      try {
        ObjectInput in = call.getInputStream();
        // A value of another class fails the cast with ClassCastException. Neither catch block
        // handles that, so it leaves dispatch as it is rather than as UnmarshalException.
        data = (Values) in.readObject();
        extSystem = (String) in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } finally {
        // Releasing in finally frees the argument stream whether reading succeeded or failed, and
        // always before the server method runs.
        call.releaseInputStream();
      }
      // checkAdditionalControls receives the Values and the external-system String exactly as
      // deserialized, nulls included.
      additionalControls = server.checkAdditionalControls(data, extSystem);
      
      try {
        // Passing true marks the reply as a normal return. The stream is taken only after the
        // server method has completed, so an exception from that method never follows a started
        // success reply.
        ObjectOutput out = call.getResultStream(true);
        // The primitive result goes out with writeBoolean rather than writeObject, so the reply
        // carries a raw boolean and no boxed Boolean.
        out.writeBoolean(additionalControls);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      // Without this break control would fall into case 1 and try to read arguments from a stream
      // already released.
      break;
    case 1:
      String gl = null;
      String type = null;
      try {
        ObjectInput in = call.getInputStream();
        gl = (String) in.readObject();
        type = (String) in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } finally {
        call.releaseInputStream();
      }
      // formatGLAccount gets the two Strings in the order gl then type; its String result,
      // possibly null, is sent with writeObject.
      String glAccount = server.formatGLAccount(gl, type);
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(glAccount);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 2:
      String control = null;
      String name = null;
      try {
        ObjectInput in = call.getInputStream();
        control = (String) in.readObject();
        name = (String) in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } finally {
        call.releaseInputStream();
      }
      String controlValue = server.getControl(control, name);
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(controlValue);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 3:
      // getDBName takes no arguments, so the input stream is released at once without being read.
      // The other no-argument getters follow the same pattern.
      call.releaseInputStream();
      String dbName = server.getDBName();
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(dbName);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 4:
      call.releaseInputStream();
      String externalClassName = server.getExternalClassName();
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(externalClassName);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 5:
      call.releaseInputStream();
      String ifaceControl = server.getIfaceControl();
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(ifaceControl);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 6:
      String table = null;
      try {
        ObjectInput in = call.getInputStream();
        table = (String) in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } finally {
        call.releaseInputStream();
      }
      // getIfaceTable takes one String and returns a String array.
      String[] ifaceTables = server.getIfaceTable(table);
      
      try {
        ObjectOutput out = call.getResultStream(true);
        // The whole array, or null, is serialized as a single object, so the caller receives a
        // copy and not a reference to the server's array.
        out.writeObject(ifaceTables);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 7:
      call.releaseInputStream();
      // The MicSetUtil result goes through writeObject, so it must be serializable or a remote
      // object. Otherwise the write fails with an IOException, reported as MarshalException.
      MicSetUtil micUtil = server.getMicUtil();
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(micUtil);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 8:
      call.releaseInputStream();
      String setName = server.getName();
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(setName);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 9:
      call.releaseInputStream();
      String pid = server.getPID();
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(pid);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 10:
      call.releaseInputStream();
      // The MboRemote result is marshalled the same way as any other object, subject to the same
      // serialization rule.
      MboRemote primaryMbo = server.getPrimaryMbo();
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(primaryMbo);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 11:
      String sequenceKey = null;
      try {
        ObjectInput in = call.getInputStream();
        sequenceKey = (String) in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } finally {
        call.releaseInputStream();
      }
      // getSequence receives the single String read above.
      String sequence = server.getSequence(sequenceKey);
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(sequence);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 12:
      call.releaseInputStream();
      String tid = server.getTID();
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(tid);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 13:
      call.releaseInputStream();
      // The MXTransaction result is written with writeObject like the other object returns.
      MXTransaction transaction = server.getTransaction();
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(transaction);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 14:
      boolean controlEQ = false;
      String eqControl = null;
      String eqName = null;
      String eqValue = null;
      try {
        ObjectInput in = call.getInputStream();
        eqControl = (String) in.readObject();
        eqName = (String) in.readObject();
        eqValue = (String) in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } finally {
        call.releaseInputStream();
      }
      // isControlEQ receives three Strings read in the order control, name, value.
      controlEQ = server.isControlEQ(eqControl, eqName, eqValue);
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeBoolean(controlEQ);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 15:
      boolean controlNo = false;
      String noControl = null;
      String noName = null;
      try {
        ObjectInput in = call.getInputStream();
        noControl = (String) in.readObject();
        noName = (String) in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } finally {
        call.releaseInputStream();
      }
      controlNo = server.isControlNo(noControl, noName);
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeBoolean(controlNo);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 16:
      boolean controlYes = false;
      String yesControl = null;
      String yesName = null;
      try {
        ObjectInput in = call.getInputStream();
        yesControl = (String) in.readObject();
        yesName = (String) in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } finally {
        call.releaseInputStream();
      }
      // isControlYes and isControlNo share the same two-String argument shape, differing only in
      // the method called.
      controlYes = server.isControlYes(yesControl, yesName);
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeBoolean(controlYes);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 17:
      boolean valueEQ = false;
      String val1 = null;
      String val2 = null;
      String errorType = null;
      try {
        ObjectInput in = call.getInputStream();
        val1 = (String) in.readObject();
        val2 = (String) in.readObject();
        errorType = (String) in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } finally {
        call.releaseInputStream();
      }
      // isValueEQ takes three Strings in the order read and returns a boolean, written with
      // writeBoolean below.
      valueEQ = server.isValueEQ(val1, val2, errorType);
      
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeBoolean(valueEQ);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 18:
      MboRemote eventMbo = null;
      String outID = null;
      String props = null;
      MXTransaction eventTrans = null;
      try {
        ObjectInput in = call.getInputStream();
        // The four arguments have mixed types. The MboRemote and MXTransaction are read with the
        // same readObject call as the Strings and cast on arrival.
        eventMbo = (MboRemote) in.readObject();
        outID = (String) in.readObject();
        props = (String) in.readObject();
        eventTrans = (MXTransaction) in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } finally {
        call.releaseInputStream();
      }
      // processEvent returns nothing, yet the result stream below is still opened so the caller
      // gets a normal-return reply.
      server.processEvent(eventMbo, outID, props, eventTrans);
      
      try {
        // The stream is requested only to send the return header. Nothing is written to it, so out
        // stays unused by design of the void reply.
        ObjectOutput out = call.getResultStream(true);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 19:
      Values values = null;
      MXTransaction dataTrans = null;
      try {
        ObjectInput in = call.getInputStream();
        // processExternalData gets the Values first and the transaction second, matching its
        // parameter order.
        values = (Values) in.readObject();
        dataTrans = (MXTransaction) in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } finally {
        call.releaseInputStream();
      }
      server.processExternalData(values, dataTrans);
      
      try {
        ObjectOutput out = call.getResultStream(true);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    // processInterData takes no arguments and returns nothing, so the call only releases input,
    // runs and acknowledges.
    case 20:
      call.releaseInputStream();
      server.processInterData();
      
      try {
        ObjectOutput out = call.getResultStream(true);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    case 21:
      call.releaseInputStream();
      server.setInterTrans();
      
      try {
        ObjectOutput out = call.getResultStream(true);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    // setUserInfo takes one UserInfo. A null written by the caller is read back as null and passed
    // through unchanged.
    case 22:
      UserInfo userInfo = null;
      try {
        ObjectInput in = call.getInputStream();
        userInfo = (UserInfo) in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling arguments", ex);
      } finally {
        call.releaseInputStream();
      }
      server.setUserInfo(userInfo);
      
      try {
        ObjectOutput out = call.getResultStream(true);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling return", ex);
      } finally {
      }
      break;
    // Reached only for a non-negative opnum outside 0 to 22 that carried the correct interface
    // hash, since the hash lookup always yields an index in range.
    default:
      throw new UnmarshalException("invalid method number");
    }
    
  }
  
  /**
   * Returns a copy of the operation table so callers cannot replace entries in the shared static
   * array. The Operation objects themselves are shared, because array clone is shallow.
   */
  public Operation[] getOperations() {
    try {
      // Any Throwable raised here is passed on unchanged through rethrow instead of being wrapped.
      return (Operation[]) operations.clone();
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }
  
  /**
   * Throws t as it is, checked exceptions included, without wrapping. The cast to the type
   * parameter T is erased, so the language does not make callers declare t's type. The declared
   * RuntimeException return lets callers write throw rethrow(th) so the method body needs no
   * return after it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
