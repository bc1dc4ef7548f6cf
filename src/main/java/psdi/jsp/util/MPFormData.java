package psdi.jsp.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * <code>MPFormData</code> is a utility class that facilitates processing
 * of multipart form data. It reads the posted data from an
 * <code>HttpServletRequest</code>. Data sent as a part of an HTTP file upload
 * is kept in memory and is available through
 * <code>getFileOutputStream()</code>; data sent normally through an HTTP form
 * is available as parameters through <code>getParameter(String)</code>.
 */

public class MPFormData
{
	/**
	 * One megabyte in bytes; the field default below is ten times this, matching the 10 MB
	 * fallback in the constructor.
	 */
	private final static int DEFAULT_MAX_POST_SIZE = 1048576; // 1Meg
	private final static String NO_FILE = "unknown";

	/**
	 * These defaults apply when doclink.properties cannot be read. maxSize is what is checked;
	 * maxSizeMB only appears in the error message, so the two must agree.
	 */
	int maxSize = DEFAULT_MAX_POST_SIZE * 10;
	int maxSizeMB = 10;

	HttpServletRequest request = null;
	Hashtable requestParameters = null;
	String fileName = null;
	String fullFileName = null;
	String fileContentType = "";
	ByteArrayOutputStream byteArrayOutputStream = null;
	String encoding = "UTF-8";

	/**
	 * Constructs a new MPFormData object without a request
	 */
	public MPFormData()
	{
		requestParameters = new Hashtable();
	}

