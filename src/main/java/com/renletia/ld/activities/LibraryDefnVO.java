/*
 * Holds a library's sid, title, description and set of learning design packages, and rebuilds them
 * from a WDDX packet. deserialize rejects a packet that contains a null element or whose
 * objectType is not the library type. It then fills the fields and turns each entry of the
 * packages list into a LearningDesignDefnVO through populateFromWDDXHashtable. selectPackage later
 * finds one of those packages by sid. equals and hashCode add title and description to the
 * inherited comparison and leave the package set out.
 */
package com.renletia.ld.activities;

import com.allaire.wddx.WddxDeserializationException;
import com.renletia.ld.util.WDDXProcessor;
import com.renletia.ld.util.WDDXProcessorConversionException;

import java.util.List;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * LibraryDefnVO
 * A library holding a set of learning design packages.
 *
 */
public class LibraryDefnVO extends LdItem{
	static final long serialVersionUID = 6608895722957605985L;
	private static Logger logger = Logger.getLogger(LibraryDefnVO.class.getName());
	/**
	 * Value that the packet's top-level objectType must equal for deserialize to accept it;
	 * theObjectType also reports it.
	 */
	public static final String LD_OBJECT_TYPE = "Library";
	public static final String WRONG_OBJECT_ERROR = "wrong object type: ";
	public static final String WDDX_CONTAINS_NULL = "wrong object type: ";
	
	/**
	 * Set of LearningDesignDefnVO entries, since selectPackage casts each element to that type;
	 * deserialize replaces the whole set rather than adding to it.
	 */
	protected Set libraryPackages;
	protected String description;
	protected String title;

	
	public String theObjectType() {
		return LD_OBJECT_TYPE;
	}
	
	
	public Set getLibraryPackages() {
		return libraryPackages;
	}

	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}

	public void setLibraryPackages(Set inValue) {
		libraryPackages = inValue;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @param sid of the learning design definition to select
	 */

	public LearningDesignDefnVO selectPackage(Long sid	) {
		Set packages = getLibraryPackages();
		// A library with no package set yields null, the same result as when no sid matches.
		if (packages == null) return null;
		logger.debug("packages is "+packages.toString());
		Iterator iter = packages.iterator();
		while (iter.hasNext()) {
			LearningDesignDefnVO pack = (LearningDesignDefnVO) iter.next(); 
			// Long.equals compares values, so a different Long instance holding the same number
			// matches; a null argument matches nothing.
			if (pack.getSid().equals(sid)) {
				logger.debug("returing packages"+packages.toString());
				return pack;
			}
		}
		return null;
	}
	public boolean equals(Object pOther) {
		if ( pOther instanceof LibraryDefnVO){
			LibraryDefnVO lTest = (LibraryDefnVO) pOther;
		    // Starts from the inherited comparison; each null-tolerant check below can only keep
		    // or clear the result, and the package set is never compared.
		    boolean lEquals = super.equals(pOther);
			if (this.description == null){
				lEquals = lEquals && lTest.description == null;
			}
				else {
					lEquals = lEquals && this.description.equals(lTest.description);
				}
			if (this.title == null){
				lEquals = lEquals && lTest.title == null;
			}
				else {
					lEquals = lEquals && this.title.equals(lTest.title);
				}
			return lEquals;
		}
		return false;
	}
	
	public int hashCode(){
		int result = super.hashCode();
		// Each field folds in with multiplier 37 and null counts as 0; for example, with super
		// hash 1, a null description and a title hashing to 5, the result is 37*(37*1+0)+5 = 1374.
		result = 37 * result + ((this.description != null) ? this.description.hashCode() : 0);
		result = 37 * result + ((this.title != null) ? this.title.hashCode() : 0);
		return result;
	}
	
	/**
	 * Converts a WDDX packet into the Library given
	 * @param libraryWDDX
	 * @throws WddxDeserializationException
	 * @throws WDDXProcessorConversionException
	 */
	public void deserialize(String libraryWDDX) throws WddxDeserializationException, WDDXProcessorConversionException{
		Hashtable hashtable;
		StringBuffer errorMsg = new StringBuffer();
		
		// The raw text is scanned before parsing, and any "<null />" element rejects the whole
		// packet, with the full packet text in the message.
		if (containsNulls(libraryWDDX)) {
			errorMsg.append(LibraryDefnVO.WRONG_OBJECT_ERROR + libraryWDDX);
			logger.error(errorMsg);
			throw new WddxDeserializationException(errorMsg.toString());
		}	
		// The packet must decode to a Hashtable, because any other top-level type makes this cast
		// fail.
		hashtable = (Hashtable) WDDXProcessor.deserialize(libraryWDDX);
		String objectType = (String) hashtable.get("objectType");
		if (!LibraryDefnVO.LD_OBJECT_TYPE.equals(objectType)) {
			errorMsg.append(LibraryDefnVO.WRONG_OBJECT_ERROR + libraryWDDX);
			logger.error(errorMsg);
			throw new WddxDeserializationException(errorMsg.toString());
		}	
		// Fields are assigned as they are read, so an exception in the package loop below leaves
		// the new sid, title and description next to the old package set.
		this.sid = WDDXProcessor.convertToLong ("library sid", hashtable.get("sid"));
		this.title = (String) hashtable.get("title");
		this.description = (String) hashtable.get("description");
		
		// Each list entry must be a Hashtable whose objectType is LibraryPackage; one bad entry
		// aborts the whole call.
		List packageArray = (List) hashtable.get("packages");
		Set packageSet = new HashSet();
		LearningDesignDefnVO libraryPackage = null;
		for( ListIterator i = packageArray.listIterator(); i.hasNext(); ) {
			Hashtable packageHashtable = (Hashtable) i.next();
			objectType = (String) packageHashtable.get("objectType");
			if (!"LibraryPackage".equals(objectType)){
				errorMsg.append(LibraryDefnVO.WRONG_OBJECT_ERROR + libraryWDDX);
				logger.error(errorMsg);
				throw new WddxDeserializationException(errorMsg.toString());
			}
			try {
				// A failure constructing the package is rethrown wrapped in
				// WddxDeserializationException, one of the two checked types this method declares.
				libraryPackage = new LearningDesignDefnVO("LibraryPackage");
			} catch (Exception e) {
				logger.error(e);
				throw new WddxDeserializationException(e);
			}
			libraryPackage.populateFromWDDXHashtable(packageHashtable);
			packageSet.add(libraryPackage);				
		}
		// The previous packages are replaced only after every entry has parsed.
		this.setLibraryPackages(packageSet);
	}
	/**
	 * Returns true if the packet contains any nulls.
	 * @param packet
	 * @return true if the packet contains a null element
	 */
	private boolean containsNulls(String packet) {
		// Matches only this exact spelling, with one space before the slash.
		if (packet.indexOf("<null />")!= -1)
		  return true;
		return false;
	}

}
