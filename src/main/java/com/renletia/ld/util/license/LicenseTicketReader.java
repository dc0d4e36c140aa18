/*
 * Reads a license ticket file laid out as a line starting with "--", two content lines, and a
 * closing line starting with "--". Blank lines are skipped only before the opening marker; the two
 * content lines are taken as they come and returned trimmed. A missing file, an early end of file
 * or a bad closing line all surface as LicenseException.
 */
package com.renletia.ld.util.license;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class LicenseTicketReader {
	
	private String ticketFile;
	
	public LicenseTicketReader(String ticketFile) {
		this.ticketFile = ticketFile;
	}
	
	public String[] getTicket() throws LicenseException {
		
		File file = new File(ticketFile);
		
		String line2, line3, line4;
				
		try {
		
			// reader
			FileReader fr = new FileReader(file);
			
			// buffered reader
			BufferedReader br = new BufferedReader(fr);
			
			// skip to line 1 "--"
			readLineStartsWith(br, "--");
			
			// line 2 contains the generated ticket
			line2 = readLine(br);
			
			// line 3 contains the signature
			line3 = readLine(br);
			
			// read line 4. should be the ending "--"
			line4 = readLine(br);
			if (!line4.startsWith("--")) {
				throw new LicenseException("ticket file format invalid");
			}
			br.close();
			fr.close();
			
		} catch (FileNotFoundException e) {
			throw new LicenseException("license ticket file '" + ticketFile + "' not found", e);
		} catch (IOException e) {
			throw new LicenseException("error while reading license ticket file", e);
		}
		
		return new String[] {line2.trim(), line3.trim()};	
	}
	
	/**
	 * Loops over non-blank lines until one starts with the prefix. The test runs on the untrimmed
	 * line, so "  --" with leading spaces does not count as the marker, and reaching end of file
	 * throws IOException.
	 */
	private String readLineStartsWith(BufferedReader br, String prefix) throws IOException {
				
		String line = readLineTrim(br);
		
		while (!line.startsWith(prefix)) {
			line = readLineTrim(br);
		}

		return line;
	}
	
	private String readLineTrim(BufferedReader br) throws IOException {
		String line = br.readLine();
		while (line != null) {
			if (line.trim().length() > 0) {
				return line;
			} else {
				line = br.readLine();
			}
		}
		throw new IOException("unexpected end of file encountered");
	}
	
	/**
	 * Unlike readLineTrim, this returns blank lines unchanged; only end of file is an error.
	 */
	private String readLine(BufferedReader br) throws IOException {
		String line = br.readLine();
		if (line == null) {
			throw new IOException("unexpected end of file encountered");
		}
		return line;
	}
}
