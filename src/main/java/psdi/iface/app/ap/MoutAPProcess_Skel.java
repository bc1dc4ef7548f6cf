/*
 * Unpacks remote calls on a MoutAPProcess object and replays them as local method calls. The RMI
 * runtime passes dispatch the target object, the open call, an operation number and a hash. Those
 * two values pick one of 23 operations, whose positions match the operations table. Each case
 * reads the arguments in order, then releases the input stream before calling the server method.
 * It then opens the result stream and writes any return value. getOperations hands out a copy of
 * the same table.
 */
package psdi.iface.app.ap;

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
 * Holds no per-call state, so one instance can serve any number of calls; everything a call needs
 * comes in through dispatch's parameters.
 */
public final class MoutAPProcess_Skel implements Skeleton {
	/**
	 * The index of each entry is the operation number that dispatch switches on, so entry 2
	 * (getControl) is handled by case 2; reordering this array without renumbering the cases would
	 * send calls to the wrong method.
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
			new Operation(
					"void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)"),
			new Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)"),
			new Operation("void processInterData()"), new Operation("void setInterTrans()"),
			new Operation("void setUserInfo(psdi.security.UserInfo)") };

	/**
	 * Checked when a caller gives a non-negative operation number; the check in dispatch compares
	 * against this same literal value rather than reading the field.
	 */
	private static final long interfaceHash = 1709385819777217835L;

