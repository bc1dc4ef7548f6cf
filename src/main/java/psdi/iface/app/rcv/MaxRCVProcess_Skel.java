/*
 * Turns incoming remote calls into calls on a MaxRCVProcess object, using the
 * java.rmi.server.Skeleton protocol. The RMI runtime calls dispatch with an operation number, or
 * with a method hash when the number is negative. dispatch maps that to an index into the
 * operations table and reads the arguments from the call's input stream in the order they are
 * declared. It releases that stream, invokes the matching method, and writes any return value to
 * the result stream. Every case follows the same order: read, release, invoke, then reply.
 */
package psdi.iface.app.rcv;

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
 * Holds no per-call state: all table data is static and each dispatch uses only its own
 * RemoteCall, so one instance can serve concurrent calls.
 */
public final class MaxRCVProcess_Skel implements Skeleton {
	/**
	 * The position of each signature in this array is the method index used by the switch in
	 * dispatch. Reordering or inserting entries shifts every case and breaks clients that send
	 * operation numbers.
	 */
	private static final Operation[] operations = { new Operation(
			"boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)"),
			new Operation(
					"java.lang.String formatGLAccount(java.lang.String, java.lang.String)"),
			new Operation(
					"java.lang.String getControl(java.lang.String, java.lang.String)"),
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
			new Operation(
					"boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)"),
			new Operation(
					"boolean isControlNo(java.lang.String, java.lang.String)"),
			new Operation(
					"boolean isControlYes(java.lang.String, java.lang.String)"),
			new Operation(
					"boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)"),
			new Operation(
					"void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)"),
			new Operation(
					"void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)"),
			new Operation("void processInterData()"),
			new Operation("void setInterTrans()"),
			new Operation("void setUserInfo(psdi.security.UserInfo)") };
	/**
	 * Clients that send a non-negative operation number also send this value. dispatch compares
	 * the incoming hash against the same literal and rejects a mismatch before any argument is
	 * read.
	 */
	private static final long interfaceHash = 1709385819777217835L;

	/**
	 * Returns a copy so a caller cannot reorder or replace entries in the shared static table that
	 * the indexes depend on.
	 */
	public Operation[] getOperations() {
		return (Operation[]) operations.clone();
	}

