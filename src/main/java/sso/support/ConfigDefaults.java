/*
 * Supplies the initial path values for LoginConfigBuilder, all null, so LoginConfig's getters
 * return their built-in paths.
 */
package sso.support;

public class ConfigDefaults {
  public static final String authorizePath = null;
  public static final String verifyPath = null;
  public static final String redirectPath = null;
}