	/**
	 * Unmarshal and marshal failures are wrapped in UnmarshalException or MarshalException, while
	 * anything thrown by the server method itself, or a ClassCastException from a wrong argument
	 * type, leaves dispatch unchanged.
	 */
	@Override
	public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash) throws Exception {
		// A negative opnum means the caller named the method only by its hash, so the hash is
		// mapped to a table index; for example -5746709713032702315L becomes 2, which reads two
		// Strings, calls getControl and writes back a String.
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
			// With a non-negative opnum the number is trusted as an index, and only the
			// whole-interface hash is checked; a value past 22 still fails later at the switch
			// default.
			if (hash != 1709385819777217835L) {
				throw new SkeletonMismatchException("interface hash mismatch");
			}
		}
		// The cast fails with ClassCastException if the registered object is not a MoutAPProcess;
		// no call data has been consumed at that point.
		MoutAPProcess server = (MoutAPProcess) obj;

		// Process the call according to operation number
		switch (opnum) {
		// checkAdditionalControls(Values, String)
		case 0: {
			Values values;
			String controlName;

			// Lookup method parameters
			try {
				// Arguments must be read in the same order and with the same types the caller
				// wrote them; swapping the two reads would hand values to the wrong parameters.
				ObjectInput in = theCall.getInputStream();
				// Values is read as a whole object, so its class and those of everything it holds
				// must be loadable here, or ClassNotFoundException turns into the
				// UnmarshalException below.
				values = (Values) in.readObject();
				controlName = (String) in.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				// Releasing in finally frees the input side even when a read fails, so the call is
				// never left holding an open argument stream.
				theCall.releaseInputStream();
			}
			// The server method runs only after all arguments are read and the input stream
			// released, so it never sees a partly read call.
			boolean ret = server.checkAdditionalControls(values, controlName);
			try {
				// Passing true asks for a normal-return result stream; this must come after the
				// server method returns, because an exception from it skips this step entirely.
				ObjectOutput out = theCall.getResultStream(true);
				// Boolean results go out as a primitive with writeBoolean rather than writeObject,
				// so the caller must read them with readBoolean.
				out.writeBoolean(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// formatGLAccount(String, String)
		case 1: {
			String s1;
			String s2;

			// Lookup method parameters
			try {
				ObjectInput in = theCall.getInputStream();
				s1 = (String) in.readObject();
				s2 = (String) in.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				theCall.releaseInputStream();
			}
			// Both String arguments may arrive as null if the caller sent null, since readObject
			// returns null for a null reference and the cast allows it.
			String ret = server.formatGLAccount(s1, s2);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// getControl(String, String)
		case 2: {
			String controlType;
			String defaultValue;

			// Lookup method parameters
			try {
				ObjectInput in = theCall.getInputStream();
				controlType = (String) in.readObject();
				defaultValue = (String) in.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				theCall.releaseInputStream();
			}
			String ret = server.getControl(controlType, defaultValue);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// getDBName()
		case 3: {
			// Calls with no arguments still release the input stream first, so the call moves on
			// to its result phase the same way as the cases that read arguments.
			theCall.releaseInputStream();
			String ret = server.getDBName();
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// getExternalClassName()
		case 4: {
			theCall.releaseInputStream();
			String ret = server.getExternalClassName();
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// getIfaceControl()
		case 5: {
			theCall.releaseInputStream();
			String ret = server.getIfaceControl();
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// getIfaceTable(String)
		case 6: {
			String s1;

			// Lookup method parameters
			try {
				ObjectInput in = theCall.getInputStream();
				s1 = (String) in.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				theCall.releaseInputStream();
			}
			// The array result is written as one object, so the caller gets the whole String[] (or
			// null) back in one readObject.
			String[] ret = server.getIfaceTable(s1);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// getMicUtil()
		case 7: {
			theCall.releaseInputStream();
			MicSetUtil ret = server.getMicUtil();
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// getName()
		case 8: {
			theCall.releaseInputStream();
			String ret = server.getName();
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// getPID()
		case 9: {
			theCall.releaseInputStream();
			String ret = server.getPID();
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// getPrimaryMbo()
		case 10: {
			theCall.releaseInputStream();
			// The MboRemote returned here is written with writeObject, so whatever the object
			// writes when serialized is what the caller receives.
			MboRemote ret = server.getPrimaryMbo();
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// getSequence(String)
		case 11: {
			String s1;

			// Lookup method parameters
			try {
				ObjectInput in = theCall.getInputStream();
				s1 = (String) in.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				theCall.releaseInputStream();
			}
			String ret = server.getSequence(s1);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// getTID()
		case 12: {
			theCall.releaseInputStream();
			String ret = server.getTID();
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// getTransaction()
		case 13: {
			theCall.releaseInputStream();
			MXTransaction ret = server.getTransaction();
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// isControlEQ(String, String, String)
		case 14: {
			String belType;
			String compValue;
			String defaultVal;

			// Lookup method parameters
			try {
				ObjectInput in = theCall.getInputStream();
				// The three Strings are read positionally as belType, compValue, defaultVal;
				// isValueEQ in case 17 uses the same order and types but reaches a different
				// server method.
				belType = (String) in.readObject();
				compValue = (String) in.readObject();
				defaultVal = (String) in.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				theCall.releaseInputStream();
			}
			boolean ret = server.isControlEQ(belType, compValue, defaultVal);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeBoolean(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// isControlNo(String, String)
		case 15: {
			String controlType;
			String defaultValue;

			// Lookup method parameters
			try {
				ObjectInput in = theCall.getInputStream();
				controlType = (String) in.readObject();
				defaultValue = (String) in.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				theCall.releaseInputStream();
			}
			boolean ret = server.isControlNo(controlType, defaultValue);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeBoolean(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// isControlYes(String, String)
		case 16: {
			String controlType;
			String defaultValue;

			// Lookup method parameters
			try {
				ObjectInput in = theCall.getInputStream();
				controlType = (String) in.readObject();
				defaultValue = (String) in.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				theCall.releaseInputStream();
			}
			boolean ret = server.isControlYes(controlType, defaultValue);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeBoolean(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// isValueEQ(String, String, String)
		case 17: {
			String belType;
			String compValue;
			String defaultVal;

			// Lookup method parameters
			try {
				ObjectInput in = theCall.getInputStream();
				belType = (String) in.readObject();
				compValue = (String) in.readObject();
				defaultVal = (String) in.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				theCall.releaseInputStream();
			}
			boolean ret = server.isValueEQ(belType, compValue, defaultVal);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeBoolean(ret);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// processEvent(MboRemote, String, String, MXTransaction)
		case 18: {
			MboRemote mbo;
			String s1;
			String s2;
			MXTransaction theTrans;

			// Lookup method parameters
			try {
				ObjectInput in = theCall.getInputStream();
				// The four arguments of processEvent come off the stream in signature order: the
				// MboRemote, two Strings, then the MXTransaction.
				mbo = (MboRemote) in.readObject();
				s1 = (String) in.readObject();
				s2 = (String) in.readObject();
				theTrans = (MXTransaction) in.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				theCall.releaseInputStream();
			}
			// A void call whose server method throws never reaches getResultStream, so the
			// exception takes the place of the empty normal return.
			server.processEvent(mbo, s1, s2, theTrans);
			try {
				// For void methods the result stream is still opened with true even though nothing
				// is written; that is what marks the call as having returned normally.
				theCall.getResultStream(true);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// processExternalData(Values, MXTransaction)
		case 19: {
			Values vals;
			MXTransaction theTrans;

			// Lookup method parameters
			try {
				ObjectInput in = theCall.getInputStream();
				vals = (Values) in.readObject();
				theTrans = (MXTransaction) in.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				theCall.releaseInputStream();
			}
			server.processExternalData(vals, theTrans);
			try {
				theCall.getResultStream(true);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// processInterData()
		case 20: {
			// processInterData takes no arguments, so only the release is needed before the call.
			theCall.releaseInputStream();
			server.processInterData();
			try {
				// Same empty normal return as the other void cases, here after processInterData
				// has finished.
				theCall.getResultStream(true);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// setInterTrans()
		case 21: {
			theCall.releaseInputStream();
			server.setInterTrans();
			try {
				theCall.getResultStream(true);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// setUserInfo(UserInfo)
		case 22: {
			UserInfo info;

			// Lookup method parameters
			try {
				ObjectInput in = theCall.getInputStream();
				// A wrong type at this position makes the cast throw ClassCastException, which
				// neither catch clause handles, so it leaves dispatch directly after the finally
				// has released the stream.
				info = (UserInfo) in.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				theCall.releaseInputStream();
			}
			// The UserInfo received here is the one passed to setUserInfo on the server object;
			// this case writes nothing back.
			server.setUserInfo(info);
			try {
				theCall.getResultStream(true);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling return", ex);
			}
			break;
		}

		// Reached only when the caller gave a non-negative opnum above 22 with a matching
		// interface hash; the hash branch always sets a value from 0 to 22.
		default:
			throw new UnmarshalException("invalid method number");
		}
	}

	/**
	 * Exposes the operation table so callers can list the remote methods in the same order that
	 * dispatch uses.
	 */
	@Override
	public Operation[] getOperations() {
		// Cloning returns a new array each time, so a caller that changes its copy cannot reorder
		// the shared table that matches the switch cases; the Operation elements themselves are
		// the same objects.
		return (Operation[]) operations.clone();
	}
}
