/*
 * Receives remote calls aimed at a MicSetIn object and turns each one into a local method call.
 * dispatch first works out which of the 23 operations is meant. It uses the operation number
 * together with the interface hash, or, when the number is negative, a per-method hash. It then
 * reads that method's arguments from the call's input stream in declared order, releases the
 * stream, invokes the method on the target and writes any return value to the result stream. The
 * operations array, the hash chain and the switch share one index per method, so positions must
 * match in all three. No state is kept between calls.
 */
package psdi.iface.mic;

import com.wm.util.Values;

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

/**
 * Implements the java.rmi.server.Skeleton contract: getOperations describes the supported methods
 * and dispatch serves exactly one call per invocation.
 */
public final class MicSetIn_Skel implements Skeleton {
	/**
	 * Identifies the whole remote interface; dispatch checks the same value, written there as a
	 * literal, against the hash sent with a non-negative operation number.
	 */
	private static final long interfaceHash = 1709385819777217835L;
	   /**
	    * Signatures of the served methods, ordered so that entry i describes the method handled by
	    * case i in dispatch; for example entry 6 is getIfaceTable, the only method returning an
	    * array, and it is served by case 6.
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
	    * Hands out a copy of the array, so a caller that changes the returned array cannot alter
	    * the shared static list that later callers receive.
	    */
	   public Operation[] getOperations() {
	      try {
	         return (Operation[]) operations.clone();
	      } catch (Throwable e) {
	         throw e;
	      }
	   }
	   
