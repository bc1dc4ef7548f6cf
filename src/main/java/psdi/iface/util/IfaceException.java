/*
 * Exception type for the interface layer that logs itself through IfaceLog while it is being
 * constructed. Each constructor builds the MXException and then records it, unless the "retry"
 * case below applies. Constructors that take a source object call createMessage. It takes the
 * message, or the stack trace when there is none, and adds the source's user e-mail as a log
 * recipient for MicSet and MicService sources. Unless the ADMINCTL/ATTACHERR control is set to no,
 * it also appends the data the source was handling. Skip and retry keys in the two-argument
 * constructor are logged as done, and the key "retry" with a source and a cause is not logged at
 * all.
 */
package psdi.iface.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.sql.SQLException;

import psdi.iface.app.control.IfaceControl;
import psdi.iface.b2b.B2BConnector;
import psdi.iface.mic.Mic;
import psdi.iface.mic.MicService;
import psdi.iface.mic.MicSet;
import psdi.iface.migexits.ExternalExit;
import psdi.iface.migexits.IRData;
import psdi.iface.migexits.UserExit;
import psdi.util.MXException;
import psdi.util.Resolver;

public class IfaceException extends MXException {

	public IfaceException(String errorGroup, String errorKey) {
		super(errorGroup, errorKey);
		// Skip and retry keys are only logged as done, not as errors
		if (errorKey.equalsIgnoreCase("SKIP_TRANSACTION")
			|| errorKey.equalsIgnoreCase("SKIP_TRANSACTION2")
			|| errorKey.equalsIgnoreCase("SKIP_EXT_PROCESS")
			|| errorKey.equalsIgnoreCase("RETRY_QUEUE"))
			try {
                            // The log line reads, for example, "RETRY_QUEUE done.". MXException
                            // and RemoteException from this write are printed to standard output
                            // instead of being thrown, so they do not escape the constructor.
                            IfaceLog.writeLog(this, errorKey + " done.");
			} catch (MXException mxexception) {
				System.out.println("MXExeption in IfaceException " + mxexception.getMessage());
			} catch (RemoteException remoteexception) {
				System.out.println("RemoteException in IfaceException " + remoteexception.getMessage());
			} else {
                            // Every other key is logged as an exception with an empty source name.
                            IfaceLog.writeException("", this);
			}
	}

	public IfaceException(String errorGroup, String errorKey, Object args[]) {
		super(errorGroup, errorKey, args);
                // Logs this exception with the message the superclass built from the group, key
                // and args.
                IfaceLog.writeException("", this, super.getMessage());
	}

	public IfaceException(String errorGroup, String errorKey, Throwable throwable) {
		super(errorGroup, errorKey, throwable);
                // Logs the wrapped cause rather than this exception, with this exception's message
                // as text.
                IfaceLog.writeException("", throwable, super.getMessage());
	}

	public IfaceException(String errorGroup, String errorKey, Object args[], Throwable throwable) {
		super(errorGroup, errorKey, args, throwable);
                IfaceLog.writeException("", throwable, super.getMessage());
	}

	public IfaceException(Object source, String errorGroup, String errorKey) {
		super(errorGroup, errorKey);
		// The logged source name is the runtime class name of source, so source must not be null.
		IfaceLog.writeException(source.getClass().getName(), this, createMessage(source));
	}

	public IfaceException(Object source, String errorGroup, String errorKey, Object args[]) {
		super(errorGroup, errorKey, args);
		IfaceLog.writeException(source.getClass().getName(), this, createMessage(source));
	}

	public IfaceException(Object source, String errorGroup, String errorKey, Throwable throwable) {
		super(errorGroup, errorKey, throwable);
		// The comparison ignores case, so "RETRY" also skips logging; the exception is still built
		// and can be thrown.
		if (errorKey.equalsIgnoreCase("retry"))
			return;
			else {
                            IfaceLog.writeException(source.getClass().getName(), throwable, createMessage(source));
                            return;
			}
	}

	public IfaceException(Object source, String errorGroup, String errorKey, Object args[], Throwable throwable) {
		super(errorGroup, errorKey, args, throwable);
		// This source constructor goes through writeError, which passes the source, group and
		// built message to IfaceLog.writeErr and discards any exception from it.
		writeError(source, errorGroup, createMessage(source));
	}

