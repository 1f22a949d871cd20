/*
 * Plain holder for one CITY row: name, id and owning province id.
 */
package cm.max.contactdb;

public final class CityRecord {
	
	public String name;
	
	public long id;
	
	public long provinceId;
}
