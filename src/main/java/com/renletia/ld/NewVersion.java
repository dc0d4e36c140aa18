package com.renletia.ld;

import com.renletia.ld.service.ConfigurationKeys;
import com.renletia.ld.service.ConfigurationServiceDelegate;

/**
 * Class to hold version info for LAMS
 */
public class NewVersion {

/**
 * Title of the release
 */
  private static final String TITLE = "LAMS";

/**
 * Versionof the release
 */
  private static String version;

/**
 * Date of Build
 */
  private static String build;
  
  static {
    // Read once when the class is first loaded, so configuration changes made later are not seen
    // by these getters.
    version = ConfigurationServiceDelegate.get(ConfigurationKeys.VERSION);
    build = ConfigurationServiceDelegate.get(ConfigurationKeys.BUILD);
    // Both fallbacks run only here, so the getters never return null and the descriptions never
    // contain "null".
    if(version == null)
    	version = "Unknown Version";
    if(build == null)
    	build = "Unknown build";
  }
      
/**
 * method to return the title with version
 */    
  
  public static String getVersionDesc() {
    // Example: version "2.0" and build "123" give "LAMS 2.0(123)", with no space before the
    // bracket.
    return  new StringBuffer().append(TITLE).append(" ").append(version).append("(").append(build).append(")").toString();
          
  }   

/**
 * method to return only the build number
 */    
  
  public static String getBuild() {
    return build;
  }    

/**
 * method to return the version
 */    
  
  public static String getVersion() {
    return version;
  }   
/**
 * method to return the version and build
 */    
  
  public static String getFullVersion() {
    return new StringBuffer().append(version).append("(").append(build).append(")").toString();
  }  
    
}
