/*
 * Forwards every LaborRemote and MboRemote call on a labor record to a server object through the
 * inherited RemoteRef, so client code can use the record as if it were local. Each method picks
 * one of two wire paths, and the static initializer fixes that choice once. When RemoteRef offers
 * the reflective invoke, a call passes a cached Method, boxed arguments and a per-method hash.
 * Otherwise it opens a RemoteCall by index into the operations table, writes the arguments to the
 * call's stream in parameter order, reads any result, and releases the call with done. Both paths
 * pass runtime, remote and MXException failures through unchanged and wrap any other checked
 * exception in UnexpectedException.
 */
package psdi.app.labor;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteStub;

import psdi.mbo.LinkedMboRemote;
import psdi.mbo.MboRemote;

/**
 * Every field declared here is static, so the operation table, the resolved Method objects and the
 * path choice are shared by all instances. The only per-instance state is the inherited ref, which
 * decides which server object receives each call. Because a stub holds nothing else, two stubs on
 * the same ref behave identically.
 */
public final class Labor_Stub extends RemoteStub implements LaborRemote, LinkedMboRemote, MboRemote, Remote {
	/**
	 * Table for the legacy path: an entry's position is the operation number passed to
	 * ref.newCall. For example, entry 81 is setValue(String, int, long), and that method calls
	 * newCall(this, operations, 81, interfaceHash). Inserting, removing or reordering an entry
	 * shifts every later position, so each newCall index below must be renumbered to match or
	 * calls reach the wrong server method. An array return is written after the parameter list, as
	 * in getBytes(java.lang.String)[].
	 */
	static final private Operation[] operations = {
		new Operation("void add()"),															/*  0 */
		new Operation("void associateLoc(java.lang.String)"),								/*  1 */
		new Operation("void associateSiteUserLabor()"),										/*  2 */
		new Operation("void checkCalendar()"),												/*  3 */
		new Operation("void checkMethodAccess(java.lang.String)"),							/*  4 */
		new Operation("psdi.mbo.MboRemote copy()"),											/*  5 */
		new Operation("psdi.mbo.MboRemote copy(psdi.mbo.MboSetRemote)"),					/*  6 */
		new Operation("void copyValue(psdi.mbo.MboRemote, java.lang.String, java.lang.String, long)"),/*  7 */
		new Operation("void copyValue(psdi.mbo.MboRemote, java.lang.String[], java.lang.String[], long)"),/*  8 */
		new Operation("void delete()"),														/*  9 */
		new Operation("void delete(long)"),													/* 10 */
		new Operation("psdi.mbo.MboRemote duplicate()"),									/* 11 */
		new Operation("boolean findLaborAuth()"),											/* 12 */
		new Operation("void generateAutoKey()"),											/* 13 */
		new Operation("double getAssignedHrs(psdi.mbo.MboSetRemote, java.util.Date, java.util.Date)"),/* 14 */
		new Operation("boolean getBoolean(java.lang.String)"),								/* 15 */
		new Operation("byte getByte(java.lang.String)"),									/* 16 */
		new Operation("byte getBytes(java.lang.String)[]"),									/* 17 */
		new Operation("java.util.Date getClientDTFromServerDT(java.util.Date, java.util.GregorianCalendar)"),/* 18 */
		new Operation("java.lang.Object getDatabaseValue(java.lang.String)"),				/* 19 */
		new Operation("java.util.Date getDate(java.lang.String)"),							/* 20 */
		new Operation("psdi.mbo.MboSetRemote getDayNAssignmentSet(java.util.Date, java.util.Date)"),/* 21 */
		new Operation("double getDouble(java.lang.String)"),								/* 22 */
		new Operation("java.util.Date getEarliestUnassignedDateTime(psdi.mbo.MboSetRemote, java.util.Date, java.util.Date)"),/* 23 */
		new Operation("long getFlags()"),													/* 24 */
		new Operation("float getFloat(java.lang.String)"),									/* 25 */
		new Operation("int getInt(java.lang.String)"),										/* 26 */
		new Operation("psdi.mbo.KeyValue getKeyValue()"),									/* 27 */
		new Operation("psdi.mbo.MboSetRemote getList(java.lang.String)"),					/* 28 */
		new Operation("long getLong(java.lang.String)"),									/* 29 */
		new Operation("psdi.txn.MXTransaction getMXTransaction()"),							/* 30 */
		new Operation("psdi.mbo.MboData getMboData(java.lang.String[])"),					/* 31 */
		new Operation("psdi.util.MaxType getMboInitialValue(java.lang.String)"),			/* 32 */
		new Operation("psdi.mbo.MboSetRemote getMboSet(java.lang.String)"),					/* 33 */
		new Operation("psdi.mbo.MboValueData getMboValueData(java.lang.String)"),			/* 34 */
		new Operation("psdi.mbo.MboValueData getMboValueData(java.lang.String[])[]"),		/* 35 */
		new Operation("java.lang.String getName()"),										/* 36 */
		new Operation("psdi.mbo.MboRemote getOwner()"),										/* 37 */
		new Operation("boolean getPropagateKeyFlag()"),										/* 38 */
		new Operation("java.util.Date getServerDTFromClientDT(java.util.Date, java.util.GregorianCalendar)"),/* 39 */
		new Operation("java.util.Date getServerDateColumn()[]"),							/* 40 */
		new Operation("psdi.app.signature.SiteUserRemote getSiteUserForLabor()"),			/* 41 */
		new Operation("java.lang.String getString(java.lang.String)"),						/* 42 */
		new Operation("psdi.app.labor.LaborRemote getSupervisor()"),						/* 43 */
		new Operation("psdi.mbo.MboSetRemote getThisMboSet()"),								/* 44 */
		new Operation("psdi.app.signature.MaxUserGroupsRemote getUserGroupForLabor()"),		/* 45 */
		new Operation("psdi.security.UserInfo getUserInfo()"),								/* 46 */
		new Operation("java.lang.String getUserName()"),									/* 47 */
		new Operation("java.lang.String getUserNameForLabor()"),							/* 48 */
		new Operation("psdi.app.labor.LaborRemote getWorkingLabor()"),						/* 49 */
		new Operation("boolean hasHierarchyLink()"),										/* 50 */
		new Operation("boolean isAutoKeyed(java.lang.String)"),								/* 51 */
		new Operation("boolean isFlagSet(long)"),											/* 52 */
		new Operation("boolean isModified()"),												/* 53 */
		new Operation("boolean isNull(java.lang.String)"),									/* 54 */
		new Operation("boolean isSelected()"),												/* 55 */
		new Operation("boolean isZombie()"),												/* 56 */
		new Operation("void propagateKeyValue(java.lang.String, java.lang.String)"),		/* 57 */
		new Operation("void rollbackToCheckpoint()"),										/* 58 */
		new Operation("void select()"),														/* 59 */
		new Operation("void setCopyDefaults()"),											/* 60 */
		new Operation("void setESigFieldModified(boolean)"),								/* 61 */
		new Operation("void setFieldFlag(java.lang.String, long, boolean)"),				/* 62 */
		new Operation("void setFieldFlag(java.lang.String, long, boolean, psdi.util.MXException)"),/* 63 */
		new Operation("void setFieldFlag(java.lang.String[], long, boolean)"),				/* 64 */
		new Operation("void setFieldFlag(java.lang.String[], long, boolean, psdi.util.MXException)"),/* 65 */
		new Operation("void setFieldFlag(java.lang.String[], boolean, long, boolean)"),		/* 66 */
		new Operation("void setFieldFlag(java.lang.String[], boolean, long, boolean, psdi.util.MXException)"),/* 67 */
		new Operation("void setFieldFlags(java.lang.String, long)"),						/* 68 */
		new Operation("void setFlag(long, boolean)"),										/* 69 */
		new Operation("void setFlag(long, boolean, psdi.util.MXException)"),					/* 70 */
		new Operation("void setFlags(long)"),												/* 71 */
		new Operation("void setPropagateKeyFlag(boolean)"),									/* 72 */
		new Operation("void setServerDateColumn(java.util.Date[])"),						/* 73 */
		new Operation("void setValue(java.lang.String, byte)"),								/* 74 */
		new Operation("void setValue(java.lang.String, byte, long)"),						/* 75 */
		new Operation("void setValue(java.lang.String, double)"),							/* 76 */
		new Operation("void setValue(java.lang.String, double, long)"),						/* 77 */
		new Operation("void setValue(java.lang.String, float)"),							/* 78 */
		new Operation("void setValue(java.lang.String, float, long)"),						/* 79 */
		new Operation("void setValue(java.lang.String, int)"),								/* 80 */
		new Operation("void setValue(java.lang.String, int, long)"),						/* 81 */
		new Operation("void setValue(java.lang.String, long)"),								/* 82 */
		new Operation("void setValue(java.lang.String, long, long)"),						/* 83 */
		new Operation("void setValue(java.lang.String, java.lang.String)"),					/* 84 */
		new Operation("void setValue(java.lang.String, java.lang.String, long)"),			/* 85 */
		new Operation("void setValue(java.lang.String, java.util.Date)"),					/* 86 */
		new Operation("void setValue(java.lang.String, java.util.Date, long)"),				/* 87 */
		new Operation("void setValue(java.lang.String, short)"),							/* 88 */
		new Operation("void setValue(java.lang.String, short, long)"),						/* 89 */
		new Operation("void setValue(java.lang.String, boolean)"),							/* 90 */
		new Operation("void setValue(java.lang.String, boolean, long)"),					/* 91 */
		new Operation("void setValue(java.lang.String, byte[])"),							/* 92 */
		new Operation("void setValue(java.lang.String, byte[], long)"),						/* 93 */
		new Operation("void setValueNull(java.lang.String)"),								/* 94 */
		new Operation("void setValueNull(java.lang.String, long)"),							/* 95 */
		new Operation("void setWorkHrs(java.util.Date)"),									/* 96 */
		new Operation("void startCheckpoint()"),											/* 97 */
		new Operation("boolean toBeAdded()"),												/* 98 */
		new Operation("boolean toBeDeleted()"),												/* 99 */
		new Operation("boolean toBeSaved()"),												/* 100 */
		new Operation("boolean toBeUpdated()"),												/* 101 */
		new Operation("boolean toBeValidated()"),											/* 102 */
		new Operation("void undelete()"),													/* 103 */
		new Operation("void unselect()"),													/* 104 */
		new Operation("void validate()"),													/* 105 */
		new Operation("java.util.Hashtable validateAttributes()"),							/* 106 */
		new Operation("void zeroYTD(boolean, boolean, boolean)")							/* 107 */
	};
	
