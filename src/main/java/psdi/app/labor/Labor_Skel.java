/*
 * Receives remote invocations aimed at a Labor object and turns each one into a local method call
 * on it. The RMI runtime hands dispatch an operation number or, when that number is negative, a
 * method hash. The hash chain maps each hash to the index of the matching signature in the
 * operations table, so table position, hash branch and switch case must always agree. Each case
 * reads its arguments in declared order from the call's input stream, releases that stream,
 * invokes the Labor method, then opens the result stream and writes any return value. Stream
 * failures become UnmarshalException or MarshalException, while exceptions thrown by Labor itself
 * propagate unchanged.
 */
package psdi.app.labor;

import java.io.DataInput;
import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.SkeletonMismatchException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import psdi.app.signature.MaxUserGroupsRemote;
import psdi.app.signature.SiteUserRemote;
import psdi.mbo.KeyValue;
import psdi.mbo.MboData;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueData;
import psdi.security.UserInfo;
import psdi.txn.MXTransaction;
import psdi.util.MXException;
import psdi.util.MaxType;

/**
 * Implements the RMI Skeleton contract: dispatch performs one call, and getOperations lists the
 * supported signatures. Every field is static and final and dispatch works only on locals, so one
 * instance keeps no per-call state and can serve calls that arrive at the same time.
 */
