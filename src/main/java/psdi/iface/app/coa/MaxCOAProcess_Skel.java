/*
 * Serves remote calls on a MaxCOAProcess object: the RMI runtime passes dispatch the target, the
 * incoming call, an operation number and a hash. dispatch first settles which of the 23 operations
 * is meant. It then reads that operation's arguments from the call's input stream in declared
 * order and releases the input stream. Next it invokes the matching server method and writes the
 * return value, or just a normal empty reply for void methods, to the result stream. getOperations
 * exposes the descriptor table, whose positions are the operation numbers the switch uses.
 */
package psdi.iface.app.coa;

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

public final class MaxCOAProcess_Skel implements Skeleton
{
	/**
	 * Descriptor order fixes each operation number: index 0 is checkAdditionalControls and index
	 * 22 is setUserInfo, and the switch in dispatch uses the same indices. Reordering this array
	 * without renumbering the cases would route calls to the wrong server method.
	 */
	private static final Operation[] operations = {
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
	 * One hash for the whole remote interface; a caller that names a method by its non-negative
	 * index must send exactly this value, and any other value means caller and skeleton were built
	 * against different interfaces.
	 */
	private static final long interfaceHash = 1709385819777217835L;
	
	/**
	 * A negative opnum means the caller named the method by a per-method hash, which is mapped to
	 * an index here; otherwise opnum is already the index and hash must equal interfaceHash.
	 * Exceptions thrown by the server method are not caught and leave dispatch unchanged. Stream
	 * failures are wrapped instead: UnmarshalException while reading arguments, MarshalException
	 * while writing the reply.
	 */
	public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
		throws Exception
	{
		// Method-hash path: each recognised hash becomes the index of its entry in operations, so
		// a hash equal to the first constant becomes opnum 0 and is handled by case 0. An
		// unrecognised hash rejects the call before any argument is read.
		if (opnum < 0) {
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
			} else if (hash == 1001299428635104514L) {
				opnum = 22;
			} else {
				throw new UnmarshalException("invalid method hash");
			}
		} else {
			// Index path: an opnum in range is still refused unless the interface hash matches, so
			// a caller compiled against another interface cannot reach a method by index alone.
			if (hash != interfaceHash)
				throw new SkeletonMismatchException("interface hash mismatch");
		}
		
		// The cast assumes obj is the MaxCOAProcess this skeleton serves; any other type fails
		// here with ClassCastException before any method runs.
		MaxCOAProcess server = (MaxCOAProcess) obj;
		switch (opnum) {
			case 0: // boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)
			{
				Values $param_Values_1;
				String $param_String_2;
				try {
					// Arguments are read in exactly the order and count the caller wrote them,
					// here the Values and then the String. A mismatch in order surfaces as a
					// ClassCastException on the cast, not as an UnmarshalException.
					ObjectInput in = theCall.getInputStream();
					$param_Values_1 = (Values) in.readObject();
					$param_String_2 = (String) in.readObject();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					// Releasing in finally gives the input stream back on both success and
					// failure, and in every case before the server method is invoked.
					theCall.releaseInputStream();
				}
				boolean $result = server.checkAdditionalControls($param_Values_1, $param_String_2);
				try {
					// getResultStream(true) opens a normal, non-exception reply; the boolean goes
					// out as a primitive through writeBoolean rather than as a boxed object.
					theCall.getResultStream(true).writeBoolean($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 1: // java.lang.String formatGLAccount(java.lang.String, java.lang.String)
			{
				String $param_String_1;
				String $param_String_2;
				try {
					ObjectInput in = theCall.getInputStream();
					$param_String_1 = (String) in.readObject();
					$param_String_2 = (String) in.readObject();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					theCall.releaseInputStream();
				}
				String $result = server.formatGLAccount($param_String_1, $param_String_2);
				try {
					// A String result, null included, is sent with writeObject.
					theCall.getResultStream(true).writeObject($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 2: // java.lang.String getControl(java.lang.String, java.lang.String)
			{
				String $param_String_1;
				String $param_String_2;
				try {
					ObjectInput in = theCall.getInputStream();
					$param_String_1 = (String) in.readObject();
					$param_String_2 = (String) in.readObject();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					theCall.releaseInputStream();
				}
				String $result = server.getControl($param_String_1, $param_String_2);
				try {
					theCall.getResultStream(true).writeObject($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 3: // java.lang.String getDBName()
			{
				// No arguments to read, but the input stream is still released before the method
				// runs and the reply stream is requested, keeping the same order as the cases with
				// arguments.
				theCall.releaseInputStream();
				String $result = server.getDBName();
				try {
					theCall.getResultStream(true).writeObject($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 4: // java.lang.String getExternalClassName()
			{
				theCall.releaseInputStream();
				String $result = server.getExternalClassName();
				try {
					theCall.getResultStream(true).writeObject($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 5: // java.lang.String getIfaceControl()
			{
				theCall.releaseInputStream();
				String $result = server.getIfaceControl();
				try {
					theCall.getResultStream(true).writeObject($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 6: // java.lang.String getIfaceTable(java.lang.String)[]
			{
				String $param_String_1;
				try {
					ObjectInput in = theCall.getInputStream();
					$param_String_1 = (String) in.readObject();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					theCall.releaseInputStream();
				}
				String[] $result = server.getIfaceTable($param_String_1);
				try {
					// The String[] result is written as one serialized array object, so a null
					// array and an empty array both travel as they are.
					theCall.getResultStream(true).writeObject($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 7: // psdi.iface.mic.MicSetUtil getMicUtil()
			{
				theCall.releaseInputStream();
				MicSetUtil $result = server.getMicUtil();
				try {
					// writeObject needs the MicSetUtil result to be serializable or an exported
					// remote object; otherwise the IOException it raises is rethrown as
					// MarshalException.
					theCall.getResultStream(true).writeObject($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 8: // java.lang.String getName()
			{
				theCall.releaseInputStream();
				String $result = server.getName();
				try {
					theCall.getResultStream(true).writeObject($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 9: // java.lang.String getPID()
			{
				theCall.releaseInputStream();
				String $result = server.getPID();
				try {
					theCall.getResultStream(true).writeObject($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 10: // psdi.mbo.MboRemote getPrimaryMbo()
			{
				theCall.releaseInputStream();
				MboRemote $result = server.getPrimaryMbo();
				try {
					// The MboRemote result follows the same writeObject rule as the other object
					// results.
					theCall.getResultStream(true).writeObject($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 11: // java.lang.String getSequence(java.lang.String)
			{
				String $param_String_1;
				try {
					ObjectInput in = theCall.getInputStream();
					$param_String_1 = (String) in.readObject();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					theCall.releaseInputStream();
				}
				String $result = server.getSequence($param_String_1);
				try {
					theCall.getResultStream(true).writeObject($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 12: // java.lang.String getTID()
			{
				theCall.releaseInputStream();
				String $result = server.getTID();
				try {
					theCall.getResultStream(true).writeObject($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 13: // psdi.txn.MXTransaction getTransaction()
			{
				theCall.releaseInputStream();
				MXTransaction $result = server.getTransaction();
				try {
					// The transaction object is marshalled the same way; a failure becomes
					// MarshalException after getTransaction has already run.
					theCall.getResultStream(true).writeObject($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 14: // boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)
			{
				String $param_String_1;
				String $param_String_2;
				String $param_String_3;
				try {
					// The three Strings are purely positional; only isControlEQ's parameter order
					// gives them meaning, so the caller's order must match it exactly.
					ObjectInput in = theCall.getInputStream();
					$param_String_1 = (String) in.readObject();
					$param_String_2 = (String) in.readObject();
					$param_String_3 = (String) in.readObject();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					theCall.releaseInputStream();
				}
				boolean $result = server.isControlEQ($param_String_1, $param_String_2, $param_String_3);
				try {
					theCall.getResultStream(true).writeBoolean($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 15: // boolean isControlNo(java.lang.String, java.lang.String)
			{
				String $param_String_1;
				String $param_String_2;
				try {
					ObjectInput in = theCall.getInputStream();
					$param_String_1 = (String) in.readObject();
					$param_String_2 = (String) in.readObject();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					theCall.releaseInputStream();
				}
				boolean $result = server.isControlNo($param_String_1, $param_String_2);
				try {
					theCall.getResultStream(true).writeBoolean($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 16: // boolean isControlYes(java.lang.String, java.lang.String)
			{
				String $param_String_1;
				String $param_String_2;
				try {
					ObjectInput in = theCall.getInputStream();
					$param_String_1 = (String) in.readObject();
					$param_String_2 = (String) in.readObject();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					theCall.releaseInputStream();
				}
				boolean $result = server.isControlYes($param_String_1, $param_String_2);
				try {
					theCall.getResultStream(true).writeBoolean($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 17: // boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)
			{
				String $param_String_1;
				String $param_String_2;
				String $param_String_3;
				try {
					ObjectInput in = theCall.getInputStream();
					$param_String_1 = (String) in.readObject();
					$param_String_2 = (String) in.readObject();
					$param_String_3 = (String) in.readObject();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					theCall.releaseInputStream();
				}
				// isValueEQ takes the same three-String shape as isControlEQ; the two differ only
				// in the server method called.
				boolean $result = server.isValueEQ($param_String_1, $param_String_2, $param_String_3);
				try {
					theCall.getResultStream(true).writeBoolean($result);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 18: // void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)
			{
				MboRemote $param_MboRemote_1;
				String $param_String_2;
				String $param_String_3;
				MXTransaction $param_MXTransaction_4;
				try {
					ObjectInput in = theCall.getInputStream();
					// Four arguments of mixed types are read in the declared order MboRemote,
					// String, String, MXTransaction, each through readObject and a cast.
					$param_MboRemote_1 = (MboRemote) in.readObject();
					$param_String_2 = (String) in.readObject();
					$param_String_3 = (String) in.readObject();
					$param_MXTransaction_4 = (MXTransaction) in.readObject();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					theCall.releaseInputStream();
				}
				server.processEvent($param_MboRemote_1, $param_String_2, $param_String_3, $param_MXTransaction_4);
				try {
					// For a void method, requesting the result stream with true and writing
					// nothing is the reply that tells the caller the call returned normally.
					theCall.getResultStream(true);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 19: // void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)
			{
				Values $param_Values_1;
				MXTransaction $param_MXTransaction_2;
				try {
					ObjectInput in = theCall.getInputStream();
					// Values and MXTransaction arrive in that order, mirroring the declared
					// parameters of processExternalData.
					$param_Values_1 = (Values) in.readObject();
					$param_MXTransaction_2 = (MXTransaction) in.readObject();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					theCall.releaseInputStream();
				}
				server.processExternalData($param_Values_1, $param_MXTransaction_2);
				try {
					theCall.getResultStream(true);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 20: // void processInterData()
			{
				// No arguments: release, invoke, then send the empty normal reply.
				theCall.releaseInputStream();
				server.processInterData();
				try {
					theCall.getResultStream(true);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 21: // void setInterTrans()
			{
				theCall.releaseInputStream();
				server.setInterTrans();
				try {
					theCall.getResultStream(true);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			case 22: // void setUserInfo(psdi.security.UserInfo)
			{
				UserInfo $param_UserInfo_1;
				try {
					ObjectInput in = theCall.getInputStream();
					// The only argument is a UserInfo, read and cast like the others.
					$param_UserInfo_1 = (UserInfo) in.readObject();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					theCall.releaseInputStream();
				}
				server.setUserInfo($param_UserInfo_1);
				try {
					theCall.getResultStream(true);
				} catch (IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			
			default:
				// Reached only for a non-negative opnum above 22 that arrives with the correct
				// interface hash, since the hash path only ever yields 0 through 22.
				throw new UnmarshalException("invalid method number");
		}
	}
	
	public Operation[] getOperations()
	{
		// Returns a copy of the array, so callers cannot reorder or replace entries in the table
		// that defines the operation numbers.
		return (Operation[]) operations.clone();
	}
}
