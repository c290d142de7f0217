// Stand-in for the Baidu search SDK's GeoCodeResult: the answer of a forward geocode (never asked for by the app).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