	/**
	 * The index comes either from opnum directly, after the interface-hash check, or from the
	 * per-method hash when opnum is negative. An index outside 0 to 22 falls to the switch
	 * default. Exceptions thrown by the invoked MaxRCVProcess method are not caught here, so they
	 * leave dispatch unchanged for the RMI runtime to handle.
	 */
	public void dispatch(Remote remote, RemoteCall call,
			int opnum, long hash) throws Exception {
		int method = opnum;
		// a negative operation number means the method is identified by its hash
		if (opnum < 0) {
			// Each method hash maps to one fixed index. For example, a call with opnum -1 and the
			// first hash resolves to index 0, which is checkAdditionalControls. A hash that
			// matches none of them is rejected before the stream is touched.
			if (hash == -5949709830186890801L)
				method = 0;
			else if (hash == -8851718670846744603L)
				method = 1;
			else if (hash == -5746709713032702315L)
				method = 2;
			else if (hash == 5331001120980566632L)
				method = 3;
			else if (hash == 5182361633193423714L)
				method = 4;
			else if (hash == -3562274669637170244L)
				method = 5;
			else if (hash == 8346250218184587722L)
				method = 6;
			else if (hash == 1285759608778768969L)
				method = 7;
			else if (hash == 6317137956467216454L)
				method = 8;
			else if (hash == -5692333984921731548L)
				method = 9;
			else if (hash == -3351343311678080319L)
				method = 10;
			else if (hash == 6582261088691950983L)
				method = 11;
			else if (hash == -4388582959935205069L)
				method = 12;
			else if (hash == 7287836929046394089L)
				method = 13;
			else if (hash == 7537383478226448570L)
				method = 14;
			else if (hash == -2292423631043959308L)
				method = 15;
			else if (hash == 1253912839536150117L)
				method = 16;
			else if (hash == -4711351685802186213L)
				method = 17;
			else if (hash == -2782845495015988650L)
				method = 18;
			else if (hash == 1066555771881767378L)
				method = 19;
			else if (hash == -52017837658679798L)
				method = 20;
			else if (hash == -2100171357315698676L)
				method = 21;
			else if (hash == 1001299428635104514L)
				method = 22;
			else
				throw new UnmarshalException("invalid method hash");
		} else if (hash != 1709385819777217835L)
			throw new SkeletonMismatchException("interface hash mismatch");
		// Fails with ClassCastException if the remote object exported under this skeleton is not a
		// MaxRCVProcess.
		MaxRCVProcess process = (MaxRCVProcess) remote;
		switch (method) {
		// checkAdditionalControls: a Values and a String are read in signature order, and the
		// boolean result is sent back.
		case 0: {
			Values data;
			String context;
			try {
				ObjectInput in = call
						.getInputStream();
				// Arguments must be read in exactly the order the client wrote them, because the
				// stream carries no names. Swapping these reads would cast the wrong object and
				// fail with ClassCastException.
				data = (Values) in.readObject();
				context = (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally {
				// The input stream is released in finally so it is freed whether or not reading
				// failed, and always before the target method runs and a result stream is
				// requested.
				call.releaseInputStream();
			}
			boolean result = process.checkAdditionalControls(
					data, context);
			try {
				// Passing true marks the reply as a normal return, as opposed to an exceptional
				// one.
				ObjectOutput out = call
						.getResultStream(true);
				// The primitive boolean is written with writeBoolean rather than writeObject, so
				// the client side must read it with readBoolean.
				out.writeBoolean(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 1: {
			String first;
			String second;
			try {
				ObjectInput in = call.getInputStream();
				first = (String) in.readObject();
				second = (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally {
				call.releaseInputStream();
			}
			// A null String returned by the method is written as a null object reference, so the
			// client receives null.
			String result = process.formatGLAccount(first, second);
			try {
				ObjectOutput out = call
						.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 2: {
			String first;
			String second;
			try {
				ObjectInput in = call.getInputStream();
				first = (String) in.readObject();
				second = (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally {
				call.releaseInputStream();
			}
			String result = process.getControl(first, second);
			try {
				ObjectOutput out = call
						.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 3: {
			// Methods with no parameters read nothing but still release the input stream before
			// invoking, keeping the same order as the other cases.
			call.releaseInputStream();
			String result = process.getDBName();
			try {
				ObjectOutput out = call
						.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 4: {
			call.releaseInputStream();
			String result = process.getExternalClassName();
			try {
				ObjectOutput out = call
						.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 5: {
			call.releaseInputStream();
			String result = process.getIfaceControl();
			try {
				ObjectOutput out = call
						.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 6: {
			String argument;
			try {
				ObjectInput in = call.getInputStream();
				argument = (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally {
				call.releaseInputStream();
			}
			String[] tables = process.getIfaceTable(argument);
			try {
				ObjectOutput out = call
						.getResultStream(true);
				// The String array travels as a single serialized object, null elements included.
				out.writeObject(tables);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 7: {
			call.releaseInputStream();
			MicSetUtil micUtil = process.getMicUtil();
			try {
				ObjectOutput out = call
						.getResultStream(true);
				// The returned MicSetUtil must be serializable or an exported remote object,
				// otherwise writing it raises IOException, which surfaces as MarshalException.
				out.writeObject(micUtil);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 8: {
			call.releaseInputStream();
			String result = process.getName();
			try {
				ObjectOutput out = call
						.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 9: {
			call.releaseInputStream();
			String result = process.getPID();
			try {
				ObjectOutput out = call
						.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 10: {
			call.releaseInputStream();
			MboRemote primaryMbo = process.getPrimaryMbo();
			try {
				ObjectOutput out = call
						.getResultStream(true);
				// The same rule applies to the MboRemote and, in the next case, the MXTransaction:
				// each is written as one object.
				out.writeObject(primaryMbo);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 11: {
			String argument;
			try {
				ObjectInput in = call.getInputStream();
				argument = (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally {
				call.releaseInputStream();
			}
			String result = process.getSequence(argument);
			try {
				ObjectOutput out = call
						.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 12: {
			call.releaseInputStream();
			String result = process.getTID();
			try {
				ObjectOutput out = call
						.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 13: {
			call.releaseInputStream();
			MXTransaction transaction = process
					.getTransaction();
			try {
				ObjectOutput out = call
						.getResultStream(true);
				out.writeObject(transaction);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		// isControlEQ and isValueEQ take three Strings, read in the same left-to-right order as
		// their declarations.
		case 14: {
			String first;
			String second;
			String third;
			try {
				ObjectInput in = call.getInputStream();
				first = (String) in.readObject();
				second = (String) in.readObject();
				third = (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally {
				call.releaseInputStream();
			}
			boolean result = process.isControlEQ(first, second,
					third);
			try {
				ObjectOutput out = call
						.getResultStream(true);
				out.writeBoolean(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 15: {
			String first;
			String second;
			try {
				ObjectInput in = call.getInputStream();
				first = (String) in.readObject();
				second = (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally {
				call.releaseInputStream();
			}
			boolean result = process.isControlNo(first, second);
			try {
				ObjectOutput out = call
						.getResultStream(true);
				out.writeBoolean(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 16: {
			String first;
			String second;
			try {
				ObjectInput in = call
						.getInputStream();
				first = (String) in.readObject();
				second = (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally {
				call.releaseInputStream();
			}
			boolean result = process.isControlYes(first, second);
			try {
				ObjectOutput out = call
						.getResultStream(true);
				out.writeBoolean(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 17: {
			String first;
			String second;
			String third;
			try {
				ObjectInput in = call.getInputStream();
				first = (String) in.readObject();
				second = (String) in.readObject();
				third = (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally {
				call.releaseInputStream();
			}
			boolean result = process.isValueEQ(first, second, third);
			try {
				ObjectOutput out = call
						.getResultStream(true);
				out.writeBoolean(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 18: {
			MboRemote eventMbo;
			String first;
			String second;
			MXTransaction transaction;
			try {
				ObjectInput in = call.getInputStream();
				// The four processEvent arguments are read as MboRemote, String, String,
				// MXTransaction, matching the signature in the operations table.
				eventMbo = (MboRemote) in.readObject();
				first = (String) in.readObject();
				second = (String) in.readObject();
				transaction = (MXTransaction) in
						.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally {
				call.releaseInputStream();
			}
			// If processEvent throws, no result stream is requested here and the exception
			// propagates out of dispatch.
			process.processEvent(eventMbo, first, second,
					transaction);
			try {
				// A void method still requests the result stream so that the normal-return reply
				// is sent, even though nothing is written to it.
				call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		case 19: {
			Values data;
			MXTransaction transaction;
			try {
				ObjectInput in = call.getInputStream();
				data = (Values) in.readObject();
				transaction = (MXTransaction) in
						.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally {
				call.releaseInputStream();
			}
			process.processExternalData(data,
					transaction);
			try {
				call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		// This case and the next have no local variables, so they need no braces. They release,
		// invoke, and send an empty normal reply.
		case 20:
			call.releaseInputStream();
			process.processInterData();
			try {
				call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		case 21:
			call.releaseInputStream();
			process.setInterTrans();
			try {
				call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		case 22: {
			UserInfo userInfo;
			try {
				ObjectInput in = call
						.getInputStream();
				// setUserInfo receives the deserialized UserInfo, which is a copy made from the
				// client's stream rather than the caller's own object.
				userInfo = (UserInfo) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally {
				call.releaseInputStream();
			}
			process.setUserInfo(userInfo);
			try {
				call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return",
						e);
			}
			break;
		}
		default:
			// Reached when a non-negative opnum passed the hash check but is 23 or higher.
			throw new UnmarshalException("invalid method number");
		}
	}
}
