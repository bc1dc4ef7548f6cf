/*
 * Builds an empty database's schema from the .sql scripts in db folders on the class path.
 * scriptNames gathers names from both plain directories and jars, drops duplicates and sorts them;
 * runAll runs them in that order; run splits each script into statements with split, executes them
 * on one Statement and commits once per script. hasTable lets the server decide whether any of
 * this is needed.
 */
package psdi.server;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Creates an empty database from the scripts db/*.sql on the class path, in file-name order.
 */
public class DBScripts
{
	public static boolean hasTable(Connection con, String table) throws SQLException
	{
		// Looks the table up as given and then in lower case, since databases differ in the case
		// they store unquoted names in; the null catalog and schema arguments match any.
		DatabaseMetaData md = con.getMetaData();
		ResultSet rs = md.getTables(null, null, table, null);
		boolean found = rs.next();
		rs.close();
		if(!found)
		{
			rs = md.getTables(null, null, table.toLowerCase(), null);
			found = rs.next();
			rs.close();
		}
		return found;
	}

	/**
	 * The script names (db/NN-name.sql) in order.
	 */
	public static List scriptNames() throws SQLException
	{
		List names = new ArrayList();
		try
		{
			// getResources returns every "db" folder on the class path, so scripts from several
			// directories or jars are merged, and a name already listed is not added again.
			Enumeration urls = DBScripts.class.getClassLoader().getResources("db");
			while(urls.hasMoreElements())
			{
				URL url = (URL)urls.nextElement();
				if(url.getProtocol().equals("file"))
				{
					File[] files = new File(url.toURI()).listFiles();
					for(int i = 0; files != null && i < files.length; i++)
						if(files[i].getName().endsWith(".sql") && !names.contains("db/" + files[i].getName()))
							names.add("db/" + files[i].getName());
				}
				else if(url.getProtocol().equals("jar"))
				{
					JarFile jar = ((JarURLConnection)url.openConnection()).getJarFile();
					for(Enumeration e = jar.entries(); e.hasMoreElements();)
					{
						String n = ((JarEntry)e.nextElement()).getName();
						// indexOf('/', 3) < 0 keeps only entries directly under db/:
						// "db/10-tables.sql" is taken, "db/old/10-tables.sql" is not.
						if(n.startsWith("db/") && n.endsWith(".sql") && n.indexOf('/', 3) < 0 && !names.contains(n))
							names.add(n);
					}
				}
			}
		}
		catch(Exception e)
		{
			throw new SQLException("Cannot list the db scripts: " + e, e);
		}
		// A plain string sort, so numeric prefixes need padding: "db/02-x.sql" runs before
		// "db/10-x.sql", but "db/2-x.sql" would run after it.
		Collections.sort(names);
		return names;
	}

	public static void runAll(Connection con) throws SQLException
	{
		List names = scriptNames();
		for(int i = 0; i < names.size(); i++)
			run(con, (String)names.get(i));
	}

	public static void run(Connection con, String resource) throws SQLException
	{
		String text;
		try
		{
			// A missing resource gives a null stream, and the resulting exception is reported as
			// "Cannot read" with the resource name.
			InputStream in = DBScripts.class.getClassLoader().getResourceAsStream(resource);
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			in.close();
		}
		catch(Exception e)
		{
			throw new SQLException("Cannot read " + resource, e);
		}
		MXServer.out.println("Running " + resource);
		List statements = split(text);
		Statement st = con.createStatement();
		try
		{
			for(int i = 0; i < statements.size(); i++)
			{
				String sql = (String)statements.get(i);
				try
				{
					st.execute(sql);
				}
				catch(SQLException e)
				{
					// The message names the script and the failing statement while keeping the SQL
					// state and vendor code; commit is reached only after every statement of the
					// script succeeded.
					throw new SQLException(resource + ": " + e.getMessage() + " in: " + sql, e.getSQLState(), e.getErrorCode(), e);
				}
			}
			con.commit();
		}
		finally
		{
			st.close();
		}
	}

	/**
	 * Splits a script at the semicolons outside quotes and comments.
	 */
	public static List split(String text)
	{
		List out = new ArrayList();
		StringBuilder cur = new StringBuilder();
		int n = text.length();
		for(int i = 0; i < n; i++)
		{
			char c = text.charAt(i);
			// A "--" comment is skipped to the line end and replaced by a newline so the text on
			// either side stays apart; a "--" inside quotes never reaches this test because quoted
			// text is consumed whole below.
			if(c == '-' && i + 1 < n && text.charAt(i + 1) == '-')
			{
				while(i < n && text.charAt(i) != '\n')
					i++;
				cur.append('\n');
				continue;
			}
			if(c == '\'' || c == '"')
			{
				char q = c;
				cur.append(c);
				i++;
				while(i < n)
				{
					char d = text.charAt(i);
					cur.append(d);
					if(d == q)
					{
						// A doubled quote inside a literal stays part of it: in 'it''s; ok' the
						// ';' is inside the literal and does not split. A quote that is never
						// closed takes the rest of the text.
						if(i + 1 < n && text.charAt(i + 1) == q)
						{
							cur.append(q);
							i += 2;
							continue;
						}
						break;
					}
					i++;
				}
				continue;
			}
			if(c == ';')
			{
				// Empty pieces such as the space between ";;" are dropped; text after the last ';'
				// is still kept as a final statement below.
				if(cur.toString().trim().length() > 0)
					out.add(cur.toString().trim());
				cur.setLength(0);
				continue;
			}
			cur.append(c);
		}
		if(cur.toString().trim().length() > 0)
			out.add(cur.toString().trim());
		return out;
	}
}
