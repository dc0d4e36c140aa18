package org.dordatia.ld.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses comma separated values.
 */
public class CSVUtil
{
	/**
	 * Splits one CSV line into its fields. A field may be quoted with '"', so that it can hold
	 * commas; a doubled quote inside a quoted field stands for one quote. For example
	 * <code>a,"b,""c""",</code> gives <code>a</code>, <code>b,"c"</code> and an empty field.
	 */
	public static String[] parse(String line)
	{
		List fields = new ArrayList();
		StringBuffer field = new StringBuffer();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quoted) {
				if (c != '"') {
					field.append(c);
				} else if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
					field.append(c);
					i++;
				} else {
					quoted = false;
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				fields.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		fields.add(field.toString());
		return (String[]) fields.toArray(new String[fields.size()]);
	}
}
