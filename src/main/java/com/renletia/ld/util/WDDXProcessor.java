package com.renletia.ld.util;

import com.allaire.wddx.WddxDeserializationException;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads and writes WDDX 1.0 packets, the XML the Flash clients exchange with the server.
 * <p>
 * Written: null, String, Number, Boolean, Date, Map (struct), Collection and arrays (array); any
 * other object becomes a struct of its JavaBean properties.
 * <p>
 * Read back: string as String, number as Double, boolean as Boolean, dateTime as Date, array as
 * Vector, struct as Hashtable and null as null. Hashtable holds no null, so a struct member that
 * is null is left out of its Hashtable (get returns null for it all the same).
 */
public class WDDXProcessor
{
  private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

  /** ISO 8601 as WDDX writes it, e.g. 1998-9-15T09:05:32+4:0; the offset is optional. */
  private static final Pattern DATE_TIME = Pattern.compile(
    "(\\d+)-(\\d+)-(\\d+)T(\\d+):(\\d+):(\\d+)(?:([+-])(\\d+):(\\d+))?");

  public static String serialize(Object o) throws IOException
  {
    StringBuffer buf = new StringBuffer("<wddxPacket version='1.0'><header/><data>");
    write(buf, o);
    return buf.append("</data></wddxPacket>").toString();
  }

  private static void write(StringBuffer buf, Object o) throws IOException
  {
    if (o == null)
    {
      buf.append("<null/>");
    }
    else if (o instanceof String || o instanceof Character)
    {
      buf.append("<string>");
      String s = o.toString();
      for (int i = 0; i < s.length(); i++)
      {
        char c = s.charAt(i);
        // An XML parser turns CR into LF, so control characters other than tab and LF are
        // written as char elements.
        if (c < 0x20 && c != '\t' && c != '\n')
        {
          buf.append("<char code='").append(Integer.toHexString(0x100 | c).substring(1)).append("'/>");
        }
        else
        {
          escape(buf, c);
        }
      }
      buf.append("</string>");
    }
    else if (o instanceof Number)
    {
      buf.append("<number>").append(o).append("</number>");
    }
    else if (o instanceof Boolean)
    {
      buf.append("<boolean value='").append(o).append("'/>");
    }
    else if (o instanceof Date)
    {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
      format.setTimeZone(UTC);
      buf.append("<dateTime>").append(format.format((Date) o)).append("+0:0</dateTime>");
    }
    else if (o instanceof Map)
    {
      buf.append("<struct>");
      Iterator iter = ((Map) o).entrySet().iterator();
      while (iter.hasNext())
      {
        Map.Entry entry = (Map.Entry) iter.next();
        writeVar(buf, String.valueOf(entry.getKey()), entry.getValue());
      }
      buf.append("</struct>");
    }
    else if (o instanceof Collection)
    {
      write(buf, ((Collection) o).toArray());
    }
    else if (o.getClass().isArray())
    {
      int length = Array.getLength(o);
      buf.append("<array length='").append(length).append("'>");
      for (int i = 0; i < length; i++)
      {
        write(buf, Array.get(o, i));
      }
      buf.append("</array>");
    }
    else
    {
      writeBean(buf, o);
    }
  }

  /**
   * Every readable bean property up to (not including) Object, so "class" is left out.
   */
  private static void writeBean(StringBuffer buf, Object bean) throws IOException
  {
    try
    {
      PropertyDescriptor[] props =
        Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors();
      buf.append("<struct>");
      for (int i = 0; i < props.length; i++)
      {
        Method getter = props[i].getReadMethod();
        if (getter != null)
        {
          writeVar(buf, props[i].getName(), getter.invoke(bean, new Object[0]));
        }
      }
      buf.append("</struct>");
    }
    catch (IntrospectionException e)
    {
      throw new IOException("Unable to serialize " + bean.getClass().getName(), e);
    }
    catch (IllegalAccessException e)
    {
      throw new IOException("Unable to serialize " + bean.getClass().getName(), e);
    }
    catch (InvocationTargetException e)
    {
      throw new IOException("Unable to serialize " + bean.getClass().getName(), e.getTargetException());
    }
  }

  private static void writeVar(StringBuffer buf, String name, Object value) throws IOException
  {
    buf.append("<var name='");
    for (int i = 0; i < name.length(); i++)
    {
      escape(buf, name.charAt(i));
    }
    buf.append("'>");
    write(buf, value);
    buf.append("</var>");
  }

  private static void escape(StringBuffer buf, char c)
  {
    switch (c)
    {
      case '&': buf.append("&amp;"); break;
      case '<': buf.append("&lt;"); break;
      case '>': buf.append("&gt;"); break;
      case '\'': buf.append("&apos;"); break;
      case '"': buf.append("&quot;"); break;
      default: buf.append(c);
    }
  }