public final class Labor_Skel implements java.rmi.server.Skeleton {
   /**
    * Signatures indexed by operation number and grouped in ascending order of method name, with
    * overloads next to each other. Entry i must describe the method that case i invokes. For
    * example, index 0 is add() and index 107 is zeroYTD(boolean, boolean, boolean). Inserting a
    * signature therefore shifts every later index, and the hash chain and the switch must be
    * renumbered to match.
    */
   private static final java.rmi.server.Operation[] operations = { new java.rmi.server.Operation("void add()"), new java.rmi.server.Operation("void associateLoc(java.lang.String)"), new java.rmi.server.Operation("void associateSiteUserLabor()"), new java.rmi.server.Operation("void checkCalendar()"), new java.rmi.server.Operation("void checkMethodAccess(java.lang.String)"), new java.rmi.server.Operation("psdi.mbo.MboRemote copy()"), new java.rmi.server.Operation("psdi.mbo.MboRemote copy(psdi.mbo.MboSetRemote)"), new java.rmi.server.Operation("void copyValue(psdi.mbo.MboRemote, java.lang.String, java.lang.String, long)"), new java.rmi.server.Operation("void copyValue(psdi.mbo.MboRemote, java.lang.String[], java.lang.String[], long)"), new java.rmi.server.Operation("void delete()"), new java.rmi.server.Operation("void delete(long)"), new java.rmi.server.Operation("psdi.mbo.MboRemote duplicate()"), new java.rmi.server.Operation("boolean findLaborAuth()"), new java.rmi.server.Operation("void generateAutoKey()"), new java.rmi.server.Operation("double getAssignedHrs(psdi.mbo.MboSetRemote, java.util.Date, java.util.Date)"), new java.rmi.server.Operation("boolean getBoolean(java.lang.String)"), new java.rmi.server.Operation("byte getByte(java.lang.String)"), new java.rmi.server.Operation("byte getBytes(java.lang.String)[]"), new java.rmi.server.Operation("java.util.Date getClientDTFromServerDT(java.util.Date, java.util.GregorianCalendar)"), new java.rmi.server.Operation("java.lang.Object getDatabaseValue(java.lang.String)"), new java.rmi.server.Operation("java.util.Date getDate(java.lang.String)"), new java.rmi.server.Operation("psdi.mbo.MboSetRemote getDayNAssignmentSet(java.util.Date, java.util.Date)"), new java.rmi.server.Operation("double getDouble(java.lang.String)"), new java.rmi.server.Operation("java.util.Date getEarliestUnassignedDateTime(psdi.mbo.MboSetRemote, java.util.Date, java.util.Date)"), new java.rmi.server.Operation("long getFlags()"), new java.rmi.server.Operation("float getFloat(java.lang.String)"), new java.rmi.server.Operation("int getInt(java.lang.String)"), new java.rmi.server.Operation("psdi.mbo.KeyValue getKeyValue()"), new java.rmi.server.Operation("psdi.mbo.MboSetRemote getList(java.lang.String)"), new java.rmi.server.Operation("long getLong(java.lang.String)"), new java.rmi.server.Operation("psdi.txn.MXTransaction getMXTransaction()"), new java.rmi.server.Operation("psdi.mbo.MboData getMboData(java.lang.String[])"), new java.rmi.server.Operation("psdi.util.MaxType getMboInitialValue(java.lang.String)"), new java.rmi.server.Operation("psdi.mbo.MboSetRemote getMboSet(java.lang.String)"), new java.rmi.server.Operation("psdi.mbo.MboValueData getMboValueData(java.lang.String)"), new java.rmi.server.Operation("psdi.mbo.MboValueData getMboValueData(java.lang.String[])[]"), new java.rmi.server.Operation("java.lang.String getName()"), new java.rmi.server.Operation("psdi.mbo.MboRemote getOwner()"), new java.rmi.server.Operation("boolean getPropagateKeyFlag()"), new java.rmi.server.Operation("java.util.Date getServerDTFromClientDT(java.util.Date, java.util.GregorianCalendar)"), new java.rmi.server.Operation("java.util.Date getServerDateColumn()[]"), new java.rmi.server.Operation("psdi.app.signature.SiteUserRemote getSiteUserForLabor()"), new java.rmi.server.Operation("java.lang.String getString(java.lang.String)"), new java.rmi.server.Operation("psdi.app.labor.LaborRemote getSupervisor()"), new java.rmi.server.Operation("psdi.mbo.MboSetRemote getThisMboSet()"), new java.rmi.server.Operation("psdi.app.signature.MaxUserGroupsRemote getUserGroupForLabor()"), new java.rmi.server.Operation("psdi.security.UserInfo getUserInfo()"), new java.rmi.server.Operation("java.lang.String getUserName()"), new java.rmi.server.Operation("java.lang.String getUserNameForLabor()"), new java.rmi.server.Operation("psdi.app.labor.LaborRemote getWorkingLabor()"), new java.rmi.server.Operation("boolean hasHierarchyLink()"), new java.rmi.server.Operation("boolean isAutoKeyed(java.lang.String)"), new java.rmi.server.Operation("boolean isFlagSet(long)"), new java.rmi.server.Operation("boolean isModified()"), new java.rmi.server.Operation("boolean isNull(java.lang.String)"), new java.rmi.server.Operation("boolean isSelected()"), new java.rmi.server.Operation("boolean isZombie()"), new java.rmi.server.Operation("void propagateKeyValue(java.lang.String, java.lang.String)"), new java.rmi.server.Operation("void rollbackToCheckpoint()"), new java.rmi.server.Operation("void select()"), new java.rmi.server.Operation("void setCopyDefaults()"), new java.rmi.server.Operation("void setESigFieldModified(boolean)"), new java.rmi.server.Operation("void setFieldFlag(java.lang.String, long, boolean)"), new java.rmi.server.Operation("void setFieldFlag(java.lang.String, long, boolean, psdi.util.MXException)"), new java.rmi.server.Operation("void setFieldFlag(java.lang.String[], long, boolean)"), new java.rmi.server.Operation("void setFieldFlag(java.lang.String[], long, boolean, psdi.util.MXException)"), new java.rmi.server.Operation("void setFieldFlag(java.lang.String[], boolean, long, boolean)"), new java.rmi.server.Operation("void setFieldFlag(java.lang.String[], boolean, long, boolean, psdi.util.MXException)"), new java.rmi.server.Operation("void setFieldFlags(java.lang.String, long)"), new java.rmi.server.Operation("void setFlag(long, boolean)"), new java.rmi.server.Operation("void setFlag(long, boolean, psdi.util.MXException)"), new java.rmi.server.Operation("void setFlags(long)"), new java.rmi.server.Operation("void setPropagateKeyFlag(boolean)"), new java.rmi.server.Operation("void setServerDateColumn(java.util.Date[])"), new java.rmi.server.Operation("void setValue(java.lang.String, byte)"), new java.rmi.server.Operation("void setValue(java.lang.String, byte, long)"), new java.rmi.server.Operation("void setValue(java.lang.String, double)"), new java.rmi.server.Operation("void setValue(java.lang.String, double, long)"), new java.rmi.server.Operation("void setValue(java.lang.String, float)"), new java.rmi.server.Operation("void setValue(java.lang.String, float, long)"), new java.rmi.server.Operation("void setValue(java.lang.String, int)"), new java.rmi.server.Operation("void setValue(java.lang.String, int, long)"), new java.rmi.server.Operation("void setValue(java.lang.String, long)"), new java.rmi.server.Operation("void setValue(java.lang.String, long, long)"), new java.rmi.server.Operation("void setValue(java.lang.String, java.lang.String)"), new java.rmi.server.Operation("void setValue(java.lang.String, java.lang.String, long)"), new java.rmi.server.Operation("void setValue(java.lang.String, java.util.Date)"), new java.rmi.server.Operation("void setValue(java.lang.String, java.util.Date, long)"), new java.rmi.server.Operation("void setValue(java.lang.String, short)"), new java.rmi.server.Operation("void setValue(java.lang.String, short, long)"), new java.rmi.server.Operation("void setValue(java.lang.String, boolean)"), new java.rmi.server.Operation("void setValue(java.lang.String, boolean, long)"), new java.rmi.server.Operation("void setValue(java.lang.String, byte[])"), new java.rmi.server.Operation("void setValue(java.lang.String, byte[], long)"), new java.rmi.server.Operation("void setValueNull(java.lang.String)"), new java.rmi.server.Operation("void setValueNull(java.lang.String, long)"), new java.rmi.server.Operation("void setWorkHrs(java.util.Date)"), new java.rmi.server.Operation("void startCheckpoint()"), new java.rmi.server.Operation("boolean toBeAdded()"), new java.rmi.server.Operation("boolean toBeDeleted()"), new java.rmi.server.Operation("boolean toBeSaved()"), new java.rmi.server.Operation("boolean toBeUpdated()"), new java.rmi.server.Operation("boolean toBeValidated()"), new java.rmi.server.Operation("void undelete()"), new java.rmi.server.Operation("void unselect()"), new java.rmi.server.Operation("void validate()"), new java.rmi.server.Operation("java.util.Hashtable validateAttributes()"), new java.rmi.server.Operation("void zeroYTD(boolean, boolean, boolean)") };
   /**
    * Identifies the remote interface as a whole. dispatch compares the hash sent with a
    * non-negative operation number against this same value, written again as a literal in the
    * check below, so the two must stay equal.
    */
   private static final long interfaceHash = 188941156432319434L;

