/*
 * Runs the main methods of the three version printers with standard output captured in memory,
 * then checks that the captured text contains 5.2.
 */
package psdi.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The version printers print the product version.
 */
public class VersionTest
{
	@Test
	public void printsVersions() throws Exception
	{
		// Restored in the finally block, so a failing main does not leave later tests writing into
		// this buffer.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try
		{
			Version.main(new String[0]);
			TISVersion.main(new String[0]);
			MEAVersion.main(new String[0]);
		}
		finally
		{
			System.setOut(old);
		}
		assertTrue(out.toString(), out.toString().indexOf("5.2") >= 0);
	}
}