  /**
   * Any packet the XML parser rejects, or that is not a WDDX packet, gives
   * WddxDeserializationException.
   */
  public static Object deserialize(String packet) throws WddxDeserializationException
  {
    Element root;
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setXIncludeAware(false);
      root = factory.newDocumentBuilder()
        .parse(new InputSource(new StringReader(packet))).getDocumentElement();
    }
    catch (Exception e)
    {
      throw new WddxDeserializationException(e);
    }
    Element data = nextElement(root.getFirstChild());
    // the header is optional
    if (data != null && "header".equals(data.getTagName()))
    {
      data = nextElement(data.getNextSibling());
    }
    if (!"wddxPacket".equals(root.getTagName()) || data == null || !"data".equals(data.getTagName()))
    {
      throw new WddxDeserializationException("Not a WDDX packet: " + packet);
    }
    Element value = nextElement(data.getFirstChild());
    try
    {
      return (value != null) ? read(value) : null;
    }
    catch (RuntimeException e)
    {
      // a number, dateTime or char code that does not parse
      throw new WddxDeserializationException(e);
    }
  }

  private static Object read(Element e) throws WddxDeserializationException
  {
    String tag = e.getTagName();
    if ("null".equals(tag))
    {
      return null;
    }
    else if ("string".equals(tag))
    {
      return text(e);
    }
    else if ("number".equals(tag))
    {
      return new Double(text(e).trim());
    }
    else if ("boolean".equals(tag))
    {
      return Boolean.valueOf(e.getAttribute("value"));
    }
    else if ("dateTime".equals(tag))
    {
      return parseDateTime(text(e).trim());
    }
    else if ("array".equals(tag))
    {
      Vector array = new Vector();
      for (Element item = nextElement(e.getFirstChild()); item != null; item = nextElement(item.getNextSibling()))
      {
        array.add(read(item));
      }
      return array;
    }
    else if ("struct".equals(tag))
    {
      Hashtable struct = new Hashtable();
      for (Element var = nextElement(e.getFirstChild()); var != null; var = nextElement(var.getNextSibling()))
      {
        Element value = nextElement(var.getFirstChild());
        Object member = (value != null) ? read(value) : null;
        if (member != null)
        {
          struct.put(var.getAttribute("name"), member);
        }
      }
      return struct;
    }
    throw new WddxDeserializationException("Unknown WDDX element <" + tag + ">");
  }

  /** The element itself when node is one, else the next element sibling, or null. */
  private static Element nextElement(Node node)
  {
    while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
    {
      node = node.getNextSibling();
    }
    return (Element) node;
  }

  /** The text of the element, with each char element turned back into its character. */
  private static String text(Element e)
  {
    StringBuffer buf = new StringBuffer();
    for (Node node = e.getFirstChild(); node != null; node = node.getNextSibling())
    {
      if (node.getNodeType() == Node.ELEMENT_NODE)
      {
        buf.append((char) Integer.parseInt(((Element) node).getAttribute("code"), 16));
      }
      else
      {
        buf.append(node.getNodeValue());
      }
    }
    return buf.toString();
  }

  /** Without an offset the time is local, as WDDX has it. */
  private static Date parseDateTime(String s) throws WddxDeserializationException
  {
    Matcher m = DATE_TIME.matcher(s);
    if (!m.matches())
    {
      throw new WddxDeserializationException("Bad WDDX dateTime: " + s);
    }
    Calendar cal = Calendar.getInstance((m.group(7) != null) ? UTC : TimeZone.getDefault());
    cal.clear();
    cal.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
      Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
    if (m.group(7) != null)
    {
      int offset = (Integer.parseInt(m.group(8)) * 60 + Integer.parseInt(m.group(9))) * 60000;
      cal.add(Calendar.MILLISECOND, "+".equals(m.group(7)) ? -offset : offset);
    }
    return cal.getTime();
  }

  /**
   * The convertTo* methods turn a loosely typed WDDX value (Boolean or Double, or a String when
   * the client sent text) into the wanted type. A missing or empty value gives null; one that
   * cannot be converted gives WDDXProcessorConversionException naming the field.
   */
  public static Boolean convertToBoolean(String name, Object value) throws WDDXProcessorConversionException
  {
    if (value == null || value instanceof Boolean)
    {
      return (Boolean) value;
    }
    String s = value.toString().trim();
    if (s.length() == 0)
    {
      return null;
    }
    if ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s))
    {
      return Boolean.valueOf(s);
    }
    throw new WDDXProcessorConversionException(name + ": '" + value + "' is not a boolean");
  }

  public static Integer convertToInteger(String name, Object value) throws WDDXProcessorConversionException
  {
    Number number = toNumber(name, value);
    return (number != null) ? new Integer(number.intValue()) : null;
  }

  /**
   * As convertToInteger, but never returns null: a missing or empty value is an error too.
   */
  public static Integer nullSafeCovertToInteger(String name, Object value) throws WDDXProcessorConversionException
  {
    Integer result = convertToInteger(name, value);
    if (result == null)
    {
      throw new WDDXProcessorConversionException(name + ": value missing");
    }
    return result;
  }

  public static int convertToInt(String name, Object value) throws WDDXProcessorConversionException
  {
    return nullSafeCovertToInteger(name, value).intValue();
  }

  public static Long convertToLong(String name, Object value) throws WDDXProcessorConversionException
  {
    Number number = toNumber(name, value);
    return (number != null) ? new Long(number.longValue()) : null;
  }

  private static Number toNumber(String name, Object value) throws WDDXProcessorConversionException
  {
    if (value == null || value instanceof Number)
    {
      return (Number) value;
    }
    String s = value.toString().trim();
    if (s.length() == 0)
    {
      return null;
    }
    try
    {
      return new Double(s);
    }
    catch (NumberFormatException e)
    {
      throw new WDDXProcessorConversionException(name + ": '" + value + "' is not a number");
    }
  }

  /**
   * Turns CR LF and lone CR line breaks into LF. The Flash client shows CR and LF each as a line
   * break, so text typed in a browser (CR LF) would otherwise show every break twice.
   */
  public static String replaceNewline(String s)
  {
    return (s != null) ? s.replaceAll("\r\n?", "\n") : null;
  }
}
