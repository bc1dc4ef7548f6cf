/*
 * Dispatches remote calls to a MaxFCProcess. A call names its method either by a hash, which
 * dispatch maps to an index in the operations table, or by that index together with the interface
 * hash, which must match. Each case reads its arguments from the call's input stream in
 * declaration order and always releases that stream before invoking the method on the server
 * object. It then writes any result to the result stream. Read or class-lookup failures become
 * UnmarshalException, write failures become MarshalException, and an unknown hash or index is
 * rejected.
 */
package psdi.iface.app.fc;

/**
 * Holds no state of its own, so one instance can serve any number of calls; all per-call data
 * comes through the RemoteCall.
 */
public final class MaxFCProcess_Skel implements java.rmi.server.Skeleton
{
	/**
	 * The position of each entry is its operation number, so the order must stay in step with the
	 * hash mapping and the switch cases in dispatch. Entry 19, for example, is processExternalData
	 * and is handled by case 19.
	 */
	private static final java.rmi.server.Operation[] operations = 
	{
		new java.rmi.server.Operation("boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)"),
		new java.rmi.server.Operation("java.lang.String formatGLAccount(java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("java.lang.String getControl(java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("java.lang.String getDBName()"),
		new java.rmi.server.Operation("java.lang.String getExternalClassName()"),
		new java.rmi.server.Operation("java.lang.String getIfaceControl()"),
		new java.rmi.server.Operation("java.lang.String getIfaceTable(java.lang.String)[]"),
		new java.rmi.server.Operation("psdi.iface.mic.MicSetUtil getMicUtil()"),
		new java.rmi.server.Operation("java.lang.String getName()"),
		new java.rmi.server.Operation("java.lang.String getPID()"),
		new java.rmi.server.Operation("psdi.mbo.MboRemote getPrimaryMbo()"),
		new java.rmi.server.Operation("java.lang.String getSequence(java.lang.String)"),
		new java.rmi.server.Operation("java.lang.String getTID()"),
		new java.rmi.server.Operation("psdi.txn.MXTransaction getTransaction()"),
		new java.rmi.server.Operation("boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("boolean isControlNo(java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("boolean isControlYes(java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)"),
		new java.rmi.server.Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)"),
		new java.rmi.server.Operation("void processInterData()"),
		new java.rmi.server.Operation("void setInterTrans()"),
		new java.rmi.server.Operation("void setUserInfo(psdi.security.UserInfo)")
	};
	
	/**
	 * Checked only when a call arrives with a non-negative operation number. Calls identified by
	 * method hash skip this check.
	 */
	private static final long interfaceHash = 1709385819777217835L;
	
	public MaxFCProcess_Skel()
	{
	}

	public java.rmi.server.Operation[] getOperations()
	{
		// Returns a copy, so callers cannot reorder or replace entries in the shared static table.
		return (java.rmi.server.Operation[]) operations.clone();
	}

	/**
	 * Throws Exception so that any exception raised by the invoked server method propagates
	 * unchanged to the RMI runtime, which reports it to the caller.
	 */
	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
		throws Exception
	{
			// A negative opnum means the method is named by its hash. For example, opnum -1 with
			// hash -5949709830186890801L becomes 0 and runs checkAdditionalControls. A hash not in
			// the list is rejected before any argument is read.
			if (opnum < 0) {
			if (hash == -5949709830186890801L) opnum = 0;
			else if (hash == -8851718670846744603L) opnum = 1;
			else if (hash == -5746709713032702315L) opnum = 2;
			else if (hash == 5331001120980566632L) opnum = 3;
			else if (hash == 5182361633193423714L) opnum = 4;
			else if (hash == -3562274669637170244L) opnum = 5;
			else if (hash == 8346250218184587722L) opnum = 6;
			else if (hash == 1285759608778768969L) opnum = 7;
			else if (hash == 6317137956467216454L) opnum = 8;
			else if (hash == -5692333984921731548L) opnum = 9;
			else if (hash == -3351343311678080319L) opnum = 10;
			else if (hash == 6582261088691950983L) opnum = 11;
			else if (hash == -4388582959935205069L) opnum = 12;
			else if (hash == 7287836929046394089L) opnum = 13;
			else if (hash == 7537383478226448570L) opnum = 14;
			else if (hash == -2292423631043959308L) opnum = 15;
			else if (hash == 1253912839536150117L) opnum = 16;
			else if (hash == -4711351685802186213L) opnum = 17;
			else if (hash == -2782845495015988650L) opnum = 18;
			else if (hash == 1066555771881767378L) opnum = 19;
			else if (hash == -52017837658679798L) opnum = 20;
			else if (hash == -2100171357315698676L) opnum = 21;
			else if (hash == 1001299428635104514L) opnum = 22;
			else
				throw new java.rmi.UnmarshalException("invalid method hash");
		}
		else {
			// With an explicit opnum, the caller must have been built against the same interface,
			// or the call fails here before reaching the server object.
			if (hash != interfaceHash)
				throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		}

		// The cast throws ClassCastException if the remote object is not a MaxFCProcess; no check
		// precedes it.
		MaxFCProcess server = (MaxFCProcess) obj;
		switch (opnum) {
			case 0: { // checkAdditionalControls
				com.wm.util.Values $param_Values_1;
				String $param_String_2;
				try {
					// Arguments are read in the same order the caller wrote them, Values first and
					// String second. Swapping the reads would fail the casts.
					java.io.ObjectInput in = call.getInputStream();
					$param_Values_1 = (com.wm.util.Values) in.readObject();
					$param_String_2 = (String) in.readObject();
				}
				catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex) {
					// A class that cannot be found while reading is reported the same way as a
					// stream failure.
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				finally {
					// Sits in finally, so the input stream is released whether or not reading
					// succeeded, and always before the server method runs.
					call.releaseInputStream();
				}
				boolean $result = server.checkAdditionalControls($param_Values_1, $param_String_2);
				try {
					// Passing true marks the call as having returned normally. An exception thrown
					// by the server method skips this block entirely.
					java.io.ObjectOutput out = call.getResultStream(true);
					// The boolean result is written as a primitive, not as an object.
					out.writeBoolean($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 1: { // formatGLAccount
				String $param_String_4;
				String $param_String_5;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$param_String_4 = (String) in.readObject();
					// Both arguments are Strings, so only the order of the two reads tells them
					// apart.
					$param_String_5 = (String) in.readObject();
				}
				catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				finally {
					call.releaseInputStream();
				}
				String $result = server.formatGLAccount($param_String_4, $param_String_5);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 2: { // getControl
				String $param_String_6;
				String $param_String_7;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$param_String_6 = (String) in.readObject();
					// Same read-release-invoke-write pattern as the cases above, with two String
					// arguments.
					$param_String_7 = (String) in.readObject();
				}
				catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				finally {
					call.releaseInputStream();
				}
				String $result = server.getControl($param_String_6, $param_String_7);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 3: { // getDBName
				// With no arguments to read, the input stream is released at once, before the
				// call.
				call.releaseInputStream();
				String $result = server.getDBName();
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 4: { // getExternalClassName
				call.releaseInputStream();
				// Same no-argument pattern as getDBName: release the stream, invoke, then write
				// the String result.
				String $result = server.getExternalClassName();
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 5: { // getIfaceControl
				call.releaseInputStream();
				// Same no-argument pattern, returning a single String.
				String $result = server.getIfaceControl();
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 6: { // getIfaceTable
				String $param_String_8;
				try {
					java.io.ObjectInput in = call.getInputStream();
					// The single String argument is read inside the try, so a bad stream fails
					// before the server is called.
					$param_String_8 = (String) in.readObject();
				}
				catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				finally {
					call.releaseInputStream();
				}
				String[] $result = server.getIfaceTable($param_String_8);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					// The String array result is written as one object, not element by element.
					out.writeObject($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 7: { // getMicUtil
				call.releaseInputStream();
				// The MicSetUtil result is passed to writeObject like any other object result.
				psdi.iface.mic.MicSetUtil $result = server.getMicUtil();
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 8: { // getName
				call.releaseInputStream();
				// Serves getName, which returns the fixed name set in MaxFCProcess.
				String $result = server.getName();
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 9: { // getPID
				call.releaseInputStream();
				// Same no-argument pattern as the getters above.
				String $result = server.getPID();
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 10: { // getPrimaryMbo
				call.releaseInputStream();
				// The primary record is returned as a MboRemote through writeObject.
				psdi.mbo.MboRemote $result = server.getPrimaryMbo();
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 11: { // getSequence
				String $param_String_9;
				try {
					java.io.ObjectInput in = call.getInputStream();
					// Reads the single String argument before the input stream is released.
					$param_String_9 = (String) in.readObject();
				}
				catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				finally {
					call.releaseInputStream();
				}
				String $result = server.getSequence($param_String_9);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 12: { // getTID
				call.releaseInputStream();
				// Same no-argument pattern, returning the String result.
				String $result = server.getTID();
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 13: { // getTransaction
				call.releaseInputStream();
				// The MXTransaction result is written with writeObject like the other object
				// results.
				psdi.txn.MXTransaction $result = server.getTransaction();
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 14: { // isControlEQ
				String $param_String_10;
				String $param_String_11;
				String $param_String_12;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$param_String_10 = (String) in.readObject();
					$param_String_11 = (String) in.readObject();
					// Three String arguments are read in order, and each is cast on its own, so a
					// non-String value fails with ClassCastException rather than
					// UnmarshalException.
					$param_String_12 = (String) in.readObject();
				}
				catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				finally {
					call.releaseInputStream();
				}
				boolean $result = server.isControlEQ($param_String_10, $param_String_11, $param_String_12);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeBoolean($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 15: { // isControlNo
				String $param_String_13;
				String $param_String_14;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$param_String_13 = (String) in.readObject();
					// Two String arguments, read and released exactly as in isControlYes below.
					$param_String_14 = (String) in.readObject();
				}
				catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				finally {
					call.releaseInputStream();
				}
				boolean $result = server.isControlNo($param_String_13, $param_String_14);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeBoolean($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 16: { // isControlYes
				String $param_String_15;
				String $param_String_16;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$param_String_15 = (String) in.readObject();
					// Same pattern as isControlNo, with two Strings in and a boolean out.
					$param_String_16 = (String) in.readObject();
				}
				catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				finally {
					call.releaseInputStream();
				}
				boolean $result = server.isControlYes($param_String_15, $param_String_16);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeBoolean($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 17: { // isValueEQ
				String $param_String_17;
				String $param_String_18;
				String $param_String_19;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$param_String_17 = (String) in.readObject();
					$param_String_18 = (String) in.readObject();
					// Three String arguments, read in the same order as the caller's parameter
					// list.
					$param_String_19 = (String) in.readObject();
				}
				catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				finally {
					call.releaseInputStream();
				}
				boolean $result = server.isValueEQ($param_String_17, $param_String_18, $param_String_19);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeBoolean($result);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 18: { // processEvent
				psdi.mbo.MboRemote $param_MboRemote_20;
				String $param_String_21;
				String $param_String_22;
				psdi.txn.MXTransaction $param_MXTransaction_23;
				try {
					java.io.ObjectInput in = call.getInputStream();
					// Four arguments of mixed types are read in order: record, two Strings, then
					// the transaction.
					$param_MboRemote_20 = (psdi.mbo.MboRemote) in.readObject();
					$param_String_21 = (String) in.readObject();
					$param_String_22 = (String) in.readObject();
					$param_MXTransaction_23 = (psdi.txn.MXTransaction) in.readObject();
				}
				catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				finally {
					call.releaseInputStream();
				}
				server.processEvent($param_MboRemote_20, $param_String_21, $param_String_22, $param_MXTransaction_23);
				try {
					// A void method writes no data. Opening the result stream with true is what
					// tells the caller the call completed.
					call.getResultStream(true);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 19: { // processExternalData
				com.wm.util.Values $param_Values_24;
				psdi.txn.MXTransaction $param_MXTransaction_25;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$param_Values_24 = (com.wm.util.Values) in.readObject();
					// Reads a Values and an MXTransaction; the server method is only called after
					// both reads succeed.
					$param_MXTransaction_25 = (psdi.txn.MXTransaction) in.readObject();
				}
				catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				finally {
					call.releaseInputStream();
				}
				server.processExternalData($param_Values_24, $param_MXTransaction_25);
				try {
					// Opens the result stream with no data, signalling normal completion of the
					// void call.
					call.getResultStream(true);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 20: { // processInterData
				// No arguments, so the input stream is released immediately and only a completion
				// result is sent.
				call.releaseInputStream();
				server.processInterData();
				try {
					call.getResultStream(true);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 21: { // setInterTrans
				call.releaseInputStream();
				// Same no-argument void pattern as processInterData.
				server.setInterTrans();
				try {
					call.getResultStream(true);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			case 22: { // setUserInfo
				psdi.security.UserInfo $param_UserInfo_26;
				try {
					java.io.ObjectInput in = call.getInputStream();
					// The UserInfo argument is read and cast before the server sees it, so a wrong
					// type fails during unmarshalling.
					$param_UserInfo_26 = (psdi.security.UserInfo) in.readObject();
				}
				catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				catch (ClassNotFoundException ex) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
				}
				finally {
					call.releaseInputStream();
				}
				server.setUserInfo($param_UserInfo_26);
				try {
					// Acknowledges the void call with an empty result stream.
					call.getResultStream(true);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException("error marshalling return", ex);
				}
				break;
			}
			
			default:
				// Reached when an explicit opnum passes the interface hash check but has no case,
				// such as 23 or above.
				throw new java.rmi.UnmarshalException("invalid method number");
		}
	}
}