   /**
    * Runs one remote call by first settling opnum, then casting remote to Labor, then running the
    * matching case. In every case the argument stream is released before the Labor method runs,
    * and the result stream is requested only after that method returns normally. An exception
    * thrown by the Labor method therefore leaves dispatch before getResultStream is called and
    * reaches dispatch's caller unchanged.
    */
   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
      // a negative operation number means the method is identified by its hash
      if (opnum < 0) {
         // Each hash matches one signature and yields its index in operations. For example, a call
         // that arrives with opnum -1 and hash 7442693827464960371L resolves to 0, the add() case.
         // The chain is a linear series of comparisons, so the last signature, zeroYTD, is reached
         // only after 107 failed tests.
         if (hash == 7442693827464960371L) {
            opnum = 0;
         } else if (hash == -651082854214757538L) {
            opnum = 1;
         } else if (hash == -2733832741580781368L) {
            opnum = 2;
         } else if (hash == 4552239231920533550L) {
            opnum = 3;
         } else if (hash == 8770342446443124381L) {
            opnum = 4;
         } else if (hash == 7357015738026087482L) {
            opnum = 5;
         } else if (hash == -4117456723192037795L) {
            opnum = 6;
         } else if (hash == 2058941549748026920L) {
            opnum = 7;
         } else if (hash == 799583690265436859L) {
            opnum = 8;
         } else if (hash == 5524676105212060426L) {
            opnum = 9;
         } else if (hash == -4309379989353443610L) {
            opnum = 10;
         } else if (hash == 1223086467188012123L) {
            opnum = 11;
         } else if (hash == 984887531458575538L) {
            opnum = 12;
         } else if (hash == 2070061064054472488L) {
            opnum = 13;
         } else if (hash == 7316357680740683719L) {
            opnum = 14;
         } else if (hash == -1640992992330807345L) {
            opnum = 15;
         } else if (hash == 3166015741238752943L) {
            opnum = 16;
         } else if (hash == -3054736941581443291L) {
            opnum = 17;
         } else if (hash == -1207670524365831697L) {
            opnum = 18;
         } else if (hash == -2505053288975065790L) {
            opnum = 19;
         } else if (hash == 25358525752956448L) {
            opnum = 20;
         } else if (hash == -6122249472778107835L) {
            opnum = 21;
         } else if (hash == -7136627451769557504L) {
            opnum = 22;
         } else if (hash == -8059811943457120377L) {
            opnum = 23;
         } else if (hash == 8881435422980061864L) {
            opnum = 24;
         } else if (hash == -4592236820643884030L) {
            opnum = 25;
         } else if (hash == 6551869032578983177L) {
            opnum = 26;
         } else if (hash == 1865032822986385588L) {
            opnum = 27;
         } else if (hash == -1226607622080901807L) {
            opnum = 28;
         } else if (hash == 1123300209586097136L) {
            opnum = 29;
         } else if (hash == 5626709230336731958L) {
            opnum = 30;
         } else if (hash == -5046015836519728268L) {
            opnum = 31;
         } else if (hash == 4229764382934053882L) {
            opnum = 32;
         } else if (hash == 4352936676464469835L) {
            opnum = 33;
         } else if (hash == -2193850169204155020L) {
            opnum = 34;
         } else if (hash == -3046682349766384472L) {
            opnum = 35;
         } else if (hash == 6317137956467216454L) {
            opnum = 36;
         } else if (hash == 2290236231147060375L) {
            opnum = 37;
         } else if (hash == -5538177702501041821L) {
            opnum = 38;
         } else if (hash == 9099633654883284508L) {
            opnum = 39;
         } else if (hash == 8138891347745657974L) {
            opnum = 40;
         } else if (hash == -7450163765286128787L) {
            opnum = 41;
         } else if (hash == 5066930371966209369L) {
            opnum = 42;
         } else if (hash == -1822199914079395205L) {
            opnum = 43;
         } else if (hash == -8653256074306703933L) {
            opnum = 44;
         } else if (hash == 1579977966180456976L) {
            opnum = 45;
         } else if (hash == -6594617694786131693L) {
            opnum = 46;
         } else if (hash == 483502017080265922L) {
            opnum = 47;
         } else if (hash == 8013931427422942179L) {
            opnum = 48;
         } else if (hash == 6621455379327032342L) {
            opnum = 49;
         } else if (hash == -5328975296699729730L) {
            opnum = 50;
         } else if (hash == -879194310374197922L) {
            opnum = 51;
         } else if (hash == -7088243327149326417L) {
            opnum = 52;
         } else if (hash == 5708482053152154285L) {
            opnum = 53;
         } else if (hash == -4712365544638525211L) {
            opnum = 54;
         } else if (hash == 4258462717937186951L) {
            opnum = 55;
         } else if (hash == 3924586547093250132L) {
            opnum = 56;
         } else if (hash == 5838101552568681721L) {
            opnum = 57;
         } else if (hash == 4883480516303419745L) {
            opnum = 58;
         } else if (hash == -1495729093048004794L) {
            opnum = 59;
         } else if (hash == -8845229049221431625L) {
            opnum = 60;
         } else if (hash == -4983321710710401682L) {
            opnum = 61;
         } else if (hash == -5529491389076586840L) {
            opnum = 62;
         } else if (hash == 5770702900775330002L) {
            opnum = 63;
         } else if (hash == -5393903062192518457L) {
            opnum = 64;
         } else if (hash == -1245260593337479812L) {
            opnum = 65;
         } else if (hash == 1472859374333820580L) {
            opnum = 66;
         } else if (hash == -1209563117899662500L) {
            opnum = 67;
         } else if (hash == 1591237052410980710L) {
            opnum = 68;
         } else if (hash == 8152726795599941974L) {
            opnum = 69;
         } else if (hash == -568127893371775973L) {
            opnum = 70;
         } else if (hash == 8574959450838984319L) {
            opnum = 71;
         } else if (hash == -8309901174032264787L) {
            opnum = 72;
         } else if (hash == -7839471444102410191L) {
            opnum = 73;
         } else if (hash == 3270551574198177870L) {
            opnum = 74;
         } else if (hash == -243985487831981328L) {
            opnum = 75;
         } else if (hash == -7524981934498388763L) {
            opnum = 76;
         } else if (hash == -168439541455018744L) {
            opnum = 77;
         } else if (hash == -2815589486362369060L) {
            opnum = 78;
         } else if (hash == 7169252791071186101L) {
            opnum = 79;
         } else if (hash == 8850354658795100389L) {
            opnum = 80;
         } else if (hash == 3993773668554685290L) {
            opnum = 81;
         } else if (hash == 9210802592731375364L) {
            opnum = 82;
         } else if (hash == 6848715728568018278L) {
            opnum = 83;
         } else if (hash == -2811644617196606099L) {
            opnum = 84;
         } else if (hash == -4261472768839578905L) {
            opnum = 85;
         } else if (hash == -2630749704591450137L) {
            opnum = 86;
         } else if (hash == 7971076697990243292L) {
            opnum = 87;
         } else if (hash == -592203831455696145L) {
            opnum = 88;
         } else if (hash == -6261639766806276381L) {
            opnum = 89;
         } else if (hash == 4990140584423208903L) {
            opnum = 90;
         } else if (hash == 8236575036597348343L) {
            opnum = 91;
         } else if (hash == -5271144966979799580L) {
            opnum = 92;
         } else if (hash == 1093725565992944082L) {
            opnum = 93;
         } else if (hash == -362562597341262986L) {
            opnum = 94;
         } else if (hash == 5998575739150575662L) {
            opnum = 95;
         } else if (hash == 8793233547238568632L) {
            opnum = 96;
         } else if (hash == 8105257734697951775L) {
            opnum = 97;
         } else if (hash == -8509333918488694701L) {
            opnum = 98;
         } else if (hash == 6603782709086639129L) {
            opnum = 99;
         } else if (hash == -4334682600408332364L) {
            opnum = 100;
         } else if (hash == 7772394697164632407L) {
            opnum = 101;
         } else if (hash == -6229722679165061322L) {
            opnum = 102;
         } else if (hash == -3450598412706392512L) {
            opnum = 103;
         } else if (hash == -4036016416924417120L) {
            opnum = 104;
         } else if (hash == -8368415688081130249L) {
            opnum = 105;
         } else if (hash == 6372158466213621440L) {
            opnum = 106;
         } else {
            // A negative opnum whose hash matches none of the 108 known values is rejected here.
            // No argument has been read yet and remote has not been cast, and dispatch itself
            // never releases the input stream on this path.
            if (hash != -1678608003721095710L) {
               throw new UnmarshalException("invalid method hash");
            }

            // zeroYTD is selected only when every earlier hash failed to match and this final one
            // matched.
            opnum = 107;
         }
      } else if (hash != 188941156432319434L) {
         throw new SkeletonMismatchException("interface hash mismatch");
      }

