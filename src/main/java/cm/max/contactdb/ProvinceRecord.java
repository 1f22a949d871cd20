/*
 * Plain holder for one PROVINCE row: its name and id.
 */
package cm.max.contactdb;

public final class ProvinceRecord {
	
	public String name;
	
	public long id;
}
