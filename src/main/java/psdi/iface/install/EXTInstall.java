/*
 * Provides an install step that takes a database connection and performs no work.
 */
package psdi.iface.install;

import java.sql.Connection;

public class EXTInstall {

  public static void install(Connection con) {
  }
}