      // The cast happens only once opnum is settled. A remote object that is not a Labor fails
      // here with ClassCastException, before any of its arguments are read.
      Labor labor = (Labor)remote;
      // Every case has one shape: read the arguments, release the input, invoke, open the result
      // stream, write any return value, then break. The non-negative path never range-checks
      // opnum, so a number outside 0 to 107 falls through to default.
      switch (opnum) {
         // add() takes no arguments, so the input stream is released at once without reading
         // anything from it.
         case 0:
            // The input stream has to be released before the result stream is requested. Doing it
            // before the invocation also means it is released even when add() throws.
            call.releaseInputStream();
            labor.add();

            try {
               // getResultStream(true) marks a normal return. For a void method nothing is written
               // afterwards, but the call is still needed so that the caller receives a completed
               // reply instead of an exception.
               call.getResultStream(true);
               // The break sits inside the try, so it runs only once the result stream has been
               // obtained. An IOException skips it and is rethrown by the catch below.
               break;
            } catch (IOException e) {
               // Wraps the I/O failure so the caller sees it as a failure to marshal the return
               // value rather than as a failure in the arguments or in add().
               throw new MarshalException("error marshalling return", e);
            }
         // associateLoc reads one String. The cast accepts null, so a null argument reaches
         // associateLoc unchanged. A non-String object fails with ClassCastException, which these
         // catches do not handle and which leaves dispatch after the finally has released the
         // stream.
         case 1: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               // ClassNotFoundException arises when the serialized argument names a class the
               // server cannot load. It gets the same UnmarshalException message as an I/O
               // failure, and the original exception is kept as the cause.
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               // The finally releases the input stream on every path, including both exception
               // paths above and an uncaught ClassCastException, so a failed unmarshal never
               // leaves the stream held.
               call.releaseInputStream();
            }