	   /**
	    * Serves one call: obj is the target, opnum is either the operation index or a negative
	    * value, and hash is the interface hash or a method hash depending on opnum's sign.
	    * Exceptions thrown by the target method are not caught here and leave dispatch unchanged;
	    * only stream and class-loading failures are wrapped in UnmarshalException or
	    * MarshalException.
	    */
	   public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	      throws Exception
	   {
	      // A negative number means the caller named the method by hash, so opnum is replaced by
	      // the index that hash belongs to; an unknown hash ends the call with UnmarshalException
	      // before any argument is read.
	      if (opnum < 0) {
	         // Worked case: opnum -1 with hash -5746709713032702315L skips the first two branches
	         // and matches the third, so opnum becomes 2 and case 2 runs getControl, which matches
	         // operations[2].
	         if (hash == -5949709830186890801L)
	         { opnum = 0; }
	         else if (hash == -8851718670846744603L)
	         { opnum = 1; }
	         else if (hash == -5746709713032702315L)
	         { opnum = 2; }
	         else if (hash == 5331001120980566632L)
	         { opnum = 3; }
	         else if (hash == 5182361633193423714L)
	         { opnum = 4; }
	         else if (hash == -3562274669637170244L)
	         { opnum = 5; }
	         else if (hash == 8346250218184587722L)
	         { opnum = 6; }
	         else if (hash == 1285759608778768969L)
	         { opnum = 7; }
	         else if (hash == 6317137956467216454L)
	         { opnum = 8; }
	         else if (hash == -5692333984921731548L)
	         { opnum = 9; }
	         else if (hash == -3351343311678080319L)
	         { opnum = 10; }
	         else if (hash == 6582261088691950983L)
	         { opnum = 11; }
	         else if (hash == -4388582959935205069L)
	         { opnum = 12; }
	         else if (hash == 7287836929046394089L)
	         { opnum = 13; }
	         else if (hash == 7537383478226448570L)
	         { opnum = 14; }
	         else if (hash == -2292423631043959308L)
	         { opnum = 15; }
	         else if (hash == 1253912839536150117L)
	         { opnum = 16; }
	         else if (hash == -4711351685802186213L)
	         { opnum = 17; }
	         else if (hash == -2782845495015988650L)
	         { opnum = 18; }
	         else if (hash == 1066555771881767378L)
	         { opnum = 19; }
	         else if (hash == -52017837658679798L)
	         { opnum = 20; }
	         else if (hash == -2100171357315698676L)
	         { opnum = 21; }
	         else if (hash == 1001299428635104514L)
	         { opnum = 22; }
	         else
	            throw new UnmarshalException("invalid method hash");
	      } else {
	         // With an explicit number the hash must equal interfaceHash; any other value is
	         // refused with SkeletonMismatchException, so an index is only acted on together with
	         // the matching interface hash.
	         if (hash != 1709385819777217835L)
	            throw new SkeletonMismatchException("interface hash mismatch");
	      }
	      
	      // The target must implement MicSetIn; otherwise this cast throws ClassCastException
	      // after the operation is resolved but before any argument is read.
	      MicSetIn server = (MicSetIn) obj;
	      // After the checks above opnum is 0 to 22 when it came from a hash; a non-negative
	      // number sent directly may be larger and then reaches default.
	      switch (opnum) {
	      case 0: // checkAdditionalControls(Values, String)
	      {
	         // Parameters start as null so they are definitely assigned for the server call below,
	         // which is only reached if every read succeeds.
	         Values $param_Values_1 = null;
	         String $param_String_2 = null;
	         try {
	            ObjectInput in = call.getInputStream();
	            // Arguments must be read in the order the caller wrote them, here the Values first
	            // and the String second; a value of the wrong class surfaces as ClassCastException
	            // rather than UnmarshalException, because only IOException and
	            // ClassNotFoundException are wrapped.
	            $param_Values_1 = (Values) in.readObject();
	            $param_String_2 = (String) in.readObject();
	         } catch (java.io.IOException e) {
	            // Both read failures are reported the same way, with the cause attached so the
	            // underlying stream or class-loading error stays visible to the caller.
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } catch (java.lang.ClassNotFoundException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } finally {
	            // Releasing in finally frees the input stream whether reading succeeded or failed,
	            // and it happens before the server method runs, so input handling is finished
	            // before any result is produced.
	            call.releaseInputStream();
	         }
	         // If the server method throws, no result stream is opened and the exception
	         // propagates out of dispatch.
	         boolean $result = server.checkAdditionalControls($param_Values_1, $param_String_2);
	         try {
	            // Passing true to getResultStream marks the call as having returned normally
	            // rather than with an exception.
	            ObjectOutput out = call.getResultStream(true);
	            // The primitive boolean is written with writeBoolean rather than writeObject, so
	            // the caller must read it back as a primitive; cases 14 to 17 do the same.
	            out.writeBoolean($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      // Handled like case 0 except that the String result goes through writeObject instead of
	      // writeBoolean.
	      case 1: // formatGLAccount(String, String)
	      {
	         String $param_String_1 = null;
	         String $param_String_2 = null;
	         try {
	            ObjectInput in = call.getInputStream();
	            $param_String_1 = (String) in.readObject();
	            $param_String_2 = (String) in.readObject();
	         } catch (java.io.IOException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } catch (java.lang.ClassNotFoundException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } finally {
	            call.releaseInputStream();
	         }
	         // A null result is allowed; writeObject sends it as a null reference and the caller
	         // reads back null.
	         String $result = server.formatGLAccount($param_String_1, $param_String_2);
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeObject($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 2: // getControl(String, String)
	      {
	         String $param_String_1 = null;
	         String $param_String_2 = null;
	         try {
	            ObjectInput in = call.getInputStream();
	            $param_String_1 = (String) in.readObject();
	            $param_String_2 = (String) in.readObject();
	         } catch (java.io.IOException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } catch (java.lang.ClassNotFoundException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } finally {
	            call.releaseInputStream();
	         }
	         String $result = server.getControl($param_String_1, $param_String_2);
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeObject($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 3: // getDBName()
	      {
	         // Methods without parameters still release the input stream, so every case, with or
	         // without arguments, finishes with input before the server method runs and before the
	         // result stream is requested.
	         call.releaseInputStream();
	         String $result = server.getDBName();
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeObject($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 4: // getExternalClassName()
	      {
	         call.releaseInputStream();
	         String $result = server.getExternalClassName();
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeObject($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 5: // getIfaceControl()
	      {
	         call.releaseInputStream();
	         String $result = server.getIfaceControl();
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeObject($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      // Takes one String argument and returns a String array.
	      case 6: // getIfaceTable(String)[]
	      {
	         String $param_String_1 = null;
	         try {
	            ObjectInput in = call.getInputStream();
	            $param_String_1 = (String) in.readObject();
	         } catch (java.io.IOException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } catch (java.lang.ClassNotFoundException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } finally {
	            call.releaseInputStream();
	         }
	         String[] $result = server.getIfaceTable($param_String_1);
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            // The array goes through writeObject as a single object, so the caller receives
	            // the whole array, or null, in one read.
	            out.writeObject($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 7: // getMicUtil()
	      {
	         call.releaseInputStream();
	         psdi.iface.mic.MicSetUtil $result = server.getMicUtil();
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeObject($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 8: // getName()
	      {
	         call.releaseInputStream();
	         String $result = server.getName();
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeObject($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 9: // getPID()
	      {
	         call.releaseInputStream();
	         String $result = server.getPID();
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeObject($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 10: // getPrimaryMbo()
	      {
	         call.releaseInputStream();
	         MboRemote $result = server.getPrimaryMbo();
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeObject($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 11: // getSequence(String)
	      {
	         String $param_String_1 = null;
	         try {
	            ObjectInput in = call.getInputStream();
	            $param_String_1 = (String) in.readObject();
	         } catch (java.io.IOException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } catch (java.lang.ClassNotFoundException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } finally {
	            call.releaseInputStream();
	         }
	         String $result = server.getSequence($param_String_1);
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeObject($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 12: // getTID()
	      {
	         call.releaseInputStream();
	         String $result = server.getTID();
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeObject($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 13: // getTransaction()
	      {
	         call.releaseInputStream();
	         psdi.txn.MXTransaction $result = server.getTransaction();
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeObject($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      // All three arguments have the same type, so they are told apart only by position: a
	      // caller writing them in another order would pass them silently to the wrong parameters.
	      case 14: // isControlEQ(String, String, String)
	      {
	         String $param_String_1 = null;
	         String $param_String_2 = null;
	         String $param_String_3 = null;
	         try {
	            ObjectInput in = call.getInputStream();
	            $param_String_1 = (String) in.readObject();
	            $param_String_2 = (String) in.readObject();
	            $param_String_3 = (String) in.readObject();
	         } catch (java.io.IOException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } catch (java.lang.ClassNotFoundException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } finally {
	            call.releaseInputStream();
	         }
	         // The three Strings reach the server method in exactly the order they were read.
	         boolean $result = server.isControlEQ($param_String_1, $param_String_2, $param_String_3);
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeBoolean($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 15: // isControlNo(String, String)
	      {
	         String $param_String_1 = null;
	         String $param_String_2 = null;
	         try {
	            ObjectInput in = call.getInputStream();
	            $param_String_1 = (String) in.readObject();
	            $param_String_2 = (String) in.readObject();
	         } catch (java.io.IOException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } catch (java.lang.ClassNotFoundException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } finally {
	            call.releaseInputStream();
	         }
	         boolean $result = server.isControlNo($param_String_1, $param_String_2);
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeBoolean($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 16: // isControlYes(String, String)
	      {
	         String $param_String_1 = null;
	         String $param_String_2 = null;
	         try {
	            ObjectInput in = call.getInputStream();
	            $param_String_1 = (String) in.readObject();
	            $param_String_2 = (String) in.readObject();
	         } catch (java.io.IOException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } catch (java.lang.ClassNotFoundException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } finally {
	            call.releaseInputStream();
	         }
	         boolean $result = server.isControlYes($param_String_1, $param_String_2);
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeBoolean($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 17: // isValueEQ(String, String, String)
	      {
	         String $param_String_1 = null;
	         String $param_String_2 = null;
	         String $param_String_3 = null;
	         try {
	            ObjectInput in = call.getInputStream();
	            $param_String_1 = (String) in.readObject();
	            $param_String_2 = (String) in.readObject();
	            $param_String_3 = (String) in.readObject();
	         } catch (java.io.IOException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } catch (java.lang.ClassNotFoundException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } finally {
	            call.releaseInputStream();
	         }
	         boolean $result = server.isValueEQ($param_String_1, $param_String_2, $param_String_3);
	         try {
	            ObjectOutput out = call.getResultStream(true);
	            out.writeBoolean($result);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      // processEvent takes four arguments of mixed types and returns nothing.
	      case 18: // processEvent(MboRemote, String, String, MXTransaction)
	      {
	         psdi.mbo.MboRemote $param_MboRemote_1 = null;
	         String $param_String_2 = null;
	         String $param_String_3 = null;
	         psdi.txn.MXTransaction $param_MXTransaction_4 = null;
	         try {
	            ObjectInput in = call.getInputStream();
	            // Read in declaration order: the MboRemote, two Strings, then the MXTransaction; a
	            // failure on any one of them abandons the call before the server method runs.
	            $param_MboRemote_1 = (psdi.mbo.MboRemote) in.readObject();
	            $param_String_2 = (String) in.readObject();
	            $param_String_3 = (String) in.readObject();
	            $param_MXTransaction_4 = (psdi.txn.MXTransaction) in.readObject();
	         } catch (java.io.IOException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } catch (java.lang.ClassNotFoundException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } finally {
	            call.releaseInputStream();
	         }
	         // With no return value, dispatch only needs this call to complete without throwing.
	         server.processEvent($param_MboRemote_1, $param_String_2, $param_String_3, $param_MXTransaction_4);
	         try {
	            // For void methods the result stream is still requested, which marks the call as
	            // returned normally, but nothing is written to it; cases 19 to 22 follow the same
	            // pattern.
	            call.getResultStream(true);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 19: // processExternalData(Values, MXTransaction)
	      {
	         Values $param_Values_1 = null;
	         psdi.txn.MXTransaction $param_MXTransaction_2 = null;
	         try {
	            ObjectInput in = call.getInputStream();
	            $param_Values_1 = (Values) in.readObject();
	            $param_MXTransaction_2 = (psdi.txn.MXTransaction) in.readObject();
	         } catch (java.io.IOException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } catch (java.lang.ClassNotFoundException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } finally {
	            call.releaseInputStream();
	         }
	         // The Values and MXTransaction are passed on exactly as read, so a null sent by the
	         // caller reaches the server method as null.
	         server.processExternalData($param_Values_1, $param_MXTransaction_2);
	         try {
	            call.getResultStream(true);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 20: // processInterData()
	      {
	         call.releaseInputStream();
	         // processInterData and setInterTrans take no arguments and return nothing, so each
	         // case only releases input, calls the server method and opens the result stream.
	         server.processInterData();
	         try {
	            call.getResultStream(true);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 21: // setInterTrans()
	      {
	         call.releaseInputStream();
	         server.setInterTrans();
	         try {
	            call.getResultStream(true);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      case 22: // setUserInfo(UserInfo)
	      {
	         psdi.security.UserInfo $param_UserInfo_1 = null;
	         try {
	            ObjectInput in = call.getInputStream();
	            // A UserInfo class that cannot be resolved on this side becomes UnmarshalException
	            // through the ClassNotFoundException handler below.
	            $param_UserInfo_1 = (psdi.security.UserInfo) in.readObject();
	         } catch (java.io.IOException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } catch (java.lang.ClassNotFoundException e) {
	            throw new UnmarshalException("error unmarshalling arguments", e);
	         } finally {
	            call.releaseInputStream();
	         }
	         // The UserInfo is passed straight to the server method; dispatch keeps no reference
	         // to it after the call.
	         server.setUserInfo($param_UserInfo_1);
	         try {
	            call.getResultStream(true);
	         } catch (java.io.IOException e) {
	            throw new MarshalException("error marshalling return", e);
	         }
	         break;
	      }

	      // A negative opnum either matched a hash and became 0 to 22 or was already rejected, so
	      // only a direct number above 22 with the correct interface hash lands here, failing with
	      // UnmarshalException.
	      default:
	         throw new UnmarshalException("invalid method number");
	      }
	   }
}
