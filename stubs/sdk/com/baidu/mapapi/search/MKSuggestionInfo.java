// Stand-in for the Baidu Map SDK 2.x MKSuggestionInfo: one keyword suggestion.
package com.baidu.mapapi.search;

public class MKSuggestionInfo {
	public String key;
	public String city;
}
