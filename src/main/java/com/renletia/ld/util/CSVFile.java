package com.renletia.ld.util;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * You use this class to write out a row to your CSV file.  You
 * don't read from it.
 */
public class CSVFile
{
    private Writer writer = null;

    /**
     * Creates a new CSVFile, opening the file named filename.
     * If the file can't be opened, it throws an IOException with
     * a message describing the failure.
     */
    public CSVFile(String filename) throws IOException {
	setupWriter(filename, false);
    }

    public CSVFile(String filename, boolean append) throws IOException {
	setupWriter(filename, append);
    }

    /**
     * FileWriter uses the platform default encoding. append=false truncates an existing file.
     */
    private void setupWriter(String filename, boolean append)
	throws IOException
    {
	writer = new FileWriter(filename, append);
    }

    public CSVFile(File file) throws IOException {
	setupWriter(file, false);
    }

    public CSVFile(File file, boolean append) throws IOException {
	setupWriter(file, append);
    }

    private void setupWriter(File file, boolean append) throws IOException {
    	writer = new FileWriter(file, append);
    }

    /**
     * just sets it up based on the filedescriptor.
     */
    public CSVFile(FileDescriptor fd) {
        writer = new FileWriter(fd);
    }

    /**
     * just initializes writer with writer
     */
    public CSVFile(Writer writer) {
    	this.writer = writer;
    }

    /**
     * write  the provided list of fields to the current line.
     * Each non-null field is surrounded with quotation marks and
     * any quotation marks in the field are replaced with double
     * quotation marks; a null field is written as nothing.  Line
     * breaks within a field are replaced with a single newline
     * character.
     */
    public void write(String[] fields) throws IOException {
	// An empty array writes just a line break.
	for(int i=0; i<fields.length; i++) {
	    String field = escapeForCSV(fields[i]);
	    writer.write(field);
	    if(i<fields.length-1)
		writer.write(',');
	}
	// Rows always end with "\n", whatever the platform.
	writer.write("\n");
	// flush each line, so noone has to wait to look at the file
	writer.flush();
    }

    /**
     * Example: a"b becomes "a""b". Null becomes nothing, without quotes, so an empty string
     * (written as "") and null differ in the output.
     */
    private String escapeForCSV(String field) {
	if(field == null) return "";

	StringBuffer buf = new StringBuffer(field.length()*2);
	buf.append('"');
	for(int i=0; i<field.length(); i++) {
	    char c = field.charAt(i);
	    if(c == '"') {
		buf.append("\"\"");
	    } else {
		// Each \r or \n becomes \n, and a directly following \n is dropped. So "\r\n" and "\n\n"
		// each give a single newline, while "\n\r" gives two.
		if(c=='\n'||c=='\r') {
		    buf.append('\n');
		    if(i+1 < field.length() && field.charAt(i+1)=='\n')
			i++;
		} else {
		    buf.append(c);
		}
	    }
	}
	buf.append('"');
	return buf.toString();
    }

    /** Close the file by committing any pending contents to disc. */
    public void close() throws IOException {
    	writer.flush();
    	writer.close();
    }

}
