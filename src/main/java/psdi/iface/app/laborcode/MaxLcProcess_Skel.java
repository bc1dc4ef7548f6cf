/*
 * Serves remote calls for a MaxLcProcess object as an RMI skeleton. dispatch turns the caller's
 * operation number, or a method hash when that number is negative, into one of 23 cases. Each case
 * reads that method's arguments from the call's input stream, invokes the method on the server
 * object and writes any return value to the result stream. The operations table lists the same 23
 * signatures in case order, and getOperations hands out a copy of it. I/O failures are wrapped as
 * UnmarshalException or MarshalException, while exceptions thrown by the server methods pass
 * through unchanged.
 */
package psdi.iface.app.laborcode;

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

public final class MaxLcProcess_Skel implements Skeleton {
   /**
    * Index i here names the method that switch case i invokes, e.g. index 8 is getName and case 8
    * calls server.getName(); adding or reordering entries must keep both in step.
    */
   private static final Operation[] operations = { new Operation("boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)"), new Operation("java.lang.String formatGLAccount(java.lang.String, java.lang.String)"), new Operation("java.lang.String getControl(java.lang.String, java.lang.String)"), new Operation("java.lang.String getDBName()"), new Operation("java.lang.String getExternalClassName()"), new Operation("java.lang.String getIfaceControl()"), new Operation("java.lang.String getIfaceTable(java.lang.String)[]"), new Operation("psdi.iface.mic.MicSetUtil getMicUtil()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getPID()"), new Operation("psdi.mbo.MboRemote getPrimaryMbo()"), new Operation("java.lang.String getSequence(java.lang.String)"), new Operation("java.lang.String getTID()"), new Operation("psdi.txn.MXTransaction getTransaction()"), new Operation("boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isControlNo(java.lang.String, java.lang.String)"), new Operation("boolean isControlYes(java.lang.String, java.lang.String)"), new Operation("boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)"), new Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)"), new Operation("void processInterData()"), new Operation("void setInterTrans()"), new Operation("void setUserInfo(psdi.security.UserInfo)") };
   /**
    * The same value appears as a literal in dispatch, where it is checked whenever the caller
    * sends a non-negative operation number.
    */
   private static final long interfaceHash = 1709385819777217835L;