	/**
	 * Constructs a new MPFormData object and parses the posted data. The
	 * maximum allowed size is read from doclink.properties.
	 * 
	 * @param request
	 *            The original <code>HttpServletRequest</code>
	 */
	public MPFormData(HttpServletRequest request)
	{
		this.request = request;

		// Parse the posted data to obtain our parameter and file
		// fields.

		String charSet = request.getCharacterEncoding();
		String charSet2 = (String) request.getSession().getAttribute("CharSet");

		// The request's own encoding wins and is kept in the session, so a later request without
		// one decodes with the same charset. With neither, UTF-8 is used.
		if (charSet != null)
		{
			encoding = charSet;
			request.getSession().setAttribute("CharSet", encoding);
		}
		else if (charSet2 != null)
			encoding = charSet2;

		// othervise use default encoding

		requestParameters = new Hashtable();

		// Any failure here, such as a missing file or a non-numeric value, is only printed, and
		// the earlier limits stay in force.
		try
		{
			Properties props = new Properties();
			String mxeHome = MXServer.getMXServer().getConfig().getProperty("mxe.home");
			File file = new File(mxeHome, "doclink.properties");

			FileInputStream fis = new FileInputStream(file);

			props.load(fis);

			fis.close();

			String maxAllowedFilesize = props.getProperty("mxe.doclink.maxfilesize");

			if (Util.isNull(maxAllowedFilesize))
			{
				/*
				 * Default value is set to 10MB
				 */
				maxSize = 10 * 1024 * 1024;
				maxSizeMB = 10;
			}
			else
			{
				maxSizeMB = Integer.parseInt(maxAllowedFilesize);
				// Example: 25 gives 25 * 1024 * 1024 = 26214400 bytes. A value of 2048 or more
				// overflows int, and a limit of zero or below turns off the size check in
				// readRequest.
				maxSize = maxSizeMB * 1024 * 1024;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Parsing runs at construction, so the limits must be set before this call and the results
		// are available as soon as the object exists.
		processRequest();
	}

	/**
	 * Reads the request and shows a message dialog on application errors
	 */

	public void processRequest()
	{
		// The size check raises an MXException, shown as a dialog. An IOException (not multipart,
		// no boundary, corrupt data) is dropped, leaving whatever was parsed so far.
		try
		{
			readRequest(request);
		}
		catch (MXException mxe)
		{
			Util.showMessageDialog(request, mxe);
		}
		catch (IOException ioe)
		{
			// Read errors are ignored
		}
	}

	public static boolean isRequestMultipart(HttpServletRequest request)
	{
		// See if it's a form and, if so, if it's multipart.
		String type = MPFormData.getFormContentType(request);
		if (type != null && type.toLowerCase().startsWith("multipart/form-data"))
			return true; // it's OK
		return false;
	}

	/**
	 * Returns the value of the named parameter as a <code>String</code>. The
	 * request parameter is used; if it is empty, the value parsed from the
	 * multipart data is returned. For a file field this is its file name.
	 * 
	 * @param name
	 *            the parameter name
	 * @return the parameter value as a string
	 */
	public String getParameter(String name)
	{
		// Needs the constructor that takes a request. A plain request parameter wins; the
		// multipart value is used only when it is null or empty.
		String param = request.getParameter(name);
		if (Util.isNull(param) && requestParameters != null)
		{
			param = (String) requestParameters.get(name);
		}
		return param;
	}

	public boolean isParam(String p)
	{
		// Also accepts name.x, which an HTML image submit button sends with its click coordinates.
		if (Util.isNull(getParameter(p)) && Util.isNull(getParameter(p + ".x")))
			return false;
		return true;
	}

	public String getFileName()
	{
		return fileName;
	}

	public String getFullFileName()
	{
		return fullFileName;
	}

	public String getFileContentType()
	{
		return fileContentType;
	}

	public ByteArrayOutputStream getFileOutputStream()
	{
		return byteArrayOutputStream;
	}

	// Checks the size and content type of the request and reads all
	// parts of the multipart data.
	protected void readRequest(HttpServletRequest req) throws IOException, MXException
	{
		// See if the amount of data posted exceeds the limit
		int clength = req.getContentLength();

		// A content length of -1 (unknown) passes this check.
		if (clength > maxSize && maxSize > 0)
		{
			Object[] objs =
			{ new Integer(maxSizeMB).toString() };
			throw new MXApplicationException("jspmessages", "contentLengthExceedsLimit", objs);
		}

		// See if it's a form and, if so, if it's multipart.
		String type = MPFormData.getFormContentType(req);
		if (type == null || !type.toLowerCase().startsWith("multipart/form-data"))
		{
			throw new IOException("Posted content type isn't multipart/form-data");
		}

		// Get the boundary string; it's included in the content type.
		// Should look something like "------------------------12012133613061"
		String boundary = extractBoundary(type);
		if (boundary == null)
		{
			throw new IOException("Separation boundary was not specified");
		}

		// Construct the special input stream we'll read from
		MPInputStreamHandler in = new MPInputStreamHandler(req.getInputStream(), clength, encoding);

		// Read the first line, should be the first boundary
		String line = in.readLine();
		if (line == null)
		{
			throw new IOException("Corrupt form data: premature ending");
		}

		// Verify that the first line is the boundary
		if (!line.startsWith(boundary))
		{
			throw new IOException("Corrupt form data: no leading boundary");
		}

		// Now that we're just beyond the first boundary, loop over each part
		boolean done = false;
		while (!done)
		{
			// After a simple field, the boundary line is still unread. The next call fails on it
			// as a corrupt disposition, and this catch skips it because bytes were consumed. A
			// failure that consumes nothing ends the loop.
			int readBefore = in.totalRead;
			try
			{
				done = readNextPart(in, boundary);
			}
			catch (IOException ioe)
			{
				/*
				 * This can be thrown when reading from the ServletInputStream.
				 * Reading goes on with the next part, as long as the stream
				 * still delivers data
				 */
				done = (in.totalRead == readBefore);
			}
		}
	}

	/**
	 * Returns true when parsing should stop (no more data or a blank line) and false to go on.
	 */
	protected boolean readNextPart(MPInputStreamHandler in, String boundary) throws IOException
	{
		// Read the content disposition line
		// Bail if there's no next line (that's odd)
		String line = in.readLine();
		if (line == null)
		{
			return true;
		}
		else if (line.length() == 0)
		{
			return true; // no parts left, we're done
		}

		// Parse the content-disposition line
		String[] dispInfo = extractDispositionInfo(line);
		String disposition = dispInfo[0];
		String name = dispInfo[1];
		String filename = dispInfo[2];

		// Now onto the next line. This will either be empty
		// or contain a Content-Type and then an empty line.
		line = in.readLine();

		String contentType = null;

		// A simple field needs one blank line, then its value; only the first line of the value is
		// kept.
		if (filename == null) // parameter
		{
			// Read the next line that should be blank
			if (line == null || line.length() > 0)
			{
				return false;
			}
			else
			{
				line = in.readLine();
				addParameterToList(name, line);
			}
		}
		else
		// file
		{
			if (line == null)
			{
				return true;
			}

			contentType = extractContentType(line);
			if (contentType != null)
			{
				// Read the next line, should be blank
				line = in.readLine();
				if (line == null || line.length() > 0)
				{
					throw new IOException("Malformed line after content type: " + line);
				}
			}
			else
			{
				// Default content type
				contentType = "application/octet-stream";
			}

			if (filename != null)
			{
				// Each file part replaces fileName and the byte stream, so with several file
				// fields only the last one is kept.
				this.fileName = filename;

				// Read the uploaded file contents into the byte array
				readAndKeep(in, boundary, filename, contentType);
			}
			// Remember our most recent file and content type
			this.fileContentType = contentType;
			addParameterToList(name, filename);

		}
		// We successfully read the part
		return false;
	}

	// appends to the parameterlist the name of the field and the data
	private void addParameterToList(String param, String value)
	{
		requestParameters.put(param, value);
	}

	// Reads from the multipart request until the given boundary is encountered
	// and keeps the bytes it reads in memory in byteArrayOutputStream.
	// A CRLF at the end of a line is only written once the next line is read,
	// so the CRLF preceding the boundary is left out.
	protected void readAndKeep(MPInputStreamHandler in, String boundary, String filename, String contentType) throws IOException
	{
		int read = 0;
		byte[] buf = null;
		byteArrayOutputStream = new ByteArrayOutputStream();
		buf = new byte[100 * 1024];
		// Example: "abc\r\n" followed by the boundary writes "abc" and holds the CRLF; the
		// boundary ends the loop, so the output is exactly "abc". Lines longer than buf arrive in
		// chunks.
		int MP_BOUNDARY_BUFFER_SIZE = 2; // 2 bytes for the CR LF which preceeds
		// a boundary line
		boolean crlfBuffered = false;
		while ((read = in.readLine(buf, 0, buf.length)) != -1)
		{
			// The boundary always starts with "--", so only such lines need decoding for the
			// comparison.
			if (read > 2 && buf[0] == (byte) '-' && buf[1] == (byte) '-')
			{
				String line = new String(buf, 0, read, encoding);
				if (line.startsWith(boundary))
				{
					break; // bail out
				}
			}

			if (crlfBuffered)
			{
				byteArrayOutputStream.write('\r');
				byteArrayOutputStream.write('\n');

				// Reset the crlfBuffered flag
				crlfBuffered = false;
			}

			if (read >= MP_BOUNDARY_BUFFER_SIZE && buf[read - 2] == (byte) '\r' && buf[read - 1] == (byte) '\n')
			{
				// Write all read bytes, except the CRLF
				byteArrayOutputStream.write(buf, 0, read - MP_BOUNDARY_BUFFER_SIZE);

				// set the crlf buffered flag
				crlfBuffered = true;
			}
			else
			// The read buffer does not end with CRLF
			{
				byteArrayOutputStream.write(buf, 0, read);
			}
		}
		byteArrayOutputStream.flush();
		byteArrayOutputStream.close();
	}

	// /////////////////////////////////////////////////////
	// The following methods extract information from a given line.
	// They are used during the parsing of a multiple part section.

	// Extracts and returns the boundary token from a line.
	private String extractBoundary(String line)
	{
		// Use the last "boundary=" in the line
		int index = line.lastIndexOf("boundary=");
		if (index == -1)
		{
			return null;
		}
		// Example: "multipart/form-data; boundary=abc" gives "--abc". The last "boundary=" is
		// used, and any text after the token stays part of it.
		String boundary = line.substring(index + 9); // 9 for "boundary="

		// The real boundary is always preceeded by an extra "--"
		boundary = "--" + boundary;

		return boundary;
	}

	// Extracts and returns disposition info from a line, as a String array
	// with elements: disposition, name, filename.
	private String[] extractDispositionInfo(String line) throws IOException
	{
		// Return the line's data as an array: disposition, name, filename.
		String[] retval = new String[3];
		String origline = line;
		// Matching is case-insensitive, but name and filename are cut from the original line, so
		// their case is kept.
		line = line.toLowerCase();
		// Get the content disposition, should be "form-data"
		int start = line.indexOf("content-disposition: ");
		int end = line.indexOf(";");
		if (start == -1 || end == -1)
			throw new IOException("Content disposition corrupt: " + origline);
		String disposition = line.substring(start + 21, end); // 21 for "content-disposition: "
		if (!disposition.equals("form-data"))
		{
			throw new IOException("Invalid content disposition: " + disposition);
		}

		// Get the field name
		start = line.indexOf("name=\"", end);
		end = line.indexOf("\"", start + 7);
		if (start == -1 || end == -1)
			throw new IOException("Content disposition corrupt: " + origline);
		String name = origline.substring(start + 6, end);

		// Get the filename, if given
		String filename = null;
		start = line.indexOf("filename=\"", end + 2);
		end = line.indexOf("\"", start + 10);
		if (start != -1 && end != -1)
		{
			filename = origline.substring(start + 10, end);
			fullFileName = filename;
			// Unless the name contains "//", keep only the part after the
			// last slash or backslash
			if (filename.indexOf("//") < 0)
			{
				int slash = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
				if (slash > -1)
				{
					filename = filename.substring(slash + 1); // past last slash
				}
			}

			// An empty filename="" becomes "unknown", so a file field with no chosen file is still
			// read as a file part.
			if (filename.equals(""))
			{
				filename = NO_FILE; // sanity check
			}
		}

		retval[0] = disposition;
		retval[1] = name;
		retval[2] = filename;
		return retval;
	}

	// Extracts and returns the content type from a line, or null if the
	// line was empty. Throws an IOException if the line is malformatted.
	private String extractContentType(String line) throws IOException
	{
		// Assume the line is of the form "Content-Type: type/subtype"
		String contentType = null;
		String origline = line;
		line = line.toLowerCase();
		// The text after the first space is returned lowercased: "Content-Type: Image/PNG" gives
		// "image/png".
		if (line.startsWith("content-type"))
		{
			int start = line.indexOf(" ");
			if (start == -1)
				throw new IOException("Content type corrupt: " + origline);
			contentType = line.substring(start + 1);
		}
		// If the line is empty, return null to indicate end of headers
		else if (line.length() != 0)
		{
			// According to the spec, all the lines should be well-formatted,
			// so we can be good and strict and throw an exception here
			throw new IOException("Malformed line after disposition: " + origline);
		}
		return contentType;
	}

	// Utility method to determine the full HTTP form content type that
	// includes the real type as well as the boundary.
	// Returns whichever of the Content-Type header and
	// request.getContentType() is set; if both are set, the longer one.
	private static String getFormContentType(HttpServletRequest req)
	{
		String result = null;

		String applicationType = req.getHeader("Content-Type");
		String serverFormType = req.getContentType();

		// When both are set, the longer one is used, for example one carrying the boundary
		// parameter over one without it.
		if (applicationType == null && serverFormType != null)
			result = serverFormType;
		else if (serverFormType == null && applicationType != null)
			result = applicationType;
		else if (applicationType != null && serverFormType != null)
			result = (applicationType.length() > serverFormType.length()) ? applicationType : serverFormType;

		return result;
	}
}
