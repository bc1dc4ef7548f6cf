/*
 * Receives remote calls aimed at a MoutItmProcess object, works out which method was requested,
 * reads that method's arguments from the call, invokes it on the target and writes the result
 * back. dispatch first settles on a method number in one of two ways: from a per-method hash when
 * the operation id is negative, or from the operation id itself once the interface hash has been
 * checked. It then runs one switch case per method, which unmarshals arguments in a fixed order,
 * releases the input stream, calls the target and marshals the return value. The static operations
 * table lists the method signatures in the same order as those method numbers, and getOperations
 * hands out copies of it.
 */
package psdi.iface.app.item;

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
 * Holds no per-instance state; every dispatch works only on local variables and the shared static
 * table, which is built once and never reassigned.
 */
public final class MoutItmProcess_Skel implements Skeleton {
   /**
    * Signatures indexed by method number, so position i must describe the method that switch case
    * i invokes. An index-based call goes straight to that case with no further check that the two
    * agree.
    */
   private static final Operation[] operations;
   /**
    * Equals the literal that dispatch requires in the hash argument whenever operationId is zero
    * or positive.
    */
   private static final long interfaceHash = 1709385819777217835L;

   /**
    * The remote argument must be a MoutItmProcess, or the cast below throws ClassCastException
    * before any argument is read. Exceptions thrown by the invoked method are not caught here;
    * they leave dispatch unchanged, and only stream failures are wrapped.
    */
   public void dispatch(Remote remote, RemoteCall call, int operationId, long hash) throws Exception {
      int methodNumber;
      // A negative operation id means the method is identified by its method hash
      if (operationId < 0) {
         // Each known method hash maps to one method number. For example, operationId -1 with hash
         // -8851718670846744603L selects 1, which reads two Strings and calls formatGLAccount.
         if (hash == -5949709830186890801L) {
            methodNumber = 0;
         } else if (hash == -8851718670846744603L) {
            methodNumber = 1;
         } else if (hash == -5746709713032702315L) {
            methodNumber = 2;
         } else if (hash == 5331001120980566632L) {
            methodNumber = 3;
         } else if (hash == 5182361633193423714L) {
            methodNumber = 4;
         } else if (hash == -3562274669637170244L) {
            methodNumber = 5;
         } else if (hash == 8346250218184587722L) {
            methodNumber = 6;
         } else if (hash == 1285759608778768969L) {
            methodNumber = 7;
         } else if (hash == 6317137956467216454L) {
            methodNumber = 8;
         } else if (hash == -5692333984921731548L) {
            methodNumber = 9;
         } else if (hash == -3351343311678080319L) {
            methodNumber = 10;
         } else if (hash == 6582261088691950983L) {
            methodNumber = 11;
         } else if (hash == -4388582959935205069L) {
            methodNumber = 12;
         } else if (hash == 7287836929046394089L) {
            methodNumber = 13;
         } else if (hash == 7537383478226448570L) {
            methodNumber = 14;
         } else if (hash == -2292423631043959308L) {
            methodNumber = 15;
         } else if (hash == 1253912839536150117L) {
            methodNumber = 16;
         } else if (hash == -4711351685802186213L) {
            methodNumber = 17;
         } else if (hash == -2782845495015988650L) {
            methodNumber = 18;
         } else if (hash == 1066555771881767378L) {
            methodNumber = 19;
         } else if (hash == -52017837658679798L) {
            methodNumber = 20;
         } else if (hash == -2100171357315698676L) {
            methodNumber = 21;
         } else {
            // A hash not in this chain is rejected before the input stream is touched, so no
            // arguments are consumed for it.
            if (hash != 1001299428635104514L) {
               throw new UnmarshalException("invalid method hash");
            }

            methodNumber = 22;
         }
      } else {
         // On the index path the hash slot carries the interface hash rather than a method hash. A
         // different value means the caller was built against a different method list, so its
         // operation numbers cannot be trusted.
         if (hash != 1709385819777217835L) {
            throw new SkeletonMismatchException("interface hash mismatch");
         }

         // The id is used directly as the method number; for example, operationId 3 with the
         // matching interface hash calls getDBName. Ids above 22 fall through to the default case.
         methodNumber = operationId;
      }

      MoutItmProcess obj = (MoutItmProcess)remote;
      // Argument slots are shared across cases, and each case assigns only the ones it reads
      // before using them.
      Values valuesArg;
      String firstArg;
      String secondArg;
      String thirdArg;
      MboRemote mboArg;
      MXTransaction transactionArg;
      UserInfo userInfoArg;
      String stringResult;
      boolean booleanResult;
      switch(methodNumber) {
      case 0:
         try {
            // Arguments must be read in the same order the caller wrote them, here a Values
            // followed by a String. Reading them in any other order makes the casts fail or mixes
            // up the values.
            ObjectInput in = call.getInputStream();
            valuesArg = (Values)in.readObject();
            firstArg = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            // The finally block releases the input stream even when reading or casting fails, so
            // the stream is already released when the UnmarshalException leaves.
            call.releaseInputStream();
         }

         // readObject may return null and the cast accepts it, so a null sent by the caller
         // reaches the target method as null.
         booleanResult = obj.checkAdditionalControls(valuesArg, firstArg);

         try {
            // getResultStream(true) marks a normal return. The boolean is written as a primitive
            // with writeBoolean rather than as an object, so the receiving side must read it as a
            // primitive.
            call.getResultStream(true).writeBoolean(booleanResult);
            // The break sits inside the try, so only the marshalling step is covered here. A
            // failure at this point becomes a MarshalException, which tells the caller the method
            // had already run before the reply failed.
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 1:
         try {
            ObjectInput in = call.getInputStream();
            firstArg = (String)in.readObject();
            secondArg = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         stringResult = obj.formatGLAccount(firstArg, secondArg);

         try {
            call.getResultStream(true).writeObject(stringResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 2:
         try {
            ObjectInput in = call.getInputStream();
            firstArg = (String)in.readObject();
            secondArg = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         stringResult = obj.getControl(firstArg, secondArg);

         try {
            call.getResultStream(true).writeObject(stringResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 3:
         // There are no arguments to read, so the input stream is released straight away, before
         // the target is invoked and the result stream is opened.
         call.releaseInputStream();
         stringResult = obj.getDBName();

         try {
            call.getResultStream(true).writeObject(stringResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 4:
         call.releaseInputStream();
         stringResult = obj.getExternalClassName();

         try {
            call.getResultStream(true).writeObject(stringResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 5:
         call.releaseInputStream();
         stringResult = obj.getIfaceControl();

         try {
            call.getResultStream(true).writeObject(stringResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 6:
         try {
            ObjectInput in = call.getInputStream();
            firstArg = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // The String array comes back as a single object and is written with one writeObject
         // call.
         String[] ifaceTables = obj.getIfaceTable(firstArg);

         try {
            call.getResultStream(true).writeObject(ifaceTables);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 7:
         call.releaseInputStream();
         // The returned MicSetUtil is passed to writeObject unchanged, so it must be something the
         // result stream can serialize.
         MicSetUtil micUtil = obj.getMicUtil();

         try {
            call.getResultStream(true).writeObject(micUtil);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 8:
         call.releaseInputStream();
         stringResult = obj.getName();

         try {
            call.getResultStream(true).writeObject(stringResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 9:
         call.releaseInputStream();
         stringResult = obj.getPID();

         try {
            call.getResultStream(true).writeObject(stringResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 10:
         call.releaseInputStream();
         MboRemote primaryMbo = obj.getPrimaryMbo();

         try {
            call.getResultStream(true).writeObject(primaryMbo);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 11:
         try {
            ObjectInput in = call.getInputStream();
            firstArg = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         stringResult = obj.getSequence(firstArg);

         try {
            call.getResultStream(true).writeObject(stringResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 12:
         call.releaseInputStream();
         stringResult = obj.getTID();

         try {
            call.getResultStream(true).writeObject(stringResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 13:
         call.releaseInputStream();
         MXTransaction transaction = obj.getTransaction();

         try {
            call.getResultStream(true).writeObject(transaction);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 14:
         try {
            ObjectInput in = call.getInputStream();
            firstArg = (String)in.readObject();
            secondArg = (String)in.readObject();
            // Three Strings are read in order; their positions decide which parameter of
            // isControlEQ each one fills.
            thirdArg = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         booleanResult = obj.isControlEQ(firstArg, secondArg, thirdArg);

         try {
            call.getResultStream(true).writeBoolean(booleanResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 15:
         try {
            ObjectInput in = call.getInputStream();
            firstArg = (String)in.readObject();
            secondArg = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // Same two-String shape as isControlYes below; only the invoked method differs.
         booleanResult = obj.isControlNo(firstArg, secondArg);

         try {
            call.getResultStream(true).writeBoolean(booleanResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 16:
         try {
            ObjectInput in = call.getInputStream();
            firstArg = (String)in.readObject();
            secondArg = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         booleanResult = obj.isControlYes(firstArg, secondArg);

         try {
            call.getResultStream(true).writeBoolean(booleanResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 17:
         try {
            ObjectInput in = call.getInputStream();
            firstArg = (String)in.readObject();
            secondArg = (String)in.readObject();
            thirdArg = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // Takes the same three-String shape as case 14 but calls isValueEQ.
         booleanResult = obj.isValueEQ(firstArg, secondArg, thirdArg);

         try {
            call.getResultStream(true).writeBoolean(booleanResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 18:
         try {
            ObjectInput in = call.getInputStream();
            // Four mixed arguments arrive in a fixed order: MboRemote, String, String, then
            // MXTransaction. A wrong type at any position raises ClassCastException from the cast
            // rather than an UnmarshalException.
            mboArg = (MboRemote)in.readObject();
            firstArg = (String)in.readObject();
            secondArg = (String)in.readObject();
            transactionArg = (MXTransaction)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // The method returns nothing, so only its side effects and any exception it throws matter
         // to the caller.
         obj.processEvent(mboArg, firstArg, secondArg, transactionArg);

         try {
            // The result stream is opened without writing anything, so the caller still receives a
            // normal-return reply for a void method.
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 19:
         try {
            ObjectInput in = call.getInputStream();
            valuesArg = (Values)in.readObject();
            // The transaction is read second, after the Values, matching the parameter order of
            // processExternalData.
            transactionArg = (MXTransaction)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         obj.processExternalData(valuesArg, transactionArg);

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 20:
         call.releaseInputStream();
         // Neither argument nor return is carried; the call runs purely for its effect on the
         // target object.
         obj.processInterData();

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 21:
         call.releaseInputStream();
         // Like processInterData, this takes no arguments and sends back only the normal-return
         // reply.
         obj.setInterTrans();

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 22:
         try {
            ObjectInput in = call.getInputStream();
            // A single UserInfo is read, and it is handed to setUserInfo after the input stream
            // has been released.
            userInfoArg = (UserInfo)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         obj.setUserInfo(userInfoArg);

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      default:
         // Reached only on the index path with an id outside 0 to 22, because the hash path always
         // yields a number in that range.
         throw new UnmarshalException("invalid method number");
      }

   }

   public Operation[] getOperations() {
      // The clone returns a new array, so callers cannot reorder or replace entries in the shared
      // table. The Operation objects inside it are still shared.
      return (Operation[])operations.clone();
   }

   static {
      // Built once when the class loads. The signature strings appear in the same order as the
      // switch cases, so entry 0 is checkAdditionalControls and entry 22 is setUserInfo.
      Operation[] newOperations = new Operation[]{new Operation("boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)"), new Operation("java.lang.String formatGLAccount(java.lang.String, java.lang.String)"), new Operation("java.lang.String getControl(java.lang.String, java.lang.String)"), new Operation("java.lang.String getDBName()"), new Operation("java.lang.String getExternalClassName()"), new Operation("java.lang.String getIfaceControl()"), new Operation("java.lang.String getIfaceTable(java.lang.String)[]"), new Operation("psdi.iface.mic.MicSetUtil getMicUtil()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getPID()"), new Operation("psdi.mbo.MboRemote getPrimaryMbo()"), new Operation("java.lang.String getSequence(java.lang.String)"), new Operation("java.lang.String getTID()"), new Operation("psdi.txn.MXTransaction getTransaction()"), new Operation("boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isControlNo(java.lang.String, java.lang.String)"), new Operation("boolean isControlYes(java.lang.String, java.lang.String)"), new Operation("boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)"), new Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)"), new Operation("void processInterData()"), new Operation("void setInterTrans()"), new Operation("void setUserInfo(psdi.security.UserInfo)")};
      operations = newOperations;
   }
}
