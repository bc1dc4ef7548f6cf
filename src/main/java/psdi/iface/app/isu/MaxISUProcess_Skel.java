/*
 * Dispatches remote calls made on a MaxISUProcess to the matching method on the server side. It
 * first turns the incoming hash and opnum into an index from 0 to 22. It then reads the arguments
 * from the call's input stream in signature order, invokes the method and writes any return value
 * to the result stream. The operations array lists the same 23 signatures in the same index order,
 * so the switch, the opnum table and the array must stay in step.
 */
package psdi.iface.app.isu;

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

public final class MaxISUProcess_Skel implements Skeleton
{
    @Override
	public void dispatch(Remote obj, RemoteCall call, int hash, long opnum) throws Exception {
        if (hash < 0) {
            if (opnum == -5949709830186890801L) {
                hash = 0;
            }
            else if (opnum == -8851718670846744603L) {
                hash = 1;
            }
            else if (opnum == -5746709713032702315L) {
                hash = 2;
            }
            else if (opnum == 5331001120980566632L) {
                hash = 3;
            }
            else if (opnum == 5182361633193423714L) {
                hash = 4;
            }
            else if (opnum == -3562274669637170244L) {
                hash = 5;
            }
            else if (opnum == 8346250218184587722L) {
                hash = 6;
            }
            else if (opnum == 1285759608778768969L) {
                hash = 7;
            }
            else if (opnum == 6317137956467216454L) {
                hash = 8;
            }
            else if (opnum == -5692333984921731548L) {
                hash = 9;
            }
            else if (opnum == -3351343311678080319L) {
                hash = 10;
            }
            else if (opnum == 6582261088691950983L) {
                hash = 11;
            }
            else if (opnum == -4388582959935205069L) {
                hash = 12;
            }
            else if (opnum == 7287836929046394089L) {
                hash = 13;
            }
            else if (opnum == 7537383478226448570L) {
                hash = 14;
            }
            else if (opnum == -2292423631043959308L) {
                hash = 15;
            }
            else if (opnum == 1253912839536150117L) {
                hash = 16;
            }
            else if (opnum == -4711351685802186213L) {
                hash = 17;
            }
            else if (opnum == -2782845495015988650L) {
                hash = 18;
            }
            else if (opnum == 1066555771881767378L) {
                hash = 19;
            }
            else if (opnum == -52017837658679798L) {
                hash = 20;
            }
            else if (opnum == -2100171357315698676L) {
                hash = 21;
            }
            else {
                if (opnum != 1001299428635104514L) {
                    throw new UnmarshalException("invalid method hash");
                }
                hash = 22;
            }
        }
        else if (opnum != 1709385819777217835L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // A target that is not a MaxISUProcess fails here with ClassCastException before any
        // argument is read.
        final MaxISUProcess maxISUProcess = (MaxISUProcess)obj;
        switch (hash) {
            // Every case follows the same pattern. It reads the arguments in declared order and
            // releases the input stream in finally, even when reading fails. It then invokes the
            // method and writes the return value. IOException and ClassNotFoundException become
            // UnmarshalException while reading and MarshalException while writing. Exceptions
            // thrown by the invoked method are not caught and leave dispatch unchanged.
            case 0: {
                Values values = null;
                String sender = null;
                try {
                    final ObjectInput objectInput = call.getInputStream();
                    values = (Values)objectInput.readObject();
                    sender = (String)objectInput.readObject();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    call.releaseInputStream();
                }
                // Called only after the input stream has been released, so the method runs with no
                // unread arguments pending.
                final boolean b = maxISUProcess.checkAdditionalControls(values, sender);
                try {
                    // A boolean return is written with writeBoolean, while object results use
                    // writeObject.
                    call.getResultStream(true).writeBoolean(b);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
			// Both String arguments must arrive in the order the signature lists them, because
			// they are read positionally with no names.
			case 1: {
				String first = null;
				String second = null;
				try {
					final ObjectInput objectInput = call.getInputStream();
					first = (String) objectInput.readObject();
					second = (String) objectInput.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} finally {
					call.releaseInputStream();
				}
				final String formatGLAccount = maxISUProcess.formatGLAccount(first, second);
				try {
					call.getResultStream(true).writeObject(formatGLAccount);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 2: {
				String first = null;
				String second = null;
				try {
					final ObjectInput objectInput = call.getInputStream();
					first = (String) objectInput.readObject();
					second = (String) objectInput.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} finally {
					call.releaseInputStream();
				}
				// This is the same getControl lookup that MaxISUProcess uses for ADMINCTL
				// DEFEXTSYS, exposed to remote callers.
				final String control = maxISUProcess.getControl(first, second);
				try {
					call.getResultStream(true).writeObject(control);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			// For a method with no arguments, the input stream is released at once and nothing is
			// read.
			case 3: {
				call.releaseInputStream();
				final String dbName = maxISUProcess.getDBName();
				try {
					call.getResultStream(true).writeObject(dbName);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 4: {
				call.releaseInputStream();
				final String externalClassName = maxISUProcess.getExternalClassName();
				try {
					call.getResultStream(true).writeObject(externalClassName);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 5: {
				call.releaseInputStream();
				final String ifaceControl = maxISUProcess.getIfaceControl();
				try {
					call.getResultStream(true).writeObject(ifaceControl);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 6: {
				String first = null;
				try {
					final ObjectInput objectInput = call.getInputStream();
					first = (String) objectInput.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} finally {
					call.releaseInputStream();
				}
				// The whole String array is written as a single object.
				final String[] ifaceTable = maxISUProcess.getIfaceTable(first);
				try {
					call.getResultStream(true).writeObject(ifaceTable);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 7: {
				call.releaseInputStream();
				final MicSetUtil micUtil = maxISUProcess.getMicUtil();
				try {
					// writeObject needs the MicSetUtil to be serializable or an exported remote
					// object for this return to be marshalled.
					call.getResultStream(true).writeObject(micUtil);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 8: {
				call.releaseInputStream();
				final String name = maxISUProcess.getName();
				try {
					call.getResultStream(true).writeObject(name);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 9: {
				call.releaseInputStream();
				final String pid = maxISUProcess.getPID();
				try {
					call.getResultStream(true).writeObject(pid);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 10: {
				call.releaseInputStream();
				final MboRemote primaryMbo = maxISUProcess.getPrimaryMbo();
				try {
					// The primary record is returned through writeObject with the same requirement
					// on its type.
					call.getResultStream(true).writeObject(primaryMbo);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 11: {
				String first = null;
				try {
					final ObjectInput objectInput = call.getInputStream();
					first = (String) objectInput.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} finally {
					call.releaseInputStream();
				}
				final String sequence = maxISUProcess.getSequence(first);
				try {
					call.getResultStream(true).writeObject(sequence);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 12: {
				call.releaseInputStream();
				final String tid = maxISUProcess.getTID();
				try {
					call.getResultStream(true).writeObject(tid);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 13: {
				call.releaseInputStream();
				final MXTransaction transaction = maxISUProcess.getTransaction();
				try {
					call.getResultStream(true).writeObject(transaction);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			// This case takes three arguments, read in the order they appear in the isControlEQ
			// signature.
			case 14: {
				String first = null;
				String second = null;
				String third = null;
				try {
					final ObjectInput objectInput = call.getInputStream();
					first = (String) objectInput.readObject();
					second = (String) objectInput.readObject();
					third = (String) objectInput.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} finally {
					call.releaseInputStream();
				}
				// The result comes from the server-side control lookup and is written back with
				// writeBoolean.
				final boolean controlEQ = maxISUProcess.isControlEQ(first, second, third);
				try {
					call.getResultStream(true).writeBoolean(controlEQ);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 15: {
				String first = null;
				String second = null;
				try {
					final ObjectInput objectInput = call.getInputStream();
					first = (String) objectInput.readObject();
					second = (String) objectInput.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} finally {
					call.releaseInputStream();
				}
				final boolean controlNo = maxISUProcess.isControlNo(first, second);
				try {
					call.getResultStream(true).writeBoolean(controlNo);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 16: {
				String first = null;
				String second = null;
				try {
					final ObjectInput objectInput = call.getInputStream();
					first = (String) objectInput.readObject();
					second = (String) objectInput.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} finally {
					call.releaseInputStream();
				}
				// This exposes the same check that checkMaximoBusinessRules applies to GLOBALCTL
				// RSVONLIN.
				final boolean controlYes = maxISUProcess.isControlYes(first, second);
				try {
					call.getResultStream(true).writeBoolean(controlYes);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 17: {
				String first = null;
				String second = null;
				String third = null;
				try {
					final ObjectInput objectInput = call.getInputStream();
					first = (String) objectInput.readObject();
					second = (String) objectInput.readObject();
					third = (String) objectInput.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} finally {
					call.releaseInputStream();
				}
				// isValueEQ takes three strings, like isControlEQ, but is reached through its own
				// index, 17.
				final boolean valueEQ = maxISUProcess.isValueEQ(first, second, third);
				try {
					call.getResultStream(true).writeBoolean(valueEQ);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			// Four arguments of mixed types are read in the order the signature declares them. A
			// mismatch in order shows up as a ClassCastException, not as an UnmarshalException.
			case 18: {
				MboRemote mboRemote = null;
				String first = null;
				String second = null;
				MXTransaction mxTransaction = null;
				try {
					final ObjectInput objectInput = call.getInputStream();
					mboRemote = (MboRemote) objectInput.readObject();
					first = (String) objectInput.readObject();
					second = (String) objectInput.readObject();
					mxTransaction = (MXTransaction) objectInput.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} finally {
					call.releaseInputStream();
				}
				maxISUProcess.processEvent(mboRemote, first, second, mxTransaction);
				try {
					// A void method still opens the result stream with no payload, which tells the
					// caller the call returned normally.
					call.getResultStream(true);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 19: {
				Values values = null;
				MXTransaction mxTransaction = null;
				try {
					final ObjectInput objectInput = call.getInputStream();
					values = (Values) objectInput.readObject();
					mxTransaction = (MXTransaction) objectInput.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} finally {
					call.releaseInputStream();
				}
				// This calls the overload that takes an MXTransaction, not the one that takes a
				// boolean and is overridden in MaxISUProcess.
				maxISUProcess.processExternalData(values, mxTransaction);
				try {
					call.getResultStream(true);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 20: {
				call.releaseInputStream();
				// processInterData takes no arguments, so nothing is read before the call.
				maxISUProcess.processInterData();
				try {
					call.getResultStream(true);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 21: {
				call.releaseInputStream();
				// Like case 20, the input stream is released before the call, and only an empty
				// result stream is sent back.
				maxISUProcess.setInterTrans();
				try {
					call.getResultStream(true);
					break;
				} catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
			case 22: {
				UserInfo info = null;
				try {
					final ObjectInput objectInput = call.getInputStream();
					info = (UserInfo) objectInput.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling arguments",
							ex);
				} finally {
					call.releaseInputStream();
				}
				// The UserInfo object read from the caller replaces the one held by this process,
				// whose methods pass it on to later server lookups.
				maxISUProcess.setUserInfo(info);
				try {
					call.getResultStream(true);
					break;
				}
				catch (IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
			}
            default: {
                // Reached only on the interface-hash path, since the opnum table never produces an
                // index outside 0 to 22.
                throw new UnmarshalException("invalid method number");
            }
        }
    }
    
    @Override
	public Operation[] getOperations() {
        // Returns a clone so that a caller cannot replace the entries of the shared static array.
        return MaxISUProcess_Skel.operations.clone();
    }
    
    /**
     * Array positions are the dispatch indices, so position n must describe case n of the switch.
     */
    private static final Operation[] operations;
    /**
     * Holds the same value that dispatch compares opnum against on the non-negative hash path.
     */
    private static final long interfaceHash = 1709385819777217835L;
    
    static {
        // The order of these signatures fixes each method's index, so inserting or moving one
        // shifts every case number after it.
        operations = new Operation[] { new Operation("boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)"), new Operation("java.lang.String formatGLAccount(java.lang.String, java.lang.String)"), new Operation("java.lang.String getControl(java.lang.String, java.lang.String)"), new Operation("java.lang.String getDBName()"), new Operation("java.lang.String getExternalClassName()"), new Operation("java.lang.String getIfaceControl()"), new Operation("java.lang.String getIfaceTable(java.lang.String)[]"), new Operation("psdi.iface.mic.MicSetUtil getMicUtil()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getPID()"), new Operation("psdi.mbo.MboRemote getPrimaryMbo()"), new Operation("java.lang.String getSequence(java.lang.String)"), new Operation("java.lang.String getTID()"), new Operation("psdi.txn.MXTransaction getTransaction()"), new Operation("boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isControlNo(java.lang.String, java.lang.String)"), new Operation("boolean isControlYes(java.lang.String, java.lang.String)"), new Operation("boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)"), new Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)"), new Operation("void processInterData()"), new Operation("void setInterTrans()"), new Operation("void setUserInfo(psdi.security.UserInfo)") };
    }
}
