package com.renletia.ld.tool.chat.flashserver;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Just override the writeStreamHeader method to do nothing.
 * This will effectively eliminate the JVM writing the 
 * stream header before anything else, and thus no
 * mixing data where the stream header is coming up in
 * the middle of incoming flow.
 */
public class NoHeaderOutputStream extends ObjectOutputStream {
	/**
	 * Constructor
	 * @param out
	 * @throws IOException
	 */
	public NoHeaderOutputStream(OutputStream out) throws IOException {
		// Because writeStreamHeader is empty, the reader must not expect a stream header. A plain
		// ObjectInputStream would fail in its constructor reading this output.
		super(out);
	}

	/**
	 * Creates a stream without an underlying output; not meant for
	 * normal use.
	 * @throws IOException
	 * @throws SecurityException
	 */
	public NoHeaderOutputStream() throws IOException, SecurityException {
		super();
	}

	/**
	 * The method overridden to do nothing.
	 */
    protected void writeStreamHeader() throws IOException {
    	// does nothing
	}

}
