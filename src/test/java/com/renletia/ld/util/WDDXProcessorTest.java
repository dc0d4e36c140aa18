/*
 * Sends a map through WDDXProcessor.serialize and then deserialize, and checks how each value type
 * comes back; a packet cut off partway must raise WddxDeserializationException.
 */
package com.renletia.ld.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.allaire.wddx.WddxDeserializationException;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

public class WDDXProcessorTest
{
  @Test
  public void structRoundTrip() throws Exception
  {
    Date date = new Date(1100000000000L);
    Map struct = new HashMap();
    struct.put("topics", Arrays.asList(new Object[] {"a <b> & \r\n'c'", new Integer(2)}));
    struct.put("created", date);
    struct.put("max", new Integer(5));
    struct.put("isHTML", Boolean.TRUE);
    struct.put("nothing", null);

    // The struct comes back as a Hashtable and the list as a Vector, as the casts here and below
    // require.
    Hashtable back = (Hashtable) WDDXProcessor.deserialize(WDDXProcessor.serialize(struct));

    Vector topics = (Vector) back.get("topics");
    assertEquals("a <b> & \r\n'c'", topics.get(0));
    // Numbers come back as Double, so the Integer 2 is compared as 2.0.
    assertEquals(new Double(2), topics.get(1));
    assertEquals(date, back.get("created"));
    // convertToInteger takes the key and the deserialized value and yields the Integer 5 again.
    assertEquals(new Integer(5), WDDXProcessor.convertToInteger("max", back.get("max")));
    assertEquals(Boolean.TRUE, back.get("isHTML"));
    // written as <null/>, left out of the Hashtable
    assertFalse(back.containsKey("nothing"));
  }

  @Test(expected = WddxDeserializationException.class)
  public void malformedPacket() throws Exception
  {
    // The struct, data and packet elements are opened but never closed.
    WDDXProcessor.deserialize("<wddxPacket version='1.0'><header/><data><struct>");
  }
}
