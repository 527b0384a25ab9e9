/*
 * A Smack debugger that leaves the connection's reader and writer untouched and only records
 * traffic. The packet listeners it hands out append each stanza's XML, marked in or out, to a
 * fixed log file, and sign-ins go to the same file. Every write goes through one static
 * synchronized method, so debuggers for several connections share the file without mixing their
 * lines.
 */
package cn.com.garrolix.dev;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.debugger.SmackDebugger;

/**
 * The phone's log of the chat connection: the app turns Smack's debugger on, and on a phone its
 * output goes to the log, not to a window. Host names this class (smack.debuggerClass); each
 * stanza in and out is appended to target/xmpp/client.log.
 */
public final class XmppLog implements SmackDebugger {
  private final Reader reader;
  private final Writer writer;

  public XmppLog(Connection connection, Writer writer, Reader reader) {
    this.reader = reader;
    this.writer = writer;
  }

  private static synchronized void log(String line) {
    // The file is opened in append mode for each line and closed at once, so nothing stays open
    // between stanzas. The path is relative to the working directory.
    try (FileWriter w = new FileWriter("target/xmpp/client.log", true)) {
      w.write(line + "\n");
    } catch (IOException ignored) {
      // no log folder: nothing kept
    }
  }

  @Override public void userHasLogged(String user) { log("signed in: " + user); }
  @Override public Reader getReader() { return reader; }
  @Override public Writer getWriter() { return writer; }
  /**
   * Returning the same reader and writer means no wrapping, so stanzas are seen only through the
   * listeners and never as raw bytes.
   */
  @Override public Reader newConnectionReader(Reader r) { return r; }
  @Override public Writer newConnectionWriter(Writer w) { return w; }
  @Override public PacketListener getReaderListener() { return p -> log("in  " + p.toXML()); }
  @Override public PacketListener getWriterListener() { return p -> log("out " + p.toXML()); }
}