	/**
	 * Sent with every legacy newCall together with the operation number, so the receiving side can
	 * check that it expects the same operations table. It must stay in step with the table above.
	 * The reflective path does not use it and sends a separate hash for each method instead.
	 */
	private static final long interfaceHash = 188941156432319434L;

	/**
	 * Leaves the inherited ref null until one is supplied, as RemoteObject deserialization does.
	 * Any method called before then fails with a NullPointerException on ref, which the first
	 * catch in that method rethrows unchanged.
	 */
	public Labor_Stub() {
		super();
	}

	/**
	 * Binds the stub to one server object. Every method below sends through this ref, either with
	 * the reflective invoke or with the newCall, invoke and done sequence.
	 */
	public Labor_Stub(java.rmi.server.RemoteRef ref) {
		super(ref);
	}

	/**
	 * Operation 0, no arguments and no result. The reflective path passes null rather than an
	 * empty array for the arguments. The legacy path only opens the call, sends it and releases
	 * it, so the whole effect of add happens on the server.
	 */
	public void add() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			// Read on every call but written only by the static initializer, so every call made
			// through this class takes the same path for the life of the loaded class.
			if (useNewInvoke) {
				// The reference marshals the boxed arguments itself, using the cached Method and
				// the long literal, which is the method hash that identifies add to the server.
				// The Object it returns is ignored because add is void.
				ref.invoke(this, addMethod, null, 7442693827464960371L);
			} else {
				// Prepares the call for operation 0 and sends interfaceHash with it. Nothing
				// reaches the server until invoke runs.
				RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
				// Sends the call and blocks until the server replies. A failure on the server side
				// comes back as an exception thrown from here.
				ref.invoke(call);
				// Releases the call so the reference can free or reuse its connection. With no
				// result to read, done comes directly after invoke.
				ref.done(call);
			}
		} catch (RuntimeException e) {
			// The catches must stay in this order. RuntimeException comes first so unchecked
			// failures, including ClassCastException from result casts, are rethrown as they are
			// instead of reaching the wrapping catch at the end.
			throw e;
		} catch (java.rmi.RemoteException e) {
			// MarshalException and UnmarshalException, raised while writing arguments or reading
			// results, are RemoteException subclasses, so they also leave through this catch
			// unchanged.
			throw e;
		} catch (psdi.util.MXException e) {
			// MXException is declared by add, so it is passed to the caller unchanged rather than
			// wrapped.
			throw e;
		} catch (Exception e) {
			// Only checked exceptions that add does not declare reach this catch. ref.invoke is
			// declared to throw Exception, so such exceptions are possible. Wrapping them in
			// UnexpectedException keeps the declared throws clause true, and the original stays
			// available as the cause.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 1, one String argument and no result. The reflective path wraps the string in a
	 * one-element Object array. The legacy path writes it with writeObject. The stub does not
	 * check the value, so a null string is sent as a null reference.
	 */
	public void associateLoc(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				// A new argument array is built on each call. Its length, one here, must equal the
				// parameter count of associateLocMethod, or the reflective invoke cannot match the
				// argument to the method.
				ref.invoke(this, associateLocMethod, new java.lang.Object[]{p0}, -651082854214757538L);
			} else {
				// Operation 1 must be associateLoc(java.lang.String) in the table; the order of
				// the table and these indices must move together.
				RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					// Arguments have to be written after newCall and before invoke, because invoke
					// sends whatever the call's output stream holds at that moment.
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					// An IOException while writing means the request was never fully sent, so it
					// is reported as MarshalException, which the RemoteException catch below
					// passes through.
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 2, no arguments and no result. Like add, it only sends the call and releases it,
	 * so its outcome is seen only through exceptions.
	 */
	public void associateSiteUserLabor() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, associateSiteUserLaborMethod, null, -2733832741580781368L);
			} else {
				// Opnum 2 must match the table entry void associateSiteUserLabor(). A gap or shift
				// in the table would send this call to a neighbouring operation.
				RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 3, no arguments and no result. Even a void call with no arguments keeps the full
	 * catch chain, because server failures surface as exceptions thrown by ref.invoke.
	 */
	public void checkCalendar() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, checkCalendarMethod, null, 4552239231920533550L);
			} else {
				// Opnum 3 selects checkCalendar. The legacy and reflective branches must name the
				// same method, here by index and there by checkCalendarMethod.
				RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 4, one String argument and no result. With no return value, a normal return is the
	 * only sign of success. A refusal from the server arrives as an MXException and passes through
	 * the third catch unchanged.
	 */
	public void checkMethodAccess(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, checkMethodAccessMethod, new java.lang.Object[]{p0}, 8770342446443124381L);
			} else {
				// Opnum 4 is checkMethodAccess(java.lang.String). The single argument written
				// below is the only payload of the request.
				RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					// The name is written as an object, so a null name is sent as a null reference
					// rather than rejected on the client side.
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 5, no arguments, returns an MboRemote. Both paths cast the result. A server answer
	 * of another type raises ClassCastException, which the first catch rethrows.
	 */
	public psdi.mbo.MboRemote copy() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				// For non-void methods the reflective invoke returns the result object directly,
				// so the cast is all that is left to do.
				return (psdi.mbo.MboRemote) ref.invoke(this, copyMethod, null, 7357015738026087482L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
				// The result can be read only after invoke returns, which is why the input stream
				// is opened after the call is sent.
				ref.invoke(call);
				try {
					// getInputStream gives access to the reply that invoke has already received.
					// There is nothing to read before invoke.
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					// readObject rebuilds whatever the server wrote. A remote object normally
					// arrives as another stub, so the cast to MboRemote works on that stub as
					// well.
					__rv = __i.readObject();
					return (psdi.mbo.MboRemote) __rv;
				} catch (java.io.IOException e) {
					// The server has already run the call by this point, so a failure to read the
					// reply is reported as UnmarshalException rather than MarshalException.
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					// readObject also throws ClassNotFoundException when the returned class cannot
					// be loaded here. It is mapped to the same UnmarshalException so callers see
					// only remote failure types.
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					// done sits in finally so the call is released on every exit: a normal return,
					// either unmarshal failure, or a failed cast.
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 6, the copy overload that takes a target MboSetRemote. It differs from operation 5
	 * only by its opnum and by copyToSetMethod, so swapping either one would run the other
	 * overload.
	 */
	public psdi.mbo.MboRemote copy(psdi.mbo.MboSetRemote p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				// copyToSetMethod was resolved with an MboSetRemote parameter, which is what tells
				// it apart from copyMethod on this path.
				return (psdi.mbo.MboRemote) ref.invoke(this, copyToSetMethod, new java.lang.Object[]{p0}, -4117456723192037795L);
			} else {
				// Opnum 6 rather than 5 is the only thing that selects the one-argument copy on
				// the legacy path.
				RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					// The set goes through writeObject. Whether it travels as a copy or as a
					// remote reference depends on the set object's own type, not on this code.
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.mbo.MboRemote) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 7, four arguments and no result. The arguments go in declaration order: source
	 * MBO, two strings, then the long. For example, copyValue(m, a, b, 3L) sends opnum 7, then m,
	 * a, b as objects and finally the eight bytes of 3.
	 */
	public void copyValue(psdi.mbo.MboRemote p0, java.lang.String p1, java.lang.String p2, long p3) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				// On the reflective path the primitive long is boxed into a Long, because an
				// Object array cannot hold primitives. The reference turns it back into a long for
				// the remote method.
				ref.invoke(this, copyValueMethod, new java.lang.Object[]{p0, p1, p2, new java.lang.Long(p3)}, 2058941549748026920L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeObject(p1);
					__o.writeObject(p2);
					// The long is written with writeLong, not writeObject. The receiving side
					// reads a raw primitive at this position, so a boxed Long here would break the
					// stream.
					__o.writeLong(p3);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 8, the array form of copyValue. The write order matches operation 7, but both
	 * names are String arrays. Only opnum 8 and copyValueArrayMethod tell the overloads apart.
	 */
	public void copyValue(psdi.mbo.MboRemote p0, java.lang.String[] p1, java.lang.String[] p2, long p3) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, copyValueArrayMethod, new java.lang.Object[]{p0, p1, p2, new java.lang.Long(p3)}, 799583690265436859L);
			} else {
				// Opnum 8 keeps the array overload separate from the single-name one at 7. The two
				// signatures differ only in String versus String[].
				RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					// Each array travels as one object through writeObject, so an empty array
					// arrives as an empty array and a null array as null.
					__o.writeObject(p1);
					__o.writeObject(p2);
					__o.writeLong(p3);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 9, the no-argument delete. No result is read, so only exceptions from invoke
	 * report failure.
	 */
	public void delete() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, deleteMethod, null, 5524676105212060426L);
			} else {
				// Opnum 9 is the no-argument delete. The long-taking overload is at 10, one
				// position later in the table.
				RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 10, delete with a long. The long goes raw with writeLong on the legacy path, while
	 * the reflective path sends a boxed Long. For example, delete(2L) sends opnum 10 followed by
	 * the eight-byte value 2.
	 */
	public void delete(long p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				// The one-element array holds a Long wrapping the primitive argument.
				// deleteLongMethod was resolved with Long.TYPE, so the reference converts it back.
				ref.invoke(this, deleteLongMethod, new java.lang.Object[]{new java.lang.Long(p0)}, -4309379989353443610L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					// writeLong must match the primitive long in the table signature void
					// delete(long). Writing it as an object would change the stream layout.
					__o.writeLong(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 11, no arguments, returns an MboRemote through the same readObject, cast and
	 * finally-done sequence as copy().
	 */
	public psdi.mbo.MboRemote duplicate() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (psdi.mbo.MboRemote) ref.invoke(this, duplicateMethod, null, 1223086467188012123L);
			} else {
				// Opnum 11 selects duplicate. Reading the reply follows the same steps as for copy
				// at opnum 5.
				RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.mbo.MboRemote) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 12, no arguments, returns a boolean. The reflective invoke returns a Boolean that
	 * the cast unboxes. The legacy path reads a raw boolean with readBoolean, so no class loading
	 * happens and only IOException needs mapping.
	 */
	public boolean findLaborAuth() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				// The cast to Boolean followed by automatic unboxing turns the reflective Object
				// result into the declared primitive return type.
				return (java.lang.Boolean) ref.invoke(this, findLaborAuthMethod, null, 984887531458575538L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					// readBoolean consumes one byte from the reply. Primitive reads cannot raise
					// ClassNotFoundException, which is why this try catches only IOException.
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 13, no arguments and no result. It is sent and released like add, and its effect
	 * is entirely on the server.
	 */
	public void generateAutoKey() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, generateAutoKeyMethod, null, 2070061064054472488L);
			} else {
				// Opnum 13 selects generateAutoKey in the table.
				RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 14, three arguments and a double result. The set and the two dates are written in
	 * order. The result comes back as a Double from the reflective invoke, unboxed by the cast, or
	 * as eight raw bytes through readDouble on the legacy path.
	 */
	public double getAssignedHrs(psdi.mbo.MboSetRemote p0, java.util.Date p1, java.util.Date p2) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				// The three-element array order must match getAssignedHrsMethod's parameters: set,
				// then the first date, then the second date.
				return (java.lang.Double) ref.invoke(this, getAssignedHrsMethod, new java.lang.Object[]{p0, p1, p2}, 7316357680740683719L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeObject(p1);
					// The second date is written last. Swapping the two writes would swap the
					// dates on the server with no error, because both have the same type.
					__o.writeObject(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					// readDouble reads the primitive the server wrote for the double return. No
					// object decoding is involved, so only IOException is caught.
					return __i.readDouble();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 15, a String in and a boolean out. The reflective result is unboxed from Boolean;
	 * the legacy result is read with readBoolean.
	 */
	public boolean getBoolean(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.lang.Boolean) ref.invoke(this, getBooleanMethod, new java.lang.Object[]{p0}, -1640992992330807345L);
			} else {
				// Opnum 15 is getBoolean(java.lang.String). The typed getters that follow,
				// getByte, getBytes, getDouble, getFloat, getInt and getLong, each have their own
				// index.
				RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 16, returns a byte. The reflective path casts to Byte and unboxes. The legacy path
	 * reads exactly one byte with readByte.
	 */
	public byte getByte(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.lang.Byte) ref.invoke(this, getByteMethod, new java.lang.Object[]{p0}, 3166015741238752943L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					// readByte matches the primitive byte return in the table signature at index
					// 16.
					return __i.readByte();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 17, returns a byte array. Although its elements are primitive, an array is an
	 * object on the stream, so it is read with readObject and cast. A null written by the server
	 * is returned as null.
	 */
	public byte[] getBytes(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				// A byte[] needs no unboxing, so the reflective result is only cast.
				return (byte[]) ref.invoke(this, getBytesMethod, new java.lang.Object[]{p0}, -3054736941581443291L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					// The cast to byte[] covers the legacy path. The ClassNotFoundException catch
					// below exists because readObject declares it.
					return (byte[]) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 18, a Date and a GregorianCalendar in and a Date out. Both arguments are written
	 * as objects in parameter order, and the result comes back through readObject.
	 */
	public java.util.Date getClientDTFromServerDT(java.util.Date p0, java.util.GregorianCalendar p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.util.Date) ref.invoke(this, getClientDTFromServerDTMethod, new java.lang.Object[]{p0, p1}, -1207670524365831697L);
			} else {
				// Opnum 18 selects getClientDTFromServerDT. Its mirror method
				// getServerDTFromClientDT is at 39 and has the same parameter list.
				RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					// The calendar is written after the date, matching the parameter order
					// resolved for getClientDTFromServerDTMethod.
					__o.writeObject(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (java.util.Date) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 19, returns a plain Object, so neither path casts the result. Whatever class the
	 * server sends must be loadable on the client, or readObject fails and the failure surfaces as
	 * UnmarshalException.
	 */
	public java.lang.Object getDatabaseValue(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				// No cast is needed because the declared return type is Object. The reflective
				// result goes back to the caller as it arrives.
				return ref.invoke(this, getDatabaseValueMethod, new java.lang.Object[]{p0}, -2505053288975065790L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 20, a field name in and a Date out. The result is read with readObject and cast to
	 * java.util.Date.
	 */
	public java.util.Date getDate(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.util.Date) ref.invoke(this, getDateMethod, new java.lang.Object[]{p0}, 25358525752956448L);
			} else {
				// Opnum 20 is getDate(java.lang.String), between getDatabaseValue at 19 and
				// getDayNAssignmentSet at 21 in the table.
				RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (java.util.Date) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 21, two Dates in and an MboSetRemote out. The dates are written in parameter
	 * order, and the returned set is read and cast.
	 */
	public psdi.mbo.MboSetRemote getDayNAssignmentSet(java.util.Date p0, java.util.Date p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (psdi.mbo.MboSetRemote) ref.invoke(this, getDayNAssignmentSetMethod, new java.lang.Object[]{p0, p1}, -6122249472778107835L);
			} else {
				// Opnum 21 selects getDayNAssignmentSet. Both arguments are dates, so their write
				// order below is the only thing that distinguishes them.
				RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeObject(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.mbo.MboSetRemote) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 22, returns a double, read with readDouble on the legacy path or unboxed from
	 * Double on the reflective path.
	 */
	public double getDouble(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.lang.Double) ref.invoke(this, getDoubleMethod, new java.lang.Object[]{p0}, -7136627451769557504L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					// readDouble matches the primitive double declared at table index 22.
					return __i.readDouble();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 23, the same three arguments as getAssignedHrs but returning a Date. The set and
	 * two dates are written in order, and the result is read as an object and cast.
	 */
	public java.util.Date getEarliestUnassignedDateTime(psdi.mbo.MboSetRemote p0, java.util.Date p1, java.util.Date p2) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.util.Date) ref.invoke(this, getEarliestUnassignedDateTimeMethod, new java.lang.Object[]{p0, p1, p2}, -8059811943457120377L);
			} else {
				// Opnum 23 selects getEarliestUnassignedDateTime. Its argument layout matches
				// opnum 14, so the index is what keeps the two apart.
				RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeObject(p1);
					__o.writeObject(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (java.util.Date) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 24, no arguments, returns a long. It declares only RemoteException, so its catch
	 * chain has no MXException branch.
	 */
	public long getFlags() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (java.lang.Long) ref.invoke(this, getFlagsMethod, null, 8881435422980061864L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					// readLong reads the eight-byte primitive written for the long return.
					return __i.readLong();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			// With no MXException branch in this method, any checked exception other than
			// RemoteException ends up here and is wrapped in UnexpectedException.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 25, returns a float, read with readFloat on the legacy path or unboxed from Float
	 * on the reflective path.
	 */
	public float getFloat(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.lang.Float) ref.invoke(this, getFloatMethod, new java.lang.Object[]{p0}, -4592236820643884030L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					// readFloat consumes four bytes, matching the primitive float declared at
					// index 25.
					return __i.readFloat();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 26, returns an int. The reflective result is cast to Integer and unboxed; the
	 * legacy result is read with readInt.
	 */
	public int getInt(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.lang.Integer) ref.invoke(this, getIntMethod, new java.lang.Object[]{p0}, 6551869032578983177L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					// readInt matches the int return at table index 26. A wrong primitive read
					// here would misalign the reply.
					return __i.readInt();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 27, no arguments, returns a KeyValue read as an object and cast.
	 */
	public psdi.mbo.KeyValue getKeyValue() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (psdi.mbo.KeyValue) ref.invoke(this, getKeyValueMethod, null, 1865032822986385588L);
			} else {
				// Opnum 27 selects getKeyValue. The reply holds one serialized object.
				RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.mbo.KeyValue) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 28, a String in and an MboSetRemote out.
	 */
	public psdi.mbo.MboSetRemote getList(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (psdi.mbo.MboSetRemote) ref.invoke(this, getListMethod, new java.lang.Object[]{p0}, -1226607622080901807L);
			} else {
				// Opnum 28 is getList(java.lang.String). Compare getMboSet at 33, which has the
				// same signature shape; only the index tells them apart.
				RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.mbo.MboSetRemote) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 29, a String in and a long out, read with readLong or unboxed from Long.
	 */
	public long getLong(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.lang.Long) ref.invoke(this, getLongMethod, new java.lang.Object[]{p0}, 1123300209586097136L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					// readLong reads the primitive written for the long return of getLong.
					return __i.readLong();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 30, no arguments, returns an MXTransaction. It declares only RemoteException, so
	 * the catch chain has no MXException branch.
	 */
	public psdi.txn.MXTransaction getMXTransaction() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (psdi.txn.MXTransaction) ref.invoke(this, getMXTransactionMethod, null, 5626709230336731958L);
			} else {
				// Opnum 30 selects getMXTransaction.
				RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.txn.MXTransaction) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			// Any checked exception other than RemoteException is wrapped here, since this method
			// does not declare MXException.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 31, a String array in and an MboData out. Only RemoteException is declared, so
	 * there is no MXException branch.
	 */
	public psdi.mbo.MboData getMboData(java.lang.String[] p0) throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (psdi.mbo.MboData) ref.invoke(this, getMboDataMethod, new java.lang.Object[]{p0}, -5046015836519728268L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					// The whole String array is written as one object. Its element order is kept
					// on the stream.
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.mbo.MboData) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 32, a field name in and a MaxType out, read as an object and cast.
	 */
	public psdi.util.MaxType getMboInitialValue(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (psdi.util.MaxType) ref.invoke(this, getMboInitialValueMethod, new java.lang.Object[]{p0}, 4229764382934053882L);
			} else {
				// Opnum 32 selects getMboInitialValue.
				RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.util.MaxType) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 33, a String in and an MboSetRemote out. It has the same shape as getList at 28,
	 * and only the opnum and getMboSetMethod keep them apart.
	 */
	public psdi.mbo.MboSetRemote getMboSet(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (psdi.mbo.MboSetRemote) ref.invoke(this, getMboSetMethod, new java.lang.Object[]{p0}, 4352936676464469835L);
			} else {
				// Opnum 33 selects getMboSet. Swapping it with 28 would silently call getList
				// instead, because the arguments and return types match.
				RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.mbo.MboSetRemote) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 34, the single-name overload of getMboValueData. It returns one MboValueData.
	 */
	public psdi.mbo.MboValueData getMboValueData(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (psdi.mbo.MboValueData) ref.invoke(this, getMboValueDataMethod, new java.lang.Object[]{p0}, -2193850169204155020L);
			} else {
				// Opnum 34 selects the String overload. The String[] overload is at 35.
				RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.mbo.MboValueData) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 35, the array overload. It takes a String array and returns an MboValueData array,
	 * read with readObject and cast to the array type.
	 */
	public psdi.mbo.MboValueData[] getMboValueData(java.lang.String[] p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (psdi.mbo.MboValueData[]) ref.invoke(this, getMboValueDataArrayMethod, new java.lang.Object[]{p0}, -3046682349766384472L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					// The cast is to MboValueData[], the array class. The array travels as a
					// single object.
					return (psdi.mbo.MboValueData[]) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 36, no arguments, returns a String. Only RemoteException is declared.
	 */
	public java.lang.String getName() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (java.lang.String) ref.invoke(this, getNameMethod, null, 6317137956467216454L);
			} else {
				// Opnum 36 selects getName.
				RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (java.lang.String) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 37, no arguments, returns an MboRemote. Only RemoteException is declared, so any
	 * other checked exception is wrapped.
	 */
	public psdi.mbo.MboRemote getOwner() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (psdi.mbo.MboRemote) ref.invoke(this, getOwnerMethod, null, 2290236231147060375L);
			} else {
				// Opnum 37 selects getOwner. The reply is one object cast to MboRemote.
				RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.mbo.MboRemote) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 38, no arguments, returns a boolean read with readBoolean or unboxed from Boolean.
	 */
	public boolean getPropagateKeyFlag() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.lang.Boolean) ref.invoke(this, getPropagateKeyFlagMethod, null, -5538177702501041821L);
			} else {
				// Opnum 38 selects getPropagateKeyFlag. The setter setPropagateKeyFlag is at 72.
				RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 39, the mirror of operation 18. It takes the same Date and GregorianCalendar,
	 * written in the same order, and returns a Date.
	 */
	public java.util.Date getServerDTFromClientDT(java.util.Date p0, java.util.GregorianCalendar p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.util.Date) ref.invoke(this, getServerDTFromClientDTMethod, new java.lang.Object[]{p0, p1}, 9099633654883284508L);
			} else {
				// Opnum 39 selects getServerDTFromClientDT. Confusing it with 18 would convert in
				// the opposite direction with no error raised.
				RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeObject(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (java.util.Date) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 40, no arguments, returns a Date array cast from readObject.
	 */
	public java.util.Date[] getServerDateColumn() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.util.Date[]) ref.invoke(this, getServerDateColumnMethod, null, 8138891347745657974L);
			} else {
				// Opnum 40 selects getServerDateColumn. The matching setter setServerDateColumn is
				// at 73.
				RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (java.util.Date[]) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 41, no arguments, returns a SiteUserRemote read as an object and cast.
	 */
	public psdi.app.signature.SiteUserRemote getSiteUserForLabor() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (psdi.app.signature.SiteUserRemote) ref.invoke(this, getSiteUserForLaborMethod, null, -7450163765286128787L);
			} else {
				// Opnum 41 selects getSiteUserForLabor.
				RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.app.signature.SiteUserRemote) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 42, a String in and a String out. It is the most general typed getter, and its
	 * result is read with readObject.
	 */
	public java.lang.String getString(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.lang.String) ref.invoke(this, getStringMethod, new java.lang.Object[]{p0}, 5066930371966209369L);
			} else {
				// Opnum 42 selects getString(java.lang.String).
				RemoteCall call = ref.newCall(this, operations, 42, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (java.lang.String) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 43, no arguments, returns a LaborRemote. The returned object may itself be another
	 * stub that sends its own calls through its own ref.
	 */
	public psdi.app.labor.LaborRemote getSupervisor() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (psdi.app.labor.LaborRemote) ref.invoke(this, getSupervisorMethod, null, -1822199914079395205L);
			} else {
				// Opnum 43 selects getSupervisor.
				RemoteCall call = ref.newCall(this, operations, 43, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.app.labor.LaborRemote) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 44, no arguments, returns an MboSetRemote. Only RemoteException is declared.
	 */
	public psdi.mbo.MboSetRemote getThisMboSet() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (psdi.mbo.MboSetRemote) ref.invoke(this, getThisMboSetMethod, null, -8653256074306703933L);
			} else {
				// Opnum 44 selects getThisMboSet.
				RemoteCall call = ref.newCall(this, operations, 44, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.mbo.MboSetRemote) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 45, no arguments, returns a MaxUserGroupsRemote read as an object and cast.
	 */
	public psdi.app.signature.MaxUserGroupsRemote getUserGroupForLabor() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (psdi.app.signature.MaxUserGroupsRemote) ref.invoke(this, getUserGroupForLaborMethod, null, 1579977966180456976L);
			} else {
				// Opnum 45 selects getUserGroupForLabor.
				RemoteCall call = ref.newCall(this, operations, 45, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.app.signature.MaxUserGroupsRemote) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 46, no arguments, returns a UserInfo. Only RemoteException is declared, so there
	 * is no MXException branch.
	 */
	public psdi.security.UserInfo getUserInfo() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (psdi.security.UserInfo) ref.invoke(this, getUserInfoMethod, null, -6594617694786131693L);
			} else {
				// Opnum 46 selects getUserInfo.
				RemoteCall call = ref.newCall(this, operations, 46, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.security.UserInfo) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 47, no arguments, returns a String. The method does declare MXException.
	 */
	public java.lang.String getUserName() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.lang.String) ref.invoke(this, getUserNameMethod, null, 483502017080265922L);
			} else {
				// Opnum 47 selects getUserName. The labor-specific getUserNameForLabor follows at
				// 48.
				RemoteCall call = ref.newCall(this, operations, 47, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (java.lang.String) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 48, no arguments, returns a String. It differs from getUserName only by opnum and
	 * Method field.
	 */
	public java.lang.String getUserNameForLabor() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.lang.String) ref.invoke(this, getUserNameForLaborMethod, null, 8013931427422942179L);
			} else {
				// Opnum 48 selects getUserNameForLabor. Confusing it with 47 would return a value
				// of the same type from the wrong method.
				RemoteCall call = ref.newCall(this, operations, 48, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (java.lang.String) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 49, no arguments, returns a LaborRemote read as an object and cast.
	 */
	public psdi.app.labor.LaborRemote getWorkingLabor() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (psdi.app.labor.LaborRemote) ref.invoke(this, getWorkingLaborMethod, null, 6621455379327032342L);
			} else {
				// Opnum 49 selects getWorkingLabor.
				RemoteCall call = ref.newCall(this, operations, 49, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (psdi.app.labor.LaborRemote) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 50, no arguments, returns a boolean read with readBoolean or unboxed from Boolean.
	 */
	public boolean hasHierarchyLink() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.lang.Boolean) ref.invoke(this, hasHierarchyLinkMethod, null, -5328975296699729730L);
			} else {
				// Opnum 50 selects hasHierarchyLink.
				RemoteCall call = ref.newCall(this, operations, 50, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 51, a field name in and a boolean out.
	 */
	public boolean isAutoKeyed(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.lang.Boolean) ref.invoke(this, isAutoKeyedMethod, new java.lang.Object[]{p0}, -879194310374197922L);
			} else {
				// Opnum 51 selects isAutoKeyed(java.lang.String). The name is written first, and
				// the boolean is read after invoke.
				RemoteCall call = ref.newCall(this, operations, 51, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 52, a long flag in and a boolean out. Only RemoteException is declared. The flag
	 * is written raw with writeLong or boxed as a Long.
	 */
	public boolean isFlagSet(long p0) throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (java.lang.Boolean) ref.invoke(this, isFlagSetMethod, new java.lang.Object[]{new java.lang.Long(p0)}, -7088243327149326417L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 52, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					// writeLong matches the primitive long parameter of isFlagSet at table index
					// 52.
					__o.writeLong(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 53, no arguments, returns a boolean. Only RemoteException is declared.
	 */
	public boolean isModified() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (java.lang.Boolean) ref.invoke(this, isModifiedMethod, null, 5708482053152154285L);
			} else {
				// Opnum 53 selects isModified.
				RemoteCall call = ref.newCall(this, operations, 53, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 54, a field name in and a boolean out, read with readBoolean on the legacy path.
	 */
	public boolean isNull(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.lang.Boolean) ref.invoke(this, isNullMethod, new java.lang.Object[]{p0}, -4712365544638525211L);
			} else {
				// Opnum 54 selects isNull(java.lang.String).
				RemoteCall call = ref.newCall(this, operations, 54, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 55, no arguments, returns a boolean. The method declares MXException, unlike
	 * isModified and isZombie.
	 */
	public boolean isSelected() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				return (java.lang.Boolean) ref.invoke(this, isSelectedMethod, null, 4258462717937186951L);
			} else {
				// Opnum 55 selects isSelected.
				RemoteCall call = ref.newCall(this, operations, 55, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 56, no arguments, returns a boolean. Only RemoteException is declared.
	 */
	public boolean isZombie() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (java.lang.Boolean) ref.invoke(this, isZombieMethod, null, 3924586547093250132L);
			} else {
				// Opnum 56 selects isZombie.
				RemoteCall call = ref.newCall(this, operations, 56, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 57, two Strings and no result. The strings are written in parameter order, so
	 * swapping the two writes would swap them on the server with no error.
	 */
	public void propagateKeyValue(java.lang.String p0, java.lang.String p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, propagateKeyValueMethod, new java.lang.Object[]{p0, p1}, 5838101552568681721L);
			} else {
				// Opnum 57 selects propagateKeyValue.
				RemoteCall call = ref.newCall(this, operations, 57, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeObject(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 58, no arguments and no result. Each checkpoint call is a separate round trip, and
	 * this stub keeps no checkpoint state of its own.
	 */
	public void rollbackToCheckpoint() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, rollbackToCheckpointMethod, null, 4883480516303419745L);
			} else {
				// Opnum 58 selects rollbackToCheckpoint. startCheckpoint is at 97.
				RemoteCall call = ref.newCall(this, operations, 58, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 59, no arguments and no result.
	 */
	public void select() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, selectMethod, null, -1495729093048004794L);
			} else {
				// Opnum 59 selects select. unselect is at 104.
				RemoteCall call = ref.newCall(this, operations, 59, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 60, no arguments and no result.
	 */
	public void setCopyDefaults() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setCopyDefaultsMethod, null, -8845229049221431625L);
			} else {
				// Opnum 60 selects setCopyDefaults.
				RemoteCall call = ref.newCall(this, operations, 60, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 61, one boolean and no result. Only RemoteException is declared. The boolean is
	 * written with writeBoolean or boxed as a Boolean.
	 */
	public void setESigFieldModified(boolean p0) throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setESigFieldModifiedMethod, new java.lang.Object[]{new java.lang.Boolean(p0)}, -4983321710710401682L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 61, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					// writeBoolean writes one byte, matching the primitive boolean in the table
					// signature at index 61.
					__o.writeBoolean(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 62, the first of six setFieldFlag overloads at opnums 62 to 67. This one writes a
	 * name, a long and a boolean in that order. For example, setFieldFlag(n, 8L, true) sends n,
	 * the eight bytes of 8 and one byte for true.
	 */
	public void setFieldFlag(java.lang.String p0, long p1, boolean p2) throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setFieldFlagMethod, new java.lang.Object[]{p0, new java.lang.Long(p1), new java.lang.Boolean(p2)}, -5529491389076586840L);
			} else {
				// Opnum 62 is the String, long, boolean overload. Each overload has its own index
				// and its own Method field, and both must be kept consistent.
				RemoteCall call = ref.newCall(this, operations, 62, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeLong(p1);
					// The boolean is written after the long. The primitive write order must match
					// the parameter order for the server to read it back correctly.
					__o.writeBoolean(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 63. It adds an MXException parameter, which is sent as an ordinary argument, not
	 * thrown. As a Throwable it is serializable and travels through writeObject.
	 */
	public void setFieldFlag(java.lang.String p0, long p1, boolean p2, psdi.util.MXException p3) throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setFieldFlagExMethod, new java.lang.Object[]{p0, new java.lang.Long(p1), new java.lang.Boolean(p2), p3}, 5770702900775330002L);
			} else {
				// Opnum 63 is the String, long, boolean, MXException overload.
				RemoteCall call = ref.newCall(this, operations, 63, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeLong(p1);
					__o.writeBoolean(p2);
					// The exception object is written last, after the primitives, matching its
					// position as the fourth parameter.
					__o.writeObject(p3);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 64. It has the same layout as 62 except that the first argument is a String array.
	 */
	public void setFieldFlag(java.lang.String[] p0, long p1, boolean p2) throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setFieldFlagArrayMethod, new java.lang.Object[]{p0, new java.lang.Long(p1), new java.lang.Boolean(p2)}, -5393903062192518457L);
			} else {
				// Opnum 64 is the String[], long, boolean overload.
				RemoteCall call = ref.newCall(this, operations, 64, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeLong(p1);
					__o.writeBoolean(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 65, the String array form of 63. It writes the array, the long, the boolean and
	 * then the exception object.
	 */
	public void setFieldFlag(java.lang.String[] p0, long p1, boolean p2, psdi.util.MXException p3) throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setFieldFlagArrayExMethod, new java.lang.Object[]{p0, new java.lang.Long(p1), new java.lang.Boolean(p2), p3}, -1245260593337479812L);
			} else {
				// Opnum 65 is the String[], long, boolean, MXException overload.
				RemoteCall call = ref.newCall(this, operations, 65, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeLong(p1);
					__o.writeBoolean(p2);
					__o.writeObject(p3);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 66. Its parameter order differs from 64: a boolean comes before the long. The
	 * writes follow that order, boolean, long, boolean. For example, (names, true, 4L, false)
	 * sends names, one byte, eight bytes, then one byte.
	 */
	public void setFieldFlag(java.lang.String[] p0, boolean p1, long p2, boolean p3) throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setFieldFlagArrayBoolMethod, new java.lang.Object[]{p0, new java.lang.Boolean(p1), new java.lang.Long(p2), new java.lang.Boolean(p3)}, 1472859374333820580L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 66, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					// This overload writes the extra boolean before the long. Putting the long
					// first here would misread every value on the server.
					__o.writeBoolean(p1);
					__o.writeLong(p2);
					__o.writeBoolean(p3);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 67, the form of 66 with an MXException appended. It writes array, boolean, long,
	 * boolean and then the exception object.
	 */
	public void setFieldFlag(java.lang.String[] p0, boolean p1, long p2, boolean p3, psdi.util.MXException p4) throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setFieldFlagArrayBoolExMethod, new java.lang.Object[]{p0, new java.lang.Boolean(p1), new java.lang.Long(p2), new java.lang.Boolean(p3), p4}, -1209563117899662500L);
			} else {
				// Opnum 67 is the last setFieldFlag overload in the table.
				RemoteCall call = ref.newCall(this, operations, 67, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeBoolean(p1);
					__o.writeLong(p2);
					__o.writeBoolean(p3);
					__o.writeObject(p4);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 68, a name and a long and no result. Only RemoteException is declared.
	 */
	public void setFieldFlags(java.lang.String p0, long p1) throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setFieldFlagsMethod, new java.lang.Object[]{p0, new java.lang.Long(p1)}, 1591237052410980710L);
			} else {
				// Opnum 68 selects setFieldFlags(java.lang.String, long).
				RemoteCall call = ref.newCall(this, operations, 68, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeLong(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 69, a long and a boolean, written in that order, with no result.
	 */
	public void setFlag(long p0, boolean p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setFlagMethod, new java.lang.Object[]{new java.lang.Long(p0), new java.lang.Boolean(p1)}, 8152726795599941974L);
			} else {
				// Opnum 69 selects setFlag(long, boolean). The overload with an MXException
				// parameter is at 70.
				RemoteCall call = ref.newCall(this, operations, 69, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeLong(p0);
					__o.writeBoolean(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 70. It writes the long, the boolean and then the exception object, which is sent
	 * as an argument rather than thrown.
	 */
	public void setFlag(long p0, boolean p1, psdi.util.MXException p2) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setFlagExMethod, new java.lang.Object[]{new java.lang.Long(p0), new java.lang.Boolean(p1), p2}, -568127893371775973L);
			} else {
				// Opnum 70 selects setFlag(long, boolean, MXException).
				RemoteCall call = ref.newCall(this, operations, 70, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeLong(p0);
					__o.writeBoolean(p1);
					__o.writeObject(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 71, one long and no result, written with writeLong on the legacy path.
	 */
	public void setFlags(long p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setFlagsMethod, new java.lang.Object[]{new java.lang.Long(p0)}, 8574959450838984319L);
			} else {
				// Opnum 71 selects setFlags(long). The getter getFlags is at 24.
				RemoteCall call = ref.newCall(this, operations, 71, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeLong(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 72, one boolean and no result.
	 */
	public void setPropagateKeyFlag(boolean p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setPropagateKeyFlagMethod, new java.lang.Object[]{new java.lang.Boolean(p0)}, -8309901174032264787L);
			} else {
				// Opnum 72 selects setPropagateKeyFlag.
				RemoteCall call = ref.newCall(this, operations, 72, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeBoolean(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 73, a Date array and no result. The array is written as one object.
	 */
	public void setServerDateColumn(java.util.Date[] p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setServerDateColumnMethod, new java.lang.Object[]{p0}, -7839471444102410191L);
			} else {
				// Opnum 73 selects setServerDateColumn.
				RemoteCall call = ref.newCall(this, operations, 73, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 74, the first of twenty setValue overloads at opnums 74 to 93. They come in pairs,
	 * with and without a trailing long. This one writes the name as an object and then the byte
	 * with writeByte.
	 */
	public void setValue(java.lang.String p0, byte p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueByteMethod, new java.lang.Object[]{p0, new java.lang.Byte(p1)}, 3270551574198177870L);
			} else {
				// Opnum 74 is setValue(String, byte). Overload resolution on the client picks this
				// method, and the index then tells the server which overload to run.
				RemoteCall call = ref.newCall(this, operations, 74, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					// writeByte sends exactly one byte, matching the byte parameter at index 74.
					__o.writeByte(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 75, a byte plus a trailing long. For example, setValue(n, (byte) 1, 2L) sends n,
	 * one byte for 1 and eight bytes for 2.
	 */
	public void setValue(java.lang.String p0, byte p1, long p2) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueByteFlagsMethod, new java.lang.Object[]{p0, new java.lang.Byte(p1), new java.lang.Long(p2)}, -243985487831981328L);
			} else {
				// Opnum 75 is the String, byte, long overload, the flag-carrying partner of 74.
				RemoteCall call = ref.newCall(this, operations, 75, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeByte(p1);
					__o.writeLong(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 76, a double value, written with writeDouble after the name.
	 */
	public void setValue(java.lang.String p0, double p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueDoubleMethod, new java.lang.Object[]{p0, new java.lang.Double(p1)}, -7524981934498388763L);
			} else {
				// Opnum 76 is setValue(String, double).
				RemoteCall call = ref.newCall(this, operations, 76, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeDouble(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 77, a double plus a trailing long, written name, double, long.
	 */
	public void setValue(java.lang.String p0, double p1, long p2) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueDoubleFlagsMethod, new java.lang.Object[]{p0, new java.lang.Double(p1), new java.lang.Long(p2)}, -168439541455018744L);
			} else {
				// Opnum 77 is setValue(String, double, long).
				RemoteCall call = ref.newCall(this, operations, 77, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeDouble(p1);
					__o.writeLong(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 78, a float value, written with writeFloat as four bytes.
	 */
	public void setValue(java.lang.String p0, float p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueFloatMethod, new java.lang.Object[]{p0, new java.lang.Float(p1)}, -2815589486362369060L);
			} else {
				// Opnum 78 is setValue(String, float).
				RemoteCall call = ref.newCall(this, operations, 78, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeFloat(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 79, a float plus a trailing long.
	 */
	public void setValue(java.lang.String p0, float p1, long p2) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueFloatFlagsMethod, new java.lang.Object[]{p0, new java.lang.Float(p1), new java.lang.Long(p2)}, 7169252791071186101L);
			} else {
				// Opnum 79 is setValue(String, float, long).
				RemoteCall call = ref.newCall(this, operations, 79, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeFloat(p1);
					__o.writeLong(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 80, an int value, written with writeInt. For example, setValue(n, 5) sends opnum
	 * 80, n and the four bytes of 5.
	 */
	public void setValue(java.lang.String p0, int p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueIntMethod, new java.lang.Object[]{p0, new java.lang.Integer(p1)}, 8850354658795100389L);
			} else {
				// Opnum 80 is setValue(String, int).
				RemoteCall call = ref.newCall(this, operations, 80, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeInt(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 81, an int plus a trailing long, written name, int, long.
	 */
	public void setValue(java.lang.String p0, int p1, long p2) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueIntFlagsMethod, new java.lang.Object[]{p0, new java.lang.Integer(p1), new java.lang.Long(p2)}, 3993773668554685290L);
			} else {
				// Opnum 81 is setValue(String, int, long).
				RemoteCall call = ref.newCall(this, operations, 81, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeInt(p1);
					__o.writeLong(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 82, a long value. Its partner at 83 also ends in a long, so the parameter count is
	 * what separates them.
	 */
	public void setValue(java.lang.String p0, long p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueLongMethod, new java.lang.Object[]{p0, new java.lang.Long(p1)}, 9210802592731375364L);
			} else {
				// Opnum 82 is setValue(String, long). A two-argument call with a long value
				// selects this method, not the flag form.
				RemoteCall call = ref.newCall(this, operations, 82, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeLong(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 83, a long value followed by a long flag. The two longs are written in parameter
	 * order: value first, then flag.
	 */
	public void setValue(java.lang.String p0, long p1, long p2) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueLongFlagsMethod, new java.lang.Object[]{p0, new java.lang.Long(p1), new java.lang.Long(p2)}, 6848715728568018278L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 83, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeLong(p1);
					// The second writeLong is the flag. Reversing the two writes would swap the
					// value and the flag, and nothing here would detect it.
					__o.writeLong(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 84, a String value. Both the name and the value go through writeObject, so a null
	 * value is sent as a null reference.
	 */
	public void setValue(java.lang.String p0, java.lang.String p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueStringMethod, new java.lang.Object[]{p0, p1}, -2811644617196606099L);
			} else {
				// Opnum 84 is setValue(String, String).
				RemoteCall call = ref.newCall(this, operations, 84, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeObject(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 85, a String value plus a trailing long.
	 */
	public void setValue(java.lang.String p0, java.lang.String p1, long p2) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueStringFlagsMethod, new java.lang.Object[]{p0, p1, new java.lang.Long(p2)}, -4261472768839578905L);
			} else {
				// Opnum 85 is setValue(String, String, long).
				RemoteCall call = ref.newCall(this, operations, 85, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeObject(p1);
					__o.writeLong(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 86, a Date value written as an object after the name.
	 */
	public void setValue(java.lang.String p0, java.util.Date p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueDateMethod, new java.lang.Object[]{p0, p1}, -2630749704591450137L);
			} else {
				// Opnum 86 is setValue(String, Date).
				RemoteCall call = ref.newCall(this, operations, 86, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeObject(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 87, a Date value plus a trailing long.
	 */
	public void setValue(java.lang.String p0, java.util.Date p1, long p2) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueDateFlagsMethod, new java.lang.Object[]{p0, p1, new java.lang.Long(p2)}, 7971076697990243292L);
			} else {
				// Opnum 87 is setValue(String, Date, long).
				RemoteCall call = ref.newCall(this, operations, 87, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeObject(p1);
					__o.writeLong(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 88, a short value, boxed as a Short or written with writeShort as two bytes.
	 */
	public void setValue(java.lang.String p0, short p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueShortMethod, new java.lang.Object[]{p0, new java.lang.Short(p1)}, -592203831455696145L);
			} else {
				// Opnum 88 is setValue(String, short).
				RemoteCall call = ref.newCall(this, operations, 88, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeShort(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 89, a short plus a trailing long.
	 */
	public void setValue(java.lang.String p0, short p1, long p2) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueShortFlagsMethod, new java.lang.Object[]{p0, new java.lang.Short(p1), new java.lang.Long(p2)}, -6261639766806276381L);
			} else {
				// Opnum 89 is setValue(String, short, long).
				RemoteCall call = ref.newCall(this, operations, 89, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeShort(p1);
					__o.writeLong(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 90, a boolean value written with writeBoolean after the name.
	 */
	public void setValue(java.lang.String p0, boolean p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueBooleanMethod, new java.lang.Object[]{p0, new java.lang.Boolean(p1)}, 4990140584423208903L);
			} else {
				// Opnum 90 is setValue(String, boolean).
				RemoteCall call = ref.newCall(this, operations, 90, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeBoolean(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 91, a boolean plus a trailing long.
	 */
	public void setValue(java.lang.String p0, boolean p1, long p2) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueBooleanFlagsMethod, new java.lang.Object[]{p0, new java.lang.Boolean(p1), new java.lang.Long(p2)}, 8236575036597348343L);
			} else {
				// Opnum 91 is setValue(String, boolean, long).
				RemoteCall call = ref.newCall(this, operations, 91, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeBoolean(p1);
					__o.writeLong(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 92, a byte array value. It goes through writeObject as a single object, unlike the
	 * single byte of operation 74.
	 */
	public void setValue(java.lang.String p0, byte[] p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueBytesMethod, new java.lang.Object[]{p0, p1}, -5271144966979799580L);
			} else {
				// Opnum 92 is setValue(String, byte[]).
				RemoteCall call = ref.newCall(this, operations, 92, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeObject(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 93, a byte array plus a trailing long. It is the last setValue overload in the
	 * table.
	 */
	public void setValue(java.lang.String p0, byte[] p1, long p2) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueBytesFlagsMethod, new java.lang.Object[]{p0, p1, new java.lang.Long(p2)}, 1093725565992944082L);
			} else {
				// Opnum 93 is setValue(String, byte[], long).
				RemoteCall call = ref.newCall(this, operations, 93, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeObject(p1);
					__o.writeLong(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 94, a field name and no result. The only argument is the name.
	 */
	public void setValueNull(java.lang.String p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueNullMethod, new java.lang.Object[]{p0}, -362562597341262986L);
			} else {
				// Opnum 94 is setValueNull(String). The overload with a long is at 95.
				RemoteCall call = ref.newCall(this, operations, 94, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 95, a name and a long, written name first.
	 */
	public void setValueNull(java.lang.String p0, long p1) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setValueNullFlagsMethod, new java.lang.Object[]{p0, new java.lang.Long(p1)}, 5998575739150575662L);
			} else {
				// Opnum 95 is setValueNull(String, long).
				RemoteCall call = ref.newCall(this, operations, 95, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
					__o.writeLong(p1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 96, one Date and no result.
	 */
	public void setWorkHrs(java.util.Date p0) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, setWorkHrsMethod, new java.lang.Object[]{p0}, 8793233547238568632L);
			} else {
				// Opnum 96 selects setWorkHrs(java.util.Date).
				RemoteCall call = ref.newCall(this, operations, 96, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeObject(p0);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 97, no arguments and no result.
	 */
	public void startCheckpoint() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, startCheckpointMethod, null, 8105257734697951775L);
			} else {
				// Opnum 97 selects startCheckpoint.
				RemoteCall call = ref.newCall(this, operations, 97, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 98, the first of five no-argument boolean queries at 98 to 102. All of them
	 * declare only RemoteException.
	 */
	public boolean toBeAdded() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (java.lang.Boolean) ref.invoke(this, toBeAddedMethod, null, -8509333918488694701L);
			} else {
				// Opnum 98 selects toBeAdded.
				RemoteCall call = ref.newCall(this, operations, 98, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 99, a no-argument boolean query. Only RemoteException is declared.
	 */
	public boolean toBeDeleted() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (java.lang.Boolean) ref.invoke(this, toBeDeletedMethod, null, 6603782709086639129L);
			} else {
				// Opnum 99 selects toBeDeleted.
				RemoteCall call = ref.newCall(this, operations, 99, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 100, a no-argument boolean query read with readBoolean on the legacy path.
	 */
	public boolean toBeSaved() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (java.lang.Boolean) ref.invoke(this, toBeSavedMethod, null, -4334682600408332364L);
			} else {
				// Opnum 100 selects toBeSaved.
				RemoteCall call = ref.newCall(this, operations, 100, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 101, a no-argument boolean query.
	 */
	public boolean toBeUpdated() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (java.lang.Boolean) ref.invoke(this, toBeUpdatedMethod, null, 7772394697164632407L);
			} else {
				// Opnum 101 selects toBeUpdated.
				RemoteCall call = ref.newCall(this, operations, 101, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 102, the last of the boolean queries.
	 */
	public boolean toBeValidated() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (java.lang.Boolean) ref.invoke(this, toBeValidatedMethod, null, -6229722679165061322L);
			} else {
				// Opnum 102 selects toBeValidated.
				RemoteCall call = ref.newCall(this, operations, 102, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					return __i.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 103, no arguments and no result.
	 */
	public void undelete() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, undeleteMethod, null, -3450598412706392512L);
			} else {
				// Opnum 103 selects undelete. delete() is at 9.
				RemoteCall call = ref.newCall(this, operations, 103, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 104, no arguments and no result.
	 */
	public void unselect() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, unselectMethod, null, -4036016416924417120L);
			} else {
				// Opnum 104 selects unselect.
				RemoteCall call = ref.newCall(this, operations, 104, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 105, no arguments and no result. A validation failure reaches the caller as an
	 * exception from invoke.
	 */
	public void validate() throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, validateMethod, null, -8368415688081130249L);
			} else {
				// Opnum 105 selects validate.
				RemoteCall call = ref.newCall(this, operations, 105, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 106, no arguments, returns a Hashtable read as an object and cast. Only
	 * RemoteException is declared.
	 */
	public java.util.Hashtable validateAttributes() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (java.util.Hashtable) ref.invoke(this, validateAttributesMethod, null, 6372158466213621440L);
			} else {
				// Opnum 106 selects validateAttributes.
				RemoteCall call = ref.newCall(this, operations, 106, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput __i = call.getInputStream();
					java.lang.Object __rv;
					__rv = __i.readObject();
					return (java.util.Hashtable) __rv;
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 107, the last table entry. It takes three booleans, written in parameter order
	 * with writeBoolean. For example, zeroYTD(true, false, true) sends three bytes in that order.
	 */
	public void zeroYTD(boolean p0, boolean p1, boolean p2) throws java.rmi.RemoteException, psdi.util.MXException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, zeroYTDMethod, new java.lang.Object[]{new java.lang.Boolean(p0), new java.lang.Boolean(p1), new java.lang.Boolean(p2)}, -1678608003721095710L);
			} else {
				// Opnum 107 is the highest index, so the table needs 108 entries. Adding an
				// operation means appending an entry or renumbering every later index.
				RemoteCall call = ref.newCall(this, operations, 107, interfaceHash);
				try {
					ObjectOutput __o = call.getOutputStream();
					__o.writeBoolean(p0);
					__o.writeBoolean(p1);
					__o.writeBoolean(p2);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (psdi.util.MXException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// Method descriptors


	private static boolean useNewInvoke;	// true when RemoteRef offers the reflective invoke(Remote, Method, Object[], long)

	/**
	 * Each Method field holds the interface method handed to the reflective invoke. It stays null
	 * if the probe fails, and in that case the legacy branch never reads it.
	 */
	private static Method addMethod;
	private static Method associateLocMethod;
	private static Method associateSiteUserLaborMethod;
	private static Method checkCalendarMethod;
	private static Method checkMethodAccessMethod;
	private static Method copyMethod;
	/**
	 * Resolved with an MboSetRemote parameter, so it names copy(MboSetRemote) and not the
	 * no-argument copy.
	 */
	private static Method copyToSetMethod;
	private static Method copyValueMethod;
	/**
	 * Resolved with two String[] parameters, which separates it from copyValueMethod.
	 */
	private static Method copyValueArrayMethod;
	private static Method deleteMethod;
	/**
	 * Resolved with Long.TYPE, so it names delete(long) and not the no-argument delete.
	 */
	private static Method deleteLongMethod;
	private static Method duplicateMethod;
	private static Method findLaborAuthMethod;
	private static Method generateAutoKeyMethod;
	private static Method getAssignedHrsMethod;
	private static Method getBooleanMethod;
	private static Method getByteMethod;
	private static Method getBytesMethod;
	private static Method getClientDTFromServerDTMethod;
	private static Method getDatabaseValueMethod;
	private static Method getDateMethod;
	private static Method getDayNAssignmentSetMethod;
	private static Method getDoubleMethod;
	private static Method getEarliestUnassignedDateTimeMethod;
	private static Method getFlagsMethod;
	private static Method getFloatMethod;
	private static Method getIntMethod;
	private static Method getKeyValueMethod;
	private static Method getListMethod;
	private static Method getLongMethod;
	private static Method getMXTransactionMethod;
	private static Method getMboDataMethod;
	private static Method getMboInitialValueMethod;
	private static Method getMboSetMethod;
	private static Method getMboValueDataMethod;
	/**
	 * Resolved with a String[] parameter, so it names the array overload returning MboValueData[].
	 */
	private static Method getMboValueDataArrayMethod;
	private static Method getNameMethod;
	private static Method getOwnerMethod;
	private static Method getPropagateKeyFlagMethod;
	private static Method getServerDTFromClientDTMethod;
	private static Method getServerDateColumnMethod;
	private static Method getSiteUserForLaborMethod;
	private static Method getStringMethod;
	private static Method getSupervisorMethod;
	private static Method getThisMboSetMethod;
	private static Method getUserGroupForLaborMethod;
	private static Method getUserInfoMethod;
	private static Method getUserNameMethod;
	private static Method getUserNameForLaborMethod;
	private static Method getWorkingLaborMethod;
	private static Method hasHierarchyLinkMethod;
	private static Method isAutoKeyedMethod;
	private static Method isFlagSetMethod;
	private static Method isModifiedMethod;
	private static Method isNullMethod;
	private static Method isSelectedMethod;
	private static Method isZombieMethod;
	private static Method propagateKeyValueMethod;
	private static Method rollbackToCheckpointMethod;
	private static Method selectMethod;
	private static Method setCopyDefaultsMethod;
	private static Method setESigFieldModifiedMethod;
	private static Method setFieldFlagMethod;
	/**
	 * The four setFieldFlag variants with an Ex suffix add an MXException parameter; the Bool
	 * variants take String[], boolean, long, boolean.
	 */
	private static Method setFieldFlagExMethod;
	private static Method setFieldFlagArrayMethod;
	private static Method setFieldFlagArrayExMethod;
	private static Method setFieldFlagArrayBoolMethod;
	private static Method setFieldFlagArrayBoolExMethod;
	private static Method setFieldFlagsMethod;
	private static Method setFlagMethod;
	private static Method setFlagExMethod;
	private static Method setFlagsMethod;
	private static Method setPropagateKeyFlagMethod;
	private static Method setServerDateColumnMethod;
	private static Method setValueByteMethod;
	private static Method setValueByteFlagsMethod;
	private static Method setValueDoubleMethod;
	private static Method setValueDoubleFlagsMethod;
	private static Method setValueFloatMethod;
	private static Method setValueFloatFlagsMethod;
	private static Method setValueIntMethod;
	private static Method setValueIntFlagsMethod;
	private static Method setValueLongMethod;
	private static Method setValueLongFlagsMethod;
	private static Method setValueStringMethod;
	private static Method setValueStringFlagsMethod;
	private static Method setValueDateMethod;
	private static Method setValueDateFlagsMethod;
	private static Method setValueShortMethod;
	private static Method setValueShortFlagsMethod;
	private static Method setValueBooleanMethod;
	private static Method setValueBooleanFlagsMethod;
	private static Method setValueBytesMethod;
	private static Method setValueBytesFlagsMethod;
	private static Method setValueNullMethod;
	private static Method setValueNullFlagsMethod;
	private static Method setWorkHrsMethod;
	private static Method startCheckpointMethod;
	private static Method toBeAddedMethod;
	private static Method toBeDeletedMethod;
	private static Method toBeSavedMethod;
	private static Method toBeUpdatedMethod;
	private static Method toBeValidatedMethod;
	private static Method undeleteMethod;
	private static Method unselectMethod;
	private static Method validateMethod;
	private static Method validateAttributesMethod;
	private static Method zeroYTDMethod;

	// Cached classes; the static block looks up the reflective RemoteRef.invoke and the remote methods

	static Class remoteRefClass;
	/**
	 * Used only to build the parameter list for the probe of RemoteRef.invoke.
	 */
	static Class remoteClass;
	/**
	 * Also used only by the probe, as the type of invoke's second parameter.
	 */
	static Class methodClass;
	/**
	 * Object[], the third parameter type of the reflective invoke. It is loaded by its binary
	 * name.
	 */
	static Class objectArrayClass;
	/**
	 * The declaring interface for most lookups, and also a parameter type in the copyValue
	 * overloads.
	 */
	static Class mboRemoteClass;
	/**
	 * The declaring interface for the labor-specific lookups, such as associateLoc, getSupervisor
	 * and zeroYTD.
	 */
	static Class laborRemoteClass;
	static Class stringClass;
	static Class mboSetRemoteClass;
	/**
	 * String[], loaded by binary name and used by the array overloads of copyValue, getMboData,
	 * getMboValueData and setFieldFlag.
	 */
	static Class stringArrayClass;
	static Class dateClass;
	static Class gregorianCalendarClass;
	/**
	 * Parameter type for the setFieldFlag and setFlag overloads that take an exception argument.
	 */
	static Class mxExceptionClass;
	/**
	 * Date[], the parameter type of setServerDateColumn.
	 */
	static Class dateArrayClass;
	/**
	 * byte[], loaded by the binary name [B for the two byte-array setValue overloads.
	 */
	static Class byteArrayClass;

	static {
		// Runs once when the class is initialized. The first getMethod checks whether RemoteRef
		// has the reflective invoke. If it does not, NoSuchMethodException skips every Method
		// lookup and useNewInvoke stays false.
		try {
			// The null test lets each Class field be loaded at most once and reused. Because the
			// fields start null, the first test here always loads.
			remoteRefClass = (remoteRefClass != null) ? remoteRefClass : loadClass("java.rmi.server.RemoteRef");
			// Looks up invoke(Remote, Method, Object[], long) and discards the result. Its only
			// purpose is to throw NoSuchMethodException when that method is absent.
			remoteRefClass.getMethod("invoke", new Class[] {
				(remoteClass != null) ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")),
				(methodClass != null) ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")),
				(objectArrayClass != null) ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")),
				Long.TYPE
			});
			// The flag is set before the Method lookups. A NoSuchMethodException from any later
			// getMethod therefore still reaches the catch, which resets the flag and returns all
			// calls to the legacy path.
			useNewInvoke = true;
			// Each lookup uses the interface that declares the method, MboRemote or LaborRemote,
			// with the exact parameter classes. Primitive parameters use TYPE constants such as
			// Long.TYPE.
			addMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("add", new Class[] {});
			associateLocMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("associateLoc", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			associateSiteUserLaborMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("associateSiteUserLabor", new Class[] {});
			checkCalendarMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("checkCalendar", new Class[] {});
			checkMethodAccessMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("checkMethodAccess", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			copyMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("copy", new Class[] {});
			copyToSetMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("copy", new Class[] {(mboSetRemoteClass != null) ? mboSetRemoteClass : (mboSetRemoteClass = loadClass("psdi.mbo.MboSetRemote"))});
			// mboRemoteClass serves both as the declaring interface and as the first parameter
			// type, the source MBO of copyValue.
			copyValueMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("copyValue", new Class[] {(mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote")), (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Long.TYPE});
			// The two String[] parameters resolve the array overload. A single mismatched class
			// would raise NoSuchMethodException and turn off the reflective path for every method.
			copyValueArrayMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("copyValue", new Class[] {(mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote")), (stringArrayClass != null) ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;")), (stringArrayClass != null) ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;")), Long.TYPE});
			deleteMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("delete", new Class[] {});
			deleteLongMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("delete", new Class[] {Long.TYPE});
			duplicateMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("duplicate", new Class[] {});
			findLaborAuthMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("findLaborAuth", new Class[] {});
			generateAutoKeyMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("generateAutoKey", new Class[] {});
			getAssignedHrsMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("getAssignedHrs", new Class[] {(mboSetRemoteClass != null) ? mboSetRemoteClass : (mboSetRemoteClass = loadClass("psdi.mbo.MboSetRemote")), (dateClass != null) ? dateClass : (dateClass = loadClass("java.util.Date")), (dateClass != null) ? dateClass : (dateClass = loadClass("java.util.Date"))});
			getBooleanMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getBoolean", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			getByteMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getByte", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			getBytesMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getBytes", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			getClientDTFromServerDTMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("getClientDTFromServerDT", new Class[] {(dateClass != null) ? dateClass : (dateClass = loadClass("java.util.Date")), (gregorianCalendarClass != null) ? gregorianCalendarClass : (gregorianCalendarClass = loadClass("java.util.GregorianCalendar"))});
			getDatabaseValueMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getDatabaseValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			getDateMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getDate", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			getDayNAssignmentSetMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("getDayNAssignmentSet", new Class[] {(dateClass != null) ? dateClass : (dateClass = loadClass("java.util.Date")), (dateClass != null) ? dateClass : (dateClass = loadClass("java.util.Date"))});
			getDoubleMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getDouble", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			getEarliestUnassignedDateTimeMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("getEarliestUnassignedDateTime", new Class[] {(mboSetRemoteClass != null) ? mboSetRemoteClass : (mboSetRemoteClass = loadClass("psdi.mbo.MboSetRemote")), (dateClass != null) ? dateClass : (dateClass = loadClass("java.util.Date")), (dateClass != null) ? dateClass : (dateClass = loadClass("java.util.Date"))});
			getFlagsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getFlags", new Class[] {});
			getFloatMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getFloat", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			getIntMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getInt", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			getKeyValueMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getKeyValue", new Class[] {});
			getListMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getList", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			getLongMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getLong", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			getMXTransactionMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getMXTransaction", new Class[] {});
			getMboDataMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getMboData", new Class[] {(stringArrayClass != null) ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))});
			getMboInitialValueMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getMboInitialValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			getMboSetMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getMboSet", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			getMboValueDataMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getMboValueData", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			getMboValueDataArrayMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getMboValueData", new Class[] {(stringArrayClass != null) ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))});
			getNameMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getName", new Class[] {});
			getOwnerMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getOwner", new Class[] {});
			getPropagateKeyFlagMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getPropagateKeyFlag", new Class[] {});
			getServerDTFromClientDTMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("getServerDTFromClientDT", new Class[] {(dateClass != null) ? dateClass : (dateClass = loadClass("java.util.Date")), (gregorianCalendarClass != null) ? gregorianCalendarClass : (gregorianCalendarClass = loadClass("java.util.GregorianCalendar"))});
			getServerDateColumnMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("getServerDateColumn", new Class[] {});
			getSiteUserForLaborMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("getSiteUserForLabor", new Class[] {});
			getStringMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getString", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			getSupervisorMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("getSupervisor", new Class[] {});
			getThisMboSetMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getThisMboSet", new Class[] {});
			getUserGroupForLaborMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("getUserGroupForLabor", new Class[] {});
			getUserInfoMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getUserInfo", new Class[] {});
			getUserNameMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("getUserName", new Class[] {});
			getUserNameForLaborMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("getUserNameForLabor", new Class[] {});
			getWorkingLaborMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("getWorkingLabor", new Class[] {});
			hasHierarchyLinkMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("hasHierarchyLink", new Class[] {});
			isAutoKeyedMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("isAutoKeyed", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			isFlagSetMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("isFlagSet", new Class[] {Long.TYPE});
			isModifiedMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("isModified", new Class[] {});
			isNullMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("isNull", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			isSelectedMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("isSelected", new Class[] {});
			isZombieMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("isZombie", new Class[] {});
			propagateKeyValueMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("propagateKeyValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			rollbackToCheckpointMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("rollbackToCheckpoint", new Class[] {});
			selectMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("select", new Class[] {});
			setCopyDefaultsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setCopyDefaults", new Class[] {});
			setESigFieldModifiedMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setESigFieldModified", new Class[] {Boolean.TYPE});
			setFieldFlagMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setFieldFlag", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Long.TYPE, Boolean.TYPE});
			setFieldFlagExMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setFieldFlag", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Long.TYPE, Boolean.TYPE, (mxExceptionClass != null) ? mxExceptionClass : (mxExceptionClass = loadClass("psdi.util.MXException"))});
			setFieldFlagArrayMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setFieldFlag", new Class[] {(stringArrayClass != null) ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;")), Long.TYPE, Boolean.TYPE});
			setFieldFlagArrayExMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setFieldFlag", new Class[] {(stringArrayClass != null) ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;")), Long.TYPE, Boolean.TYPE, (mxExceptionClass != null) ? mxExceptionClass : (mxExceptionClass = loadClass("psdi.util.MXException"))});
			// Overloads are told apart only by the parameter class list. This one puts
			// Boolean.TYPE before Long.TYPE, matching setFieldFlag(String[], boolean, long,
			// boolean).
			setFieldFlagArrayBoolMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setFieldFlag", new Class[] {(stringArrayClass != null) ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;")), Boolean.TYPE, Long.TYPE, Boolean.TYPE});
			setFieldFlagArrayBoolExMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setFieldFlag", new Class[] {(stringArrayClass != null) ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;")), Boolean.TYPE, Long.TYPE, Boolean.TYPE, (mxExceptionClass != null) ? mxExceptionClass : (mxExceptionClass = loadClass("psdi.util.MXException"))});
			setFieldFlagsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setFieldFlags", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Long.TYPE});
			setFlagMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setFlag", new Class[] {Long.TYPE, Boolean.TYPE});
			setFlagExMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setFlag", new Class[] {Long.TYPE, Boolean.TYPE, (mxExceptionClass != null) ? mxExceptionClass : (mxExceptionClass = loadClass("psdi.util.MXException"))});
			setFlagsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setFlags", new Class[] {Long.TYPE});
			setPropagateKeyFlagMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setPropagateKeyFlag", new Class[] {Boolean.TYPE});
			setServerDateColumnMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("setServerDateColumn", new Class[] {(dateArrayClass != null) ? dateArrayClass : (dateArrayClass = loadClass("[Ljava.util.Date;"))});
			setValueByteMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Byte.TYPE});
			setValueByteFlagsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Byte.TYPE, Long.TYPE});
			setValueDoubleMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Double.TYPE});
			setValueDoubleFlagsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Double.TYPE, Long.TYPE});
			setValueFloatMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Float.TYPE});
			setValueFloatFlagsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Float.TYPE, Long.TYPE});
			setValueIntMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Integer.TYPE});
			setValueIntFlagsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Integer.TYPE, Long.TYPE});
			setValueLongMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Long.TYPE});
			// Two Long.TYPE entries resolve setValue(String, long, long). The one-long list on the
			// line before resolves setValue(String, long).
			setValueLongFlagsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Long.TYPE, Long.TYPE});
			setValueStringMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			setValueStringFlagsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Long.TYPE});
			setValueDateMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), (dateClass != null) ? dateClass : (dateClass = loadClass("java.util.Date"))});
			setValueDateFlagsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), (dateClass != null) ? dateClass : (dateClass = loadClass("java.util.Date")), Long.TYPE});
			setValueShortMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Short.TYPE});
			setValueShortFlagsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Short.TYPE, Long.TYPE});
			setValueBooleanMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Boolean.TYPE});
			setValueBooleanFlagsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Boolean.TYPE, Long.TYPE});
			// [B is the binary name of byte[], so this resolves setValue(String, byte[]) rather
			// than the single-byte overload.
			setValueBytesMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), (byteArrayClass != null) ? byteArrayClass : (byteArrayClass = loadClass("[B"))});
			setValueBytesFlagsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValue", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), (byteArrayClass != null) ? byteArrayClass : (byteArrayClass = loadClass("[B")), Long.TYPE});
			setValueNullMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValueNull", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
			setValueNullFlagsMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("setValueNull", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), Long.TYPE});
			setWorkHrsMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("setWorkHrs", new Class[] {(dateClass != null) ? dateClass : (dateClass = loadClass("java.util.Date"))});
			startCheckpointMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("startCheckpoint", new Class[] {});
			toBeAddedMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("toBeAdded", new Class[] {});
			toBeDeletedMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("toBeDeleted", new Class[] {});
			toBeSavedMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("toBeSaved", new Class[] {});
			toBeUpdatedMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("toBeUpdated", new Class[] {});
			toBeValidatedMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("toBeValidated", new Class[] {});
			undeleteMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("undelete", new Class[] {});
			unselectMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("unselect", new Class[] {});
			validateMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("validate", new Class[] {});
			validateAttributesMethod = ((mboRemoteClass != null) ? mboRemoteClass : (mboRemoteClass = loadClass("psdi.mbo.MboRemote"))).getMethod("validateAttributes", new Class[] {});
			zeroYTDMethod = ((laborRemoteClass != null) ? laborRemoteClass : (laborRemoteClass = loadClass("psdi.app.labor.LaborRemote"))).getMethod("zeroYTD", new Class[] {Boolean.TYPE, Boolean.TYPE, Boolean.TYPE});
		} catch (java.lang.NoSuchMethodException e) {
			// Only NoSuchMethodException is handled. A missing class makes loadClass throw
			// NoClassDefFoundError, which is an Error and so escapes the initializer, and the
			// class fails to initialize.
			useNewInvoke = false;
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lookups above can
	 * call it inside expressions without their own try blocks. Only the original message is kept.
	 */
	static Class loadClass(String s) {
		try {
			// Class.forName uses the class loader of this class, so every name passed in must be
			// visible to that loader.
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// Fields

	private static final long serialVersionUID = 2;
}
