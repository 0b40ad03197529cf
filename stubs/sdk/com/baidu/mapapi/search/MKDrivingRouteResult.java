// Stand-in for the Baidu Map SDK 2.x MKDrivingRouteResult. The stand-in search plans no routes, so it never produces one.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
}
