// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.UiSettings (the app only fetches it).
package com.baidu.mapapi.map;

/** The map's gesture and control settings; the app sets none. */
public class UiSettings {
    UiSettings() {
    }
}
