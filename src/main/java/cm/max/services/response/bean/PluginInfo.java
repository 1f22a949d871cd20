/*
 * Holds a plugin's type and switch value as strings.
 */
package cm.max.services.response.bean;

public class PluginInfo {

	public String type_;
	public String switch_;
	
	/*
	 * <plugin type="com.af.DemoPlugin" switch="1" />
	 */
}
