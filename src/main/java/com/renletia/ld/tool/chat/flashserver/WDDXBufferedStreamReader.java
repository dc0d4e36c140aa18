/*
 * Reads zero-terminated WDDX packets from a character stream: readXML pulls one character at a
 * time until it reaches a character with code 0, then returns the text before it.
 */
package com.renletia.ld.tool.chat.flashserver;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * utility class for reading WDDX packets, each terminated by a zero character.
 */
public class WDDXBufferedStreamReader extends BufferedReader {

	static final byte EOL_MARK = 0;
	protected BufferedReader bin = null;
	
	public WDDXBufferedStreamReader(InputStreamReader in) {
		super(in);
		this.bin = new BufferedReader(in);
	}

	public String readXML() throws EOFException, IOException {
		char[] buf = new char[1];
		int count = 0;
		String xmlString = "";
		while (true) {
			// Reads through bin one character per call. For input "<a/>" followed by a 0
			// character, the result is "<a/>". If the stream ends before a terminator,
			// EOFException is thrown and the partial text is discarded.
			count = this.bin.read(buf, 0, 1);
			if (count == -1)
				throw new EOFException("end of file");
			if (buf[0] == EOL_MARK)
				break;
			xmlString += buf[0];
		}
		return xmlString;
	}
	
	/**
	 * closes the underlying stream.
	 */
    public void close() throws IOException {
        super.close();
    }
}
