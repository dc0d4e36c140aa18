package com.renletia.ld.service;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A configuration consists of zero or more default settings.  The type defines a 
 * logical grouping for the settings contained within a single named configuration.
 * Settings are keys in a <code>Map</code> that can be set a read using this class
 * and its instance getter and setter methods.
 * <p>
 * 
 */
public class Configuration {

	private static Logger logger = Logger.getLogger(Configuration.class);
	
	/**
	 * The type is the persistence key; items map keys to String values and stays null until the
	 * first put.
	 */
	private String type;
	private Map items;
 
 	/**
 	 * Create a new instance of <code>Configuration</code> with a specified type.
 	 * @param type The type of the configuration
 	 */
	public Configuration(String type) {
		super();
		setType(type);
	}

	/**
	 * If an instance contains a <code>Map</code>, it returns the value specified by key.
	 * Returns null is the key is not found in the <code>Map</code>.
	 * If the key is not contained in the <code>Map</code> then it returns null. 
	 * Returns null if the <code>Map</code> is null
	 * @see java.util.Map#get(Object)
	 */
	public String get(String key) {
		if (getItems() != null) {
			// Values are cast to String, so a non-String value in the map fails here with
			// ClassCastException.
			return (String)getItems().get(key);
		}
		return null;
	}

	/**
	 * Adds an item to the <code>Map</code>.  
	 * If no <code>Map</code> has been set, one is created.
	 */
	public void put(String key, String value) {
		if (getItems() == null) {
			setItems(new HashMap());
		}
			getItems().put(key, value);
	}
	
 	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Configuration: type:");
		sb.append(getType());
		sb.append(" items:");
		// Prints "none" when no map exists yet, which is distinct from an empty map printed as
		// "{}".
		sb.append(getItems() != null ? this.getItems().toString() : "none");
		return sb.toString();
	}
	
	/**
	 * Returns the type of the configuration. It's the hibernate primary key.
	 * @return String The type for this configuration
	 */
	protected String getType() {
		return type;
	}
	
	// No-argument constructor for persistence
	private Configuration() {
		super();
	}

	/**
	 * Get the Map data if present.
	 * @return Map The <code>Map</code> containing the items to store
	 */
	private Map getItems() {
		return items;
	}

	/**
	 * Set the Map containing the params
	 * @param items The params (<b>String</b>, <b>String</b>)
	 */
	private void setItems(Map items) {
		this.items = items;
	}
	
	/**
	 * Private, so outside this class the type is set only through the constructor.
	 */
	private void setType(String type) {
		this.type = type;
	}
}