   /**
    * The two ways to pick a method are exclusive: a negative opnum means the hash identifies the
    * method, a non-negative opnum means the hash must be the interface hash and opnum is used
    * directly.
    */
   public void dispatch(Remote obj, RemoteCall call, int opnum, long hash) throws Exception {
      // Negative opnum: the hash is matched against one constant per method, and the matching
      // branch sets opnum to that method's index.
      if(opnum < 0) {
         // Example: opnum -1 with hash 6317137956467216454L sets opnum to 8, so case 8 runs
         // getName and writes "MAX_LC_INTERFACE" back.
         if(hash == -5949709830186890801L) {
            opnum = 0;
         } else if(hash == -8851718670846744603L) {
            opnum = 1;
         } else if(hash == -5746709713032702315L) {
            opnum = 2;
         } else if(hash == 5331001120980566632L) {
            opnum = 3;
         } else if(hash == 5182361633193423714L) {
            opnum = 4;
         } else if(hash == -3562274669637170244L) {
            opnum = 5;
         } else if(hash == 8346250218184587722L) {
            opnum = 6;
         } else if(hash == 1285759608778768969L) {
            opnum = 7;
         } else if(hash == 6317137956467216454L) {
            opnum = 8;
         } else if(hash == -5692333984921731548L) {
            opnum = 9;
         } else if(hash == -3351343311678080319L) {
            opnum = 10;
         } else if(hash == 6582261088691950983L) {
            opnum = 11;
         } else if(hash == -4388582959935205069L) {
            opnum = 12;
         } else if(hash == 7287836929046394089L) {
            opnum = 13;
         } else if(hash == 7537383478226448570L) {
            opnum = 14;
         } else if(hash == -2292423631043959308L) {
            opnum = 15;
         } else if(hash == 1253912839536150117L) {
            opnum = 16;
         } else if(hash == -4711351685802186213L) {
            opnum = 17;
         } else if(hash == -2782845495015988650L) {
            opnum = 18;
         } else if(hash == 1066555771881767378L) {
            opnum = 19;
         } else if(hash == -52017837658679798L) {
            opnum = 20;
         } else if(hash == -2100171357315698676L) {
            opnum = 21;
         } else {
            // The final constant maps to 22; any hash matching none of the 23 constants is
            // rejected before the server object is touched.
            if(hash != 1001299428635104514L) {
               throw new UnmarshalException("invalid method hash");
            }

            opnum = 22;
         }
      } else if(hash != 1709385819777217835L) {
         throw new SkeletonMismatchException("interface hash mismatch");
      }

      // A ClassCastException is thrown here if obj is not a MaxLcProcess.
      MaxLcProcess server = (MaxLcProcess)obj;
      ObjectInput in;
      Object result;
      boolean boolResult;
      // Each case reads its arguments in signature order, releases the input stream, invokes the
      // method, then opens the result stream; an opnum outside 0 to 22 reaches the default.
      switch(opnum) {
      case 0:
         Values additionalValues;
         String additionalArg;
         // Arguments must be read in the same order and with the same types the caller wrote them,
         // here the Values first and the String second.
         try {
            in = call.getInputStream();
            additionalValues = (Values)in.readObject();
            additionalArg = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            // Runs on success and failure alike, so the input stream is always released before the
            // server method runs or an error leaves dispatch.
            call.releaseInputStream();
         }

         // An exception thrown by the server method leaves dispatch here, before any result stream
         // is opened.
         boolResult = server.checkAdditionalControls(additionalValues, additionalArg);

         try {
            // Passing true to getResultStream signals a normal return; boolean results go out with
            // writeBoolean, object results with writeObject.
            call.getResultStream(true).writeBoolean(boolResult);
            // The break sits inside the try, so control leaves the switch only after the write
            // succeeds; a failed write throws MarshalException instead.
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 1:
         String formatArg0;
         String formatArg1;
         try {
            in = call.getInputStream();
            formatArg0 = (String)in.readObject();
            formatArg1 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // The String result, null included, is written with writeObject in the next step.
         result = server.formatGLAccount(formatArg0, formatArg1);

         try {
            call.getResultStream(true).writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 2:
         String controlArg0;
         String controlArg1;
         try {
            in = call.getInputStream();
            controlArg0 = (String)in.readObject();
            controlArg1 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         result = server.getControl(controlArg0, controlArg1);

         try {
            call.getResultStream(true).writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 3:
         // Methods without arguments never open the input stream and release it at once.
         call.releaseInputStream();
         result = server.getDBName();

         try {
            call.getResultStream(true).writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 4:
         call.releaseInputStream();
         result = server.getExternalClassName();

         try {
            call.getResultStream(true).writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 5:
         call.releaseInputStream();
         result = server.getIfaceControl();

         try {
            call.getResultStream(true).writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 6:
         String ifaceTableArg;
         try {
            in = call.getInputStream();
            ifaceTableArg = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // getIfaceTable returns a String array, which is written as a single object.
         result = server.getIfaceTable(ifaceTableArg);

         try {
            call.getResultStream(true).writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 7:
         call.releaseInputStream();
         // The MicSetUtil result is written with writeObject like every other object return.
         result = server.getMicUtil();

         try {
            call.getResultStream(true).writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 8:
         call.releaseInputStream();
         // MaxLcProcess overrides getName to return the constant "MAX_LC_INTERFACE", so this case
         // always writes that string.
         result = server.getName();

         try {
            call.getResultStream(true).writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 9:
         call.releaseInputStream();
         result = server.getPID();

         try {
            call.getResultStream(true).writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 10:
         call.releaseInputStream();
         // The primary Mbo returned by the server is written with writeObject like the other
         // object returns.
         result = server.getPrimaryMbo();

         try {
            call.getResultStream(true).writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 11:
         String sequenceArg;
         try {
            in = call.getInputStream();
            sequenceArg = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         result = server.getSequence(sequenceArg);

         try {
            call.getResultStream(true).writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 12:
         call.releaseInputStream();
         result = server.getTID();

         try {
            call.getResultStream(true).writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 13:
         call.releaseInputStream();
         result = server.getTransaction();

         try {
            call.getResultStream(true).writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 14:
         String controlEqArg0;
         String controlEqArg1;
         String controlEqArg2;
         try {
            in = call.getInputStream();
            controlEqArg0 = (String)in.readObject();
            controlEqArg1 = (String)in.readObject();
            // The three strings are read in signature order; the same holds for isValueEQ in case
            // 17.
            controlEqArg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolResult = server.isControlEQ(controlEqArg0, controlEqArg1, controlEqArg2);

         try {
            call.getResultStream(true).writeBoolean(boolResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 15:
         String controlNoArg0;
         String controlNoArg1;
         try {
            in = call.getInputStream();
            controlNoArg0 = (String)in.readObject();
            controlNoArg1 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolResult = server.isControlNo(controlNoArg0, controlNoArg1);

         try {
            call.getResultStream(true).writeBoolean(boolResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 16:
         String controlYesArg0;
         String controlYesArg1;
         try {
            in = call.getInputStream();
            controlYesArg0 = (String)in.readObject();
            controlYesArg1 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolResult = server.isControlYes(controlYesArg0, controlYesArg1);

         try {
            call.getResultStream(true).writeBoolean(boolResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 17:
         String valueEqArg0;
         String valueEqArg1;
         String valueEqArg2;
         try {
            in = call.getInputStream();
            valueEqArg0 = (String)in.readObject();
            valueEqArg1 = (String)in.readObject();
            valueEqArg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolResult = server.isValueEQ(valueEqArg0, valueEqArg1, valueEqArg2);

         try {
            call.getResultStream(true).writeBoolean(boolResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 18:
         MboRemote eventMbo;
         String eventArg1;
         String eventArg2;
         MXTransaction eventTransaction;
         try {
            in = call.getInputStream();
            // The Mbo is read first and the transaction last, matching the processEvent signature.
            eventMbo = (MboRemote)in.readObject();
            eventArg1 = (String)in.readObject();
            eventArg2 = (String)in.readObject();
            eventTransaction = (MXTransaction)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // MaxLcProcess does not declare processEvent, so this runs the inherited implementation.
         server.processEvent(eventMbo, eventArg1, eventArg2, eventTransaction);

         try {
            // Void methods still open the result stream with true, so the caller gets a
            // normal-return reply with no value written.
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 19:
         Values externalValues;
         MXTransaction externalTransaction;
         try {
            in = call.getInputStream();
            externalValues = (Values)in.readObject();
            externalTransaction = (MXTransaction)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // This is the two-argument overload taking an MXTransaction, not the (Values, boolean)
         // overload that MaxLcProcess declares.
         server.processExternalData(externalValues, externalTransaction);

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 20:
         call.releaseInputStream();
         // No arguments and no return value: the stream is released, the method runs, and only the
         // normal-return marker is sent.
         server.processInterData();

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 21:
         call.releaseInputStream();
         // setInterTrans is handled the same way as processInterData above.
         server.setInterTrans();

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 22:
         UserInfo userInfo;
         try {
            in = call.getInputStream();
            // The single UserInfo argument is cast after reading; a wrong type escapes as
            // ClassCastException.
            userInfo = (UserInfo)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // Like the other void cases, the reply carries no value once this call returns.
         server.setUserInfo(userInfo);

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      default:
         // Reached only through the interface-hash path, since the hash path always sets opnum to
         // a value from 0 to 22.
         throw new UnmarshalException("invalid method number");
      }

   }

   /**
    * Lets the RMI runtime list the supported signatures in the same order that dispatch numbers
    * them.
    */
   public Operation[] getOperations() {
      try {
         // Cloning the array gives callers their own array, so changing its slots cannot alter the
         // shared static table that dispatch numbering depends on.
         return (Operation[])operations.clone();
      } catch (Throwable undeclared) {
         // rethrow throws the caught throwable itself, unwrapped; its RuntimeException return type
         // only allows the throw statement here to compile.
         throw rethrow(undeclared);
      }
   }

   // Rethrows any throwable unchecked, without wrapping it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable is thrown without a
      // checked-exception declaration.
      throw (T) thrown;
   }
}