	public IfaceException(Object source, Exception exception) {
		// The cause's message becomes the error key; when the cause has no message, the key falls
		// back to "nullpointer".
		super("iface", exception.getMessage() != null ? exception.getMessage() : "nullpointer", exception);
                IfaceLog.writeException(source.getClass().getName(), exception, createMessage(source));
	}

	public IfaceException(Object source, MXException mxexception) {
		// Copies the group, key and params of the wrapped MXException and keeps it as the cause.
		super(mxexception.getErrorGroup(), mxexception.getErrorKey(), mxexception.params, mxexception);
                IfaceLog.writeException(source.getClass().getName(), mxexception, createMessage(source));
	}

	public IfaceException(Object source, SQLException sqlexception) {
		// Every SQL failure maps to group "system" and key "major", with the SQLException kept as
		// the cause.
		super("system", "major", sqlexception);
                IfaceLog.writeException(source.getClass().getName(), sqlexception, createMessage(source));
	}

	public static void writeError(String errorGroup, String errorKey) {
		try {
                    // Logs with the fixed source text "Depricated!" and swallows any exception
                    // from the write.
                    IfaceLog.writeErr("Depricated!", errorGroup, errorKey);
		} catch (Exception exception) {}
	}

	private void writeError(Object source, String errorGroup, String text) {
		try {
                    IfaceLog.writeErr(source, errorGroup, text);
		} catch (Exception exception) {}
	}

	/**
	 * Builds the logged message, registers the user's e-mail as recipient and,
	 * unless disabled by the ATTACHERR control, appends the data being processed.
	 */
	private String createMessage(Object source) {
		String result = "";
		String detail = null;
		try {
			String message = super.getMessage();
			// When the superclass has no message, the printed stack trace is used instead, so the
			// log entry still has text.
			if (message == null) {
				StringWriter stringwriter = new StringWriter();
				printStackTrace(new PrintWriter(stringwriter));
				message = stringwriter.toString();
			}
			// The e-mail is registered before the ATTACHERR check, so the user becomes a recipient
			// even when no data is attached.
			if (source instanceof MicSet) {
				String userEMail = ((MicSet) source).getUserEMail();
				if (userEMail != null)
                                    IfaceLog.addEmailRecipient(userEMail);
			}
			else
			if (source instanceof MicService) {
				String userEMail = ((MicService) source).getUserEMail();
				if (userEMail != null)
                                    IfaceLog.addEmailRecipient(userEMail);
			}
			// When the control is set to no, only the message is returned.
			if (IfaceControl.isControlNo("ADMINCTL", "ATTACHERR"))
				return message;
			// The data is chosen by the source's type in the order below, and the first matching
			// check wins; sources of any other type get the bare message.
			String data = "";
			if (source instanceof MicSet) {
				// A MicSet whose getInterMic() is null has no data to attach, so only the message
				// is returned.
				if (((MicSet) source).getInterMic() == null)
					return message;
				data = ((MicSet) source).getInterMic().getMicData().toString();
			}
			else
			if (source instanceof Mic)
				data = ((Mic) source).getMicData().toString();
			else
			if (source instanceof ExternalExit)
				data = ((ExternalExit) source).getErrData();
			else
			if (source instanceof UserExit)
				data = ((UserExit) source).getErrData();
			else
			if (source instanceof IRData)
                        {
                            IRData irdata = (IRData)source;
                            data = irdata.getStructureData().getData().toString();
                        } else if(source instanceof B2BConnector)
                        {
                            B2BConnector b2bconnector = (B2BConnector)source;
                            data = b2bconnector.getErrData();
                        }
			else
			   return message;
			 // The label comes from the "iface"/"data_is" message, which gives a result of
			 // message, newline, label, space and data.
			 String dataLabel =      Resolver.getResolver().getMessage("iface", "data_is").getMessage();
			 result = (new StringBuffer()).append(message).append("\n").append(dataLabel).append(" ").append(data).toString();
		}
		catch (MXException mxexception) {
			System.out.println("MXExeption in IfaceException " + mxexception.getMessage());
		}
		catch (RemoteException remoteexception) {
			System.out.println("RemoteException in IfaceException " + remoteexception.getMessage());
		}
		// If reading the control, resolving the label or logging throws MXException or
		// RemoteException, the error is printed and the initial empty string is returned.
		return result;
	}
}