            // Runs only after the stream has been released. Any exception thrown by associateLoc
            // escapes dispatch before a result stream is opened.
            labor.associateLoc(s);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // associateSiteUserLabor takes no parameters and returns nothing, so the case is just
         // release, invoke and an empty normal reply.
         case 2:
            call.releaseInputStream();
            labor.associateSiteUserLabor();

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // checkCalendar follows the same no-argument void pattern as case 2. Whatever it throws
         // propagates without being wrapped.
         case 3:
            call.releaseInputStream();
            labor.checkCalendar();

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // checkMethodAccess receives one String read as an object. A failure inside
         // checkMethodAccess reaches the caller as thrown, and only errors on the stream are
         // wrapped.
         case 4: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            // The argument is passed exactly as it was unmarshalled, including a null. The
            // skeleton itself performs no check on its value.
            labor.checkMethodAccess(s);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // copy() takes no arguments. Its MboRemote result is written with writeObject, and RMI
         // marshalling sends an exported remote object as its stub rather than by value.
         case 5: {
            call.releaseInputStream();
            MboRemote result = labor.copy();

            try {
               // The result is written only after the stream has been opened with the success
               // flag. A null result is written as a null reference.
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The copy overload that takes an MboSetRemote has its own operation number, 6, distinct
         // from the no-argument copy at 5. The overload is chosen by the signature index and never
         // by looking at the argument.
         case 6: {
            MboSetRemote mboSet;
            try {
               ObjectInput in = call.getInputStream();
               mboSet = (MboSetRemote)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            // The unmarshalled set, possibly null, is handed to copy, and its MboRemote result is
            // written back as an object.
            MboRemote result = labor.copy(mboSet);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // copyValue with single names reads an MboRemote, two Strings and a long, in that exact
         // order. The long is read with readLong directly after the two serialized Strings, so any
         // reordering of the reads would misread every field.
         case 7: {
            MboRemote mbo;
            String s;
            String s1;
            long l;
            try {
               ObjectInput in = call.getInputStream();
               mbo = (MboRemote)in.readObject();
               s = (String)in.readObject();
               s1 = (String)in.readObject();
               // The primitive long is read raw rather than as a boxed object, to match the way
               // the caller wrote it.
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.copyValue(mbo, s, s1, l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The array form of copyValue differs from case 7 only in reading two String[] values.
         // Arrays are objects, so they come through readObject and a cast to String[].
         case 8: {
            MboRemote mbo;
            String[] ss;
            String[] ss1;
            long l;
            try {
               ObjectInput in = call.getInputStream();
               mbo = (MboRemote)in.readObject();
               ss = (String[])in.readObject();
               ss1 = (String[])in.readObject();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            // Both arrays are passed in the order they were read. Their lengths are not compared
            // here.
            labor.copyValue(mbo, ss, ss1, l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // delete() takes no arguments. Its overload delete(long) is case 10.
         case 9:
            call.releaseInputStream();
            labor.delete();

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // Only a primitive is read, so ClassNotFoundException cannot arise and only IOException
         // is caught. Java rejects a catch for a checked exception that its try block cannot
         // throw.
         case 10: {
            long l;
            try {
               ObjectInput in = call.getInputStream();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.delete(l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // duplicate() returns an MboRemote that is written the same way as the copy results of
         // cases 5 and 6.
         case 11: {
            call.releaseInputStream();
            MboRemote result = labor.duplicate();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // findLaborAuth returns a primitive boolean. It is written with writeBoolean, so the
         // caller must read it back with readBoolean and not as an object.
         case 12: {
            call.releaseInputStream();
            boolean result = labor.findLaborAuth();

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // generateAutoKey takes no arguments and returns no value.
         case 13:
            call.releaseInputStream();
            labor.generateAutoKey();

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // getAssignedHrs reads an MboSetRemote followed by two Dates and passes them on in the
         // same order. The double result is written with writeDouble. Null Dates pass through to
         // getAssignedHrs without any check here.
         case 14: {
            MboSetRemote mboSet;
            Date date;
            Date date1;
            try {
               ObjectInput in = call.getInputStream();
               mboSet = (MboSetRemote)in.readObject();
               date = (Date)in.readObject();
               date1 = (Date)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            double result = labor.getAssignedHrs(mboSet, date, date1);

            try {
               // writeDouble sends the full eight-byte value, so the hours arrive at the caller
               // with no rounding.
               call.getResultStream(true).writeDouble(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getBoolean reads the attribute name as a String and writes the boolean answer as a
         // primitive.
         case 15: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            boolean result = labor.getBoolean(s);

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getByte writes its result with writeByte, a single byte on the stream.
         case 16: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            byte result = labor.getByte(s);

            try {
               call.getResultStream(true).writeByte(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getBytes returns a byte array. Unlike the single byte of case 16, it is written as an
         // object, so its length travels with it and a null array can be sent.
         case 17: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            byte[] result = labor.getBytes(s);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getClientDTFromServerDT reads a Date and then a GregorianCalendar, and its Date result
         // is serialized as an object. Case 39 has the same argument layout.
         case 18: {
            Date date;
            GregorianCalendar calendar;
            try {
               ObjectInput in = call.getInputStream();
               date = (Date)in.readObject();
               calendar = (GregorianCalendar)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            Date result = labor.getClientDTFromServerDT(date, calendar);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getDatabaseValue returns a plain Object, so whatever it returns must be serializable.
         // Otherwise writeObject throws NotSerializableException, an IOException that becomes
         // MarshalException here.
         case 19: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            Object result = labor.getDatabaseValue(s);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getDate takes one String argument and sends its Date result as an object, so a null
         // Date is transmitted as null.
         case 20: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            Date result = labor.getDate(s);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getDayNAssignmentSet takes two Dates, read and passed in order, and returns an
         // MboSetRemote that is written as an object.
         case 21: {
            Date date;
            Date date1;
            try {
               ObjectInput in = call.getInputStream();
               date = (Date)in.readObject();
               date1 = (Date)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            MboSetRemote result = labor.getDayNAssignmentSet(date, date1);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getDouble has the same shape as getBoolean but writes eight bytes with writeDouble.
         case 22: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            double result = labor.getDouble(s);

            try {
               call.getResultStream(true).writeDouble(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getEarliestUnassignedDateTime uses the same argument layout as getAssignedHrs in case
         // 14, an MboSetRemote and then two Dates, but it returns a Date instead of a double.
         case 23: {
            MboSetRemote mboSet;
            Date date;
            Date date1;
            try {
               ObjectInput in = call.getInputStream();
               mboSet = (MboSetRemote)in.readObject();
               date = (Date)in.readObject();
               date1 = (Date)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            Date result = labor.getEarliestUnassignedDateTime(mboSet, date, date1);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getFlags takes no arguments and returns a primitive long, written with writeLong.
         case 24: {
            call.releaseInputStream();
            long result = labor.getFlags();

            try {
               call.getResultStream(true).writeLong(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getFloat writes a four-byte float with writeFloat.
         case 25: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            float result = labor.getFloat(s);

            try {
               call.getResultStream(true).writeFloat(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getInt writes its int result with writeInt.
         case 26: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            int result = labor.getInt(s);

            try {
               call.getResultStream(true).writeInt(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getKeyValue takes no arguments. Its KeyValue result is serialized whole with
         // writeObject.
         case 27: {
            call.releaseInputStream();
            KeyValue result = labor.getKeyValue();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getList takes one String and returns an MboSetRemote, which is written as an object.
         case 28: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            MboSetRemote result = labor.getList(s);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getLong reads one String and writes its long result with writeLong.
         case 29: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            long result = labor.getLong(s);

            try {
               call.getResultStream(true).writeLong(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getMXTransaction takes no arguments, and its MXTransaction result is written as an
         // object.
         case 30: {
            call.releaseInputStream();
            MXTransaction result = labor.getMXTransaction();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getMboData reads a String[] of names as a single object. An empty or null array is
         // passed through exactly as received.
         case 31: {
            String[] ss;
            try {
               ObjectInput in = call.getInputStream();
               ss = (String[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            MboData result = labor.getMboData(ss);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getMboInitialValue reads one String and returns a MaxType, written with writeObject.
         case 32: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            MaxType result = labor.getMboInitialValue(s);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getMboSet takes one String in and sends one MboSetRemote out.
         case 33: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            MboSetRemote result = labor.getMboSet(s);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The single-name getMboValueData returns one MboValueData. The array overload in case 35
         // returns an array for a String[].
         case 34: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            MboValueData result = labor.getMboValueData(s);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // In the array overload of getMboValueData, the String[] is read as one object and the
         // MboValueData[] result is written as one object.
         case 35: {
            String[] ss;
            try {
               ObjectInput in = call.getInputStream();
               ss = (String[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            MboValueData[] result = labor.getMboValueData(ss);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getName takes no arguments, and its String result is written as an object.
         case 36: {
            call.releaseInputStream();
            String result = labor.getName();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getOwner returns an MboRemote, possibly null, which is written with writeObject.
         case 37: {
            call.releaseInputStream();
            MboRemote result = labor.getOwner();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getPropagateKeyFlag reads no arguments and returns a primitive boolean.
         case 38: {
            call.releaseInputStream();
            boolean result = labor.getPropagateKeyFlag();

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getServerDTFromClientDT reads the Date first and the GregorianCalendar second, the same
         // order as case 18, and returns a Date.
         case 39: {
            Date date;
            GregorianCalendar calendar;
            try {
               ObjectInput in = call.getInputStream();
               date = (Date)in.readObject();
               calendar = (GregorianCalendar)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            Date result = labor.getServerDTFromClientDT(date, calendar);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getServerDateColumn returns a Date array, which is sent as a single object.
         case 40: {
            call.releaseInputStream();
            Date[] result = labor.getServerDateColumn();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getSiteUserForLabor takes no arguments and returns a SiteUserRemote that is written as
         // an object.
         case 41: {
            call.releaseInputStream();
            SiteUserRemote result = labor.getSiteUserForLabor();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getString takes a String name in and sends a String value out, both as objects.
         case 42: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            String result = labor.getString(s);

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getSupervisor takes no arguments and returns a LaborRemote.
         case 43: {
            call.releaseInputStream();
            LaborRemote result = labor.getSupervisor();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getThisMboSet returns its MboSetRemote through writeObject.
         case 44: {
            call.releaseInputStream();
            MboSetRemote result = labor.getThisMboSet();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getUserGroupForLabor takes no arguments and returns a MaxUserGroupsRemote.
         case 45: {
            call.releaseInputStream();
            MaxUserGroupsRemote result = labor.getUserGroupForLabor();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getUserInfo takes no arguments, and its UserInfo result is serialized.
         case 46: {
            call.releaseInputStream();
            UserInfo result = labor.getUserInfo();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getUserName, like getUserNameForLabor in case 48, takes no arguments and returns a
         // String.
         case 47: {
            call.releaseInputStream();
            String result = labor.getUserName();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getUserNameForLabor has its own index, 48, directly after getUserName because its name
         // sorts immediately after it.
         case 48: {
            call.releaseInputStream();
            String result = labor.getUserNameForLabor();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getWorkingLabor returns a LaborRemote, in the same way as getSupervisor in case 43.
         case 49: {
            call.releaseInputStream();
            LaborRemote result = labor.getWorkingLabor();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // hasHierarchyLink takes no arguments and returns a boolean.
         case 50: {
            call.releaseInputStream();
            boolean result = labor.hasHierarchyLink();

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // isAutoKeyed reads one String and answers with a boolean.
         case 51: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            boolean result = labor.isAutoKeyed(s);

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // isFlagSet reads only a long, so, as in case 10, only IOException is caught.
         case 52: {
            long l;
            try {
               ObjectInput in = call.getInputStream();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            boolean result = labor.isFlagSet(l);

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // isModified takes no arguments and returns a boolean.
         case 53: {
            call.releaseInputStream();
            boolean result = labor.isModified();

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // isNull takes one String argument and returns a boolean answer.
         case 54: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            boolean result = labor.isNull(s);

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // isSelected, like isZombie in case 56, is a no-argument boolean query.
         case 55: {
            call.releaseInputStream();
            boolean result = labor.isSelected();

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         case 56: {
            call.releaseInputStream();
            boolean result = labor.isZombie();

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // propagateKeyValue reads two Strings in order. Both arguments have the same type, so
         // swapping the reads would silently swap them with no error.
         case 57: {
            String s;
            String s1;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               s1 = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.propagateKeyValue(s, s1);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // rollbackToCheckpoint takes no arguments. startCheckpoint is case 97.
         case 58:
            call.releaseInputStream();
            labor.rollbackToCheckpoint();

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // select(), like unselect() in case 104, is a no-argument void call.
         case 59:
            call.releaseInputStream();
            labor.select();

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // setCopyDefaults takes no arguments and returns nothing.
         case 60:
            call.releaseInputStream();
            labor.setCopyDefaults();

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // setESigFieldModified reads a single boolean, so only IOException can occur while
         // reading it.
         case 61: {
            boolean b;
            try {
               ObjectInput in = call.getInputStream();
               b = in.readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setESigFieldModified(b);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // First of six setFieldFlag overloads, cases 62 to 67. This one reads a String, a long
         // and a boolean, in that order.
         case 62: {
            String s;
            long l;
            boolean b;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               l = in.readLong();
               b = in.readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setFieldFlag(s, l, b);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Same as case 62, plus a trailing MXException read as an object. A null exception is
         // passed on unchanged.
         case 63: {
            String s;
            long l;
            boolean b;
            MXException mxException;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               l = in.readLong();
               b = in.readBoolean();
               mxException = (MXException)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setFieldFlag(s, l, b, mxException);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Array counterpart of case 62: it reads a String[], a long and a boolean.
         case 64: {
            String[] ss;
            long l;
            boolean b;
            try {
               ObjectInput in = call.getInputStream();
               ss = (String[])in.readObject();
               l = in.readLong();
               b = in.readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setFieldFlag(ss, l, b);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Array counterpart of case 63: a String[], a long and a boolean, then an MXException.
         case 65: {
            String[] ss;
            long l;
            boolean b;
            MXException mxException;
            try {
               ObjectInput in = call.getInputStream();
               ss = (String[])in.readObject();
               l = in.readLong();
               b = in.readBoolean();
               mxException = (MXException)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setFieldFlag(ss, l, b, mxException);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // This overload puts a boolean before the long, so it reads String[], boolean, long,
         // boolean. b and b1 are both booleans, and their order must match the signature exactly
         // or they arrive swapped.
         case 66: {
            String[] ss;
            boolean b;
            long l;
            boolean b1;
            try {
               ObjectInput in = call.getInputStream();
               ss = (String[])in.readObject();
               b = in.readBoolean();
               l = in.readLong();
               b1 = in.readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setFieldFlag(ss, b, l, b1);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The layout of case 66 followed by an MXException, five reads in all.
         case 67: {
            String[] ss;
            boolean b;
            long l;
            boolean b1;
            MXException mxException;
            try {
               ObjectInput in = call.getInputStream();
               ss = (String[])in.readObject();
               b = in.readBoolean();
               l = in.readLong();
               b1 = in.readBoolean();
               mxException = (MXException)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setFieldFlag(ss, b, l, b1, mxException);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // setFieldFlags reads a String and then a long.
         case 68: {
            String s;
            long l;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setFieldFlags(s, l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Only primitives are read, so the stream is used through the DataInput interface that
         // ObjectInput extends. readLong comes before readBoolean, as in the signature.
         case 69: {
            long l;
            boolean b;
            try {
               DataInput in = call.getInputStream();
               l = in.readLong();
               b = in.readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setFlag(l, b);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // setFlag with an MXException reads an object, so ObjectInput is used and
         // ClassNotFoundException must be caught, unlike in case 69.
         case 70: {
            long l;
            boolean b;
            MXException mxException;
            try {
               ObjectInput in = call.getInputStream();
               l = in.readLong();
               b = in.readBoolean();
               mxException = (MXException)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setFlag(l, b, mxException);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // setFlags reads one long and nothing else.
         case 71: {
            long l;
            try {
               ObjectInput in = call.getInputStream();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setFlags(l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // setPropagateKeyFlag reads one boolean and returns nothing.
         case 72: {
            boolean b;
            try {
               ObjectInput in = call.getInputStream();
               b = in.readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setPropagateKeyFlag(b);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // setServerDateColumn receives a Date array read as one object. A null array passes
         // through.
         case 73: {
            Date[] dates;
            try {
               ObjectInput in = call.getInputStream();
               dates = (Date[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setServerDateColumn(dates);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Start of the setValue overloads, cases 74 to 93, arranged in pairs by value type. The
         // even case reads the name and the value, and the odd case also reads a trailing long.
         // Here the value is a single byte.
         case 74: {
            String s;
            byte value;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = in.readByte();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The byte value is followed by the long. In every setValue case the name String is read
         // first.
         case 75: {
            String s;
            byte value;
            long l;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = in.readByte();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value, l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The double value is read with readDouble, which consumes eight bytes.
         case 76: {
            String s;
            double value;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = in.readDouble();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The double value is followed by the long, which is read after the eight-byte double.
         case 77: {
            String s;
            double value;
            long l;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = in.readDouble();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value, l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The float value is read with readFloat.
         case 78: {
            String s;
            float value;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = in.readFloat();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The float value is followed by the trailing long.
         case 79: {
            String s;
            float value;
            long l;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = in.readFloat();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value, l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The int value is read with readInt.
         case 80: {
            String s;
            int value;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The int value is followed by the trailing long.
         case 81: {
            String s;
            int value;
            long l;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = in.readInt();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value, l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Here the value itself is a long, so this readLong supplies value and not a trailing
         // argument.
         case 82: {
            String s;
            long value;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Two consecutive readLong calls: the first is the value and the second the trailing
         // long. Reversing them would pass each in the other's place with no error raised.
         case 83: {
            String s;
            long value;
            long l;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = in.readLong();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value, l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The String value is read as an object, so, unlike in the primitive overloads, a null
         // value can arrive here.
         case 84: {
            String s;
            String value;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The String value is followed by the trailing long.
         case 85: {
            String s;
            String value;
            long l;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = (String)in.readObject();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value, l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The Date value is read as an object and may be null.
         case 86: {
            String s;
            Date value;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = (Date)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The Date value is followed by the trailing long.
         case 87: {
            String s;
            Date value;
            long l;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = (Date)in.readObject();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value, l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The short value is read with readShort.
         case 88: {
            String s;
            short value;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = in.readShort();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The short value is followed by the trailing long.
         case 89: {
            String s;
            short value;
            long l;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = in.readShort();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value, l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The boolean value is read with readBoolean.
         case 90: {
            String s;
            boolean value;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = in.readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The boolean value is followed by the trailing long.
         case 91: {
            String s;
            boolean value;
            long l;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = in.readBoolean();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value, l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The byte[] value is read through readObject, since arrays are serialized as objects.
         case 92: {
            String s;
            byte[] value;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = (byte[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // The byte[] value is followed by the trailing long.
         case 93: {
            String s;
            byte[] value;
            long l;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               value = (byte[])in.readObject();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValue(s, value, l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // setValueNull reads only the name.
         case 94: {
            String s;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValueNull(s);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // setValueNull with a trailing long, read after the name.
         case 95: {
            String s;
            long l;
            try {
               ObjectInput in = call.getInputStream();
               s = (String)in.readObject();
               l = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setValueNull(s, l);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // setWorkHrs reads one Date.
         case 96: {
            Date date;
            try {
               ObjectInput in = call.getInputStream();
               date = (Date)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.setWorkHrs(date);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // startCheckpoint takes no arguments and returns nothing.
         case 97:
            call.releaseInputStream();
            labor.startCheckpoint();

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // toBeAdded is the first of five no-argument boolean queries that run through case 102.
         case 98: {
            call.releaseInputStream();
            boolean result = labor.toBeAdded();

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // toBeDeleted returns a boolean written with writeBoolean.
         case 99: {
            call.releaseInputStream();
            boolean result = labor.toBeDeleted();

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // toBeSaved takes no arguments and returns a boolean.
         case 100: {
            call.releaseInputStream();
            boolean result = labor.toBeSaved();

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // toBeUpdated takes no arguments and returns a boolean.
         case 101: {
            call.releaseInputStream();
            boolean result = labor.toBeUpdated();

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // toBeValidated is the last of the five boolean queries.
         case 102: {
            call.releaseInputStream();
            boolean result = labor.toBeValidated();

            try {
               call.getResultStream(true).writeBoolean(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // undelete takes no arguments and returns nothing.
         case 103:
            call.releaseInputStream();
            labor.undelete();

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // unselect takes no arguments and returns nothing.
         case 104:
            call.releaseInputStream();
            labor.unselect();

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // validate returns nothing. Any exception it throws propagates out of dispatch, and no
         // result stream is opened.
         case 105:
            call.releaseInputStream();
            labor.validate();

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // validateAttributes returns a Hashtable that is written whole. Every key and value in it
         // must be serializable, or writeObject fails with an IOException that becomes
         // MarshalException.
         case 106: {
            call.releaseInputStream();
            Hashtable result = labor.validateAttributes();

            try {
               call.getResultStream(true).writeObject(result);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // zeroYTD reads three booleans in order through DataInput, since no objects are involved.
         case 107: {
            boolean b;
            boolean b1;
            boolean b2;
            try {
               DataInput in = call.getInputStream();
               b = in.readBoolean();
               b1 = in.readBoolean();
               b2 = in.readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            labor.zeroYTD(b, b1, b2);

            try {
               call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Reached by a non-negative opnum above 107 that carried the right interface hash. For
         // example, opnum 108 passes the hash check at the top and fails here, after remote has
         // already been cast and without the input stream being released.
         default:
            throw new UnmarshalException("invalid method number");
      }

   }

   /**
    * Returns a copy of the operations table, so a caller that reorders or replaces entries in the
    * array cannot disturb the index order that dispatch depends on.
    */
   public java.rmi.server.Operation[] getOperations() {
      return (java.rmi.server.Operation[])operations.clone();
   }
}
