/*
 * Handles the server side of remote calls on a MoutGLProcess object. The RMI runtime passes each
 * incoming call to dispatch, which works out which of the 23 methods is meant, reads that method's
 * arguments from the call's input stream, invokes it on the target and writes the result back. The
 * operations table, the hash chain and the switch share one numbering, so table index n, the hash
 * mapped to n and case n all name the same method. Every case keeps the same order: read
 * arguments, release the input stream, call the method, then open the result stream and write any
 * return value.
 */
package psdi.iface.app.gl;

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

import psdi.iface.mic.MicSetUtil;
import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.txn.MXTransaction;

/**
 * Implements the java.rmi.server.Skeleton contract with only static final data and no instance
 * fields, so nothing carries over from one dispatch call to the next.
 */
public final class MoutGLProcess_Skel implements Skeleton {
   /**
    * Method signatures in operation-number order. Each entry's position is the number a caller
    * sends when it names methods by index. Inserting or reordering an entry shifts every later
    * number, and the change must be mirrored in both the hash chain and the switch in dispatch.
    */
   private static final Operation[] operations = new Operation[]{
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
    * Whole-interface hash that must arrive with a non-negative operation number. Dispatch compares
    * the incoming hash against its own copy of this literal rather than this field, so changing
    * one value means changing the other to match.
    */
   private static final long interfaceHash = 1709385819777217835L;

   /**
    * Lets the runtime list the supported methods in the same order the switch uses.
    */
   public Operation[] getOperations() {
      // Returns a copy so callers cannot replace entries in the shared static array that defines
      // the numbering.
      return (Operation[])operations.clone();
   }

   /**
    * Throws UnmarshalException for an unknown method hash, an out-of-range number or unreadable
    * arguments. Throws MarshalException when the return value cannot be written, and
    * SkeletonMismatchException when an index-based call carries the wrong interface hash. Any
    * exception from the target method propagates out unchanged for the RMI runtime to report to
    * the caller.
    */
   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
      // A negative operation number means the method is identified by its hash
      if (opnum < 0) {
         // Per-method hashes are checked in table order and each is mapped to its method's index,
         // so calls identified by hash and calls identified by index reach the same switch below.
         if (hash == -5949709830186890801L) {
            opnum = 0;
         } else if (hash == -8851718670846744603L) {
            opnum = 1;
         } else if (hash == -5746709713032702315L) {
            opnum = 2;
         } else if (hash == 5331001120980566632L) {
            opnum = 3;
         } else if (hash == 5182361633193423714L) {
            opnum = 4;
         } else if (hash == -3562274669637170244L) {
            opnum = 5;
         } else if (hash == 8346250218184587722L) {
            opnum = 6;
         } else if (hash == 1285759608778768969L) {
            opnum = 7;
         } else if (hash == 6317137956467216454L) {
            opnum = 8;
         } else if (hash == -5692333984921731548L) {
            opnum = 9;
         } else if (hash == -3351343311678080319L) {
            opnum = 10;
         } else if (hash == 6582261088691950983L) {
            opnum = 11;
         } else if (hash == -4388582959935205069L) {
            opnum = 12;
         } else if (hash == 7287836929046394089L) {
            opnum = 13;
         } else if (hash == 7537383478226448570L) {
            opnum = 14;
         } else if (hash == -2292423631043959308L) {
            opnum = 15;
         } else if (hash == 1253912839536150117L) {
            opnum = 16;
         } else if (hash == -4711351685802186213L) {
            opnum = 17;
         } else if (hash == -2782845495015988650L) {
            opnum = 18;
         } else if (hash == 1066555771881767378L) {
            opnum = 19;
         } else if (hash == -52017837658679798L) {
            opnum = 20;
         } else if (hash == -2100171357315698676L) {
            opnum = 21;
         } else {
            // The last entry is tested on its own so that a hash matching none of the 23 methods
            // is rejected here, before the remote object is cast or touched.
            if (hash != 1001299428635104514L) {
               throw new UnmarshalException("invalid method hash");
            }

            // setUserInfo is the final table entry, index 22.
            opnum = 22;
         }
      } else if (hash != 1709385819777217835L) {
         // A non-negative operation number is accepted as a table index only when the interface
         // hash matches. A caller built against a different method list would otherwise run the
         // wrong method and misread its arguments.
         throw new SkeletonMismatchException("interface hash mismatch");
      }

      // The cast throws ClassCastException if the runtime supplies an object that is not a
      // MoutGLProcess. Because it comes after number resolution, bad hashes and mismatched
      // interfaces are reported first.
      MoutGLProcess process = (MoutGLProcess)remote;
      // Every case either breaks after the reply is written or throws, so no case falls through
      // into the next one.
      switch (opnum) {
         case 0:
            {
               Values values;
               String control;
               try {
                  // Arguments are read in declaration order, the Values before the String. A
                  // different order would cast the wrong object and throw ClassCastException,
                  // which these catch blocks do not handle.
                  ObjectInput in = call.getInputStream();
                  values = (Values)in.readObject();
                  control = (String)in.readObject();
               } catch (IOException e) {
                  // Both kinds of read failure are rethrown as UnmarshalException with the cause
                  // attached, so the caller sees one exception type whatever went wrong while
                  // reading.
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  // Releasing in finally frees the input stream even when reading fails. It must
                  // happen before getResultStream is called below.
                  call.releaseInputStream();
               }

               // Runs only after all arguments were read without error, so the target never sees a
               // partially decoded call.
               boolean result = process.checkAdditionalControls(values, control);

               try {
                  // Passing true marks a normal return. The boolean is written as a primitive with
                  // writeBoolean, so the calling side must read it back with readBoolean.
                  ObjectOutput out = call.getResultStream(true);
                  out.writeBoolean(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 1:
            {
               String arg1;
               String arg2;
               try {
                  ObjectInput in = call.getInputStream();
                  arg1 = (String)in.readObject();
                  arg2 = (String)in.readObject();
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               // If the target method throws, the exception leaves dispatch before the result
               // stream is opened, so nothing is written for it here.
               String result = process.formatGLAccount(arg1, arg2);

               try {
                  ObjectOutput out = call.getResultStream(true);
                  // A null result is written as a null reference and arrives as null at the
                  // caller.
                  out.writeObject(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 2:
            {
               String arg1;
               String arg2;
               try {
                  ObjectInput in = call.getInputStream();
                  arg1 = (String)in.readObject();
                  arg2 = (String)in.readObject();
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               // Same two-String shape as formatGLAccount; only the invoked method differs, so
               // each case must keep its own argument count in step with the table signature.
               String result = process.getControl(arg1, arg2);

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 3:
            {
               // Methods without parameters read nothing but still release the input stream before
               // the call, keeping the read-release-invoke-reply order the same in every case.
               call.releaseInputStream();
               String result = process.getDBName();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 4:
            {
               call.releaseInputStream();
               String result = process.getExternalClassName();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 5:
            {
               call.releaseInputStream();
               String result = process.getIfaceControl();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 6:
            {
               String arg;
               try {
                  ObjectInput in = call.getInputStream();
                  arg = (String)in.readObject();
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               // The String array goes out through writeObject as a single object, its length
               // included, and arrives on the caller's side as a separate array.
               String[] result = process.getIfaceTable(arg);

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 7:
            {
               call.releaseInputStream();
               // The MicSetUtil result is written with writeObject like any other object. A
               // failure while writing it becomes a MarshalException after the method has already
               // run.
               MicSetUtil result = process.getMicUtil();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 8:
            {
               call.releaseInputStream();
               String result = process.getName();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 9:
            {
               call.releaseInputStream();
               String result = process.getPID();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 10:
            {
               call.releaseInputStream();
               // Uses the same writeObject path for the MboRemote result. How it travels depends
               // on the RMI output stream, not on this code.
               MboRemote result = process.getPrimaryMbo();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 11:
            {
               String arg;
               try {
                  ObjectInput in = call.getInputStream();
                  arg = (String)in.readObject();
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               String result = process.getSequence(arg);

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 12:
            {
               call.releaseInputStream();
               String result = process.getTID();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 13:
            {
               call.releaseInputStream();
               // The MXTransaction returned here is the same type that processEvent and
               // processExternalData take as an argument further down.
               MXTransaction result = process.getTransaction();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 14:
            {
               String arg1;
               String arg2;
               String arg3;
               try {
                  ObjectInput in = call.getInputStream();
                  arg1 = (String)in.readObject();
                  arg2 = (String)in.readObject();
                  // Three Strings are read in parameter order. isValueEQ in case 17 has the
                  // identical shape but is decoded by its own case.
                  arg3 = (String)in.readObject();
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               // The boolean is returned through writeBoolean, like checkAdditionalControls,
               // isControlNo and isControlYes; all other non-void methods use writeObject.
               boolean result = process.isControlEQ(arg1, arg2, arg3);

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeBoolean(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 15:
            {
               String arg1;
               String arg2;
               try {
                  ObjectInput in = call.getInputStream();
                  arg1 = (String)in.readObject();
                  arg2 = (String)in.readObject();
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               boolean result = process.isControlNo(arg1, arg2);

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeBoolean(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 16:
            {
               String arg1;
               String arg2;
               try {
                  ObjectInput in = call.getInputStream();
                  arg1 = (String)in.readObject();
                  arg2 = (String)in.readObject();
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               boolean result = process.isControlYes(arg1, arg2);

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeBoolean(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 17:
            {
               String arg1;
               String arg2;
               String arg3;
               try {
                  ObjectInput in = call.getInputStream();
                  arg1 = (String)in.readObject();
                  arg2 = (String)in.readObject();
                  arg3 = (String)in.readObject();
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               boolean result = process.isValueEQ(arg1, arg2, arg3);

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeBoolean(result);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 18:
            {
               MboRemote mbo;
               String arg1;
               String arg2;
               MXTransaction transaction;
               try {
                  ObjectInput in = call.getInputStream();
                  // Four arguments of mixed types are read in the exact order of the processEvent
                  // signature: the MboRemote, two Strings, then the MXTransaction.
                  mbo = (MboRemote)in.readObject();
                  arg1 = (String)in.readObject();
                  arg2 = (String)in.readObject();
                  transaction = (MXTransaction)in.readObject();
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               process.processEvent(mbo, arg1, arg2, transaction);

               try {
                  // Void methods still open the result stream with true. That call alone sends the
                  // normal-return acknowledgement the caller waits for, and nothing follows it.
                  call.getResultStream(true);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 19:
            {
               Values values;
               MXTransaction transaction;
               try {
                  ObjectInput in = call.getInputStream();
                  values = (Values)in.readObject();
                  // The transaction is read after the Values, matching the parameter order in the
                  // table entry for processExternalData.
                  transaction = (MXTransaction)in.readObject();
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               // Any exception here skips the acknowledgement below and propagates to the runtime
               // instead.
               process.processExternalData(values, transaction);

               try {
                  call.getResultStream(true);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 20:
            {
               // processInterData and setInterTrans take no arguments and return nothing, so these
               // cases only release input, invoke and acknowledge.
               call.releaseInputStream();
               process.processInterData();

               try {
                  call.getResultStream(true);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 21:
            {
               call.releaseInputStream();
               process.setInterTrans();

               try {
                  call.getResultStream(true);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         case 22:
            {
               UserInfo userInfo;
               try {
                  ObjectInput in = call.getInputStream();
                  // The single UserInfo argument is read and cast before the target is called. A
                  // stream holding some other class fails with ClassCastException rather than
                  // UnmarshalException.
                  userInfo = (UserInfo)in.readObject();
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               // Invoked only after the input stream is released, like every other target call.
               process.setUserInfo(userInfo);

               try {
                  call.getResultStream(true);
                  break;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            }
         default:
            // Reached only for a non-negative number beyond 22 that came with a matching interface
            // hash, because the hash branch always assigns 0 to 22 or throws.
            throw new UnmarshalException("invalid method number");
      }
   }
}
