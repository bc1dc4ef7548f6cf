package psdi.jsp.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.ServletInputStream;

import psdi.server.MXServer;

/**
 * <code>MPInputStreamHandler</code> is a utility class that facilitates
 * processing multipart form posts. It reads lines from a
 * <code>ServletInputStream</code> and never reads more than the expected
 * number of bytes.
 */
class MPInputStreamHandler
{
	ServletInputStream in;
	int totalExpected;
	int totalRead = 0;
	String encoding = "UTF-8";
	byte[] buf = new byte[8192];
	/**
	 * Stays true if the server name lookup fails, so lines are then decoded with the given
	 * encoding.
	 */
	boolean weblogicServer = true;

	public MPInputStreamHandler(ServletInputStream in, int totalExpected, String enc)
	{
		this.in = in;
		this.totalExpected = totalExpected;

		if (enc != null)
			this.encoding = enc;

		try
		{
			String server = MXServer.getMXServer().getAppServerNameandVersion().toLowerCase();

			if (server.indexOf("weblogic") < 0)
				weblogicServer = false;

		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Reads, decodes, and returns the next line of data from this input stream.
	 * 
	 * @return a String containing the line's data, or null if no data was
	 *         read
	 * @exception IOException
	 *                if an I/O error has occurred
	 */
	public String readLine() throws IOException
	{

		StringBuffer strBuf = new StringBuffer();
		ByteArrayOutputStream lineBytes = new ByteArrayOutputStream();
		int read;
		do
		{
			read = readLine(buf, 0, buf.length);
			if (read != -1)
			{
				lineBytes.write(buf, 0, read);
			}
		}
		while (read == buf.length);
		// On other servers, lines are decoded with the platform default charset. File
		// bytes are unaffected, since readAndKeep uses the byte-array readLine.
		if (weblogicServer)
		{
			strBuf.append(new String(lineBytes.toByteArray(), encoding));
		}
		else
			strBuf.append(new String(lineBytes.toByteArray()));
		if (strBuf.length() == 0)
			return null;

		// cut of the last \r\n
		strBuf.setLength(strBuf.length() - 2);
		return strBuf.toString();
	}

	/**
	 * Reads the next line of data from this stream into a byte buffer. At
	 * most <code>len</code> bytes are read, though fewer bytes may be read if
	 * the end of the stream is encountered or a line terminator is encountered.
	 * 
	 * @param buf
	 *            the buffer into which the data is read
	 * @param byteOff
	 *            the offset into the <code>byte</code> buffer at which the data
	 *            is written
	 * @param len
	 *            the maximum number of bytes to read
	 * @return the number of bytes read, or -1 if everything expected was read
	 * @exception IOException
	 *                if an I/O error has occurred
	 */
	public int readLine(byte[] buf, int byteOff, int len) throws IOException
	{
		// With totalExpected of 0 or -1, nothing is ever read.
		if (totalRead >= totalExpected)
		{
			// Already read everything
			return -1;
		}

		if (len > (totalExpected - totalRead))
		{
			// Don't read too many bytes
			len = totalExpected - totalRead;
		}

		int result = in.readLine(buf, byteOff, len);
		// Only positive results count toward totalRead; a -1 from the stream is passed back
		// unchanged.
		if (result > 0)
		{
			totalRead += result;
		}
		return result;
	}
}
