/*
 * Writes each WDDX packet as its XML text followed by a character with code 0, then flushes at
 * once, which matches the terminator WDDXBufferedStreamReader splits on.
 */
package com.renletia.ld.tool.chat.flashserver;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * utility class for writing WDDX packets.
 */
public class WDDXPrintWriter extends PrintWriter {

	static final byte EOL_MARK = 0;
	
	public WDDXPrintWriter(Writer out) {
		super(out);
	}

	public synchronized void writeXML(String xmlString) throws IOException {
		if (this.out != null) {
			this.out.write(xmlString);
        	this.out.write(EOL_MARK);
        	this.out.flush();
		} else {
			throw new IOException("out is null");
		}
	}
	
	/**
	 * closes the underlying stream.
	 */
    public void close() {
        super.close();
    }
}
