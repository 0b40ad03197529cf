// Stand-in for the Baidu Map SDK 2.x MKGeocoderAddressComponent: the parts of a reverse-geocoded address.
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
	public String province;
	public String city;
	public String district;
	public String street;
	public String streetNumber;
}
