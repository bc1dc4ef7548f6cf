/*
 * Rewrites DDL script lines from one SQL dialect to another, using the database product name that
 * init reads from a connection. init must run before any conversion, because convertToSqlServer
 * reads that name on every call. convert streams a file through convertToSqlServer.
 * convertToSqlServer applies a fixed table of substring swaps through replace, then passes the
 * line to replaceRest to adjust numeric types and add null constraints, and finally ends the
 * statement with a GO separator. All matching is plain substring matching on lower-cased text, so
 * the order of the table and of these steps decides the output.
 */
package psdi.iface.install;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;

public class DDLFormat {
  private static Connection conn;
  /**
   * Set only by init and shared by every static call; it stays null if init was never called or
   * its metadata read failed.
   */
  private static String dbName;

  public static void init(Connection connection) {
    conn = connection;

    try {
      dbName = conn.getMetaData().getDatabaseProductName();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Overwrites outFile and writes one converted line for each input line. If the input file is
   * missing or the output file can't be opened, the message goes to standard output instead of
   * being thrown.
   */
  public static void convert(String inFile, String outFile) throws FileNotFoundException, IOException {
    try {
      BufferedReader reader = new BufferedReader(new FileReader(inFile));
      PrintWriter writer = new PrintWriter(new FileOutputStream(outFile, false), true);

      while(true) {
        String line = reader.readLine();
        if (line == null) {
          return;
        }

        // Lower-casing is required because every pattern in the substitution table and in
        // replaceRest is lower case.
        line = line.toLowerCase();
        line = convertToSqlServer(line);
        writer.println(line);
      }
    } catch (FileNotFoundException e) {
      System.out.println("File is not found");
    }
  }

  /**
   * Converts one line of Oracle DDL to SQL Server syntax. Lines are returned
   * unchanged when the connected database is Oracle.
   */
  public static String convertToSqlServer(String line) {
    if (dbName.toUpperCase().equals("ORACLE")) {
      return line;
    } else {
      // Each pair is applied to the result of the one before it. number( turns into decimal(
      // before the bare number entry runs, so number(10) is left for replaceRest to turn into
      // integer, while a bare number becomes decimal(28,4).
      String[][] types = new String[][]{{"varchar2", "varchar"}, {"\tvarchar2", "varchar"}, {" date", " datetime"}, {"\tdate", " datetime"}, {"number(", "decimal("}, {" number", " decimal(28,4)"}, {"\tnumber", " decimal(28,4)"}, {" long ", " text null"}, {"\tlong ", " text null"}, {" long,", " text null,"}, {"\tlong,", " text null,"}, {"varchar(2000)", "text null"}, {"256", "255"}, {"rowstamp varchar(40)", "rowstamp\t\t\t\ttimestamp"}, {"   rowstamp varchar(40)", "rowstamp\t\t\t\ttimestamp"}};
      String result = line;

      int pos;
      for(pos = 0; pos < types.length; ++pos) {
        result = replace(result, types[pos][0], types[pos][1]);
      }

      result = replaceRest(result);
      // The statement end is taken at null; or, failing that, at the first semicolon; a line with
      // neither is returned without a GO.
      pos = result.indexOf("null;");
      if (pos == -1) {
        pos = result.indexOf(";");
        if (pos == -1) {
          return result;
        }
      }

      // terminate the statement with a SQL Server batch separator
      String converted;
      // In a line without alter, everything from pos onward is dropped, including a null. The line
      // ); becomes ) null; in replaceRest and then ends up as ")" followed by a GO line.
      if (result.indexOf("alter") == -1) {
        converted = (new StringBuffer()).append(result.substring(0, pos)).append("\r\n").append("GO").toString();
      } else {
        // In alter lines only the semicolon is dropped and the null stays: "alter table t add c
        // varchar(10) null;" ends as "...varchar(10) null" and then GO.
        converted = (new StringBuffer()).append(result.substring(0, result.indexOf("null;") == -1 ? pos : pos + 4)).append("\r\n").append("GO").toString();
      }

      return converted;
    }
  }

  /**
   * Replaces every occurrence of from with to, scanning left to right from just past the previous
   * match. Null text returns null.
   */
  public static String replace(String text, String from, String to) {
    int start = 0;
    int fromIndex = -1;
    int toIndex = -1;
    int count = 0;
    if (text == null) {
      return null;
    } else {
      while(text.indexOf(from, fromIndex + 1) != -1) {
        fromIndex = text.indexOf(from, fromIndex + 1);
        toIndex = text.indexOf(to, toIndex + 1);
        if (fromIndex == -1) {
          break;
        }

        // skip occurrences that are already the start of the longer replacement
        if (fromIndex != toIndex || from.length() >= to.length()) {
          // Example: with " date" to " datetime", a text that already reads " datetime" has the
          // match of to at the same index, so it is skipped and does not become " datetimetime".
          text = (new StringBuffer()).append(text.substring(0, fromIndex)).append(to).append(text.substring(fromIndex + from.length())).toString();
        }
      }

      return text;
    }
  }

  /**
   * Normalises float and integer-valued decimal columns and appends a "null"
   * constraint to column definitions that don't have one.
   */
  public static String replaceRest(String line) {
    int unusedA = 0;
    int unusedB = 0;
    // Rewrites float(n) to float(53), replacing up to the first ")" after it: float(126) becomes
    // float(53).
    int index = line.indexOf("float(");
    int i;
    if (index != -1) {
      boolean closed = false;

      for(i = index + 1; i < line.length(); ++i) {
        if (!line.substring(i, i + 1).equals(" ") && line.substring(i, i + 1).equals(")")) {
          closed = true;
          break;
        }
      }

      line = (new StringBuffer()).append(line.substring(0, index)).append("float(53)").append(line.substring(i + 1)).toString();
    }

    // A decimal with a size but no scale becomes integer. The scan stops at the first "," or ")",
    // and only a ")" reached first marks it: decimal(10) becomes integer, while decimal(28,4)
    // stays as it is.
    index = line.indexOf("decimal(");
    if (index != -1) {
      boolean isInteger = false;

      for(i = index + 1; i < line.length(); ++i) {
        if (!line.substring(i, i).equals(" ")) {
          if (line.substring(i, i + 1).equals(",")) {
            isInteger = false;
            break;
          }

          if (line.substring(i, i + 1).equals(")")) {
            isInteger = true;
            break;
          }
        }
      }

      if (isInteger) {
        line = (new StringBuffer()).append(line.substring(0, index)).append("integer").append(line.substring(i + 1)).toString();
      }
    }

    // Any line already containing null is returned as is, so a constraint is never added twice.
    if (line.indexOf("null") != -1) {
      return line;
    } else {
      // The last comma is the place to insert. The scan walks back to the previous comma and flags
      // the line if a ")" lies in between, or if the line has no ")" at all.
      index = line.lastIndexOf(",");
      i = 0;
      if (index != -1) {
        for(int j = index - 1; j > 0; --j) {
          if (line.lastIndexOf(")") == -1) {
            i = 1;
            break;
          }

          if (!line.substring(j, j + 1).equals(" ")) {
            if (line.substring(j, j + 1).equals(")")) {
              i = 1;
              break;
            }

            if (line.substring(j, j + 1).equals(",")) {
              break;
            }
          }
        }
      }

      if (i != 0 || index == -1) {
        if (index == -1) {
          // Without a comma, " null" goes after the first ")": "varchar(10);" becomes "varchar(10)
          // null;".
          index = line.indexOf(")");
          String result;
          if (index != -1) {
            result = (new StringBuffer()).append(line.substring(0, index)).append(") null").append(line.substring(index + 1)).toString();
            line = result;
          }
          // an alter line with no ")" (a drop, or a type without a size) stays as written
        } else {
          // Example: "name varchar(30)," becomes "name varchar(30) null,", and "id integer,"
          // becomes "id integer null,".
          line = (new StringBuffer()).append(line.substring(0, index)).append(" null,").append(line.substring(index + 1)).toString();
        }

        return line;
      } else {
        return line;
      }
    }
  }
}
