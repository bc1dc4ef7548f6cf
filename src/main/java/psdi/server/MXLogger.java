/*
 * Wraps a PrintStream with a local-time timestamp on every line and an optional "[topic]" prefix.
 * Only the overload taking an int level filters; the others always write.
 */
package psdi.server;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The server's log (MXServer.out and MXServer.err). A message with a level is written when the
 * level is at most the configured one (mxe.logging.level, default 1).
 */
public class MXLogger
{
	PrintStream stream;
	int level = 1;

	public MXLogger(PrintStream stream)
	{
		this.stream = stream;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public int getLevel()
	{
		return level;
	}

	String stamp()
	{
		// A new formatter per call, since SimpleDateFormat instances are not safe to share between
		// threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public void println(String message)
	{
		stream.println(stamp() + " " + message);
	}

	public void println(int msgLevel, String message)
	{
		// With the level at 1, messages of level 0 and 1 are written and level 2 is dropped.
		if(msgLevel <= level)
			println(message);
	}

	public void println(String topic, String message)
	{
		println("[" + topic + "] " + message);
	}
}
